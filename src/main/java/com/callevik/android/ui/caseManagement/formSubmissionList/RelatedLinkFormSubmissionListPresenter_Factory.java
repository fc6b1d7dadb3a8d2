/*
 * Builds a new RelatedLinkFormSubmissionListPresenter on each get: the view, scheduler provider
 * and composite disposable go to the constructor, then the network manager and preferences are
 * written into fields declared by ChatListPresenter. Because those two are set after construction,
 * they are still unset while the constructor runs.
 */
package com.callevik.android.ui.caseManagement.formSubmissionList;

import com.callevik.android.Networking.NetworkManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.chat.ChatListPresenter_MembersInjector;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RelatedLinkFormSubmissionListPresenter_Factory implements Factory<RelatedLinkFormSubmissionListPresenter> {
  /**
   * The first three providers feed the constructor; the last two feed field injection.
   */
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<NetworkManager> mNetworkManagerProvider;

  private final Provider<Preferences> mPreferencesProvider;

  public RelatedLinkFormSubmissionListPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<NetworkManager> mNetworkManagerProvider, Provider<Preferences> mPreferencesProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.mNetworkManagerProvider = mNetworkManagerProvider;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  @Override
  public RelatedLinkFormSubmissionListPresenter get() {
    // The fields can be written only once the instance exists, and both are set before any caller
    // receives the presenter.
    RelatedLinkFormSubmissionListPresenter instance = newRelatedLinkFormSubmissionListPresenter(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    ChatListPresenter_MembersInjector.injectMNetworkManager(instance, mNetworkManagerProvider.get());
    ChatListPresenter_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
    return instance;
  }

  /**
   * Static entry point taking the providers in the same order as the constructor.
   */
  public static RelatedLinkFormSubmissionListPresenter_Factory create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<NetworkManager> mNetworkManagerProvider, Provider<Preferences> mPreferencesProvider) {
    return new RelatedLinkFormSubmissionListPresenter_Factory(iViewProvider, schedulerProvider, compositeDisposableProvider, mNetworkManagerProvider, mPreferencesProvider);
  }

  /**
   * Creates the presenter with only its constructor dependencies; a caller using this directly
   * leaves the network manager and preferences unset unless it injects them.
   */
  public static RelatedLinkFormSubmissionListPresenter newRelatedLinkFormSubmissionListPresenter(
      IView iView, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new RelatedLinkFormSubmissionListPresenter(iView, schedulerProvider, compositeDisposable);
  }
}
