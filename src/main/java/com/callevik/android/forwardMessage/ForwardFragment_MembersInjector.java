/*
 * Fills the injected fields of a ForwardFragment. The object mapper, the preferences and the
 * analytics manager are set through the static helpers of the base fragment, and the forward
 * presenter is then set through this class's own helper. A value is taken from each provider on
 * every injectMembers call.
 */
package com.callevik.android.forwardMessage;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForwardFragment_MembersInjector implements MembersInjector<ForwardFragment> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ForwardFragmentPresenter<IForwardFragmentView>>
      forwardFragmentPresenterProvider;

  public ForwardFragment_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ForwardFragmentPresenter<IForwardFragmentView>> forwardFragmentPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.forwardFragmentPresenterProvider = forwardFragmentPresenterProvider;
  }

  public static MembersInjector<ForwardFragment> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ForwardFragmentPresenter<IForwardFragmentView>> forwardFragmentPresenterProvider) {
    return new ForwardFragment_MembersInjector(
        objectMapperProvider,
        preferencesProvider,
        mAnalyticsManagerProvider,
        forwardFragmentPresenterProvider);
  }

  @Override
  public void injectMembers(ForwardFragment instance) {
    BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectMAnalyticsManager(
        instance, mAnalyticsManagerProvider.get());
    injectForwardFragmentPresenter(instance, forwardFragmentPresenterProvider.get());
  }

  /**
   * Writes the field directly, so forwardFragmentPresenter on ForwardFragment must be visible to
   * this package and must not be private.
   */
  public static void injectForwardFragmentPresenter(
      ForwardFragment instance,
      ForwardFragmentPresenter<IForwardFragmentView> forwardFragmentPresenter) {
    instance.forwardFragmentPresenter = forwardFragmentPresenter;
  }
}
