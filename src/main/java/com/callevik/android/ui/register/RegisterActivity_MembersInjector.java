/*
 * Fills RegisterActivity's injected fields from four providers. injectMembers reads each provider
 * once per call and writes the values straight into the activity, so the presenter field has to be
 * visible to this class in the same package.
 */
package com.callevik.android.ui.register;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills RegisterActivity's injected fields. The object mapper, preferences and analytics manager
 * belong to the CallevikActivity base and are set through its injector. The presenter field is set
 * here.
 */
public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<RegisterActivityPresenter<IRegisterView>> registerActivityPresenterProvider;

  public RegisterActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<RegisterActivityPresenter<IRegisterView>> registerActivityPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.registerActivityPresenterProvider = registerActivityPresenterProvider;
  }

  /**
   * Static shorthand for the constructor; the result is returned as the MembersInjector interface.
   */
  public static MembersInjector<RegisterActivity> create(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<RegisterActivityPresenter<IRegisterView>> registerActivityPresenterProvider) {
    return new RegisterActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, registerActivityPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // The base-class fields are injected first and the presenter last. Each step calls get() on
    // its provider anew, so whether instances are shared depends on how those providers are
    // scoped.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectRegisterActivityPresenter(instance, registerActivityPresenterProvider.get());
  }

  /**
   * Static, so the presenter can be set without an injector instance; injectMembers uses it the
   * same way.
   */
  public static void injectRegisterActivityPresenter(RegisterActivity instance,
      RegisterActivityPresenter<IRegisterView> registerActivityPresenter) {
    instance.registerActivityPresenter = registerActivityPresenter;
  }
}
