/*
 * Supplies application-wide bindings: the Application as itself and as an @ApplicationContext
 * Context, a lenient Jackson ObjectMapper, three named single-consumer JobManagers, the
 * LocationManager system service, Firebase Analytics, preferences, an analytics manager, a
 * per-injection HashMap and a nullable Lucene index reader. Each provider that takes a Context
 * asks for the @ApplicationContext binding. The three JobManager providers share
 * configureJobManager and differ only in the id, which names the queue and tags its log lines.
 */
package com.callevik.android.di.module;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.di.scope.ApplicationContext;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.types.Preferences;

import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.store.FSDirectory;

@dagger.Module
public class ApplicationModule {

    private final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @ApplicationContext
    @Provides
    Context provideContext() {
        return mApplication;
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    public ObjectMapper provideObjectMapper() {
        // Lenient JSON mapping. Reading {"id":1,"extra":2} into a type without an extra field
        // loads id and drops extra instead of throwing. An unresolvable subtype id does not fail
        // the read, and null fields are left out when writing.
        return new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE, false)
                .setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    @Provides
    @Singleton
    @Named("jobManager")
    public JobManager provideJobManager(@ApplicationContext Context context) {
        return configureJobManager("JobManager", context);
    }

    @Provides
    @Singleton
    @Named("syncServiceJobManager")
    public JobManager provideSyncServiceJobManager(@ApplicationContext Context context) {
        return configureJobManager("SyncJobManager", context);
    }

    @Provides
    @Singleton
    @Named("jobManagerForReportTransformation")
    public JobManager provideJobManagerForReportTransformation(@ApplicationContext Context context) {
        return configureJobManager("jobManagerForReportTransformation", context);
    }

    @Provides
    @Singleton
    public LocationManager provideLocationManager(@ApplicationContext Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }


    @Provides
    public FirebaseAnalytics provideFirebaseAnalytics(@ApplicationContext Context context) {
        // Unscoped, so every injection calls FirebaseAnalytics.getInstance again.
        return FirebaseAnalytics.getInstance(context);
    }


    @Provides
    @Singleton
    public Preferences providePreferences(@ApplicationContext Context context) {
        return new Preferences(context);
    }

    @Provides
    @Singleton
    public AnalyticsManager provideAnalyticsManager(@ApplicationContext Context context) {
        return new AnalyticsManager(context);
    }

    @Provides
    public HashMap provideContactHashmap(@ApplicationContext Context context) {
        // Unscoped, so each injection point receives its own new empty HashMap rather than a
        // shared one.
        return new HashMap();
    }

    @Provides
    @Singleton
    @Nullable
    public DirectoryReader getIndexReader(@ApplicationContext Context context) {
        // Starts as null so that a failed open falls through to return null, which the @Nullable
        // marking lets callers receive.
        DirectoryReader directoryReader = null;
        try {
            // Opens the Lucene index stored in the lucene folder under the app's external files
            // directory.
            directoryReader = IndexReader.open(FSDirectory.open(new File(context.getExternalFilesDir(null), "lucene")));
        } catch (IOException e) {
            // The failure is reported and printed, not rethrown, so consumers must treat a missing
            // index as null.
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
        }

        return directoryReader;
    }

    /**
     * Builds a JobManager whose id names its queue and tags its log lines. Minimum and maximum
     * consumer count are both 1, so one consumer runs the jobs of a manager one after another.
     * Each of the three named managers has its own consumer.
     */
    private JobManager configureJobManager(final String id, Context context) {
        Configuration configuration = new Configuration.Builder(context)
                .customLogger(new CustomLogger() {
                    private final String TAG = id;

                    @Override
                    public boolean isDebugEnabled() {
                        // Always true, so the queue library's debug messages reach d().
                        return true;
                    }

                    @Override
                    public void d(String text, Object... args) {
                        // Formats with String.format, so text "added %s" with one argument logs
                        // one line tagged with the manager's id.
                        Log.d(TAG, String.format(text, args));
                    }

                    @Override
                    public void e(Throwable t, String text, Object... args) {
                        Log.e(TAG, String.format(text, args), t);
                    }

                    @Override
                    public void e(String text, Object... args) {
                        Log.e(TAG, String.format(text, args));
                    }

                    @Override
                    public void v(String text, Object... args) {
                        Log.v(TAG, String.format(text, args));
                    }
                })
                .minConsumerCount(1)
                .maxConsumerCount(1)
                .loadFactor(1)
                .id(id)
                .build();
        return new JobManager(configuration);
    }

    /**
     * Accessors that match this module's bindings by type and qualifier; a component extending
     * this interface exposes them to dependent code.
     */
    public interface Exposes {

        Application application();

        @ApplicationContext
        Context context();

        ObjectMapper objectMapper();

        @Named("jobManager")
        JobManager jobManager();

        @Named("syncServiceJobManager")
        JobManager syncServiceJobManager();

        LocationManager locationManager();

        Preferences preferences();

        AnalyticsManager analyticsManager();

        @Nullable
        DirectoryReader getIndexReader();

        HashMap contactHashmap();

    }
}
