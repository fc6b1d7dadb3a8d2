/*
 * Builds chat screen presenters for the dependency graph. The factory keeps the three providers it
 * is handed by the constructor or by create. Each get call pulls a view, a scheduler provider and
 * a disposable container from them and passes all three to a new presenter. The type parameter V
 * only fixes the presenter's view type, and nothing here checks it.
 */
package com.callevik.android;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ActivityChatScreenPresenter_Factory<V extends IActivityChatScreenView>
    implements Factory<ActivityChatScreenPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ActivityChatScreenPresenter_Factory(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public ActivityChatScreenPresenter<V> get() {
    return new ActivityChatScreenPresenter<>(
        iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends IActivityChatScreenView> ActivityChatScreenPresenter_Factory<V> create(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ActivityChatScreenPresenter_Factory<V>(
        iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
