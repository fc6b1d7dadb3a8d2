/*
 * Dagger members injector for the ledger activity. It keeps one provider each for the object
 * mapper, preferences and analytics manager. On injectMembers it passes one value from each to the
 * parent class's static setters.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fields AlterLedgerActivity inherits from CallevikActivity. It declares no injected
 * fields of its own, so every field is set through CallevikActivity_MembersInjector.
 */
public final class AlterLedgerActivity_MembersInjector implements MembersInjector<AlterLedgerActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public AlterLedgerActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the three providers in the same order.
   */
  public static MembersInjector<AlterLedgerActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new AlterLedgerActivity_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(AlterLedgerActivity instance) {
    // Each call asks every provider afresh, so whether activities share one instance is decided by
    // each provider's binding, not here.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }
}
