/*
 * Dagger members injector for the report dialog. It keeps the four providers it is built with.
 * Each injectMembers call takes one value from each provider and writes it into the dialog: three
 * go through the base fragment's static helpers and the presenter goes through this class's own
 * helper. Because that helper is static, the field can be set without building an injector.
 */
package com.callevik.android.ui.reports.fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;
import com.callevik.android.ui.reports.IReportView;
import com.callevik.android.ui.reports.ReportPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of ReportDataDialog: the three BaseFragment fields and the report
 * presenter. Each Provider.get() is called once per injectMembers call.
 */
public final class ReportDataDialog_MembersInjector implements MembersInjector<ReportDataDialog> {
  /**
   * The providers are stored instead of their values, so whether repeated injections share one
   * object depends on each provider's scope.
   */
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ReportPresenter<IReportView>> reportPresenterProvider;

  public ReportDataDialog_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ReportPresenter<IReportView>> reportPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.reportPresenterProvider = reportPresenterProvider;
  }

  /**
   * Does the same as the constructor, with the arguments in the same order; the analytics provider
   * ends up in mAnalyticsManagerProvider.
   */
  public static MembersInjector<ReportDataDialog> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ReportPresenter<IReportView>> reportPresenterProvider) {
    return new ReportDataDialog_MembersInjector(objectMapperProvider, preferencesProvider, analyticsManagerProvider, reportPresenterProvider);
  }

  /**
   * Sets base-class fields first, then the presenter, which onCreateView uses.
   */
  @Override
  public void injectMembers(ReportDataDialog instance) {
    // If any get() call throws, the fields written before it stay set and the later ones are left
    // unset.
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectReportPresenter(instance, reportPresenterProvider.get());
  }

  /**
   * Writes the field directly, which requires reportPresenter to stay non-private.
   */
  public static void injectReportPresenter(ReportDataDialog instance,
      ReportPresenter<IReportView> reportPresenter) {
    // The value is stored exactly as given, null included, with no check.
    instance.reportPresenter = reportPresenter;
  }
}
