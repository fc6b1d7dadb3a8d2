/*
 * Dagger members injector that fills a LoginActivity's injected fields from five providers.
 * injectMembers first sets the three fields handled by CallevikActivity_MembersInjector, then the
 * login presenter and the Dependency through this class's own static setters. Each provider's get
 * is called once per injectMembers call, so whether the activity shares an instance with other
 * objects depends on how each provider is bound, not on this class.
 */
package com.callevik.android.ui.login;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.Dependency;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<LoginPresenter<ILoginView>> loginActivityPresenterProvider;

  private final Provider<Dependency> dependencyProvider;

  public LoginActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<LoginPresenter<ILoginView>> loginActivityPresenterProvider,
      Provider<Dependency> dependencyProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.loginActivityPresenterProvider = loginActivityPresenterProvider;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Static factory for the injection graph; it only wraps the given providers and resolves none of
   * them until injectMembers runs.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<LoginPresenter<ILoginView>> loginActivityPresenterProvider,
      Provider<Dependency> dependencyProvider) {
    return new LoginActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, loginActivityPresenterProvider, dependencyProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectLoginActivityPresenter(instance, loginActivityPresenterProvider.get());
    injectDependency(instance, dependencyProvider.get());
  }

  /**
   * Assigns directly to the activity field, so that field must be visible from this package rather
   * than private.
   */
  public static void injectLoginActivityPresenter(LoginActivity instance,
      LoginPresenter<ILoginView> loginActivityPresenter) {
    instance.loginActivityPresenter = loginActivityPresenter;
  }

  public static void injectDependency(LoginActivity instance, Dependency dependency) {
    instance.dependency = dependency;
  }
}
