/*
 * Adapts ApplicationModule.provideSyncServiceJobManager to the Factory interface. get() feeds the
 * Context from its provider to the module, which builds a single-consumer JobManager with id
 * SyncJobManager. A null result throws NullPointerException.
 */
package com.callevik.android.di.module;

import android.content.Context;

import com.birbit.android.jobqueue.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSyncServiceJobManagerFactory implements Factory<JobManager> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideSyncServiceJobManagerFactory(
            ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public JobManager get() {
        // Nothing is cached, so two calls yield two JobManagers that carry the same id; this class
        // does not share one instance.
        return Preconditions.checkNotNull(
                module.provideSyncServiceJobManager(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideSyncServiceJobManagerFactory create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideSyncServiceJobManagerFactory(
                module, contextProvider);
    }

    /**
     * Proxies {@link ApplicationModule#provideSyncServiceJobManager(Context)}.
     */
    public static JobManager proxyProvideSyncServiceJobManager(
            ApplicationModule instance, Context context) {
        // Static variant that takes the module and Context directly, with the same null check.
        return Preconditions.checkNotNull(
                instance.provideSyncServiceJobManager(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
