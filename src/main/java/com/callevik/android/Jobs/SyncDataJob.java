/*
 * Pulls pending notifications from the server in pages and passes each one to
 * SPGCMListenerService.digestData. start launches the daily token refresh job once, then queues
 * this job only when the sync job manager is empty. onRun calls fetchNotification, which runs one
 * Rx chain per page: pick a start id, request up to MAX_NOTIFICATION_SIZE items, digest them, and
 * call itself again while pages come back full. After the last page it plays the notification
 * sound at most once. The queue never retries a failed run.
 */
package com.callevik.android.Jobs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.j256.ormlite.stmt.QueryBuilder;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceNotification;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelNotification;
import com.callevik.android.services.SPGCMListenerService;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import retrofit2.Response;

/**
 * Job to sync notifications from the server
 */
public class SyncDataJob extends Job {

    public final static int PRIORITY = 1;
    /**
     * Page size sent as limit; a page that reaches this size triggers another fetch.
     */
    private static final int MAX_NOTIFICATION_SIZE = 5;

    public SyncDataJob() {
        // Waits for network and is persisted across restarts.
        super(new Params(PRIORITY).requireNetwork().persist());
    }

    /**
     * start the sync job
     */
    public static void start() {
        //If the gcm refresh job is not started yet then start it
        if (It.isFalse(ApplicationFile.getInstance().getPreferences().isSyncDailyRefreshJob())) {
            // The flag is set before queueing, so repeated start calls add the daily job only
            // while the stored preference is still false.
            ApplicationFile.getInstance().getPreferences().setSyncDailyRefreshJob(true);
            ApplicationFile.getInstance().getJobManager().addJobInBackground(new SyncDailyGCMRefreshJob());
        }
        //Creating new job
        final SyncDataJob syncDataJob = new SyncDataJob();
        //Queue the job in background
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                //Add the job only if no other job is running
                if (ApplicationFile.getInstance().getSyncServiceJobManager().count() == 0) {
                    ApplicationFile.getInstance().getSyncServiceJobManager().addJobInBackground(syncDataJob);
                }
                //End process
                return null;
            }

            @Override
            protected void onPostExecute(Void aBoolean) {
                super.onPostExecute(aBoolean);
            }
        };
        try {
            // Failures from execute are logged and swallowed.
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns where the next page starts, with second sent as inclusive. The oldest unprocessed
     * stored notification is used while its failCount is at most 10, and each pick adds one to it;
     * for example, failCount 10 is picked and becomes 11, and from then on the preference id is
     * used with inclusive false. Newer unprocessed rows are never looked at while that oldest row
     * exists.
     */
    public static Pair<UUID, Boolean> getLastNotificationId() {
        UUID notificationId = null;
        boolean allTaken = false;
        try {
            QueryBuilder<ModelNotification, UUID> queryBuilder = ORMQueries.getModelNotificationDao().queryBuilder();
            ModelNotification modelNotification = queryBuilder.orderBy("timestamp", true).where().eq("processed", false).queryForFirst();
            if (modelNotification == null || modelNotification.getFailCount() > 10) {
                notificationId = ApplicationFile.getInstance().getPreferences().getLastNotificationIdPref();
                allTaken = false;
            } else {
                notificationId = modelNotification.getNotificationId();
                allTaken = true;
                // Counting each pick means a notification that is never processed stops being the
                // start point after a bounded number of syncs.
                modelNotification.setFailCount(modelNotification.getFailCount() + 1);
                ORMQueries.getModelNotificationDao().update(modelNotification);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // On a database error the request goes out without an id.
            notificationId = null;
            allTaken = false;
        }
        return new Pair<>(notificationId, allTaken);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {
            //Notifications
            fetchNotification();
        } catch (Exception e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
            // Rethrown after reporting; shouldReRunOnThrowable then ends the job.
            throw e;
        }
    }

    @Override
    protected void onCancel(int i, Throwable throwable) {

    }

    @Nullable
    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // No retry; the next sync needs another start call.
        return new RetryConstraint(false);
    }

    private static void fetchNotification() {
        // Offline: the sync is skipped without error.
        if (It.isFalse(UtilitiesApplication.checkIfInternetAvailable())) {
            return;
        }
        // Without a stored user token nothing is fetched.
        if (ApplicationFile.getInstance().getPreferences() == null || ApplicationFile.getInstance().getPreferences().getLoggedInUserToken() == null
                || ApplicationFile.getInstance().getPreferences().getLoggedInUserToken().isEmpty()) {
            return;
        }
        // No scheduler is set, so the whole chain, including each recursive page, runs on the
        // calling thread.
        Observable.just(1).flatMap(new Function<Integer, ObservableSource<SPResult>>() {
            @Override
            public io.reactivex.ObservableSource<SPResult> apply(@NonNull Integer integer) throws Exception {
                ServiceInterfaceNotification serviceInterface = RetrofitFactory.getInstance().create(ServiceInterfaceNotification.class);
                Pair<UUID, Boolean> lastNotificationIdInfo = getLastNotificationId();
                HashMap<String, Object> hashMap = new HashMap<>();
                // Retrofit refuses a null @QueryMap value: with no id yet (fresh login) the first page is asked for.
                if (lastNotificationIdInfo.first != null) hashMap.put("id", lastNotificationIdInfo.first);
                // inclusive comes from getLastNotificationId; true means the id is a stored, still
                // unprocessed notification.
                hashMap.put("inclusive", lastNotificationIdInfo.second);
                hashMap.put("deviceType", "ANDROID");
                hashMap.put("limit", MAX_NOTIFICATION_SIZE);
                Response<SPResult> response = RetrofitFactory.handleRequestSync(serviceInterface.getNotifications(hashMap));
                // Only a body with status 0 counts as success.
                if (response.body() != null && response.body().getStatus() == 0) {
                    Logger.d("fetchNotification", "API success");
                    return Observable.just(response.body());
                } else {
                    Logger.d("fetchNotification", "API fail");
                }
                // Any other reply becomes an empty SPResult, so the chain reaches the conversion
                // step instead of failing.
                return Observable.just(new SPResult());
            }
        }).flatMap(new Function<SPResult, ObservableSource<List<ModelNotification>>>() {
            @Override
            public ObservableSource<List<ModelNotification>> apply(@NonNull SPResult spResult) throws Exception {
                // A null or empty array leads to an empty list, which ends paging and plays no
                // sound.
                ModelNotification[] mModelNotifications = ApplicationFile.getInstance().getObjectMapper().convertValue(spResult.getResponse(), ModelNotification[].class);
                if (mModelNotifications != null && mModelNotifications.length != 0) {
                    return Observable.fromIterable(Arrays.asList(mModelNotifications))
                            .map(new Function<ModelNotification, ModelNotification>() {
                                @Override
                                public ModelNotification apply(@NonNull ModelNotification mModelNotification) throws Exception {
                                    try {
                                    //Login notifications only update the last notification id
                                    if (String.valueOf(mModelNotification.getType()).equals("LOGIN")) {
                                        // LOGIN items are not digested; they only move the stored
                                        // start id forward.
                                        ApplicationFile.getInstance().getPreferences().setLastNotificationIdPref(mModelNotification.getNotificationId());
                                    } else {
                                        // Repacks the notification as string fields in a Bundle
                                        // for digestData, with from_sync set to true.
                                        Bundle dataBundle = new Bundle();
                                        dataBundle.putString("data", mModelNotification.getData());
                                        dataBundle.putString("from", String.valueOf(mModelNotification.getFrom()));
                                        dataBundle.putString("notificationId", String.valueOf(mModelNotification.getNotificationId()));
                                        dataBundle.putString("type", mModelNotification.getType());
                                        dataBundle.putBoolean("from_sync", true);
                                        if (mModelNotification.getMiscellaneous() != null) {
                                            try {
                                                // miscellaneous is passed as JSON text; if
                                                // serialisation fails the key is simply left out.
                                                dataBundle.putString("miscellaneous", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(mModelNotification.getMiscellaneous()));
                                            } catch (JsonProcessingException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        Log.d("notification data", String.valueOf(dataBundle.get("data")));
                                        // Set before digesting, so processed records whether the
                                        // id had been handled earlier; the sound check later skips
                                        // those.
                                        mModelNotification.setProcessed(ORMQueries.alreadyProcessed(mModelNotification.getNotificationId()));
                                        //digest and process data
                                        SPGCMListenerService.digestData(dataBundle, ApplicationFile.getInstance(), ApplicationFile.getInstance().getObjectMapper(),
                                                ApplicationFile.getInstance().getPreferences());
                                    }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // A failure yields a new empty ModelNotification, so the
                                        // item still counts toward the page size and paging is not
                                        // cut short.
                                        return new ModelNotification();
                                    }
                                    return mModelNotification;
                                }
                            }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends ModelNotification>>() {
                                @Override
                                public io.reactivex.ObservableSource<? extends ModelNotification> apply(@NonNull Throwable throwable) throws Exception {
                                    // An error ends the stream with one empty item, so the list
                                    // holds the items so far plus one and may fall below the page
                                    // size.
                                    throwable.printStackTrace();
                                    return Observable.just(new ModelNotification());
                                }
                            }).toList().toObservable();
                } else {
                    return Observable.just(new ArrayList<ModelNotification>());
                }
            }
        }).subscribe(new Consumer<List<ModelNotification>>() {
            @Override
            public void accept(@NonNull List<ModelNotification> notifications) throws Exception {
                // A full page may mean more items are waiting, so fetch again and let
                // getLastNotificationId pick the new start; for example, 5 items lead to another
                // call, while 3 items end the sync.
                if (notifications.size() != 0 && notifications.size() >= MAX_NOTIFICATION_SIZE) {
                    Logger.d("fetchNotification", "JOB CONTINUED AGAIN");
                    fetchNotification();
                } else {
                    Logger.d("fetchNotification", "JOB END");
                    // Only the final, shorter page is checked for sound, and at most one sound
                    // plays.
                    boolean shouldPushNotification = false;
                    if (It.isNotEmptyList(notifications)) {
                        for (ModelNotification modelNotification : notifications) {
                            // A notification qualifies when it was not processed before, its type
                            // is not silent, sound is not muted and it was not sent by the
                            // logged-in user; once one qualifies, the rest are skipped.
                            if (It.isFalse(shouldPushNotification)
                                    && It.isFalse(modelNotification.isProcessed())
                                    && It.isFalse(shouldNotPlaySoundForTypes(modelNotification.getType()))
                                    && It.isFalse(ApplicationFile.getInstance().getPreferences().isSoundMuteOfNotificationPref())
                                    && It.isFalse(ApplicationFile.getInstance().getPreferences().getLoggedInUserId().equals(modelNotification.getFrom()))) {
                                shouldPushNotification = true;
                            }
                        }
                        if (shouldPushNotification) {//Play notification sound
                            UtilitiesNotification.playNotificationSound();
                        }
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Errors are reported and swallowed, so onRun completes normally.
                throwable.printStackTrace();
                UtilitiesApplication.sendExceptionToFabric(new Exception(throwable));
            }
        });
    }

    /**
     * The listed types are silent; any other type, including one not named here, may play a sound.
     */
    private static boolean shouldNotPlaySoundForTypes(String notificationType) {
        boolean shouldNotSound = false;
        switch (notificationType) {
            case "USER_UPDATED":
            case "USER_PROFILE_UPDATED":
            case "NEW_GROUP_IMAGE":
            case "NEW_USER_IMAGE":
            case "MEDIA_REMOVED":
            case "MEDIA_ADDED":
            case "TRACKER_REMOVED":
            case "TRACKER_ADDED":
            case "TRACKER_EDITED":
            case "TRACKER_STARTED":
            case "TRACKER_STOPPED":
            case "LIKE_ADDED":
            case "LIKE_REMOVED":
            case "MEMBER_EDITED":
            case "POST_ADDED":
            case "POST_DELETED":
            case "MODULE_ADDED":
            case "MODULE_REMOVED":
            case "FORM_ARCHIVED":
            case "BULK_FORM_ARCHIVED":
            case "CANCEL_INVITATION":
            case "FORCED_UPDATE":
            case "NAVIGATION_NODE_CREATED":
            case "NAVIGATION_NODE_DELETED":
            case "NAVIGATION_NODE_UPDATED":
            case "DIRECTORY_ADDED":
            case "DIRECTORY_DELETED":
            case "TAG_ASSOCIATED_WITH_GROUP":
            case "TAG_DISSOCIATED_FROM_GROUP":
            case "FAVORITE_NAVIGATION_NODE_DELETED":
                shouldNotSound = true;
                break;
        }
        return shouldNotSound;
    }
}
