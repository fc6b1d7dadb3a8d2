/*
 * Dagger factory that builds a new CreatePostPresenter on every get() call, taking the view, the
 * scheduler provider and the disposable container from their providers at that moment. The type
 * parameter only fixes the view type the presenter is declared with and does not change what is
 * built. create forwards the same three providers to the constructor.
 */
package com.callevik.android.ui.createPost;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CreatePostPresenter_Factory<V extends CreatePostView>
    implements Factory<CreatePostPresenter<V>> {
  /**
   * The providers are stored, not resolved, so nothing is created until get() is called.
   */
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public CreatePostPresenter_Factory(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public CreatePostPresenter<V> get() {
    return new CreatePostPresenter<V>(
        iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends CreatePostView> CreatePostPresenter_Factory<V> create(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CreatePostPresenter_Factory<V>(
        iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
