/*
 * Fills a ReportDataActivity's injected fields from four providers, taking one value from each
 * provider on every injection.
 */
package com.callevik.android.ui.reports;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for ReportDataActivity. It fills the fields inherited from CallevikActivity and
 * then the report presenter.
 */
public final class ReportDataActivity_MembersInjector implements MembersInjector<ReportDataActivity> {
  /**
   * Each provider is asked for get() every time injectMembers runs; whether that returns a new or
   * a shared object depends on its binding.
   */
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ReportPresenter<IReportView>> reportPresenterProvider;

  public ReportDataActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ReportPresenter<IReportView>> reportPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.reportPresenterProvider = reportPresenterProvider;
  }

  /**
   * Static entry point that only wraps the four providers; nothing is fetched until injectMembers
   * runs.
   */
  public static MembersInjector<ReportDataActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ReportPresenter<IReportView>> reportPresenterProvider) {
    return new ReportDataActivity_MembersInjector(
        objectMapperProvider,
        preferencesProvider,
        mAnalyticsManagerProvider,
        reportPresenterProvider);
  }

  @Override
  public void injectMembers(ReportDataActivity instance) {
    // Base-class fields are set through the static helpers of CallevikActivity_MembersInjector. A
    // failing provider stops injection and leaves the later fields unset.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectReportPresenter(instance, reportPresenterProvider.get());
  }

  /**
   * Writes the field directly, so reportPresenter must not be private in ReportDataActivity. It
   * can also be called on its own to set the presenter.
   */
  public static void injectReportPresenter(ReportDataActivity instance,
      ReportPresenter<IReportView> reportPresenter) {
    instance.reportPresenter = reportPresenter;
  }
}
