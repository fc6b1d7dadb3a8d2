/*
 * Dagger members injector for ImportDirectoryActivity. It holds providers for the object mapper,
 * preferences and analytics manager. injectMembers calls each provider once and hands the result
 * to CallevikActivity_MembersInjector's static setters, so the base-class members are filled
 * before the activity uses them. It adds nothing specific to this screen.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets only the three members declared on CallevikActivity; no field specific to
 * ImportDirectoryActivity is set here.
 */
public final class ImportDirectoryActivity_MembersInjector implements MembersInjector<ImportDirectoryActivity>{
  private final Provider<ObjectMapper> objectMapperProvider;

  /**
   * The preferences value it supplies is the one ImportDirectoryActivity reads as a fallback id
   * when its group has no company id.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ImportDirectoryActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider) {  
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Factory used to build the injector from the three providers. No values are obtained until
   * injectMembers is called.
   */
  public static MembersInjector<ImportDirectoryActivity> create(Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider) {  
      return new ImportDirectoryActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(ImportDirectoryActivity instance) {
    // Providers are asked in a fixed order: mapper, then preferences, then analytics. Each is
    // asked once per injection.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
