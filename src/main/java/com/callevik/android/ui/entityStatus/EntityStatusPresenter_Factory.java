/*
 * Builds EntityStatusPresenter instances from four providers. get pulls a view, a scheduler
 * provider and a composite disposable and passes them to the constructor, then sets the
 * ObjectMapper field through EntityStatusPresenter_MembersInjector before returning the instance.
 * Each get call asks every provider again, so whether instances share dependencies depends on how
 * those providers are scoped.
 */
package com.callevik.android.ui.entityStatus;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class EntityStatusPresenter_Factory<V extends IEntityStatusView> implements Factory<EntityStatusPresenter<V>> {
  private final Provider<IView> iViewProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public EntityStatusPresenter_Factory(Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public EntityStatusPresenter<V> get() {
    EntityStatusPresenter<V> instance = new EntityStatusPresenter<V>(iViewProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
    // Field injection can only happen after construction, so the constructor itself cannot rely on
    // objectMapper having been set by this step.
    EntityStatusPresenter_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor; V is inferred at the call site.
   */
  public static <V extends IEntityStatusView> EntityStatusPresenter_Factory<V> create(
      Provider<IView> iViewProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new EntityStatusPresenter_Factory<V>(iViewProvider, schedulerProvider, compositeDisposableProvider, objectMapperProvider);
  }

  /**
   * Takes constructor arguments only and never calls injectObjectMapper, so a caller using this
   * path must set objectMapper itself.
   */
  public static <V extends IEntityStatusView> EntityStatusPresenter<V> newEntityStatusPresenter(
      IView iView, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new EntityStatusPresenter<V>(iView, schedulerProvider, compositeDisposable);
  }
}
