/*
 * Supplies the JobManager from ApplicationModule.provideJobManager. get() first asks
 * contextProvider for a Context and passes it to the module. The static proxy instead takes both
 * module and Context from the caller.
 */
package com.callevik.android.di.module;

import android.content.Context;

import com.birbit.android.jobqueue.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideJobManagerFactory implements Factory<JobManager> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideJobManagerFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public JobManager get() {
        // Each get() fetches the Context again and calls the module again, so whether the same
        // JobManager comes back is up to the module. A null result is refused with
        // NullPointerException.
        return Preconditions.checkNotNull(
                module.provideJobManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideJobManagerFactory create(ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideJobManagerFactory(module, contextProvider);
    }

    /**
     * Proxies {@link ApplicationModule#provideJobManager(Context)}.
     */
    public static JobManager proxyProvideJobManager(ApplicationModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideJobManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
