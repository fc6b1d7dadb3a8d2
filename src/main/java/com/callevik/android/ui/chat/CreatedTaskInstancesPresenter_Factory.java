/*
 * Builds CreatedTaskInstancesPresenter instances for Dagger. get() calls the constructor with the
 * view, scheduler provider and composite disposable from their providers. It then injects the
 * network manager and preferences fields inherited from ChatListPresenter, so the presenter is
 * fully set up before it is returned. Each call to get() builds a new presenter.
 */
package com.callevik.android.ui.chat;

import com.callevik.android.Networking.NetworkManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CreatedTaskInstancesPresenter_Factory implements Factory<CreatedTaskInstancesPresenter> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<NetworkManager> mNetworkManagerProvider;

  private final Provider<Preferences> mPreferencesProvider;

  public CreatedTaskInstancesPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<NetworkManager> mNetworkManagerProvider,
      Provider<Preferences> mPreferencesProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.mNetworkManagerProvider = mNetworkManagerProvider;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  /**
   * Constructor injection comes first because the field injectors need an existing instance.
   */
  @Override
  public CreatedTaskInstancesPresenter get() {
    CreatedTaskInstancesPresenter instance = new CreatedTaskInstancesPresenter(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    ChatListPresenter_MembersInjector.injectMNetworkManager(instance, mNetworkManagerProvider.get());
    ChatListPresenter_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
    return instance;
  }

  /**
   * Only stores the five providers; nothing is requested from them until get() runs.
   */
  public static CreatedTaskInstancesPresenter_Factory create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<NetworkManager> mNetworkManagerProvider,
      Provider<Preferences> mPreferencesProvider) {
    return new CreatedTaskInstancesPresenter_Factory(iViewProvider, schedulerProvider, compositeDisposableProvider, mNetworkManagerProvider, mPreferencesProvider);
  }

  /**
   * Builds through the constructor alone, so unlike get() it does not set the network manager and
   * preferences fields.
   */
  public static CreatedTaskInstancesPresenter newCreatedTaskInstancesPresenter(IView iView,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new CreatedTaskInstancesPresenter(iView, schedulerProvider, compositeDisposable);
  }
}
