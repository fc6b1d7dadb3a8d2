/*
 * Builds RealTimeAlertsPresenter instances for injection from three providers of its constructor
 * arguments.
 */
package com.callevik.android.ui.alerts.rta;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RealTimeAlertsPresenter_Factory<V extends IRealTimeAlertsView> implements Factory<RealTimeAlertsPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public RealTimeAlertsPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public RealTimeAlertsPresenter<V> get() {
    // Each call asks every provider again and makes a fresh presenter; any sharing comes from how
    // those providers are scoped.
    return new RealTimeAlertsPresenter<>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Static entry point that fixes the view type parameter V where it is called.
   */
  public static <V extends IRealTimeAlertsView> RealTimeAlertsPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new RealTimeAlertsPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
