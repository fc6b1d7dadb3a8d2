/*
 * Fills a MigrationActivity's injected fields from four providers. The base-class ObjectMapper,
 * Preferences and AnalyticsManager go in through CallevikActivity_MembersInjector, then the
 * activity's own migration presenter. The static create method and the constructor are
 * interchangeable, and each injectMembers call pulls one value from every provider.
 */
package com.callevik.android.ui.migration;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.CallevikActivity_MembersInjector;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.types.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MigrationActivity_MembersInjector
        implements MembersInjector<MigrationActivity> {
    /**
     * Providers are kept rather than values, so each injectMembers call asks them afresh.
     */
    private final Provider<ObjectMapper> objectMapperProvider;

    private final Provider<Preferences> preferencesProvider;

    private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

    private final Provider<MigrationPresenter<IMigrationView>> migrationPresenterProvider;

    public MigrationActivity_MembersInjector(
            Provider<ObjectMapper> objectMapperProvider,
            Provider<Preferences> preferencesProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider,
            Provider<MigrationPresenter<IMigrationView>> migrationPresenterProvider) {
        this.objectMapperProvider = objectMapperProvider;
        this.preferencesProvider = preferencesProvider;
        this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
        this.migrationPresenterProvider = migrationPresenterProvider;
    }

    /**
     * Static shorthand for the constructor, taking the same four providers in the same order.
     */
    public static MembersInjector<MigrationActivity> create(
            Provider<ObjectMapper> objectMapperProvider,
            Provider<Preferences> preferencesProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider,
            Provider<MigrationPresenter<IMigrationView>> migrationPresenterProvider) {
        return new MigrationActivity_MembersInjector(
                objectMapperProvider,
                preferencesProvider,
                mAnalyticsManagerProvider,
                migrationPresenterProvider);
    }

    @Override
    public void injectMembers(MigrationActivity instance) {
        // Base-class fields are set before the activity's own field.
        CallevikActivity_MembersInjector.injectObjectMapper(instance, objectMapperProvider.get());
        CallevikActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
        CallevikActivity_MembersInjector.injectMAnalyticsManager(
                instance, mAnalyticsManagerProvider.get());
        injectMigrationPresenter(instance, migrationPresenterProvider.get());
    }

    /**
     * Writes the field directly, which is why the activity declares migrationPresenter without
     * private; it can also be called on its own to set only the presenter.
     */
    public static void injectMigrationPresenter(
            MigrationActivity instance, MigrationPresenter<IMigrationView> migrationPresenter) {
        instance.migrationPresenter = migrationPresenter;
    }
}
