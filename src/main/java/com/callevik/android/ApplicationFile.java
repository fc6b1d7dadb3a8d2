/*
 * Process-wide application object. On creation it starts Firebase and crash reporting, builds the
 * dependency graph and copies injected services into working fields. It then opens an on-disk
 * Lucene index and, for a logged-in user, schedules tracker and sync alarms. Other code reaches it
 * through the static instance set in the constructor and reads shared state from it: the object
 * mapper, preferences, job managers, contacts map, a schema-property cache and the last known
 * location. Location updates flow from the location manager into onLocationChanged, and search
 * callers get SearcherManager instances built on the single static IndexWriter.
 */
package com.callevik.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDex;

import com.birbit.android.jobqueue.JobManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.TrackerManager.TrackerUtilities;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.services.ReceiverSyncWithServer;
import com.callevik.android.di.component.ComponentFactory;
import com.callevik.android.di.component.application.ApplicationComponent;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesPermissions;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppConstants;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.log.Logger;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.search.SearcherManager;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

public class ApplicationFile extends Application implements LocationListener {
    /**
     * Single index writer for the whole process, opened in onCreate and read by the static search
     * helpers; null if opening failed.
     */
    private static IndexWriter indexWriter;
    /**
     * Set by the constructor, so getInstance works from the moment the framework builds the
     * application, before onCreate has injected any field.
     */
    private static ApplicationFile instance;
    public ArrayList<ModelContact> infoForNewGroupContact = new ArrayList<>();
    public ImageLoaderConfiguration config;
    public DisplayImageOptions defaultOptions;
    public ActivityAssociatedUserAndGroupList activityAssociatedUserAndGroupList;
    public HashMap contactsMap;
    /**
     * Last fix delivered to onLocationChanged; null until the first update arrives.
     */
    public static Location latestLocation;
    public HashMap<UUID, ModelChat> tempCachedModelChats;
    /**
     * Injected fields ending in Original are copied into the working fields in onCreate, right
     * after injection.
     */
    @Inject
    public ObjectMapper objectMapperOriginal;
    @Inject
    public HashMap contactsMapOriginal;
    @Inject
    @Named("jobManager")
    public JobManager jobManagerOriginal;
    @Inject
    @Named("syncServiceJobManager")
    public JobManager getSyncServiceJobManageOriginal;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    public Preferences preferencesOriginal;
    @Inject
    public FirebaseAnalytics firebaseAnalyticsOriginal;
    @Inject
    public LocationManager locationManagerOriginal;
    private LocationManager locationManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    private static SearcherManager searcherManager;
    private Context foreGroundContext;

    /**
     * String-keyed cache: put replaces any existing entry for the key, and get returns null for an
     * unknown key.
     */
    private HashMap<String, ModelSchemaProperty> modelSchemaPropertyHashMap = new HashMap<>();

    public void setModelSchemaProperty(String key, ModelSchemaProperty modelSchemaProperty) {
        this.modelSchemaPropertyHashMap.put(key, modelSchemaProperty);
    }

    public ModelSchemaProperty getModelSchemaProperty(String key) {
        return this.modelSchemaPropertyHashMap.get(key);

    }

    protected ApplicationComponent mApplicationComponent;

    public ApplicationFile() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase starts before anything else so crash reporting is active if later setup throws;
        // the catch below reports such an exception and rethrows it, so startup still fails.
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        Logger.disableLogging();
        try {
            Dexter.initialize(this);
            tempCachedModelChats = new HashMap<>();

            EasyImage.configuration(this)
                    .setImagesFolderName("Callevik")
                    .setCopyExistingPicturesToPublicLocation(true);

            // Building the component and injecting must come before the copies below, which would
            // otherwise read null fields.
            mApplicationComponent = ComponentFactory.createApplicationComponent(this);
            mApplicationComponent.inject(this);

            locationManager = locationManagerOriginal;

            jobManager = jobManagerOriginal;
            contactsMap = contactsMapOriginal;
            syncServiceJobManager = getSyncServiceJobManageOriginal;
            mFirebaseAnalytics = firebaseAnalyticsOriginal;
            // The writer comes first because the searcher manager is built on it.
            indexWriter = getIndexWriter(getApplicationContext());
            searcherManager = getSearcherManager(indexWriter);
            // Alarms and the image loader are skipped when no logged-in user id is stored.
            if (preferencesOriginal.getLoggedInUserId() != null) {
                UtilitiesApplication.logUserSessionForCrashlytics();
                setUpAlarms();
                ImageHelper.initImageLoader();
            }
        } catch (Exception e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            throw e;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before onCreate, so classes outside the main dex can load
        // during startup.
        MultiDex.install(this);

    }


    /**
     * When location permission is missing, the system prompt is shown only if at least one tracker
     * exists and no Dexter request is already running; the early return also skips the log line. A
     * grant starts updates, and a denial shows a toast and removes this listener. When permission
     * is already held, updates start whatever the tracker count.
     */
    public void checkPermissionAndStartLocationUpdates() {
        if (!UtilitiesPermissions.checkIfLocationPermissionGranted()) {
            try {
                List<ModelTracker> modelTracker = ORMQueries.getTrackerDao().queryForAll();//trackers list
                if (modelTracker.size() > 0) {
                    if (Dexter.isRequestOngoing())
                        return;
                    Dexter.checkPermissions(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                getInstance().startLocationUpdates();
                            } else {
                                UtilitiesView.showToastWithId(R.string.location_permission);
                                getInstance().stopLocationUpdates();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            // Continues straight to the system prompt without showing a rationale.
                            permissionToken.continuePermissionRequest();
                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        } else {
            getInstance().startLocationUpdates();
        }
        Log.d("Schedule Service", "Start Location Service");
    }

    /**
     * Registers this object for updates at most every 1000 ms or 3 metres, from the GPS and
     * network providers where present. In the GPS branch, if neither fine nor coarse permission is
     * held, the method returns before the network provider is registered.
     */
    public void startLocationUpdates() {
        if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 3, this);

        }
        if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 3, this);
        }
    }

    public void stopLocationUpdates() {
        // Removes this listener from every provider it was registered with.
        locationManager.removeUpdates(this);
    }

    /**
     * Cancelling each tracker's alarm before rescheduling keeps repeated calls from stacking
     * alarms and leaves trackers that are off with none.
     */
    public void setUpAlarms() {
        try {
            List<ModelTracker> modelTrackers = ORMQueries.getTrackerDao().queryForAll();
            for (ModelTracker modelTracker : modelTrackers) {
                TrackerUtilities.cancelAlarm(modelTracker);
                if (modelTracker.isTrackerStateOn()) {//schedule alarms only for the trackers whose state is on.
                    TrackerUtilities.scheduleAlarms(modelTracker);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Explicit, because since Android 8 an implicit broadcast does not reach a manifest receiver.
        Intent intent = new Intent("ServiceSync").setClass(this, ReceiverSyncWithServer.class);
        // The same request code with FLAG_UPDATE_CURRENT yields the same PendingIntent each time,
        // so AlarmManager replaces the earlier sync alarm instead of adding another. A trigger
        // time of 0 on the elapsed clock is already past, so the first sync fires at the system's
        // next opportunity.
        PendingIntent activityPendingIntent = PendingIntent.getBroadcast(this, AppConstants.REQUEST_CODE_SYNC_ALARM, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, 1000 * 60 * 10, activityPendingIntent); // 10 minute interval
    }

    /**
     * Opens the index in a lucene folder of the app's external files directory, creating it or
     * appending to it. The RAM buffer comes from the lucene_memory_size preference, 5.0 MB by
     * default; that string is parsed outside the try, so a non-numeric value throws to the caller.
     * A failure while opening the directory or writer is reported and null is returned.
     */
    public static IndexWriter getIndexWriter(Context context) {
        SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        StandardAnalyzer standardAnalyzer = new StandardAnalyzer(Version.LUCENE_44);
        IndexWriterConfig indexWriterConfig = new IndexWriterConfig(Version.LUCENE_44, standardAnalyzer);
        indexWriterConfig.setRAMBufferSizeMB(Double.valueOf(appPrefs.getString("lucene_memory_size", "5.0")));
        indexWriterConfig.setOpenMode(IndexWriterConfig.OpenMode.CREATE_OR_APPEND);
        IndexWriter indexWriter = null;
        try {
            FSDirectory fsDir = FSDirectory.open(new File(context.getExternalFilesDir(null), "lucene"));

            indexWriter = new IndexWriter(fsDir, indexWriterConfig);
        } catch (Exception e) {
            UtilitiesApplication.sendExceptionToFabric(e);
        }
        return indexWriter;
    }

    public static ApplicationFile getInstance() {
        return instance;
    }

    public static ApplicationFile get(Activity activity) {
        // Casts the activity's application, so this class must be the app's declared application.
        return (ApplicationFile) activity.getApplication();
    }

    /**
     * Wraps the given writer with deletes applied and the default searcher factory; a failure is
     * reported and null returned.
     */
    public SearcherManager getSearcherManager(IndexWriter indexWriter) {
        SearcherManager searcherManager = null;
        try {
            searcherManager = new SearcherManager(indexWriter, true, null);
        } catch (Exception e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
        }
        return searcherManager;
    }

    @Nullable
    public ObjectMapper getObjectMapper() {
        return objectMapperOriginal;
    }

    @Nullable
    public Preferences getPreferences() {
        return preferencesOriginal;
    }

    public HashMap getContactsMap() {
        return contactsMap;
    }

    public void setContactsMap(HashMap contactsMap) {
        this.contactsMap = contactsMap;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    /**
     * Both job managers are assigned in onCreate from the named injected instances; the getters
     * return null before that.
     */
    private JobManager jobManager;

    public synchronized JobManager getJobManager() {
        return jobManager;
    }

    private JobManager syncServiceJobManager;

    public synchronized JobManager getSyncServiceJobManager() {
        return syncServiceJobManager;
    }

    public void runOnMainThread(Runnable r)//It will run the runnable on main thread.
    {
        // Posts rather than runs, so even a caller already on the main thread gets the runnable
        // later, after the current message.
        new Handler(getMainLooper()).post(r);
    }


    public void runOnMainThreadWithDelay(Runnable r, long delay)//It will run the runnable on main thread.
    {
        new Handler(getMainLooper()).postDelayed(r, delay);
    }

    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }

    /**
     * Builds a new SearcherManager over the static writer on every call and refreshes it once; a
     * failure is reported and null returned.
     */
    public static SearcherManager getSearcherManager() {
        SearcherManager searcherManager = null;
        try {
            searcherManager = new SearcherManager(indexWriter, true, null);
            searcherManager.maybeRefresh();
        } catch (Exception e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
        }
        return searcherManager;
    }

    /**
     * Same as getSearcherManager, but first reopens the writer when it is null, using the context
     * stored by setForeGroundContext; that context must have been set for the reopen to work.
     */
    public static SearcherManager getSearcherManagerDuringException() {
        if (indexWriter == null)
            indexWriter = getIndexWriter(getInstance().foreGroundContext);
        SearcherManager searcherManager = null;
        try {
            searcherManager = new SearcherManager(indexWriter, true, null);
            searcherManager.maybeRefresh();
        } catch (Exception e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
        }
        return searcherManager;
    }

    public static IndexWriter getIndexWriter() {
        return indexWriter;
    }

    /**
     * Kept for the writer reopen in getSearcherManagerDuringException.
     */
    public void setForeGroundContext(Context foreGroundContext) {
        this.foreGroundContext = foreGroundContext;
    }

    public Context getForeGroundContext() {
        return foreGroundContext;
    }

    /**
     * Provider and status callbacks are left empty; only location changes are acted on.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("location update", "location update application file");
        latestLocation = location;

    }
}
