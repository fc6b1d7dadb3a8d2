package com.callevik.android.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.birbit.android.jobqueue.CancelResult;
import com.birbit.android.jobqueue.TagConstraint;
import com.callevik.android.ApplicationFile;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.utils.log.Logger;

/**
 * ReceiverStopMediaChatProgress is a Broadcast Receiver which cancels the progress notification
 * and the background jobs for the given job tag
 */
public class ReceiverStopMediaChatProgress extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String tagId = intent.getExtras().getString("JOB_TAG");
        stopChatProgress(tagId) ;
    }

    /**
     * The id must be derived exactly as when the progress notification was posted, or cancel
     * misses it. intValue keeps only the low 32 bits, so different tags can share an id.
     * Math.abs(Integer.MIN_VALUE) stays negative.
     */
    public static void stopChatProgress(String tagId)
    {
        /**
         * Taking the absolute value of tag id's integer value as the id of the progress notification
         */
        Integer notificationId = Math.abs( (UtilitiesApplication.stringToBigInteger(tagId)).intValue());

        NotificationManager notificationManager = (NotificationManager) ApplicationFile.getInstance().getForeGroundContext().getSystemService(Context.NOTIFICATION_SERVICE); ;
        notificationManager.cancel(notificationId);

        // Cancels every queued job carrying this tag. This runs asynchronously, and the callback
        // only logs.
        ApplicationFile.getInstance().getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(CancelResult cancelResult) {
                Logger.d("ReceiverStopMediaChatProgress","jobTag");
            }
        }, TagConstraint.ANY,tagId);

    }
}
