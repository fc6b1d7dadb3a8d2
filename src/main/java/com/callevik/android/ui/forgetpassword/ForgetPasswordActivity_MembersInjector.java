/*
 * Fills the injectable fields of a ForgetPasswordActivity from four Dagger providers. The
 * constructor or the static create method stores the providers. Each injectMembers call then pulls
 * a value from every provider and assigns it, passing the three inherited fields to the
 * CallevikActivity injector and setting the presenter field itself.
 */
package com.callevik.android.ui.forgetpassword;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPasswordActivity_MembersInjector implements MembersInjector<ForgetPasswordActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ForgetPasswordPresenter<IForgetPasswordView>> forgetPasswordPresenterProvider;

  public ForgetPasswordActivity_MembersInjector(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ForgetPasswordPresenter<IForgetPasswordView>> forgetPasswordPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.forgetPasswordPresenterProvider = forgetPasswordPresenterProvider;
  }

  /**
   * Returns a new injector on every call, holding the four providers as given; no value is fetched
   * from them until injectMembers runs.
   */
  public static MembersInjector<ForgetPasswordActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ForgetPasswordPresenter<IForgetPasswordView>> forgetPasswordPresenterProvider) {
    return new ForgetPasswordActivity_MembersInjector(
        objectMapperProvider,
        preferencesProvider,
        mAnalyticsManagerProvider,
        forgetPasswordPresenterProvider);
  }

  @Override
  public void injectMembers(ForgetPasswordActivity instance) {
    // The three base-class fields go through the CallevikActivity injector first, then the
    // presenter field that only this screen has.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(
        instance, mAnalyticsManagerProvider.get());
    // Each provider's get() is called once per injection, so whether the activity receives a
    // shared or a fresh presenter depends on how that provider is scoped.
    injectForgetPasswordPresenter(instance, forgetPasswordPresenterProvider.get());
  }

  /**
   * It is static, so it can be called on its own. It writes the field directly, which needs
   * forgetPasswordPresenter to be visible within this package, and it does no null check, so a
   * null presenter is stored as is.
   */
  public static void injectForgetPasswordPresenter(
      ForgetPasswordActivity instance,
      ForgetPasswordPresenter<IForgetPasswordView> forgetPasswordPresenter) {
    instance.forgetPasswordPresenter = forgetPasswordPresenter;
  }
}
