/*
 * TabLayout subclass whose constructors and onLayout only forward to TabLayout, so tabs are placed
 * exactly as the superclass places them.
 */
package com.callevik.android;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class CenteredTablayout extends TabLayout {
    public CenteredTablayout(Context context) {
        super(context);
    }

    /**
     * Android calls this two-argument form when it inflates the view from XML.
     */
    public CenteredTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteredTablayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}
