/*
 * Supplies the LocationManager from ApplicationModule.provideLocationManager, which takes a
 * Context. get() draws that Context from contextProvider at call time. proxyProvideLocationManager
 * takes both module and Context as arguments and applies the same null check.
 */
package com.callevik.android.di.module;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
    private final ApplicationModule module;

    /**
     * Read on every get() and never at construction, so the Context lookup waits until a
     * LocationManager is asked for.
     */
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideLocationManagerFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LocationManager get() {
        // A null from the module throws NullPointerException with this message rather than
        // reaching the graph.
        return Preconditions.checkNotNull(
                module.provideLocationManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideLocationManagerFactory create(ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideLocationManagerFactory(module, contextProvider);
    }

    /**
     * Proxies {@link ApplicationModule#provideLocationManager(Context)}.
     */
    public static LocationManager proxyProvideLocationManager(ApplicationModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideLocationManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
