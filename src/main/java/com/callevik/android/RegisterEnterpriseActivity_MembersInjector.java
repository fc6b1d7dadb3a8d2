/*
 * Dagger members injector: it keeps one provider per dependency, and each injectMembers call pulls
 * an object from each provider and passes it to CallevikActivity_MembersInjector's static setters,
 * which set the base-class fields.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the three fields declared on CallevikActivity. This activity declares no injected fields
 * of its own.
 */
public final class RegisterEnterpriseActivity_MembersInjector implements MembersInjector<RegisterEnterpriseActivity> {
  /**
   * Providers are stored, not instances, so every injection calls get() again; the scope of each
   * binding decides whether that yields the same object.
   */
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public RegisterEnterpriseActivity_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<RegisterEnterpriseActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new RegisterEnterpriseActivity_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  /**
   * Sets the object mapper, then preferences, then the analytics manager, calling each provider
   * once per call.
   */
  @Override
  public void injectMembers(RegisterEnterpriseActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
