/*
 * Dagger factory that builds a RegisterActivityPresenter from three providers. Each get() call
 * pulls a fresh value from every provider and constructs a new presenter, so this class caches no
 * instance; create is a static shorthand for the constructor.
 */
package com.callevik.android.ui.register;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RegisterActivityPresenter_Factory<V extends IRegisterView> implements Factory<RegisterActivityPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public RegisterActivityPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public RegisterActivityPresenter<V> get() {
    // The arguments are passed in the constructor's order: view, scheduler provider, composite
    // disposable.
    return new RegisterActivityPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends IRegisterView> RegisterActivityPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new RegisterActivityPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
