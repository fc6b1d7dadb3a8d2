/*
 * Adapts ApplicationModule.provideJobManagerForReportTransformation to the Factory interface.
 * get() obtains a Context from its provider and asks the module for the JobManager with id
 * jobManagerForReportTransformation. A null result throws NullPointerException, and the static
 * proxy repeats this with caller-supplied arguments.
 */
package com.callevik.android.di.module;

import android.content.Context;

import com.birbit.android.jobqueue.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideJobManagerForReportTransformationFactory implements Factory<JobManager> {
    private final ApplicationModule module;

    /**
     * Queried on every get(), so this factory stores no Context of its own.
     */
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideJobManagerForReportTransformationFactory(
            ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public JobManager get() {
        // No caching: each call makes the module build and configure a new JobManager, so any
        // sharing of one instance has to come from outside this class.
        return Preconditions.checkNotNull(
                module.provideJobManagerForReportTransformation(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideJobManagerForReportTransformationFactory create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideJobManagerForReportTransformationFactory(
                module, contextProvider);
    }

    /**
     * Proxies {@link ApplicationModule#provideJobManagerForReportTransformation(Context)}.
     */
    public static JobManager proxyProvideJobManagerForReportTransformation(
            ApplicationModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideJobManagerForReportTransformation(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
