/*
 * Fills eight fields of an existing ApplicationFile from Dagger providers. A caller builds the
 * injector with create or the constructor, passing one Provider per field, and then calls
 * injectMembers on an instance that has already been constructed. Each provider's get runs once
 * per injectMembers call, and the value is written straight into the matching field. The static
 * inject methods each write one field and can also be called on their own. Two providers share the
 * JobManager type, so only their position in the argument list decides which field receives which
 * manager.
 */
package com.callevik.android;

import android.location.LocationManager;

import com.birbit.android.jobqueue.JobManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import java.util.HashMap;

import javax.inject.Provider;

public final class ApplicationFile_MembersInjector implements MembersInjector<ApplicationFile> {
  private final Provider<Preferences> preferencesOriginalProvider;

  private final Provider<ObjectMapper> objectMapperOriginalProvider;

  /**
   * Raw HashMap provider with no key or value types, so whatever map the binding supplies is
   * stored without a type check.
   */
  private final Provider<HashMap> contactsMapOriginalProvider;

  private final Provider<LocationManager> locationManagerOriginalProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsOriginalProvider;

  /**
   * Has the same type as jobManagerOriginalProvider. Swapping the two arguments still compiles,
   * but each manager would then land in the other field.
   */
  private final Provider<JobManager> getSyncServiceJobManageOriginalProvider;

  private final Provider<JobManager> jobManagerOriginalProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Only stores the providers. No get call happens here, so nothing is created until injectMembers
   * runs.
   */
  public ApplicationFile_MembersInjector(
      Provider<Preferences> preferencesOriginalProvider,
      Provider<ObjectMapper> objectMapperOriginalProvider,
      Provider<HashMap> contactsMapOriginalProvider,
      Provider<LocationManager> locationManagerOriginalProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsOriginalProvider,
      Provider<JobManager> getSyncServiceJobManageOriginalProvider,
      Provider<JobManager> jobManagerOriginalProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.preferencesOriginalProvider = preferencesOriginalProvider;
    this.objectMapperOriginalProvider = objectMapperOriginalProvider;
    this.contactsMapOriginalProvider = contactsMapOriginalProvider;
    this.locationManagerOriginalProvider = locationManagerOriginalProvider;
    this.firebaseAnalyticsOriginalProvider = firebaseAnalyticsOriginalProvider;
    this.getSyncServiceJobManageOriginalProvider = getSyncServiceJobManageOriginalProvider;
    this.jobManagerOriginalProvider = jobManagerOriginalProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static entry point that does the same as the constructor and returns the injector under its
   * MembersInjector interface.
   */
  public static MembersInjector<ApplicationFile> create(
      Provider<Preferences> preferencesOriginalProvider,
      Provider<ObjectMapper> objectMapperOriginalProvider,
      Provider<HashMap> contactsMapOriginalProvider,
      Provider<LocationManager> locationManagerOriginalProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsOriginalProvider,
      Provider<JobManager> getSyncServiceJobManageOriginalProvider,
      Provider<JobManager> jobManagerOriginalProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ApplicationFile_MembersInjector(
        preferencesOriginalProvider,
        objectMapperOriginalProvider,
        contactsMapOriginalProvider,
        locationManagerOriginalProvider,
        firebaseAnalyticsOriginalProvider,
        getSyncServiceJobManageOriginalProvider,
        jobManagerOriginalProvider,
        analyticsManagerProvider);
  }

  /**
   * Fields are written in the order listed. If one provider's get throws, the fields before it are
   * already set and the ones after it keep their earlier values.
   */
  @Override
  public void injectMembers(ApplicationFile instance) {
    injectPreferencesOriginal(instance, preferencesOriginalProvider.get());
    injectObjectMapperOriginal(instance, objectMapperOriginalProvider.get());
    injectContactsMapOriginal(instance, contactsMapOriginalProvider.get());
    injectLocationManagerOriginal(instance, locationManagerOriginalProvider.get());
    injectFirebaseAnalyticsOriginal(instance, firebaseAnalyticsOriginalProvider.get());
    injectGetSyncServiceJobManageOriginal(instance, getSyncServiceJobManageOriginalProvider.get());
    injectJobManagerOriginal(instance, jobManagerOriginalProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Assigns the field directly, so ApplicationFile must keep it visible to this package. A null
   * argument is stored as is.
   */
  public static void injectPreferencesOriginal(ApplicationFile instance,
      Preferences preferencesOriginal) {
    instance.preferencesOriginal = preferencesOriginal;
  }

  public static void injectObjectMapperOriginal(ApplicationFile instance,
      ObjectMapper objectMapperOriginal) {
    instance.objectMapperOriginal = objectMapperOriginal;
  }

  public static void injectContactsMapOriginal(ApplicationFile instance,
      HashMap contactsMapOriginal) {
    instance.contactsMapOriginal = contactsMapOriginal;
  }

  public static void injectLocationManagerOriginal(ApplicationFile instance,
      LocationManager locationManagerOriginal) {
    instance.locationManagerOriginal = locationManagerOriginal;
  }

  public static void injectFirebaseAnalyticsOriginal(ApplicationFile instance,
      FirebaseAnalytics firebaseAnalyticsOriginal) {
    instance.firebaseAnalyticsOriginal = firebaseAnalyticsOriginal;
  }

  /**
   * The method name follows the field name, so renaming getSyncServiceJobManageOriginal on
   * ApplicationFile means renaming it here as well.
   */
  public static void injectGetSyncServiceJobManageOriginal(ApplicationFile instance,
      JobManager getSyncServiceJobManageOriginal) {
    instance.getSyncServiceJobManageOriginal = getSyncServiceJobManageOriginal;
  }

  public static void injectJobManagerOriginal(ApplicationFile instance,
      JobManager jobManagerOriginal) {
    instance.jobManagerOriginal = jobManagerOriginal;
  }

  public static void injectAnalyticsManager(ApplicationFile instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
