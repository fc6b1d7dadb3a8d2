/*
 * Holds one Provider per injected field and, on injectMembers, pulls a value from each and writes
 * it into the activity. The base-class fields go through the static helpers of
 * CallevikActivity_MembersInjector. The presenter field is package-visible and is written
 * directly.
 */
package com.callevik.android.forwardMessage;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the three CallevikActivity fields of a ForwardActivity, then its forward presenter.
 */
public final class ForwardActivity_MembersInjector implements MembersInjector<ForwardActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ForwardPresenter<IForwardView>> forwardPresenterProvider;

  /**
   * The providers are stored, not called, so no value is fetched until injectMembers runs.
   */
  public ForwardActivity_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ForwardPresenter<IForwardView>> forwardPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.forwardPresenterProvider = forwardPresenterProvider;
  }

  /**
   * Does the same as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<ForwardActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ForwardPresenter<IForwardView>> forwardPresenterProvider) {
    return new ForwardActivity_MembersInjector(
        objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, forwardPresenterProvider);
  }

  @Override
  public void injectMembers(ForwardActivity instance) {
    // Each provider's get() runs once per injectMembers call, in this order: object mapper,
    // preferences, analytics manager, then presenter. Whether the same instances come back each
    // time is up to the providers.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectForwardPresenter(instance, forwardPresenterProvider.get());
  }

  /**
   * Static, so the component can set this field directly. The value is assigned as given.
   */
  public static void injectForwardPresenter(ForwardActivity instance,
      ForwardPresenter<IForwardView> forwardPresenter) {
    instance.forwardPresenter = forwardPresenter;
  }
}
