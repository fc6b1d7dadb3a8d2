/*
 * Dagger factory for PollPresenter. Each get() builds a new presenter through its constructor from
 * the view, scheduler and disposable providers. It then sets the presenter's ObjectMapper and
 * Preferences fields through PollPresenter_MembersInjector. Field injection comes after
 * construction, so the presenter's constructor cannot use objectMapper or mPreferences.
 */
package com.callevik.android.ui;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class PollPresenter_Factory<V extends IPollView> implements Factory<PollPresenter<V>> {
    /**
     * The providers are asked again on every get(), so whether instances are shared depends on the
     * providers themselves.
     */
    private final Provider<IView> iViewProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    private final Provider<ObjectMapper> objectMapperProvider;

    private final Provider<Preferences> mPreferencesProvider;

    public PollPresenter_Factory(Provider<IView> iViewProvider,
                                 Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider, Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> mPreferencesProvider) {
        this.iViewProvider = iViewProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
        this.objectMapperProvider = objectMapperProvider;
        this.mPreferencesProvider = mPreferencesProvider;
    }

    @Override
    public PollPresenter<V> get() {
        // The constructor runs first; the two fields are filled only afterwards.
        PollPresenter<V> instance = newPollPresenter(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
        PollPresenter_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
        PollPresenter_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
        return instance;
    }

    public static <V extends IPollView> PollPresenter_Factory<V> create(Provider<IView> iViewProvider,
                                                                        Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider, Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> mPreferencesProvider) {
        return new PollPresenter_Factory<>(iViewProvider, schedulerProvider, compositeDisposableProvider, objectMapperProvider, mPreferencesProvider);
    }

    /**
     * Builds a presenter without field injection; its objectMapper and mPreferences stay null
     * until set.
     */
    public static <V extends IPollView> PollPresenter<V> newPollPresenter(IView iView,
                                                                          SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        return new PollPresenter<V>(iView, schedulerProvider, compositeDisposable);
    }
}
