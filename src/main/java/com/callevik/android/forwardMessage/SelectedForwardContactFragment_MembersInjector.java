/*
 * Assigns a SelectedForwardContactFragment its object mapper, preferences and analytics manager.
 * On each injectMembers call it takes one value from each of three Dagger providers and passes it
 * to the base-fragment setters.
 */
package com.callevik.android.forwardMessage;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectedForwardContactFragment_MembersInjector implements MembersInjector<SelectedForwardContactFragment> {
    /**
     * Set once in the constructor; get() is called on each every time injectMembers runs.
     */
    private final Provider<ObjectMapper> objectMapperProvider;

    private final Provider<Preferences> preferencesProvider;

    private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

    public SelectedForwardContactFragment_MembersInjector(Provider<ObjectMapper> objectMapperProvider,
            Provider<Preferences> preferencesProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider) {
        this.objectMapperProvider = objectMapperProvider;
        this.preferencesProvider = preferencesProvider;
        this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    }

    public static MembersInjector<SelectedForwardContactFragment> create(
            Provider<ObjectMapper> objectMapperProvider, Provider<Preferences> preferencesProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider) {
        return new SelectedForwardContactFragment_MembersInjector(objectMapperProvider, preferencesProvider, mAnalyticsManagerProvider);
    }

    @Override
    public void injectMembers(SelectedForwardContactFragment instance) {
        // Uses BaseFragment_MembersInjector rather than the activity's base injector; a provider
        // that throws stops the later assignments.
        BaseFragment_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
        BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
        BaseFragment_MembersInjector.injectMAnalyticsManager(instance, mAnalyticsManagerProvider.get());
    }
}
