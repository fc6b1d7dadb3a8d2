/*
 * Uploads per-day travelled distance for one tracker in one group. It splits the job's points into
 * runs of consecutive entries that share a tracking date. For each run it computes the distance
 * and posts that distance together with the run's points. A successful post deletes the run's
 * points from local storage; a 404 cancels the tracker's alarm and deletes the tracker; a 400
 * discards the run. Any other failure throws, so the queue retries the job with backoff, up to 15
 * runs in total.
 */
package com.callevik.android.Jobs;

import androidx.annotation.NonNull;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Fragments.MapFragment;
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

import java.util.ArrayList;
import java.util.UUID;

import retrofit2.Response;

public class JobEndOFDayDistance extends Job {
    public static final int PRIORITY = 1;
    /**
     * Set to the first point's tracking date of the batch being posted, just before each request.
     */
    String date;
    UUID groupId;
    UUID trackerId;

    ModelGroup modelGroup;
    ModelTracker modelTracker;
    ArrayList<TrackerData> trackerDatas;


    public JobEndOFDayDistance(ModelTracker modelTracker, ModelGroup modelGroup, ArrayList<TrackerData> trackerData) {



        super(new Params(PRIORITY).requireNetwork().persist());
        this.modelGroup=modelGroup;
        this.modelTracker=modelTracker;
        this.groupId = modelGroup.getGroupId();
        this.trackerId = modelTracker.getTrackerId();
        this.trackerDatas=trackerData;

    }


    @Override
    public void onAdded() {


    }

    @Override
    public void onRun() throws Throwable {
        try {
            ServiceInterfaceFormApi serviceInterfaceFormC = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);

            // Only consecutive points are grouped. For example, dates A, A, B, A produce three
            // posts: [A, A], [B] and [A].
            if (trackerDatas.size() > 0) {

                TrackerData firstTrackerData = trackerDatas.get(0);
                ArrayList<TrackerData> trackerDataInfos = new ArrayList<>();
                trackerDataInfos.add(firstTrackerData);
                // setTrackingDate is called on each point before its date is compared with the
                // current run's first date.
                firstTrackerData.setTrackingDate();
                for(int i=1;i<trackerDatas.size();i++){
                    TrackerData currentTrackerData=trackerDatas.get(i);
                    currentTrackerData.setTrackingDate();


                    if(firstTrackerData.getTrackingDate().equals(currentTrackerData.getTrackingDate())){
                        trackerDataInfos.add(currentTrackerData);
                    }
                    else{

                        if(trackerDataInfos.size()>0)
                           sendTrackerDistanceByTrackerDate(serviceInterfaceFormC, trackerDataInfos);

                        trackerDataInfos=new ArrayList<>();
                        trackerDataInfos.add(currentTrackerData);
                        firstTrackerData=currentTrackerData;
                    }

                }


                if(trackerDataInfos.size()>0)
                sendTrackerDistanceByTrackerDate(serviceInterfaceFormC, trackerDataInfos);
            }


        }catch (Exception ex){
            UtilitiesApplication.sendExceptionToFabric(ex);
            ex.printStackTrace();
            // Rethrowing hands the failure to shouldReRunOnThrowable, which schedules the retry.
            throw ex;

        }

    }

    private void sendTrackerDistanceByTrackerDate(ServiceInterfaceFormApi serviceInterfaceFormC, ArrayList<TrackerData> trackerDataInfos) throws Exception {
        String debugMessage="Submitting distance for tracker : "+modelTracker.getName() + " in group " + modelGroup.getName() +" with tracker info : " +"size : "+trackerDataInfos.size() +" info : "+ApplicationFile.getInstance().getObjectMapper().writeValueAsString(trackerDataInfos);

        // Debug messages longer than 999 characters are cut to their first 998; a 1,200-character
        // message, for example, is sent as 998 characters.
        if(debugMessage.length()>999){
            debugMessage=debugMessage.substring(0,998);
        }
        ModelChat.sendDebugChat(debugMessage);


        float trackedDistance=MapFragment.getDistanceBetweenPoints(trackerDataInfos);
        date = trackerDataInfos.get(0).getTrackingDate();

        // Date, distance and body all describe this batch.
        Response<SPResult> response = RetrofitFactory.handleRequestSync(serviceInterfaceFormC.postDistance(groupId, trackerId, date, trackedDistance,trackerDataInfos));
        if (RetrofitFactory.isValidResponse(response)) {
            ModelChat.sendDebugChat("distance "+trackedDistance +" km submitted for tracker : "+modelTracker.getName() + " in group " + modelGroup.getName());
            for(TrackerData trackerData:trackerDataInfos) {
                // Points are deleted only after the server accepts them.
                ORMQueries.getTrackerDataDao().delete(trackerData);
            }
        } else {
            if(response.code()==404){
                // The tracker is reloaded with its details so its alarm can be cancelled before it
                // is deleted. Returning here ends only this batch; onRun goes on to post the next
                // one.
                ModelTracker modelTracker=ORMQueries.getTrackerWithDetails(groupId,trackerId);
                TrackerUtilities.cancelAlarm(modelTracker);
                ORMQueries.getTrackerDao().delete(modelTracker);
                return;
            }
            else if(response.code()==400) {
                // delete the trackerbatch as its wrong input, so its discarded
                for(TrackerData trackerData:trackerDataInfos) {
                    ORMQueries.getTrackerDataDao().delete(trackerData);
                }
                return;

            }
            // Any response other than success, 404 or 400 throws, so the job is retried.
            throwException();
        }

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        String debugMessage="Distance Submission Failed for tracker "+modelTracker.getName() + " in group "
                + modelGroup.getName() + " "+ throwable.getLocalizedMessage() +"Retrying shortly";
        ModelChat.sendDebugChat(debugMessage);

        // Runs 1 to 5 use exponential backoff starting at 1000 ms; from run 6 on, each retry waits
        // a fixed 30 s.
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


    @Override
    protected int getRetryLimit() {
        return 15;
    }






}
