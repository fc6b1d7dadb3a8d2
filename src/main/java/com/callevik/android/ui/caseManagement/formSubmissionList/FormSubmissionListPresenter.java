/*
 * Loads the child form answers of one parent answer as chats, one page at a time, from the local
 * database, and turns to a server search once the database runs short. getFormSubmissions runs a
 * page query on an io thread: the first page, or a page older than the last loaded chat. It
 * appends the page to the shared mModelChatList, diffs that list against the view's current list,
 * and hands both to the view on the UI thread. A short page triggers getChatsFromServer, which
 * runs the search synchronously and then repeats the same page query. setModelGroup,
 * setChildAnswerIdentifier and setParentAnswerId must be called first, because every query reads
 * the values they set.
 */
package com.callevik.android.ui.caseManagement.formSubmissionList;

import android.util.Log;
import android.util.Pair;

import androidx.recyclerview.widget.DiffUtil;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceChatApi;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.FormSchemaIdentifier;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.chat.diffcallback.ModelChatDiffCallBack;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class FormSubmissionListPresenter<V extends IFormSubmissionListView> extends BasePresenter<V> {
    ServiceChatApi serviceChatApi;

    /**
     * Page size for the older-chat queries, and the threshold below which a page counts as the end
     * of the data.
     */
    public static final int MAX_ANSWERS = 20;

    /**
     * Form answer whose child answers are listed. It is read when getFormSubmissions runs, not
     * when it is set.
     */
    private UUID mParentAnswerId;
    private ModelGroup mModelGroup;


    /**
     * Its form schema id selects which child answers of the parent answer are loaded.
     */
    private FormSchemaIdentifier mChildSchemaIdentifier;


    /**
     * Each "CallEnded" flag stays false while its load runs, so overlapping calls are dropped.
     * Each "EndReached" flag stops further loads of its kind once set, and nothing in this class
     * resets either one.
     */
    private boolean isServerEndReached = false;
    private boolean isServerCallEnded = true;

    private boolean isDbEndReached = false;
    private boolean isDbCallEnded = true;

    /**
     * Appended to on the io thread while the view reads it on the UI thread. Iterating a
     * CopyOnWriteArrayList works on a snapshot, so a concurrent append does not make that
     * iteration fail.
     */
    private final List<ModelChat> mModelChatList = new CopyOnWriteArrayList<>();

    public Executor mSingleChatDbThreadPool = Executors.newFixedThreadPool(1);

    @Inject
    public FormSubmissionListPresenter(IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }

    public void syncWithData() {
        ServiceInterfaceFormApi responseChatApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
        List<UUID> messageList = new ArrayList<>();
    }

    /**
     * Does nothing if a database load is already running or the database has already run out.
     * Otherwise it loads one page and clears isDbCallEnded until the result or error reaches the
     * UI thread.
     */
    public void getFormSubmissions() {
        if (It.isTrue(isDbCallEnded) && It.isFalse(isDbEndReached)) {
            // Cleared before subscribing, so a second call made while this load runs returns at
            // once.
            isDbCallEnded = false;

            getCompositeDisposable().add(Observable.just(mParentAnswerId)
                    .flatMap(new Function<UUID, ObservableSource<Pair<Boolean, DiffUtil.DiffResult>>>() {
                        @Override
                        public ObservableSource<Pair<Boolean, DiffUtil.DiffResult>> apply(UUID parentAnswerId) throws Exception {
                            List<ModelChat> chats = new ArrayList<>();
                            //It is initial case
                            if (It.isEmptyList(mModelChatList)) {
                                // The child answer ids of the parent answer, filtered by the child
                                // schema id, limit the chats the query returns.
                                ArrayList<UUID> childAnswerIds = new ArrayList<>(ORMQueries.getModelFormAnswerWithId(parentAnswerId).getChildAnswerUUIDs(mChildSchemaIdentifier.getFormSchemaId()));
                                mModelChatList.clear();

                                chats = (ArrayList<ModelChat>) ORMQueries.getChatByIds(mModelGroup.getGroupId(), new ArrayList<UUID>(childAnswerIds), new ArrayList<>(), -1).query();
                            } else {

                                // The created timestamp of the last loaded chat's form answer is
                                // the cursor for the next page, which holds at most MAX_ANSWERS
                                // chats.
                                ModelChat modelChat = (ModelChat) It.getLastItem(mModelChatList);
                                ArrayList<UUID> childAnswerIds = new ArrayList<>(ORMQueries.getModelFormAnswerWithId(parentAnswerId).getChildAnswerUUIDs(mChildSchemaIdentifier.getFormSchemaId()));
                                chats = (ArrayList<ModelChat>) ORMQueries.getOlderChatByIds(mModelGroup.getGroupId(), new ArrayList<UUID>(childAnswerIds), new ArrayList<>(), modelChat.getModelFormAnswer().getCreatedOnTimeStamp(), (long) MAX_ANSWERS).query();
                            }
                            // Each page is reversed on its own before being appended, so the order
                            // flips within a page, not across the whole list.
                            Collections.reverse(chats);

                            mModelChatList.addAll(chats);

                            // The end is judged from this page's size, not from the whole list. For
                            // example, a page of 12 chats marks the end and triggers a server
                            // fetch, while a page of 45 does not.
                            isDbEndReached = chats.size() < MAX_ANSWERS;
                            // The diff runs here on the io thread rather than in the subscriber,
                            // keeping this potentially costly comparison off the UI thread.
                            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ModelChatDiffCallBack(getView().getCurrentChatList(), mModelChatList));

                            // The end flag travels with the diff so the subscriber can decide on
                            // the UI thread whether to query the server.
                            return Observable.just(new Pair<Boolean, DiffUtil.DiffResult>(isDbEndReached, diffResult));
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(getSchedulerProvider().ui())
                    .subscribe(new Consumer<Pair<Boolean, DiffUtil.DiffResult>>() {
                        @Override
                        public void accept(Pair<Boolean, DiffUtil.DiffResult> diffResultPair) throws Exception {
                            if (It.isTrue(diffResultPair.first)) {
                                getChatsFromServer(mParentAnswerId);
                            }
                            // The view gets the whole accumulated list plus the diff against the
                            // list it showed before.
                            getView().showResults(mModelChatList, diffResultPair.second);
                            getView().hideProgress();
                            // Reset only after the view is updated, and also in the error handler,
                            // so neither outcome blocks later loads.
                            isDbCallEnded = true;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            getView().showError(throwable);
                            getView().hideProgress();
                            isDbCallEnded = true;
                        }
                    }));
        }
    }

    /**
     * Does nothing while a server load runs or after the server end is reached. Progress shows
     * only when internet is available, but the request is attempted either way.
     */
    private void getChatsFromServer(UUID parentAnswerId) {
        if (It.isTrue(isServerCallEnded) && It.isFalse(isServerEndReached)) {
            if (UtilitiesApplication.checkIfInternetAvailable()) {
                getView().showProgress();
            }

            getCompositeDisposable().add(Observable.just(parentAnswerId)
                    .flatMap(new Function<UUID, ObservableSource<Pair<Boolean, DiffUtil.DiffResult>>>() {
                        @Override
                        public ObservableSource<Pair<Boolean, DiffUtil.DiffResult>> apply(UUID parentAnswerId) throws Exception {
                            List<ModelChat> chats = new ArrayList<>();
                            DiffUtil.DiffResult diffResult = null;

                            // This call returns only after its callbacks have stored a result, so
                            // the success flag is read synchronously here on the io thread.
                            Boolean isFetchChatsServerSuccess = getChatThroughApiCallAndStoreInDb();
                            if (It.isTrue(isFetchChatsServerSuccess)) {
                                // Same page choice as in getFormSubmissions, rerun after the
                                // server search so the page reflects the database after the
                                // search.
                                if (It.isEmptyList(mModelChatList)) {
                                    ArrayList<UUID> childAnswerIds = new ArrayList<>(ORMQueries.getModelFormAnswerWithId(parentAnswerId).getChildAnswerUUIDs(mChildSchemaIdentifier.getFormSchemaId()));
                                    mModelChatList.clear();
                                    chats = (ArrayList<ModelChat>) ORMQueries.getChatByIds(mModelGroup.getGroupId(), new ArrayList<UUID>(childAnswerIds), new ArrayList<>(), -1).query();
                                } else {

                                    ModelChat modelChat = (ModelChat) It.getLastItem(mModelChatList);
                                    ArrayList<UUID> childAnswerIds = new ArrayList<>(ORMQueries.getModelFormAnswerWithId(parentAnswerId).getChildAnswerUUIDs(mChildSchemaIdentifier.getFormSchemaId()));
                                    chats = (ArrayList<ModelChat>) ORMQueries.getOlderChatByIds(mModelGroup.getGroupId(), new ArrayList<UUID>(childAnswerIds), new ArrayList<>(), modelChat.getModelFormAnswer().getCreatedOnTimeStamp(), (long) MAX_ANSWERS).query();
                                }
                                Collections.reverse(chats);

                                mModelChatList.addAll(chats);

                                diffResult = DiffUtil.calculateDiff(new ModelChatDiffCallBack(getView().getCurrentChatList(), mModelChatList));
                            }
                            // On failure the diff stays null, and the subscriber uses it only when
                            // the first value is true.
                            return Observable.just(new Pair<Boolean, DiffUtil.DiffResult>(isFetchChatsServerSuccess, diffResult));
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(getSchedulerProvider().ui())
                    .subscribe(new Consumer<Pair<Boolean, DiffUtil.DiffResult>>() {
                        @Override
                        public void accept(Pair<Boolean, DiffUtil.DiffResult> diffResultPair) throws Exception {
                            if (It.isTrue(diffResultPair.first)) {
                                getView().notifyDataUsingDiffUtil(diffResultPair.second);
                            }
                            // The flag is cleared inside getChatThroughApiCallAndStoreInDb on the
                            // io thread, and restored here or in the error handler.
                            isServerCallEnded = true;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            getView().hideProgress();
                            isServerCallEnded = true;
                        }
                    }));
        }

    }

    private Boolean getChatThroughApiCallAndStoreInDb() {
        isServerCallEnded = false;
        // A list serves as a mutable holder because the anonymous callbacks can only capture
        // effectively final locals. Index 0 holds the outcome.
        final ArrayList<Boolean> resultArrayList = new ArrayList<>();

        serviceChatApi = RetrofitFactory.getInstance().create(ServiceChatApi.class);
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(serviceChatApi.chatSearch(getView().filterObject(), 0, 0),
                ApplicationFile.getInstance().getApplicationContext().getString(R.string.fetching_chats),
                new CallBackSuccessAndFailure() {
                    @Override
                    public void onSuccess(SPResult spResult) {
                        spResult.getResponse();
                        List<Object> paginatedResponse = new ArrayList<>();
                        if (It.isEmptyList(paginatedResponse) || paginatedResponse.size() < MAX_ANSWERS) {
                            isServerEndReached = true;
                        }
                        resultArrayList.add(0, true);
                    }

                    @Override
                    public void onFailure(SPResult spResult) {
                        Log.d("", "");
                        resultArrayList.add(0, false);
                    }
                });

        // If neither callback ran, the result defaults to false so that get(0) cannot throw on an
        // empty list.
        if (resultArrayList.size() == 0)
            resultArrayList.add(false);
        return resultArrayList.get(0);
    }

    private Observable<DiffUtil.DiffResult> getChatMessagesFromDataSource(UUID mParentAnswerId) {
        return Observable.just(mParentAnswerId).flatMap(new Function<UUID, ObservableSource<List<UUID>>>() {
            @Override
            public ObservableSource<List<UUID>> apply(UUID parentAnswerId) throws Exception {
                return Observable.just(ORMQueries.getModelFormAnswerWithId(parentAnswerId).getChildAnswerUUIDs(mChildSchemaIdentifier.getFormSchemaId()));
            }
        }).flatMap(new Function<List<UUID>, ObservableSource<DiffUtil.DiffResult>>() {
            @Override
            public ObservableSource<DiffUtil.DiffResult> apply(List<UUID> childAnswerIds) throws Exception {
                mModelChatList.clear();
                List<ModelChat> newModelChatList = ORMQueries.getChatByIds(mModelGroup.getGroupId(), new ArrayList<>(childAnswerIds), new ArrayList<>(), -1).query();
                Collections.reverse(newModelChatList);
                mModelChatList.addAll(newModelChatList);


                return Observable.just(DiffUtil.calculateDiff(new ModelChatDiffCallBack(getView().getCurrentChatList(), mModelChatList)));
            }
        });
    }


    /**
     * Wrapping the query in flatMap defers it until subscription, so it runs on whatever scheduler
     * the caller subscribes on, not at call time.
     */
    public Observable<Integer> getUnreadCommentCountObservable(UUID parentChatId) {
        return Observable.just(parentChatId).flatMap(new Function<UUID, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(UUID parentChatId) throws Exception {
                return Observable.just(ORMQueries.getUnreadCommentCountOnChat(parentChatId));
            }
        });
    }

    public ModelGroup getModelGroup() {
        return mModelGroup;
    }

    public void setModelGroup(ModelGroup mModelGroup) {
        this.mModelGroup = mModelGroup;
    }

    public FormSchemaIdentifier getChildSchemaIdentifier() {
        return mChildSchemaIdentifier;
    }

    /**
     * Required before any load, since every query reads getFormSchemaId from this value.
     */
    public void setChildAnswerIdentifier(FormSchemaIdentifier mChildSchemaIdentifier) {
        this.mChildSchemaIdentifier = mChildSchemaIdentifier;
    }

    public void setParentAnswerId(UUID mParentAnswerId) {
        this.mParentAnswerId = mParentAnswerId;
    }

}
