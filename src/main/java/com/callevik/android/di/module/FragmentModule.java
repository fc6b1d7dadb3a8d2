/*
 * Supplies a fragment's bindings: the wrapped DaggerFragment as IView, plus a CompositeDisposable
 * and an AppSchedulerProvider, each held once per @PerFragment scope. Unlike the activity module
 * it binds no Context, and its Exposes interface declares nothing.
 */
package com.callevik.android.di.module;

import com.callevik.android.di.scope.PerFragment;
import com.callevik.android.ui.base.DaggerFragment;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.AppSchedulerProvider;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

@dagger.Module
public class FragmentModule {
    private final DaggerFragment fragment;

    public FragmentModule(DaggerFragment fragment) {
        this.fragment = fragment;
    }

    @PerFragment
    @Provides
    IView provideIView() {
        // Type-checks only because DaggerFragment is an IView.
        return fragment;
    }

    @PerFragment
    @Provides
    CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }

    @PerFragment
    @Provides
    SchedulerProvider provideSchedulerProvider() {
        return new AppSchedulerProvider();
    }

    public interface Exposes {
    }
}
