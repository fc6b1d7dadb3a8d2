/*
 * Fills the injected fields of the case management activity from four providers. The constructor
 * and create only store the providers; injectMembers takes one value from each at call time and
 * passes it to the matching setter, so every injection gets whatever instance its provider returns
 * then. The static injectMCaseManagementPresenter writes the package-visible presenter field
 * directly, so it has to sit in the activity's package.
 */
package com.callevik.android.ui.caseManagement;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseManagementActivity_MembersInjector implements MembersInjector<CaseManagementActivity> {
  /**
   * The first three providers feed inherited fields and the fourth feeds the presenter, in the
   * order injectMembers sets them.
   */
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<CaseManagementPresenter<ICaseManagementView>> mCaseManagementPresenterProvider;

  public CaseManagementActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<CaseManagementPresenter<ICaseManagementView>> mCaseManagementPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mCaseManagementPresenterProvider = mCaseManagementPresenterProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<CaseManagementActivity> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<CaseManagementPresenter<ICaseManagementView>> mCaseManagementPresenterProvider) {
    return new CaseManagementActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, mCaseManagementPresenterProvider);
  }

  @Override
  public void injectMembers(CaseManagementActivity instance) {
    // The inherited CallevikActivity fields are set first, then this class's presenter.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectMCaseManagementPresenter(instance, mCaseManagementPresenterProvider.get());
  }

  public static void injectMCaseManagementPresenter(CaseManagementActivity instance,
      CaseManagementPresenter<ICaseManagementView> mCaseManagementPresenter) {
    // Direct field write with no null check; a null presenter is stored as given.
    instance.mCaseManagementPresenter = mCaseManagementPresenter;
  }
}
