package com.callevik.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.apache.lucene.index.DirectoryReader;

/**
 * Builds the DirectoryReader through the module, using the application context.
 */
public final class ApplicationModule_GetIndexReaderFactory implements Factory<DirectoryReader> {
    private final ApplicationModule module;

    private final Provider<Context> applicationContextProvider;

    public ApplicationModule_GetIndexReaderFactory(ApplicationModule module, Provider<Context> applicationContextProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
    }

    /**
     * No caching here: each get() calls the module again. When the index cannot be opened the
     * module returns null, and checkNotNull then throws NullPointerException with this message.
     */
    @Override
    public DirectoryReader get() {
        return Preconditions.checkNotNull(
                module.getIndexReader(applicationContextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_GetIndexReaderFactory create(ApplicationModule module, Provider<Context> applicationContextProvider) {
        return new ApplicationModule_GetIndexReaderFactory(module, applicationContextProvider);
    }

    /**
     * Proxies {@link ApplicationModule#getIndexReader(Context)}.
     */
    public static DirectoryReader proxyGetIndexReader(ApplicationModule instance, Context context) {
        // Takes the context directly instead of a Provider. The same null check applies.
        return Preconditions.checkNotNull(
                instance.getIndexReader(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
