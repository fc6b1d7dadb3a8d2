/*
 * Assigns the two field-injected members of ActivityGroupMemberPresenter from Dagger providers.
 * injectMembers takes one value from each provider and writes it through the static setters.
 * ActivityGroupMemberPresenter_Factory also calls those setters directly after constructing a
 * presenter.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityGroupMemberPresenter_MembersInjector<
        V extends IGroupMembersListView>
    implements MembersInjector<ActivityGroupMemberPresenter<V>> {
  private final Provider<ObjectMapper> objectMapperProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ActivityGroupMemberPresenter_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static <V extends IGroupMembersListView> MembersInjector<ActivityGroupMemberPresenter<V>>
      create(
          Provider<ObjectMapper> objectMapperProvider,
          Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ActivityGroupMemberPresenter_MembersInjector<V>(
        objectMapperProvider, mAnalyticsManagerProvider);
  }

  /**
   * Reads both providers on every call. Calling it again overwrites both fields with whatever the
   * providers return at that moment.
   */
  @Override
  public void injectMembers(ActivityGroupMemberPresenter<V> instance) {
    injectObjectMapper(instance, objectMapperProvider.get());
    injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
  }

  /**
   * Writes straight into the presenter's field. This works because the field is package-private
   * and both classes are in the same package.
   */
  public static <V extends IGroupMembersListView> void injectObjectMapper(
      ActivityGroupMemberPresenter<V> instance, ObjectMapper objectMapper) {
    instance.objectMapper = objectMapper;
  }

  public static <V extends IGroupMembersListView> void injectMAnalyticsManager(
      ActivityGroupMemberPresenter<V> instance, AnalyticsManager mAnalyticsManager) {
    instance.mAnalyticsManager = mAnalyticsManager;
  }
}
