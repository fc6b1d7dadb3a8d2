/*
 * Factory that builds a MediaPresenter from providers of the view, scheduler provider and
 * composite disposable. get asks each provider for a value and passes them in constructor order.
 * The type parameter V only fixes the presenter's view type, and create is a static equivalent of
 * the constructor.
 */
package com.callevik.android.ui.mediafragment;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class MediaPresenter_Factory<V extends IMediaFragmentView> implements Factory<MediaPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public MediaPresenter_Factory(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public MediaPresenter<V> get() {
    // Each call builds a new presenter, so get itself keeps no single instance; whether the
    // arguments are shared depends on the providers.
    return new MediaPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends IMediaFragmentView> MediaPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new MediaPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
