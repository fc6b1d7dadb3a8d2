/*
 * Builds AssignedTaskListPresenter instances for Dagger. get calls the constructor with the view,
 * the scheduler provider and the disposable container, then sets the network manager and
 * preferences through the parent presenter's injector. Every get call asks each provider again, so
 * whether presenters share these objects depends on the providers' bindings.
 * newAssignedTaskListPresenter only constructs the presenter and leaves both injected fields
 * unset.
 */
package com.callevik.android;

import com.callevik.android.Networking.NetworkManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.chat.ChatListPresenter_MembersInjector;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AssignedTaskListPresenter_Factory implements Factory<AssignedTaskListPresenter> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<NetworkManager> mNetworkManagerProvider;

  private final Provider<Preferences> mPreferencesProvider;

  public AssignedTaskListPresenter_Factory(
      Provider<IView> iViewProvider, 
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
   * Constructor arguments are taken first. The two field injections then follow on the finished
   * object, in the same order as AssignedTaskListPresenter_MembersInjector uses.
   */
  @Override
  public AssignedTaskListPresenter get() {
    AssignedTaskListPresenter instance = new AssignedTaskListPresenter(
        iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    ChatListPresenter_MembersInjector.injectMNetworkManager(instance, mNetworkManagerProvider.get());
    ChatListPresenter_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
    return instance;
  }

  /**
   * Stores the five providers without calling them, so no presenter is built until get runs.
   */
  public static AssignedTaskListPresenter_Factory create(
      Provider<IView> iViewProvider, 
      Provider<SchedulerProvider> schedulerProvider, 
      Provider<CompositeDisposable> compositeDisposableProvider, 
      Provider<NetworkManager> mNetworkManagerProvider, 
      Provider<Preferences> mPreferencesProvider) {
    return new AssignedTaskListPresenter_Factory(
        iViewProvider, 
        schedulerProvider, 
        compositeDisposableProvider, 
        mNetworkManagerProvider, 
        mPreferencesProvider);
  }

  public static AssignedTaskListPresenter newAssignedTaskListPresenter(
      IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new AssignedTaskListPresenter(iView, schedulerProvider, compositeDisposable);
  }
}
