/*
 * Declares a persistent queue job for one media record that needs the network and is tagged with
 * the record's media id. The job also registers as an upload-progress listener through
 * ProgressRequestBody.UploadCallbacks. It keeps the upload pojo, the media record and a
 * notification id from construction onward, and a thrown error is never retried.
 */
package com.callevik.android.Jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Networking.ProgressRequestBody;
import com.callevik.android.models.MediaUploadPojo;
import com.callevik.android.models.ModelMedia;
import com.callevik.android.tools.UtilitiesNotification;

import java.util.HashMap;

import retrofit2.Call;

public class MediaUploadJob extends Job implements ProgressRequestBody.UploadCallbacks {

    public static final int PRIORITY = 1;
    private MediaUploadPojo mMediaUploadPojo;
    private ModelMedia modelMedia;
    private int notificationId;
    private long lastTimeInMilliSec;
    private Call<Void> progressResultCall;

    public MediaUploadJob(MediaUploadPojo mediaUploadPojo, ModelMedia modelMedia) {

        // getMediaId must be non-null, because its string form becomes the job tag.
        super(new Params(PRIORITY).requireNetwork().persist().addTags(modelMedia.getMediaId().toString()));
        this.mMediaUploadPojo = mediaUploadPojo;
        this.modelMedia = modelMedia;
        // The notification id comes from the current time, not from the media.
        notificationId = UtilitiesNotification.getUniqueIntForTime();
        // Records the creation time in milliseconds.
        lastTimeInMilliSec = System.currentTimeMillis();
    }

    /**
     * Serializes the media to JSON with the application's object mapper; on a serialization error
     * it returns an empty string.
     */
    private static String getTag(ModelMedia modelMedia) {

        String tag = "";
        try {
            tag = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelMedia);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return tag;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

    }

    @Override
    protected void onCancel(int cancelReason,  Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable( Throwable throwable, int runCount, int maxRunCount) {
        // A failure is never retried, in line with the retry limit of 1.
        return new RetryConstraint(false);

    }

    @Override
    protected int getRetryLimit() {
        return 1;
    }

    private void uploadMediaWithUrl(HashMap urls, MediaUploadPojo mediaUploadPojo, ModelMedia modelMedia) throws Throwable {
    }

    public void sendUploadFileToDirectory() throws Exception {

    }

    @Override
    public void onProgressUpdate(int size, Call<Void> call) {
    }

    private void throwException () throws Exception{
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
    }
}
