/*
 * Dagger factory that builds a new FilterColumnAdapter on each get(), using the context its
 * provider returns at that moment. create is the static way to obtain the factory.
 */
package com.callevik.android.ui.filter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterColumnAdapter_Factory implements Factory<FilterColumnAdapter> {
  private final Provider<Context> contextProvider;

  public FilterColumnAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FilterColumnAdapter get() {
    return new FilterColumnAdapter(contextProvider.get());
  }

  public static FilterColumnAdapter_Factory create(Provider<Context> contextProvider) {
    return new FilterColumnAdapter_Factory(contextProvider);
  }
}
