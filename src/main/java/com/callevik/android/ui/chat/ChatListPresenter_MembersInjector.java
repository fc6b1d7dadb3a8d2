/*
 * Sets ChatListPresenter's two injected fields, the network manager and the preferences, from
 * stored providers. injectMembers asks each provider once and assigns through the static helpers,
 * which ChatListPresenter_Factory also calls right after it constructs a presenter.
 */
package com.callevik.android.ui.chat;

import com.callevik.android.Networking.NetworkManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatListPresenter_MembersInjector<V extends IChatListView> implements MembersInjector<ChatListPresenter<V>> {
  private final Provider<NetworkManager> mNetworkManagerProvider;

  private final Provider<Preferences> mPreferencesProvider;

  public ChatListPresenter_MembersInjector(Provider<NetworkManager> mNetworkManagerProvider,
      Provider<Preferences> mPreferencesProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static <V extends IChatListView> MembersInjector<ChatListPresenter<V>> create(
      Provider<NetworkManager> mNetworkManagerProvider,
      Provider<Preferences> mPreferencesProvider) {
    return new ChatListPresenter_MembersInjector<V>(mNetworkManagerProvider, mPreferencesProvider);
  }

  @Override
  public void injectMembers(ChatListPresenter<V> instance) {
    // The network manager is set before preferences; neither assignment depends on the other.
    injectMNetworkManager(instance, mNetworkManagerProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  /**
   * Writes the field directly, so mNetworkManager and mPreferences must not be private in
   * ChatListPresenter.
   */
  public static <V extends IChatListView> void injectMNetworkManager(
      ChatListPresenter<V> instance, NetworkManager mNetworkManager) {
    instance.mNetworkManager = mNetworkManager;
  }

  public static <V extends IChatListView> void injectMPreferences(ChatListPresenter<V> instance,
      Preferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
