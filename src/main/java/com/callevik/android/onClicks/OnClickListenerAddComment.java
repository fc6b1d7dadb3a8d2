/*
 * Queues a new comment from a comment box on click. One constructor targets a chat, by its chat
 * and group ids, and the other a news-feed post; isOpenedFromChatScreen picks which target onClick
 * uses. onClick reads the trimmed text and signals commentInProcess. Off the main thread it then
 * validates the text, builds a QUEUED ModelComment, links it to any replied comment, saves it
 * locally, queues a SendCommentJob and logs an analytics event. Afterwards the box is cleared and
 * the reply state reset; on error only commentSent is signalled.
 */
package com.callevik.android.onClicks;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Jobs.SendCommentJob;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.analytics.events.AnalyticsEvent;
import com.callevik.android.analytics.events.Event;
import com.callevik.android.analytics.events.EventProperty;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.comments.CommentsFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

public class OnClickListenerAddComment implements View.OnClickListener {

    /**
     * Held weakly so the listener does not keep the screen alive. Both onClick and onPostExecute
     * stop early once it has been cleared.
     */
    private WeakReference<Context> context;
    private AnalyticsManager analyticsManager;
    private Preferences preferences;
    private final CommentsFragment.getRepliedCommentInterface mGetRepliedCommentInterface;
    private EditText commentEditText;
    /**
     * Only the chat constructor sets these three; the post constructor leaves them null.
     */
    ModelChat modelChat;
    UUID chatId;
    UUID groupId;
    private boolean isOpenedFromChatScreen;
    /**
     * Only the post constructor sets this, so it is null when the chat constructor was used.
     */
    private SPNewsFeedModel spNewsFeedModel;

    /**
     * modelChat must not be null, since its ids are read right away.
     */
    public OnClickListenerAddComment(Context context, ModelChat modelChat, Preferences preferences, AnalyticsManager analyticsManager, CommentsFragment.getRepliedCommentInterface getRepliedCommentInterface, EditText commentEditText, boolean isOpenedFromChatScreen) {
        this.context = new WeakReference<>(context);
        this.preferences = preferences;
        this.analyticsManager = analyticsManager;
        mGetRepliedCommentInterface = getRepliedCommentInterface;
        this.commentEditText = commentEditText;
        this.isOpenedFromChatScreen = isOpenedFromChatScreen;
        this.modelChat = modelChat;
        chatId = modelChat.getChatId();
        groupId = modelChat.getGroupId();
    }

    /**
     * chatId and groupId stay null here, so with isOpenedFromChatScreen true the chat branch in
     * onClick would build a comment with null ids.
     */
    public OnClickListenerAddComment(Context context, Preferences preferences, AnalyticsManager analyticsManager, CommentsFragment.getRepliedCommentInterface getRepliedCommentInterface, EditText commentEditText, boolean isOpenedFromChatScreen, SPNewsFeedModel sPNewsFeedModel) {
        this.context = new WeakReference<>(context);
        this.preferences = preferences;
        this.analyticsManager = analyticsManager;
        mGetRepliedCommentInterface = getRepliedCommentInterface;
        this.commentEditText = commentEditText;
        this.isOpenedFromChatScreen = isOpenedFromChatScreen;
        this.spNewsFeedModel = sPNewsFeedModel;

    }

    @Override
    public void onClick(View v) {
        // With no context or no edit text, nothing is signalled and nothing is queued.
        if (context.get() == null || commentEditText == null) {
            return;
        }
        final String comment = this.commentEditText.getText().toString().trim();

        // Called before the background task. onPostExecute (when the context is still there) and
        // onError both answer it with commentSent.
        mGetRepliedCommentInterface.commentInProcess();
        new RxAsyncTask<>().execute(new RxAsyncTask.RxAsyncTaskApi() {

            @Override
            public void doInBackground() {

                // If validation fails, doInBackground just returns: nothing is stored, queued or
                // tracked.
                if (ChatUtilities.validateChatText(comment)) {
                    ModelComment modelComment = null;

                    if (It.isTrue(isOpenedFromChatScreen)) {
                        modelComment = new ModelComment(comment, preferences.getLoggedInUserId(), chatId, groupId);
                        modelComment.setStatus("QUEUED");
                    } else {
                        // Post comments carry the post id, the node id and the literal target type
                        // "POST" instead of chat and group ids.
                        modelComment = new ModelComment(comment, preferences.getLoggedInUserId(), spNewsFeedModel.getPostId(), spNewsFeedModel.getNodeId(), "POST");
                        modelComment.setStatus("QUEUED");
                    }
                    // A parent is set only when a replied comment exists and has an id, so
                    // replying to an unsaved comment makes a top-level one.
                    ModelComment repliedModelComment = mGetRepliedCommentInterface.getRepliedComment();

                    if (It.isNotNull(repliedModelComment) && It.isNotNull(repliedModelComment.getCommentId())) {
                        modelComment.setParentId(repliedModelComment.getCommentId());
                    }
                    // The hash is just the comment's own id as text.
                    modelComment.setHash(String.valueOf(modelComment.getCommentId()));
                    modelComment.setUnseen(false);
                    // Saved locally before the job is queued, so the record already exists when
                    // SendCommentJob runs.
                    ModelComment.upsert(modelComment, false,false);
                    ApplicationFile.getInstance().getJobManager().addJobInBackground(new SendCommentJob(modelComment));
                    // The analytics event is sent from the background task, right after the job is
                    // queued.
                    sendCommentSendEvent();
                }

            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                // If the context is gone, the box is not cleared and commentSent is not called.
                if (context.get() == null) {
                    return;
                }

                commentEditText.setText("");
                mGetRepliedCommentInterface.resetRepliedComment();
                mGetRepliedCommentInterface.commentSent();
            }

            // The typed text and the reply selection are left in place; only the in-process state
            // is ended.
            @Override
            public void onError(Throwable e) {
                mGetRepliedCommentInterface.commentSent();
                e.printStackTrace();
            }
        });

    }

    /**
     * The user id is added inside a try, so any failure there, such as a null id, is swallowed and
     * the event is sent without an id. Name and email are always set.
     */
    private void sendCommentSendEvent() {
        EventProperty.Builder builder = new EventProperty.Builder();
        try {
            builder.id(preferences.getLoggedInUserId().toString());
        } catch (Exception e) {
        }
        builder.name(preferences.getLoggedInUserName())
                .email(preferences.getLoggedInUserEmail());

        HashMap<String, Object> eventProperties = builder.build();
        analyticsManager.trackEvent(new AnalyticsEvent(Event.COMMENT_SEND, eventProperties));
    }

}
