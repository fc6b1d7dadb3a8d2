/*
 * Feeds a RecyclerView of form-submission chats from the SPAdapter's object list. FORM chats get a
 * sent or received form layout, and every other chat gets a fallback layout. getItemViewType picks
 * a type for each position, onCreateViewHolder inflates the holder for that type, and
 * onBindViewHolder clears the holder and binds the chat at that position. The adapter passes
 * itself to each holder as its ChatListAdapterInterface, so holders call back into it, for example
 * to look up an item through getItemAtPosition.
 */
package com.callevik.android.ui.caseManagement.formSubmissionList;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.JobManager;
import com.callevik.android.R;
import com.callevik.android.models.Action;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.ui.chat.IChatListInterface;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.ui.chat.viewholders.FallbackChatViewHolder;
import com.callevik.android.ui.chat.viewholders.FormModelChatViewHolder;
import com.callevik.android.widgets.SPAdapter;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class FormSubmissionListAdapter extends SPAdapter<ModelChat> implements ChatListAdapterInterface {

    /**
     * Supplies the chat context given to every view holder. It is read on each onCreateViewHolder
     * call, so it must be non-null before the list is first laid out.
     */
    private final IChatListInterface mChatListInterface;

    public FormSubmissionListAdapter(IChatListInterface chatListInterface){
        mChatListInterface = chatListInterface;
    }

    /**
     * The viewType values come from getItemViewType. For example, a FORM chat sent by the current
     * user gives 1 and the sent layout, while 21 or any other value falls to the fallback holder.
     * Layouts are inflated with attachToRoot false because RecyclerView attaches the item view
     * itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1 = sent form, 2 = received form, anything else = fallback
        switch (viewType) {
            case 1:
                return new FormModelChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_form_sent,parent,false),mChatListInterface.getChatContext(),this);
            case 2:
                return new FormModelChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_form_received,parent,false),mChatListInterface.getChatContext(),this);
            default:
                return new FallbackChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_fallback,parent,false),mChatListInterface.getChatContext(),this);
        }
    }

    /**
     * Dispatches on the holder's own view type, which matches the holder class built for that type
     * in onCreateViewHolder, so each cast fits. Holders are reused, so clearView wipes the
     * previous item before bindView fills in the new one. Any exception from either call is
     * printed and swallowed, and the row keeps whatever state the failure left.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            switch (holder.getItemViewType()) {
                case 1:
                    ((FormModelChatViewHolder)holder).clearView();
                    ((FormModelChatViewHolder)holder).bindView(getObjectList().get(position),position,false);
                    break;
                case 2:
                    ((FormModelChatViewHolder)holder).clearView();
                    ((FormModelChatViewHolder)holder).bindView(getObjectList().get(position),position,false);
                    break;
                default:
                    ((FallbackChatViewHolder)holder).clearView();
                    ((FallbackChatViewHolder)holder).bindView(getObjectList().get(position),position,false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from 21, the fallback type, and keeps it for an out-of-range position or for any chat
     * type other than FORM; the FORM match ignores case. Example: a chat of type "form" with
     * fromSelf true yields 1, the same chat received yields 2, and a "TEXT" chat yields 21.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 21;
        if (isValidIndex(position)) {
            String type = getObjectList().get(position).getType();
            boolean isOutGoing = getObjectList().get(position).fromSelf();

            if ("FORM".equalsIgnoreCase(type)) {
                if (isOutGoing) {
                    viewType = 1;
                } else {
                    viewType = 2;
                }
            }
        }
        return viewType;
    }

    @Override
    public String[] getColorsArray() {
        return new String[0];
    }

    @Override
    public boolean fromCase() {
        return true;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return null;
    }

    @Override
    public void setCurrentAction(Action action) {

    }


    @Override
    public void setNextCase(UUID groupID, UUID currentCaseId, UUID currentParentCaseId) {

    }

    @Override
    public ModelGroup getGroup() {
        return null;
    }

    @Override
    public ModelContact getModelContact() {
        return null;
    }

    @Override
    public UtilitiesDateTime getUtilitiesDateTime() {
        return null;
    }

    @Override
    public String getLoggedInUserPhone() {
        return null;
    }

    @Override
    public UUID getLoggedInUserId() {
        return null;
    }

    /**
     * Returns null instead of throwing for a position outside the list, so callers must handle a
     * null item.
     */
    @Override
    public ModelChat getItemAtPosition(int position) {
        return isValidIndex(position) ? getObjectList().get(position) : null;
    }

    @Override
    public HashMap<String, String> getMediaTypeHashMap() {
        return null;
    }

    @Override
    public Observable<Integer> getUnreadCommentCountObservable(UUID parentChatId) {
        return null;
    }

    @Override
    public void retryChat(ModelChat modelChat) {

    }

    @Override
    public void openUserProfile(UUID userId) {

    }

    @Override
    public void openReplyWindow(ModelChat modelChat) {

    }

    @Override
    public JobManager getJobManager() {
        return null;
    }

    @Override
    public void deleteModelChat(ModelChat modelChat) {

    }

    @Override
    public ModelGroupMember getModelGroupMemberLoggedInUser() {
        return null;
    }

    @Override
    public List<ModelChat> getModelChatList() {
        return null;
    }

    @Override
    public RecyclerView getChatRecyclerView() {
        return null;
    }

    @Override
    public BehaviorSubject<String> getSearchTextObservable() {
        return null;
    }

    @Override
    public Observable<ModelGroupMember> getUserNameFromDb(UUID memberID,UUID groupId) {
        return null;
    }

}
