/*
 * Builds ActivityGroupMemberPresenter instances for Dagger. get() calls the three-argument
 * constructor with the view, scheduler provider and disposable container. It then sets the object
 * mapper and analytics manager through ActivityGroupMemberPresenter_MembersInjector's static
 * setters. Every call to get() asks each of the five providers for a value, so whether presenters
 * share dependencies depends on how those providers are scoped.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ActivityGroupMemberPresenter_Factory<V extends IGroupMembersListView>
    implements Factory<ActivityGroupMemberPresenter<V>> {
  /**
   * Kept in the same order create and the constructor take them. The first three feed the
   * presenter's constructor and the last two feed field injection.
   */
  private final Provider<IView> iViewProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> compositeDisposableProvider;
  private final Provider<ObjectMapper> objectMapperProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ActivityGroupMemberPresenter_Factory(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.iViewProvider = iViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * The order matters: the instance is constructed first, and only the next two lines set
   * objectMapper and mAnalyticsManager. Until they run, both fields are null.
   */
  @Override
  public ActivityGroupMemberPresenter<V> get() {
    ActivityGroupMemberPresenter<V> instance =
        newActivityGroupMemberPresenter(
            iViewProvider.get(),
            schedulerProvider.get(),
            compositeDisposableProvider.get());
    ActivityGroupMemberPresenter_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    ActivityGroupMemberPresenter_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that fixes the view type V. Besides the type parameter it only forwards its
   * arguments to the constructor.
   */
  public static <V extends IGroupMembersListView> ActivityGroupMemberPresenter_Factory<V> create(
      Provider<IView> iViewProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ActivityGroupMemberPresenter_Factory<V>(
            iViewProvider,
            schedulerProvider,
            compositeDisposableProvider,
            objectMapperProvider,
            mAnalyticsManagerProvider);
  }

  /**
   * Calls the constructor directly and nothing else. A presenter obtained only this way has no
   * objectMapper or mAnalyticsManager set.
   */
  public static <V extends IGroupMembersListView> ActivityGroupMemberPresenter<V> newActivityGroupMemberPresenter(
      IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new ActivityGroupMemberPresenter<V>(iView, schedulerProvider, compositeDisposable);
  }
}
