/*
 * Sets three dependencies on an ActivityTrackerInfo, the object mapper, the preferences and the
 * analytics manager, each taken from its own Provider. The providers are fixed when the injector
 * is built, and each call to injectMembers asks all three for a value again.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ActivityTrackerInfo. The three injected members are declared on
 * CallevikActivity, so each one is set through that class's injector.
 */
public final class ActivityTrackerInfo_MembersInjector implements MembersInjector<ActivityTrackerInfo> {
    private final Provider<ObjectMapper> objectMapperProvider;

    private final Provider<Preferences> preferencesProvider;

    private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

    public ActivityTrackerInfo_MembersInjector(Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
        this.objectMapperProvider = objectMapperProvider;
        this.preferencesProvider = preferencesProvider;
        this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    }

    /**
     * Static factory that only forwards the three providers to the constructor. No provider is
     * queried until injectMembers runs.
     */
    public static MembersInjector<ActivityTrackerInfo> create(Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
        return new ActivityTrackerInfo_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
    }

    @Override
    public void injectMembers(ActivityTrackerInfo instance) {
        // Each get() runs once per injection. Whether it returns a fresh or a shared object
        // depends on how the binding behind that provider is scoped.
        CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
        CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
        CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    }
}
