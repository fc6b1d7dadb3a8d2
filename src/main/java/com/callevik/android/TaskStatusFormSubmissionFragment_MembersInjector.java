/*
 * Dagger members injector that fills the injected fields of a TaskStatusFormSubmissionFragment
 * from four providers. Three fields belong to the base fragment and are set through the static
 * helpers of BaseFragment_MembersInjector; the presenter is assigned directly. injectMembers must
 * run before the fragment touches preferences or the presenter, because onCreateView reads both of
 * them.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskStatusFormSubmissionFragment_MembersInjector implements MembersInjector<TaskStatusFormSubmissionFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<TaskStatusFormSubmissionPresenter<ITaskStatusSubmissionView>> mTaskStatusSubmissionPresenterProvider;

  public TaskStatusFormSubmissionFragment_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<TaskStatusFormSubmissionPresenter<ITaskStatusSubmissionView>> mTaskStatusSubmissionPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mTaskStatusSubmissionPresenterProvider = mTaskStatusSubmissionPresenterProvider;
  }

  /**
   * Stores the providers without calling them. get() is called once per provider on each
   * injectMembers call, so whether instances are shared depends on how each provider is scoped.
   */
  public static MembersInjector<TaskStatusFormSubmissionFragment> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<TaskStatusFormSubmissionPresenter<ITaskStatusSubmissionView>> mTaskStatusSubmissionPresenterProvider) {
    return new TaskStatusFormSubmissionFragment_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, mTaskStatusSubmissionPresenterProvider);
  }

  @Override
  public void injectMembers(TaskStatusFormSubmissionFragment instance) {
    // Base-class fields are injected first, in the same order as the constructor parameters, and
    // the presenter comes last.
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectMTaskStatusSubmissionPresenter(instance, mTaskStatusSubmissionPresenterProvider.get());
  }

  public static void injectMTaskStatusSubmissionPresenter(TaskStatusFormSubmissionFragment instance,
      TaskStatusFormSubmissionPresenter<ITaskStatusSubmissionView> mTaskStatusSubmissionPresenter) {
    // This is a direct field write, so the presenter field has to stay accessible from this
    // package.
    instance.mTaskStatusSubmissionPresenter = mTaskStatusSubmissionPresenter;
  }
}
