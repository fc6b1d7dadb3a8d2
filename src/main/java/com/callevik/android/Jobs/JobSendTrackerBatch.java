/*
 * Submits one batch of a tracker's points for a group to the form API as a persistent job that
 * needs the network. On success, each point in the batch is marked as sent and updated in local
 * storage. A 403 or 404 cancels the tracker's alarm and deletes the tracker. Any other failure
 * throws, so the queue retries with backoff, up to 25 runs. Debug chat messages are sent at the
 * start, on success, and on each failed run.
 */
package com.callevik.android.Jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.TrackerManager.TrackerUtilities;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.models.TrackerData;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.types.Preferences;

import java.util.ArrayList;
import java.util.UUID;

import retrofit2.Response;

public class JobSendTrackerBatch extends Job {
    public static final String GROUP_ID = "groupId";
    public static final String TRACKER_ID = "trackerId";
    public static final int PRIORITY = 1;

    UUID trackerId;
    UUID groupId;
    ArrayList<TrackerData> trackerDatas;

    ModelGroup modelGroup;
    ModelTracker modelTracker;

    public JobSendTrackerBatch(ModelGroup modelGroup, ModelTracker modelTracker, ArrayList<TrackerData> trackerDatas) {

        super(new Params(PRIORITY).requireNetwork().persist());

        // The ids are taken at construction; the request uses these ids, while the models supply
        // only names for debug messages.
        trackerId = modelTracker.getTrackerId();
        groupId = modelGroup.getGroupId();
        this.modelGroup=modelGroup;
        this.modelTracker=modelTracker;
        this.trackerDatas = trackerDatas;
    }

    @Override
    public void onAdded() {


    }

    @Override
    public void onRun() throws Throwable {
        try {
            ModelChat.sendDebugChat("Submitting Data for Tracker "+modelTracker.getName() + " in group " + modelGroup.getName());
            Preferences preferences=new Preferences(ApplicationFile.getInstance());

            ServiceInterfaceFormApi serviceInterfaceFormC = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
            Response<SPResult> spResultResponse = RetrofitFactory.handleRequestSync(serviceInterfaceFormC.submitTrackerBatch(groupId, trackerId, trackerDatas));
            if (RetrofitFactory.isValidResponse(spResultResponse)) {

                ModelChat.sendDebugChat("Details submitted for tracker "+modelTracker.getName() + " in group " + modelGroup.getName());
                // Sent points are kept in storage with their sent flag set rather than deleted.
                for(TrackerData trackerData:trackerDatas){
                    trackerData.setSent(true);
                    ORMQueries.getTrackerDataDao().update(trackerData);
                }

            } else {

                // A 403 or 404 reloads the tracker by its ids, cancels its alarm and deletes it,
                // and then ends the job without retrying.
                if(spResultResponse.code()==403||spResultResponse.code()==404){
                    ModelTracker modelTracker=ORMQueries.getTrackerWithDetails(groupId,trackerId);
                    TrackerUtilities.cancelAlarm(modelTracker);
                    ORMQueries.getTrackerDao().delete(modelTracker);
                    return;
                }
                throwException();

            }
        }catch (Exception ex){
            UtilitiesApplication.sendExceptionToFabric(ex);
            ex.printStackTrace();
            // Rethrowing hands the failure to shouldReRunOnThrowable for the retry schedule.
            throw ex;
        }


    }

    @Override
    protected int getRetryLimit() {
        return 25;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {

        // Every failed run posts this debug message, including the throwable's message, before the
        // retry is scheduled.
        String debugMessage="Tracker Submission Failed for tracker "+modelTracker.getName() + " in group "
                + modelGroup.getName() + " "+ throwable.getLocalizedMessage() +"Retrying shortly";
        ModelChat.sendDebugChat(debugMessage);

        // Runs 1 to 5 use exponential backoff starting at 1000 ms; after that, each retry waits a
        // fixed 30 s, until the 25-run limit is reached.
        if (runCount > 5) {
            RetryConstraint retryConstraint = new RetryConstraint(true);
            retryConstraint.setNewDelayInMs(30000L);
            return retryConstraint;
        } else {
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }

    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    private void throwException() throws Exception {
        throw new Exception("Some Error Occured");

    }


}
