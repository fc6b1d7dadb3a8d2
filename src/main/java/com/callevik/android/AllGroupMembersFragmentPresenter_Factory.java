package com.callevik.android;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Dagger factory for the presenter. It keeps one Provider per constructor argument, and each get()
 * builds a new presenter from values freshly pulled from those providers.
 */
public final class AllGroupMembersFragmentPresenter_Factory<V extends IAllGroupMembersFragmentView> implements Factory<AllGroupMembersFragmentPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public AllGroupMembersFragmentPresenter_Factory(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public AllGroupMembersFragmentPresenter<V> get() {
    // A new instance on every call; this factory keeps nothing between calls.
    return new AllGroupMembersFragmentPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Static entry point that wraps the three providers without reading them yet.
   */
  public static <V extends IAllGroupMembersFragmentView> AllGroupMembersFragmentPresenter_Factory<V> create(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new AllGroupMembersFragmentPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
