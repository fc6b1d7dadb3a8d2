/*
 * Supplies AppPreferenceHelper instances to the dependency graph, building each one from the
 * Context given by the injected provider.
 */
package com.callevik.android.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferenceHelper_Factory implements Factory<AppPreferenceHelper> {
  private final Provider<Context> contextProvider;

  public AppPreferenceHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Creates a new helper on every call; any sharing of instances is left to the component's
   * scoping.
   */
  @Override
  public AppPreferenceHelper get() {
    return new AppPreferenceHelper(contextProvider.get());
  }

  public static AppPreferenceHelper_Factory create(Provider<Context> contextProvider) {
    return new AppPreferenceHelper_Factory(contextProvider);
  }
}
