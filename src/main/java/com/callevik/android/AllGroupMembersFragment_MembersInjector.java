/*
 * Fills the injected fields of AllGroupMembersFragment for Dagger. It holds one Provider per
 * field. Each injectMembers call first sets the three fields inherited from BaseFragment through
 * BaseFragment_MembersInjector, then the fragment's own presenter field. The fragment calls this
 * from inject() before it reads the presenter in onCreateView.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllGroupMembersFragment_MembersInjector implements MembersInjector<AllGroupMembersFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  /**
   * Typed to IAllGroupMembersFragmentView to match the declared type of the fragment's field.
   */
  private final Provider<AllGroupMembersFragmentPresenter<IAllGroupMembersFragmentView>> mAllGroupMembersFragmentPresenterProvider;

  public AllGroupMembersFragment_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<AllGroupMembersFragmentPresenter<IAllGroupMembersFragmentView>> mAllGroupMembersFragmentPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mAllGroupMembersFragmentPresenterProvider = mAllGroupMembersFragmentPresenterProvider;
  }

  public static MembersInjector<AllGroupMembersFragment> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<AllGroupMembersFragmentPresenter<IAllGroupMembersFragmentView>> mAllGroupMembersFragmentPresenterProvider) {
    return new AllGroupMembersFragment_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, mAllGroupMembersFragmentPresenterProvider);
  }

  @Override
  public void injectMembers(AllGroupMembersFragment instance) {
    // The base-class fields are set first, before the presenter, each from a fresh provider value.
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectMAllGroupMembersFragmentPresenter(instance, mAllGroupMembersFragmentPresenterProvider.get());
  }

  /**
   * Assigns the field directly, which works because the field has package access and this class
   * sits in the same package.
   */
  public static void injectMAllGroupMembersFragmentPresenter(AllGroupMembersFragment instance, AllGroupMembersFragmentPresenter<IAllGroupMembersFragmentView> mAllGroupMembersFragmentPresenter) {
    instance.mAllGroupMembersFragmentPresenter = mAllGroupMembersFragmentPresenter;
  }
}
