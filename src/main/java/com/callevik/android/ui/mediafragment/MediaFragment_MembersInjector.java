/*
 * Fills a MediaFragment's injected fields from four providers. injectMembers first sets the three
 * fields the base fragment declares, through the base fragment's injector, and then sets the media
 * presenter. Each provider is asked for a value at injection time, so what the fragment receives
 * depends on each provider's scope. create is a static shortcut for the constructor.
 */
package com.callevik.android.ui.mediafragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaFragment_MembersInjector implements MembersInjector<MediaFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<MediaPresenter<IMediaFragmentView>> mMediaPresenterProvider;

  public MediaFragment_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<MediaPresenter<IMediaFragmentView>> mMediaPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mMediaPresenterProvider = mMediaPresenterProvider;
  }

  public static MembersInjector<MediaFragment> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<MediaPresenter<IMediaFragmentView>> mMediaPresenterProvider) {
    return new MediaFragment_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, mMediaPresenterProvider);
  }

  @Override
  public void injectMembers(MediaFragment instance) {
    // Base fragment fields come first, then this fragment's own presenter, in the same order as
    // the constructor parameters.
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    // A value is taken from the provider on each injectMembers call, so two fragments may receive
    // different presenters if the provider does not cache.
    injectMMediaPresenter(instance, mMediaPresenterProvider.get());
  }

  /**
   * The field is written directly, which requires mMediaPresenter to be visible from this package.
   */
  public static void injectMMediaPresenter(MediaFragment instance,
      MediaPresenter<IMediaFragmentView> mMediaPresenter) {
    instance.mMediaPresenter = mMediaPresenter;
  }
}
