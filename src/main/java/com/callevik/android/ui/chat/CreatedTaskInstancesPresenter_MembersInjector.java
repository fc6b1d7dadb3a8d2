/*
 * Injects the network manager and preferences fields inherited from ChatListPresenter into an
 * already built CreatedTaskInstancesPresenter, taking one provider value per call. This is the
 * same field step the factory runs after construction.
 */
package com.callevik.android.ui.chat;

import com.callevik.android.Networking.NetworkManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatedTaskInstancesPresenter_MembersInjector implements MembersInjector<CreatedTaskInstancesPresenter> {
  private final Provider<NetworkManager> mNetworkManagerProvider;

  private final Provider<Preferences> mPreferencesProvider;

  public CreatedTaskInstancesPresenter_MembersInjector(
      Provider<NetworkManager> mNetworkManagerProvider,
      Provider<Preferences> mPreferencesProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<CreatedTaskInstancesPresenter> create(
      Provider<NetworkManager> mNetworkManagerProvider,
      Provider<Preferences> mPreferencesProvider) {
    return new CreatedTaskInstancesPresenter_MembersInjector(mNetworkManagerProvider, mPreferencesProvider);
  }

  /**
   * Only these two fields are written; the view, scheduler provider and disposable supplied to the
   * constructor are left as they are.
   */
  @Override
  public void injectMembers(CreatedTaskInstancesPresenter instance) {
    ChatListPresenter_MembersInjector.injectMNetworkManager(instance, mNetworkManagerProvider.get());
    ChatListPresenter_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
  }
}
