/*
 * Builds ChatListPresenter instances for Dagger. get() first constructs the presenter from the
 * view, the scheduler provider and the composite disposable. It then sets the network manager and
 * preferences fields through ChatListPresenter_MembersInjector, so a returned presenter has all
 * five dependencies. Each get() call asks every provider again and returns a new presenter.
 */
package com.callevik.android.ui.chat;

import com.callevik.android.Networking.NetworkManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * V only types the presenter that is produced; the providers themselves are not generic in V.
 */
public final class ChatListPresenter_Factory<V extends IChatListView> implements Factory<ChatListPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<NetworkManager> mNetworkManagerProvider;

  private final Provider<Preferences> mPreferencesProvider;

  public ChatListPresenter_Factory(Provider<IView> iViewProvider,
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

  @Override
  public ChatListPresenter<V> get() {
    // Constructor arguments come first; field injection can only follow once the instance exists.
    ChatListPresenter<V> instance = new ChatListPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    ChatListPresenter_MembersInjector.injectMNetworkManager(instance, mNetworkManagerProvider.get());
    ChatListPresenter_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
    return instance;
  }

  /**
   * Static entry point Dagger uses; the caller fixes the type parameter V.
   */
  public static <V extends IChatListView> ChatListPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<NetworkManager> mNetworkManagerProvider,
      Provider<Preferences> mPreferencesProvider) {
    return new ChatListPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider, mNetworkManagerProvider, mPreferencesProvider);
  }

  /**
   * Builds a presenter through its constructor only. mNetworkManager and mPreferences stay unset
   * until they are injected separately, for example through ChatListPresenter_MembersInjector.
   */
  public static <V extends IChatListView> ChatListPresenter<V> newChatListPresenter(IView iView,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new ChatListPresenter<V>(iView, schedulerProvider, compositeDisposable);
  }
}
