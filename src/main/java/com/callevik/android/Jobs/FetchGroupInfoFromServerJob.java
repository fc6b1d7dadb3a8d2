/*
 * Refreshes every locally stored group from the server. For each group it requests the group info,
 * deletes the group's stored directories and saves the returned data, then stores its navigation
 * nodes and marks those whose ids are in the favourite list. startService enqueues the work with
 * that list, and onHandleWork runs it after first showing a foreground notification on Android O
 * and later. The RxJava chain has no scheduler, so requests and writes run one group after another
 * on the job's worker thread. Errors from a request or from saving are caught per group, so the
 * remaining groups are still processed.
 */
package com.callevik.android.Jobs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class FetchGroupInfoFromServerJob extends JobIntentService {

    /**
     * The integer constant JOB_ID used to specify JOB ID
     */
    private static final int JOB_ID = 1000;
    /**
     * Differs from the master data job's notification id, so the two sync notifications can be
     * shown at the same time.
     */
    private static final int NOTIF_ID = 9898;
    /**
     * Extra key for the serializable list of favourite navigation node ids.
     */
    private static final String FAV_NODES_LIST = "FAV_NODES_LIST";

    @Override
    public void onCreate() {
        super.onCreate();
        ((ApplicationFile) getApplication()).getApplicationComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        stopForegroundService();
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // On Android O and later the service becomes foreground before the long synchronous work
        // starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService();
        }

        Logger.d("FetchGroupInfoFromServerJob", "Job Started");
        List<UUID> favoriteNodes = null;
        try {
            // A missing list yields null. If anything in this block throws, the whole refresh runs
            // again with no favourites.
            favoriteNodes = (List<UUID>) intent.getSerializableExtra(FAV_NODES_LIST);
            startUploadJob(favoriteNodes);
        } catch (Exception e) {
            e.printStackTrace();
            startUploadJob(null);
        }
    }

    private void startUploadJob(List<UUID> favoriteNodes) {
        fetchAndSaveModelGroupInfoFromServer(this.getApplicationContext(), favoriteNodes);
    }

    /**
     * Fetches the info of every stored group from the server and saves it locally,
     * marking the navigation nodes that are in the favourite list.
     */
    private void fetchAndSaveModelGroupInfoFromServer(final Context context, final List<UUID> favNodeUUIdList) {

        final ServiceInterfaceGroupApi serviceInterfaceGroupApi = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);

        // Shows the message only when the given context is an ActivityChatScreen.
        if (It.isFalse(UtilitiesApplication.checkIfInternetAvailable()) && context instanceof ActivityChatScreen) {
            ((ActivityChatScreen) context).showNoNetworkMessage();
        }

        // A null result is treated as no groups, so the chain completes at once without any
        // request.
        ArrayList<ModelGroup> groupList = ORMQueries.getGroups();
        if (It.isNull(groupList)) {
            groupList = new ArrayList<>();
        }

        // With no subscribeOn or observeOn, each step runs synchronously inside subscribe, so this
        // method returns only after every group has been fetched and saved.
        Observable.fromIterable(groupList)
                .flatMap(new Function<ModelGroup, Observable<SPResult>>() {
                    @Override
                    public Observable<SPResult> apply(ModelGroup modelGroup) throws Exception {
                        // Called once per group, before that group's request.
                        UtilitiesApplication.dismissProgressBar();
                        Response<SPResult> response;
                        try {
                            Call<SPResult> call = serviceInterfaceGroupApi.getGroupInfo(modelGroup.getGroupId());
                            response = RetrofitFactory.handleRequestSync(call);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.d("FetchGroupInfoFromServerJob", "API error");
                            // A request that throws becomes an empty SPResult instead of an error
                            // in the stream.
                            return Observable.just(new SPResult());
                        }
                        // Only a non-null body with status 0 is passed on; any other reply also
                        // becomes an empty result.
                        if (response.body() != null && response.body().getStatus() == 0) {
                            Logger.d("FetchGroupInfoFromServerJob", "API success");
                            return Observable.just(response.body());
                        } else {
                            Logger.d("FetchGroupInfoFromServerJob", "API fail");
                            return Observable.just(new SPResult());
                        }
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends SPResult>>() {
                    // Catches errors that escape the first flatMap; the rest of the stream is
                    // replaced by a single empty result, so groups not yet reached are not
                    // fetched.
                    @Override
                    public ObservableSource<? extends SPResult> apply(Throwable throwable) throws Exception {
                        if (It.isFalse(UtilitiesApplication.checkIfInternetAvailable())) {
                            if (context instanceof ActivityChatScreen) {
                                ((ActivityChatScreen) context).showNoNetworkMessage();
                            }
                        }
                        throwable.printStackTrace();
                        Logger.d("FetchGroupInfoFromServerJob", "API error");
                        return Observable.just(new SPResult());
                    }
                })
                .flatMap(new Function<SPResult, Observable<ModelGroup>>() {
                    @Override
                    public Observable<ModelGroup> apply(SPResult spResult) throws Exception {
                        // When the conversion yields null, the group is skipped without touching
                        // the database.
                        ModelGroup modelGroup = ApplicationFile.getInstance().getObjectMapper().convertValue(spResult.getResponse(), ModelGroup.class);
                        if (modelGroup == null) {
                            return Observable.empty();
                        }
                        try {
                            // The group's directories are deleted before the fresh group info is
                            // saved.
                            ORMQueries.deleteAllDirectories(modelGroup.getGroupId());
                            ORMQueries.saveCompleteGroupInfo(modelGroup, true, false);
                            if (UtilitiesArray.notBlank(modelGroup.getNavigationNodes())) {
                                for (NavigationNode navigationNode : modelGroup.getNavigationNodes()) {
                                    // A node is marked favourite only when the list is non-blank
                                    // and contains its node id; every node is then created in the
                                    // dashboard node table.
                                    if (UtilitiesArray.notBlank(favNodeUUIdList)) {
                                        if (favNodeUUIdList.contains(navigationNode.getNodeId())) {
                                            navigationNode.setFavoriteNode(true);
                                        }
                                    }
                                    ORMQueries.getDashBoardNodeDao().create(navigationNode);
                                }
                            }
                        } catch (Exception e) {
                            // A save error is printed and the group is still emitted, so later
                            // groups continue.
                            e.printStackTrace();
                        }
                        Logger.d("FetchGroupInfoFromServerJob", "Job group");
                        return Observable.just(modelGroup);
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends ModelGroup>>() {
            // Errors escaping the save step end the stream with one empty ModelGroup.
            @Override
            public ObservableSource<? extends ModelGroup> apply(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                Logger.d("FetchGroupInfoFromServerJob", "Job group");
                return Observable.just(new ModelGroup());
            }
        }).toList().subscribe(new Consumer<List<ModelGroup>>() {
            // The collected groups are not used; the list only signals completion.
            @Override
            public void accept(List<ModelGroup> modelGroups) throws Exception {
                Logger.d("FetchGroupInfoFromServerJob", "Job errorred");

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.d("FetchGroupInfoFromServerJob", "Job error");
                throwable.printStackTrace();
            }
        });

    }

    /**
     * Creates the low-importance "Mute" channel and calls startForeground under NOTIF_ID, printing
     * any error. onHandleWork calls this only on O and later, so the else branch is not reached
     * from there.
     */
    private void startForegroundService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Context context = ApplicationFile.getInstance().getApplicationContext();
                int currentNightMode = context.getResources().getConfiguration().uiMode;

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("Mute", "Group Sync", NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("Shows notifications");
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
                NotificationCompat.Builder notificationCompatBuilder = getNotification();
                Notification notification = notificationCompatBuilder.build();
                startForeground(NOTIF_ID, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startNotification(getNotification());
        }
    }

    private void startNotification(NotificationCompat.Builder notificationCompatBuilder) {
        NotificationManager notificationManager = (NotificationManager) ApplicationFile.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = notificationCompatBuilder.build();
        // Assigning the flags replaces the builder's flags with auto-cancel and insistent.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        if (notificationManager != null) {
            notificationManager.notify(NOTIF_ID, notification);
        }
    }

    private NotificationCompat.Builder getNotification() {
        Context context = ApplicationFile.getInstance().getApplicationContext();
        int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;

        // No content title is set; the big text style supplies "Syncing" as the expanded title.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Mute");

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle("Syncing");

        builder.setContentText(getString(R.string.fetching_group_details));

        builder.setContentIntent(null);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setStyle(bigTextStyle);


        // The accent colour is used only in a reported non-night mode; otherwise the colour is
        // white.
        if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccentDark));
        } else {
            builder.setColor(ApplicationFile.getInstance().getResources().getColor(R.color.white));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(R.drawable.ic_notification_icon);
        } else {
            builder.setSmallIcon(R.drawable.notification_icon);
        }

        return builder;
    }

    private void stopForegroundService() {
        stopForeground(true);
    }

    /**
     * Enqueues a refresh with the given favourite ids; the ArrayList is serializable and is read
     * back as a List in onHandleWork.
     */
    public static void startService(Context context, ArrayList<UUID> favNodesId) {
        Intent intent = new Intent(context, FetchGroupInfoFromServerJob.class);
        intent.putExtra(FAV_NODES_LIST, favNodesId);
        enqueueWork(context, FetchGroupInfoFromServerJob.class, JOB_ID, intent);
    }

}
