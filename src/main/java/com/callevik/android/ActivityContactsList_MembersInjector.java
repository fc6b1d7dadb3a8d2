/*
 * Fills an ActivityContactsList with the object mapper, preferences and analytics manager. Each is
 * fetched from its provider whenever injectMembers runs and written through CallevikActivity's
 * static helpers. The constructor and create take the same three providers and differ only in how
 * the injector is obtained.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets only the CallevikActivity fields, since this activity declares no injected fields of its
 * own.
 */
public final class ActivityContactsList_MembersInjector
    implements MembersInjector<ActivityContactsList> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ActivityContactsList_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<ActivityContactsList> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ActivityContactsList_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(ActivityContactsList instance) {
    // The mapper, then preferences, then analytics are set in the same order ActivityChatScreen's
    // injector uses. A new get call per injection means each activity receives a fresh value
    // unless the provider itself is scoped.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(
        instance, mAnalyticsManagerProvider.get());
  }
}
