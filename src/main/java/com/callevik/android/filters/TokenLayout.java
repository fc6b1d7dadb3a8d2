/*
 * Token container that shows a close icon at the end of its name label while selected, and clears
 * the icon when deselected.
 */
package com.callevik.android.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevik.android.R;

public class TokenLayout extends LinearLayout {

    public TokenLayout(Context context) {
        super(context);
    }

    public TokenLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The layout must contain a TextView with id name, or this throws when the selection
        // changes.
        TextView name = (TextView) findViewById(R.id.name);
        if (selected) {
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close_x, 0);
        } else {
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

}
