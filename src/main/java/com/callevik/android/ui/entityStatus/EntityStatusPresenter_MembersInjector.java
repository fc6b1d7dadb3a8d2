/*
 * Sets the ObjectMapper field on an already constructed EntityStatusPresenter, either from the
 * held provider through injectMembers or directly through the static injectObjectMapper, which the
 * factory also calls.
 */
package com.callevik.android.ui.entityStatus;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntityStatusPresenter_MembersInjector<V extends IEntityStatusView> implements MembersInjector<EntityStatusPresenter<V>> {
  private final Provider<ObjectMapper> objectMapperProvider;

  public EntityStatusPresenter_MembersInjector(Provider<ObjectMapper> objectMapperProvider) {
    this.objectMapperProvider = objectMapperProvider;
  }

  public static <V extends IEntityStatusView> MembersInjector<EntityStatusPresenter<V>> create(
      Provider<ObjectMapper> objectMapperProvider) {
    return new EntityStatusPresenter_MembersInjector<V>(objectMapperProvider);
  }

  @Override
  public void injectMembers(EntityStatusPresenter<V> instance) {
    injectObjectMapper(instance, objectMapperProvider.get());
  }

  /**
   * Writes straight into the presenter's objectMapper field, so that field must stay visible to
   * this package; a null argument is stored as is.
   */
  public static <V extends IEntityStatusView> void injectObjectMapper(
      EntityStatusPresenter<V> instance, ObjectMapper objectMapper) {
    instance.objectMapper = objectMapper;
  }
}
