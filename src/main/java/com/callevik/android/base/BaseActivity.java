/*
 * Fixes the order in which subclasses set up an activity: onCreate reads saved values, sets the
 * layout, binds views with ButterKnife, keeps the application context, then runs toolbar, data,
 * view and listener setup in that order.
 */
package com.callevik.android.base;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.callevik.android.CallevikActivity;

public abstract class BaseActivity extends CallevikActivity {

    protected abstract int getContentView();

    protected abstract void getValues(Bundle savedInstanceState);

    protected abstract void initToolbar();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();

    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getValues runs before the layout exists, so it must not touch views.
        getValues(savedInstanceState);
        setContentView(getContentView());
        // Binding must follow setContentView, because the views to bind exist only once the layout
        // is set.
        ButterKnife.bind(this);
        context = getApplicationContext();

        // init all
        initToolbar();
        initData();
        initView();
        initListener();
    }
}
