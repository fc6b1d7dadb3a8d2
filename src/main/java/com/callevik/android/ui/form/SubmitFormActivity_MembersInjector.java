/*
 * Dagger members injector that fills a SubmitFormActivity's injected fields from four providers.
 * The object mapper, preferences and analytics manager are set on fields of the CallevikActivity
 * base through that class's injector, and the typed submit-form presenter is set on the activity's
 * own field. create() builds the injector from the providers, and injectMembers() does the
 * injection. injectSubmitFormPresenter() is static, so it can set only the presenter on an
 * instance without the other three fields.
 */
package com.callevik.android.ui.form;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitFormActivity_MembersInjector implements MembersInjector<SubmitFormActivity> {
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  /**
   * Typed by ISubmitForm, so the presenter it supplies works against the view interface rather
   * than the concrete activity class.
   */
  private final Provider<SubmitFormPresenter<ISubmitForm>> submitFormPresenterProvider;

  public SubmitFormActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<SubmitFormPresenter<ISubmitForm>> submitFormPresenterProvider) {
    // Providers are only stored here; get() is not called until injectMembers runs, so each
    // injection asks the provider afresh.
    this.objectMapperProvider = objectMapperProvider;
    this.preferencesProvider = preferencesProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.submitFormPresenterProvider = submitFormPresenterProvider;
  }

  public static MembersInjector<SubmitFormActivity> create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<SubmitFormPresenter<ISubmitForm>> submitFormPresenterProvider) {
    return new SubmitFormActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider, submitFormPresenterProvider);
  }

  @Override
  public void injectMembers(SubmitFormActivity instance) {
    // Base-class fields are set through CallevikActivity's injector first, then the activity's own
    // presenter. Whether each Provider.get() call returns a new or a shared instance depends on
    // the binding's scope.
    CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
    CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    injectSubmitFormPresenter(instance, submitFormPresenterProvider.get());
  }

  /**
   * Writes the field directly, so submitFormPresenter must be visible to this package in
   * SubmitFormActivity.
   */
  public static void injectSubmitFormPresenter(SubmitFormActivity instance,
      SubmitFormPresenter<ISubmitForm> submitFormPresenter) {
    instance.submitFormPresenter = submitFormPresenter;
  }
}
