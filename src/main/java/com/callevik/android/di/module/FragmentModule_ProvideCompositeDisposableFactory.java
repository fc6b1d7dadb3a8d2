/*
 * Supplies a CompositeDisposable from FragmentModule.provideCompositeDisposable, either through
 * get() on the module held here or through the static proxy given a module.
 */
package com.callevik.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class FragmentModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
    /**
     * The module whose method get() calls, fixed at construction.
     */
    private final FragmentModule module;

    public FragmentModule_ProvideCompositeDisposableFactory(FragmentModule module) {
        this.module = module;
    }

    @Override
    public CompositeDisposable get() {
        // This factory calls the module every time and keeps nothing, so whether each get() yields
        // a fresh CompositeDisposable is up to the module. A null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(
                module.provideCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FragmentModule_ProvideCompositeDisposableFactory create(FragmentModule module) {
        return new FragmentModule_ProvideCompositeDisposableFactory(module);
    }

    /**
     * Proxies {@link FragmentModule#provideCompositeDisposable()}.
     */
    public static CompositeDisposable proxyProvideCompositeDisposable(FragmentModule instance) {
        return Preconditions.checkNotNull(
                instance.provideCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
