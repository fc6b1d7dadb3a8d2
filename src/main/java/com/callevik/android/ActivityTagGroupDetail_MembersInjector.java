/*
 * Supplies an ActivityTagGroupDetail with three dependencies by taking a value from each stored
 * Provider on every injectMembers call and passing it to the static setters of the
 * CallevikActivity injector. The constructor and the static create factory only keep the
 * providers, so nothing is resolved until injection, and each injection receives whatever the
 * providers return at that moment.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the ActivityTagGroupDetail fields declared in CallevikActivity; the class adds none of its
 * own.
 */
public final class ActivityTagGroupDetail_MembersInjector implements MembersInjector<ActivityTagGroupDetail> {
  /**
   * Each provider is held unresolved and queried once per injectMembers call.
   */
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ActivityTagGroupDetail_MembersInjector(Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider) {  
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<ActivityTagGroupDetail> create(Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider) {  
      return new ActivityTagGroupDetail_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(ActivityTagGroupDetail instance) {  
    // Fields are set in a fixed order, object mapper, then preferences, then analytics manager,
    // each through the base class's injector so the inherited fields are written.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }

}
