/*
 * Loads chats for one task and one status, from the local database and from the server, by
 * overriding three hooks of the inherited chat list presenter. The fragment sets modelTask and
 * statusModel before any load. Each hook dereferences them or mModelGroup, so these must not be
 * null. Local paging is keyed on the current chat list: when it is empty the first page is loaded,
 * and otherwise older chats are fetched.
 */
package com.callevik.android.ui.chat;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceChatApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.dto.ModelTask;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.StatusModel;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import retrofit2.Call;

public class CreatedTaskInstancesPresenter extends ChatListPresenter{

    public ModelTask modelTask;
    public StatusModel statusModel;


    @Inject
    public CreatedTaskInstancesPresenter(IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }



    @Override
    public List<ModelChat> getChatDataSource(int limitCount) {

        List<ModelChat> modelChats = new ArrayList<>();
        try
        {
            // An empty current list asks for the first page. Otherwise the query asks for chats
            // older than topLastChatViewedTimeStamp. A SQLException is printed and an empty list
            // is returned.
            if(It.isEmptyList(getModelChatList()))
            {
                getModelChatList().clear();
                modelChats = ORMQueries.getChatByTaskStatusAndTaskId(mModelGroup.getGroupId(), (UUID.fromString((modelTask.getTaskId().toString()))), statusModel.getTitle(), (long) limitCount);
            }
            else
            {
                modelChats = ORMQueries.getOlderChatsByTaskStatusAndTaskId(mModelGroup.getGroupId(), (UUID.fromString((modelTask.getTaskId().toString()))), statusModel.getTitle(), topLastChatViewedTimeStamp, (long) limitCount);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        return modelChats;
    }


    @Override
    public Call<SPResult> getChatsCallObject() {
        ArrayList<String> taskStatusNames = new ArrayList<>();
        ArrayList<UUID> taskIds = new ArrayList<>();
        taskIds.add(modelTask.getTaskId());

        // The combined title expands to two server statuses: "In Progress/Pending" sends ["In
        // Progress", "Not Started"]. Any other title is sent as a one-item list.
        if(statusModel.getTitle().equals("In Progress/Pending"))
        {
            taskStatusNames.add("In Progress");
            taskStatusNames.add("Not Started");
        }
        else
        {
            taskStatusNames.add(statusModel.getTitle());
        }

        HashMap body = new HashMap();
        body.put("direction", "ASC");
        body.put("orderBy", "updatedOn");
        body.put("taskStatuses", taskStatusNames);
        body.put("showPendingItems", null);
        body.put("taskIds", taskIds);
        body.put("chatsRequired", "true");
        body.put("groupId", mModelGroup.getGroupId());

        // The current list size and a load count go in as the last two arguments;
        // getMessageLoadCount picks the count based on whether the list is empty. The Call is only
        // built here and is not executed.
        return RetrofitFactory.getInstance().create(ServiceChatApi.class).getCreaterChatStatusInstances(mModelGroup.getCompanyId(), body, getModelChatList().size(), getMessageLoadCount(It.isEmptyList(getModelChatList())));

    }

    @Override
    public ArrayList<ModelChat> getChatsFromSPResult(SPResult mResult) {
        Log.d("abc", "??????????");
        ArrayList<ModelChat> chats = new ArrayList<>();

        // Expects the response to be a list whose first element is a JSON object, and converts
        // that object's groupChats entry into ModelChat objects. An empty response list throws
        // IndexOutOfBoundsException, and a response of another shape throws ClassCastException.
        LinkedHashMap map = (LinkedHashMap) ((ArrayList)mResult.getResponse()).get(0);

        chats = ApplicationFile.getInstance().getObjectMapper().convertValue(map.get("groupChats"), new TypeReference<ArrayList<ModelChat>>(){});

        return chats;

    }

}
