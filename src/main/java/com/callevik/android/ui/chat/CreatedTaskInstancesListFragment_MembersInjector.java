/*
 * Sets the injectable fields of CreatedTaskInstancesListFragment through Dagger's MembersInjector
 * contract. It holds one provider per dependency. On injectMembers it asks each provider for a
 * value and writes it into the fragment: the three base fragment fields, the inherited chat list
 * presenter and the task presenter. The task presenter goes through a static helper that assigns
 * the package-private field directly, which works because this class is in the fragment's package.
 */
package com.callevik.android.ui.chat;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatedTaskInstancesListFragment_MembersInjector implements MembersInjector<CreatedTaskInstancesListFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ChatListPresenter<IChatListView>> mChatListPresenterProvider;

  private final Provider<CreatedTaskInstancesPresenter> createdTaskInstancesPresenterProvider;

  public CreatedTaskInstancesListFragment_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ChatListPresenter<IChatListView>> mChatListPresenterProvider,
      Provider<CreatedTaskInstancesPresenter> createdTaskInstancesPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mChatListPresenterProvider = mChatListPresenterProvider;
    this.createdTaskInstancesPresenterProvider = createdTaskInstancesPresenterProvider;
  }

  public static MembersInjector<CreatedTaskInstancesListFragment> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ChatListPresenter<IChatListView>> mChatListPresenterProvider,
      Provider<CreatedTaskInstancesPresenter> createdTaskInstancesPresenterProvider) {
    // A static entry point that only wraps the providers and requests nothing from them.
    return new CreatedTaskInstancesListFragment_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, mChatListPresenterProvider, createdTaskInstancesPresenterProvider);
  }

  /**
   * Writes fields in a fixed order: base fragment fields, then the chat list presenter, then the
   * task presenter. Each provider is queried once per call, so whether instances are shared
   * depends on the provider's scope.
   */
  @Override
  public void injectMembers(CreatedTaskInstancesListFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    ChatListFragment_MembersInjector.injectMChatListPresenter(instance, mChatListPresenterProvider.get());
    injectCreatedTaskInstancesPresenter(instance, createdTaskInstancesPresenterProvider.get());
  }

  public static void injectCreatedTaskInstancesPresenter(
      CreatedTaskInstancesListFragment instance,
      CreatedTaskInstancesPresenter createdTaskInstancesPresenter) {
    instance.createdTaskInstancesPresenter = createdTaskInstancesPresenter;
  }
}
