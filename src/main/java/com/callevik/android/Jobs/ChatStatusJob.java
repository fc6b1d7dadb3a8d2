/*
 * Queue job that reports a status for one chat to the server. onRun wraps chat id, group id and
 * status in an entity record typed "CHAT" and sends it through the synchronous request helper. It
 * throws when there is no response or the body status is non-zero. Retry behaviour depends on the
 * exception message and the run count.
 */
package com.callevik.android.Jobs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceChatApi;
import com.callevik.android.models.EntityInfo;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class ChatStatusJob extends Job {

    private static final long serialVersionUID = 4953632552490118328L;
    private String status;
    private UUID groupId, chatId;

    public ChatStatusJob(Params params, UUID chatId, UUID groupId, String status) {
        super(params);
        this.chatId = chatId;
        this.groupId = groupId;
        this.status = status;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // The record names the chat as type "CHAT" within its group and carries the status to
        // report.
        EntityInfo entityInfo = new EntityInfo();
        entityInfo.setEntityId(chatId);
        entityInfo.setEntityType("CHAT");
        entityInfo.setGroupId(groupId);
        entityInfo.setStatus(status);
        Call<SPResult> result = RetrofitFactory.getInstance().
                create(ServiceChatApi.class).chatStatus(entityInfo);
        Response<SPResult> response = RetrofitFactory.handleRequestSync(result);
        // Both a null response and a non-zero body status count as failure. The message text is
        // matched in shouldReRunOnThrowable, so both places must change together.
        if (response == null || response.body().getStatus() != 0) {
            throw new Exception("result response is null");
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount,
                                                     int maxRunCount) {
        RetryConstraint retryConstraint = new RetryConstraint(true);
        // A null response or non-zero status is never retried. Any other exception is retried,
        // with no delay set here, until run 10, which stops retrying and calls onCancel with the
        // run count and the exception.
        if ("result response is null".equals(throwable.getMessage())) {
            retryConstraint.setRetry(false);
        } else if (runCount == 10) {
            retryConstraint.setRetry(false);
            onCancel(runCount, throwable);
        }
        return retryConstraint;
    }
}
