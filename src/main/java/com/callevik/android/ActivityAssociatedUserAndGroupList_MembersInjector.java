/*
 * Dagger members injector for ActivityAssociatedUserAndGroupList. It keeps three providers in
 * final fields and, in injectMembers, passes one value from each to the matching static setter.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Only the three CallevikActivity members are injected, so this delegates entirely to
 * CallevikActivity_MembersInjector.
 */
public final class ActivityAssociatedUserAndGroupList_MembersInjector
    implements MembersInjector<ActivityAssociatedUserAndGroupList> {
  /**
   * The providers are stored without being called; nothing is resolved until injectMembers runs.
   */
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ActivityAssociatedUserAndGroupList_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Static factory that passes the three providers to the constructor in the same order.
   */
  public static MembersInjector<ActivityAssociatedUserAndGroupList> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ActivityAssociatedUserAndGroupList_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(ActivityAssociatedUserAndGroupList instance) {
    // Members are set in fixed order: ObjectMapper, Preferences, AnalyticsManager. Each get() runs
    // just before its setter, so a provider that throws leaves the later members unset.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
