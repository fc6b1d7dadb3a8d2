/*
 * Keeps the state of the full-screen gallery: the current MediaAnswer, the group, user and answer
 * ids, and the list of media items to page through. getDataFromIntent must run first.
 * getMediaListFromData uses the ids it parses to choose between the intent's list and database
 * queries, and getPosition reads the current answer to pick the starting page.
 * setStartJobForChatStatusOpened queues a background status job for a viewed item.
 */
package com.callevik.android.ui.media;

import android.content.Intent;

import com.birbit.android.jobqueue.Params;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jobs.ChatStatusJob;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class GalleryInFullScreenPresenter<V extends IGalleryInFullScreenView> extends BasePresenter<V> {

    private UUID groupId;
    private UUID userId, answerId;
    private MediaAnswer mediaAnswer;
    private List<BaseMediaInterface> baseMediaInterfaceList;
    private List<ModelChat> modelChatList = new ArrayList<>();


    @Inject
    public GalleryInFullScreenPresenter(IView mView, SchedulerProvider mSchedulerProvider, CompositeDisposable mCompositeDisposable) {
        super(mView, mSchedulerProvider, mCompositeDisposable);
    }

    public void getDataFromIntent(Intent intent) {
        // Every value except the list is parsed as JSON with the shared ObjectMapper, so a UUID
        // extra must be a quoted JSON string. A parse failure is only printed and leaves that
        // field as it was.
        String mediaAnswerStr = intent.getStringExtra("mediaAnswer");

        String groupIdStr = intent.getStringExtra("groupId");
        String userIdStr = intent.getStringExtra("userId");
        String answerIdStr = intent.getStringExtra("answerId");

        // Unchecked cast. An absent extra leaves the list null, which getMediaListFromData later
        // replaces.
        baseMediaInterfaceList = (ArrayList<BaseMediaInterface>) intent.getSerializableExtra("mediaAnswersList");

        try {
            mediaAnswer = ApplicationFile.getInstance().getObjectMapper().readValue(mediaAnswerStr, MediaAnswer.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            groupId = ApplicationFile.getInstance().getObjectMapper().readValue(groupIdStr, UUID.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            userId = ApplicationFile.getInstance().getObjectMapper().readValue(userIdStr, UUID.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Only the answer id is skipped when its extra is absent.
            if (answerIdStr != null) {
                answerId = ApplicationFile.getInstance().getObjectMapper().readValue(answerIdStr, UUID.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    public void getMediaListFromData() {
        // A fresh list is created when It.isNull holds for it, so the branches below have
        // somewhere to add.
        if (It.isNull(baseMediaInterfaceList)) {
            baseMediaInterfaceList = new ArrayList<>();
        }
        try {
            // With no group but a user, all of the user's media are appended, even after items
            // that came from the intent. With a group, database media are loaded only when
            // It.isEmptyList holds, so a passed-in list wins. With neither id, nothing is loaded.
            if (groupId == null && userId != null) {

                modelChatList = ORMQueries.getUserAllMedia(ApplicationFile.getInstance().getForeGroundContext(), userId);
                // Items are kept in the reverse of the query's order, and null entries are
                // skipped.
                Collections.reverse(modelChatList);
                for (int i = 0; i < modelChatList.size(); i++) {
                    ModelChat modelChat = modelChatList.get(i);
                    if (It.isNotNull(modelChat)) {
                        baseMediaInterfaceList.add(modelChat);
                    }
                }
            } else if (It.isNotNull(groupId) && It.isEmptyList(baseMediaInterfaceList)) {
                modelChatList = ORMQueries.getAllMediaUsingGroupId(ApplicationFile.getInstance().getForeGroundContext(), groupId);
                Collections.reverse(modelChatList);
                for (int i = 0; i < modelChatList.size(); i++) {
                    ModelChat modelChat = modelChatList.get(i);
                    if (It.isNotNull(modelChat)) {
                        baseMediaInterfaceList.add(modelChat);
                    }
                }

            }
        } catch (SQLException e) {
            // A database error is only printed, and items already appended stay in the list.
            e.printStackTrace();
        }
    }


    /**
     * This method will be called when we want to perform opened job
     */
    public void setStartJobForChatStatusOpened(BaseMediaInterface mAnswer) {
        UUID messageUUID = null;
        ModelChat chatObject = null;
        try {
            // Any failure here, including a null or malformed id, leaves messageUUID null and ends
            // the method without queuing a job.
            messageUUID = UUID.fromString(mAnswer.getUniqueId());

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (messageUUID == null) {
            return;
        }

        chatObject = ORMQueries.getChatWithId(messageUUID);
        // Queues OPENED only for a chat found by that id for which fromSelf is false and whose
        // mode equals BROADCAST exactly.
        if ((It.isNotNull(chatObject) && !chatObject.fromSelf()) &&
                (chatObject.getMode() != null && chatObject.getMode().equals("BROADCAST"))) {

            // Params(1) gives the job priority 1. The job is added in the background, so this
            // returns before the status is sent.
            ApplicationFile.getInstance().getJobManager().addJobInBackground(new ChatStatusJob(new Params(1), chatObject.getChatId(), chatObject.getGroupId(), "OPENED"));
        }
    }

    public MediaAnswer getMediaAnswer() {
        return mediaAnswer;
    }

    public void setMediaAnswer(MediaAnswer mediaAnswer) {
        this.mediaAnswer = mediaAnswer;
    }


    /**
     * Returns the first index for which It.isSame holds between the current answer's local URI and
     * that item's, or 0 when none does or the list is empty. When the list is non-empty,
     * mediaAnswer and every item's answer must be set.
     */
    public int getPosition() {
        int position = 0;
        if (It.isNotEmptyList(baseMediaInterfaceList)) {
            for (int i = 0; i < baseMediaInterfaceList.size(); i++) {
                if (It.isSame(mediaAnswer.getLocalUri(), baseMediaInterfaceList.get(i).getMediaAnswer().getLocalUri())) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    public UUID getGroupId() {
        return groupId;
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    public UUID getUserId() {
        return userId;
    }

    public void setUserId(UUID userId) {
        this.userId = userId;
    }

    public UUID getAnswerId() {
        return answerId;
    }

    public void setAnswerId(UUID answerId) {
        this.answerId = answerId;
    }

    public List<BaseMediaInterface> getBaseMediaInterfaceList() {
        return baseMediaInterfaceList;
    }

    public void setBaseMediaInterfaceList(List<BaseMediaInterface> baseMediaInterfaceList) {
        this.baseMediaInterfaceList = baseMediaInterfaceList;
    }
}
