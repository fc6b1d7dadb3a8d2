/*
 * Sets the network manager and preferences fields, which ChatListPresenter declares, on an
 * existing AssignedTaskListPresenter. injectMembers fetches each value from its provider once per
 * call and hands it to the parent's static inject methods. This class writes no fields of its own.
 */
package com.callevik.android;

import com.callevik.android.Networking.NetworkManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.chat.ChatListPresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssignedTaskListPresenter_MembersInjector implements MembersInjector<AssignedTaskListPresenter> {
  private final Provider<NetworkManager> mNetworkManagerProvider;

  private final Provider<Preferences> mPreferencesProvider;

  public AssignedTaskListPresenter_MembersInjector(
      Provider<NetworkManager> mNetworkManagerProvider,
      Provider<Preferences> mPreferencesProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<AssignedTaskListPresenter> create(
      Provider<NetworkManager> mNetworkManagerProvider,
      Provider<Preferences> mPreferencesProvider) {
    return new AssignedTaskListPresenter_MembersInjector(mNetworkManagerProvider, mPreferencesProvider);
  }

  /**
   * Touches only these two inherited fields, not the constructor arguments or the status and group
   * fields.
   */
  @Override
  public void injectMembers(AssignedTaskListPresenter instance) {
    ChatListPresenter_MembersInjector.injectMNetworkManager(instance, mNetworkManagerProvider.get());
    ChatListPresenter_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
  }
}
