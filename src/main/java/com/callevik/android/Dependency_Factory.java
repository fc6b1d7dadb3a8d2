/*
 * Dagger factory for Dependency that pulls a mapper from its provider on each get(). Each call
 * builds a new Dependency and so also replaces the static mapper that Dependency keeps.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Dependency_Factory implements Factory<Dependency> {
  private final Provider<ObjectMapper> objectMapperProvider;

  public Dependency_Factory(Provider<ObjectMapper> objectMapperProvider) {
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public Dependency get() {
    return new Dependency(objectMapperProvider.get());
  }

  public static Dependency_Factory create(Provider<ObjectMapper> objectMapperProvider) {
    return new Dependency_Factory(objectMapperProvider);
  }
}
