/*
 * Supplies the SchedulerProvider from ActivityModule.provideSchedulerProvider in two ways: get()
 * uses the module held here, and the static proxy takes the module as an argument. Both refuse a
 * null result.
 */
package com.callevik.android.di.module;

import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideSchedulerProviderFactory implements Factory<SchedulerProvider> {
    private final ActivityModule module;

    public ActivityModule_ProvideSchedulerProviderFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public SchedulerProvider get() {
        // Nothing is cached here, so each get() asks the module again. A null from it ends in a
        // NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ActivityModule_ProvideSchedulerProviderFactory create(ActivityModule module) {
        return new ActivityModule_ProvideSchedulerProviderFactory(module);
    }

    /**
     * Proxies {@link ActivityModule#provideSchedulerProvider()}.
     */
    public static SchedulerProvider proxyProvideSchedulerProvider(ActivityModule instance) {
        return Preconditions.checkNotNull(
                instance.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
