/*
 * A Dagger factory that builds a new FeedPostPresenter on each get(). It pulls the view, scheduler
 * provider, disposable container and ObjectMapper from their providers and passes them in
 * constructor order. create is a static shorthand for the constructor.
 */
package com.callevik.android.ui.feedPost;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class FeedPostPresenter_Factory<V extends FeedPostView> implements Factory<FeedPostPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public FeedPostPresenter_Factory(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public FeedPostPresenter<V> get() {
    return new FeedPostPresenter<V>(
        iViewProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get(),
        objectMapperProvider.get());
  }

  /**
   * Returns a new factory wrapping the same four providers.
   */
  public static <V extends FeedPostView> FeedPostPresenter_Factory<V> create(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new FeedPostPresenter_Factory<V>(
        iViewProvider, schedulerProvider, compositeDisposableProvider, objectMapperProvider);
  }
}
