/*
 * A Dagger members injector for HTMLViewActivity: it keeps one Provider per dependency and, on
 * each injectMembers call, takes a value from each and passes it to CallevikActivity's static
 * injectors. create is the factory entry point that builds it from the three providers. The
 * providers are read only inside injectMembers, so building the injector resolves nothing.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the three fields HTMLViewActivity inherits from CallevikActivity, using that class's
 * static injectors.
 */
public final class HTMLViewActivity_MembersInjector
    implements MembersInjector<HTMLViewActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public HTMLViewActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<HTMLViewActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new HTMLViewActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(HTMLViewActivity instance) {
    // Each call sets one field that the activity inherits from CallevikActivity, using the value
    // its provider returns at this moment.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
