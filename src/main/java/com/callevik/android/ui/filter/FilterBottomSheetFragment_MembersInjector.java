/*
 * Sets the injectable fields of a FilterBottomSheetFragment from five Dagger providers. The
 * constructor, or the static create method, stores the providers. injectMembers then takes one
 * value from each provider and writes it into the fragment. The three fields declared for the base
 * fragment go through BaseFragment_MembersInjector, and the presenter and column adapter go
 * through the static helpers here. Those helpers can also be called on their own to set a single
 * field.
 */
package com.callevik.android.ui.filter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterBottomSheetFragment_MembersInjector implements MembersInjector<FilterBottomSheetFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<FilterPresenter<IFilterView>> mFilterPresenterProvider;

  private final Provider<FilterColumnAdapter> mFilterColumnAdapterProvider;

  public FilterBottomSheetFragment_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<FilterPresenter<IFilterView>> mFilterPresenterProvider,
      Provider<FilterColumnAdapter> mFilterColumnAdapterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mFilterPresenterProvider = mFilterPresenterProvider;
    this.mFilterColumnAdapterProvider = mFilterColumnAdapterProvider;
  }

  /**
   * Gives the same result as calling the constructor. It lets the injector be built through the
   * MembersInjector interface type.
   */
  public static MembersInjector<FilterBottomSheetFragment> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<FilterPresenter<IFilterView>> mFilterPresenterProvider,
      Provider<FilterColumnAdapter> mFilterColumnAdapterProvider) {
    return new FilterBottomSheetFragment_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, mFilterPresenterProvider, mFilterColumnAdapterProvider);
  }

  @Override
  public void injectMembers(FilterBottomSheetFragment instance) {
    // The base-class fields are written before the fragment's own fields. Each get() runs at
    // injection time, so the fragment receives whatever the provider hands out at that moment.
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectMFilterPresenter(instance, mFilterPresenterProvider.get());
    injectMFilterColumnAdapter(instance, mFilterColumnAdapterProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible to this package. Nothing is checked,
   * so a null argument is stored as it is.
   */
  public static void injectMFilterPresenter(FilterBottomSheetFragment instance,
      FilterPresenter<IFilterView> mFilterPresenter) {
    instance.mFilterPresenter = mFilterPresenter;
  }

  /**
   * Writes the fragment's column adapter field the same way, with no check on the value.
   */
  public static void injectMFilterColumnAdapter(FilterBottomSheetFragment instance,
      FilterColumnAdapter mFilterColumnAdapter) {
    instance.mFilterColumnAdapter = mFilterColumnAdapter;
  }
}
