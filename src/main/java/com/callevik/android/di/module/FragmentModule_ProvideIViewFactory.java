/*
 * Wraps FragmentModule.provideIView in the Factory interface. It hands out the fragment as IView
 * and turns a null result into a NullPointerException.
 */
package com.callevik.android.di.module;

import com.callevik.android.ui.base.IView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideIViewFactory implements Factory<IView> {
    private final FragmentModule module;

    public FragmentModule_ProvideIViewFactory(FragmentModule module) {
        this.module = module;
    }

    @Override
    public IView get() {
        // No caching here; each call asks the module again, which returns the same fragment field
        // every time.
        return Preconditions.checkNotNull(module.provideIView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FragmentModule_ProvideIViewFactory create(FragmentModule module) {
        return new FragmentModule_ProvideIViewFactory(module);
    }

    /**
     * Proxies {@link FragmentModule#provideIView()}.
     */
    public static IView proxyProvideIView(FragmentModule instance) {
        // Static form for a caller that holds the module directly.
        return Preconditions.checkNotNull(
                instance.provideIView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
