/*
 * Dagger members injector for ActivityInvitations. Each call to injectMembers takes one value from
 * each of its three providers and writes it through CallevikActivity_MembersInjector's static
 * setters, in the order object mapper, preferences, analytics manager.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets only the fields declared in CallevikActivity. preferences is also assigned again in
 * onCreate, which replaces the injected value.
 */
public final class ActivityInvitations_MembersInjector implements MembersInjector<ActivityInvitations> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ActivityInvitations_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Static factory that only forwards the three providers to the constructor, in the same order.
   */
  public static MembersInjector<ActivityInvitations> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ActivityInvitations_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  /**
   * Asks each provider for a value once per injection. Calling it again overwrites all three
   * fields.
   */
  @Override
  public void injectMembers(ActivityInvitations instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
