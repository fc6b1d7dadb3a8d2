/*
 * Dagger members injector for ActivitySelectCompany. It is built with three providers, and each
 * injectMembers call draws one value from every provider and passes it to the static setters of
 * CallevikActivity_MembersInjector.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills only the fields inherited from CallevikActivity. ActivitySelectCompany declares no
 * injected fields of its own.
 */
public final class ActivitySelectCompany_MembersInjector implements MembersInjector<ActivitySelectCompany> {
  /**
   * Kept and queried on every injectMembers call rather than resolved once, so whether the
   * instance is shared depends on the provider's scope.
   */
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ActivitySelectCompany_MembersInjector(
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
  public static MembersInjector<ActivitySelectCompany> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ActivitySelectCompany_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(ActivitySelectCompany instance) {
    // Order is ObjectMapper, Preferences, then AnalyticsManager; each provider's get() runs once
    // per call.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
