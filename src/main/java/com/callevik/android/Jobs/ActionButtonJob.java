/*
 * Persistent, network-requiring queue job that sends one form action for a chat message to the
 * server. onRun picks one of three endpoints by action type and runs it synchronously. A
 * successful body goes to the chat utilities together with the chat, and a failed response goes to
 * handleException. Retries back off exponentially at first, then switch to a fixed delay, with a
 * retry limit of 25.
 */
package com.callevik.android.Jobs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.callevik.android.AssigneesActionPojo;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.models.Action;
import com.callevik.android.models.ActionValue;
import com.callevik.android.models.ModelChat;
import com.callevik.android.tools.ChatUtilities;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class ActionButtonJob extends SPJob {

    private UUID groupId, companyId, answerId, formId;
    private ModelChat modelChat;
    private AssigneesActionPojo assigneesActionPojo;
    private ActionValue actionValue;
    private Action action;

    public ActionButtonJob(ModelChat modelChat, Action action, ActionValue actionValue,
                           AssigneesActionPojo assigneesActionPojo, UUID companyId,
                           UUID groupId, UUID formId, UUID answerId) {
        // Tagging with the chat id lets this chat's jobs be found by tag. requireNetwork holds the
        // job until a connection exists, and persist keeps it across app restarts.
        super(new Params(PRIORITY).requireNetwork().persist().addTags(
                modelChat.getChatId().toString()));
        this.assigneesActionPojo = assigneesActionPojo;
        this.actionValue = actionValue;
        this.action = action;
        this.modelChat = modelChat;
        this.companyId = companyId;
        this.groupId = groupId;
        this.formId = formId;
        this.answerId = answerId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ServiceInterfaceFormApi serviceInterfaceFormApi =
                RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
        Call<SPResult> result = null;
        // Each branch needs a non-null action type and null fields. ASSIGN sends the assignee data
        // with the answer id; MODIFY_STATUS sends the action value with the chat id in that
        // position; TASK sends the action value without the company id. Any other type, or any
        // action with fields, leaves result null.
        if (action.getActionType() != null && action.getActionType().equals("ASSIGN") &&
                action.getFields() == null) {
            result = serviceInterfaceFormApi.assignCompanyForm(assigneesActionPojo,
                    companyId, groupId, formId, answerId);
        } else if (action.getActionType() != null && action.getActionType().
                equals("MODIFY_STATUS") && action.getFields() == null) {
            result = serviceInterfaceFormApi.changeStatus(actionValue, companyId,
                    groupId, formId, modelChat.getChatId());
        } else if (action.getActionType() != null && action.getActionType().
                equals("TASK") && action.getFields() == null) {
            result = serviceInterfaceFormApi.activateTask(actionValue, groupId, formId, answerId);
        }
        if (result == null) {
            // No request matches this action, so there is nothing to send.
            return;
        }
        // execute blocks the job thread. A thrown IOException leaves onRun and reaches
        // shouldReRunOnThrowable.
        Response<SPResult> response = result.execute();
        if (response.isSuccessful()) {
            ChatUtilities.handleAssigneeResponse(response.body(), modelChat);
        } else {
            handleException(response);
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount,
                                                     int maxRunCount) {
        // For example, run 3 gets an exponential delay from a one-second base, while run 6 and
        // every later run get a fixed 30-second delay.
        if (runCount > 5) {
            RetryConstraint retryConstraint = new RetryConstraint(true);
            retryConstraint.setNewDelayInMs(30000L);
            return retryConstraint;
        }
        return RetryConstraint.createExponentialBackoff(runCount, 1000L);
    }

    @Override
    protected int getRetryLimit() {
        return 25;
    }
}
