/*
 * Loads the comments of a chat or a feed post for an ICommentsView, marks them as seen, reports
 * unseen counts and opens a commenter's profile. Each load queries the local database on the io
 * scheduler and diffs the result against the list the view already holds using CommentsDiffUtil.
 * It then hands the DiffUtil result and the new list to the view on the ui scheduler. When a feed
 * has two or fewer stored comments, getCommentsForFeed starts a server fetch that upserts the
 * results and calls getCommentsForFeed again; isCommentsFetchedFromServer stops this after one
 * round. Most subscriptions go into the CompositeDisposable held by BasePresenter, but the two
 * mark-as-seen chains do not.
 */
package com.callevik.android.ui.comments;

import android.util.Log;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.DiffUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceUserRelation;
import com.callevik.android.Networking.ServiceNodeApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.forwardMessage.ApiResultObject;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import retrofit2.Call;

public class CommentsFragmentPresenter<V extends ICommentsView> extends BasePresenter<V> {
    /**
     * Contact mapped by the most recent getModelContactUsingApi call. It is reset to null at the
     * start of each call and set from inside the synchronous network callback.
     */
    private ModelContact mModelContact;
    /**
     * Set to true once a server fetch for post comments has finished, so a later sparse local
     * result is shown as it is rather than fetched again. Nothing in this class resets it, so each
     * presenter instance fetches from the server at most once through getCommentsForFeed.
     */
    private boolean isCommentsFetchedFromServer = false;

    /**
     * The view, scheduler provider and disposable container are handed to BasePresenter, and the
     * methods below read them back through its getters.
     */
    @Inject
    public CommentsFragmentPresenter(IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }

    /**
     * Reads the chat's comments from the database off the main thread. The view then receives a
     * DiffUtil result between its current list and the fresh one, so the adapter only has to apply
     * the changes. Errors go to a consumer that does nothing visible.
     */
    public void getCommentsForChat(UUID chatId) {
        this.getCompositeDisposable().add(Observable.just(chatId)
                .flatMap(new Function<UUID, ObservableSource<Pair<DiffUtil.DiffResult, List<ModelComment>>>>() {
                    @Override
                    public ObservableSource<Pair<DiffUtil.DiffResult, List<ModelComment>>> apply(UUID chatId) throws Exception {
                        // A new ArrayList is built around the query result, and that list object
                        // is the one passed to the diff and to the view.
                        List<ModelComment> modelCommentList = new ArrayList<>(ORMQueries.getChatComments(chatId, true));
                        // The diff runs on the io thread and reads the view's current list. That
                        // list should stay unchanged until the result is applied on the ui thread,
                        // or the positions in the diff will not match it.
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                                new CommentsDiffUtil(getView().getModelCommentList(), modelCommentList));
                        return Observable.just(new Pair<>(diffResult, modelCommentList));


                    }
                }).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Pair<DiffUtil.DiffResult, List<ModelComment>>>() {
                    @Override
                    public void accept(Pair<DiffUtil.DiffResult, List<ModelComment>> diffResultListPair) throws Exception {
                        getView().notifyDataUsingDiffUtil(diffResultListPair);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("", "");
                    }
                }));
    }

    /**
     * Uses the same database-and-diff flow as getCommentsForChat, but for a feed post. When only a
     * few comments are stored locally, it falls back to fetching them from the server.
     */
    public void getCommentsForFeed(UUID feedId) {
        this.getCompositeDisposable().add(Observable.just(feedId)
                .flatMap(new Function<UUID, ObservableSource<Pair<DiffUtil.DiffResult, List<ModelComment>>>>() {
                    @Override
                    public ObservableSource<Pair<DiffUtil.DiffResult, List<ModelComment>>> apply(UUID feedId) throws Exception {
                        List<ModelComment> postCommentList = new ArrayList<>(ORMQueries.getFeedComments(feedId, true));
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                                new CommentsDiffUtil(getView().getModelCommentList(), postCommentList));
                        return Observable.just(new Pair<>(diffResult, postCommentList));


                    }
                }).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Pair<DiffUtil.DiffResult, List<ModelComment>>>() {
                    @Override
                    public void accept(Pair<DiffUtil.DiffResult, List<ModelComment>> diffResultListPair) throws Exception {
                        // More than two local comments is treated as enough to show. For example,
                        // 3 stored comments go straight to the view, while 0, 1 or 2 lead to the
                        // branch below.
                        if (diffResultListPair.second.size() > 2) {
                            getView().notifyDataUsingDiffUtil(diffResultListPair);
                        } else {
                            // On the first sparse load the diff is dropped and a server fetch
                            // starts instead. That fetch sets the flag and calls
                            // getCommentsForFeed again, which then reaches the else branch and
                            // shows whatever the database holds, even if that is still two or
                            // fewer comments.
                            if (It.isFalse(isCommentsFetchedFromServer))
                                getCommentsForPostFromServer(String.valueOf(feedId));
                            else {
                                getView().notifyDataUsingDiffUtil(diffResultListPair);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Runs the blocking fetch-and-save on the io scheduler, then on the ui thread marks the fetch
     * as done and reloads the feed from the database. postId must be a valid UUID string, because
     * it is parsed back with UUID.fromString. The reload runs whether the request succeeded or
     * failed, because the emitted Boolean is not checked.
     */
    public void getCommentsForPostFromServer(final String postId) {
        this.getCompositeDisposable().add(Observable
                .just(true).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        return Observable.just(apiCallToGetPostCommentsAndSaveInDatabase(postId));
                    }
                }).observeOn(getSchedulerProvider().ui())
                .subscribeOn(getSchedulerProvider().io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        isCommentsFetchedFromServer = true;
                        getCommentsForFeed(UUID.fromString(postId));
                    }
                }));
    }

    /**
     * Requests the post's comments from the node API, saves them, and returns true on success or
     * false otherwise. This method blocks, so it belongs off the main thread. The callback records
     * its outcome in a local list because an anonymous class can only capture effectively final
     * variables.
     */
    private Boolean apiCallToGetPostCommentsAndSaveInDatabase(String postId) {
        final List<Boolean> resultArrayList = new ArrayList<>();
        Call<SPResult> spResultCall = RetrofitFactory.getInstance().create(ServiceNodeApi.class)
                .getPostComments(postId, ModelComment.ENTITY_TYPE_POST);

        // resultArrayList is read right after this call returns, so the code relies on the
        // callback having run before handleRequestSyncWithoutProgressDialog returns.
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(spResultCall, ApplicationFile.getInstance().getApplicationContext()
                .getString(R.string.fetching_comments) ,new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult result) {
                // Jackson converts the response payload into an ArrayList of ModelComment, which
                // is then stored before success is recorded.
                Object object = result.getResponse();
                List<ModelComment> modelCommentList = ApplicationFile.getInstance().getObjectMapper().convertValue(object,
                        new TypeReference<ArrayList<ModelComment>>(){});
                savePostModelCommentList(modelCommentList);
                resultArrayList.add(true);
            }

            @Override
            public void onFailure(SPResult result) {
                Log.d("", "");
                resultArrayList.add(false);
            }
        });
        // If neither callback added a value, false is used so that get(0) below always finds an
        // element.
        if (It.isEmptyList(resultArrayList)) {
            resultArrayList.add(false);
        }
        return resultArrayList.get(0);
    }


    /**
     * Marks every unseen comment of the chat as seen in the database, working on the io scheduler.
     * The try block only catches exceptions thrown while building and subscribing the chain;
     * errors raised inside the chain reach the error consumer instead.
     */
    public void markAllUnseenAsSeenModelCommentForChat(UUID chatId) {
        try {
            Observable.just(chatId).flatMap(
                    new Function<UUID, ObservableSource<List<ModelComment>>>() {
                        @Override
                        public ObservableSource<List<ModelComment>> apply(UUID chatId) throws Exception {
                            return Observable.just(ORMQueries.getUnreadChatComments(chatId));
                        }
                    }).flatMap(
                    new Function<List<ModelComment>, ObservableSource<List<ModelComment>>>() {
                        @Override
                        public ObservableSource<List<ModelComment>> apply(List<ModelComment> modelCommentList) throws Exception {
                            // Each comment is flagged as not unseen and upserted in turn. toList
                            // then gathers them back into one list, so the chain emits once when
                            // all of them are written.
                            return Observable.fromIterable(modelCommentList).flatMap(new Function<ModelComment, ObservableSource<ModelComment>>() {
                                @Override
                                public ObservableSource<ModelComment> apply(ModelComment modelComment) throws Exception {
                                    modelComment.setUnseen(false);
                                    ModelComment.upsert(modelComment, false, true);
                                    return Observable.just(modelComment);
                                }
                            }).toList().toObservable();
                        }
                    }
            ).subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui()).subscribe(new Consumer<List<ModelComment>>() {
                // Nothing is done with the list on success; the database writes are the whole
                // effect.
                @Override
                public void accept(List<ModelComment> modelCommentList) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does the same as markAllUnseenAsSeenModelCommentForChat, but for the unread comments of a
     * post.
     */
    public void markAllUnseenAsSeenModelCommentForPost(UUID postId) {
        try {
            Observable.just(postId).flatMap(
                    new Function<UUID, ObservableSource<List<ModelComment>>>() {
                        @Override
                        public ObservableSource<List<ModelComment>> apply(UUID postId) throws Exception {
                            return Observable.just(ORMQueries.getUnreadPostComments(postId));
                        }
                    }).flatMap(
                    new Function<List<ModelComment>, ObservableSource<List<ModelComment>>>() {
                        @Override
                        public ObservableSource<List<ModelComment>> apply(List<ModelComment> modelCommentList) throws Exception {
                            return Observable.fromIterable(modelCommentList).flatMap(new Function<ModelComment, ObservableSource<ModelComment>>() {
                                @Override
                                public ObservableSource<ModelComment> apply(ModelComment modelComment) throws Exception {
                                    modelComment.setUnseen(false);
                                    ModelComment.upsert(modelComment, false, true);
                                    return Observable.just(modelComment);
                                }
                            }).toList().toObservable();
                        }
                    }
            ).subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui()).subscribe(new Consumer<List<ModelComment>>() {
                @Override
                public void accept(List<ModelComment> modelCommentList) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a cold Observable that, once subscribed, looks up the member matching this user in
     * this chat and emits the first match. The caller chooses the schedulers. If the lookup yields
     * null, Observable.just rejects it and the subscriber receives an error instead of an item.
     */
    public Observable<ModelGroupMember> getUserNameFromDbObservable(UUID userId, UUID chatId) {
        return Observable.just(new Pair<>(userId, chatId))
                .flatMap(new Function<Pair<UUID, UUID>, ObservableSource<ModelGroupMember>>() {
                    @Override
                    public ObservableSource<ModelGroupMember> apply(Pair<UUID, UUID> uuidUUIDPair) throws Exception {

                        return Observable.just(ORMQueries.getGroupMemberByIdQuery(uuidUUIDPair.first
                                , uuidUUIDPair.second).queryForFirst());
                    }
                });
    }

    /**
     * Wraps a database count of unseen comments in an Observable. The seed value 1 only starts the
     * stream, and its value is ignored by the map.
     */
    private Observable<Integer> getUnSeenCommentsCount() {
        return Observable.just(1).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer aBoolean) throws Exception {
                return ORMQueries.getUnseenModelComment();
            }
        });
    }

    /**
     * Loads the chat's unseen comment count on the io scheduler and passes it to the view on the
     * ui thread.
     */
    public void getUnseenChatCommentCount(UUID chatId) {
        this.getCompositeDisposable().add(getUnSeenChatCommentsCount(chatId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long unSeenCommentCount) throws Exception {
                        // A null count leaves the view's current count unchanged.
                        if (unSeenCommentCount != null) {
                            getView().setUnSeenCommentCount(unSeenCommentCount);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();

                    }
                }));
    }

    /**
     * Does the same as getUnseenChatCommentCount, but counts the unseen comments of a post, with
     * the same null check.
     */
    public void getUnseenPostCommentCount(UUID postId) {
        this.getCompositeDisposable().add(getUnSeenPostCommentsCount(postId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long unSeenCommentCount) throws Exception {
                        if (unSeenCommentCount != null) {
                            getView().setUnSeenCommentCount(unSeenCommentCount);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();

                    }
                }));
    }

    /**
     * Asks the view which list position belongs to chatId, then tells it to redraw only that row.
     * A null chatId returns early because Observable.just rejects null.
     */
    public void refreshModelCommentWithChatId(final UUID chatId) {
        if (chatId == null) return;
        this.getCompositeDisposable().add(Observable.just(chatId).flatMap(new Function<UUID, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(UUID chatId) throws Exception {
                // The view's index lookup runs on the io scheduler, so it must be callable from a
                // background thread.
                return Observable.just(getView().getModelCommentIndex(chatId));
            }
        }).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer index) {
                        getView().refreshListItemUsingPosition(index);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }


    /**
     * Stores comments fetched from the server, setting each one's status to SENT before its
     * upsert.
     */
    private void savePostModelCommentList(List<ModelComment> postComments) {
        for (ModelComment modelComment : postComments)
        {
            modelComment.setStatus("SENT");
            ModelComment.upsert(modelComment,true,false);
        }
    }


    /**
     * Cold Observable that queries one chat's unseen comment count when subscribed; the public
     * caller applies the schedulers.
     */
    private Observable<Long> getUnSeenChatCommentsCount(UUID chatId) {

        return Observable.just(chatId).flatMap(new Function<UUID, ObservableSource<Long>>() {
            @Override
            public ObservableSource<Long> apply(UUID chatId) throws Exception {
                return Observable.just(ORMQueries.getUnseenChatCommentCount(chatId));
            }
        });
    }


    /**
     * Works the same way for one post's unseen comment count.
     */
    private Observable<Long> getUnSeenPostCommentsCount(UUID postId) {

        return Observable.just(postId).flatMap(new Function<UUID, ObservableSource<Long>>() {
            @Override
            public ObservableSource<Long> apply(UUID postId) throws Exception {
                return Observable.just(ORMQueries.getUnseenPostCommentCount(postId));
            }
        });
    }


    /**
     * Opens the user's profile when the local database already lists them as a friend. Otherwise,
     * when online, it fetches and stores the contact, then this method runs again with the
     * returned id. When offline, it only shows a toast. The isFriend query runs on the calling
     * thread.
     */
    public void checkIfUserAlreadyExistsinDB(final UUID chatracterPrimaryKey) {
        if( ORMQueries.isFriend(chatracterPrimaryKey)) {
            showUserProfile(chatracterPrimaryKey);
        }
        else {
            if(UtilitiesApplication.checkIfInternetAvailable())
            {
                getModelContactByUUID(chatracterPrimaryKey);
            }
            else
            {
                getView().showToast(R.string.no_internet_connection);
            }
        }
    }


    private void showUserProfile(UUID userId) {
        getView().showUserProfileActivity(userId);
    }


    /**
     * Fetches the contact in the background while a progress bar shows, dismissing the bar on both
     * success and error. Any error from the background step is reported to the user as no user
     * found.
     */
    private void getModelContactByUUID(final UUID userId) {
        getCompositeDisposable().add(new RxAsyncTask<UUID, UUID>().execute(new RxAsyncTask.RxAsyncTaskInputOutputApi<UUID, UUID>(userId) {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                UtilitiesApplication.showProgressBarWithMessage(ApplicationFile.getInstance().getApplicationContext().getString(R.string.fetching_details));

            }

            @Override
            public UUID doInBackground(UUID inputObject) {
                return getModelContactUsingApi(inputObject);
            }

            @Override
            public void onPostExecute(UUID jsonArray) {
                super.onPostExecute(jsonArray);
                UtilitiesApplication.dismissProgressBar();
                // Repeats the friend check with the id of the contact just stored, so the decision
                // is made against the updated database.
                checkIfUserAlreadyExistsinDB(jsonArray);
            }

            @Override
            public void onError(Throwable throwable) {
                UtilitiesApplication.dismissProgressBar();
                getView().showToast(R.string.no_user_found);
            }
        }));
    }


    /**
     * Synchronously fetches the user's profile, stores its first company entry as a contact, and
     * returns that contact's userId. It blocks while waiting for the request, so it belongs off
     * the main thread.
     */
    private UUID getModelContactUsingApi(UUID userId) {
        mModelContact = null;
        final ApiResultObject apiResultObject = new ApiResultObject();
        Call<SPResult> spResultCall = RetrofitFactory.getInstance().create(ServiceInterfaceUserRelation.class).getUserProfile(userId);
        final ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(spResultCall, " ", new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult result) {
                // The response is read as a plain map so the companyDetails array can be picked
                // out before anything is mapped to ModelContact.
                HashMap<String, Object> hashMap = objectMapper.convertValue(result.getResponse(), HashMap.class);
                ArrayList<HashMap<String, Object>> jsonArray = (ArrayList<HashMap<String, Object>>) hashMap.get("companyDetails");
                // Only the first companyDetails entry is used. Its officialEmail, when present,
                // replaces the email mapped from the same entry.
                if (It.isNotEmptyList(jsonArray)) {
                    // A missing officialEmail keeps the mapped email.
                    Object companyEmailId = jsonArray.get(0).get("officialEmail");
                    mModelContact = objectMapper.convertValue(jsonArray.get(0), ModelContact.class);
                    if (companyEmailId != null) mModelContact.setEmail(String.valueOf(companyEmailId));
                    // Every contact stored through this path is given the type COLLEAGUE.
                    mModelContact.setType("COLLEAGUE");
                    try {
                        // A failed database write is only printed, so the method still goes on to
                        // return the mapped contact's id.
                        ORMQueries.upsertModelContact(mModelContact);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                // Success is recorded even when companyDetails is empty and no contact was mapped.
                apiResultObject.setApiCallSuccessFul(true);

            }

            @Override
            public void onFailure(SPResult result) {
                apiResultObject.setResult(result);
                apiResultObject.setApiCallSuccessFul(false);
            }
        });

        // The id returned comes from the mapped contact, not from the userId that was requested.
        return mModelContact.getUserId();
    }

}
