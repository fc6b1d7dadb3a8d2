/*
 * Creates a new ParentFieldPresenter each time get() is called. It passes the view, scheduler
 * provider and composite disposable to the constructor, then sets the object mapper through
 * ParentFieldPresenter_MembersInjector. Each call pulls values from all four providers.
 */
package com.callevik.android.ui.form.fields.parentfield;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ParentFieldPresenter_Factory<V extends IParentFieldView> implements Factory<ParentFieldPresenter<V>> {
  /**
   * Typed as IView rather than V, so the view handed to the presenter is only known to be an
   * IView.
   */
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public ParentFieldPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public ParentFieldPresenter<V> get() {
    ParentFieldPresenter<V> instance = new ParentFieldPresenter<>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    // The object mapper is a field rather than a constructor argument, so it has to be set here
    // before the instance is returned.
    ParentFieldPresenter_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    return instance;
  }

  public static <V extends IParentFieldView> ParentFieldPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new ParentFieldPresenter_Factory<>(iViewProvider, schedulerProvider, compositeDisposableProvider, objectMapperProvider);
  }

  /**
   * Builds a presenter from ready values but leaves objectMapper unset; a caller that needs it
   * must inject it separately.
   */
  public static <V extends IParentFieldView> ParentFieldPresenter<V> newParentFieldPresenter(
      IView iView, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new ParentFieldPresenter<>(iView, schedulerProvider, compositeDisposable);
  }
}
