/*
 * Supplies the three values CallevikActivity receives, calling get() on each provider during every
 * injectMembers call and handing the results to CallevikActivity_MembersInjector's static setters.
 * Whether instances are shared between activities therefore depends on how those providers are
 * scoped, not on this class.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects only fields declared on CallevikActivity, through that class's injector. This activity
 * has no injected fields of its own.
 */
public final class ActivityCreateGroupAddMember_MembersInjector
    implements MembersInjector<ActivityCreateGroupAddMember> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ActivityCreateGroupAddMember_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Equivalent to the constructor; it only keeps the three providers for later injection.
   */
  public static MembersInjector<ActivityCreateGroupAddMember> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ActivityCreateGroupAddMember_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(ActivityCreateGroupAddMember instance) {
    // Runs against an already constructed activity; a provider that throws here leaves the fields
    // after it unset.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(
        instance, mAnalyticsManagerProvider.get());
  }
}
