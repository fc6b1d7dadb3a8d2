/*
 * Fills a FragmentGroupList's injected fields. The object mapper, preferences and analytics
 * manager are set through BaseFragment_MembersInjector, then the group-list presenter is set
 * directly. Each Provider is asked for a value on every injectMembers call, so whether instances
 * are shared depends on how each provider is scoped. create is a static entry point that takes the
 * same four providers as the constructor.
 */
package com.callevik.android.ui.groups;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentGroupList_MembersInjector implements MembersInjector<FragmentGroupList> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<GroupListPresenter<IGroupListView>> mGroupListPresenterProvider;

  public FragmentGroupList_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<GroupListPresenter<IGroupListView>> mGroupListPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mGroupListPresenterProvider = mGroupListPresenterProvider;
  }

  public static MembersInjector<FragmentGroupList> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<GroupListPresenter<IGroupListView>> mGroupListPresenterProvider) {
    return new FragmentGroupList_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, mGroupListPresenterProvider);
  }

  @Override
  public void injectMembers(FragmentGroupList instance) {
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectMGroupListPresenter(instance, mGroupListPresenterProvider.get());
  }

  public static void injectMGroupListPresenter(FragmentGroupList instance,
      GroupListPresenter<IGroupListView> mGroupListPresenter) {
    // Writes the package-visible field directly, which works because the injector is in the same
    // package as FragmentGroupList.
    instance.mGroupListPresenter = mGroupListPresenter;
  }
}
