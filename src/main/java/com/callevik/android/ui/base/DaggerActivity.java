/*
 * Base activity that builds its dependency component lazily and passes it to the subclass's inject
 * during onCreate, right after the superclass call, so injected fields are set before later
 * onCreate code runs.
 */
package com.callevik.android.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.callevik.android.ApplicationFile;
import com.callevik.android.di.component.ComponentFactory;
import com.callevik.android.di.component.activity.ActivityComponent;

public abstract class DaggerActivity extends AppCompatActivity implements IView {
    private ActivityComponent mActivityComponent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject(getActivityComponent());
    }

    public ActivityComponent getActivityComponent() {
        // Built once per activity instance and cached, so later calls share one component.
        if (mActivityComponent == null) {
            mActivityComponent = ComponentFactory.createActivityComponent(this, getApplicationFile());
        }
        return mActivityComponent;
    }

    private ApplicationFile getApplicationFile() {
        return (ApplicationFile) getApplication();
    }

    protected abstract void inject(ActivityComponent mActivityComponent);
}
