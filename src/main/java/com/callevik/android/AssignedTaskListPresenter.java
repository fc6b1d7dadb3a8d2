/*
 * Supplies the chat list for one group filtered by one task status, both from the server and from
 * the local database. getChatsCallObject builds a filter map and a paged request.
 * getChatsFromSPResult turns the server response into ModelChat objects and saves each one
 * locally. getChatDataSource reads stored chats for the same status: the latest ones, or those
 * older than topLastChatViewedTimeStamp. statusModel and mModelGroup must be set before the
 * request and database methods run, since both dereference them.
 */
package com.callevik.android;

import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceChatApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.StatusModel;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.chat.ChatListPresenter;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;

public class AssignedTaskListPresenter extends ChatListPresenter {
    public StatusModel statusModel;
    public ModelGroup mModelGroup;
    /**
     * Row limit passed, as a long, to both database queries.
     */
    public static final int MAX_CHAT = 1000;
    /**
     * Set to true each time a server response is converted.
     */
    boolean apiResultSuccess = false;

    @Inject
    public AssignedTaskListPresenter(IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }

    @Override
    public ModelGroup getModelGroup() {
        return this.mModelGroup;
    }

    public void setModelGroup(ModelGroup mModelGroup) {
        this.mModelGroup = mModelGroup;
    }

    @Override
    public Call<SPResult> getChatsCallObject() {
        ArrayList<String> taskNames = new ArrayList<>();
        ArrayList<String> sendingTaskNames = new ArrayList<String>();
        // the combined status is sent to the server as its two separate statuses
        if (statusModel.getTitle().equals("In Progress/Pending")) {
            sendingTaskNames.add("In Progress");
            sendingTaskNames.add("Not Started");
        } else{
            sendingTaskNames.add(statusModel.getTitle());
        }
        HashMap<String, Object> filters = new HashMap();
        filters.put("direction", "ASC");
        filters.put("orderBy", "updatedOn");
        filters.put("taskStatuses", sendingTaskNames);
        // These three entries keep their keys in the map with a null value.
        filters.put("showPendingItems", null);
        filters.put("taskIds", null);
        filters.put("chatsRequired", null);
        filters.put("groupId", mModelGroup.getGroupId());
        ServiceChatApi  serviceChatApi= RetrofitFactory.getInstance().create(ServiceChatApi.class);
        // The offset is the number of chats already listed, and the page size comes from
        // getMessageLoadCount, which is told whether the list is empty. For example, with 40 chats
        // loaded the request starts at 40.
        return serviceChatApi.getChatStatusInstances(mModelGroup.getCompanyId(),filters,getModelChatList().size(), getMessageLoadCount(It.isEmptyList(getModelChatList())));
    }

    @Override
    public ArrayList<ModelChat> getChatsFromSPResult(SPResult mSPResult) {
        List<ModelChat> chats = new ArrayList<>();
        Object object = mSPResult.getResponse();
        apiResultSuccess = true;
         // Jackson converts the untyped response into a List of ModelChat, using a collection type
         // built at runtime.
         chats = ApplicationFile.getInstance().getObjectMapper().convertValue(object, ApplicationFile.getInstance().getObjectMapper()
                .getTypeFactory().constructCollectionType(List.class, ModelChat.class));
        // Each chat is saved together with its form answer before the list is returned. A null
        // result becomes an empty list.
        if (It.isNotNull(chats))
            for (ModelChat chat : chats) {
                ChatUtilities.saveChat(chat, chat.getModelFormAnswer(), true);
            }
        else
            chats = new ArrayList<>();
         // Jackson builds an ArrayList for a List target, and this cast relies on that.
         return (ArrayList<ModelChat>) chats;
    }

    @Override
    public List<ModelChat> getChatDataSource(int newCount) {
        List<ModelChat> list=new ArrayList<>();
        try {
            // An empty list means a first load, which reads the latest chats for this status.
            // Otherwise only chats older than topLastChatViewedTimeStamp are read, up to MAX_CHAT.
            if(It.isEmptyList(getModelChatList())) {
                getModelChatList().clear();
                list = ORMQueries.getChatByTaskStatus(mModelGroup.getGroupId(),
                        statusModel.getTitle(), (long) MAX_CHAT);
            }
            else{
                list = ORMQueries.getOlderChatsByTaskStatus(mModelGroup.getGroupId(),
                        statusModel.getTitle(),topLastChatViewedTimeStamp, (long) MAX_CHAT);
            }
        } catch (SQLException e) {
            // On a database error the exception is printed and whatever list is held at that point
            // is returned.
            e.printStackTrace();
        }
        return list;
    }
}
