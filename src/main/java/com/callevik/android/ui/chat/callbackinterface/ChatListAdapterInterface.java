/*
 * Contract between the chat list adapter pieces and the screen that hosts them. It exposes the
 * logged-in user, the current group and contact, the RecyclerView and its ModelChat list, and
 * shared resources such as the job queue, a CompositeDisposable and a BehaviorSubject of search
 * text. It also provides actions that delete, retry or reply to a chat item, open a user profile
 * and move to the next case. Member lookups and unread comment counts come back as Observables.
 */
package com.callevik.android.ui.chat.callbackinterface;

import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.JobManager;
import com.callevik.android.models.Action;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesDateTime;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public interface ChatListAdapterInterface {

    ModelGroupMember getModelGroupMemberLoggedInUser();

    boolean fromCase();

    void deleteModelChat(final ModelChat modelChat);

    void setNextCase(final UUID currentCaseUUID, final UUID groupUUID, final UUID userUUID);

    void setCurrentAction(final Action action);

    ModelChat getItemAtPosition(final int position);

    void openReplyWindow(final ModelChat modelChat);

    RecyclerView getChatRecyclerView();

    Observable<ModelGroupMember> getUserNameFromDb(final UUID groupUUID, final UUID userUUID);

    void retryChat(final ModelChat modelChat);

    UUID getLoggedInUserId();

    /**
     * Subscriptions made for rows can be added here so they are disposed together with the host's
     * other subscriptions.
     */
    CompositeDisposable getCompositeDisposable();

    /**
     * A BehaviorSubject replays its latest value, so a row that subscribes late still receives the
     * current search text.
     */
    BehaviorSubject<String> getSearchTextObservable();

    ModelGroup getGroup();

    JobManager getJobManager();

    void openUserProfile(final UUID userUUID);

    ModelContact getModelContact();

    String[] getColorsArray();

    String getLoggedInUserPhone();

    List<ModelChat> getModelChatList();

    HashMap<String, String> getMediaTypeHashMap();

    Observable<Integer> getUnreadCommentCountObservable(final UUID mCurrentUserUUID);

    UtilitiesDateTime getUtilitiesDateTime();

}
