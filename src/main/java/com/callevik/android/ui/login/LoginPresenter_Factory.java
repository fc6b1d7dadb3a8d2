/*
 * Dagger factory that builds a new LoginPresenter on each get call. It takes the five constructor
 * arguments from their providers, calls the constructor, then sets dataManager through
 * LoginPresenter_MembersInjector. A presenter from get therefore has that field set, while one
 * from newLoginPresenter does not; create only stores the providers.
 */
package com.callevik.android.ui.login;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.DataManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LoginPresenter_Factory<V extends ILoginView> implements Factory<LoginPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<DataManager> dataManagerProvider;

  public LoginPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Preferences> preferencesProvider, Provider<ObjectMapper> objectMapperProvider,
      Provider<DataManager> dataManagerProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.preferencesProvider = preferencesProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LoginPresenter<V> get() {
    LoginPresenter<V> instance = new LoginPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get(), preferencesProvider.get(), objectMapperProvider.get());
    // Injection has to follow construction because dataManager is a field, not a constructor
    // argument; without this line the login calls would fail with a NullPointerException.
    LoginPresenter_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    return instance;
  }

  public static <V extends ILoginView> LoginPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<Preferences> preferencesProvider, Provider<ObjectMapper> objectMapperProvider,
      Provider<DataManager> dataManagerProvider) {
    return new LoginPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider, preferencesProvider, objectMapperProvider, dataManagerProvider);
  }

  /**
   * Builds a presenter without field injection; callers must assign dataManager themselves, for
   * example via LoginPresenter_MembersInjector.injectDataManager, before any login call.
   */
  public static <V extends ILoginView> LoginPresenter<V> newLoginPresenter(IView iView,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable,
      Preferences preferences, ObjectMapper objectMapper) {
    return new LoginPresenter<V>(iView, schedulerProvider, compositeDisposable, preferences, objectMapper);
  }
}
