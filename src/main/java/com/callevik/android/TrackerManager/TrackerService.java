/*
 * Runs each time a tracker alarm fires, one intent at a time on the IntentService worker thread.
 * It reads the tracker JSON that TrackerUtilities.setAlarm puts under BUNDLE_KEY_TRACKERINFO and
 * reloads that tracker from the local database. Outside the tracker's time window it reschedules
 * the alarm and queues upload and end-of-day distance jobs. Inside the window, for a tracker that
 * is not OFF, it shows a location prompt, raises a stored per-tracker counter and records one
 * sample. The sample is built from the shared ApplicationFile.latestLocation and the network
 * helpers, and unsent samples are queued for upload when the counter reaches the submit interval.
 */
package com.callevik.android.TrackerManager;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.birbit.android.jobqueue.JobManager;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jobs.JobEndOFDayDistance;
import com.callevik.android.Jobs.JobSendTrackerBatch;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.enums.TrackerState;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.models.TrackerCount;
import com.callevik.android.models.TrackerData;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesNotification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.UUID;

public class TrackerService extends IntentService {

    public static final String WIFI = "WIFI Info";
    public static final String NETWORK_PROVIDER_NAME = "Network Provider Name";

    public TrackerService() {
        super("TrackerService");
    }

    /**
     * Returns an empty string unless there is a connected active network and Wi-Fi reports a
     * non-empty SSID. In that case the value is the Wi-Fi MAC address with a leading space, and
     * any double quotes are stripped.
     */
    public static String getCurrentSsid(Context context) {
        Log.d("Schedule Service", "getCurrentSsid");
        String ssid = "";
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager
                .getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            final WifiManager wifiManager = (WifiManager) context
                    .getSystemService(WIFI_SERVICE);
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null
                    && !TextUtils.isEmpty(connectionInfo.getSSID())) {
                ssid = " " + connectionInfo.getMacAddress();
            }
        }
        if (ssid != null) {
            ssid = ssid.replace("\"", "");
        }
        return ssid;
    }

    /*
     * Collects Wi-Fi name and MAC, mobile network type and operator name
     * and returns them as a Map
     */
    public static LinkedHashMap getNetworkInfo() {
        Log.d("Schedule Service", "getNetworkInfo");

        LinkedHashMap<String, String> networkInfoHashMap = new LinkedHashMap<>();

        ConnectivityManager connManager = (ConnectivityManager) ApplicationFile
                .getInstance().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // The "name" and "mac" keys are only added while Wi-Fi is connected or connecting.
        // Otherwise get("name") returns null, and String.valueOf turns that into the text "null"
        // in the stored sample.
        if (mWifi != null && mWifi.isAvailable() && mWifi.isConnectedOrConnecting()) {
            networkInfoHashMap.put("name", mWifi.getExtraInfo());

            String ssid = getCurrentSsid(ApplicationFile.getInstance());
            networkInfoHashMap.put("mac", ssid);
        }

        NetworkInfo mobile = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // "type" is always set: GPRS or EDGE gives "2g", and any other subtype, or no mobile
        // network at all, gives "3g".
        if (mobile != null && (mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
                || mobile.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE)) {
            networkInfoHashMap.put("type", "2g");
        } else {
            networkInfoHashMap.put("type", "3g");
        }

        // A connected WiMAX network overrides the earlier 2g/3g value with "4g".
        NetworkInfo mobile4g = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
        if (mobile4g != null && mobile4g.isAvailable() && mobile4g.isConnectedOrConnecting()) {
            networkInfoHashMap.put("type", "4g");
        }

        // On devices with telephony, "provider" combines the type and the operator name, for
        // example "3g - " followed by the operator name.
        if (ApplicationFile.getInstance().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            TelephonyManager telephonyManager = (TelephonyManager) ApplicationFile
                    .getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperatorName = telephonyManager.getNetworkOperatorName();
            if (networkInfoHashMap.get("type") != null) {
                networkInfoHashMap.put(
                        "provider",
                        networkInfoHashMap.get("type") + " - "
                                + networkOperatorName);
            } else {
                networkInfoHashMap.put("provider", networkOperatorName);
            }
        }

        return networkInfoHashMap;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Extras must be present. A null bundle throws here, and this line runs before the try
        // block, so the exception is not caught below.
        final String modelTrackerJson = intent.getExtras().getString("BUNDLE_KEY_TRACKERINFO");
        final JobManager jobManager = ApplicationFile.getInstance().getJobManager();
        // Nothing is collected or rescheduled while no user is logged in.
        if (ApplicationFile.getInstance().getPreferences().getLoggedInUserId() == null)
            return;
        try {

            ModelChat.sendDebugChat("Alarm set off for tracker : " + modelTrackerJson);
            ModelTracker tracker = ApplicationFile.getInstance().getObjectMapper().readValue(modelTrackerJson, ModelTracker.class);

            // The stored copy is used from here on, because the JSON in the intent is only the
            // snapshot taken when the alarm was set.
            ModelTracker retrivedTracker = ORMQueries.getTrackerWithDetails(tracker.getGroupId(), tracker.getTrackerId());
            if (retrivedTracker == null) {
                ModelChat.sendDebugChat("Tracker not found, must be deleted or may be an issue");
                // A tracker missing from the database only has its alarm cancelled. cancelAlarm
                // works from the snapshot because only the tracker id is needed to match the
                // pending intent.
                TrackerUtilities.cancelAlarm(tracker);
                return;
            }
            // Leaving the window ends the session. resetTracker cancels the repeating alarm and
            // schedules the next start time, so this branch runs once per window, not on every
            // tick.
            if (!TrackerUtilities.currentTimeLiesBetween(retrivedTracker)) {
                ModelChat.sendDebugChat("Cancelling Alarm for tracker -" + retrivedTracker.getName());
                TrackerUtilities.resetTracker(retrivedTracker);
                ModelGroup modelGroup = ORMQueries.getGroupById(retrivedTracker.getGroupId());

                if (modelGroup != null) {
                    // Samples still unsent from the finished window are flushed in one batch job.
                    final ArrayList<TrackerData> unsentTrackeDataIdsList = (ArrayList<TrackerData>) ORMQueries.getUnsentTrackers(retrivedTracker.getGroupId(), retrivedTracker.getTrackerId());
                    if (unsentTrackeDataIdsList != null && unsentTrackeDataIdsList.size() > 0) {
                        jobManager.addJobInBackground(new JobSendTrackerBatch(modelGroup, retrivedTracker, unsentTrackeDataIdsList));
                    }

                    // The end-of-day distance job gets all stored samples of this tracker in the
                    // group, not only the unsent ones.
                    final ArrayList<TrackerData> trackerDatasList = (ArrayList<TrackerData>) ORMQueries.getTrackerDataWithDetails(retrivedTracker.getGroupId(), retrivedTracker.getTrackerId());
                    if (trackerDatasList != null && trackerDatasList.size() > 0) {
                        jobManager.addJobInBackground(new JobEndOFDayDistance(retrivedTracker, modelGroup, trackerDatasList));
                    }
                } else {
                    ModelChat.sendDebugChat("Group not found for data submission");
                }

                return;
            }

            // An OFF tracker keeps its alarm but records nothing.
            if (retrivedTracker.getTrackerState().equals(TrackerState.OFF.toString()))
                return;

            ModelGroup group = ORMQueries.getGroupById(retrivedTracker.getGroupId());
            // The prompt is shown before the provider check, so it still appears when location
            // providers are disabled.
            UtilitiesNotification.showLocationPromptNotification(null, retrivedTracker, group);

            Log.d("Schedule Service", "gather tracker info");
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // getting GPS status
            Boolean isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            Boolean isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both GPS and network location disabled, the tick is skipped and the counter
            // below is left unchanged.
            if (!isGPSEnabled && !isNetworkEnabled)
                return;

            // The counter is stored as the read value plus one, whether the row is new or
            // existing. It is raised before the location check, so ticks without a location still
            // count toward the submit interval.
            int trackerCount = ORMQueries.getTrackerCount(retrivedTracker.getTrackerId());
            TrackerCount trackerCountObj;

            if (!(ORMQueries.getTrackerCountDao().idExists(retrivedTracker.getTrackerId()))) {
                trackerCountObj = new TrackerCount(retrivedTracker.getTrackerId(), trackerCount + 1);
                ORMQueries.getTrackerCountDao().create(trackerCountObj);
            } else {
                trackerCountObj = new TrackerCount(retrivedTracker.getTrackerId(), trackerCount + 1);
                ORMQueries.getTrackerCountDao().update(trackerCountObj);
            }

            // The location is not requested here; without a cached fix, the sample is skipped
            // after the counter has already moved.
            if (ApplicationFile.latestLocation == null)
                return;

            TrackerData trackerData = new TrackerData();
            trackerData.setClientDataId(UUID.randomUUID());
            trackerData.setLatitude(ApplicationFile.latestLocation.getLatitude());
            trackerData.setLongitude(ApplicationFile.latestLocation.getLongitude());
            // getNetworkInfo is queried twice, once for each field, so the Wi-Fi name and the
            // provider can come from slightly different moments.
            trackerData.setWifi(String.valueOf(getNetworkInfo().get("name")));
            trackerData.setProvider(ApplicationFile.latestLocation.getProvider());
            trackerData.setNetwork(String.valueOf(getNetworkInfo().get("provider")));
            trackerData.setTrackerId(retrivedTracker.getTrackerId());
            trackerData.setGroupId(retrivedTracker.getGroupId());
            trackerData.setSent(false);
            // Device time is written in ISO-like form with millis and a numeric zone offset, for
            // example 2024-01-01T09:30:00.000+0100 style.
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            final Date currDate = new Date();
            trackerData.setDeviceTime(formatter.format(currDate));
            trackerData.setAccuracy(ApplicationFile.latestLocation.getAccuracy());
            trackerData.setTrackingDate();
            ORMQueries.getTrackerDataDao().create(trackerData);
            ModelChat.sendDebugChat("Data Collected for tracker " + retrivedTracker.getName());

            Boolean isSendingTime = false;
            // A submit frequency of 0 uploads after every sample. Otherwise the integer ratio
            // submitFrequency / frequency sets the batch size: with 30 and 10 the ratio is 3, so
            // stored counts 3, 6, 9 trigger a send. The count is also reset to 0 here.
            if (retrivedTracker.getSubmitFrequency() == 0)
                isSendingTime = true;
            else
                isSendingTime = (trackerCount + 1) % (retrivedTracker.getSubmitFrequency() / retrivedTracker.getFrequency()) == 0;
            if (isSendingTime) {
                trackerCountObj.setCount(0);
                ORMQueries.getTrackerCountDao().update(trackerCountObj);
                // All unsent samples of the tracker are sent, including any left over from earlier
                // ticks.
                ArrayList<TrackerData> trackerDataList = (ArrayList<TrackerData>) ORMQueries.getUnsentTrackers(trackerData.getGroupId(), trackerData.getTrackerId());
                if (trackerDataList != null && trackerDataList.size() > 0) {
                    if (group != null && retrivedTracker != null) {
                        jobManager.addJobInBackground(new JobSendTrackerBatch(group, retrivedTracker, trackerDataList));
                    } else {
                        ModelChat.sendDebugChat("Issue Found Model Tracker or model group not found for data submission");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the try block, including JSON parsing and database errors, is
            // reported and the tick is dropped.
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
        }
    }

}
