/*
 * Token input for MultiValue entries that listens to its own clicks and token events. A click
 * opens the drop-down, and each chip shows the primary text plus the secondary text when there is
 * one. In single-select mode, onTokenAdded drops the older token whenever a second one arrives, so
 * the newest replaces it.
 */
package com.callevik.android.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.models.MultiValue;
import com.tokenautocomplete.TokenCompleteTextView;

public class TokenAutoCompleteMultiValue extends TokenCompleteTextView<MultiValue> implements TokenCompleteTextView.TokenListener, View.OnClickListener {

    boolean singleSelect;

    public TokenAutoCompleteMultiValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        allowDuplicates(false);
        setTokenClickStyle(TokenClickStyle.Delete);
        // The view is its own click and token listener; both must stay set for the drop-down and
        // single-select behaviour to work.
        setOnClickListener(this);
        setTokenListener(this);
    }

    @Override
    protected View getViewForObject(MultiValue object) {
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) l.inflate(R.layout.token_view_multivalue, (ViewGroup) getParent(), false);
        TextView textViewPrimary = (TextView) view.findViewById(R.id.primaryTextView);
        TextView textViewSecondary = (TextView) view.findViewById(R.id.secondaryTextView);
        textViewPrimary.setText(object.getPrimary());
        // A null secondary hides its TextView; otherwise the text is shown after a "~  " prefix,
        // so "Pune" becomes "~  Pune".
        if (object.getSecondary() != null)
            textViewSecondary.setText("~  " + object.getSecondary());
        else
            textViewSecondary.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected MultiValue defaultObject(String completionText) {
        return null;
    }

    @Override
    public void onClick(View view) {
        showDropDown();
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    @Override
    public void onTokenAdded(Object o) {

        if (isSingleSelect()) {
            // With A chosen, adding B gives [A, B]; the size 2 exceeds 1, so A at index 0 is
            // removed, leaving [B].
            if (getObjects().size() > 1) {
                MultiValue token = getObjects().get(0);
                removeObject(token);
                // Posted so the drop-down closes after the current add has finished processing.
                post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDropDown();
                    }
                });
            }
        }

        Log.d("onTokenAdded", "onTokenAdded");
    }

    @Override
    public void onTokenRemoved(Object o) {

    }


}
