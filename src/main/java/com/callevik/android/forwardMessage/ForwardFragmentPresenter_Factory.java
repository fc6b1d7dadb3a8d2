/*
 * Creates ForwardFragmentPresenter instances for dependency injection. It keeps one Provider for
 * each constructor argument, and each get() call reads all three providers and builds a new
 * presenter from them.
 */
package com.callevik.android.forwardMessage;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ForwardFragmentPresenter_Factory<V extends IForwardFragmentView>
        implements Factory<ForwardFragmentPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ForwardFragmentPresenter_Factory(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public ForwardFragmentPresenter<V> get() {
    return new ForwardFragmentPresenter<V>(
        iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Static entry point that wraps the three providers without reading any of them yet.
   */
  public static <V extends IForwardFragmentView> ForwardFragmentPresenter_Factory<V> create(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ForwardFragmentPresenter_Factory<V>(
        iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
