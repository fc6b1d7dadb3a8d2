/*
 * Builds the members injector for LocationAttachmentActivity from an ObjectMapper provider, a
 * Preferences provider and an AnalyticsManager provider. injectMembers takes one value from each
 * provider and passes it to the matching static setter on CallevikActivity_MembersInjector. The
 * constructor and create only store the providers, so nothing is fetched until injection.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the three members declared on CallevikActivity; this activity adds no injected fields of
 * its own.
 */
public final class LocationAttachmentActivity_MembersInjector
    implements MembersInjector<LocationAttachmentActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public LocationAttachmentActivity_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Same result as calling the constructor with the providers in the same order.
   */
  public static MembersInjector<LocationAttachmentActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new LocationAttachmentActivity_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(LocationAttachmentActivity instance) {
    // Each provider is asked for a value at injection time. Whether instances are shared therefore
    // depends on how each provider was bound. The order is object mapper, then preferences, then
    // analytics.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(
        instance, mAnalyticsManagerProvider.get());
  }
}
