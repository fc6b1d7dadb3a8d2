/*
 * Dagger MembersInjector for FeedAndPostFragment. It keeps one Provider for each injected field.
 * injectMembers takes a value from each Provider and writes it into the fragment: the three
 * BaseFragment fields go through BaseFragment_MembersInjector's static helpers, and then the
 * presenter is set. The static create factory and the public constructor take the same four
 * providers in the same order.
 */
package com.callevik.android.ui.feedPost;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedAndPostFragment_MembersInjector implements MembersInjector<FeedAndPostFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<FeedPostPresenter<FeedPostView>> feedPostPresenterProvider;

  public FeedAndPostFragment_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<FeedPostPresenter<FeedPostView>> feedPostPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.feedPostPresenterProvider = feedPostPresenterProvider;
  }

  public static MembersInjector<FeedAndPostFragment> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<FeedPostPresenter<FeedPostView>> feedPostPresenterProvider) {
    return new FeedAndPostFragment_MembersInjector(objectMapperProvider, preferencesProvider,
        mAnalyticsManagerProvider, feedPostPresenterProvider);
  }

  @Override
  public void injectMembers(FeedAndPostFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectFeedPostPresenter(instance, feedPostPresenterProvider.get());
  }

  public static void injectFeedPostPresenter(FeedAndPostFragment instance,
      FeedPostPresenter<FeedPostView> feedPostPresenter) {
    instance.feedPostPresenter = feedPostPresenter;
  }
}
