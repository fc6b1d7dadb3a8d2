package com.callevik.android.layoutManagers;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list whose own scrolling can be switched off, for a list nested in a scrolling
 * parent.
 */
public class ReportsLayoutManager extends LinearLayoutManager {

    private final boolean scrollEnabled;

    public ReportsLayoutManager(Context context, boolean scrollEnabled) {
        super(context, VERTICAL, false);
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
