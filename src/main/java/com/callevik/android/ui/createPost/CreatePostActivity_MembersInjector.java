/*
 * Dagger member injector that fills every @Inject field of CreatePostActivity from four providers.
 * injectMembers first hands the three fields declared on CallevikActivity to that class's injector
 * and then sets the presenter, so the base-class fields are in place before the subclass field.
 * Each injection calls every provider again, so whether instances are shared depends on how those
 * providers are scoped.
 */
package com.callevik.android.ui.createPost;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatePostActivity_MembersInjector
    implements MembersInjector<CreatePostActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  /**
   * Typed to the view interface to match the declared type of the activity's field.
   */
  private final Provider<CreatePostPresenter<CreatePostView>> createPostPresenterProvider;

  public CreatePostActivity_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<CreatePostPresenter<CreatePostView>> createPostPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.createPostPresenterProvider = createPostPresenterProvider;
  }

  public static MembersInjector<CreatePostActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<CreatePostPresenter<CreatePostView>> createPostPresenterProvider) {
    return new CreatePostActivity_MembersInjector(
        objectMapperProvider,
        preferencesProvider,
        mAnalyticsManagerProvider,
        createPostPresenterProvider);
  }

  /**
   * Each provider's get() runs exactly once per injection.
   */
  @Override
  public void injectMembers(CreatePostActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(
        instance, mAnalyticsManagerProvider.get());
    injectCreatePostPresenter(instance, createPostPresenterProvider.get());
  }

  /**
   * Writes the package-visible field directly, and it can be called on its own to set only the
   * presenter.
   */
  public static void injectCreatePostPresenter(
      CreatePostActivity instance, CreatePostPresenter<CreatePostView> createPostPresenter) {
    instance.createPostPresenter = createPostPresenter;
  }
}
