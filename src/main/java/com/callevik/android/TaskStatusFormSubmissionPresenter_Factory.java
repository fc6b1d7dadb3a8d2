/*
 * Dagger factory that builds presenters from three providers: the view, the scheduler provider and
 * the disposable container. The constructor only stores the providers; each get call pulls values
 * from them and constructs a new presenter, and create is a static shortcut to the constructor.
 */
package com.callevik.android;

import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class TaskStatusFormSubmissionPresenter_Factory<V extends ITaskStatusSubmissionView>
    implements Factory<TaskStatusFormSubmissionPresenter<V>> {
  /**
   * The providers are not resolved until get is called, so each presenter receives whatever they
   * return at that moment.
   */
  private final Provider<IView> iViewProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public TaskStatusFormSubmissionPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public TaskStatusFormSubmissionPresenter<V> get() {
    // Nothing is cached: two get calls produce two separate presenters.
    return new TaskStatusFormSubmissionPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends ITaskStatusSubmissionView> TaskStatusFormSubmissionPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new TaskStatusFormSubmissionPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider);
  }
}
