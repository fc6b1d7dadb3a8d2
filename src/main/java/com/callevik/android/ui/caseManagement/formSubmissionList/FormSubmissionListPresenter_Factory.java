/*
 * Builds FormSubmissionListPresenter instances for dependency injection from three providers. Each
 * get call resolves the view, scheduler provider and disposable container at that moment and
 * returns a new presenter.
 */
package com.callevik.android.ui.caseManagement.formSubmissionList;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class FormSubmissionListPresenter_Factory<V extends IFormSubmissionListView>
    implements Factory<FormSubmissionListPresenter<V>> {
  /**
   * Providers are kept instead of the values themselves, so nothing is resolved until get is
   * called.
   */
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public FormSubmissionListPresenter_Factory(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * No caching happens here, so two calls give two presenters, each with whatever the providers
   * supply at that moment.
   */
  @Override
  public FormSubmissionListPresenter<V> get() {
    return new FormSubmissionListPresenter<V>(
        iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It lets the type parameter be inferred at
   * the call site.
   */
  public static <V extends IFormSubmissionListView> FormSubmissionListPresenter_Factory<V> create(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new FormSubmissionListPresenter_Factory<V>(
        iViewProvider,
        schedulerProvider,
        compositeDisposableProvider);
  }
}
