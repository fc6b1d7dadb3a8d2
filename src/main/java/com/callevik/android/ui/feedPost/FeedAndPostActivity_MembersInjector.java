/*
 * Gives FeedAndPostActivity its injected fields. create and the constructor only store four
 * providers, and each injectMembers call takes a value from every provider and writes it into the
 * given activity. The three base-class values are written through the static helpers of
 * CallevikActivity_MembersInjector, and the presenter through this class's own helper.
 */
package com.callevik.android.ui.feedPost;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills the inherited CallevikActivity fields first, then
 * feedPostPresenter. Provider.get() is called on each injectMembers call, so whether instances are
 * shared depends on each provider's scope.
 */
public final class FeedAndPostActivity_MembersInjector implements MembersInjector<FeedAndPostActivity> {
  /**
   * Each field holds a provider rather than an instance, so no value is taken until injectMembers
   * runs.
   */
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<FeedPostPresenter<FeedPostView>> feedPostPresenterProvider;

  /**
   * Stores the providers without calling them; none is checked for null here.
   */
  public FeedAndPostActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<FeedPostPresenter<FeedPostView>> feedPostPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.feedPostPresenterProvider = feedPostPresenterProvider;
  }

  /**
   * Builds a new injector over the same four providers on every call, with nothing cached between
   * calls.
   */
  public static MembersInjector<FeedAndPostActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<FeedPostPresenter<FeedPostView>> feedPostPresenterProvider) {
    return new FeedAndPostActivity_MembersInjector(objectMapperProvider, preferencesProvider,
        mAnalyticsManagerProvider, feedPostPresenterProvider);
  }

  @Override
  public void injectMembers(FeedAndPostActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectFeedPostPresenter(instance, feedPostPresenterProvider.get());
  }

  /**
   * Assigns the package-private feedPostPresenter field directly, which needs this class to be in
   * the activity's package; it can be called on its own to set only the presenter.
   */
  public static void injectFeedPostPresenter(FeedAndPostActivity instance,
      FeedPostPresenter<FeedPostView> feedPostPresenter) {
    instance.feedPostPresenter = feedPostPresenter;
  }
}
