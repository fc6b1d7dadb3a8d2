/*
 * Writes the three injected public fields of BaseFragment from providers kept since construction.
 * On every call, injectMembers pulls one value from each provider and hands it to a static setter.
 * Each static setter assigns a single field and can be called for any BaseFragment without an
 * injector instance.
 */
package com.callevik.android.ui.base;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public BaseFragment_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Static factory doing the same as the constructor, returned as the MembersInjector interface
   * type.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new BaseFragment_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The three fields do not depend on each other, so the order here only follows the setters.
    injectObjectMapper(instance, objectMapperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }

  public static void injectObjectMapper(BaseFragment instance, ObjectMapper objectMapper) {
    instance.objectMapper = objectMapper;
  }

  public static void injectPreferences(BaseFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMAnalyticsManager(BaseFragment instance,
      AnalyticsManager mAnalyticsManager) {
    instance.mAnalyticsManager = mAnalyticsManager;
  }
}
