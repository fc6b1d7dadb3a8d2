/*
 * Fills a NotificationFragment's injected fields from four providers: first the three BaseFragment
 * fields through BaseFragment_MembersInjector's static setters, then the presenter directly.
 * create and the constructor only store the providers. Each injectMembers call asks every provider
 * again, so whether the fragment gets a shared or a fresh instance depends on how each provider is
 * bound. The presenter must be set before onCreateView reads it.
 */
package com.callevik.android.ui.alerts;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationFragment_MembersInjector implements MembersInjector<NotificationFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<NotificationPresenter<INotificationView>> notificationPresenterProvider;

  public NotificationFragment_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<NotificationPresenter<INotificationView>> notificationPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.notificationPresenterProvider = notificationPresenterProvider;
  }

  public static MembersInjector<NotificationFragment> create(
      Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<NotificationPresenter<INotificationView>> notificationPresenterProvider) {
    return new NotificationFragment_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider,
        notificationPresenterProvider);
  }

  @Override
  public void injectMembers(NotificationFragment instance) {
    // Base-class fields are filled before the subclass field.
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectNotificationPresenter(instance, notificationPresenterProvider.get());
  }

  /**
   * Static, so the field can be set without building an injector; it writes the fragment's public
   * field directly.
   */
  public static void injectNotificationPresenter(NotificationFragment instance,
      NotificationPresenter<INotificationView> notificationPresenter) {
    instance.notificationPresenter = notificationPresenter;
  }
}
