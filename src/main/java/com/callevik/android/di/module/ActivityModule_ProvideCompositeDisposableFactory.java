/*
 * Supplies the activity's CompositeDisposable by delegating to
 * ActivityModule.provideCompositeDisposable on the module it was built with. get() serves the
 * graph, while the static proxy makes the same call on any module instance passed in, without a
 * factory object.
 */
package com.callevik.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class ActivityModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
    private final ActivityModule module;

    public ActivityModule_ProvideCompositeDisposableFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public CompositeDisposable get() {
        // Calls the module on every get(), and Preconditions.checkNotNull throws
        // NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(
                module.provideCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ActivityModule_ProvideCompositeDisposableFactory create(ActivityModule module) {
        return new ActivityModule_ProvideCompositeDisposableFactory(module);
    }

    /**
     * Proxies {@link ActivityModule#provideCompositeDisposable()}.
     */
    public static CompositeDisposable proxyProvideCompositeDisposable(ActivityModule instance) {
        return Preconditions.checkNotNull(
                instance.provideCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
