/*
 * Implements the application component by wiring ApplicationModule's factories. initialize creates
 * one provider per cached binding, while context, application, the contact map and Firebase
 * analytics are requested from the module on every call. Cached providers are wrapped in
 * DoubleCheck, so each object is built on its first get() and then shared by accessors and
 * injections for the component's life. The inject methods hand those objects to the members
 * injectors of the application class and the listener service, and Builder insists on a module
 * before construction.
 */
package com.callevik.android.di.component.application;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.birbit.android.jobqueue.JobManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.callevik.android.ApplicationFile;
import com.callevik.android.ApplicationFile_MembersInjector;
import com.callevik.android.Jobs.FetchFormMasterDataFromServerJob;
import com.callevik.android.Jobs.FetchGroupInfoFromServerJob;
import com.callevik.android.Jobs.FirstFieldConfigurationJob;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.di.module.ApplicationModule;
import com.callevik.android.di.module.ApplicationModule_GetIndexReaderFactory;
import com.callevik.android.di.module.ApplicationModule_ProvideAnalyticsManagerFactory;
import com.callevik.android.di.module.ApplicationModule_ProvideApplicationFactory;
import com.callevik.android.di.module.ApplicationModule_ProvideContactHashmapFactory;
import com.callevik.android.di.module.ApplicationModule_ProvideContextFactory;
import com.callevik.android.di.module.ApplicationModule_ProvideFirebaseAnalyticsFactory;
import com.callevik.android.di.module.ApplicationModule_ProvideJobManagerFactory;
import com.callevik.android.di.module.ApplicationModule_ProvideLocationManagerFactory;
import com.callevik.android.di.module.ApplicationModule_ProvideObjectMapperFactory;
import com.callevik.android.di.module.ApplicationModule_ProvidePreferencesFactory;
import com.callevik.android.di.module.ApplicationModule_ProvideSyncServiceJobManagerFactory;
import com.callevik.android.services.SPGCMListenerService;
import com.callevik.android.services.SPGCMListenerService_MembersInjector;
import com.callevik.android.types.Preferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.HashMap;

import javax.inject.Provider;

import org.apache.lucene.index.DirectoryReader;

public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Cached per component through DoubleCheck; objectMapper() and both inject methods read the
     * same instance.
     */
    private Provider<ObjectMapper> provideObjectMapperProvider;

    private Provider<LocationManager> provideLocationManagerProvider;

    /**
     * Kept so the unscoped bindings can call the module's provide methods directly each time they
     * are asked for.
     */
    private ApplicationModule applicationModule;

    private Provider<JobManager> provideSyncServiceJobManagerProvider;

    private Provider<JobManager> provideJobManagerProvider;

    /**
     * Only Builder.build reaches this, after verifying the module is set, so initialize never sees
     * a null module.
     */
    private DaggerApplicationComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Not cached: each call asks the module anew, passing a context that is itself fetched fresh.
     */
    private FirebaseAnalytics getFirebaseAnalytics() {
        return ApplicationModule_ProvideFirebaseAnalyticsFactory.proxyProvideFirebaseAnalytics(applicationModule, context());
    }

    /**
     * The context factory is created first because the preferences, location, job manager,
     * analytics and index reader factories take it as an argument; swapping that order would hand
     * them null.
     */
    private void initialize(final Builder builder) {
        this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(builder.applicationModule);
        // DoubleCheck defers creation, so no preferences, object mapper, location manager or job
        // manager is built here; each is made on its first get().
        this.providePreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvidePreferencesFactory.create(builder.applicationModule, provideContextProvider));
        this.provideObjectMapperProvider = DoubleCheck.provider(ApplicationModule_ProvideObjectMapperFactory.create(builder.applicationModule));
        this.provideLocationManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideLocationManagerFactory.create(builder.applicationModule, provideContextProvider));
        this.applicationModule = builder.applicationModule;
        this.provideSyncServiceJobManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideSyncServiceJobManagerFactory.create(builder.applicationModule, provideContextProvider));
        this.provideJobManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideJobManagerFactory.create(builder.applicationModule, provideContextProvider));
        this.provideAnalyticsManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideAnalyticsManagerFactory.create(builder.applicationModule, provideContextProvider));
        // The index reader is likewise opened only when getIndexReader() or another consumer first
        // asks, then reused.
        this.getIndexReaderProvider = DoubleCheck.provider(ApplicationModule_GetIndexReaderFactory.create(builder.applicationModule, provideContextProvider));
    }

    @Override
    public void inject(ApplicationFile applicationFile) {
        injectApplicationFile(applicationFile);
    }

    @Override
    public void inject(SPGCMListenerService application) {
        injectSPGCMListenerService(application);
    }

    @Override
    public void inject(FetchFormMasterDataFromServerJob fetchFormMasterDataFromServerJob) {

    }

    @Override
    public void inject(FetchGroupInfoFromServerJob fetchGroupInfoFromServerJob) {

    }

    @Override
    public void inject(FirstFieldConfigurationJob firstFieldConfigurationJob) {

    }

    @Override
    public Context context() {
        // Goes through the module on every call; the provider field wraps the same factory but is
        // only passed to other factories.
        return ApplicationModule_ProvideContextFactory.proxyProvideContext(applicationModule);
    }

    @Override
    public Application application() {
        return ApplicationModule_ProvideApplicationFactory.proxyProvideApplication(applicationModule);
    }

    @Override
    public ObjectMapper objectMapper() {
        return provideObjectMapperProvider.get();
    }

    @Override
    public LocationManager locationManager() {
        return provideLocationManagerProvider.get();
    }

    @Override
    public HashMap contactHashmap() {
        // Built anew on each call from the module and the current context, so
        // injectApplicationFile and other callers get separate results unless the module itself
        // caches.
        return ApplicationModule_ProvideContactHashmapFactory.proxyProvideContactHashmap(applicationModule, context());
    }

    @Override
    public Preferences preferences() {
        return providePreferencesProvider.get();
    }

    @Override
    public AnalyticsManager analyticsManager() {
        return provideAnalyticsManagerProvider.get();
    }

    @Override
    public DirectoryReader getIndexReader() {
        return getIndexReaderProvider.get();
    }

    /**
     * jobManager() and syncServiceJobManager() are served by separate factory methods and separate
     * caches, so each keeps its own single instance.
     */
    @Override
    public JobManager jobManager() {
        return provideJobManagerProvider.get();
    }

    @Override
    public JobManager syncServiceJobManager() {
        return provideSyncServiceJobManagerProvider.get();
    }

    /**
     * Sets eight members in order. The cached ones are the same objects the accessors return,
     * while the contact map and Firebase analytics are fetched fresh for this call. Any provider
     * not yet used creates its object here.
     */
    private ApplicationFile injectApplicationFile(ApplicationFile instance) {
        ApplicationFile_MembersInjector.injectPreferencesOriginal(instance, providePreferencesProvider.get());
        ApplicationFile_MembersInjector.injectObjectMapperOriginal(instance, provideObjectMapperProvider.get());
        ApplicationFile_MembersInjector.injectContactsMapOriginal(instance, contactHashmap());
        ApplicationFile_MembersInjector.injectLocationManagerOriginal(instance, provideLocationManagerProvider.get());
        ApplicationFile_MembersInjector.injectFirebaseAnalyticsOriginal(instance, getFirebaseAnalytics());
        ApplicationFile_MembersInjector.injectGetSyncServiceJobManageOriginal(instance, provideSyncServiceJobManagerProvider.get());
        ApplicationFile_MembersInjector.injectJobManagerOriginal(instance, provideJobManagerProvider.get());
        ApplicationFile_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
    }

    /**
     * Gives the listener service only the shared object mapper and preferences.
     */
    private SPGCMListenerService injectSPGCMListenerService(SPGCMListenerService instance) {
        SPGCMListenerService_MembersInjector.injectObjectMapper(instance, provideObjectMapperProvider.get());
        SPGCMListenerService_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
        return instance;
    }

    /**
     * Collects the one required module before the component can exist.
     */
    public static final class Builder {
        private ApplicationModule applicationModule;

        private Builder() {
        }

        public ApplicationComponent build() {
            // Fails with IllegalStateException naming the module class when applicationModule(...)
            // was never called.
            if (applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerApplicationComponent(this);
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            // Rejects null at once, so a bad module shows up here rather than during initialize.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }
    }

    /**
     * Declared after Builder yet filled in initialize like the other fields; where a field sits in
     * the class does not change that.
     */
    private ApplicationModule_ProvideContextFactory provideContextProvider;
    private Provider<AnalyticsManager> provideAnalyticsManagerProvider;
    private Provider<Preferences> providePreferencesProvider;
    private Provider<DirectoryReader> getIndexReaderProvider;
}
