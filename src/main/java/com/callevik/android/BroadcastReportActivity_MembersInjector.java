/*
 * Dagger members injector for BroadcastReportActivity. It keeps one Provider per dependency and,
 * in injectMembers, takes a value from each and passes it to the static setters of
 * CallevikActivity_MembersInjector.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills only the three fields declared on CallevikActivity. BroadcastReportActivity adds no
 * injected fields of its own.
 */
public final class BroadcastReportActivity_MembersInjector implements MembersInjector<BroadcastReportActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public BroadcastReportActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Static factory that only wraps the constructor. The providers must be given in the order
   * object mapper, preferences, analytics manager.
   */
  public static MembersInjector<BroadcastReportActivity> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new BroadcastReportActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(BroadcastReportActivity instance) {
    // get() is called once per provider on each injection, so whether two activities share an
    // instance depends on how each provider is scoped.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
