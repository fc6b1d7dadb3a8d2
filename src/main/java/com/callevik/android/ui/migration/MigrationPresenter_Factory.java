/*
 * Supplies MigrationPresenter instances for injection. It holds providers for the view, the
 * scheduler provider and the disposable container, and builds a new presenter from their values on
 * each get call.
 */
package com.callevik.android.ui.migration;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class MigrationPresenter_Factory<V extends IMigrationView>
        implements Factory<MigrationPresenter<V>> {
    /**
     * Declared as IView, not IMigrationView; the presenter casts the view when it calls the
     * migration callbacks.
     */
    private final Provider<IView> iViewProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public MigrationPresenter_Factory(
            Provider<IView> iViewProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        this.iViewProvider = iViewProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public MigrationPresenter<V> get() {
        // Nothing is cached here: two get calls produce two presenters, each built from whatever
        // the providers return at that moment.
        return new MigrationPresenter<>(
                iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    }

    /**
     * Static shorthand for the constructor; the type parameter is inferred at the call site.
     */
    public static <V extends IMigrationView> MigrationPresenter_Factory<V> create(
            Provider<IView> iViewProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new MigrationPresenter_Factory<>(
                iViewProvider, schedulerProvider, compositeDisposableProvider);
    }
}
