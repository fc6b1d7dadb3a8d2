/*
 * A LinearLayout that inflates the spinner_item_selected layout into itself from each of its three
 * constructors, so it has the same children whether it is built in code or from XML.
 */
package com.callevik.android.CustomViews.Form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.callevik.android.R;

public class RatingFieldForm extends LinearLayout {

    public RatingFieldForm(Context context) {
        super(context);
        initializeViews(context);
    }

    public RatingFieldForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public RatingFieldForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views directly as children of this
        // layout; the attrs and style arguments are used only by the superclass.
        inflater.inflate(R.layout.spinner_item_selected, this);
    }

    @Override
    protected void onFinishInflate() {
        // Only the superclass behaviour runs here, so inflated children are not looked up or
        // changed after inflation.
        super.onFinishInflate();

    }
}
