/*
 * Deletes a form answer, removing it locally when the job is added and then asking the server to
 * delete it. onAdded finds the chat whose id is the answer id, deletes it with a list refresh, and
 * calls deleteModalFormAnswerWithSummary. onRun refreshes the group chat notification and calls
 * the delete-form API. If the server reports a status other than 0 or 404, the chat held in
 * modelChat is written back and an error notification is shown; otherwise a Form Deleted toast
 * appears. A response without a body throws, so the queue retries.
 */
package com.callevik.android.Jobs;

import androidx.annotation.NonNull;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceChatApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.Preferences;

import java.sql.SQLException;

import retrofit2.Response;

public class JobDeleteForm extends Job {

    public final static int PRIORITY = 1;

    ModelFormAnswerSummary modelFormAnswerSummary;
    ModelChat chatToDelete;
    /**
     * Set only in onAdded and read in onRun to restore the chat when the server rejects the
     * delete.
     */
    ModelChat modelChat;

    public JobDeleteForm(ModelFormAnswerSummary modelFormAnswerSummary, ModelChat chatToDelete) {
        super(new Params(PRIORITY)
                .requireNetwork()
                .persist());

        this.modelFormAnswerSummary = modelFormAnswerSummary;
        this.chatToDelete = chatToDelete;

    }

    @Override
    public void onAdded() {

        try {
            // The local removal happens when the job is added, before any network call, so the
            // chat leaves the list right away.
            modelChat = ORMQueries.getChatWithId(getApplicationContext(), modelFormAnswerSummary.getAnswerId()).queryForFirst();
            ORMQueries.getChatDao().deleteChatWithRefreshListItem(modelChat);
            ORMQueries.getChatDao(getApplicationContext()).notifyContentChange();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Runs even if the chat steps above threw a SQLException, because that exception is only
        // printed.
        SPOrmliteHelper.getInstance(getApplicationContext()).deleteModalFormAnswerWithSummary(modelFormAnswerSummary);
    }

    @Override
    public void onRun() throws Throwable {

        try {
            new Preferences(getApplicationContext());
            ServiceChatApi serviceChatApi = RetrofitFactory.getInstance().create(ServiceChatApi.class);

            // The group's latest chat, read after onAdded's delete, is used to refresh the group
            // chat notification.
            final ModelChat chat = ORMQueries.getLatestGroupChat(modelFormAnswerSummary.getGroupId());
            if (chat != null) {
                UtilitiesNotification.updateGroupInfoAndInitGroupChatNotification(null,chat, false);
            }
            // handleRequestSync runs the request synchronously, with the group, form and answer
            // ids sent as strings.
            Response<SPResult> responseDeleteForm = RetrofitFactory.handleRequestSync(serviceChatApi.deleteForm(modelFormAnswerSummary.getGroupId().toString(), modelFormAnswerSummary.getFormId().toString(), modelFormAnswerSummary.getAnswerId().toString()));
            if (responseDeleteForm.body() != null) {

                // Statuses 0 and 404 both lead to the success toast; any other status, for example
                // 500, is treated as a rejected delete.
                if (responseDeleteForm.body().getStatus() != 0 && responseDeleteForm.body().getStatus() != 404) {

                    // When no chat was captured in onAdded, or no stored group matches it, nothing
                    // is restored and no notification is shown.
                    ModelGroup modelGroup = modelChat != null ? ORMQueries.getGroupById(modelChat.getGroupId()) : null;

                    if (modelGroup != null) {

                        ORMQueries.upsertModelChat(modelChat);
                        UtilitiesNotification.updateGroupInfoAndInitGroupChatNotification(null,modelChat, false);

                        UtilitiesNotification.generateDeleteFormErrorNotification(null,modelGroup, modelChat);

                    }
                } else {

                    ApplicationFile.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            UtilitiesView.showToastWithString("Form Deleted");
                        }
                    });
                }
            } else {
                // A missing body throws, and the catch below passes the exception to the queue's
                // retry policy.
                throwException();
            }
        } catch (Exception e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    protected int getRetryLimit() {
        // Caps retries at 10. After run 5 each retry waits a fixed 30 seconds; earlier runs back
        // off exponentially from a 1000 ms base.
        return 10;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {

        if (runCount > 5) {
            RetryConstraint retryConstraint = new RetryConstraint(true);
            retryConstraint.setNewDelayInMs(30 * 1000L);
            return retryConstraint;
        }

        return RetryConstraint.createExponentialBackoff(runCount, 1000);

    }

    private void throwException() throws Exception {

        throw new Exception("Some Error Occured");
    }

    @Override
    protected void onCancel(int i, Throwable throwable) {
    }
}
