/*
 * Fills JoinTagActivity's injected fields with an object mapper, preferences and an analytics
 * manager. It keeps one provider for each, and on every injection it takes a value from each
 * provider and passes it, with the activity, to CallevikActivity's static injection methods.
 * Whether a get call returns a new or shared object depends on the providers passed in.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for JoinTagActivity. Every injected field is declared on CallevikActivity, so
 * the work is handed to that class's injector.
 */
public final class JoinTagActivity_MembersInjector implements MembersInjector<JoinTagActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public JoinTagActivity_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Static factory that returns an injector holding the three given providers.
   */
  public static MembersInjector<JoinTagActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new JoinTagActivity_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  /**
   * The object mapper is set here, so objectMapper is non-null by the time the continue callbacks
   * use it.
   */
  @Override
  public void injectMembers(JoinTagActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
