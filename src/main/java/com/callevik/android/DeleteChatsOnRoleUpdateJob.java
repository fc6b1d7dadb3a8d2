/*
 * Clears all stored chats for one group and then asks chat screens to reload through the chat
 * event bus. The job is queued with priority 1, waits for network and is persisted by the job
 * queue. The optional type string is copied onto the reload event and stays null when the
 * one-argument constructor is used. Every event this job posts is marked as a role change.
 */
package com.callevik.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.callevik.android.Events.EventReloadChat;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.ui.chat.eventbus.ChatEventBus;

import java.util.UUID;

public class DeleteChatsOnRoleUpdateJob extends Job {

    public static final int PRIORITY = 1;
    private UUID groupId;
    private String type;

    public DeleteChatsOnRoleUpdateJob(UUID groupId) {
        super(new Params(PRIORITY).requireNetwork().persist());
        this.groupId = groupId;
    }

    public DeleteChatsOnRoleUpdateJob(UUID groupId, String type) {
        super(new Params(PRIORITY).requireNetwork().persist());
        this.groupId = groupId;
        this.type = type;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Deletion runs before the post, so listeners reloading on the event read the already
        // emptied chat store.
        ORMQueries.deleteAllChatForGroup(groupId);
        EventReloadChat eventReloadChat = new EventReloadChat(true,groupId);
        eventReloadChat.setType(type);
        eventReloadChat.setRoleChanged(true);
        ChatEventBus.getInstance().post(eventReloadChat);
    }

    @Override
    protected void onCancel(int i, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int i, int i1) {
        return null;
    }
}
