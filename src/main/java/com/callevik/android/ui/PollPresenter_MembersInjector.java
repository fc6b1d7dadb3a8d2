/*
 * Sets PollPresenter's two injected fields, objectMapper and mPreferences. They are filled either
 * from providers through injectMembers, or directly through the static helpers that
 * PollPresenter_Factory calls after construction. The helpers assign the fields directly, which
 * only works because those fields are non-private and in the same package.
 */
package com.callevik.android.ui;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PollPresenter_MembersInjector<V extends IPollView> implements MembersInjector<PollPresenter<V>> {
    private final Provider<ObjectMapper> objectMapperProvider;

    private final Provider<Preferences> mPreferencesProvider;

    public PollPresenter_MembersInjector(Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> mPreferencesProvider) {
        this.objectMapperProvider = objectMapperProvider;
        this.mPreferencesProvider = mPreferencesProvider;
    }

    public static <V extends IPollView> MembersInjector<PollPresenter<V>> create(
            Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> mPreferencesProvider) {
        return new PollPresenter_MembersInjector<V>(objectMapperProvider, mPreferencesProvider);
    }

    @Override
    public void injectMembers(PollPresenter<V> instance) {
        // Each call asks both providers for values again and overwrites whatever the fields held.
        injectObjectMapper(instance, objectMapperProvider.get());
        injectMPreferences(instance, mPreferencesProvider.get());
    }

    public static <V extends IPollView> void injectObjectMapper(PollPresenter<V> instance, ObjectMapper objectMapper) {
        instance.objectMapper = objectMapper;
    }

    public static <V extends IPollView> void injectMPreferences(PollPresenter<V> instance, Preferences mPreferences) {
        instance.mPreferences = mPreferences;
    }
}
