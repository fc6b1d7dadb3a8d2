/*
 * Token input for plain strings shown as chips in token_view, with duplicates refused, the Delete
 * click style on, and collapsing turned off. defaultObject returns null, so no token is built from
 * typed text here.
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
import com.tokenautocomplete.TokenCompleteTextView;

public class TokenAutoCompleteTypeTextView extends TokenCompleteTextView<String> {

    ImageButton selectionButton;

    public TokenAutoCompleteTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        allowDuplicates(false);
        // Keeps every chip visible when focus leaves, rather than collapsing them into a shorter
        // summary.
        allowCollapse(false);
        setTokenClickStyle(TokenClickStyle.Delete);
    }

    @Override
    protected View getViewForObject(String object) {
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is used for layout parameters only.
        LinearLayout view = (LinearLayout) l.inflate(R.layout.token_view, (ViewGroup) getParent(), false);
        ((TextView) view.findViewById(R.id.name)).setText(object);
        return view;
    }


    @Override
    protected String defaultObject(String completionText) {
        return null;
    }

    public void setSelectionButton(ImageButton selectionButton) {
        this.selectionButton = selectionButton;
    }
}
