/*
 * Dagger members injector for ActivityAllContacts. It keeps one provider per injected member and,
 * in injectMembers, passes one value from each provider to the static setters that
 * CallevikActivity_MembersInjector owns.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * ActivityAllContacts declares no injected fields of its own. Every member set here belongs to
 * CallevikActivity, so the work goes to CallevikActivity_MembersInjector.
 */
public final class ActivityAllContacts_MembersInjector
    implements MembersInjector<ActivityAllContacts> {
  /**
   * The providers are stored without being called, so nothing is resolved until injectMembers
   * runs.
   */
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ActivityAllContacts_MembersInjector(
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
  public static MembersInjector<ActivityAllContacts> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ActivityAllContacts_MembersInjector(objectMapperProvider,
        preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(ActivityAllContacts instance) {
    // Members are set in fixed order: ObjectMapper, Preferences, then AnalyticsManager. Each get()
    // runs just before its setter, so a provider that throws leaves the later members unset.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
