/*
 * Adapts ApplicationModule.provideContactHashmap to the Factory interface. It resolves a Context
 * from its provider on each get() and throws NullPointerException if the module returns null.
 */
package com.callevik.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.HashMap;

import javax.inject.Provider;

public final class ApplicationModule_ProvideContactHashmapFactory implements Factory<HashMap> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideContactHashmapFactory(
            ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public HashMap get() {
        // Each call yields a new empty HashMap, since the module creates one per call and nothing
        // here keeps it.
        return Preconditions.checkNotNull(
                module.provideContactHashmap(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideContactHashmapFactory create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideContactHashmapFactory(module, contextProvider);
    }

    /**
     * Proxies {@link ApplicationModule#provideContactHashmap(Context)}.
     */
    public static HashMap proxyProvideContactHashmap(ApplicationModule instance, Context context) {
        // Same null check as get(), but the caller supplies the module and Context directly
        // instead of through a provider.
        return Preconditions.checkNotNull(
                instance.provideContactHashmap(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
