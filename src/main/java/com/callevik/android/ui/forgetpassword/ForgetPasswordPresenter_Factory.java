/*
 * Builds a ForgetPasswordPresenter from five Dagger providers. The constructor or the static
 * create method stores them. Each get() call pulls one value from every provider and passes them
 * to the presenter constructor in this order: view, schedulers, composite disposable, object
 * mapper, preferences.
 */
package com.callevik.android.ui.forgetpassword;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * The type parameter V is only carried through to the returned presenter type; nothing here checks
 * that the supplied IView matches V.
 */
public final class ForgetPasswordPresenter_Factory<V extends IForgetPasswordView> implements Factory<ForgetPasswordPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  public ForgetPasswordPresenter_Factory(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ForgetPasswordPresenter<V> get() {
    // A new presenter is built on every call. Whether two presenters share a view or a disposable
    // container depends on what those providers return.
    return new ForgetPasswordPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get(), objectMapperProvider.get(), preferencesProvider.get());
  }

  public static <V extends IForgetPasswordView> ForgetPasswordPresenter_Factory<V> create(Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> compositeDisposableProvider, Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider) {
    return new ForgetPasswordPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider, objectMapperProvider, preferencesProvider);
  }
}
