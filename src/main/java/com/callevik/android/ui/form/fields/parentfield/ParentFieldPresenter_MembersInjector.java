/*
 * Sets the object mapper field on a ParentFieldPresenter that already exists, taking a value from
 * its provider on each injectMembers call.
 */
package com.callevik.android.ui.form.fields.parentfield;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentFieldPresenter_MembersInjector<V extends IParentFieldView> implements MembersInjector<ParentFieldPresenter<V>> {
  private final Provider<ObjectMapper> objectMapperProvider;

  public ParentFieldPresenter_MembersInjector(Provider<ObjectMapper> objectMapperProvider) {
    this.objectMapperProvider = objectMapperProvider;
  }

  public static <V extends IParentFieldView> MembersInjector<ParentFieldPresenter<V>> create(
      Provider<ObjectMapper> objectMapperProvider) {
    return new ParentFieldPresenter_MembersInjector<V>(objectMapperProvider);
  }

  @Override
  public void injectMembers(ParentFieldPresenter<V> instance) {
    injectObjectMapper(instance, objectMapperProvider.get());
  }

  /**
   * Assigns the field directly, so ParentFieldPresenter.objectMapper must be reachable from this
   * package; the factory also calls this right after construction.
   */
  public static <V extends IParentFieldView> void injectObjectMapper(
      ParentFieldPresenter<V> instance, ObjectMapper objectMapper) {
    instance.objectMapper = objectMapper;
  }
}
