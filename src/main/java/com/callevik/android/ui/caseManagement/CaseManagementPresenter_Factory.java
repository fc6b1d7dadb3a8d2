/*
 * Dagger factory for CaseManagementPresenter: it holds providers for the view, the scheduler
 * provider and the composite disposable, and asks each one for a value only when get() is called.
 */
package com.callevik.android.ui.caseManagement;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CaseManagementPresenter_Factory<V extends ICaseManagementView> implements Factory<CaseManagementPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public CaseManagementPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Builds a new presenter on every call and reads all three providers each time, so any sharing
   * between presenters depends on how those providers are scoped.
   */
  @Override
  public CaseManagementPresenter<V> get() {
    return new CaseManagementPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Static helper that wraps the three providers without calling them.
   */
  public static <V extends ICaseManagementView> CaseManagementPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CaseManagementPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
