/*
 * Downloads form answers for one group over a time range, then stores and indexes them. It runs as
 * a persisted queue job that needs network. onRun times startFormAnswerDownload, which requests
 * answers for each form id in turn and collects all successful results in memory. Only after the
 * last form does it save each answer to the database and pass it to LuceneSearchUtil for indexing.
 * Exceptions are reported and rethrown, and shouldReRunOnThrowable decides whether the queue runs
 * the job again.
 */
package com.callevik.android.Jobs;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.utils.LuceneSearchUtil;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class FormAnswerDownloadJob extends SPJob {

    private static final String tag = FormAnswerDownloadJob.class.getName();
    /**
     * These values are passed unchanged to each form API request; starTime and endTime bound the
     * answers fetched.
     */
    ModelGroup group;
    Long starTime;
    Long endTime;
    ArrayList<UUID> formIds;


    public FormAnswerDownloadJob(ModelGroup group, ArrayList<UUID> formIds, Long startTime, Long endTime) {
        // Queued with SPJob's PRIORITY, held until network is available, and persisted by the job
        // queue.
        super(new Params(PRIORITY)
                .requireNetwork()
                .persist());
        this.group = group;
        this.starTime = startTime;
        this.endTime = endTime;
        this.formIds = formIds;
    }

    @Override
    public void onRun() throws Throwable {
        try {
            Log.d(tag, "form answer download job started");
            // Measured only for the debug log.
            Long jobStartTime = System.currentTimeMillis();
            startFormAnswerDownload();
            Log.d(tag, "job took " + (System.currentTimeMillis() - jobStartTime) + " ms");
        } catch (Exception e) {
            // Reported through UtilitiesApplication and rethrown so the queue applies
            // shouldReRunOnThrowable.
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
            throw e;
        }
    }

    private void startFormAnswerDownload() {
        Log.d(tag, "startFormAnswerDownload method stared");

        ServiceInterfaceFormApi serviceInterfaceGroupApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);

        ArrayList<ModelFormAnswer> modelFormAnswerList = new ArrayList<>();

        // A null or empty formIds list makes no requests and indexes nothing.
        if (formIds != null && formIds.size() > 0) {
            for (UUID id : formIds) {

                // One synchronous request is made per form, each for the same group and time
                // range.
                Call<SPResult> formAnswersWithinTime = serviceInterfaceGroupApi.getFormAnswersWithinTime(group.getGroupId(), id, starTime, endTime);
                Response<SPResult> response = null;
                // If a form's request gets an unsuccessful response, that form is skipped and the
                // remaining forms are still downloaded. An IOException fails the run so it is retried.
                try {
                    response = RetrofitFactory.handleRequestSync(formAnswersWithinTime);
                    if (response.isSuccessful()) {
                        Log.d(tag, "startFormAnswerDownload Fetching data");
                        // The payload is a generic list, which the shared object mapper converts
                        // element by element into ModelFormAnswer objects.
                        ArrayList<Object> list = (ArrayList) response.body().getResponse();
                        ArrayList<ModelFormAnswer> modelForm = (ArrayList<ModelFormAnswer>) ApplicationFile.getInstance().getObjectMapper().convertValue(list,
                                ApplicationFile.getInstance().getObjectMapper().getTypeFactory().constructCollectionType(ArrayList.class, ModelFormAnswer.class));

                        // Answers accumulate across forms. If a later form throws, the answers
                        // already downloaded are dropped with this list and the whole run starts
                        // over.
                        modelFormAnswerList.addAll(modelForm);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
            Log.d(tag, "Total form to be indexed are " + modelFormAnswerList.size());
            addAllFormAnswersToLuceneIndex(modelFormAnswerList);
            Log.d(tag, "startFormAnswerDownload successfully fetched data");
        }
    }

    /**
     * Saves and then indexes each answer; a failed save is printed and that answer is still
     * indexed.
     */
    private void addAllFormAnswersToLuceneIndex(ArrayList<ModelFormAnswer> formAnswersList){
        Long jobStartTime = System.currentTimeMillis();
        for (ModelFormAnswer formAnswer : formAnswersList) {
            try {
                ORMQueries.getFormAnswerDao().createOrUpdate(formAnswer);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            LuceneSearchUtil.insertFormAnswerForIndexing(formAnswer);
        }

        Log.d(tag, "all form answer download took"+(System.currentTimeMillis() - jobStartTime) + " ms");
    }

    /**
     * Retried only after a network error while fetching answers; any other exception rethrown
     * from onRun ends the job.
     */
    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Matches the RuntimeException that startFormAnswerDownload wraps around an IOException,
        // because its cause is that IOException.
        if (throwable.getCause() instanceof IOException) {
            return RetryConstraint.RETRY;
        }
        // A RetryConstraint built with false tells the queue not to run the job again.
        return new RetryConstraint(false);
    }

    @Override
    protected void onCancel(int i, @Nullable Throwable throwable) {
    }
}
