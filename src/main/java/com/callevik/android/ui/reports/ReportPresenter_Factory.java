/*
 * Builds ReportPresenter instances for any view type V that extends IReportView. It takes a view,
 * a scheduler provider and a CompositeDisposable from three providers.
 */
package com.callevik.android.ui.reports;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ReportPresenter_Factory<V extends IReportView> implements
    Factory<ReportPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ReportPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Asks every provider again on each call and returns a new presenter, so two calls never share
   * the presenter object itself.
   */
  @Override
  public ReportPresenter<V> get() {
    return new ReportPresenter<V>(
        iViewProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get());
  }

  /**
   * Static builder that keeps V generic; no provider is called until get runs.
   */
  public static <V extends IReportView> ReportPresenter_Factory<V> create(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ReportPresenter_Factory<V>(
        iViewProvider,
        schedulerProvider,
        compositeDisposableProvider);
  }
}
