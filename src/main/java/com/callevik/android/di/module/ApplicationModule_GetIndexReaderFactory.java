package com.callevik.android.di.module;

import android.content.Context;

import androidx.annotation.Nullable;

import dagger.internal.Factory;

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
     * module returns null, and get() hands that null on.
     */
    @Override
    @Nullable
    public DirectoryReader get() {
        return module.getIndexReader(applicationContextProvider.get());
    }

    public static ApplicationModule_GetIndexReaderFactory create(ApplicationModule module, Provider<Context> applicationContextProvider) {
        return new ApplicationModule_GetIndexReaderFactory(module, applicationContextProvider);
    }

    /**
     * Proxies {@link ApplicationModule#getIndexReader(Context)}.
     */
    @Nullable
    public static DirectoryReader proxyGetIndexReader(ApplicationModule instance, Context context) {
        // Takes the context directly instead of a Provider, and hands a null on the same way.
        return instance.getIndexReader(context);
    }
}
