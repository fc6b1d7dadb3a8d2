/*
 * Supplies the ObjectMapper from ApplicationModule.provideObjectMapper, either through get() on
 * the held module or through the static proxy with a module passed in.
 */
package com.callevik.android.di.module;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideObjectMapperFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public ObjectMapper get() {
        // The module method is called on every get(), with no caching here. A null result throws
        // NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.provideObjectMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same as the constructor, offered as a static entry point.
     */
    public static ApplicationModule_ProvideObjectMapperFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideObjectMapperFactory(module);
    }

    /**
     * Proxies {@link ApplicationModule#provideObjectMapper()}.
     */
    public static ObjectMapper proxyProvideObjectMapper(ApplicationModule instance) {
        return Preconditions.checkNotNull(
                instance.provideObjectMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
