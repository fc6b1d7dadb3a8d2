/*
 * Writes the network manager and preferences into a presenter that already exists, through
 * ChatListPresenter's field injectors. This is the same field step the factory performs after
 * construction, for a presenter created some other way.
 */
package com.callevik.android.ui.caseManagement.formSubmissionList;

import com.callevik.android.Networking.NetworkManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.chat.ChatListPresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelatedLinkFormSubmissionListPresenter_MembersInjector implements MembersInjector<RelatedLinkFormSubmissionListPresenter> {
  private final Provider<NetworkManager> mNetworkManagerProvider;

  private final Provider<Preferences> mPreferencesProvider;

  public RelatedLinkFormSubmissionListPresenter_MembersInjector(
      Provider<NetworkManager> mNetworkManagerProvider, Provider<Preferences> mPreferencesProvider) {
    this.mNetworkManagerProvider = mNetworkManagerProvider;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<RelatedLinkFormSubmissionListPresenter> create(
      Provider<NetworkManager> mNetworkManagerProvider,
      Provider<Preferences> mPreferencesProvider) {
    return new RelatedLinkFormSubmissionListPresenter_MembersInjector(mNetworkManagerProvider, mPreferencesProvider);
  }

  /**
   * Asks each provider on every call, so which instance arrives depends on how the providers are
   * scoped.
   */
  @Override
  public void injectMembers(RelatedLinkFormSubmissionListPresenter instance) {
    ChatListPresenter_MembersInjector.injectMNetworkManager(instance, mNetworkManagerProvider.get());
    ChatListPresenter_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
  }
}
