/*
 * Uploads one local media file for a chat, a directory media item or a news-feed post as a
 * persistent queue job that needs the network, and keeps the upload progress and state in
 * UploadDownloadHelper up to date. startMediaUploadJob fills in the MediaAnswer's ids and enqueues
 * the job. onRun asks an endpoint chosen by parent type for a put/get URL pair.
 * uploadMediaOnServer then sends the file to the put URL through a ProgressRequestBody that
 * reports back via onProgressUpdate. After a successful put, the get URL is stored and follow-up
 * specific to the parent type runs: directory registration, a chat update or post creation. Every
 * failure path clears the upload state, and thrown errors are never retried.
 */
package com.callevik.android.Jobs;

import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshDirectory;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.NetworkCall;
import com.callevik.android.Networking.ProgressRequestBody;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceImageUpload;
import com.callevik.android.Networking.ServiceMediaApi;
import com.callevik.android.Networking.ServiceNodeApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.MediaUploadPojo;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelMedia;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.tools.UploadDownloadHelper;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.utils.LoggerUtils;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class JobUploadMedia extends SPJob implements ProgressRequestBody.UploadCallbacks {

    /**
     * The owner of the media; its runtime type (ModelChat, ModelMedia, SPNewsFeedModel or other)
     * decides which endpoints are called and what follow-up runs after the upload.
     */
    Object parentObject;
    MediaAnswer mediaAnswer;
    private int notificationId;
    /**
     * Highest percentage already forwarded to UploadDownloadHelper; it keeps reported progress
     * from moving backwards.
     */
    private int lastProgressNumber;

    public JobUploadMedia(Object parentObject, MediaAnswer mediaAnswer) {
        // The local media id must already be set, because it tags the job and seeds
        // notificationId; that is why startMediaUploadJob assigns a UUID first.
        super(new Params(PRIORITY).requireNetwork().persist().addTags(mediaAnswer.getLocalMediaId()));
        this.parentObject = parentObject;
        this.mediaAnswer = mediaAnswer;
        // intValue keeps only the low 32 bits of the BigInteger, so different ids can give the
        // same value.
        notificationId = UtilitiesApplication.stringToBigInteger(mediaAnswer.getLocalMediaId()).intValue();
        lastProgressNumber = 0;
    }

    public static void startMediaUploadJob(Object parentObject, MediaAnswer mediaAnswer) {
        // A random UUID is assigned only when the id is empty, so a re-queued answer keeps its id
        // and job tag.
        if (It.isEmpty(mediaAnswer.getLocalMediaId()))
            mediaAnswer.setLocalMediaId(UUID.randomUUID().toString());
        // Only chats and directory media set a parent id here; other parents keep whatever the
        // answer already holds.
        if (parentObject instanceof ModelChat) {
            mediaAnswer.setParentId(((ModelChat) parentObject).getChatId().toString());
        } else if(parentObject instanceof ModelMedia){
            mediaAnswer.setParentId(((ModelMedia) parentObject).getMediaId().toString());
        }
        // The parent's full class name is stored with the answer, and the answer is flagged as
        // queued.
        mediaAnswer.setParentClassForMedia(parentObject.getClass().getName());
        mediaAnswer.setQueued(true);
        SPJob job = new JobUploadMedia(parentObject, mediaAnswer);
        // For a chat that already has a job id, the new job's id is saved as its media job id and
        // persisted before the job is queued.
        if (parentObject instanceof ModelChat) {
            ModelChat chat = (ModelChat) parentObject;
            if (It.isNotEmpty(chat.getJobId())) {
                chat.setMediaJobId(job.getId());
                ORMQueries.upsertModelChat(chat, false);
            }
        }
        ApplicationFile.getInstance().getJobManager().addJobInBackground(job);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {
            // Progress starts at 0 before any network work, so the upload shows as begun.
            UploadDownloadHelper.getInstance().updateUploadProgress(mediaAnswer, parentObject, 0);
            if (mediaAnswer != null) {
                // A non-null URL means the file is already on the server, and the run finishes
                // without doing anything more.
                if (mediaAnswer.getUrl() == null) {
                    File mediaFile = new File(mediaAnswer.getLocalUri());
                    //Getting the upload and download urls for the media
                    MediaUploadPojo mediaUploadPojo = new MediaUploadPojo(mediaAnswer, parentObject);
                    Call<SPResult> getMediaUrls;
                    // The URL endpoint depends on parent type: directory media first, then company
                    // news-feed posts (which also get the company id and profile type COMPANY),
                    // then group media when the pojo has a group id, else user media.
                    if (parentObject instanceof ModelMedia) {
                        getMediaUrls = RetrofitFactory.getInstance().create(ServiceMediaApi.class).getDirectoryMediaUrls(mediaUploadPojo);
                    }else if (parentObject instanceof SPNewsFeedModel) {
                        mediaUploadPojo.setCompanyId(((SPNewsFeedModel) parentObject).getCompanyId());
                        mediaUploadPojo.setProfileType("COMPANY");
                        getMediaUrls = RetrofitFactory.getInstance().create(ServiceMediaApi.class).getCompanyDirectoryMediaUrls(mediaUploadPojo);
                    }else {
                        if(mediaUploadPojo.getGroupId() != null) {
                            getMediaUrls = RetrofitFactory.getInstance().create(ServiceImageUpload.class).getGroupMediaUrls(mediaUploadPojo);
                        }else {
                            getMediaUrls = RetrofitFactory.getInstance().create(ServiceImageUpload.class).getUserMediaUrls(mediaUploadPojo);
                        }
                    }
                    Response<SPResult> response = getMediaUrls.execute();
                    // An invalid response clears the upload state but does not throw, so the job
                    // ends as finished rather than going through shouldReRunOnThrowable.
                    if (RetrofitFactory.isValidResponse(response)) {
                        //calling uploadMediaOnServer to upload media on server
                        uploadMediaOnServer((HashMap) response.body().getResponse(), mediaUploadPojo, mediaFile);
                    } else {
                        UploadDownloadHelper.getInstance().cancelUploadForMediaAnswer(mediaAnswer, parentObject);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception clears the state and is logged, then rethrown so the job queue treats
            // the run as failed.
            UploadDownloadHelper.getInstance().cancelUploadForMediaAnswer(mediaAnswer, parentObject);
            LoggerUtils.logException(e);
            throw e;
        }
    }

    /**
     * This method uploads the media file on url fetched from API. then it makes the update API call to complete the process.<br></br>
     *
     * @param urls           containing all the urls for putting and accessing file on server.
     * @param mediaUploadPojo
     * @param fileSource
     */
    private void uploadMediaOnServer(HashMap urls, MediaUploadPojo mediaUploadPojo, File fileSource) throws Exception {
        Response response;
        // The response map is expected to carry putUrl for the upload and getUrl for later access.
        String url = (String) urls.get("putUrl");
        // The body reports upload progress to this job through onProgressUpdate, onError and
        // onFinish.
        ProgressRequestBody fileProgressRequestBody = new ProgressRequestBody(fileSource, this);
        fileProgressRequestBody.resultCall = RetrofitFactory.getInstance()
                .create(NetworkCall.class)
                .uploadFile(mediaUploadPojo.getContentType(),
                        url,
                        fileProgressRequestBody);
        // Retrofit's execute runs the upload synchronously on the job's thread.
        response = fileProgressRequestBody.resultCall.execute();
        if (response.isSuccessful()) {
            // The public get URL is saved on the answer only after the put succeeds; a later run
            // would then skip the upload in onRun.
            mediaAnswer.setUrl((String) urls.get("getUrl"));
            // Directory media reach 99 before directory registration, which itself sets 100 on
            // success; chats reach 99 after the chat record is updated; every parent type then
            // gets 100 below.
            if (parentObject instanceof ModelMedia) {
                UploadDownloadHelper.getInstance().updateUploadProgress(mediaAnswer, parentObject, 99);
                sendUploadFileToDirectory();
            }
            if (parentObject instanceof ModelChat) {
                ModelChat modelChat = (ModelChat) parentObject;
                ModelChat.updateModelChatForMediaAnswer(mediaAnswer, modelChat, modelChat.getModelFormAnswer());
                UploadDownloadHelper.getInstance().updateUploadProgress(mediaAnswer, parentObject, 99);
            }
            UploadDownloadHelper.getInstance().updateUploadProgress(mediaAnswer, parentObject, 100);

            // News-feed posts are sent only after progress is at 100: the post receives the media
            // info and URL and is then created through apiToAppPost.
            if (parentObject instanceof SPNewsFeedModel) {
                SPNewsFeedModel localSpNewsFeedModel = (SPNewsFeedModel) parentObject;
                localSpNewsFeedModel.setMediaInfo(mediaAnswer);
                localSpNewsFeedModel.setUrl(mediaAnswer.getUrl());
                apiToAppPost(localSpNewsFeedModel);
            }
        } else {
            // A failed put clears the upload state without throwing.
            UploadDownloadHelper.getInstance().cancelUploadForMediaAnswer(mediaAnswer, parentObject);
        }
    }

    /**
     * Creates the post on the server and returns the outcome as a Boolean; a list carries it out
     * of the callbacks because locals captured by an anonymous class must be effectively final.
     */
    private Boolean apiToAppPost(SPNewsFeedModel localSpNewsFeedModel) {
        ArrayList<Boolean> resultArrayList = new ArrayList<>();
        Call<SPResult> call = RetrofitFactory.getInstance().create(ServiceNodeApi.class).addPost(localSpNewsFeedModel.getPostId(),localSpNewsFeedModel);
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(call, R.string.adding_post, new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult response) {
                Object saveAnswer = response.getResponse();
                // On success the server's version replaces the local post: the local one is
                // deleted, and the server copy is marked SENT, keeps the local media info and is
                // stored.
                SPNewsFeedModel post = ApplicationFile.getInstance().getObjectMapper().convertValue(saveAnswer, SPNewsFeedModel.class);
                SPNewsFeedModel.deletePost(localSpNewsFeedModel);
                post.setPostState("SENT");
                post.setMediaInfo(localSpNewsFeedModel.getMediaInfo());
                SPNewsFeedModel.upsertPost(post);
                resultArrayList.add(true);
            }

            @Override
            public void onFailure(SPResult response) {
                Log.d("","");
                resultArrayList.add(false);
                // On failure the local post is marked RETRY and stored again.
                localSpNewsFeedModel.setPostState("RETRY");
                SPNewsFeedModel.upsertPost(localSpNewsFeedModel);
            }
        });
        // If neither callback has added an entry by this point, the result defaults to false.
        if(resultArrayList.size() == 0){
            resultArrayList.add(false);
        }
        return resultArrayList.get(0);
    }

    /**
     * This method adds the media to its directory on server, then updates the local media record with the url returned by the server.<br></br>
     *
     * @throws Exception
     */
    private void sendUploadFileToDirectory () throws Exception {
        Response<SPResult> response;
        ((ModelMedia) parentObject).setGroupId(((ModelMedia) parentObject).getGroupId());
        // The whole parent media record is sent to the directory endpoint, and the call is
        // executed synchronously.
        response = RetrofitFactory.getInstance().create(ServiceImageUpload.class).addMediaToDirectory((ModelMedia)parentObject).execute();
        if (RetrofitFactory.isValidResponse(response)) {
            UploadDownloadHelper.getInstance().updateUploadProgress(mediaAnswer, parentObject, 100);
            // The server returns the created media; its record replaces the local one stored under
            // the old media id.
            ModelMedia modelMedia = ApplicationFile.getInstance().getObjectMapper().convertValue(response.body().getResponse(), ModelMedia.class);
            SPOrmliteHelper.getInstance().getMediaDao().delete((ModelMedia)parentObject);
            // This local mediaAnswer shadows the field, so the setLocalUri call below changes this
            // server-derived copy, not the job's answer.
            MediaAnswer mediaAnswer = ModelMedia.getMediaAnswerObject(modelMedia.getMediaInfo());
            MediaAnswer mediaAnswerFromLocal = ModelMedia.getMediaAnswerObject(((ModelMedia) parentObject).getMediaInfo());
            // Only the server URL is copied into the local answer, which keeps its local URI and
            // other local fields; the result is written back to the parent as a map.
            mediaAnswerFromLocal.setUrl(mediaAnswer.getUrl());
            ((ModelMedia) parentObject).setMediaInfo(ApplicationFile.getInstance().getObjectMapper().convertValue(mediaAnswerFromLocal, HashMap.class));
            mediaAnswer.setLocalUri(mediaAnswerFromLocal.getLocalUri());
            ((ModelMedia) parentObject).deleteFromDb();
            ((ModelMedia) parentObject).setMediaId(modelMedia.getMediaId());
            // After the old row is deleted and the parent switches to the server's media id, the
            // parent is saved anew, and listeners of its directory are told to refresh.
            ORMQueries.getMediaDao().createOrUpdate((ModelMedia) parentObject);
            EventBus.getDefault().post(new EventRefreshDirectory(((ModelMedia) parentObject).getDirectoryId()));
        } else {
            UploadDownloadHelper.getInstance().cancelUploadForMediaAnswer(mediaAnswer, parentObject);
            // throwException from SPJob throws UNKNOWN_EXCEPTION, which reaches onRun's catch and
            // ends the job without retry.
            throwException();
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Cancellation by the queue resets the answer's upload state.
        UploadDownloadHelper.getInstance().cancelUploadForMediaAnswer(mediaAnswer, parentObject);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Returning RetryConstraint(false) stops further runs, so a thrown error cancels the job
        // after the upload state is cleared.
        onDownloadFailed();
        UploadDownloadHelper.getInstance().cancelUploadForMediaAnswer(mediaAnswer, parentObject);
        return new RetryConstraint(false);
    }

    /**
     * Cancels the upload state of the media answer when the job fails.<br></br>
     */
    private void onDownloadFailed() {
        UploadDownloadHelper.getInstance().cancelUploadForMediaAnswer(mediaAnswer, parentObject);
    }

    @Override
    protected int getRetryLimit() {
        // A retry limit of 1 matches shouldReRunOnThrowable, which never asks for a rerun.
        return 1;
    }

    @Override
    public void onProgressUpdate(int percentage, Call<Void> call) {
        com.intsig.csopen.util.Log.e("job percentage -- ", "" + String.valueOf(percentage));
        // If the job was cancelled mid-upload, the HTTP call is cancelled; state is cleared only
        // when the answer is flagged as uploading or downloading, and the null checks keep a null
        // Boolean from being unboxed.
        if (isCancelled()) {
            call.cancel();
            com.intsig.csopen.util.Log.e("cancelled percentage -- ", "" + String.valueOf(percentage));
            if (It.isNotNull(mediaAnswer.isUploading()) && mediaAnswer.isUploading() ||
                    It.isNotNull(mediaAnswer.isDownloading()) && mediaAnswer.isDownloading())
                UploadDownloadHelper.getInstance().cancelUploadForMediaAnswer(mediaAnswer, parentObject);
        } else {
            com.intsig.csopen.util.Log.e("pp", "" + String.valueOf(percentage));
            // Only rising values are forwarded: with lastProgressNumber at 10, a report of 8 is
            // dropped, while 15 is passed on and becomes the new mark.
            if (percentage > lastProgressNumber) {
                lastProgressNumber = percentage;
                UploadDownloadHelper.getInstance().updateUploadProgress(mediaAnswer, parentObject, percentage);
            }
        }
    }

    @Override
    public void onError() {
        // The state reset runs in an AsyncTask background task instead of on the calling thread.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                UploadDownloadHelper.getInstance().cancelUploadForMediaAnswer(mediaAnswer, parentObject);
                return null;
            }

            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        };
        // An exception from starting the task is printed, not propagated.
        try {
            asyncTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        // Progress is set to 100 whenever the progress body calls onFinish.
        UploadDownloadHelper.getInstance().updateUploadProgress(mediaAnswer, parentObject, 100);
    }
}
