/*
 * Downloads a media attachment for a chat, news-feed post, media item or form answer into the
 * app's file directory as a persistent background job that needs the network, and reports progress
 * or cancellation through UploadDownloadHelper. startMediaDownloadJob first does some work off the
 * calling thread: it gives the answer a fresh local id, links it to its parent and saves a
 * form-answer parent. In onPostExecute it then enqueues the job, or asks for storage permissions
 * first. When the queue runs the job, it resolves the final URL with one probing request, then
 * streams the body to a timestamped file and records that path on the answer. Any failure reports
 * a cancelled download, and the job is not retried.
 */
package com.callevik.android.Jobs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelMedia;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.tools.UploadDownloadHelper;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.types.AppConstants;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.log.Logger;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

public class JobDownloadMedia extends SPJob {


    private static final int MEGABYTE = 1048576;
    /**
     * The answer and its parent are held in the job and read when it runs; startDownLoad may
     * replace parentObject with a fresher stored form answer.
     */
    MediaAnswer mediaAnswer;
    /**
     * Computed from the local media id string by UtilitiesApplication.stringToBigInteger, then cut
     * to an int by BigInteger.intValue, which keeps only the low 32 bits.
     */
    private int notificationId;
    Object parentObject;

    public JobDownloadMedia(Object parentObject, MediaAnswer mediaAnswer)
    {
        // Tagging with the local media id lets queue operations find this job by media; the id
        // must already be set, which startMediaDownloadJob does before it builds the job.
        super(new Params(PRIORITY).requireNetwork().persist().addTags(mediaAnswer.getLocalMediaId()));
        this.mediaAnswer=mediaAnswer;
        this.parentObject=parentObject;
        notificationId= UtilitiesApplication.stringToBigInteger(mediaAnswer.getLocalMediaId().toString()).intValue();

    }

    @Override
    public void onAdded() {
    }


    /**
     * Returns true when the context or the permission array is null, or when the array is empty;
     * otherwise it returns false at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Entry point for starting a download: prepares the answer in doInBackground, then decides in
     * onPostExecute whether to enqueue at once or ask for permissions first.
     */
    public static void startMediaDownloadJob(Object parentObject, MediaAnswer mediaAnswer) {


        new RxAsyncTask<Pair<Object, MediaAnswer>, Pair<Object, MediaAnswer>>().execute(new RxAsyncTask.RxAsyncTaskInputOutputApi<Pair<Object, MediaAnswer>, Pair<Object, MediaAnswer>>(new Pair<>(parentObject, mediaAnswer)) {
            @Override
            public Pair<Object, MediaAnswer> doInBackground(Pair<Object, MediaAnswer> input) {


                Object parentObject = input.first;
                MediaAnswer mediaAnswer = input.second;
                // Each call assigns a new random id, so starting the same answer twice yields two
                // different ids and job tags.
                mediaAnswer.setLocalMediaId(UUID.randomUUID().toString());
                // A null parent leaves the parent class unset, and it also matches none of the
                // instanceof branches below, so no parent id is set either.
                if (It.isNotNull(parentObject)) {
                    if (It.isNotNull(parentObject.getClass()))
                        mediaAnswer.setParentClassForMedia(parentObject.getClass().getName());
                }
                if (parentObject instanceof ModelChat) {
                    mediaAnswer.setParentId((((ModelChat) parentObject).getChatId()).toString());
                } else if (parentObject instanceof SPNewsFeedModel) {
                    mediaAnswer.setParentId(((SPNewsFeedModel) parentObject).getPostId().toString());
                } else if (parentObject instanceof ModelMedia) {
                    mediaAnswer.setParentId(((ModelMedia) parentObject).getMediaId().toString());
                } else if(parentObject instanceof ModelFormAnswer){

                    ModelFormAnswer modelFormAnswer=(ModelFormAnswer) parentObject;
                    mediaAnswer.setParentId((modelFormAnswer.getAnswerId().toString()));
                    // The form answer's stored answer is updated with this media answer under its
                    // field key and saved. A database error is only reported; the download is
                    // still set up.
                    ModelFormAnswer.updateFormAnswerByCompositeKey(modelFormAnswer.getAnswer(), mediaAnswer, mediaAnswer.getFormAnswerFieldKeyName());
                    try{
                            ORMQueries.getFormAnswerDao().createOrUpdate(modelFormAnswer);
                    }catch (SQLException ex){
                            UtilitiesApplication.sendExceptionToFabric(ex);
                            ex.printStackTrace();
                        }
                }
                mediaAnswer.setQueued(true);
                // The permission result is computed here and carried on the answer so that
                // onPostExecute can branch on it.
                mediaAnswer.setPermissionGranted(hasPermissions(ApplicationFile.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE));
                return new Pair<Object, MediaAnswer>(parentObject, mediaAnswer);
            }


            @Override
            public void onPostExecute(Pair<Object, MediaAnswer> output) {
                super.onPostExecute(output);
                Object parentObject = output.first;
                MediaAnswer mediaAnswer = output.second;
                // Both enqueue paths report 0% progress right after adding the job in the
                // background.
                if (mediaAnswer.isPermissionGranted()) {
                    JobDownloadMedia jobDownloadMedia = new JobDownloadMedia(parentObject, mediaAnswer);
                    ApplicationFile.getInstance().getJobManager().addJobInBackground(jobDownloadMedia);
                    UploadDownloadHelper.getInstance().updateDownloadProgress(mediaAnswer, parentObject, 0);
                } else {
                    // Cancels without enqueueing while another permission request is running, so
                    // the answer does not stay marked as queued.
                    if (Dexter.isRequestOngoing()) {
                        UploadDownloadHelper.getInstance().cancelDownloadForMediaAnswer(mediaAnswer, parentObject);
                        return;
                    }
                    // If the user grants both storage permissions, this does the same enqueue and
                    // 0% update as the granted branch above; otherwise it reports the download as
                    // cancelled.
                    Dexter.checkPermissions(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                JobDownloadMedia jobDownloadMedia = new JobDownloadMedia(parentObject, mediaAnswer);
                                ApplicationFile.getInstance().getJobManager().addJobInBackground(jobDownloadMedia);
                                UploadDownloadHelper.getInstance().updateDownloadProgress(mediaAnswer, parentObject, 0);
                            } else {
                                UploadDownloadHelper.getInstance().cancelDownloadForMediaAnswer(mediaAnswer, parentObject);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues straight to the system prompt without showing a rationale
                            // first.
                            token.continuePermissionRequest();
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }


            @Override
            public void onError(Throwable e) {

                // If the preparation step throws, the error is only reported: no job is enqueued
                // and no cancellation is sent to UploadDownloadHelper.
                UtilitiesApplication.sendExceptionToFabric(new Exception(e));
                e.printStackTrace();
            }

        });


    }




    @Override
    public void onRun() throws Throwable {


        startDownLoad();


    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Runs when the queue gives up on the job, so listeners see the download as cancelled.
        UploadDownloadHelper.getInstance().cancelDownloadForMediaAnswer(mediaAnswer, parentObject);


    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount,
                                                     int maxRunCount) {
        // Any throwable from onRun marks the download as failed and returns a no-retry constraint,
        // so each job runs at most once.
        onDownloadFailed();
        return new RetryConstraint(false);
    }

    @Override
    protected int getRetryLimit() {
        return 1;
    }




    private void startDownLoad() throws Exception {
        if(parentObject instanceof ModelFormAnswer){
            // Reloads the form answer by id so progress updates refer to the stored copy; if none
            // is found, the copy captured at enqueue time is kept.
            ModelFormAnswer modelFormAnswerLatest=ORMQueries.getModelFormAnswerWithId(((ModelFormAnswer) parentObject).getAnswerId());
            if(modelFormAnswerLatest!=null){
                parentObject=modelFormAnswerLatest;
            }
        }

        UploadDownloadHelper.getInstance().updateDownloadProgress(mediaAnswer, parentObject, 0);
        Preferences preferences=new Preferences(ApplicationFile.getInstance());
        URL redirectedMediaURL = null;
        boolean redirect = false;

        if(parentObject instanceof ModelMedia){
            // For a ModelMedia parent the URL is built from the answer URL, the group id and the
            // media id; every other parent uses the answer URL as it is.
            String mediaUrl = AppConstants.getMediaUrl(mediaAnswer.getUrl(),((ModelMedia) parentObject).getGroupId(),((ModelMedia) parentObject).getMediaId().toString());
            redirectedMediaURL = new URL(mediaUrl);
        }
        else {
            redirectedMediaURL = new URL(mediaAnswer.getUrl());
        }
        HttpURLConnection conn = (HttpURLConnection) redirectedMediaURL.openConnection();
        conn.setInstanceFollowRedirects(true);  //you still need to handle redirect manully.
        HttpURLConnection.setFollowRedirects(true);
        conn.setRequestMethod("GET");
        // Only this probing request sends the user token in the "auth" header; the connection in
        // downloadFile sets no request properties.
        conn.setRequestProperty("auth",preferences.getLoggedInUserToken());
        conn.setRequestProperty("Accept","*/*");

        try {
            conn.connect();
            // Codes of 400 and above leave the URL unchanged. A 301, 302 or 303 that was not
            // followed switches the download to the Location header. For example, a 302 whose
            // redirect was not followed here downloads from its Location. Any other non-200 code
            // keeps the original URL.
            int code=conn.getResponseCode();
            if(code>=400){
                InputStream inputStream=conn.getErrorStream();
            }
            else if (code!=200) {
                if (code == HttpURLConnection.HTTP_MOVED_TEMP
                        || code == HttpURLConnection.HTTP_MOVED_PERM
                        || code == HttpURLConnection.HTTP_SEE_OTHER)
                    redirect = true;
            }

            if (redirect) {
                String newUrl = conn.getHeaderField("Location");
                redirectedMediaURL = new URL(newUrl);
            }
            else if(parentObject instanceof ModelMedia){
                    String redirectedMediaURL2 = conn.getURL().toString();
                    redirectedMediaURL = new URL(redirectedMediaURL2);

            }
        } finally {
            // Disconnecting in finally releases the probe even when connect throws; the body is
            // never read from this connection.
            conn.disconnect();
        }

            // Completion is reported only if the job was not cancelled while downloading; a
            // cancelled download has already reported its cancellation inside downloadFile.
            downloadFile(redirectedMediaURL);
            if (!isCancelled()) {
                onDownloadComplete();
            }
        }


    /**
     * Streams the URL's body to a new file named from the answer's name plus a millisecond
     * timestamp, and stores the local path on the answer only after the whole body is written.
     */
    private void downloadFile(URL url) throws Exception {
        try {

            // A name without a '.' gets no extension. For example, "report.v2.pdf" is
            // saved as "report.v2_<millis>.pdf".
            int dotIndex = mediaAnswer.getName().lastIndexOf(".");
            String name = dotIndex >= 0 ? mediaAnswer.getName().substring(0, dotIndex) : mediaAnswer.getName();
            Long timeStamp = System.currentTimeMillis();
            // The resolved file must stay inside this directory. A name such as "../x.jpg" becomes
            // "<dir>/../x_<millis>.jpg", which resolves to the parent directory, so it is rejected
            // before any network I/O.
            File file = UtilitiesFile.getFileDirectory();
            String fileUrl = file.getAbsolutePath()+"/"+name + "_" + timeStamp + (dotIndex >= 0 ? mediaAnswer.getName().substring(dotIndex) : "");
            String baseDirectory = file.getCanonicalPath();
            // A separator is appended to the base directory so that a sibling such as "files2"
            // does not pass a prefix check against "files".
            if (!new File(fileUrl).getCanonicalPath().startsWith(baseDirectory.endsWith(File.separator) ? baseDirectory : baseDirectory + File.separator)) {
                throw new IllegalArgumentException("Invalid media file name: " + mediaAnswer.getName());
            }


            HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
            // getContentLength returns -1 when the server sends no length, and in that case
            // percentage stays 0 throughout.
            int contentLength = httpConn.getContentLength();

            try (InputStream inputStream = httpConn.getInputStream();
                 OutputStream output = new FileOutputStream(fileUrl)) {

            byte[] buffer = new byte[1024];
            int total = 0;
            int count;
            int percentage = 0;

            long lastProgressUpdate = System.currentTimeMillis();
            while ((count = inputStream.read(buffer)) != -1) {
                // Cancellation is checked on every 1 KB chunk. It stops with a partial file on
                // disk and leaves the local URI unset.
                if (isCancelled()) {
                    UploadDownloadHelper.getInstance().cancelDownloadForMediaAnswer(mediaAnswer, parentObject);
                    output.flush();
                    inputStream.close();
                    output.close();
                    return;
                }
                total += count;
                output.write(buffer, 0, count);
                long currentTime = System.currentTimeMillis();
                // Progress is sent at most once every 200 ms. For example, 1,250,000 of 5,000,000
                // bytes gives 25%. The 100L makes the multiplication long, so total * 100 cannot
                // overflow an int on files larger than about 21 MB.
                if (currentTime - lastProgressUpdate > 200) {
                    if (contentLength > 0) percentage = (int) (total * 100L / contentLength);

                    if (isCancelled()) {
                        UploadDownloadHelper.getInstance().cancelDownloadForMediaAnswer(mediaAnswer, parentObject);
                        output.flush();
                        inputStream.close();
                        output.close();
                        return;
                    }
                    UploadDownloadHelper.getInstance().updateDownloadProgress(mediaAnswer, parentObject, percentage);
                    lastProgressUpdate = currentTime;
                }else{
                    Logger.d("XNXNXNX"," out of 200");

                }
            }

            // The local URI is set only once the read loop reaches end of stream.
            mediaAnswer.setLocalUri(fileUrl);
            output.flush();
            inputStream.close();
            output.close();
            }
        }catch (Exception ex){
            Logger.d("XNXNXNX"," ex");
            // The exception is reported and then rethrown, so shouldReRunOnThrowable sees it and
            // marks the download as failed.
            UtilitiesApplication.sendExceptionToFabric(ex);
            ex.printStackTrace();
            throw ex;
        }

    }





    private void onDownloadComplete() {
        UploadDownloadHelper.getInstance().updateDownloadProgress(mediaAnswer, parentObject, 100);
    }

    private void onDownloadFailed() {
      UploadDownloadHelper.getInstance().cancelDownloadForMediaAnswer(mediaAnswer, parentObject);
    }





}
