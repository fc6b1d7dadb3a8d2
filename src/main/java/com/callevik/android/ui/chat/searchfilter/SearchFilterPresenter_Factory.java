/*
 * Builds a new SearchFilterPresenter on each get() from the view, scheduler and disposable
 * providers.
 */
package com.callevik.android.ui.chat.searchfilter;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SearchFilterPresenter_Factory<V extends ISearchFilterView> implements Factory<SearchFilterPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * Keeps the providers so that each presenter gets fresh or scoped dependencies when get() is
   * called.
   */
  public SearchFilterPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public SearchFilterPresenter<V> get() {
    // No instance is cached, so each call builds a separate presenter with its own
    // CompositeDisposable from the provider.
    return new SearchFilterPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Generic static factory, so a caller can obtain a factory for any view type V that extends
   * ISearchFilterView.
   */
  public static <V extends ISearchFilterView> SearchFilterPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new SearchFilterPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
