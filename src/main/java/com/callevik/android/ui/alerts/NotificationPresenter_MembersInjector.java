/*
 * Fills the ObjectMapper field of a NotificationPresenter that already exists, either from a
 * stored provider through injectMembers or from a given mapper through the static method.
 */
package com.callevik.android.ui.alerts;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationPresenter_MembersInjector<V extends INotificationView> implements MembersInjector<NotificationPresenter<V>> {
  private final Provider<ObjectMapper> objectMapperProvider;

  public NotificationPresenter_MembersInjector(Provider<ObjectMapper> objectMapperProvider) {
    this.objectMapperProvider = objectMapperProvider;
  }

  public static <V extends INotificationView> MembersInjector<NotificationPresenter<V>> create(
      Provider<ObjectMapper> objectMapperProvider) {
    return new NotificationPresenter_MembersInjector<V>(objectMapperProvider);
  }

  @Override
  public void injectMembers(NotificationPresenter<V> instance) {
    injectObjectMapper(instance, objectMapperProvider.get());
  }

  public static <V extends INotificationView> void injectObjectMapper(
      NotificationPresenter<V> instance, ObjectMapper objectMapper) {
    // Writes the package-private field directly, so this class must stay in the presenter's
    // package.
    instance.objectMapper = objectMapper;
  }
}
