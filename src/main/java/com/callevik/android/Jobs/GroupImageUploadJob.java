/*
 * Uploads a group's profile image through a server-issued URL and records the new image for the
 * group. onRun builds file metadata, asks the server for upload URLs, and hands the returned map
 * to uploadAndUpdateGroupImageProfile. That method uploads the file, sends the new image location
 * to the group API, updates the stored group and posts an event. One notification, identified by
 * notificationId, shows progress through onProgressUpdate and is switched to a failure message or
 * closed at the end. Any exception is reported and rethrown, so the queue retries the job under
 * shouldReRunOnThrowable.
 */
package com.callevik.android.Jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventProfilePhotoChanged;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.NetworkCall;
import com.callevik.android.Networking.ProgressRequestBody;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceImageUpload;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.MediaUploadPojo;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.tools.UtilitiesView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class GroupImageUploadJob extends Job implements ProgressRequestBody.UploadCallbacks {
    /**
     * Treated as a local file path, since it is opened with new File.
     */
    String imageUri;
    int notificationId;

    public final static int PRIORITY = 1;
    /**
     * Kept as a string and parsed with UUID.fromString only when the stored group is looked up, so
     * a malformed value fails there.
     */
    final String groupId;

    public GroupImageUploadJob(String imageUri, String groupId) {
        super(new Params(PRIORITY)
                .requireNetwork()
                .persist());
        this.imageUri = imageUri;
        this.groupId = groupId;

        // Picked once here, so every run of this job object updates the same notification.
        notificationId = UtilitiesNotification.getUniqueIntForTime();
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {
            // Shows the notification at 0 percent before any network call.
            UtilitiesNotification.showProgressNotificationWithName(null, "Upload Download", "Uploading profile image", "", notificationId, 0, android.R.drawable.stat_sys_upload);

            ServiceImageUpload uploadInterface = RetrofitFactory.getInstance().create(ServiceImageUpload.class);

            File file = new File(imageUri);

            MediaUploadPojo mediaUploadPojo = new MediaUploadPojo();
            mediaUploadPojo.setContentType(UtilitiesFile.getContentType(imageUri));

            mediaUploadPojo.setFileName(file.getName());
            mediaUploadPojo.setFileExtension(UtilitiesFile.getExtension(imageUri));
            // The file size is sent as text.
            mediaUploadPojo.setFileSize(UtilitiesFile.getFileSize(file).toString());
            mediaUploadPojo.setGroupId(groupId);

            Call<SPResult> signedUrlFetchCall = uploadInterface.getGroupProfileMediaUrls(mediaUploadPojo);

            // Executed synchronously on the job's thread.
            Response<SPResult> response = signedUrlFetchCall.execute();

            // When the URL request does not return a valid response, the failure notification is
            // shown and the thrown exception leads to a retry.
            if (RetrofitFactory.isValidResponse(response)) {
                HashMap resultObject = (HashMap) response.body().getResponse();

                uploadAndUpdateGroupImageProfile(resultObject, mediaUploadPojo, file);


            } else {

                throwException();
            }
        } catch (Exception e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Shared failure path: replaces the progress notification with an Upload Failed message, then
     * throws so that onRun rethrows it to the queue.
     */
    private void throwException() throws Exception {
        UtilitiesNotification.showNotificationWithTitleAndContent(null, "Upload Download", "Upload Failed", "", notificationId);
        throw new Exception("Some Error Occurred");
    }

    @Override
    protected int getRetryLimit() {
        return 25;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // For example, runs 1 to 5 use exponential backoff from a 1000 ms base, and from run 6 on
        // each retry waits a fixed 30 seconds.
        if (runCount > 5) {
            RetryConstraint retryConstraint = new RetryConstraint(true);
            retryConstraint.setNewDelayInMs(30 * 1000L);
            return retryConstraint;
        }

        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }

    @Override
    protected void onCancel(int i, Throwable throwable) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }

    private void uploadAndUpdateGroupImageProfile(HashMap resultObject, MediaUploadPojo mediaUploadPojo, File file) throws Throwable {
        // getUrl holds the map's putUrl entry and is the upload target; postUrl holds the getUrl
        // entry and becomes the group's image URL.
        final String getUrl = (String) resultObject.get("putUrl");
        final String postUrl = (String) resultObject.get("getUrl");

        // The request body reports upload progress back to this job through onProgressUpdate.
        ProgressRequestBody fileRequestBody = new ProgressRequestBody(file, this);

        NetworkCall networkCall = RetrofitFactory.getInstance().create(NetworkCall.class);

        Call<Void> uploadFile = networkCall.uploadFile(mediaUploadPojo.getContentType(), getUrl, fileRequestBody);

        Response<Void> responseAfterUpload = uploadFile.execute();

        if (responseAfterUpload.isSuccessful()) {
            ServiceInterfaceGroupApi apiService = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);

            // fileName is overwritten with postUrl, so the group update request carries the image
            // location instead of the original file name.
            mediaUploadPojo.setFileName(postUrl);

            Response<SPResult> updateGroupImageProfile = apiService.updateGroupImageProfile(mediaUploadPojo).execute();

            if (RetrofitFactory.isValidResponse(updateGroupImageProfile)) {

                ModelGroup modelGroup = ORMQueries.getGroupById(UUID.fromString(groupId));
                // If the group is not stored locally, the server update still counts as success:
                // there is no local write, event or toast, but the notification is still closed.
                if (modelGroup != null) {
                    modelGroup.setImageUrl(postUrl);

                    ORMQueries.getGroupDao().createOrUpdate(modelGroup);

                    EventProfilePhotoChanged eventProfilePhotoChanged = new EventProfilePhotoChanged("GROUP",postUrl, groupId);
                    EventBus.getDefault().post(eventProfilePhotoChanged);

                    // The toast is posted to the main thread because this code runs on the job's
                    // background thread.
                    ApplicationFile.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            UtilitiesView.showToastWithId(R.string.group_image_updated);
                        }
                    });
                }

            } else {
                throwException();
            }
        } else {
            throwException();
        }

        // Reached only on success, because every failure branch throws first.
        UtilitiesNotification.closeNotificationWithId(notificationId);
    }

    @Override
    public void onProgressUpdate(int percentage, Call<Void> voidCall) {
        // Called by the request body as the upload advances, redrawing the same notification with
        // the new percentage.
        UtilitiesNotification.showProgressNotificationWithName(null, "Upload Download", "Updating group image", "", notificationId, percentage, android.R.drawable.stat_sys_upload);
    }
}
