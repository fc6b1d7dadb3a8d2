/*
 * Dagger factory that builds a new CaseViewPresenter on each get call, from the view, scheduler
 * provider and composite disposable that its providers supply. The type parameter V only narrows
 * the presenter's view type, because the view passed in is the general IView from iViewProvider.
 * create is a static shortcut for the constructor.
 */
package com.callevik.android.ui.caseManagement.caseView;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CaseViewPresenter_Factory<V extends ICaseView> implements Factory<CaseViewPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public CaseViewPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public CaseViewPresenter<V> get() {
    // Nothing is cached, so each get asks all three providers again and returns a separate
    // presenter.
    return new CaseViewPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends ICaseView> CaseViewPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CaseViewPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
