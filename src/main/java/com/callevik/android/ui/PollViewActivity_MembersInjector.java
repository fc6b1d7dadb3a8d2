/*
 * Dagger members injector for the poll screen. It holds one provider per injected field, given
 * through create or the constructor. Each injectMembers call pulls a fresh value from every
 * provider and assigns it to the activity.
 */
package com.callevik.android.ui;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of PollViewActivity: the three inherited from CallevikActivity, then
 * pollPresenter.
 */
public final class PollViewActivity_MembersInjector implements MembersInjector<PollViewActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<PollPresenter<IPollView>> pollPresenterProvider;

  public PollViewActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<PollPresenter<IPollView>> pollPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.pollPresenterProvider = pollPresenterProvider;
  }

  public static MembersInjector<PollViewActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<PollPresenter<IPollView>> pollPresenterProvider) {
    return new PollViewActivity_MembersInjector(
        objectMapperProvider,
        preferencesProvider,
        mAnalyticsManagerProvider,
        pollPresenterProvider);
  }

  @Override
  public void injectMembers(PollViewActivity instance) {
    // The three fields inherited from the base activity are set through that class's own static
    // helpers, and the presenter comes last.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(
        instance, mAnalyticsManagerProvider.get());
    injectPollPresenter(instance, pollPresenterProvider.get());
  }

  /**
   * Public and static so that other injectors can reuse it. It can write the field directly only
   * because pollPresenter is not private and this class is in the same package.
   */
  public static void injectPollPresenter(
      PollViewActivity instance, PollPresenter<IPollView> pollPresenter) {
    instance.pollPresenter = pollPresenter;
  }
}
