/*
 * Dagger MembersInjector for ActivityCreateDirectory. It keeps three providers and, on each
 * injectMembers call, takes a value from every provider and hands it to the matching
 * CallevikActivity_MembersInjector helper. createDirectory and onSpinnerItemClick read
 * objectMapper, so injection must happen before those run.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies the injected fields of ActivityCreateDirectory. All three fields are declared on
 * CallevikActivity and are set through its static helpers.
 */
public final class ActivityCreateDirectory_MembersInjector
        implements MembersInjector<ActivityCreateDirectory> {
    private final Provider<ObjectMapper> objectMapperProvider;

    private final Provider<Preferences> preferencesProvider;

    private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

    public ActivityCreateDirectory_MembersInjector(
            Provider<ObjectMapper> objectMapperProvider,
            Provider<Preferences> preferencesProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider) {
        this.objectMapperProvider = objectMapperProvider;
        this.preferencesProvider = preferencesProvider;
        this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<ActivityCreateDirectory> create(
            Provider<ObjectMapper> objectMapperProvider,
            Provider<Preferences> preferencesProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider) {
        return new ActivityCreateDirectory_MembersInjector(
                objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
    }

    /**
     * Calls get() on each provider per injection, so whether instances are shared depends on the
     * providers' scopes; fields are set in the order object mapper, preferences, analytics
     * manager.
     */
    @Override
    public void injectMembers(ActivityCreateDirectory instance) {
        CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
        CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
        CallevikActivity_MembersInjector.injectMAnalyticsManager(
                instance, mAnalyticsManagerProvider.get());
    }
}
