/*
 * Supplies CommentsFragmentPresenter instances to Dagger. Each get() pulls a view, scheduler
 * provider and CompositeDisposable from the held providers and passes them to the presenter's
 * constructor, so whether these are shared is up to those providers.
 */
package com.callevik.android.ui.comments;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CommentsFragmentPresenter_Factory<V extends ICommentsView>
    implements Factory<CommentsFragmentPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public CommentsFragmentPresenter_Factory(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * A new presenter is built on every call, with the providers read in constructor argument order.
   */
  @Override
  public CommentsFragmentPresenter<V> get() {
    return new CommentsFragmentPresenter<V>(
        iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Static factory matching the constructor, with V chosen by the caller.
   */
  public static <V extends ICommentsView> CommentsFragmentPresenter_Factory<V> create(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CommentsFragmentPresenter_Factory<V>(
        iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
