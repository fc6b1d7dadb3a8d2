/*
 * Dagger injector that fills a PayActivity's inherited dependencies. create and the constructor
 * only store the providers, and no value is fetched until injectMembers runs. Each injectMembers
 * call asks every provider for a value again, in the order object mapper, preferences, analytics
 * manager. It passes each value to the matching static setter on CallevikActivity_MembersInjector.
 * Whether two injections share an instance depends on the provider passed in.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the three fields declared on CallevikActivity, one from each provider.
 */
public final class PayActivity_MembersInjector implements MembersInjector<PayActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public PayActivity_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<PayActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new PayActivity_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(PayActivity instance) {
    // The setters belong to the parent class's injector because the fields are declared on
    // CallevikActivity, not on PayActivity.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(
        instance, mAnalyticsManagerProvider.get());
  }
}
