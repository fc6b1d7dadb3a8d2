/*
 * Supplies FormSearchFilterActivity with the ObjectMapper, Preferences and AnalyticsManager it
 * inherits, by handing a value from each provider to the matching static setter in
 * CallevikActivity_MembersInjector.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the three fields inherited from CallevikActivity. Each injection asks every provider again
 * rather than reusing an earlier value.
 */
public final class FormSearchFilterActivity_MembersInjector implements MembersInjector<FormSearchFilterActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public FormSearchFilterActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * This static factory builds the same injector as the constructor, taking the three providers in
   * the same order.
   */
  public static MembersInjector<FormSearchFilterActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new FormSearchFilterActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  /**
   * Only the three CallevikActivity members are set, in the order object mapper, preferences,
   * analytics manager. No field declared in FormSearchFilterActivity itself is injected.
   */
  @Override
  public void injectMembers(FormSearchFilterActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
