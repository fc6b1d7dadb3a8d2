/*
 * Dagger members injector for ActivityForwardMessage. It holds three providers, and injectMembers
 * calls get() on each one. Instead of setting fields itself, it passes each value to the static
 * setters of CallevikActivity_MembersInjector.
 */
package com.callevik.android.forwardMessage;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityForwardMessage_MembersInjector implements MembersInjector<ActivityForwardMessage> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ActivityForwardMessage_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Static factory that returns a new injector built from the same three providers.
   */
  public static MembersInjector<ActivityForwardMessage> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ActivityForwardMessage_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(ActivityForwardMessage instance) {
    // Each provider is queried once per injectMembers call, in this order: object mapper,
    // preferences, analytics manager.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance,
        mAnalyticsManagerProvider.get());
  }
}
