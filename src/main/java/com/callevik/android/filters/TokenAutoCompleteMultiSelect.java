/*
 * Token input for plain strings that can act as single or multi select, and opens its drop-down
 * whenever it gains focus. The single-select flag is read each time a chip is built. Single-select
 * chips lose their background, while multi-select rendering turns on the Delete click style.
 */
package com.callevik.android.filters;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevik.android.R;
import com.tokenautocomplete.TokenCompleteTextView;

public class TokenAutoCompleteMultiSelect extends TokenCompleteTextView<String> {


    TextView textView;

    boolean singleSelect;

    public TokenAutoCompleteMultiSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        allowDuplicates(false);
    }

    @Override
    protected View getViewForObject(String object) {
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) l.inflate(R.layout.token_view, (ViewGroup) getParent(), false);
        // Reassigned for every chip, so this field ends up holding the TextView of the most
        // recently built token.
        textView = (TextView) (view.findViewById(R.id.name));
        textView.setText(object);
        textView.setHintTextColor(getContext().getResources().getColor(R.color.colorAccent));
        // Call setSingleSelect before tokens are added, because chips already built keep the look
        // they had.
        if (isSingleSelect()) {
            view.findViewById(R.id.tokenViewBackground).setBackground(null);

        } else {
            setTokenClickStyle(TokenClickStyle.Delete);
        }

        return view;
    }

    @Override
    protected String defaultObject(String completionText) {
        return null;

    }

    @Override
    public void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        if (hasFocus) {
            showDropDown();
        }
        // The super call always gets true, so the base view is told it has focus even when focus
        // is leaving.
        super.onFocusChanged(true, direction, previouslyFocusedRect);
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }
}
