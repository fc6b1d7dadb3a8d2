/*
 * Wraps ActivityModule.provideIView in the Factory interface, so an injection graph can get the
 * activity as IView, and refuses a null result.
 */
package com.callevik.android.di.module;

import com.callevik.android.ui.base.IView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideIViewFactory implements Factory<IView> {
    private final ActivityModule module;

    public ActivityModule_ProvideIViewFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public IView get() {
        // Preconditions.checkNotNull throws a NullPointerException with this message if the module
        // returns null; nothing is cached here, so each call asks the module again.
        return Preconditions.checkNotNull(
                module.provideIView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ActivityModule_ProvideIViewFactory create(ActivityModule module) {
        return new ActivityModule_ProvideIViewFactory(module);
    }

    /**
     * Proxies {@link ActivityModule#provideIView()}.
     */
    public static IView proxyProvideIView(ActivityModule instance) {
        return Preconditions.checkNotNull(
                instance.provideIView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
