/*
 * Pages chat records for one task and status out of the local database, asks the server for more
 * once the local pages run out, and hands each page to the view with a DiffUtil diff.
 * getFormSubmissions reads up to MAX_CHAT chats on the io scheduler and appends them to
 * mModelChatList. When a short page shows the database is exhausted, it calls getChatsFromServer.
 * That method runs getChatThroughApiCallAndStoreInDb, which posts the task, status and group to
 * the chat API and writes new chats, form answers and comments into the database, then rereads the
 * next local page in the same way. Two flag pairs are shared by these calls: the in-flight flags
 * are cleared when a load starts and set again when it settles, and the end flags record that a
 * source returned a short page. getFormSubmissions does nothing until setModelGroup supplies a
 * group, and the other paths read the group directly.
 */
package com.callevik.android;

import android.util.Log;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.DiffUtil;

import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceChatApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.StatusModel;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.chat.diffcallback.ModelChatDiffCallBack;
import com.callevik.android.utils.LuceneSearchUtil;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

/**
 * Bound to views that supply the task DTO, the status model, the current chat list and the chat
 * adapter that the loaders read.
 */
public class TaskStatusFormSubmissionPresenter<V extends ITaskStatusSubmissionView> extends BasePresenter<V> {

    /**
     * Page size for local reads and for both end checks: a database page or a server reply with
     * fewer than 20 chats marks that source as exhausted.
     */
    public static final int MAX_CHAT = 20;
    /**
     * Server and database each have a pair of flags: an end flag set once a short page arrives,
     * and an in-flight flag that is false from the start of a load until its handler finishes.
     */
    private boolean isServerEndReached = false;
    private boolean isServerCallEnded = true;
    private boolean isDbEndReached = false;
    private boolean isDbCallEnded = true;

    private StatusModel statusModel;
    /**
     * Chats gathered across pages, in the order the pages were read; the last entry's local
     * timestamp is the cursor for the next page. It is copy-on-write because it is filled on the
     * io thread and passed to the view on the UI thread, so anyone iterating it sees a snapshot.
     */
    private List<ModelChat> mModelChatList = new CopyOnWriteArrayList<>();

    /**
     * Group whose id and company id scope every query and API call made here.
     */
    private ModelGroup mModelGroup;


    /**
     * Dependencies go straight to BasePresenter; nothing is loaded until a load method is called.
     */
    @Inject
    public TaskStatusFormSubmissionPresenter(IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }


    public ModelGroup getModelGroup() {
        return mModelGroup;
    }

    public void setModelGroup(ModelGroup mModelGroup) {
        this.mModelGroup = mModelGroup;
    }

    /**
     * Feature function to display form Submissions
     */
    public void getFormSubmissions() {

        // Without a group there is nothing to scope the query by, so the call does nothing and the
        // progress indicator is never shown.
        if (mModelGroup == null) {
            return;
        }
        // The in-flight and end flags are checked before showProgress, so a rejected call leaves
        // the view untouched.
        if (It.isFalse(isDbCallEnded)) {
            return;
        } else if (It.isTrue(isDbEndReached)) {
            return;
        }
        getView().showProgress();
        // Cleared before the async work starts and set back to true in either handler.
        isDbCallEnded = false;
        // The group id is only a seed; the queries run inside flatMap on Schedulers.io(), and
        // results come back on the UI scheduler.
        getCompositeDisposable().add(Observable.just(mModelGroup.getGroupId()).flatMap(new Function<UUID, ObservableSource<Pair<Boolean, DiffUtil.DiffResult>>>() {

            @Override
            public ObservableSource<Pair<Boolean, DiffUtil.DiffResult>> apply(UUID groupId) throws Exception {
                ArrayList<ModelChat> distinctModelChat = new ArrayList<>();
                // The first branch reads from the newest chat with getChatByTaskStatusAndTaskId.
                // The second passes the last held chat's local timestamp to
                // getOlderChatsByTaskStatusAndTaskId, so each page continues where the list ends.
                if (It.isEmptyList(TaskStatusFormSubmissionPresenter.this.mModelChatList)) {
                    TaskStatusFormSubmissionPresenter.this.mModelChatList.clear();


                    // The task id is turned into a string and parsed back with UUID.fromString,
                    // and the view's status title filters the rows.
                    distinctModelChat = (ArrayList<ModelChat>) ORMQueries.getChatByTaskStatusAndTaskId(
                            mModelGroup.getGroupId(),
                            UUID.fromString(getView().createTaskDto().getTaskId().toString()),
                            getView().getStatusModel().getTitle(), (long) MAX_CHAT
                    );
                } else {
                    // The last chat already held is the paging cursor; its local timestamp bounds
                    // the next query.
                    ModelChat mModelChat = (ModelChat) It.getLastItem(TaskStatusFormSubmissionPresenter.this.mModelChatList);
                    distinctModelChat = (ArrayList<ModelChat>) ORMQueries.getOlderChatsByTaskStatusAndTaskId(
                            mModelGroup.getGroupId(),
                            UUID.fromString(getView().createTaskDto().getTaskId().toString()),
                            getView().getStatusModel().getTitle(),
                            mModelChat.getLocalTimestamp(), (long) MAX_CHAT

                    );
                }
                // Pages are appended in read order: a page of 20 followed by a page of 13 leaves
                // 33 entries, and the page of 13 ends local paging.
                TaskStatusFormSubmissionPresenter.this.mModelChatList.addAll(distinctModelChat);
                // Compares this page, not the whole accumulated list. A page shorter than MAX_CHAT
                // marks the end of the database.
                TaskStatusFormSubmissionPresenter.this.isDbEndReached = (distinctModelChat.size() < MAX_CHAT );

                /**
                 * Cal the DiffUtil for the chat that is fetched from Sqlite
                 */
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ModelChatDiffCallBack(getView().getCurrentChatList(), mModelChatList));

                // The pair carries the end flag and the diff to the UI thread; the diff is
                // computed here so that work stays on the io thread.
                return Observable.just(new Pair<Boolean, DiffUtil.DiffResult>(isDbEndReached, diffResult));
            }

        }).subscribeOn(Schedulers.io()).observeOn(getSchedulerProvider().ui()).subscribe(new Consumer<Pair<Boolean, DiffUtil.DiffResult>>() {

            @Override
            public void accept(Pair<Boolean, DiffUtil.DiffResult> isEndReached) throws Exception {
                // isEndReached.first is the database end flag computed on the io thread; it
                // decides whether getChatsFromServer is started, and the local page is shown
                // either way.
                if (It.isTrue(isEndReached.first)) {
                    // call api
                    getChatsFromServer(mModelGroup.getGroupId());

                }
                getView().showResults(TaskStatusFormSubmissionPresenter.this.mModelChatList, isEndReached.second);
                getView().hideProgress();
                // Set back only after the view has received the page and the progress indicator is
                // hidden.
                isDbCallEnded = true;

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed read still sets isDbCallEnded back to true, so a later call is not held
                // off.
                throwable.printStackTrace();
                getView().showError(throwable);
                getView().hideProgress();
                isDbCallEnded = true;
            }
        }));
    }

    /**
     * Reloads up to 1000 matching chats in one read and replaces the adapter's contents outright
     * instead of applying a diff.
     */
    public void refreshAllChats() {
        getAllChats();
        getCompositeDisposable().add(Observable.just(getModelGroup().getGroupId()).flatMap(new Function<UUID, ObservableSource<List<ModelChat>>>() {
            @Override
            public ObservableSource<List<ModelChat>> apply(UUID groupId) throws Exception {

                // This local list shadows the field, so the paged mModelChatList and its cursor
                // are left as they were.
                List<ModelChat> mModelChatList = new ArrayList<>();

                mModelChatList = getAllChats();

                return Observable.just(mModelChatList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(getSchedulerProvider().ui()).subscribe(new Consumer<List<ModelChat>>() {
            @Override
            public void accept(List<ModelChat> mModelChatList) throws Exception {

                // The adapter's list is cleared before the new list is set, and
                // notifyDataSetChanged then redraws every row.
                getView().getChatListAdapter().getModelChatList().clear();

                getView().getChatListAdapter().setModelChatChat(mModelChatList);
                getView().getChatListAdapter().notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are only printed; nothing is reported to the view.
                throwable.printStackTrace();
            }
        }));
    }


    /**
     * Returns null when the query throws SQLException, because the variable starts as null and the
     * catch only prints.
     */
    private ArrayList<ModelChat> getAllChats() {
        ArrayList<ModelChat> mModelChatList = null;
        try {
            mModelChatList = (ArrayList<ModelChat>) ORMQueries.getChatByTaskStatusAndTaskId(
                    mModelGroup.getGroupId(),
                    UUID.fromString(getView().createTaskDto().getTaskId().toString()),
                    getView().getStatusModel().getTitle(), 1000L
            );

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return mModelChatList;
    }

    /**
     * Called only from getFormSubmissions once the database is exhausted; it pulls a server page
     * into the database and then reads the next local page from there.
     */
    private void getChatsFromServer(UUID groupId) {
        /**
         * Return if
         * 1) Call to service is not ended
         * 2) Reach end for the chat server
         */
        if (It.isFalse(isServerCallEnded)) {
            return;
        } else if (It.isTrue(isServerEndReached)) {
            return;
        }
        // The progress indicator is shown only when a connection is available, but the request
        // below is made either way.
        if (UtilitiesApplication.checkIfInternetAvailable()) {
            // Show progress bar
            getView().showProgress();
        }

        /*
         * Call api to fetch chat
         */
        getCompositeDisposable().add(Observable.just(groupId).flatMap(new Function<UUID, ObservableSource<Pair<Boolean, DiffUtil.DiffResult>>>() {

            @Override
            public ObservableSource<Pair<Boolean, DiffUtil.DiffResult>> apply(UUID groupId) throws Exception {
                ArrayList<ModelChat> distinctModelChat = new ArrayList<>();
                // Runs on the io thread and returns true only if the success callback recorded its
                // result before the API call returned.
                Boolean cgDbActivityModelResultCallBackArrayList = getChatThroughApiCallAndStoreInDb(groupId);
                DiffUtil.DiffResult diffResult = null;
                if (It.isTrue(cgDbActivityModelResultCallBackArrayList)) {
                    // Same paging as the database path: the first page when the list is empty,
                    // otherwise chats older than the last loaded one. isDbEndReached is reset
                    // below while the server has more.
                    if (It.isEmptyList(TaskStatusFormSubmissionPresenter.this.mModelChatList)) {
                        TaskStatusFormSubmissionPresenter.this.mModelChatList.clear();

                        distinctModelChat = (ArrayList<ModelChat>) ORMQueries.
                                getChatByTaskStatusAndTaskId(mModelGroup.getGroupId(),
                                        UUID.fromString(getView().createTaskDto().getTaskId().toString()),
                                        getView().getStatusModel().getTitle(), (long) MAX_CHAT);

                    } else {
                        ModelChat mModelChat = (ModelChat) It.getLastItem(TaskStatusFormSubmissionPresenter.this.mModelChatList);
                        distinctModelChat = (ArrayList<ModelChat>) ORMQueries.getOlderChatsByTaskStatusAndTaskId(
                                mModelGroup.getGroupId(),
                                UUID.fromString(getView().createTaskDto().getTaskId().toString()),
                                getView().getStatusModel().getTitle(),
                                mModelChat.getLocalTimestamp(), (long) MAX_CHAT
                        );

                    }
                    TaskStatusFormSubmissionPresenter.this.mModelChatList.addAll(distinctModelChat);

                    /**
                     * Cal the DiffUtil for the chat that is fetched from Sqlite
                     */
                    diffResult = DiffUtil.calculateDiff(new ModelChatDiffCallBack(getView().getCurrentChatList(), mModelChatList));
                }

                // diffResult stays null when the server round failed, and the UI handler only
                // reads it when the first value is true.
                return Observable.just(new Pair<Boolean, DiffUtil.DiffResult>(cgDbActivityModelResultCallBackArrayList, diffResult));
            }

        }).subscribeOn(Schedulers.io()).observeOn(getSchedulerProvider().ui()).subscribe(new Consumer<Pair<Boolean, DiffUtil.DiffResult>>() {

            @Override
            public void accept(Pair<Boolean, DiffUtil.DiffResult> summaryTabModel) throws Exception {
                // On a successful round the view applies the diff. While the server still has
                // pages, isDbEndReached is reopened, so the next getFormSubmissions reads the
                // newly stored chats from the database.
                if (It.isTrue(summaryTabModel.first)) {
                    getView().notifyDataUsingDiffUtil(mModelChatList, summaryTabModel.second);
                    if (It.isFalse(isServerEndReached)) {
                        isDbEndReached = false;
                    }
                }
                isServerCallEnded = true;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();

            }
        }));
    }


    /**
     * Builds the filter for the current task and status, calls the chat API, and stores each new
     * chat with its form answer and comments. The one-element list lets the anonymous callback
     * pass its result out to this method.
     */
    private Boolean getChatThroughApiCallAndStoreInDb(final UUID groupId) {
        // Marked in flight here on the io thread, not at the guard in getChatsFromServer.
        isServerCallEnded = false;
        final ArrayList<Boolean> cgDbActivityModelResultCallBacks = new ArrayList<>();
        ArrayList<UUID> currentTaskIdList = new ArrayList<>();
        ArrayList<Object> statusList = new ArrayList<>();
        currentTaskIdList.add(getView().createTaskDto().getTaskId());

        // The combined title "In Progress/Pending" becomes ["In Progress", "Not Started"]; any
        // other title is sent unchanged as the only status.
        if (getView().getStatusModel().getTitle().equals("In Progress/Pending")) {
            statusList.add("In Progress");
            statusList.add("Not Started");
        } else {
            statusList.add(getView().getStatusModel().getTitle());
        }

        // Request body: sorted ascending by updatedOn, limited to this task and its statuses, with
        // chats included and scoped to the group.
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("direction", "ASC");
        paramsMap.put("orderBy", "updatedOn");
        paramsMap.put("taskStatuses", statusList);
        paramsMap.put("showPendingItems",null);
        paramsMap.put("taskIds", currentTaskIdList);
        paramsMap.put("chatsRequired", "true");
        paramsMap.put("groupId", mModelGroup.getGroupId());

        ServiceChatApi serviceChatApi = RetrofitFactory.getInstance().create(ServiceChatApi.class);
        // The call passes the group's company id and the arguments 0 and 50. The result list is
        // read straight after this call, so only a callback that runs before the call returns has
        // any effect.
        RetrofitFactory
                .handleRequestSyncWithoutProgressDialog(serviceChatApi.
                                getCreaterChatStatusInstances(mModelGroup.getCompanyId(),paramsMap, 0, 50),
                        ApplicationFile.getInstance().getApplicationContext().getString(R.string.fetching_chats),
                        new CallBackSuccessAndFailure() {
                            @Override
                            public void onSuccess(SPResult result) {

                                ArrayList<LinkedHashMap<String, Object>> linkedHashMapList =
                                        ((ArrayList<LinkedHashMap<String, Object>>)result.getResponse());

                                // An empty response yields no chats; otherwise only the groupChats
                                // entry of the first element is used.
                                ArrayList<ModelChat> chatList = linkedHashMapList.isEmpty() ? new ArrayList<ModelChat>()
                                        : (ArrayList<ModelChat>) linkedHashMapList.get(0).get("groupChats");

                                // The raw maps are converted into ModelChat objects through the
                                // application's Jackson ObjectMapper.
                                List<ModelChat> chatListCast = ApplicationFile.
                                        getInstance().getObjectMapper().convertValue(chatList,
                                        ApplicationFile.getInstance().getObjectMapper().
                                                getTypeFactory().constructCollectionType(List.class, ModelChat.class));

                                for (ModelChat mModelChat : chatListCast){
                                    try {
                                        // Chats already stored are skipped, so fetching the same
                                        // page again does not duplicate rows or comments.
                                        if (ORMQueries.getChatDao().idExists(mModelChat.getChatId()))
                                            continue;
                                        ModelFormAnswer mModelFormAnswer = mModelChat.getModelFormAnswer();
                                        // A failed form answer write is only printed; indexing and
                                        // the chat save still go ahead.
                                        try {
                                            ORMQueries.getFormAnswerDao().createOrUpdate(mModelFormAnswer);
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                        LuceneSearchUtil.insertFormAnswerForIndexing(mModelFormAnswer);
                                        // Action buttons come from the form answer and are copied
                                        // to the chat only when UtilitiesArray.notBlank accepts
                                        // them.
                                        if (UtilitiesArray.notBlank(mModelFormAnswer.getActionButtons()))
                                            mModelChat.setActions(mModelFormAnswer.getActionButtons());
                                        ChatUtilities.saveChat(mModelChat, mModelChat.getModelFormAnswer(), true);

                                        // Each comment is tied to this chat and group, marked
                                        // SENT, and given its server timestamp as its local one.
                                        // The chat's sender phone is overwritten from each comment
                                        // in turn, so the last comment's number is the one kept.
                                        for (ModelComment mModelComment : mModelChat.comments) {
                                            mModelComment.setChatId(mModelChat.getChatId());
                                            mModelComment.setServerTimeStamp(mModelComment.getServerTimeStamp());
                                            mModelComment.setLocalTimeStamp(mModelComment.getServerTimeStamp());
                                            mModelComment.setGroupId(mModelChat.getGroupId());
                                            mModelComment.setStatus("SENT");
                                            mModelChat.setSenderPhone(UtilitiesApplication.
                                                    getInternationalFormattedNumber(mModelComment.getFromPhone()));
                                            ModelComment.upsertWithoutTimeStamp(mModelComment, true);
                                        }
                                    }catch (Exception e){
                                        // A failure on one chat is printed and the loop moves on
                                        // to the next chat.
                                        e.printStackTrace();
                                    }
                                }
                                // For example, a reply of 13 chats is below MAX_CHAT (20) and
                                // marks the server exhausted; a reply of 20 or more leaves it
                                // open.
                                if ((It.isEmptyList(chatListCast)) || (chatListCast.size() < MAX_CHAT)) {
                                    isServerEndReached = true;
                                }

                                // Success is recorded even when every chat was skipped or failed
                                // to save.
                                cgDbActivityModelResultCallBacks.add(true);
                            }

                            @Override
                            public void onFailure(SPResult result) {
                                Log.d("","");
                                cgDbActivityModelResultCallBacks.add(false);
                            }
                        });

        // If no callback was recorded, the method reports false rather than reading from an empty
        // list.
        if (cgDbActivityModelResultCallBacks.size() == 0) {
            cgDbActivityModelResultCallBacks.add(false);
        }
        return cgDbActivityModelResultCallBacks.get(0);
    }


}
