/*
 * Base class for the app's queue jobs. It defines a shared priority and constants, a helper that
 * turns a run count into a retry delay, and helpers that turn a failed Retrofit response into a
 * thrown Exception. Its lifecycle methods do nothing, so subclasses override what they need.
 */
package com.callevik.android.Jobs;

import android.util.Log;

import androidx.annotation.NonNull;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.tools.UtilitiesNotification;

import retrofit2.Response;

public class SPJob extends Job {

    public static final int PRIORITY = 1;
    public static final int ALREADY_EXIST = 409;
    public static final String UNKNOWN_EXCEPTION = "UNKNOWN_EXCEPTION";

    protected SPJob(Params params) {
        super(params);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

    public RetryConstraint getRetryConstraint(int runCount) {
        RetryConstraint retryConstraint;

        // Up to the fifth run, the delay grows exponentially from a 1000 ms base; from the sixth
        // run on, it is a flat 30 seconds, and a retry is always requested.
        if (runCount > 5) {
            retryConstraint = new RetryConstraint(true);
            retryConstraint.setNewDelayInMs(30 * 1000L);
        } else {
            retryConstraint = RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return retryConstraint;
    }

    /**
     * Always throws: with no body, the parsed error as JSON; with a body, that body as JSON after
     * a debug notification; and UNKNOWN_EXCEPTION only when there is no body and no parsable
     * error.
     */
    public void handleException(Response<SPResult> response) throws Exception {
        Log.e("handleException", "handleException");
        if(response.body() == null ) {
            SPResult spResult = RetrofitFactory.getError(response);
            if(spResult != null) {
                throwException(ApplicationFile.getInstance().getObjectMapper().writeValueAsString(spResult));
            }
        }else {
            // A body present here means HTTP success but a failing status inside the body.
            UtilitiesNotification.debugNotification("Error", "HTTP CODE - SUCCESS but status code "+response.body().getStatus());
            throwException(ApplicationFile.getInstance().getObjectMapper().writeValueAsString(response.body()));
        }
        throwException();
    }

    public void throwException() throws Exception{
        throw new Exception(UNKNOWN_EXCEPTION);
    }

    private void throwException(String description) throws Exception{
        throw new Exception(description);
    }
}
