/*
 * Fills the injected fields of a GalleryInFullScreenActivity from four providers. injectMembers
 * asks each provider for a value once per call. It sets the object mapper, preferences and
 * analytics fields through CallevikActivity_MembersInjector, then sets the presenter here. create
 * is a static shortcut for the constructor, and injectGalleryInFullScreenPresenter can set the
 * presenter alone without any provider.
 */
package com.callevik.android.ui.media;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryInFullScreenActivity_MembersInjector implements MembersInjector<GalleryInFullScreenActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<GalleryInFullScreenPresenter<IGalleryInFullScreenView>> galleryInFullScreenPresenterProvider;

  public GalleryInFullScreenActivity_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<GalleryInFullScreenPresenter<IGalleryInFullScreenView>> galleryInFullScreenPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.galleryInFullScreenPresenterProvider = galleryInFullScreenPresenterProvider;
  }

  public static MembersInjector<GalleryInFullScreenActivity> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<GalleryInFullScreenPresenter<IGalleryInFullScreenView>> galleryInFullScreenPresenterProvider) {
    return new GalleryInFullScreenActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, galleryInFullScreenPresenterProvider);
  }

  @Override
  public void injectMembers(GalleryInFullScreenActivity instance) {
    // The three shared fields are set before the presenter. Each get may return a fresh or a
    // shared instance, depending on how that provider was bound.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectGalleryInFullScreenPresenter(instance, galleryInFullScreenPresenterProvider.get());
  }

  /**
   * Assigns the field directly, so the activity's field must be reachable from this package.
   */
  public static void injectGalleryInFullScreenPresenter(GalleryInFullScreenActivity instance,
      GalleryInFullScreenPresenter<IGalleryInFullScreenView> galleryInFullScreenPresenter) {
    instance.galleryInFullScreenPresenter = galleryInFullScreenPresenter;
  }
}
