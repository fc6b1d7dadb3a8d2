/*
 * Creates RelatedLinksPresenter instances for Dagger. The providers are kept from construction.
 * Every get call asks each provider for a view, a scheduler provider and a composite disposable,
 * then builds a new presenter from them, so no presenter is cached here. create is a static
 * shortcut to the constructor.
 */
package com.callevik.android.ui.caseManagement.relatedLinks;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RelatedLinksPresenter_Factory<V extends IRelatedLinksView> implements Factory<RelatedLinksPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public RelatedLinksPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public RelatedLinksPresenter<V> get() {
    // Each call builds a separate presenter with its own fetched dependencies.
    return new RelatedLinksPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends IRelatedLinksView> RelatedLinksPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new RelatedLinksPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
