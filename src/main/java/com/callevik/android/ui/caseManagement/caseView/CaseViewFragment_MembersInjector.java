/*
 * Fills a CaseViewFragment's injected fields from four providers. The object mapper, preferences
 * and analytics manager are set through the base fragment's injector helpers, and the case-view
 * presenter is set through this class's own static helper. Each injectMembers call asks every
 * provider for one value, in a fixed order. create is a static shortcut for the constructor.
 */
package com.callevik.android.ui.caseManagement.caseView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaseViewFragment_MembersInjector
    implements MembersInjector<CaseViewFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<CaseViewPresenter<ICaseView>> mCaseViewPresenterProvider;

  public CaseViewFragment_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<CaseViewPresenter<ICaseView>> mCaseViewPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mCaseViewPresenterProvider = mCaseViewPresenterProvider;
  }

  public static MembersInjector<CaseViewFragment> create(Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider, Provider<CaseViewPresenter<ICaseView>> mCaseViewPresenterProvider) {
    return new CaseViewFragment_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, mCaseViewPresenterProvider);
  }

  @Override
  public void injectMembers(CaseViewFragment instance) {
    // The base-class fields go through BaseFragment_MembersInjector, so each assignment is written
    // once and shared by every fragment injector that uses it.
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    // The presenter is fetched from its provider on every injection, so injecting two fragments
    // asks the provider twice.
    injectMCaseViewPresenter(instance, mCaseViewPresenterProvider.get());
  }

  /**
   * This is static so a caller that already holds a presenter can set it without a provider. It
   * writes the field directly, so mCaseViewPresenter must stay non-private and the two classes
   * must stay in the same package.
   */
  public static void injectMCaseViewPresenter(CaseViewFragment instance,
      CaseViewPresenter<ICaseView> mCaseViewPresenter) {
    instance.mCaseViewPresenter = mCaseViewPresenter;
  }
}
