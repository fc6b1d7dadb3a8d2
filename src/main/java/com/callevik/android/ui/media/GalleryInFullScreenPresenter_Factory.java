/*
 * Builds GalleryInFullScreenPresenter instances for injection from three providers, one for each
 * constructor argument.
 */
package com.callevik.android.ui.media;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class GalleryInFullScreenPresenter_Factory<V extends IGalleryInFullScreenView> implements Factory<GalleryInFullScreenPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public GalleryInFullScreenPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public GalleryInFullScreenPresenter<V> get() {
    // Each call makes a new presenter and asks every provider again, so nothing is cached here.
    // Any sharing comes from how those providers were bound.
    return new GalleryInFullScreenPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * A static equivalent of the constructor. V is fixed by the caller's type arguments, not checked
   * here.
   */
  public static <V extends IGalleryInFullScreenView> GalleryInFullScreenPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new GalleryInFullScreenPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
