/*
 * Holds one provider per injected field. On injectMembers it pulls a value from each provider and
 * writes it straight into the matching public field of the activity. Nothing is cached here, so
 * every call asks the providers again.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CallevikActivity's three injected public fields. The static methods are used by every
 * subclass's injector and by DaggerActivityComponent.
 */
public final class CallevikActivity_MembersInjector implements MembersInjector<CallevikActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public CallevikActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * The factory only stores the providers and calls none of them, so no dependency is built until
   * injectMembers runs.
   */
  public static MembersInjector<CallevikActivity> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new CallevikActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(CallevikActivity instance) {
    // The three fields stay null until this runs, so the activity cannot read them before
    // injection. They are filled in declaration order.
    injectObjectMapper(instance, objectMapperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }

  /**
   * These setters are static so a caller that already holds a value can set one field without
   * creating an injector.
   */
  public static void injectObjectMapper(CallevikActivity instance, ObjectMapper objectMapper) {
    instance.objectMapper = objectMapper;
  }

  public static void injectPreferences(CallevikActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMAnalyticsManager(CallevikActivity instance,
      AnalyticsManager mAnalyticsManager) {
    instance.mAnalyticsManager = mAnalyticsManager;
  }
}
