/*
 * Adapts ApplicationModule.providePreferences to the Factory interface. It passes the Context from
 * its provider to the module and rejects a null result with a NullPointerException carrying the
 * message below.
 */
package com.callevik.android.di.module;

import android.content.Context;

import com.callevik.android.types.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePreferencesFactory implements Factory<Preferences> {
    private final ApplicationModule module;

    /**
     * Asked afresh on each get(), so the factory itself holds no Context.
     */
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvidePreferencesFactory(
            ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Preferences get() {
        // Each call constructs a new Preferences, because the module does so and this method keeps
        // no reference.
        return Preconditions.checkNotNull(
                module.providePreferences(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvidePreferencesFactory create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvidePreferencesFactory(module, contextProvider);
    }

    /**
     * Proxies {@link ApplicationModule#providePreferences(Context)}.
     */
    public static Preferences proxyProvidePreferences(ApplicationModule instance, Context context) {
        // For callers that already hold the module and a Context.
        return Preconditions.checkNotNull(
                instance.providePreferences(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
