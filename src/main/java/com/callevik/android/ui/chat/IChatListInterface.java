/*
 * Declares what chat list items and their helpers can ask of the hosting screen. This covers
 * reading its context, group, contact and logged-in member, reaching shared disposables and the
 * search text stream, looking up member names and unread comment counts, and acting on a single
 * chat.
 */
package com.callevik.android.ui.chat;

import android.content.Context;

import com.callevik.android.models.Action;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.widgets.EmptyRecyclerView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.UUID;

public interface IChatListInterface {

    Context getChatContext();

    void deleteModelChat(ModelChat modelChat);

    void retryChat(ModelChat modelChat);

    void openReplyWindow(ModelChat modelChat);

    CompositeDisposable getCompositeDisposable();

    ModelGroup getGroup();

    Observable<ModelGroupMember> getUserNameFromDbObservable(UUID groupId, UUID groupMemberId);

    String[] getColorsArray();

    /**
     * A BehaviorSubject, so a new subscriber receives the latest search text at once.
     */
    BehaviorSubject<String> getSearchTextObservable();

    void setCurrentAction(Action action);

    EmptyRecyclerView getChatRecyclerView();

    void checkInDb(UUID chatId);

    void setNextCaseParameters(UUID groupId, UUID formId, UUID dataId);

    ModelContact getModelContact();

    ModelGroupMember getModelGroupMemberLoggedInUser();

    Observable<Integer> getUnreadCommentCountObservable(UUID parentId);
}
