/*
 * Shows the settings screen: it sets up the toolbar as the action bar with the Settings title,
 * then places a FragmentSettings into the relative_layout container with a replace transaction.
 */
package com.callevik.android;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callevik.android.di.component.activity.ActivityComponent;

public class ActivitySettings extends CallevikActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_bar_back);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.Settings);
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding the new one.
        fragmentTransaction.replace(R.id.relative_layout, new FragmentSettings());
        fragmentTransaction.commit();
    }

    @Override
    protected void inject(final ActivityComponent activityComponent) {
        // Passes this activity to the component so its members injector fills the inherited
        // fields.
        activityComponent.inject(this);
    }
}
