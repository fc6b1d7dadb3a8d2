/*
 * Queues a persistent job that needs the network and inserts one form answer into the Lucene
 * search index via LuceneSearchUtil, logging how long the indexing took. Failures are reported and
 * rethrown, and the job is never re-run.
 */
package com.callevik.android.Jobs;

import android.util.Log;

import androidx.annotation.NonNull;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.callevik.android.ApplicationFile;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.utils.LuceneSearchUtil;

public class LuceneJob extends SPJob {

    private static final String tag = LuceneJob.class.getName();
    private ModelFormAnswer modelFormAnswer;

    public LuceneJob(ModelFormAnswer modelFormAnswer) {
        super(new Params(PRIORITY).requireNetwork().persist());
        this.modelFormAnswer = modelFormAnswer;
    }

    /**
     * Builds the job and hands it to the application's job manager, which adds it in the
     * background.
     */
    public static void startIndexingFormAnswer(ModelFormAnswer modelFormAnswer) {
        LuceneJob luceneJob = new LuceneJob(modelFormAnswer);
        ApplicationFile.getInstance().getJobManager().addJobInBackground(luceneJob);
    }

    @Override
    public void onRun() throws Throwable {

        try {
            Log.d(tag, "indexing form answer in lucene job started");
            long lStartTime = System.currentTimeMillis();
            indexFormAnswer();
            long lEndTime = System.currentTimeMillis();
            Log.d(tag, "job took " + (lEndTime - lStartTime) + " ms");
        } catch (Exception e) {
            // The exception is sent to crash reporting, then rethrown so the queue sees the run as
            // failed.
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Never retries, so a failed indexing run is dropped.
        return new RetryConstraint(false);
    }

    private void indexFormAnswer() {
        LuceneSearchUtil.insertFormAnswerForIndexing(modelFormAnswer);
    }
}
