/*
 * Fills a ChatListFragment's injected fields through Dagger. The four providers are kept from
 * construction. On each injectMembers call every provider is asked once. The three base-fragment
 * fields are set through BaseFragment_MembersInjector, and then the chat list presenter is written
 * directly to the fragment field.
 */
package com.callevik.android.ui.chat;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatListFragment_MembersInjector implements MembersInjector<ChatListFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ChatListPresenter<IChatListView>> mChatListPresenterProvider;

  public ChatListFragment_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ChatListPresenter<IChatListView>> mChatListPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mChatListPresenterProvider = mChatListPresenterProvider;
  }

  public static MembersInjector<ChatListFragment> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ChatListPresenter<IChatListView>> mChatListPresenterProvider) {
    // Dagger calls this factory method; it only stores the providers and resolves nothing yet.
    return new ChatListFragment_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, mChatListPresenterProvider);
  }

  @Override
  public void injectMembers(ChatListFragment instance) {
    // Base-class fields are filled before the subclass field, so the presenter is set last.
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectMChatListPresenter(instance, mChatListPresenterProvider.get());
  }

  /**
   * Assigns the field directly, so mChatListPresenter must not be private in ChatListFragment.
   */
  public static void injectMChatListPresenter(ChatListFragment instance,
      ChatListPresenter<IChatListView> mChatListPresenter) {
    instance.mChatListPresenter = mChatListPresenter;
  }
}
