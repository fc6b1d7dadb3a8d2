/*
 * Supplies AnalyticsManager instances for dependency injection. Each get() asks the Context
 * provider for a value and builds a new manager; create() is a static shorthand for the
 * constructor.
 */
package com.callevik.android.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL") public final class AnalyticsManager_Factory
        implements Factory<AnalyticsManager> {
  private final Provider<Context> mApplicationContextProvider;

  public AnalyticsManager_Factory(Provider<Context> mApplicationContextProvider) {
    this.mApplicationContextProvider = mApplicationContextProvider;
  }

  @Override
  public AnalyticsManager get() {
    return new AnalyticsManager(mApplicationContextProvider.get());
  }

  public static AnalyticsManager_Factory create(Provider<Context> mApplicationContextProvider) {
    return new AnalyticsManager_Factory(mApplicationContextProvider);
  }
}
