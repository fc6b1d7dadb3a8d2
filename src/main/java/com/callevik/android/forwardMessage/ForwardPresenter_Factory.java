/*
 * Supplies ForwardPresenter instances through Dagger's Factory contract. The three providers are
 * stored at construction and are never swapped afterwards. Each get() call builds a new presenter
 * from fresh provider results, so no presenter is cached between calls. The static create method
 * only wraps the constructor, so the caller picks the view type V, bounded by IForwardView, at the
 * call site.
 */
package com.callevik.android.forwardMessage;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ForwardPresenter_Factory<V extends IForwardView> implements Factory<ForwardPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ForwardPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public ForwardPresenter<V> get() {
    // Providers are read in constructor-argument order: view, then schedulers, then disposables.
    return new ForwardPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends IForwardView> ForwardPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ForwardPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
