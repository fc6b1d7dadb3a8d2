/*
 * Sets a SearchFilterFragment's injected fields after it is built with its no-argument
 * constructor. The three BaseFragment fields go through BaseFragment_MembersInjector, and the
 * presenter is written directly.
 */
package com.callevik.android.ui.chat.searchfilter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFilterFragment_MembersInjector implements MembersInjector<SearchFilterFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  /**
   * Supplies the presenter typed to ISearchFilterView, matching the fragment's field.
   */
  private final Provider<SearchFilterPresenter<ISearchFilterView>> mSearchFilterPresenterProvider;

  public SearchFilterFragment_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<SearchFilterPresenter<ISearchFilterView>> mSearchFilterPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mSearchFilterPresenterProvider = mSearchFilterPresenterProvider;
  }

  /**
   * Static factory that wraps the four providers, in the same order as the constructor.
   */
  public static MembersInjector<SearchFilterFragment> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SearchFilterPresenter<ISearchFilterView>> searchFilterPresenterProvider) {
    return new SearchFilterFragment_MembersInjector(objectMapperProvider, preferencesProvider, analyticsManagerProvider, searchFilterPresenterProvider);
  }

  @Override
  public void injectMembers(SearchFilterFragment instance) {
    // Base class fields are set first and the presenter last; each get() returns whatever the
    // provider's scope yields, new or shared.
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectMSearchFilterPresenter(instance, mSearchFilterPresenterProvider.get());
  }

  /**
   * Writes the field directly, which requires mSearchFilterPresenter to be non-private within this
   * package.
   */
  public static void injectMSearchFilterPresenter(SearchFilterFragment instance,
      SearchFilterPresenter<ISearchFilterView> mSearchFilterPresenter) {
    instance.mSearchFilterPresenter = mSearchFilterPresenter;
  }
}
