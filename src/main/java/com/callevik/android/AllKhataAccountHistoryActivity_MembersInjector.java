/*
 * Dagger members injector for AllKhataAccountHistoryActivity. It holds a Provider for each of the
 * object mapper, the preferences and the analytics manager. It delegates each assignment to
 * CallevikActivity_MembersInjector's static methods. The object mapper filled here is the one the
 * activity uses to convert ledger results.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for the activity. Only the three CallevikActivity fields are filled, since the
 * activity declares no injected fields.
 */
public final class AllKhataAccountHistoryActivity_MembersInjector implements MembersInjector<AllKhataAccountHistoryActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public AllKhataAccountHistoryActivity_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<AllKhataAccountHistoryActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // Wraps the providers without reading them; values are pulled only when injectMembers runs.
    return new AllKhataAccountHistoryActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(AllKhataAccountHistoryActivity instance) {
    // Each field gets a fresh value from its provider on every injection.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
