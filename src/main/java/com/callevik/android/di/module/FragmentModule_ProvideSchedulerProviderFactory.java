/*
 * Supplies the SchedulerProvider from FragmentModule.provideSchedulerProvider, either through
 * get() on the held module or through the static proxy taking a module.
 */
package com.callevik.android.di.module;

import com.callevik.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideSchedulerProviderFactory implements Factory<SchedulerProvider> {
    private final FragmentModule module;

    public FragmentModule_ProvideSchedulerProviderFactory(FragmentModule module) {
        this.module = module;
    }

    @Override
    public SchedulerProvider get() {
        // Calls the module anew on each get(). checkNotNull throws NullPointerException with this
        // message if the module returns null.
        return Preconditions.checkNotNull(
                module.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * A static entry point equal to the constructor. The module is stored here and not called
     * until get().
     */
    public static FragmentModule_ProvideSchedulerProviderFactory create(FragmentModule module) {
        return new FragmentModule_ProvideSchedulerProviderFactory(module);
    }

    /**
     * Proxies {@link FragmentModule#provideSchedulerProvider()}.
     */
    public static SchedulerProvider proxyProvideSchedulerProvider(FragmentModule instance) {
        return Preconditions.checkNotNull(
                instance.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
