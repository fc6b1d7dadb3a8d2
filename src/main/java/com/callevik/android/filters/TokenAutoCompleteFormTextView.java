/*
 * Token input for ModelForm choices, each shown as a chip with the form name from token_view.
 * Duplicates are refused, and typed text gets no token of its own because defaultObject returns
 * null.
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
import com.callevik.android.models.ModelForm;
import com.tokenautocomplete.TokenCompleteTextView;

public class TokenAutoCompleteFormTextView extends TokenCompleteTextView<ModelForm> {

    ImageButton selectionButton;

    public TokenAutoCompleteFormTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        allowDuplicates(false);
        // Clicks on a token follow the library's Delete style.
        setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
    }

    @Override
    protected View getViewForObject(ModelForm object) {
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the parent for layout parameters but not attached; the library places
        // the returned view.
        LinearLayout view = (LinearLayout) l.inflate(R.layout.token_view, (ViewGroup) getParent(), false);
        ((TextView) view.findViewById(R.id.name)).setText(object.getName());
        return view;
    }


    @Override
    protected ModelForm defaultObject(String completionText) {
        return null;
    }

    public void setSelectionButton(ImageButton selectionButton) {
        this.selectionButton = selectionButton;
    }
}
