/*
 * Fills the injectable fields of ActivityChatScreen from four providers. injectMembers fetches a
 * value from each provider on every call. It writes the object mapper, preferences and analytics
 * manager through CallevikActivity's static helpers, then stores the presenter through this
 * class's own static helper. The constructor and create take the same providers and differ only in
 * how the injector is obtained.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityChatScreen_MembersInjector implements MembersInjector<ActivityChatScreen> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  /**
   * The view parameter is fixed to the interface IActivityChatScreenView, matching the field type
   * that injectActivityChatScreenPresenter assigns, so one provider serves the screen regardless
   * of which view implementation it is.
   */
  private final Provider<ActivityChatScreenPresenter<IActivityChatScreenView>>
      activityChatScreenPresenterProvider;

  public ActivityChatScreen_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ActivityChatScreenPresenter<IActivityChatScreenView>> activityChatScreenPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.activityChatScreenPresenterProvider = activityChatScreenPresenterProvider;
  }

  public static MembersInjector<ActivityChatScreen> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ActivityChatScreenPresenter<IActivityChatScreenView>>
          activityChatScreenPresenterProvider) {
    return new ActivityChatScreen_MembersInjector(
        objectMapperProvider,
        preferencesProvider,
        mAnalyticsManagerProvider,
        activityChatScreenPresenterProvider);
  }

  @Override
  public void injectMembers(ActivityChatScreen instance) {
    // Base-class fields are set first through CallevikActivity's injector. This keeps the shared
    // state (mapper, preferences, analytics) in place before the screen's own presenter arrives.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(
        instance, mAnalyticsManagerProvider.get());
    injectActivityChatScreenPresenter(instance, activityChatScreenPresenterProvider.get());
  }

  /**
   * The field is assigned directly, which the language allows only because it is visible within
   * this package. Being static, this helper can also be called with a presenter obtained
   * elsewhere, without building an injector or any providers.
   */
  public static void injectActivityChatScreenPresenter(ActivityChatScreen instance,
      ActivityChatScreenPresenter<IActivityChatScreenView> activityChatScreenPresenter) {
    instance.activityChatScreenPresenter = activityChatScreenPresenter;
  }
}
