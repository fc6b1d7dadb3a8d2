/*
 * Builds FilterPresenter instances for Dagger from three injected providers. Each get() asks the
 * view, scheduler and disposable providers for a value and passes them to the presenter
 * constructor in that order. The static create() takes the same three providers and only wraps
 * them in a new factory.
 */
package com.callevik.android.ui.filter;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class FilterPresenter_Factory<V extends IFilterView>
    implements Factory<FilterPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public FilterPresenter_Factory(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public FilterPresenter<V> get() {
    return new FilterPresenter<V>(
        iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends IFilterView> FilterPresenter_Factory<V> create(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new FilterPresenter_Factory<V>(
        iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
