/*
 * Holds four providers and, on each injection, pulls one value from each and writes it into the
 * activity's fields. The shared base-class fields go through CallevikActivity_MembersInjector's
 * static setters. The presenter is written by a static setter here that needs no injector
 * instance.
 */
package com.callevik.android.ui.alerts.rta;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the CallevikActivity fields and this activity's presenter into a RealTimeAlertsActivity.
 */
public final class RealTimeAlertsActivity_MembersInjector implements MembersInjector<RealTimeAlertsActivity> {
  /**
   * Supplies the Jackson mapper for the base-class objectMapper field.
   */
  private final Provider<ObjectMapper> objectMapperProvider;

  /**
   * Supplies the Preferences value for the base-class field.
   */
  private final Provider<Preferences> preferencesProvider;

  /**
   * Supplies the analytics manager for the base-class field.
   */
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  /**
   * Supplies the presenter typed to IRealTimeAlertsView, matching the declared type of the
   * activity's field.
   */
  private final Provider<RealTimeAlertsPresenter<IRealTimeAlertsView>> mRealTimeAlertsPresenterProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public RealTimeAlertsActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<RealTimeAlertsPresenter<IRealTimeAlertsView>> mRealTimeAlertsPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mRealTimeAlertsPresenterProvider = mRealTimeAlertsPresenterProvider;
  }

  /**
   * Static factory doing the same as the constructor, returned as the MembersInjector interface
   * type.
   */
  public static MembersInjector<RealTimeAlertsActivity> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<RealTimeAlertsPresenter<IRealTimeAlertsView>> mRealTimeAlertsPresenterProvider) {
    return new RealTimeAlertsActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, mRealTimeAlertsPresenterProvider);
  }

  /**
   * Base-class fields are set first through CallevikActivity_MembersInjector, then the presenter.
   * Each provider is asked again on every injection.
   */
  @Override
  public void injectMembers(RealTimeAlertsActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectMRealTimeAlertsPresenter(instance, mRealTimeAlertsPresenterProvider.get());
  }

  /**
   * Assigns the package-visible field directly, which works because this class sits in the
   * activity's package.
   */
  public static void injectMRealTimeAlertsPresenter(RealTimeAlertsActivity instance,
      RealTimeAlertsPresenter<IRealTimeAlertsView> mRealTimeAlertsPresenter) {
    instance.mRealTimeAlertsPresenter = mRealTimeAlertsPresenter;
  }
}
