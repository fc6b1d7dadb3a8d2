/*
 * Dagger members injector for ActivitySettings. Its constructor or the static create factory
 * stores three providers, and each injectMembers call asks every provider for a value. It then
 * assigns the values through the static setters of CallevikActivity_MembersInjector.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills only the fields ActivitySettings inherits from CallevikActivity.
 */
public final class ActivitySettings_MembersInjector implements MembersInjector<ActivitySettings> {
  /**
   * Not queried until injectMembers runs, so building this injector does not create an
   * ObjectMapper.
   */
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ActivitySettings_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Static factory that matches the constructor argument for argument.
   */
  public static MembersInjector<ActivitySettings> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ActivitySettings_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(ActivitySettings instance) {
    // Fields are set in a fixed order, ObjectMapper, Preferences, then AnalyticsManager, with one
    // get() per provider each call.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
