/*
 * Fills ActivityCreateGroup's inherited CallevikActivity dependencies by taking one value from
 * each of three providers on each injectMembers call. Nothing is cached here; each injection asks
 * the providers again, so sharing follows their scoping.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects only fields declared on CallevikActivity, through that class's injector.
 * ActivityCreateGroup has no injected fields of its own.
 */
public final class ActivityCreateGroup_MembersInjector
    implements MembersInjector<ActivityCreateGroup> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ActivityCreateGroup_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Equivalent to the constructor.
   */
  public static MembersInjector<ActivityCreateGroup> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ActivityCreateGroup_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(ActivityCreateGroup instance) {
    // Each value is written through CallevikActivity_MembersInjector's static method, the same
    // path the other activity injectors in this package use.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(
        instance, mAnalyticsManagerProvider.get());
  }
}
