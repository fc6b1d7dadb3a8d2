/*
 * Dagger members injector for ActivityGroupMembers. Besides the three inherited CallevikActivity
 * fields, the activity holds a group member presenter typed with IGroupMembersListView. Each call
 * to injectMembers asks all four providers for a value, and the presenter is written through this
 * class's own static setter.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the CallevikActivity fields first, then the activity's own presenter field.
 */
public final class ActivityGroupMembers_MembersInjector implements MembersInjector<ActivityGroupMembers> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  /**
   * The presenter's view type is fixed to IGroupMembersListView, which matches the type of the
   * activity's presenter field.
   */
  private final Provider<ActivityGroupMemberPresenter<IGroupMembersListView>>
      mGroupMemberPresenterProvider;

  public ActivityGroupMembers_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ActivityGroupMemberPresenter<IGroupMembersListView>> mGroupMemberPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mGroupMemberPresenterProvider = mGroupMemberPresenterProvider;
  }

  /**
   * Static factory that forwards the four providers to the constructor unchanged.
   */
  public static MembersInjector<ActivityGroupMembers> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ActivityGroupMemberPresenter<IGroupMembersListView>> mGroupMemberPresenterProvider) {
    return new ActivityGroupMembers_MembersInjector(
        objectMapperProvider,
        preferencesProvider,
        mAnalyticsManagerProvider,
        mGroupMemberPresenterProvider);
  }

  @Override
  public void injectMembers(ActivityGroupMembers instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectMGroupMemberPresenter(instance, mGroupMemberPresenterProvider.get());
  }

  /**
   * Assigns the activity's presenter field directly. This needs the field to be visible from this
   * package.
   */
  public static void injectMGroupMemberPresenter(
      ActivityGroupMembers instance,
      ActivityGroupMemberPresenter<IGroupMembersListView> mGroupMemberPresenter) {
    instance.mGroupMemberPresenter = mGroupMemberPresenter;
  }
}
