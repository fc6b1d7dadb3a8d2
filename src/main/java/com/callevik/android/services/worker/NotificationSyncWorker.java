/*
 * Runs a data sync as a WorkManager job and then schedules its own next run, forming a repeating
 * chain with roughly two minutes between the end of one run and the start of the next. startJob
 * builds a one-time request that needs a connected network, waits INTERVAL_TIME_IN_MILLISECONDS,
 * and is enqueued under the unique name TAG. If the sync throws, doWork returns failure without
 * rescheduling, so the chain stops until something calls startJob again.
 */
package com.callevik.android.services.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.callevik.android.Jobs.SyncDataJob;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.utils.date.DateUtil;
import com.callevik.android.utils.log.Logger;

import java.util.concurrent.TimeUnit;

public class NotificationSyncWorker extends Worker {

    public static final String TAG = "NotificationSyncWorker";
    /**
     * 1000 × 60 × 2 = 120000 ms, which is two minutes.
     */
    public static final long INTERVAL_TIME_IN_MILLISECONDS = 1000 * 60 * 2;

    public NotificationSyncWorker(@NonNull Context context,
                            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {

        try{
            // The pattern prints day, short month name, year and a 12-hour time with an AM/PM
            // marker.
            Logger.d(TAG, " Start time - " + DateUtil.getFormattedString("dd MMM yyyy hh:mm a", System.currentTimeMillis()));

            // If this throws, neither the end-time log nor the rescheduling runs, and the worker
            // reports failure.
            SyncDataJob.start();

            Logger.d(TAG, " End time - " + DateUtil.getFormattedString("dd MMM yyyy hh:mm a", System.currentTimeMillis()));
            // schedule the next run
            startJob();
        } catch (Exception e){
            e.printStackTrace();
            // A failure result is final for this request; WorkManager does not retry it.
            return Result.failure();
        }

        return Result.success();
    }

    /**
     * Errors while building or enqueueing are caught and reported, never thrown to the caller.
     */
    public static void startJob() {
        try{

            OneTimeWorkRequest notificationSyncJobRequest =
                    new OneTimeWorkRequest.Builder(NotificationSyncWorker.class)
                            .addTag(TAG)
                            .setConstraints(
                                    new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                                            .build())
                            .setInitialDelay(INTERVAL_TIME_IN_MILLISECONDS, TimeUnit.MILLISECONDS)
                            .build();

            // REPLACE cancels any unfinished work already enqueued under this name, so repeated
            // calls leave only the newest request.
            WorkManager.getInstance().enqueueUniqueWork(
                    TAG,
                    ExistingWorkPolicy.REPLACE,
                    notificationSyncJobRequest
            );

        }catch(Exception e){
            e.printStackTrace();
            // The exception is logged locally and then passed to the application's reporting
            // helper.
            UtilitiesApplication.sendExceptionToFabric(e);
        }
    }
}
