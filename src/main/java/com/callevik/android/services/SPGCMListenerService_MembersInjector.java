/*
 * Fills the listener service's two injected fields from providers. injectMembers asks each
 * provider for a value on every call and assigns it straight to the package-visible fields, which
 * is why those fields cannot be private.
 */
package com.callevik.android.services;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SPGCMListenerService_MembersInjector implements MembersInjector<SPGCMListenerService> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  public SPGCMListenerService_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static factory that does the same as the constructor, taking the same two providers.
   */
  public static MembersInjector<SPGCMListenerService> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider) {
    return new SPGCMListenerService_MembersInjector(objectMapperProvider, preferencesProvider);
  }

  /**
   * The providers are asked again on each call, so whether the service shares instances with other
   * objects depends on how the providers are scoped.
   */
  @Override
  public void injectMembers(SPGCMListenerService instance) {
    injectObjectMapper(instance, objectMapperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * These static setters let a caller inject a single field without an injector instance; they
   * work only because the service's fields are package-private in this same package.
   */
  public static void injectObjectMapper(
      SPGCMListenerService instance, ObjectMapper objectMapper) {
    instance.objectMapper = objectMapper;
  }

  public static void injectPreferences(
      SPGCMListenerService instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
