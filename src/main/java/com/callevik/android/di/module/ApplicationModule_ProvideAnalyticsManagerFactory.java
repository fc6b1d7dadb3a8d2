/*
 * Adapts ApplicationModule.provideAnalyticsManager to the Factory interface. get() pulls a Context
 * from the injected provider, passes it to the module and rejects a null result. The static proxy
 * does the same for a caller that already holds the module and a context.
 */
package com.callevik.android.di.module;

import android.content.Context;

import com.callevik.android.analytics.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
    private final ApplicationModule module;

    /**
     * Supplies the Context handed to the module; it is queried on each get(), not captured once.
     */
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideAnalyticsManagerFactory(
            ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AnalyticsManager get() {
        // Not cached: because the module builds a new AnalyticsManager each time, two get() calls
        // return two separate instances.
        return Preconditions.checkNotNull(
                module.provideAnalyticsManager(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideAnalyticsManagerFactory create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideAnalyticsManagerFactory(module, contextProvider);
    }

    /**
     * Proxies {@link ApplicationModule#provideAnalyticsManager(Context)}.
     */
    public static AnalyticsManager proxyProvideAnalyticsManager(
            ApplicationModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideAnalyticsManager(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
