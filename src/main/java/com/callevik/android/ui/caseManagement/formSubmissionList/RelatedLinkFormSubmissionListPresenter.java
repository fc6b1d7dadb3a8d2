/*
 * Supplies the related-link list with chats for the child answers of one parent answer, from the
 * local database and from the server search. The fragment fills the public fields in onCreate
 * before the list loads: getChatDataSource uses mParentAnswerId, mChildSchemaIdentifier and
 * mModelGroup, while the server calls use filterObject. Server results are converted from the raw
 * response into ModelChat objects.
 */
package com.callevik.android.ui.caseManagement.formSubmissionList;

import com.fasterxml.jackson.core.type.TypeReference;
import com.callevik.android.ApplicationFile;
import com.callevik.android.FilterObject;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceChatApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.FormSchemaIdentifier;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.chat.ChatListPresenter;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import retrofit2.Call;

public class RelatedLinkFormSubmissionListPresenter extends ChatListPresenter {

    /**
     * Public so the fragment can fill them; each stays null until the fragment's onCreate sets it.
     */
    public UUID mParentAnswerId;
    public FormSchemaIdentifier mChildSchemaIdentifier;
    public ModelGroup mModelGroup;
    public FilterObject filterObject;

    @Inject
    public RelatedLinkFormSubmissionListPresenter(IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }

    @Override
    public List<ModelChat> getChatDataSource(int messageLoadCount) {
        // On a SQLException the empty list is returned, since chatsList is replaced only after a
        // query completes.
        ArrayList<ModelChat> chatsList = new ArrayList<>();
        try {
            // An empty current list means a first load, limited to messageLoadCount; otherwise the
            // next page is read relative to topLastChatViewedTimeStamp.
            if (It.isEmptyList(getModelChatList())) {
                // The parent answer is read again on every page, and its child answer ids are
                // taken for the child form schema only.
                ModelFormAnswer mModelFormAnswer = ORMQueries.getModelFormAnswerWithId(mParentAnswerId);
                ArrayList<UUID> formAnswerUUIDs = mModelFormAnswer.getChildAnswerUUIDs(mChildSchemaIdentifier.getFormSchemaId());

                getModelChatList().clear();
                chatsList = (ArrayList<ModelChat>) ORMQueries.getChatByIds(mModelGroup.getGroupId(), new ArrayList<>(formAnswerUUIDs), new ArrayList<>(), messageLoadCount).query();
            } else {
                ModelFormAnswer mModelFormAnswer = ORMQueries.getModelFormAnswerWithId(mParentAnswerId);
                ArrayList<UUID> formAnswerUUIDs = mModelFormAnswer.getChildAnswerUUIDs(mChildSchemaIdentifier.getFormSchemaId());
                chatsList = (ArrayList<ModelChat>) ORMQueries.getOlderChatByIds(mModelGroup.getGroupId(), new ArrayList<>(formAnswerUUIDs), new ArrayList<>(), topLastChatViewedTimeStamp, (long) messageLoadCount).query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return chatsList;
    }

    @Override
    public Call<SPResult> getChatsCallObject() {
        // The offset is the number of chats already listed and the count comes from
        // getMessageLoadCount with the first-load flag; with 20 listed the request starts at 20,
        // and with none at 0 using the first-load count.
        return RetrofitFactory.getInstance().create(ServiceChatApi.class).chatSearch(filterObject, getModelChatList().size(), getMessageLoadCount(It.isEmptyList(getModelChatList())));
    }

    @Override
    public ArrayList<ModelChat> getChatsFromSPResult(SPResult result) {
        // The anonymous TypeReference keeps the element type, so each response entry becomes a
        // ModelChat rather than a map.
        return ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), new TypeReference<ArrayList<ModelChat>>() {
        });
    }
}
