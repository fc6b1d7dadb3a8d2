/*
 * Dagger fills a FormSettingActivity from four providers. The object mapper, preferences and
 * analytics manager are set through CallevikActivity's injector helpers, and the presenter is
 * written straight into the activity's field. Each injectMembers call asks every provider again,
 * so the providers decide whether instances are shared.
 */
package com.callevik.android.ui.form.setting;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the activity's injected fields: first the three declared on CallevikActivity, then the
 * presenter.
 */
public final class FormSettingActivity_MembersInjector implements MembersInjector<FormSettingActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<FormSettingPresenter<IFormSetting>> formSettingPresenterProvider;

  public FormSettingActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<FormSettingPresenter<IFormSetting>> formSettingPresenterProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.formSettingPresenterProvider = formSettingPresenterProvider;
  }

  /**
   * Static equivalent of the constructor with the same provider order: object mapper, preferences,
   * analytics, presenter.
   */
  public static MembersInjector<FormSettingActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<FormSettingPresenter<IFormSetting>> formSettingPresenterProvider) {
    return new FormSettingActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, formSettingPresenterProvider);
  }

  @Override
  public void injectMembers(FormSettingActivity instance) {
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    // onCreate reads both preferences and the presenter, so this injection has to have run before
    // it.
    injectFormSettingPresenter(instance, formSettingPresenterProvider.get());
  }

  public static void injectFormSettingPresenter(FormSettingActivity instance,
      FormSettingPresenter<IFormSetting> formSettingPresenter) {
    // A direct field write, which is why formSettingPresenter in the activity cannot be private.
    instance.formSettingPresenter = formSettingPresenter;
  }
}
