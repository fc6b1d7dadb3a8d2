/*
 * Fills the three fields ContactListFragment inherits from BaseFragment: an ObjectMapper,
 * Preferences and an AnalyticsManager. Each injectMembers call takes one value from each of the
 * three providers and hands the assignment to BaseFragment_MembersInjector's static helpers.
 * ContactListFragment itself adds no fields of its own here.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactListFragment_MembersInjector
    implements MembersInjector<ContactListFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ContactListFragment_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Factory that only wraps the three providers in a new injector.
   */
  public static MembersInjector<ContactListFragment> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ContactListFragment_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(ContactListFragment instance) {
    // The providers are queried on every call, so whether instances are shared depends on how the
    // providers are scoped.
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
