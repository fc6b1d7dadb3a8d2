/*
 * Token input for ModelGroupMember entries shown by user name in the plain token_view layout,
 * unlike the multi-user view's token_multicast_user chips and custom separator. Duplicates are
 * refused, clicks use the Delete style, and defaultObject returns null, so typed text alone makes
 * no token.
 */
package com.callevik.android.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.models.ModelGroupMember;
import com.tokenautocomplete.TokenCompleteTextView;

public class TokenAutoCompleteUserTextView extends TokenCompleteTextView<ModelGroupMember> {

    ImageButton selectionButton;

    public TokenAutoCompleteUserTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        allowDuplicates(false);
        setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
    }

    @Override
    protected View getViewForObject(ModelGroupMember object) {
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the parent for layout parameters only; the library attaches the returned
        // chip.
        LinearLayout view = (LinearLayout) l.inflate(R.layout.token_view, (ViewGroup) getParent(), false);
        ((TextView) view.findViewById(R.id.name)).setText(object.getUserName());
        return view;
    }

    @Override
    protected ModelGroupMember defaultObject(String completionText) {
        return null;
    }

    public void setSelectionButton(ImageButton selectionButton) {
        this.selectionButton = selectionButton;
    }
}
