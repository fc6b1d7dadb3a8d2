/*
 * Supplies the Context bound by ActivityModule.providesContext, either through the held module in
 * get() or through the static proxy with a module passed in.
 */
package com.callevik.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesContextFactory implements Factory<Context> {
    private final ActivityModule module;

    public ActivityModule_ProvidesContextFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        // The module method runs on each get(). checkNotNull turns a null into a
        // NullPointerException with this message instead of handing null to the graph.
        return Preconditions.checkNotNull(
                module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ActivityModule_ProvidesContextFactory create(ActivityModule module) {
        return new ActivityModule_ProvidesContextFactory(module);
    }

    /**
     * Proxies {@link ActivityModule#providesContext()}.
     */
    public static Context proxyProvidesContext(ActivityModule instance) {
        return Preconditions.checkNotNull(
                instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
