/*
 * Injects ActivityForm's inherited dependencies: each injectMembers call takes one value from each
 * provider and writes it through CallevikActivity_MembersInjector. Instance sharing is decided by
 * the providers passed in, since this class keeps nothing but them.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects only fields declared on CallevikActivity, through that class's injector. ActivityForm
 * has no injected fields of its own.
 */
public final class ActivityForm_MembersInjector implements MembersInjector<ActivityForm> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ActivityForm_MembersInjector(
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
  public static MembersInjector<ActivityForm> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ActivityForm_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(ActivityForm instance) {
    // get() is called at injection time, so the activity receives whatever the providers return
    // then, not when this injector was built.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(
        instance, mAnalyticsManagerProvider.get());
  }
}
