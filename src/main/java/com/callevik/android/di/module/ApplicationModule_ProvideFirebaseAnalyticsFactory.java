/*
 * Builds FirebaseAnalytics through ApplicationModule.provideFirebaseAnalytics, feeding it a
 * Context from a second provider. That Context is fetched only when get() runs, not when the
 * factory is made. The static proxy skips the provider and takes the Context directly from the
 * caller.
 */
package com.callevik.android.di.module;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideFirebaseAnalyticsFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public FirebaseAnalytics get() {
        // The order is contextProvider.get() first, then the module call. A null result throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideFirebaseAnalytics(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideFirebaseAnalyticsFactory create(ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideFirebaseAnalyticsFactory(module, contextProvider);
    }

    /**
     * Proxies {@link ApplicationModule#provideFirebaseAnalytics(Context)}.
     */
    public static FirebaseAnalytics proxyProvideFirebaseAnalytics(ApplicationModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideFirebaseAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
