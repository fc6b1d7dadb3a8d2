/*
 * Dagger members injector for AboutUsWebViewActivity. The constructor or create stores three
 * providers, and injectMembers draws one value from each and passes it to the static setters on
 * CallevikActivity_MembersInjector.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the three fields declared on CallevikActivity. AboutUsWebViewActivity adds no injected
 * fields of its own. Each injectMembers call asks every provider again rather than reusing earlier
 * values.
 */
public final class AboutUsWebViewActivity_MembersInjector
    implements MembersInjector<AboutUsWebViewActivity> {
  /**
   * Held for the life of this injector and read on each injectMembers call.
   */
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public AboutUsWebViewActivity_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Static factory that only forwards to the constructor, so both ways give the same kind of
   * injector.
   */
  public static MembersInjector<AboutUsWebViewActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new AboutUsWebViewActivity_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(AboutUsWebViewActivity instance) {
    // Fields are set in the order object mapper, preferences, analytics manager; each get call
    // happens just before its own setter.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
