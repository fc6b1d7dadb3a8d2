/*
 * Dagger member injector for NewChatActivity. It stores three providers, and each injectMembers
 * call takes one value from each and passes it to the static setters of
 * CallevikActivity_MembersInjector, in this order: object mapper, preferences, analytics manager.
 * Whether a provider hands out a new or a shared object depends on its binding, not on this class.
 * The activity's inject method, which calls activityComponent.inject(this), is the path that
 * reaches this code.
 */
package com.callevik.android.staging;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fields declared in CallevikActivity. NewChatActivity adds no injected fields of its
 * own.
 */
public final class NewChatActivity_MembersInjector implements MembersInjector<NewChatActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public NewChatActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<NewChatActivity> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new NewChatActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(NewChatActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
