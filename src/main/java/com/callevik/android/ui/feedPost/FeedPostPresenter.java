/*
 * Loads a node's posts into the view's list one page at a time, first from the local database and
 * then from the server, and keeps that list in step when a single post is added, edited or
 * deleted. getFeeds reads pages of MAX_FEEDS_POST rows from the database. When a page comes back
 * short, it hands over to getFeedsFromServer, which fetches the node's feeds, saves them with
 * their comments, and rebuilds the list from the database. Four flags allow one load of each kind
 * at a time and stop loading once a source runs out. Feed loads and post edits do their list work
 * on one single-thread executor, and their results reach the view on the UI scheduler as DiffUtil
 * results or item notifications.
 */
package com.callevik.android.ui.feedPost;

import android.util.Log;
import android.util.Pair;

import androidx.recyclerview.widget.DiffUtil;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceUserRelation;
import com.callevik.android.Networking.ServiceNodeApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.forwardMessage.ApiResultObject;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;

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
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import retrofit2.Call;

import static com.callevik.android.utils.code.It.getLastItem;
import static com.callevik.android.utils.code.It.getSecondLastItem;
import static com.callevik.android.utils.code.It.isEmptyList;
import static com.callevik.android.utils.code.It.isFalse;
import static com.callevik.android.utils.code.It.isNotEmptyList;
import static com.callevik.android.utils.code.It.isNotNull;
import static com.callevik.android.utils.code.It.isNotSame;
import static com.callevik.android.utils.code.It.isSame;
import static com.callevik.android.utils.code.It.isTrue;

/**
 * The shown list belongs to the view. Each method here reads it through getFeedAndPostList, then
 * either edits it in place or replaces it with setFeedAndPostList.
 */
public class FeedPostPresenter<V extends FeedPostView> extends BasePresenter<V> {

    /**
     * Turns the server's untyped maps into SPNewsFeedModel objects in
     * castServerApiResponseIntoSPNewsFeedModelList.
     */
    ObjectMapper objectMapper;
    /**
     * Stays null until setUpServiceNodeApi runs. getFeedsByApiCallAndStoreInDb dereferences it, so
     * setUpServiceNodeApi must be called before any load reaches the server.
     */
    private ServiceNodeApi serviceNodeApi;
    /**
     * Page size for both database reads and server fetches. A page with fewer rows marks the end
     * of that source: 12 rows ends paging, 20 rows does not.
     */
    public static final int MAX_FEEDS_POST = 20;
    /**
     * Set once the server returns a short or empty page. After that, getFeedsFromServer does
     * nothing.
     */
    private boolean isApiEndReached = false;
    /**
     * False while a server load is running. It is set back to true only in the success consumer of
     * getFeedsFromServer.
     */
    private boolean isApiCallEnded = true;
    /**
     * Recomputed from every database page. Once true, further getFeeds calls go to the server.
     */
    private boolean isDbEndReached = false;
    /**
     * False while a database page is being read. It is set back to true on the UI thread after the
     * view has been notified.
     */
    private boolean isDbCallEnded = true;
    /**
     * Has a single thread, so the background steps of getFeeds, getFeedsFromServer, deletePost,
     * addOrUpdatePost and updatePost run one after another in the order they were submitted.
     */
    public Executor mSingleChatDbThreadPool;

    @Inject
    public FeedPostPresenter(IView view,
                             SchedulerProvider schedulerProvider,
                             CompositeDisposable compositeDisposable,
                             ObjectMapper objectMapper) {
        super(view, schedulerProvider, compositeDisposable);
        this.objectMapper = objectMapper;
        mSingleChatDbThreadPool = Executors.newFixedThreadPool(1);
    }

    /**
     * The callback cannot assign a local variable, so the outcome is recorded in a list. If
     * neither callback has added an entry by the time the request call returns, the result
     * defaults to false.
     */
    private Boolean getFeedsByApiCallAndStoreInDb() {
        isApiCallEnded = false;
        final ArrayList<Boolean> resultArrayList = new ArrayList<>();
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(serviceNodeApi.getFeedsFromNode(UUID.fromString(getView().getNodeId())), ApplicationFile.getInstance().getApplicationContext().getString(R.string.fetching_feeds), new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult result) {
                // The response is treated as a list of maps, one per post. Those posts are saved
                // before the page-size check runs.
                List<SPNewsFeedModel> spNewsFeedModels = castServerApiResponseIntoSPNewsFeedModelList((ArrayList<HashMap>) result.getResponse());
                saveFeedsInDatabase(spNewsFeedModels);
                // A short server page ends server paging. For example, 5 posts with a page size of
                // 20 sets isApiEndReached.
                if (isEmptyList(spNewsFeedModels) || spNewsFeedModels.size() < MAX_FEEDS_POST) {
                    isApiEndReached = true;
                }
                resultArrayList.add(true);
            }

            @Override
            public void onFailure(SPResult result) {
                Log.d("", "");
                resultArrayList.add(false);
            }
        });
        if (resultArrayList.size() == 0) {
            resultArrayList.add(false);
        }
        return resultArrayList.get(0);
    }


    /**
     * Each post is first looked up by nodeId and postId. If that lookup throws, the post is saved
     * as if it were new, without the stored media info. If the save throws, that post's comments
     * are skipped and the loop moves on. The method returns true whatever happens.
     */
    private static Boolean saveFeedsInDatabase(List<SPNewsFeedModel> spNewsFeedModels) {
        for (SPNewsFeedModel spNewsFeedModel : spNewsFeedModels) {
            SPNewsFeedModel spNewsFeedModelOld = null;
            try {
                spNewsFeedModelOld = ORMQueries.getPost(spNewsFeedModel.getNodeId(), spNewsFeedModel.getPostId());
            } catch (SQLException sqlException) {
                sqlException.printStackTrace();
            }

            // keep the media info already stored for this post
            if (isNotNull(spNewsFeedModelOld)) {
                spNewsFeedModel.setMediaInfo(spNewsFeedModelOld.getMediaInfo());
            }
            try {
                ORMQueries.getFeedsAndPostDao().createOrUpdate(spNewsFeedModel);
                saveFeedsCommentsInDatabase(spNewsFeedModel);
            } catch (java.sql.SQLException sqlException) {
                sqlException.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Every comment from the server is marked "SENT" before it is upserted.
     */
    private static void saveFeedsCommentsInDatabase(SPNewsFeedModel spNewsFeedModel) {

        for (ModelComment careerPageComment : spNewsFeedModel.getComments()) {
            careerPageComment.setStatus("SENT");
            ModelComment.upsert(careerPageComment, true, false);
        }

    }

    /**
     * Jackson builds untyped JSON objects as LinkedHashMap, so for those entries the thumbnail is
     * removed from mediaInfo before conversion. The output list keeps the server's order.
     */
    private List<SPNewsFeedModel> castServerApiResponseIntoSPNewsFeedModelList(List<HashMap> newsFeedHashMaps) {
        List<SPNewsFeedModel> spNewsFeedModels = new ArrayList<>();
        for (HashMap newsFeedMap : newsFeedHashMaps) {
            if (newsFeedMap instanceof LinkedHashMap && isNotNull(newsFeedMap.get("mediaInfo"))) {
                ((HashMap) newsFeedMap.get("mediaInfo")).remove("thumbnail");
            }
            SPNewsFeedModel newsFeedModel = objectMapper.convertValue(newsFeedMap, SPNewsFeedModel.class);
            spNewsFeedModels.add(newsFeedModel);
        }
        return spNewsFeedModels;
    }

    /**
     * Runs only when no server load is in flight and the server has not run out. The progress bar
     * is shown only when the device is online, but the request is made either way.
     */
    private synchronized void getFeedsFromServer() {
        if (isTrue(isApiCallEnded) && isFalse(isApiEndReached)) {
            if (UtilitiesApplication.checkIfInternetAvailable())
                getView().showProgressBar();
            getCompositeDisposable().add(Observable.just(1)
                    .flatMap(new Function<Integer, ObservableSource<Pair<Boolean, DiffUtil.DiffResult>>>() {
                        @Override
                        public ObservableSource<Pair<Boolean, DiffUtil.DiffResult>> apply(Integer integer) throws Exception {
                            List<SPNewsFeedModel> spNewsFeedModels = new ArrayList<>();

                            // The network request, the database writes and the reads below all
                            // happen on the executor thread, not the UI thread.
                            Boolean response = getFeedsByApiCallAndStoreInDb();

                            DiffUtil.DiffResult diffResult = null;

                            if (isTrue(response)) {
                                // With two or more items, the last shown item is not carried over
                                // from memory. The next page is read before the second-to-last
                                // item's createdOn. For example, with 20 shown items, items 0 to
                                // 18 are kept and up to 20 rows older than item 18 follow them.
                                if (getView().getFeedAndPostList().size() > 1) {
                                    SPNewsFeedModel secondLastPost = ((SPNewsFeedModel) getSecondLastItem((ArrayList<SPNewsFeedModel>) getView().getFeedAndPostList()));

                                    spNewsFeedModels.addAll(getView().getFeedAndPostList().subList(0, getView().getFeedAndPostList().size() - 1));

                                    spNewsFeedModels.addAll(ORMQueries.getOlderFeedsAndPosts(getView().getNodeId(), secondLastPost.getCreatedOn(), (long) MAX_FEEDS_POST));
                                } else {
                                    // With zero or one shown item, every stored post for the node
                                    // is loaded with no page limit.
                                    spNewsFeedModels.addAll(ORMQueries.getAllFeedsAndPost(getView().getNodeId()));
                                }

                                // The diff is computed against the list still held by the view,
                                // before it is replaced, so the adapter receives exactly the
                                // changes.
                                diffResult = DiffUtil.calculateDiff(new FeedsAndPostDiffUtil(getView().getFeedAndPostList(), spNewsFeedModels));
                                getView().setFeedAndPostList(spNewsFeedModels);
                            }

                            // diffResult stays null when the request failed. The consumer then
                            // shows the no-internet toast instead of using it.
                            return Observable.just(new Pair<>(response, diffResult));
                        }
                    }).subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(new Consumer<Pair<Boolean, DiffUtil.DiffResult>>() {
                        @Override
                        public void accept(Pair<Boolean, DiffUtil.DiffResult> booleanDiffResultPair) throws Exception {
                            if (isTrue(booleanDiffResultPair.first))
                                getView().notifyDataUsingDiffUtil(booleanDiffResultPair.second);
                            else {
                                getView().showToastNoInternetAvailable();
                            }
                            // Reopens server loading only after the view has been updated.
                            isApiCallEnded = true;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));
        }
    }

    /**
     * Must run before the first server load, because the feed request reads serviceNodeApi.
     */
    public void setUpServiceNodeApi() {
        this.serviceNodeApi = RetrofitFactory.getInstance()
                .create(ServiceNodeApi.class);
    }

    /**
     * Entry point for loading the next page. It starts a database read when none is running and
     * the database still has rows, goes to the server when the database has run out, and otherwise
     * does nothing.
     */
    public synchronized void getFeeds() {

        if (isTrue(isDbCallEnded) && isFalse(isDbEndReached)) {
            // Cleared synchronously, so a second call made before the background work starts is
            // turned away.
            isDbCallEnded = false;

            getCompositeDisposable().add(Observable.just(1).flatMap(new Function<Integer, ObservableSource<Pair<Boolean, DiffUtil.DiffResult>>>() {
                @Override
                public ObservableSource<Pair<Boolean, DiffUtil.DiffResult>> apply(Integer integer) throws Exception {

                    List<SPNewsFeedModel> feedsAndPostList;
                    List<SPNewsFeedModel> spNewsFeedModels = new ArrayList<>();

                    // First load: up to MAX_FEEDS_POST stored rows for the node.
                    if (isEmptyList(getView().getFeedAndPostList())) {
                        feedsAndPostList = ORMQueries.getFeedsAndPost(getView().getNodeId(), (long) MAX_FEEDS_POST);
                        spNewsFeedModels.addAll(feedsAndPostList);
                    } else {
                        // Later loads: all shown items are kept, and up to MAX_FEEDS_POST rows
                        // from before the last shown item's createdOn are appended.
                        SPNewsFeedModel lastPost = ((SPNewsFeedModel) getLastItem((ArrayList<SPNewsFeedModel>) getView().getFeedAndPostList()));
                        spNewsFeedModels.addAll(getView().getFeedAndPostList());
                        feedsAndPostList = ORMQueries.getOlderFeedsAndPosts(getView().getNodeId(), lastPost.getCreatedOn(), (long) MAX_FEEDS_POST);
                        spNewsFeedModels.addAll(feedsAndPostList);
                    }
                    // For example, 7 rows read with a page size of 20 sets isDbEndReached to true.
                    isDbEndReached = feedsAndPostList.size() < MAX_FEEDS_POST;

                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FeedsAndPostDiffUtil(getView().getFeedAndPostList(), spNewsFeedModels));
                    getView().setFeedAndPostList(spNewsFeedModels);
                    // The first value of the pair is the end-of-database flag, not a success flag.
                    return Observable.just(new Pair<>(isDbEndReached, diffResult));
                }
            })
                    .subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(new Consumer<Pair<Boolean, DiffUtil.DiffResult>>() {
                        @Override
                        public void accept(Pair<Boolean, DiffUtil.DiffResult> booleanDiffResultPair) throws Exception {
                            // once the local database is exhausted, continue loading from the server
                            if (isTrue(booleanDiffResultPair.first)) {
                                getView().notifyDataUsingDiffUtil(booleanDiffResultPair.second);
                                getFeedsFromServer();
                            } else
                                getView().notifyDataUsingDiffUtil(booleanDiffResultPair.second);
                            // Set only after getFeedsFromServer has been started, so the else
                            // branch below cannot start a second server load during this step.
                            isDbCallEnded = true;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));

        } else {
            // A call made while a database read is running does nothing. Once the database has run
            // out, each call goes to the server, which applies its own guards.
            if (isTrue(isDbCallEnded)) {
                if (isTrue(isDbEndReached))
                    getFeedsFromServer();
            }
        }
    }

    /**
     * Finds the first item with the same postId, removes it on the executor thread, and emits its
     * index, or -1 when there is no match. For example, a match at index 3 removes that item and
     * calls notifyItemDeleted(3).
     */
    public void deletePost(SPNewsFeedModel deletedSpNewsFeedModel) {

        getCompositeDisposable().add(Observable.just(true).flatMap(new Function<Boolean, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Boolean aBoolean) throws Exception {
                int position = -1;
                for (SPNewsFeedModel postSpNewsFeedModel : getView().getFeedAndPostList()) {
                    ++position;
                    if (isSame(postSpNewsFeedModel.getPostId(), deletedSpNewsFeedModel.getPostId())) {
                        getView().getFeedAndPostList().remove(position);
                        return Observable.just(position);
                    }
                }
                return Observable.just(-1);
            }
        })
                .observeOn(getSchedulerProvider().ui())
                .subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer pos) throws Exception {
                        // -1 means the post was not in the list, so nothing is removed and no
                        // notification is sent.
                        if (isNotSame(pos.intValue(), -1))
                            getView().notifyItemDeleted(pos);
                    }
                }));
    }

    /**
     * Replaces the item with the same postId in place. If none matches, the post is inserted at
     * the top and -1 is emitted to mark the insert.
     */
    public void addOrUpdatePost(SPNewsFeedModel addedSpNewsFeedModel) {

        getCompositeDisposable().add(Observable.just(true).flatMap(new Function<Boolean, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Boolean aBoolean) throws Exception {
                int position = -1;
                for (SPNewsFeedModel postSpNewsFeedModel : getView().getFeedAndPostList()) {
                    ++position;
                    if (isSame(postSpNewsFeedModel.getPostId(), addedSpNewsFeedModel.getPostId())) {
                        getView().getFeedAndPostList().set(position, addedSpNewsFeedModel);
                        return Observable.just(position);
                    }
                }
                getView().getFeedAndPostList().add(0, addedSpNewsFeedModel);
                return Observable.just(-1);
            }
        }).observeOn(getSchedulerProvider().ui())
                .subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer position) throws Exception {
                        // An index means a replacement, so only that row is refreshed. -1 means an
                        // insert at 0, which is announced and then scrolled into view.
                        if (isNotSame(position.intValue(), -1))
                            getView().notifyItemChange(position);
                        else {
                            getView().notifyItemInserted(0);
                            getView().scrollToPosition(0);
                        }
                    }
                }));
    }

    /**
     * Re-reads the matching post from the database by its nodeId and postId.
     */
    public void updatePost(String postId) {

        getCompositeDisposable().add(Observable.just(postId).flatMap(new Function<String, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(String postId) throws Exception {
                int position = -1;
                for (SPNewsFeedModel postSpNewsFeedModel : getView().getFeedAndPostList()) {
                    ++position;
                    if (isSame(postSpNewsFeedModel.getPostId(), postId)) {
                        SPNewsFeedModel spNewsFeedModel = ORMQueries.getPost(postSpNewsFeedModel.getNodeId(), postSpNewsFeedModel.getPostId());
                        // If the database returns null, the old item stays in the list, but its
                        // index is still emitted and the row is refreshed.
                        if (spNewsFeedModel != null)
                            getView().getFeedAndPostList().set(position, spNewsFeedModel);
                        return Observable.just(position);
                    }
                }

                return Observable.just(-1);
            }
        })
                .observeOn(getSchedulerProvider().ui())
                .subscribeOn(Schedulers.from(mSingleChatDbThreadPool))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer position) throws Exception {
                        if (isNotSame(position.intValue(), -1))
                            getView().notifyItemChange(position);
                    }
                }));
    }


    /**
     * Loads the navigation node in the background and uses its title as the toolbar title. The
     * title is not set if the view has detached.
     */
    public void updateToolBar(UUID nodeId) {
        mCompositeDisposable.add(new RxAsyncTask<UUID, NavigationNode>().execute(new RxAsyncTask.RxAsyncTaskInputOutputApi<UUID, NavigationNode>(nodeId) {

            @Override
            public NavigationNode doInBackground(UUID nodeId) {
                NavigationNode navigationNode = ORMQueries.getDashboardNodesWithId(nodeId);
                return navigationNode;
            }

            @Override
            public void onPostExecute(NavigationNode navigationNode) {
                super.onPostExecute(navigationNode);
                if (isViewAttached()) {
                    getView().updateTitle(navigationNode.getTitle());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    /**
     * A friend's profile opens at once. Otherwise, when online, the contact is fetched and stored
     * and this check runs again. When offline, a toast is shown.
     */
    public void checkIfUserAlreadyExistsinDB(UUID userId) {
        if (ORMQueries.isFriend(userId)) {
            showUserProfile(userId);
        } else if (UtilitiesApplication.checkIfInternetAvailable()) {
            getModelContactByUUID(userId);
        } else {
            getView().showToast(R.string.no_internet_connection);
        }
    }

    private void showUserProfile(UUID userId) {
        getView().showUserProfileActivity(userId);
    }

    /**
     * Shows a progress bar while the contact is fetched. On success, it dismisses the bar and
     * calls checkIfUserAlreadyExistsinDB again with the returned id. On error, it dismisses the
     * bar and shows a no-user-found toast.
     */
    private void getModelContactByUUID(UUID userId) {
        getCompositeDisposable().add(new RxAsyncTask<UUID, UUID>().execute(new RxAsyncTask.RxAsyncTaskInputOutputApi<UUID, UUID>(userId) {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                UtilitiesApplication.showProgressBarWithMessage(ApplicationFile.getInstance().getApplicationContext().getString(R.string.fetching_details));
            }

            @Override
            public UUID doInBackground(UUID uuid) {
                return getModelContactUsingApi(uuid);
            }

            @Override
            public void onPostExecute(UUID userId) {
                super.onPostExecute(userId);
                UtilitiesApplication.dismissProgressBar();
                checkIfUserAlreadyExistsinDB(userId);
            }

            @Override
            public void onError(Throwable throwable) {
                UtilitiesApplication.dismissProgressBar();
                getView().showToast(R.string.no_user_found);

            }
        }));
    }

    /**
     * Fetches the user's profile. The first companyDetails entry becomes a COLLEAGUE contact, with
     * officialEmail copied into its email field. The contact is upserted, and its userId is
     * returned. Without company details nothing is stored and null is returned, which the
     * caller's onError shows as no user found.
     */
    private UUID getModelContactUsingApi(UUID userId) {
        // A one-element array lets the callback set the contact, which is read after the request
        // call returns.
        final ModelContact[] mModelContact = {null};
        final ApiResultObject apiResultObject = new ApiResultObject();
        Call<SPResult> userProfileFetchModelCall = RetrofitFactory.getInstance().create(ServiceInterfaceUserRelation.class).getUserProfile(userId);
        final ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(userProfileFetchModelCall, " ", new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult result) {


                HashMap hashMap = objectMapper.convertValue(result.getResponse(), HashMap.class);
                ArrayList<HashMap> companyDetails = (ArrayList<HashMap>) hashMap.get("companyDetails");

                if (isNotEmptyList(companyDetails)) {
                    // String.valueOf turns a missing officialEmail into the text "null", and that
                    // text is stored as the email.
                    String officialEmail = String.valueOf(companyDetails.get(0).get("officialEmail"));
                    mModelContact[0] = objectMapper.convertValue(companyDetails.get(0), ModelContact.class);
                    mModelContact[0].setEmail(officialEmail);

                    mModelContact[0].setType("COLLEAGUE");
                    try {
                        ORMQueries.upsertModelContact(mModelContact[0]);
                    } catch (SQLException sqlException) {
                        sqlException.printStackTrace();
                    }
                }
                apiResultObject.setApiCallSuccessFul(true);
            }

            @Override
            public void onFailure(SPResult result) {
                apiResultObject.setResult(result);
                apiResultObject.setApiCallSuccessFul(false);
            }
        });
        // Returns null whenever no contact was built, whether the request failed or the profile
        // had no company details.
        return mModelContact[0] != null ? mModelContact[0].getUserId() : null;
    }

}
