/*
 * Assigns a SelectedForwardActivity its object mapper, preferences and analytics manager. On every
 * injectMembers call it pulls one value from each of three Dagger providers and passes it to the
 * base-activity setters. The providers are fixed when the injector is built, either directly or
 * through create, and are never replaced.
 */
package com.callevik.android.forwardMessage;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fields SelectedForwardActivity inherits from its base activity by delegating to
 * CallevikActivity_MembersInjector. This activity adds no injected fields of its own.
 */
public final class SelectedForwardActivity_MembersInjector implements MembersInjector<SelectedForwardActivity> {
    /**
     * Queried once per injectMembers call; whether repeated calls yield the same object depends on
     * how the provider is bound.
     */
    private final Provider<ObjectMapper> objectMapperProvider;

    private final Provider<Preferences> preferencesProvider;

    private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

    public SelectedForwardActivity_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
            Provider<Preferences> preferencesProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider) {
        this.objectMapperProvider = objectMapperProvider;
        this.preferencesProvider = preferencesProvider;
        this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    }

    /**
     * Factory used in place of the constructor; it returns the injector typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<SelectedForwardActivity> create(
            Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider) {
        return new SelectedForwardActivity_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
    }

    @Override
    public void injectMembers(SelectedForwardActivity instance) {
        // Runs mapper, preferences, then analytics; if a provider's get() throws, the fields after
        // it are left unassigned.
        CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
        CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
        CallevikActivity_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    }
}
