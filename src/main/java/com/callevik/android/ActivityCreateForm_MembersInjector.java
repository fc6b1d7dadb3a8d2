/*
 * Fills the activity's inherited dependencies: each injectMembers call takes a value from each
 * provider and passes it, in the same order every time, to CallevikActivity_MembersInjector's
 * static setters.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger MembersInjector that fills the three fields declared on CallevikActivity for this screen.
 */
public final class ActivityCreateForm_MembersInjector
        implements
        MembersInjector<ActivityCreateForm> {

    private final Provider<ObjectMapper> objectMapperProvider;
    private final Provider<Preferences> preferencesProvider;
    private final Provider<AnalyticsManager> mAnalyticsManagerProvider;


    public ActivityCreateForm_MembersInjector ( Provider<ObjectMapper> objectMapperProvider,
            Provider<Preferences> preferencesProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider ) {
        this.objectMapperProvider = objectMapperProvider;
        this.preferencesProvider = preferencesProvider;
        this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    }


    /**
     * Static factory that gives the same result as the constructor.
     */
    public static MembersInjector<ActivityCreateForm> create ( Provider<ObjectMapper> objectMapperProvider,
            Provider<Preferences> preferencesProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider ) {
        return new ActivityCreateForm_MembersInjector( objectMapperProvider,
                preferencesProvider,
                mAnalyticsManagerProvider );
    }


    @Override
    public void injectMembers ( ActivityCreateForm instance ) {
        CallevikActivity_MembersInjector.injectObjectMapper( instance, objectMapperProvider.get() );
        CallevikActivity_MembersInjector.injectPreferences( instance, preferencesProvider.get() );
        CallevikActivity_MembersInjector.injectMAnalyticsManager( instance, mAnalyticsManagerProvider.get() );
    }
}
