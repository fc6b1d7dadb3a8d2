/*
 * Supplies one activity's bindings to a dependency injection graph. The wrapped DaggerActivity is
 * handed out as Activity, as an @ActivityContext Context and as IView. Each @PerActivity scope
 * keeps one CompositeDisposable and one AppSchedulerProvider.
 */
package com.callevik.android.di.module;

import android.app.Activity;
import android.content.Context;

import com.callevik.android.di.scope.ActivityContext;
import com.callevik.android.di.scope.PerActivity;
import com.callevik.android.ui.base.DaggerActivity;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.AppSchedulerProvider;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

@dagger.Module
public class ActivityModule {
    /**
     * Returned unchanged from three providers, which type-checks only because DaggerActivity is
     * both an Activity and an IView.
     */
    private DaggerActivity mActivity;

    public ActivityModule(DaggerActivity activity) {
        mActivity = activity;
    }

    @Provides
    Activity provideActivity() {
        return this.mActivity;
    }

    @Provides
    @ActivityContext
    Context providesContext() {
        return mActivity;
    }

    @PerActivity
    @Provides
    IView provideIView() {
        return mActivity;
    }

    @PerActivity
    @Provides
    CompositeDisposable provideCompositeDisposable() {
        // A fresh container for each activity scope; under @PerActivity every injection in that
        // scope shares it.
        return new CompositeDisposable();
    }

    @PerActivity
    @Provides
    SchedulerProvider provideSchedulerProvider() {
        return new AppSchedulerProvider();
    }

    public interface Exposes {

        @ActivityContext
        Context context();
    }
}
