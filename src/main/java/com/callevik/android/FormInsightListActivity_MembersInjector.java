/*
 * Dagger injector for FormInsightListActivity that keeps one provider each for the JSON
 * ObjectMapper, the Preferences and the AnalyticsManager. create is the factory that builds it.
 * When injectMembers is called with an activity, it takes one value from each provider and hands
 * it to the matching static setter.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets only the fields inherited from CallevikActivity, through CallevikActivity_MembersInjector.
 */
public final class FormInsightListActivity_MembersInjector implements MembersInjector<FormInsightListActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public FormInsightListActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<FormInsightListActivity> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new FormInsightListActivity_MembersInjector(objectMapperProvider, preferencesProvider,
        mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(FormInsightListActivity instance) {
    // Each call asks every provider again, so whether activities share one instance depends on how
    // those providers are scoped.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
