/*
 * Builds SubmitFormPresenter instances for Dagger. get() reads the view, scheduler provider and
 * disposable container from their providers and calls the constructor through
 * newSubmitFormPresenter. It then sets the preferences and object mapper fields through
 * SubmitFormPresenter_MembersInjector, so a presenter is only complete once get() returns. Each
 * call to get() asks every provider for a value once.
 */
package com.callevik.android.ui.form;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Holds one provider per dependency: three feed the constructor and two feed field injection.
 */
public final class SubmitFormPresenter_Factory<V extends ISubmitForm> implements Factory<SubmitFormPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public SubmitFormPresenter_Factory(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Preferences> preferencesProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.preferencesProvider = preferencesProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  /**
   * Construction happens before field injection, so the constructor runs while preferences and
   * objectMapper are still unset.
   */
  @Override
  public SubmitFormPresenter<V> get() {
    SubmitFormPresenter<V> instance =
        newSubmitFormPresenter(
            iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    SubmitFormPresenter_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    SubmitFormPresenter_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the five providers in a new factory.
   */
  public static <V extends ISubmitForm> SubmitFormPresenter_Factory<V> create(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Preferences> preferencesProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new SubmitFormPresenter_Factory<V>(
        iViewProvider, schedulerProvider, compositeDisposableProvider, preferencesProvider, objectMapperProvider);
  }

  /**
   * Calls the constructor directly, with no field injection. A caller that uses only this method
   * gets a presenter whose preferences and objectMapper are still unset.
   */
  public static <V extends ISubmitForm> SubmitFormPresenter<V> newSubmitFormPresenter(
      IView view, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new SubmitFormPresenter<V>(view, schedulerProvider, compositeDisposable);
  }
}
