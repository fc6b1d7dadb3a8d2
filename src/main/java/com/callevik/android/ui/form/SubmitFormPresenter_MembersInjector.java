/*
 * Fills the two field-injected members of SubmitFormPresenter. injectMembers takes one value from
 * each provider and passes it to the static setters, which SubmitFormPresenter_Factory also calls
 * directly after construction. The setters assign the presenter's package-private fields, which
 * works because this class is in the same package.
 */
package com.callevik.android.ui.form;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitFormPresenter_MembersInjector<V extends ISubmitForm>
    implements MembersInjector<SubmitFormPresenter<V>> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public SubmitFormPresenter_MembersInjector(Provider<Preferences> preferencesProvider, Provider<ObjectMapper> objectMapperProvider) {
    this.preferencesProvider = preferencesProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  public static <V extends ISubmitForm> MembersInjector<SubmitFormPresenter<V>> create(Provider<Preferences> preferencesProvider, Provider<ObjectMapper> objectMapperProvider) {
    return new SubmitFormPresenter_MembersInjector<V>(preferencesProvider, objectMapperProvider);
  }

  /**
   * Preferences are set before the object mapper, and both are read from their providers on every
   * call.
   */
  @Override
  public void injectMembers(SubmitFormPresenter<V> instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectObjectMapper(instance, objectMapperProvider.get());
  }

  public static <V extends ISubmitForm> void injectPreferences(SubmitFormPresenter<V> instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  public static <V extends ISubmitForm> void injectObjectMapper(SubmitFormPresenter<V> instance,
      ObjectMapper objectMapper) {
    instance.objectMapper = objectMapper;
  }
}
