/*
 * Drives a chat screen for either a group or a single contact. It loads chats page by page from
 * the local database, tops the store up from the server when the local pages run out, and hands
 * each change to the view as a DiffUtil result computed against the view's current list.
 * mModelChatList is the shared state: every load, insert, update, delete and search that changes
 * it runs on the single-thread mSingleChatDbThreadPool, and results are observed on the UI
 * scheduler. Paging walks backwards in time with topLastChatViewedTimeStamp as the cursor, while
 * isMessageLoading, isEndReached and isServerEndReached decide whether another page may start.
 * setModelProperties must run first, because the group or contact it resolves feeds getGroupId,
 * getContactId and every query; loadInitialChatMessages then starts the first page.
 */
package com.callevik.android.ui.chat;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.DiffUtil;

import com.birbit.android.jobqueue.Params;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Jobs.ChatStatusJob;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.NetworkManager;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceUserRelation;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.forwardMessage.ApiResultObject;
import com.callevik.android.models.FormAnswerSearchPojo;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.chat.diffcallback.ModelChatDiffCallBack;
import com.callevik.android.ui.chat.eventbus.ChatEventBus;
import com.callevik.android.ui.chat.eventbus.events.ReadCompleteChatEvent;
import com.callevik.android.ui.chat.searchfilter.model.ChatSearchFilterModel;
import com.callevik.android.utils.LuceneSearchUtil;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.date.DateUtil;
import com.callevik.android.utils.log.Logger;
import com.callevik.android.utils.rx.SchedulerProvider;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import retrofit2.Call;

/**
 * The public fields below (groupChat, mModelGroup, mModelContact, topLastChatViewedTimeStamp and
 * others) can be changed from outside this class. The methods here read them on the pool thread,
 * the io scheduler and the UI thread alike.
 */
public class ChatListPresenter<V extends IChatListView> extends BasePresenter<V> {
    /**
     * Set when a page load, local or server, starts and cleared in its callbacks. While it is set,
     * cannotLoadMessages refuses further non-initial pages, so two pages never prepend at once.
     */
    private boolean isMessageLoading = false;
    /**
     * Set once the server returns an empty page or the request is refused or fails;
     * loadChatFromServer then returns at once. Only resetChatStates clears it.
     */
    private boolean isServerEndReached = false;
    /**
     * Set when the last local page came back short (first page) or empty (later pages), or when a
     * server page stored nothing. It blocks further non-initial pages and, after a page is shown,
     * makes showChatMessages ask the server. resetChatStates leaves it unchanged; the next page
     * load recomputes it.
     */
    private boolean isEndReached = false;

    public ModelContact mModelContact;
    public ModelGroup mModelGroup;

    public ModelGroupMember mModelGroupMemberLoggedInUser;
    /**
     * Paging cursor: local queries and the contact server request ask for chats before this time.
     * It starts at the current time, so the first page holds the newest chats. It moves back to
     * the oldest loaded chat after each page, insert or update.
     */
    public long topLastChatViewedTimeStamp = System.currentTimeMillis();
    private long bottomLastChatViewedTimeStamp = 0;
    private Long mLastVisibleModelChatTimeStamp;
    public boolean groupChat = false;
    /**
     * Unread count of the group, read in setModelProperties. getMessageLoadCount uses it once to
     * enlarge the first page and then sets it to 0.
     */
    public int mUnreadMessageCount = 0;

    /**
     * When true, the group query is narrowed to formId and loading never falls through to the
     * server. loadInitialChatMessages sets it before the first page.
     */
    private boolean fromCase = false;
    private UUID formId = null;

    /**
     * Chats as the screen shows them, ordered by ascending local timestamp after every insert or
     * update, with older pages prepended at index 0. CopyOnWriteArrayList iterators work on a
     * snapshot, so the UI thread can read while the pool thread writes. Every change to the list
     * goes through the pool.
     */
    private final List<ModelChat> mModelChatList = new CopyOnWriteArrayList<>();

    /**
     * INITIAL_LOAD_MESSAGE_COUNT sizes the first page unless the unread count is larger;
     * LOAD_MESSAGE_COUNT sizes every later page.
     */
    public static final int INITIAL_LOAD_MESSAGE_COUNT = 30;
    public static final int LOAD_MESSAGE_COUNT = 100;
    /**
     * A pool with a single thread. It serialises loads, inserts, updates, deletes and searches on
     * mModelChatList, so two of them never interleave. Routing a new list mutation to another
     * scheduler would drop this guarantee. It is shut down when the presenter is detached.
     */
    public ExecutorService mSingleChatDbThreadPool = Executors.newFixedThreadPool(1);

    /**
     * Forms of the group, loaded once in setModelProperties. It stays null for a contact chat or
     * when the group is not found.
     */
    public List<ModelForm> mListGroupForms;

    /**
     * Used for the chat service calls in loadChatFromServer and getChatsCallObject. Field
     * injection sets it only after the constructor has returned.
     */
    @Inject
    NetworkManager mNetworkManager;

    /**
     * Maps search text to the matching chats, in the order the filtered database query returned
     * them. A cached text is answered without a new query unless isForceReset is passed;
     * clearSearchHistory empties the map.
     */
    private LinkedHashMap<String, List<ModelChat>> mSearchResultMap = new LinkedHashMap<>();
    /**
     * Index into the cached result list of the match last scrolled to, or -1 after a new query.
     * showSearchResults skips this index, so asking again from the same spot moves on to another
     * match.
     */
    private int mNextIndex = -1;

    @Inject
    Preferences mPreferences;

    @Inject
    public ChatListPresenter(IView view, SchedulerProvider scheduler, CompositeDisposable compositeDisposable) {
        super(view, scheduler, compositeDisposable);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After shutdown the pool lets tasks already queued finish but rejects new ones, so list
        // work started after detach does not run on it.
        mSingleChatDbThreadPool.shutdown();
    }

    /**
     * Resolves the group or contact this screen shows; it must run before any load, because
     * getGroupId, getContactId and the queries read what it stores. The lookups run synchronously
     * on the calling thread. A group chat reports noGroupFound when the id matches no group, or
     * nullGroupId when no id is given. A contact chat reports noContactFound, or noChatFound when
     * there is no contact id. Example: groupChat true with an id missing from the database leaves
     * mModelGroup null, calls noGroupFound and still starts the unseen-chat job.
     */
    public void setModelProperties(boolean groupChat, UUID groupId, UUID contactId) {
        this.groupChat = groupChat;
        if (this.groupChat) {
            // Looked up with the logged-in user id from preferences; showFloatingMenuForms later
            // uses it to pick the forms this member may use.
            mModelGroupMemberLoggedInUser = ORMQueries.getGroupMemberById(groupId, mPreferences.getLoggedInUserId());
            if (groupId != null) {
                mModelGroup = ORMQueries.getGroupById(groupId);
                if (mModelGroup != null) {
                    // Taken here so that getMessageLoadCount can make the first page large enough
                    // to hold every unread chat.
                    mUnreadMessageCount = mModelGroup.getUnReadMessageCount();
                    mListGroupForms = ORMQueries.getForms(mModelGroup.getGroupId());
                }
            }
            if (groupId != null) {
                if (mModelGroup == null) {
                    getView().noGroupFound();
                }
            } else {
                getView().nullGroupId();
            }
            // Queues SEEN status jobs for the unseen broadcast chats of this group.
            startJobForUnseenModelChat();
        } else {
            if (contactId != null) {
                mModelGroupMemberLoggedInUser = ORMQueries.getGroupMemberById(groupId, mPreferences.getLoggedInUserId());
                try {
                    // A SQLException leaves mModelContact null, and the check just below then
                    // reports noContactFound.
                    mModelContact = ORMQueries.getModelContactDao().queryBuilder().where().eq("id", contactId).queryForFirst();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (mModelContact == null) {
                    getView().noContactFound();
                }
                // startJobForUnseenModelChat has only a group branch, so for a contact chat this
                // call does nothing.
                startJobForUnseenModelChat();
            } else {
                getView().noChatFound();
            }
        }
    }

    /**
     * Starts the screen from scratch: it clears the list and paging state, hands the view the
     * non-privileged members and loads the first page. fromCase must be stored before
     * showChatMessages runs, because getDataSource reads it when the page is requested.
     */
    public void loadInitialChatMessages(boolean fromCase) {
        resetChatStates();
        // getGroupmemberList gives an empty list when there is no group.
        getView().setGroupmemberList((ArrayList<ModelGroupMember>) getGroupmemberList());
        this.fromCase = fromCase;
        showChatMessages(true);
    }

    /**
     * Loads one page from the local store and shows it. Initial loads always run. Later pages are
     * refused while one is loading or once the end is reached, and then only the progress bar is
     * hidden. synchronized keeps the check of isMessageLoading and its setting together for
     * callers on different threads. After a page is shown, an exhausted local store triggers
     * loadChatFromServer (except on case screens). Its success calls this method again, so local
     * and server pages alternate until the server sends an empty page.
     */
    public synchronized void showChatMessages(boolean initialMessages) {
        if (cannotLoadMessages(initialMessages)) {
            getView().hideProgressBar();
            return;
        }
        isMessageLoading = true;
        getView().showProgressBar(initialMessages);
        // The query and the list change run on the single chat pool; the view is touched only on
        // the UI scheduler.
        getCompositeDisposable().add
                (getChatMessagesFromDataSource(initialMessages)
                        .subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<DiffUtil.DiffResult>() {
                            @Override
                            public void accept(DiffUtil.DiffResult diffResult) throws Exception {
                                // The progress bar stays up when the page left the list empty,
                                // since a server fetch may still follow.
                                if (mModelChatList.size() != 0) {
                                    getView().hideProgressBar();
                                }
                                isMessageLoading = false;
                                getView().showResults(mModelChatList, initialMessages, diffResult, false);

                                // With the local store exhausted, older chats are fetched from the
                                // server and stored. The server callback then calls
                                // showChatMessages to read them back from the database.
                                if (isEndReached && !fromCase)
                                    loadChatFromServer();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                isMessageLoading = false;
                                throwable.printStackTrace();
                                getView().hideProgressBar();
                            }
                        })

                );
    }

    public List<ModelForm> getFormList() {
        return mListGroupForms;
    }

    public UUID getGroupId() {
        if (getModelGroup() != null) {
            return getModelGroup().getGroupId();
        } else {
            return null;
        }
    }

    /**
     * Returns the contact's user id, the key that contact queries and the contact server request
     * use. It is null until setModelProperties has found a contact.
     */
    public UUID getContactId() {
        if (mModelContact != null)
            return mModelContact.getUserId();
        else
            return null;
    }

    /**
     * Asks the view to redraw the row holding chatId. The index is looked up on the pool thread,
     * scanning from the end, and is passed on as found, -1 included, so the view also receives -1
     * when the chat is not in the list.
     */
    public void refreshChatWithChatId(final UUID chatId) {
        if (chatId == null)
            return;
        getCompositeDisposable().add
                (Observable.just(chatId)
                        .flatMap(new Function<UUID, ObservableSource<Integer>>() {
                            @Override
                            public ObservableSource<Integer> apply(UUID uuid) throws Exception {
                                return Observable.just(getModelChatIndex(mModelChatList, uuid, false));
                            }
                        })
                        .subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer position) {
                                getView().refreshListItemUsingPosition(position);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        })
                );
    }

    /**
     * Replaces a chat already in the list with a newer copy and keeps the list sorted. On the pool
     * it finds the chat by id or hash, keeps the later local timestamp, re-sorts, moves the cursor
     * and computes a diff. The UI side then redraws one row or, when sorting moved the chat,
     * applies the whole diff first. A chat not yet in the list goes to addNewModelChatInList
     * instead. A null chat, or one without a chat id, is ignored.
     */
    public void updateModelChatInList(final ModelChat modelChat, final boolean scrollToBottom) {
        if (modelChat == null || modelChat.getChatId() == null)
            return;
        getCompositeDisposable().add
                (Observable.just(modelChat)
                        .flatMap(new Function<ModelChat, ObservableSource<CustomUpdateModelChatObject>>() {
                            @Override
                            public ObservableSource<CustomUpdateModelChatObject> apply(ModelChat modelChat) {
                                // Matched by chat id or by hash, scanning from the end of the
                                // list.
                                int position = getModelChatIndex(mModelChatList, modelChat);
                                if (position >= 0 && position < mModelChatList.size()) {
                                    ModelChat result = mModelChatList.get(position);
                                    if (It.isNotNull(result)) {
                                        if (It.isNull(modelChat.getLocalTimestamp())) {
                                            if (It.isNotNull(result.getLocalTimestamp())) {
                                                modelChat.setLocalTimestamp(result.getLocalTimestamp());
                                            }
                                        } else {
                                            if (It.isNotNull(result.getLocalTimestamp())) {
                                                // Of the two local timestamps, the later one is
                                                // kept. Example: stored 2000 and incoming 1500
                                                // leaves the incoming copy at 2000, so an update
                                                // never moves a chat earlier in the list.
                                                if (result.getLocalTimestamp() > modelChat.getLocalTimestamp()) {
                                                    modelChat.setLocalTimestamp(result.getLocalTimestamp());
                                                }
                                            }
                                        }
                                    }
                                    mModelChatList.set(position, modelChat);
                                    // The sort runs on an array-backed copy; the list is then
                                    // refilled from it with one clear and one addAll.
                                    List<ModelChat> modelChats = Arrays.asList(mModelChatList.toArray(new ModelChat[mModelChatList.size()]));

                                    // Ascending by local timestamp, with chats lacking one placed
                                    // first. Example: 300, null, 100 sorts to null, 100, 300.
                                    Collections.sort(modelChats, new Comparator<ModelChat>() {
                                        @Override
                                        public int compare(ModelChat o1, ModelChat o2) {
                                            if (o1.getLocalTimestamp() == null && o2.getLocalTimestamp() == null) {
                                                return 0;
                                            } else if (o1.getLocalTimestamp() != null && o2.getLocalTimestamp() == null) {
                                                return 1;
                                            } else if (o1.getLocalTimestamp() == null && o2.getLocalTimestamp() != null) {
                                                return -1;
                                            }
                                            return o1.getLocalTimestamp().compareTo(o2.getLocalTimestamp());
                                        }
                                    });

                                    mModelChatList.clear();
                                    mModelChatList.addAll(modelChats);

                                    // The first element, the oldest after sorting, supplies the
                                    // new paging cursor, subject to the It.isNotNull test on its
                                    // timestamp; otherwise the cursor keeps its value.
                                    topLastChatViewedTimeStamp = It.isNotNull(mModelChatList.get(0).getLocalTimestamp()) ? mModelChatList.get(0).getLocalTimestamp() : topLastChatViewedTimeStamp;
                                    // Diffed against the list the view currently holds rather than
                                    // a saved copy, so the result matches what the adapter shows.
                                    DiffUtil.DiffResult result_ = DiffUtil.calculateDiff(new ModelChatDiffCallBack(getView().getCurrentChatList(), mModelChatList));
                                    int index = getModelChatIndex(mModelChatList, modelChat);
                                    // chatPositionChanged is true when sorting moved the chat; the
                                    // UI then applies the full diff before redrawing the row.
                                    // Example: found at 10 and at 12 after sorting gives true with
                                    // position 12.
                                    return Observable.just(new CustomUpdateModelChatObject(false, index != position, result_, index));

                                }
                                // Not found: newChat tells the UI side to add the chat instead,
                                // and no diff is made.
                                return Observable.just(new CustomUpdateModelChatObject(true, false, null, position));
                            }
                        })
                        .subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<CustomUpdateModelChatObject>() {
                            @Override
                            public void accept(final CustomUpdateModelChatObject updateModelChatObject) throws Exception {
                                if (It.isNotNull(getView()))
                                    getView().postToRecyclerViewThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This goes back through addNewModelChatInList, so the
                                            // insert runs on the pool as a task of its own.
                                            if (updateModelChatObject.newChat) {
                                                addNewModelChatInList(modelChat, scrollToBottom);
                                            } else {
                                                // Notify only when the row lies below the last
                                                // visible row and within the last five rows.
                                                // Example: with 50 rows and last visible 44,
                                                // position 47 gives true (47 > 44 and 52 > 50);
                                                // position 40 gives false.
                                                boolean isNotifyNecessary = It.isNotNull(getView()) && updateModelChatObject.position > getView().getLastBottomVisibleItemPosition() && updateModelChatObject.position + 5 > mModelChatList.size();
                                                if (It.isNotNull(getView())) {
                                                    if (updateModelChatObject.chatPositionChanged) {
                                                        getView().showResults(mModelChatList, scrollToBottom, updateModelChatObject.diffResult, isNotifyNecessary);
                                                    }
                                                    getView().updateListItemUsingposition(updateModelChatObject.position, modelChat, isNotifyNecessary);
                                                }
                                            }
                                        }
                                    });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        })
                );
    }


    public void setFormID(UUID formID) {
        this.formId = formID;
    }

    /**
     * Inserts a chat, or replaces the one with the same chat id or hash, then re-sorts by local
     * timestamp, moves the cursor and shows the full diff, scrolling to the bottom when asked.
     * Unlike updateModelChatInList, it always treats the position as changed. A null chat, or one
     * without a chat id, is ignored.
     */
    public void addNewModelChatInList(final ModelChat modelChat, final boolean scrollToBottom) {
        if (modelChat == null || modelChat.getChatId() == null)
            return;
        getCompositeDisposable().add
                (Observable.just(modelChat)
                        .flatMap(new Function<ModelChat, ObservableSource<CustomUpdateModelChatObject>>() {
                            @Override
                            public ObservableSource<CustomUpdateModelChatObject> apply(ModelChat modelChat) throws Exception {
                                int position = getModelChatIndex(mModelChatList, modelChat);
                                // -1 means no entry has this chat id or hash, so the chat is
                                // appended and the sort below places it.
                                if (position == -1) {
                                    mModelChatList.add(modelChat);
                                } else {
                                    mModelChatList.set(position, modelChat);
                                }
                                List<ModelChat> modelChats = Arrays.asList(mModelChatList.toArray(new ModelChat[mModelChatList.size()]));

                                Collections.sort(modelChats, new Comparator<ModelChat>() {
                                    @Override
                                    public int compare(ModelChat o1, ModelChat o2) {
                                        if (o1.getLocalTimestamp() == null && o2.getLocalTimestamp() == null) {
                                            return 0;
                                        } else if (o1.getLocalTimestamp() != null && o2.getLocalTimestamp() == null) {
                                            return 1;
                                        } else if (o1.getLocalTimestamp() == null && o2.getLocalTimestamp() != null) {
                                            return -1;
                                        }
                                        return o1.getLocalTimestamp().compareTo(o2.getLocalTimestamp());
                                    }
                                });

                                mModelChatList.clear();
                                mModelChatList.addAll(modelChats);

                                topLastChatViewedTimeStamp = It.isNotNull(mModelChatList.get(0).getLocalTimestamp()) ? mModelChatList.get(0).getLocalTimestamp() : topLastChatViewedTimeStamp;
                                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ModelChatDiffCallBack(getView().getCurrentChatList(), mModelChatList));
                                // Index after sorting, used only for the notify test on the UI
                                // side.
                                position = getModelChatIndex(mModelChatList, modelChat);
                                return Observable.just(new CustomUpdateModelChatObject(false, true, result, position));
                            }
                        })
                        .subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<CustomUpdateModelChatObject>() {
                            @Override
                            public void accept(final CustomUpdateModelChatObject updateModelChatObject) throws Exception {
                                // The view runs this on its list's own thread. The list and the
                                // view are read there again, so rows added in the meantime count
                                // in the notify test.
                                getView().postToRecyclerViewThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean isNotifyNecessary = It.isNotNull(getView()) && updateModelChatObject.position > getView().getLastBottomVisibleItemPosition() && updateModelChatObject.position + 5 > mModelChatList.size();
                                        if (It.isNotNull(getView())) {
                                            getView().showResults(mModelChatList, scrollToBottom, updateModelChatObject.diffResult, isNotifyNecessary);
                                        }
                                    }
                                });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        })

                );
    }

    /**
     * Builds the page load that showChatMessages subscribes to on the pool. Both branches prepend
     * the page at index 0, move the cursor to the page's first chat after reversal and diff the
     * result against the view's list. They differ in the end test and in how duplicates are
     * handled.
     */
    private Observable<DiffUtil.DiffResult> getChatMessagesFromDataSource(boolean initialMessages) {
        if (initialMessages) {
            return getDataSource(getMessageLoadCount(true))
                    .flatMap(new Function<List<ModelChat>, ObservableSource<DiffUtil.DiffResult>>() {
                        @Override
                        public ObservableSource<DiffUtil.DiffResult> apply(List<ModelChat> modelChatList) {
                            // getMessageLoadCount(true) is called twice here. The first call may
                            // return the unread count and reset it to 0, so this second call
                            // returns INITIAL_LOAD_MESSAGE_COUNT. Example: 45 unread asks for 45
                            // rows; 25 rows then count as the end (25 < 30), while 35 rows do not.
                            isEndReached = modelChatList.size() < getMessageLoadCount(true);
                            if (It.isNotEmptyList(modelChatList)) {
                                // After reversal, the first element is the one handed to
                                // updateTopLastTimeStamp as the next cursor.
                                Collections.reverse(modelChatList);
                                ModelChat first = modelChatList.get(0);
                                updateTopLastTimeStamp(first);
                                // The initial branch runs on an empty list, after resetChatStates
                                // or when the server callback finds the list empty, so the page is
                                // added without a duplicate check.
                                mModelChatList.addAll(0, modelChatList);
                            }
                            return Observable.just(DiffUtil.calculateDiff(new ModelChatDiffCallBack(getView().getCurrentChatList(), mModelChatList)));
                        }
                    });
        }

        return getDataSource(getMessageLoadCount(false))
                .flatMap(new Function<List<ModelChat>, ObservableSource<DiffUtil.DiffResult>>() {
                    @Override
                    public ObservableSource<DiffUtil.DiffResult> apply(List<ModelChat> modelChatList) {
                        // For later pages only an empty page marks the end; a short page does not.
                        isEndReached = modelChatList.size() == 0;
                        if (It.isNotEmptyList(modelChatList)) {

                            Collections.reverse(modelChatList);

                            List<ModelChat> missingMessages = new ArrayList<>();

                            for (ModelChat modelChat : modelChatList) {
                                // Rows already in the list, for example ones added by
                                // addNewModelChatInList, are skipped by chat id so they are not
                                // shown twice. Example: a page of 100 with 3 ids already present
                                // prepends 97.
                                int existingPos = getModelChatIndex(mModelChatList, modelChat.getChatId(), true);
                                if (existingPos == -1)  // No message with the same chat id exists
                                    missingMessages.add(modelChat);
                            }
                            if (It.isNotEmptyList(missingMessages)) {
                                ModelChat first = missingMessages.get(0);
                                updateTopLastTimeStamp(first);
                                // Prepended at the front, which keeps older chats ahead of the
                                // ones already shown.
                                mModelChatList.addAll(0, missingMessages);
                            }
                        }
                        return Observable.just(DiffUtil.calculateDiff(new ModelChatDiffCallBack(getView().getCurrentChatList(), mModelChatList)));
                    }
                });
    }

    /**
     * For a chat that ModelChat.isInSentState accepts, the server timestamp is used when
     * It.isNotNull accepts it, otherwise the local one. All other chats use the local timestamp.
     */
    private void updateTopLastTimeStamp(ModelChat first) {
        if (ModelChat.isInSentState(first)) {
            if (It.isNotNull(first.getServerTimestamp()))
                topLastChatViewedTimeStamp = first.getServerTimestamp();
            else
                topLastChatViewedTimeStamp = first.getLocalTimestamp();
        } else {
            topLastChatViewedTimeStamp = first.getLocalTimestamp();
        }
    }

    /**
     * Picks the query for the next page, keyed by topLastChatViewedTimeStamp and the given row
     * limit. Case screens read group chats for formId. Group and contact chats also refresh the
     * stored last-message summary on each page. With no usable id the result is an empty list,
     * which the page logic treats as the end.
     */
    public Observable<List<ModelChat>> getDataSource(final int loadMoreMessageCount) {
        if (fromCase) {
            if (getGroupId() != null) {
                return Observable.just(getGroupId())
                        .flatMap(new Function<UUID, ObservableSource<List<ModelChat>>>() {
                            @Override
                            public ObservableSource<List<ModelChat>> apply(UUID uuid) throws Exception {
                                // Runs on the subscribing pool thread. A SQLException here reaches
                                // the error handler in showChatMessages instead of yielding an
                                // empty page.
                                return Observable.just(ORMQueries.getGroupChatQueryBeforeTime(ApplicationFile.getInstance().getApplicationContext(), uuid, formId, loadMoreMessageCount, topLastChatViewedTimeStamp).query());
                            }
                        });
            }
        } else if (groupChat) {
            if (getGroupId() != null) {
                // Starts a separate io task that rewrites the group's last-message text; this page
                // neither waits for it nor depends on it.
                updateLastMessageInGroup();
                return Observable.just(getGroupId())
                        .flatMap(new Function<UUID, ObservableSource<List<ModelChat>>>() {
                            @Override
                            public ObservableSource<List<ModelChat>> apply(UUID uuid) throws Exception {
                                return Observable.just(getChatDataSource(loadMoreMessageCount));
                            }
                        });
            }
        } else {
            if (getContactId() != null) {
                updateLastMessageInModelContact();
                return Observable.just(getContactId())
                        .flatMap(new Function<UUID, ObservableSource<List<ModelChat>>>() {
                            @Override
                            public ObservableSource<List<ModelChat>> apply(UUID uuid) throws Exception {
                                return Observable.just(getChatDataSource(loadMoreMessageCount));
                            }
                        });
            }
        }
        // Also reached by a case screen without a group id.
        return Observable.just(new ArrayList<ModelChat>());
    }

    /**
     * The contact query wins whenever a contact is set; otherwise the group query is used. A
     * SQLException is logged and yields an empty page, which the callers count as the end of local
     * data.
     */
    public List<ModelChat> getChatDataSource(int loadMoreMessageCount) {
        List<ModelChat> chatList;
        try {

            if (getContactId() != null) {
                chatList = ORMQueries.getUserChatQueryBeforeTime(ApplicationFile.getInstance().getApplicationContext(), getContactId(), loadMoreMessageCount, topLastChatViewedTimeStamp).query();
            } else {
                chatList = ORMQueries.getGroupChatQueryBeforeTime(ApplicationFile.getInstance().getApplicationContext(), getModelGroup().getGroupId(), loadMoreMessageCount, topLastChatViewedTimeStamp).query();
            }

        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

        if (!It.isNotNull(chatList))
            return new ArrayList<>();

        return chatList;
    }

    /**
     * Loads, on the io scheduler, the forms the logged-in member may use in this group and passes
     * their ids, in query order, to the view along with the requested count. This does not touch
     * mModelChatList, so it need not use the chat pool.
     */
    public void showFloatingMenuForms(final int numberOfOptionsToBeShown) {
        getCompositeDisposable().add
                (Observable.just(numberOfOptionsToBeShown)
                        .flatMap(new Function<Integer, ObservableSource<ArrayList<ModelForm>>>() {
                            @Override
                            public ObservableSource<ArrayList<ModelForm>> apply(Integer integer) throws Exception {
                                return Observable.just((ArrayList<ModelForm>) ORMQueries.getFormsForUser(getLoggedInUser(), getModelGroup().getGroupId()));
                            }
                        })
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<ArrayList<ModelForm>>() {
                            @Override
                            public void accept(ArrayList<ModelForm> modelForms) throws Exception {
                                ArrayList<UUID> formIdArrayList = getUUIDFromList(modelForms);
                                getView().showFormsList(formIdArrayList, numberOfOptionsToBeShown);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                getView().someErrorOccurredLoadingFormsFromDb();
                            }
                        })

                );
    }

    public ModelGroup getModelGroup() {
        if (mModelGroup != null)
            return mModelGroup;
        else
            return null;
    }

    public ModelGroupMember getModelGroupMemberLoggedInUser() {
        if (mModelGroupMemberLoggedInUser != null)
            return mModelGroupMemberLoggedInUser;
        else
            return null;
    }

    /**
     * Removes a chat by id on the pool thread. The index is taken from the end of the list. If it
     * is out of range nothing is removed, yet the view still receives it, -1 included.
     */
    public void deleteChat(final ModelChat modelChat) {
        if (modelChat == null || modelChat.getChatId() == null)
            return;

        getCompositeDisposable().add
                (Observable.just(modelChat.getChatId())
                        .flatMap(new Function<UUID, ObservableSource<Integer>>() {
                            @Override
                            public ObservableSource<Integer> apply(UUID uuid) throws Exception {
                                int position = getModelChatIndex(mModelChatList, uuid, false);
                                return Observable.just(position);
                            }
                        })
                        .map(new Function<Integer, Integer>() {
                            @Override
                            public Integer apply(Integer integer) throws Exception {
                                if (integer >= 0 && integer < mModelChatList.size()) {
                                    mModelChatList.remove((int) integer);
                                }
                                return integer;
                            }
                        })
                        .subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) {
                                getView().removeListItemUsingPosition(integer);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        })
                );
    }

    public List<ModelChat> getModelChatList() {
        return mModelChatList;
    }

    /**
     * Replaces the list with this group's chats whose ids (form answer ids) are in chatIds, oldest
     * first. An empty list empties the screen.
     */
    public void getModelChatList(final ArrayList<UUID> chatIds) {
        getCompositeDisposable().add
                (Observable.fromCallable(new Callable<DiffUtil.DiffResult>() {
                            @Override
                            public DiffUtil.DiffResult call() throws Exception {
                                List<ModelChat> chatList = ORMQueries.getChatByIds(getGroupId(), chatIds, new ArrayList<Long>(), 0).query();
                                Collections.reverse(chatList);
                                mModelChatList.clear();
                                mModelChatList.addAll(chatList);
                                return DiffUtil.calculateDiff(new ModelChatDiffCallBack(getView().getCurrentChatList(), mModelChatList));
                            }
                        })
                        .subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<DiffUtil.DiffResult>() {
                            @Override
                            public void accept(DiffUtil.DiffResult diffResult) throws Exception {
                                getView().showResults(mModelChatList, true, diffResult, false);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        })
                );
    }

    /**
     * Only the cache is cleared; mNextIndex keeps its value until the next query result arrives.
     */
    public void clearSearchHistory() {
        mSearchResultMap.clear();
    }

    /**
     * Finds chats matching srchText and scrolls to the next match above or below the visible rows.
     * A cached text is answered at once from mSearchResultMap. Otherwise the index search supplies
     * chat ids and the filtered database query turns them into chats. When there are results, the
     * list is reloaded from a point before the first result so it can be scrolled to, and
     * showSearchResults then picks the match. synchronized orders the callers, but the work after
     * subscribe runs later on the pool.
     */
    public synchronized void getModelChatListUsingSearchText(final String srchText, final boolean upwardDirectionSearch, int firstVisibleItemPosition, int lastVisibleItemPosition, final ChatSearchFilterModel chatSearchFilterModel, boolean isForceReset) {
        // Nothing is searched when the first visible position is outside the list or equals the
        // last; noChatFound is reported only when the list is empty.
        if (firstVisibleItemPosition < 0 || firstVisibleItemPosition > mModelChatList.size() || firstVisibleItemPosition == lastVisibleItemPosition) {
            if (mModelChatList.size() == 0) {
                getView().noChatFound();
            }
            return;
        }
        getView().showSearchProgressView();
        if (mSearchResultMap.containsKey(srchText) && !isForceReset) {
            showSearchResults(srchText, upwardDirectionSearch, firstVisibleItemPosition, lastVisibleItemPosition);
        } else {
            final FormAnswerSearchPojo formAnswerSearchPojo = new FormAnswerSearchPojo();
            // A contact chat puts the contact id into the group id field of the search request.
            if (getGroupId() != null) {
                formAnswerSearchPojo.setGroupId(getModelGroup().getGroupId().toString());
            } else {
                formAnswerSearchPojo.setGroupId(getContactId().toString());
            }
            formAnswerSearchPojo.setText(srchText);

            // List size before reloading, used afterwards to shift the visible positions by the
            // number of rows added.
            final int initialSize = mModelChatList.size();

            // The argument of Observable.just is evaluated when the chain is built, so the index
            // search runs on the calling thread; only the steps after it run on the pool.
            getCompositeDisposable().add
                    (
                            Observable.just(LuceneSearchUtil.searchFormAnswers(formAnswerSearchPojo))
                                    .flatMap(new Function<ArrayList<UUID>, ObservableSource<List<ModelChat>>>() {
                                        @Override
                                        public ObservableSource<List<ModelChat>> apply(ArrayList<UUID> chatIds) throws Exception {
                                            // With a group the group filter query is used,
                                            // otherwise the contact one. Both take the ids from
                                            // the index, the text and the filter model.
                                            if (mModelGroup != null && mModelGroup.getGroupId() != null) {
                                                List<ModelChat> query = ORMQueries.getGroupChatFilterQueryForText(mModelGroup.getGroupId(), srchText, chatIds, chatSearchFilterModel).query();
                                                return Observable.just(query);
                                            } else {
                                                List<ModelChat> query = ORMQueries.getUserChatFilterQueryForText(mModelContact.getUserId(), srchText, chatIds, chatSearchFilterModel).query();
                                                return Observable.just(query);
                                            }
                                        }
                                    })
                                    .map(new Function<List<ModelChat>, List<ModelChat>>() {
                                        @Override
                                        public List<ModelChat> apply(List<ModelChat> modelChats) throws Exception {
                                            // Cached before the reload below, so a later call with
                                            // the same text skips both queries.
                                            mSearchResultMap.put(srchText, modelChats);
                                            return modelChats;
                                        }
                                    })
                                    .flatMap(new Function<List<ModelChat>, ObservableSource<DiffUtil.DiffResult>>() {
                                        @Override
                                        public ObservableSource<DiffUtil.DiffResult> apply(List<ModelChat> modelChats) throws Exception {
                                            // When there are results, the list is reloaded to
                                            // reach back past the first result, so the match can
                                            // be scrolled to.
                                            if (It.isNotEmptyList(modelChats)) {
                                                try {
                                                    ModelChat first = modelChats.get(0);
                                                    topLastChatViewedTimeStamp = It.isNotNull(first.getLocalTimestamp()) ? first.getLocalTimestamp() : topLastChatViewedTimeStamp;
                                                    // The first result's local timestamp, when
                                                    // It.isNotNull accepts it, is passed through
                                                    // DateUtil.getPreviousDate, and every group chat
                                                    // after that time is read.
                                                    topLastChatViewedTimeStamp = DateUtil.getPreviousDate(topLastChatViewedTimeStamp);
                                                    List<ModelChat> chatList = ORMQueries.getGroupChatQueryAfterTime(ApplicationFile.getInstance().getApplicationContext(), getGroupId(), topLastChatViewedTimeStamp).query();

                                                    // When that read holds fewer chats than the list
                                                    // already shows, the list is left as it is and only
                                                    // a diff of it is returned.
                                                    if (chatList.size() < mModelChatList.size()) {
                                                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ModelChatDiffCallBack(getView().getCurrentChatList(), mModelChatList));
                                                        return Observable.just(diffResult);
                                                    }
                                                    // Otherwise the list is replaced by those chats,
                                                    // reversed, and the cursor moves to the first of
                                                    // them. isEndReached follows whether the read was
                                                    // empty.
                                                    isEndReached = chatList.size() == 0;
                                                    if (It.isNotEmptyList(chatList)) {
                                                        Collections.reverse(chatList);
                                                        topLastChatViewedTimeStamp = chatList.get(0).getLocalTimestamp();
                                                        mModelChatList.clear();
                                                        mModelChatList.addAll(0, chatList);
                                                    }
                                                } catch (Exception e) {
                                                    // Any failure while reloading is logged, and the
                                                    // list is diffed as it stands.
                                                    e.printStackTrace();
                                                }
                                            }

                                            return Observable.just(DiffUtil.calculateDiff(new ModelChatDiffCallBack(getView().getCurrentChatList(), mModelChatList)));
                                        }
                                    })
                                    .subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                                    .observeOn(getSchedulerProvider().ui())
                                    .subscribe(new Consumer<DiffUtil.DiffResult>() {
                                        @Override
                                        public void accept(final DiffUtil.DiffResult diffResult) throws Exception {
                                            getView().postToRecyclerViewThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (getView() != null)
                                                        getView().showResults(mModelChatList, false, diffResult, false);

                                                    // A new result list means earlier match indexes no
                                                    // longer apply.
                                                    mNextIndex = -1;

                                                    // Visible positions are shifted by the rows added in
                                                    // front. Example: 100 rows before and 160 now turns
                                                    // top visible 80 into 160 - (100 - 80) = 140.
                                                    showSearchResults(srchText, upwardDirectionSearch,
                                                            mModelChatList.size() - (initialSize - getView().getLastTopVisibleItemPosition()),
                                                            mModelChatList.size() - (initialSize - getView().getLastBottomVisibleItemPosition()));
                                                }
                                            });
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            getView().hideSearchProgressView();
                                            getView().noChatFound();
                                            throwable.printStackTrace();
                                        }
                                    })

                    );

        }
    }

    /**
     * Marks every unseen chat of this group or contact as seen in the database, queues SEEN status
     * jobs for group broadcast chats, then posts ReadCompleteChatEvent. It runs on the io
     * scheduler and is not added to the composite disposable, so clearing the presenter's
     * disposables does not stop it. mModelChatList is not changed.
     */
    public void makeAllUnseenAsSeenModelChat() {
        if (groupChat) {
            Observable.just(getGroupId())
                    .flatMap(new Function<UUID, ObservableSource<List<ModelChat>>>() {
                        @Override
                        public ObservableSource<List<ModelChat>> apply(final UUID groupId) throws Exception {
                            // defer makes the query run when the chain is subscribed on io, not
                            // when it is built.
                            return Observable.defer(new Callable<ObservableSource<? extends List<ModelChat>>>() {
                                @Override
                                public ObservableSource<? extends List<ModelChat>> call() throws Exception {
                                    List<ModelChat> modelChatList = ORMQueries.getUnseenGroupChatQuery(ApplicationFile.getInstance().getApplicationContext(), groupId).query();
                                    return Observable.just(modelChatList);
                                }
                            });
                        }
                    })
                    .flatMap(new Function<List<ModelChat>, ObservableSource<List<ModelChat>>>() {
                        @Override
                        public ObservableSource<List<ModelChat>> apply(final List<ModelChat> chatList) throws Exception {
                            return Observable.fromIterable(chatList)
                                    .flatMap(new Function<ModelChat, ObservableSource<ModelChat>>() {
                                        @Override
                                        public ObservableSource<ModelChat> apply(ModelChat modelChat) throws Exception {
                                            // Only chats in BROADCAST mode get a status job, and
                                            // chatStatusJob then skips the user's own chats.
                                            if (modelChat.getMode() != null && modelChat.getMode().equals("BROADCAST")) {
                                                chatStatusJob(modelChat);
                                            }
                                            modelChat.setUnseen(false);
                                            // Group chats are upserted with false as the second
                                            // argument; contact chats, below, with true.
                                            ORMQueries.upsertModelChat(modelChat, false);
                                            return Observable.just(modelChat);
                                        }
                                    })
                                    .toList()
                                    .toObservable();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<List<ModelChat>>() {
                        @Override
                        public void accept(List<ModelChat> modelChatList) throws Exception {
                            ChatEventBus.getInstance().post(new ReadCompleteChatEvent());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        } else {
            Observable.just(getContactId())
                    .flatMap(new Function<UUID, ObservableSource<List<ModelChat>>>() {
                        @Override
                        public ObservableSource<List<ModelChat>> apply(UUID uuid) throws Exception {
                            return Observable.defer(new Callable<ObservableSource<? extends List<ModelChat>>>() {
                                @Override
                                public ObservableSource<? extends List<ModelChat>> call() throws Exception {
                                    // The contact's user id is read here from mModelContact rather
                                    // than from the value passed down the chain.
                                    List<ModelChat> modelChatList = ORMQueries.getUnseenUserChatQuery(ApplicationFile.getInstance().getApplicationContext(), mModelContact.getUserId()).query();
                                    return Observable.just(modelChatList);
                                }
                            });
                        }
                    })
                    .flatMap(new Function<List<ModelChat>, ObservableSource<List<ModelChat>>>() {
                        @Override
                        public ObservableSource<List<ModelChat>> apply(List<ModelChat> modelChatList) throws Exception {
                            return Observable.fromIterable(modelChatList)
                                    .flatMap(new Function<ModelChat, ObservableSource<ModelChat>>() {
                                        @Override
                                        public ObservableSource<ModelChat> apply(ModelChat modelChat) throws Exception {
                                            modelChat.setUnseen(false);
                                            ORMQueries.upsertModelChat(modelChat, true);
                                            return Observable.just(modelChat);
                                        }
                                    })
                                    .toList()
                                    .toObservable();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<List<ModelChat>>() {
                        @Override
                        public void accept(List<ModelChat> modelChatList) throws Exception {
                            ChatEventBus.getInstance().post(new ReadCompleteChatEvent());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Queues SEEN status jobs for the unseen broadcast chats of a group without clearing their
     * unseen flag, then posts ReadCompleteChatEvent. Because the flag stays set, a later
     * makeAllUnseenAsSeenModelChat queues jobs for the same chats again. There is no branch for a
     * contact chat.
     */
    public void startJobForUnseenModelChat() {
        if (groupChat) {
            Observable.just(getGroupId())
                    .flatMap(new Function<UUID, ObservableSource<List<ModelChat>>>() {
                        @Override
                        public ObservableSource<List<ModelChat>> apply(final UUID groupId) throws Exception {
                            return Observable.defer(new Callable<ObservableSource<? extends List<ModelChat>>>() {
                                @Override
                                public ObservableSource<? extends List<ModelChat>> call() throws Exception {
                                    List<ModelChat> modelChatList = ORMQueries.getUnseenGroupChatQuery(ApplicationFile.getInstance().getApplicationContext(), groupId).query();
                                    return Observable.just(modelChatList);
                                }
                            });
                        }
                    })
                    .flatMap(new Function<List<ModelChat>, ObservableSource<List<ModelChat>>>() {
                        @Override
                        public ObservableSource<List<ModelChat>> apply(final List<ModelChat> chatList) throws Exception {
                            return Observable.fromIterable(chatList)
                                    .flatMap(new Function<ModelChat, ObservableSource<ModelChat>>() {
                                        @Override
                                        public ObservableSource<ModelChat> apply(ModelChat modelChat) throws Exception {
                                            if (modelChat.getMode() != null && modelChat.getMode().equals("BROADCAST")) {
                                                chatStatusJob(modelChat);
                                            }
                                            return Observable.just(modelChat);
                                        }
                                    })
                                    .toList()
                                    .toObservable();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<List<ModelChat>>() {
                        @Override
                        public void accept(List<ModelChat> modelChatList) throws Exception {
                            ChatEventBus.getInstance().post(new ReadCompleteChatEvent());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Cold: the count query runs on whatever scheduler the caller subscribes on, once per
     * subscription.
     */
    public Observable<Integer> getUnreadCommentCountObservable(final UUID chatId) {
        return Observable.just(chatId)
                .flatMap(new Function<UUID, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(UUID uuid) throws Exception {
                        return Observable.just(ORMQueries.getUnreadCommentCountOnChat(uuid));
                    }
                });
    }

    /**
     * Also cold; it emits the member row itself, not a name, for the pair of group id and assignee
     * id.
     */
    public Observable<ModelGroupMember> getUserNameFromDbObservable(final UUID groupId, final UUID assigneeId) {
        return Observable.just(new Pair<>(groupId, assigneeId))
                .flatMap(new Function<Pair<UUID, UUID>, ObservableSource<ModelGroupMember>>() {
                    @Override
                    public ObservableSource<ModelGroupMember> apply(Pair<UUID, UUID> uuidUUIDPair) throws Exception {
                        return Observable.just(ORMQueries.getGroupMemberByIdQuery(uuidUUIDPair.first, uuidUUIDPair.second).queryForFirst());
                    }
                });
    }

    /**
     * Checks on the pool thread whether the chat is missing from the list; only then does the view
     * reset its unread marker, from its list thread. Running on the pool places the check after
     * any list change already queued.
     */
    public void resetUnreadChatIfNewChat(final UUID modelChatId) {
        getCompositeDisposable().add
                (Observable.just(modelChatId)
                        .flatMap(new Function<UUID, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(UUID uuid) throws Exception {
                                return Observable.just(It.isFalse(isChatAlreadyInList(uuid)));
                            }
                        })
                        .subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(final Boolean isNotPresent) throws Exception {
                                getView().postToRecyclerViewThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (It.isNotNull(getView()) && isNotPresent) {
                                            getView().resetUnreadChatMessagesIfUnreadChatPresent();
                                        }
                                    }
                                });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        })
                );
    }

    public ModelGroupMember getLoggedInUser() {
        if (mModelGroupMemberLoggedInUser != null)
            return mModelGroupMemberLoggedInUser;
        else
            return null;
    }

    /**
     * Without a group the result is an empty list.
     */
    public List<ModelGroupMember> getGroupmemberList() {
        List<ModelGroupMember> groupMemberList = new ArrayList<>();
        if (mModelGroup != null)
            groupMemberList = ORMQueries.getAllNonPrivilegedGroupMembers(mModelGroup.getGroupId());
        return groupMemberList;
    }

    /**
     * Scrolls to the index that getFirstUnseenChatPositionInList returns. It is read on the pool
     * so it sees queued list changes; -1 means there is nothing to scroll to.
     */
    public void scrollToFirstUnseenChatPositionInList() {
        getCompositeDisposable().add
                (Observable.just(true)
                        .flatMap(new Function<Boolean, ObservableSource<Integer>>() {
                            @Override
                            public ObservableSource<Integer> apply(Boolean aBoolean) throws Exception {
                                return Observable.just(getFirstUnseenChatPositionInList());
                            }
                        })
                        .subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(final Integer unseenChatPosition) throws Exception {
                                getView().postToRecyclerViewThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (It.isNotNull(getView()) && unseenChatPosition != null && unseenChatPosition > -1) {
                                            getView().scrollToUnreadMessagePosition(unseenChatPosition, false);
                                        }
                                    }
                                });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        })
                );
    }

    /**
     * Server timestamp when set, otherwise the local one; used as the group server cursor.
     */
    private Long getServerTimeStamp(ModelChat modelChat) {
        return modelChat.getServerTimestamp() != null ? modelChat.getServerTimestamp() : modelChat.getLocalTimestamp();
    }

    /**
     * The guards run in order: the loader is shown first, then hidden again if offline or if the
     * server already returned an empty page or failed. isServerEndReached stays set until
     * resetChatStates runs. A response is used only when its status is 0 or 200.
     */
    private void loadChatFromServer() {
        getView().showLoaderView();

        if (It.isFalse(UtilitiesApplication.checkIfInternetAvailable())) {
            getView().showNoInternet();
            getView().hideLoaderView();
            getView().hideProgressBar();
            return;
        }

        if (isServerEndReached) {
            getView().hideLoaderView();
            getView().hideProgressBar();
            return;
        }
        // From here until a callback clears it, showChatMessages refuses later pages.
        isMessageLoading = true;
        if (groupChat) {
            if (getGroupId() != null) {
                // The Call object is built on the calling thread when the chain is assembled; the
                // request itself runs synchronously on the pool.
                getCompositeDisposable().add
                        (
                                Observable.just(getChatsCallObject())
                                        .flatMap(new Function<Call<SPResult>, ObservableSource<SPResult>>() {
                                            @Override
                                            public ObservableSource<SPResult> apply(Call<SPResult> spResultCall) throws Exception {
                                                try {
                                                    // A request that throws becomes a new SPResult
                                                    // instead of an error. The status check below then
                                                    // decides what happens, and the error handler is not
                                                    // reached for it.
                                                    return Observable.just(RetrofitFactory.handleRequestSync(spResultCall).body());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    return Observable.just(new SPResult());
                                                }
                                            }
                                        })
                                        .flatMap(new Function<SPResult, ObservableSource<ArrayList<ModelChat>>>() {
                                            @Override
                                            public ObservableSource<ArrayList<ModelChat>> apply(SPResult spResult) {
                                                ArrayList<ModelChat> chatList = new ArrayList<>();
                                                // Set until a page arrives, so a refused or failed request is not asked again.
                                                isServerEndReached = true;
                                                // Only status 0 or 200 is read; any other status
                                                // leaves the chat list empty.
                                                if (spResult != null && (spResult.getStatus() == 0 || spResult.getStatus() == 200)) {

                                                    chatList = getChatsFromSPResult(spResult);

                                                    try {
                                                        // An empty page marks the server end, which stops
                                                        // further requests.
                                                        isServerEndReached = chatList.size() == 0;
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                return Observable.just(chatList);
                                            }
                                        })
                                        .flatMap(new Function<ArrayList<ModelChat>, ObservableSource<Boolean>>() {
                                            @Override
                                            public ObservableSource<Boolean> apply(ArrayList<ModelChat> modelChatList) {
                                                return Observable.fromIterable(modelChatList)
                                                        .flatMap(new Function<ModelChat, ObservableSource<ModelChat>>() {
                                                            @Override
                                                            public ObservableSource<ModelChat> apply(ModelChat modelChat) throws Exception {
                                                                // The phone is reformatted and the server timestamp
                                                                // is copied into the local timestamp, so local
                                                                // sorting and paging use server time for these
                                                                // chats.
                                                                modelChat.setSenderPhone(UtilitiesApplication.getInternationalFormattedNumber(modelChat.getSenderPhone()));
                                                                modelChat.setLocalTimestamp(modelChat.getServerTimestamp());


                                                                // For FORM chats the form answer is stored and
                                                                // indexed for search. Its action buttons,
                                                                // $task_status answer, task id and current assignees
                                                                // are copied onto the chat. A failure here is
                                                                // logged, and the chat is still stored below.
                                                                if (modelChat.getType().equals("FORM")) {

                                                                    try {
                                                                        ModelFormAnswer modelFormAnswer = modelChat.getModelFormAnswer();
                                                                        ORMQueries.getFormAnswerDao().createOrUpdate(modelFormAnswer);
                                                                        LuceneSearchUtil.insertFormAnswerForIndexing(modelFormAnswer);

                                                                        if (UtilitiesArray.notBlank(modelFormAnswer.getActionButtons())) {
                                                                            modelChat.setActions(modelFormAnswer.getActionButtons());
                                                                        }

                                                                        String taskStatus = null;
                                                                        if (modelFormAnswer.getAnswer().get("$task_status") != null) {
                                                                            taskStatus = (String) modelFormAnswer.getAnswer().get("$task_status");
                                                                        }
                                                                        UUID taskId = modelFormAnswer.getTaskId();

                                                                        modelChat.setCurrentAssignees(modelFormAnswer.getCurrentAssignees());
                                                                        modelChat.setTaskStatus(taskStatus);
                                                                        modelChat.setTaskId(taskId);

                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                // Stored before the comments are handled, so a
                                                                // failing comment never loses the chat.
                                                                ORMQueries.upsertModelChat(modelChat, true);

                                                                return Observable.just(modelChat);
                                                            }
                                                        })
                                                        .flatMap(new Function<ModelChat, ObservableSource<ModelChat>>() {
                                                            @Override
                                                            public ObservableSource<ModelChat> apply(ModelChat modelChat) throws Exception {
                                                                // Each comment is tied to this chat and its group,
                                                                // marked SENT and given its server time as local
                                                                // time before the upsert. A failing comment is
                                                                // logged and the rest continue.
                                                                if (modelChat.comments != null && modelChat.comments.size() > 0) {
                                                                    for (ModelComment comment : modelChat.comments) {
                                                                        try {
                                                                            comment.setChatId(modelChat.getChatId());
                                                                            comment.setServerTimeStamp(comment.getServerTimeStamp());
                                                                            comment.setLocalTimeStamp(comment.getServerTimeStamp());
                                                                            comment.setGroupId(modelChat.getGroupId());
                                                                            comment.setStatus("SENT");
                                                                            modelChat.setSenderPhone(UtilitiesApplication.getInternationalFormattedNumber(comment.getFromPhone()));

                                                                            ModelComment.upsertWithoutTimeStamp(comment, true);
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                }
                                                                return Observable.just(modelChat);
                                                            }
                                                        })
                                                        .toList()
                                                        .flatMap(new Function<List<ModelChat>, SingleSource<Boolean>>() {
                                                            @Override
                                                            public SingleSource<Boolean> apply(List<ModelChat> modelChatList) throws Exception {
                                                                // True when the page stored at least one chat; the
                                                                // subscriber treats false as the end.
                                                                return Single.just(modelChatList.size() > 0);
                                                            }
                                                        })
                                                        .toObservable();
                                            }
                                        })
                                        .subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                                        .observeOn(getSchedulerProvider().ui())
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean hasMore) throws Exception {
                                                isMessageLoading = false;
                                                // false means the server had nothing more, so local
                                                // paging ends too and the loader is hidden.
                                                isEndReached = !hasMore;
                                                if (isEndReached)
                                                    getView().hideLoaderView();

                                                // Reads the stored chats back through local paging.
                                                // An empty list makes this an initial load, which
                                                // passes the guard. Otherwise a normal later page is
                                                // requested, now that isMessageLoading is cleared.
                                                showChatMessages(mModelChatList.size() == 0);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                throwable.printStackTrace();
                                                isMessageLoading = false;
                                                getView().hideLoaderView();
                                                getView().hideProgressBar();
                                                // An IOException's message is parsed as a JSON
                                                // SPResult and its message shown as a toast; when
                                                // parsing fails, a generic error is shown.
                                                if (throwable instanceof IOException) {
                                                    try {
                                                        SPResult errorResponse = ApplicationFile.getInstance().objectMapperOriginal.readValue(throwable.getMessage(), SPResult.class);
                                                        if (It.isNotNull(errorResponse) && It.isNotEmpty(errorResponse.getMessage())) {
                                                            getView().showToastMessage(errorResponse.getMessage());
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        getView().showErrorMessage();
                                                    }
                                                } else {
                                                    getView().showErrorMessage();
                                                }
                                            }
                                        })
                        );
            }
        } else {
            if (getContactId() != null) {
                // Unlike the group branch, the contact request uses topLastChatViewedTimeStamp
                // directly as its cursor, and form answers and comments are not processed.
                getCompositeDisposable().add
                        (
                                Observable.just(mNetworkManager.getServiceChatApi().loadMoreChats(mModelContact.getUserId().toString(), topLastChatViewedTimeStamp))
                                        .flatMap(new Function<Call<SPResult>, ObservableSource<SPResult>>() {
                                            @Override
                                            public ObservableSource<SPResult> apply(Call<SPResult> spResultCall) throws Exception {
                                                try {
                                                    return Observable.just(RetrofitFactory.handleRequestSync(spResultCall).body());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    return Observable.just(new SPResult());
                                                }
                                            }
                                        })
                                        .flatMap(new Function<SPResult, ObservableSource<ArrayList<ModelChat>>>() {
                                            @Override
                                            public ObservableSource<ArrayList<ModelChat>> apply(SPResult spResult) {
                                                ArrayList<ModelChat> chatList = new ArrayList<>();
                                                // Set until a page arrives, so a refused or failed request is not asked again.
                                                isServerEndReached = true;
                                                if (spResult != null && (spResult.getStatus() == 0 || spResult.getStatus() == 200)) {
                                                    ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
                                                    // The response is converted to an array, and its
                                                    // length decides the server end.
                                                    ModelChat[] messages = objectMapper.convertValue(spResult.getResponse(), ModelChat[].class);
                                                    try {
                                                        isServerEndReached = messages.length == 0;
                                                        chatList = new ArrayList<>(Arrays.asList(messages));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                return Observable.just(chatList);
                                            }
                                        })
                                        .flatMap(new Function<ArrayList<ModelChat>, ObservableSource<Boolean>>() {
                                            @Override
                                            public ObservableSource<Boolean> apply(ArrayList<ModelChat> modelChatList) {
                                                return Observable.fromIterable(modelChatList)
                                                        .flatMap(new Function<ModelChat, ObservableSource<ModelChat>>() {
                                                            @Override
                                                            public ObservableSource<ModelChat> apply(ModelChat modelChat) throws Exception {
                                                                modelChat.setSenderPhone(UtilitiesApplication.getInternationalFormattedNumber(modelChat.getSenderPhone()));
                                                                // Same timestamp rule as the group branch, so local
                                                                // sorting uses server time.
                                                                modelChat.setLocalTimestamp(modelChat.getServerTimestamp());
                                                                ORMQueries.upsertModelChat(modelChat, true);
                                                                return Observable.just(modelChat);
                                                            }
                                                        })
                                                        .toList()
                                                        .flatMap(new Function<List<ModelChat>, SingleSource<Boolean>>() {
                                                            @Override
                                                            public SingleSource<Boolean> apply(List<ModelChat> modelChatList) throws Exception {
                                                                return Single.just(modelChatList.size() > 0);
                                                            }
                                                        })
                                                        .toObservable();
                                            }
                                        })
                                        .subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                                        .observeOn(getSchedulerProvider().ui())
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean hasMore) {
                                                isMessageLoading = false;
                                                isEndReached = !hasMore;
                                                if (isEndReached)
                                                    getView().hideLoaderView();

                                                showChatMessages(mModelChatList.size() == 0);
                                            }
                                        }, new Consumer<Throwable>() {
                                            // Failures here only hide the loaders; no message
                                            // reaches the user.
                                            @Override
                                            public void accept(Throwable throwable) {
                                                throwable.printStackTrace();
                                                isMessageLoading = false;
                                                getView().hideLoaderView();
                                                getView().hideProgressBar();
                                            }
                                        })
                        );
            }
        }
    }

    //region>>>>>>>>>>>>>>>>>>SERVER TO LOCAL STORE OPERATION
    public ArrayList<ModelChat> getChatsFromSPResult(SPResult spResult) {
        // Converts the response body to a list of ModelChat with the shared mapper.
        ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();

        return objectMapper.convertValue(spResult.getResponse(),
                objectMapper.getTypeFactory().constructCollectionType(List.class, ModelChat.class));
    }

    /**
     * Group server cursor: the server time of the chat at index 0, the oldest shown, subject to
     * the It.isNotEmptyList test; otherwise topLastChatViewedTimeStamp.
     */
    public retrofit2.Call<SPResult> getChatsCallObject() {
        return mNetworkManager.getServiceChatApi().loadMoreGroupChats(mModelGroup.getGroupId().toString(),
                It.isNotEmptyList(mModelChatList) ? getServerTimeStamp(mModelChatList.get(0)) : topLastChatViewedTimeStamp);
    }

    //endregion

    //region>>>>>>>>>>>>>>>>UTILITY METHODS

    private void updateLastMessageInModelContact() {
        // On io, looks up a chat by the contact's user id and passes it to UtilitiesNotification
        // to refresh the contact's cell. Errors are logged and the result is discarded.
        getCompositeDisposable().add(Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Integer integer) throws Exception {
                        if (It.isNotNull(mModelContact)) {
                            try {
                                ModelChat result = ORMQueries.getChatWithId(mModelContact.getUserId());
                                if (null != result) {
                                    UtilitiesNotification.updateContactCellInfoAndInitChatNotification(null, result, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        return Observable.just(integer);
                    }
                })
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                })
        );
    }

    /**
     * On io, rebuilds the group's last-message text and timestamp from its latest chat and that
     * chat's last comment, then saves the group. Whichever is newer than the stored timestamp
     * wins, and the comment is checked after the chat. Example: stored 800, chat 1000, comment
     * 1500: the chat sets 1000, then the comment replaces it with 1500.
     */
    private void updateLastMessageInGroup() {
        getCompositeDisposable().add
                (Observable.just(1)
                        .flatMap(new Function<Integer, ObservableSource<Integer>>() {
                            @Override
                            public ObservableSource<Integer> apply(Integer integer) throws Exception {
                                ModelGroup modelGroup = ORMQueries.getGroupById(getGroupId());
                                if (modelGroup != null) {
                                    try {
                                        ModelChat chat = ORMQueries.getLatestGroupChat(modelGroup.getGroupId());
                                        if (It.isNotNull(chat)) {
                                            String senderName = "";
                                            // The sender name comes from ChatUtilities first and
                                            // falls back to the sender's member row in the group.
                                            String userName = ChatUtilities.getUserName(chat.getFromUserId(), chat.getSenderPhone(), chat.getSenderName());
                                            if (It.isNotEmpty(userName)) {
                                                senderName = userName;
                                            } else {
                                                ModelGroupMember senderMember = ORMQueries.getGroupMemberById(modelGroup.getGroupId(), chat.getFromUserId());
                                                if (senderMember != null) {
                                                    senderName = senderMember.getUserName();
                                                }
                                            }
                                            // Compared against the stored time, which may be null.
                                            // A chat without a local timestamp is never used.
                                            if (chat.getLocalTimestamp() != null && (modelGroup.getLatestMessageTimeStamp() == null || modelGroup.getLatestMessageTimeStamp() < chat.getLocalTimestamp())) {
                                                //Last message in group was chat
                                                modelGroup.setLastReceivedMessage(UtilitiesString.cellContentInfo(chat, modelGroup, senderName));
                                                modelGroup.setLatestMessageTimeStamp(chat.getLocalTimestamp());
                                            }

                                            ModelComment lastComment = ORMQueries.getLastCommentForChat(chat.getChatId());
                                            if (It.isNotNull(lastComment) && lastComment.getLocalTimeStamp() != null && (modelGroup.getLatestMessageTimeStamp() == null || modelGroup.getLatestMessageTimeStamp() < lastComment.getLocalTimeStamp())) {
                                                //Last message in group was comment
                                                if (It.isNotEmpty(lastComment.getName())) {
                                                    senderName = lastComment.getName();
                                                }

                                                if (It.isEmpty(senderName)) {
                                                    if (It.isNotEmpty(lastComment.getFromPhone())) {
                                                        senderName = lastComment.getFromPhone();
                                                    } else {
                                                        senderName = "";
                                                    }
                                                }

                                                modelGroup.setLastReceivedMessage(senderName + " : " + "Comment" + " : " + UtilitiesString.htmlToText(lastComment.getCommentText()));
                                                modelGroup.setLatestMessageTimeStamp(lastComment.getLocalTimeStamp());
                                            }

                                        }
                                        // Saved even when the group has no chat, so the row is
                                        // written on every page load.
                                        ORMQueries.getGroupDao().createOrUpdate(modelGroup);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                return Observable.just(integer);
                            }
                        })
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        })
                );
    }

    /**
     * Index of the chat with chatId. fromStart picks the first match and otherwise the last, which
     * matters only when the id occurs twice. A null chatId never matches, giving -1.
     */
    private int getModelChatIndex(List<ModelChat> modelChatsList, UUID chatId, boolean fromStart) {
        if (fromStart) {
            for (int i = 0; i <= modelChatsList.size() - 1; i++) {
                if (It.isNotNull(chatId) && modelChatsList.get(i) != null && It.isSame(chatId.toString(), modelChatsList.get(i).getChatId().toString()))
                    return i;
            }
        } else {
            for (int i = modelChatsList.size() - 1; i >= 0; i--) {
                if (It.isNotNull(chatId) && modelChatsList.get(i) != null && It.isSame(chatId.toString(), modelChatsList.get(i).getChatId().toString()))
                    return i;
            }
        }
        return -1;
    }

    /**
     * Resets only the cursor, the list and the server and loading flags; isEndReached, fromCase
     * and the search cache keep their values.
     */
    private void resetChatStates() {
        topLastChatViewedTimeStamp = System.currentTimeMillis();
        mModelChatList.clear();
        isServerEndReached = false;
        isMessageLoading = false;
    }

    private void logTime(String tag, long timeTaken) {
        Logger.d("HAKUNA MATATA", tag + " " + String.valueOf(timeTaken));
    }

    /**
     * Example: 45 unread returns 45 and sets the count to 0, so the next call returns 30; 20
     * unread returns 30. Later pages always use 100.
     */
    public int getMessageLoadCount(boolean initialMessages) {
        if (!initialMessages) {
            return LOAD_MESSAGE_COUNT;
        }
        if (mUnreadMessageCount > INITIAL_LOAD_MESSAGE_COUNT) {
            int res = mUnreadMessageCount;
            mUnreadMessageCount = 0;
            return res;
        }
        return INITIAL_LOAD_MESSAGE_COUNT;
    }

    /**
     * Initial loads are never refused.
     */
    private boolean cannotLoadMessages(boolean initialMessages) {
        return (It.isFalse(initialMessages) && (isMessageLoading || isEndReached));
    }

    private int getLastItemPosition(CopyOnWriteArrayList<ModelChat> modelChatArrayList) {
        return It.isNotEmptyList(modelChatArrayList) ? modelChatArrayList.size() - 1 : 0;
    }

    /**
     * Scrolls to the next cached match above the first visible chat (upwardDirectionSearch) or
     * below the last visible one. Positions outside the list raise an exception, which the catch
     * reports as noChatFound.
     */
    private void showSearchResults(final String srchText, final boolean upwardDirectionSearch, int firstVisibleItemPosition, int lastVisibleItemPosition) {
        try {
            ModelChat firstVisibleChat = mModelChatList.get(firstVisibleItemPosition);
            ModelChat lastVisibleChat = mModelChatList.get(lastVisibleItemPosition);

            // An empty cache, or no result for this text, ends the search with noChatFound.
            if (mSearchResultMap.isEmpty() || mSearchResultMap.get(srchText) == null || mSearchResultMap.get(srchText).isEmpty()) {
                getView().hideSearchProgressView();
                getView().noChatFound();
                return;
            }
            final List<ModelChat> modelChatList = mSearchResultMap.get(srchText);

            if (upwardDirectionSearch) {
                for (int i = modelChatList.size() - 1; i >= 0; i--) {
                    // Upward: scanning the results from the end, it takes the first one whose
                    // local timestamp is at or before the first visible chat's, skipping the
                    // current match. Example: results at 100, 200 and 300, first visible 300 and
                    // mNextIndex -1 picks index 2; asking again picks index 1.
                    if (modelChatList.get(i).getLocalTimestamp() != null && firstVisibleChat.getLocalTimestamp() != null && firstVisibleChat.getLocalTimestamp() >= modelChatList.get(i).getLocalTimestamp() && mNextIndex != i) {
                        mNextIndex = i;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < modelChatList.size(); i++) {
                    // Downward: scanning from the start, it takes the first result at or after the
                    // last visible chat's timestamp, again skipping the current match.
                    if (modelChatList.get(i).getLocalTimestamp() != null && lastVisibleChat.getLocalTimestamp() != null && lastVisibleChat.getLocalTimestamp() <= modelChatList.get(i).getLocalTimestamp() && mNextIndex != i) {
                        mNextIndex = i;
                        break;
                    }
                }
            }

            // When no result qualified, mNextIndex keeps its old value. At -1 the get below throws
            // and the catch reports noChatFound; otherwise the previous match is shown again.
            if (mNextIndex < 0) getView().hideSearchProgressView();
            // Located in the list by chat id or hash; a match that is not loaded gives -1, and
            // nothing scrolls.
            int foundChatIndex = getModelChatIndex(mModelChatList, modelChatList.get(mNextIndex));

            if (foundChatIndex >= 0) {
                getView().scrollToPosition(foundChatIndex, true);
            }
            getView().hideSearchProgressView();

        } catch (Exception e) {
            getView().hideSearchProgressView();
            getView().noChatFound();
            e.printStackTrace();
        }
    }

    /**
     * Keeps the order of the forms.
     */
    private ArrayList<UUID> getUUIDFromList(ArrayList<ModelForm> modelForms) {
        ArrayList<UUID> formIdArrayList = new ArrayList<>();
        for (int i = 0; i < modelForms.size(); i++) {
            formIdArrayList.add(modelForms.get(i).getFormId());
        }
        return formIdArrayList;
    }

    private boolean isChatAlreadyInList(UUID chatId) {
        return It.isNotNull(chatId) && It.isNotEmptyList(mModelChatList) && getModelChatIndex(mModelChatList, chatId, false) > -1;
    }

    /**
     * Compares chat id text and, for a chat whose hash passes It.isNotEmpty, the hash. It scans
     * from the end, so the last matching entry wins.
     */
    private int getModelChatIndex(List<ModelChat> modelChatsList, ModelChat modelChat) {
        for (int i = modelChatsList.size() - 1; i >= 0; i--) {
            if ((It.isNotNull(modelChat.getChatId()) && It.isSame(modelChat.getChatId().toString(), modelChatsList.get(i).getChatId().toString()))
                    || (It.isNotEmpty(modelChat.getHash()) && It.isSame(modelChat.getHash(), modelChatsList.get(i).getHash()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans from the last index toward 0 and returns the first index whose isUnseen value passes
     * It.isFalse, or -1 for an empty list or when no entry passes.
     */
    private int getFirstUnseenChatPositionInList() {
        if (It.isNotEmptyList(mModelChatList)) {
            for (int i = mModelChatList.size() - 1; i >= 0; i--) {
                if (It.isFalse(mModelChatList.get(i).isUnseen())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Queues a ChatStatusJob with status SEEN at priority 1 in the background, skipping chats the
     * user sent.
     */
    private void chatStatusJob(ModelChat modelChat) {
        if (!modelChat.fromSelf()) {
            Params params = new Params(1);
            ApplicationFile.getInstance().getJobManager().addJobInBackground(new ChatStatusJob(params, modelChat.getChatId(), modelChat.getGroupId(), "SEEN"));
        }
    }

    /**
     * Opens the profile for a known contact. Otherwise, when online, the profile is fetched and
     * stored and this check runs again with the id the fetch returns; when offline, a toast is
     * shown.
     */
    public void checkIfUserAlreadyExistsinDB(final UUID receiverId) {
        if (ORMQueries.isFriend(receiverId)) {
            showUserProfile(receiverId);
        } else {
            if (UtilitiesApplication.checkIfInternetAvailable()) {
                getModelContactByUUID(receiverId);
            } else {
                getView().showToast(R.string.no_internet_connection);
            }
        }
    }

    private void showUserProfile(final UUID receiverId) {
        getView().showUserProfileActivity(receiverId);
    }

    /**
     * Carries the pool's result to the UI side. newChat means the chat was not in the list, and
     * diffResult is then null. chatPositionChanged means sorting moved the chat. position is its
     * index after sorting, or as found.
     */
    static class CustomUpdateModelChatObject {
        boolean newChat;
        boolean chatPositionChanged;
        DiffUtil.DiffResult diffResult;
        int position;

        public CustomUpdateModelChatObject(boolean newChat, boolean chatPositionChanged, DiffUtil.DiffResult diffResult, int position) {
            this.newChat = newChat;
            this.chatPositionChanged = chatPositionChanged;
            this.diffResult = diffResult;
            this.position = position;
        }
    }

    /**
     * Shows a progress message, fetches the contact in the background, then dismisses the message
     * and re-runs checkIfUserAlreadyExistsinDB with the returned id. An error shows no_user_found.
     */
    private void getModelContactByUUID(final UUID receiverId) {
        getCompositeDisposable().add
                (
                        new RxAsyncTask<UUID, UUID>().execute
                                (new RxAsyncTask.RxAsyncTaskInputOutputApi<UUID, UUID>(receiverId) {
                                    @Override
                                    public void onPreExecute() {
                                        super.onPreExecute();
                                        UtilitiesApplication.showProgressBarWithMessage(ApplicationFile.getInstance().getApplicationContext().getString(R.string.fetching_details));
                                    }

                                    @Override
                                    public UUID doInBackground(UUID receiverId) {
                                        return getModelContactUsingApi(receiverId);
                                    }

                                    @Override
                                    public void onPostExecute(UUID modelContact) {
                                        super.onPostExecute(modelContact);
                                        UtilitiesApplication.dismissProgressBar();
                                        checkIfUserAlreadyExistsinDB(modelContact);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        UtilitiesApplication.dismissProgressBar();
                                        getView().showToast(R.string.no_user_found);
                                    }
                                }));
    }

    /**
     * Runs the profile request synchronously. On success it makes a contact from the first
     * company detail entry, using its officialEmail as the email and COLLEAGUE as the type, then
     * stores it and returns its id. The screen's own mModelContact is left as it is. Without such
     * a contact (a failed request or no company details) it returns null, which reaches onError.
     */
    private UUID getModelContactUsingApi(UUID receiverId) {
        // A one-element array, so the callback can hand the contact back to this method.
        final ModelContact[] modelContact = {null};
        final ApiResultObject apiResultObject = new ApiResultObject();

        Call<SPResult> call = RetrofitFactory.getInstance().create(ServiceInterfaceUserRelation.class).getUserProfile(receiverId);
        final ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(call, " ", new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult spResult) {
                // The response is read as a map, and only its companyDetails list is used.
                Map<String, Object> result = objectMapper.convertValue(spResult.getResponse(), HashMap.class);
                List<Map<String, Object>> companyDetailsMapList = (ArrayList<Map<String, Object>>) result.get("companyDetails");
                if (It.isNotEmptyList(companyDetailsMapList)) {
                    String officialEmail = String.valueOf(((HashMap) companyDetailsMapList.get(0)).get("officialEmail"));
                    modelContact[0] = objectMapper.convertValue(companyDetailsMapList.get(0), ModelContact.class);
                    modelContact[0].setEmail(officialEmail);
                    modelContact[0].setType("COLLEAGUE");
                    try {
                        ORMQueries.upsertModelContact(modelContact[0]);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                apiResultObject.setApiCallSuccessFul(true);
            }

            @Override
            public void onFailure(SPResult spResult) {
                apiResultObject.setResult(spResult);
                apiResultObject.setApiCallSuccessFul(false);
            }
        });

        // A successful call without company details still returns null.
        return modelContact[0] != null ? modelContact[0].getUserId() : null;
    }

    //endregion
}
