/*
 * Creates a NotificationPresenter by calling its constructor with the view, scheduler provider and
 * composite disposable, then assigning the ObjectMapper through
 * NotificationPresenter_MembersInjector. Each get() call pulls new values from the four providers
 * and returns a separate instance.
 */
package com.callevik.android.ui.alerts;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class NotificationPresenter_Factory<V extends INotificationView> implements Factory<NotificationPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public NotificationPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public NotificationPresenter<V> get() {
    NotificationPresenter<V> instance = new NotificationPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    // Injection happens after construction because objectMapper is a field, not a constructor
    // parameter; the presenter needs it before its first server response.
    NotificationPresenter_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    return instance;
  }

  public static <V extends INotificationView> NotificationPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new NotificationPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider, objectMapperProvider);
  }

  /**
   * Builds a presenter from direct values without the field injection step, so objectMapper stays
   * null until it is injected separately.
   */
  public static <V extends INotificationView> NotificationPresenter<V> newNotificationPresenter(
      IView view, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new NotificationPresenter<V>(view, schedulerProvider, compositeDisposable);
  }
}
