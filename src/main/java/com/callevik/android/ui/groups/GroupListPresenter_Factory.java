/*
 * A Dagger Factory that builds a GroupListPresenter, taking the view, scheduler provider and
 * CompositeDisposable from their providers at the moment get is called. The type parameter V is
 * only carried through to the presenter. create is a static way to get a factory from the three
 * providers.
 */
package com.callevik.android.ui.groups;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class GroupListPresenter_Factory<V extends IGroupListView>
    implements Factory<GroupListPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public GroupListPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public GroupListPresenter<V> get() {
    // Nothing is cached here, so two get calls create two separate presenters.
    return new GroupListPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends IGroupListView> GroupListPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new GroupListPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
