/*
 * Shows the post feed of one node inside a company. onCreate reads the node and company ids from
 * the launching intent, attaches an adapter over feedAndPostList to the recycler view, and asks
 * the injected presenter for the toolbar title and the first batch of feeds. The presenter then
 * drives the screen through the FeedPostView callbacks: it replaces or edits the shared list and
 * asks for item notifications, and scrolling near the end requests more feeds. EventBus events for
 * new, deleted or updated posts, and comment events on posts, are filtered by node or entity type
 * and passed to the presenter. The bottom layout for writing posts is shown only when the user's
 * stored company role is ADMIN.
 */
package com.callevik.android.ui.feedPost;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventFeedPostUpdated;
import com.callevik.android.Events.EventNewPostAdded;
import com.callevik.android.Events.EventPostDeleted;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.UserProfileActivity;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.ui.createPost.CreatePostActivity;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;
import com.callevik.android.widgets.CustomLinearLayoutManager;
import com.callevik.android.widgets.EmptyRecyclerView;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Acts as the presenter's view and as the adapter's callback target; the SearchView listener
 * methods do nothing but return false.
 */
public class FeedAndPostActivity extends CallevikActivity implements FeedPostView, FeedAndPostRecyclerViewAdapterInterface, SearchView.OnQueryTextListener {
    private final static String TAG = "FeedAndPostActivity";

    /**
     * Intent extra keys written by startFeedActivity and read back in getDataFromIntent, so both
     * sides must use these same constants.
     */
    private static final String NODE_ID = "NODE_ID";
    private static final String COMPANY_ID = "COMPANY_ID";

    /**
     * Set through inject(ActivityComponent); it must already be non-null when onCreate reaches
     * updateToolBar.
     */
    @Inject
    FeedPostPresenter<FeedPostView> feedPostPresenter;

    @BindView(R.id.feed_post_recycler_view)
    public EmptyRecyclerView feedPostRecyclerView;

    @BindView(R.id.feed_post_progress_bar)
    public ProgressBar feedPostProgressBar;

    @BindView(R.id.toolbar)
    Toolbar postToolbar;

    @BindView(R.id.write_something_text_view)
    TextView writeSomethingTextView;

    @BindView(R.id.profilePictureLinearLayout)
    LinearLayout profilePictureLinearLayout;

    @BindView(R.id.imgView)
    ImageView imageView;

    @BindView(R.id.textView)
    TextView txtView;

    @BindView(R.id.attach_post_layout)
    View attachPostLayout;

    /**
     * Kept as a field so the scroll listener can ask it for the last visible position.
     */
    private CustomLinearLayoutManager mLinearLayoutManager;
    private String nodeId;
    private String companyId;
    /**
     * The list handed to the adapter in onCreate; setFeedAndPostList and showProgressBar change it
     * in place, and the presenter reads it through getFeedAndPostList.
     */
    private List<SPNewsFeedModel> feedAndPostList;
    private FeedPostRecyclerViewAdapter feedPostRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_and_post);
        ButterKnife.bind(this);
        // The list and adapter are created before any setup call, because
        // setUpFeedPostRecyclerView attaches this adapter and the presenter may fill the list from
        // getFeeds.
        feedAndPostList = new ArrayList<>();
        feedPostRecyclerViewAdapter = new FeedPostRecyclerViewAdapter(this, feedAndPostList, false);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // events only while the activity exists.
        EventBus.getDefault().register(this);

        setUpPostToolbar();
        // Must run before the presenter calls and handleAttachPostLayoutBasedOnRoleInCompany,
        // which read the node and company ids it stores.
        getDataFromIntent();
        setUpFeedPostRecyclerView();
        // UUID.fromString throws IllegalArgumentException if the node id is not UUID text, for
        // example "null" when the extra was missing.
        feedPostPresenter.updateToolBar(UUID.fromString(getNodeId()));
        feedPostPresenter.setUpServiceNodeApi();
        getFeeds();
        setUpRecyclerViewAddOnScrollListener();
        createRoundLayout(profilePictureLinearLayout);

        //Load the image of the current logged in user
        String imageUrl = "https://static.company.example/" + ApplicationFile.getInstance().getPreferences().getLoggedInUserId().toString() + "/profile";
        UtilitiesString.loadImageUsingGlide(imageView, txtView, ApplicationFile.getInstance().getPreferences().getLoggedInUserName(), imageUrl, getActivityContext());

        setUpWriteSomethingClickListener();
        handleAttachPostLayoutBasedOnRoleInCompany();
    }

    private void handleAttachPostLayoutBasedOnRoleInCompany() {
        //Get the role of the current user in the company
        ModelCompanyUserProfile modelCompanyUserProfile = ORMQueries.getCompanyProfile(UUID.fromString(getCompanyId()));
        // With no stored company profile the layout is hidden, the same as for a non-admin role.
        if (It.isNotNull(modelCompanyUserProfile)) {

            //if the current user is admin inside company
            if (It.isSame(modelCompanyUserProfile.getRole(), "ADMIN")) {
                //then show the attach post layout at the bottom
                attachPostLayout.setVisibility(View.VISIBLE);
            } else {
                //hide the post layout
                attachPostLayout.setVisibility(View.GONE);
            }
        } else {
            //hide the post layout
            attachPostLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setUpPostToolbar() {
        setSupportActionBar(postToolbar);
        // getSupportActionBar is non-null because setSupportActionBar was just called; this title
        // is replaced when the presenter calls updateTitle with the node name.
        getSupportActionBar().setTitle(R.string.post_activity_title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("","");
        try {
            ORMQueries.getFeedsAndPost(nodeId, 20L);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void setUpFeedPostRecyclerView() {
        feedPostRecyclerView.setVelocityGradient(1.0);
        feedPostRecyclerView.setAdapter(feedPostRecyclerViewAdapter);
        mLinearLayoutManager = new CustomLinearLayoutManager(feedPostRecyclerView.getContext());
        feedPostRecyclerView.setLayoutManager(mLinearLayoutManager);
        feedPostRecyclerView.setEmptyViewWithWithTitleAndSubTextAndImage(R.string.no_feeds, R.drawable.ic_no_feed, R.string.empty_string);
    }

    private void getFeeds() {
        feedPostPresenter.getFeeds();
    }

    private void getDataFromIntent() {
        // String.valueOf turns the UUID that startFeedActivity stored into its canonical text and
        // turns a missing extra into "null"; getExtras returns null when the intent carries no
        // extras at all, and the call then throws NullPointerException.
        setNodeId(String.valueOf(getIntent().getExtras().get(NODE_ID)));
        setCompanyId(String.valueOf(getIntent().getExtras().get(COMPANY_ID)));
    }

    private void setUpRecyclerViewAddOnScrollListener() {
        feedPostRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The position comes from the layout manager after every scroll step, so the
                // paging check runs on each onScrolled call.
                int positionOfLasVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                getMorePosts(positionOfLasVisibleItem);
            }
        });
    }

    private void setUpWriteSomethingClickListener() {
        writeSomethingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatePostActivity.startCreatePostActivity(FeedAndPostActivity.this, getNodeId(), getCompanyId());
            }
        });
    }

    private void createRoundLayout(LinearLayout linearLayout) {
        // Check if we're running on Android 5.0 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Apply circular clipping for the profile picture
            linearLayout.setOutlineProvider(new CircularOutlineProvider());
            linearLayout.setClipToOutline(true);
        }
    }

    /**
     * Requests more feeds when fewer than 10 items lie after the last visible position. With 30
     * items and position 22, 30 - 22 = 8 < 10, so getFeeds runs; at position 15 the gap is 15 and
     * nothing happens. Each onScrolled call inside that window asks again. A LOADER item counts
     * toward the size, and when no item is visible the position is -1, so an empty list gives 0 -
     * (-1) = 1 and also requests feeds.
     */
    private void getMorePosts(int positionOfLasVisibleItem) {
        if (getFeedAndPostList().size() - positionOfLasVisibleItem < 10) {
            getFeeds();
        }
    }

    @Override
    public void showProgressBar() {
        // Adds a placeholder item with post type LOADER at the end of the list; the notified index
        // is size - 1 after the add, e.g. 5 once the list holds six items.
        SPNewsFeedModel loaderItem = new SPNewsFeedModel();
        loaderItem.setPostType("LOADER");
        getFeedAndPostList().add(loaderItem);
        feedPostRecyclerViewAdapter.notifyItemInserted(getFeedAndPostList().size() - 1);
    }


    @Override
    public void showToastNoInternetAvailable() {
        showToast(R.string.no_internet_connection);
    }

    @Override
    public void notifyItemChange(final Integer position) {
        // View.post queues the notification on the view's UI thread, so it runs there after the
        // current work, even when the presenter calls from elsewhere.
        feedPostRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                feedPostRecyclerViewAdapter.notifyItemChanged(position);
            }
        });

    }

    @Override
    public void notifyItemDeleted(final Integer position) {

        // Queued the same way as notifyItemChange; the position must be the index the removed item
        // held in the adapter.
        feedPostRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                feedPostRecyclerViewAdapter.notifyItemRemoved(position);

            }
        });
    }

    @Override
    public void scrollToPosition(final Integer position) {
    }

    @Override
    public void notifyItemInserted(final Integer position) {
        // Notifies the insertion and then scrolls in the same queued run, so the scroll targets an
        // item the adapter has already been told about.
        feedPostRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                feedPostRecyclerViewAdapter.notifyItemInserted(position);
                feedPostRecyclerView.scrollToPosition(position);
            }
        });
    }

    @Override
    public String getNodeId() {
        return nodeId;
    }

    @Override
    public void setFeedAndPostList(List<SPNewsFeedModel> modelFeedAndPostList) {
        feedAndPostList.clear();
        feedAndPostList.addAll(modelFeedAndPostList);
    }

    @Override
    public void notifyDataUsingDiffUtil(DiffUtil.DiffResult diffResult) {
        // dispatchUpdatesTo replays the precomputed inserts, removals, moves and changes, so the
        // list must already hold the new contents the diff was computed for.
        feedPostRecyclerViewAdapter.dispatchUpdatesTo(diffResult);
    }

    @Override
    public void updateTitle(String nodeName) {
        postToolbar.setTitle(nodeName);
    }

    @Override
    public void showUserProfileActivity(UUID userId) {
        UserProfileActivity.startUserProfileActivity(getActivityContext(), userId.toString(), false);
    }

    /**
     * The node id is stored as a Serializable UUID and the company id as a String;
     * getDataFromIntent turns both back into text.
     */
    public static void startFeedActivity(Context context, UUID nodeId, String companyId) {
        Intent startFeedActivity = new Intent(context, FeedAndPostActivity.class);
        startFeedActivity.putExtra(NODE_ID, nodeId);
        startFeedActivity.putExtra(COMPANY_ID, companyId);
        context.startActivity(startFeedActivity);
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public List<SPNewsFeedModel> getFeedAndPostList() {
        return feedAndPostList;
    }

    @Override
    public CompositeDisposable getCompositeDisposableForFeed() {
        return feedPostPresenter.getCompositeDisposable();
    }

    @Override
    public SchedulerProvider getSchedulerProviderForFeed() {
        return feedPostPresenter.getSchedulerProvider();
    }

    /**
     * Asks the presenter to check whether the user is already stored in the database.
     *
     * @param userId The current userId
     */
    @Override
    public void openUserProfile(UUID userId) {
        feedPostPresenter.checkIfUserAlreadyExistsinDB(userId);
    }

    /**
     * This method gets called when a new post is added through createPost from that particular node
     */
    public void onEventMainThread(EventNewPostAdded eventNewPostAdded) {
        // The event model's node id is compared as text with the id read from the intent, so posts
        // from other nodes are ignored.
        if (isSameNode(eventNewPostAdded.getSpNewsFeedModel().getNodeId())) {
            feedPostPresenter.addOrUpdatePost(eventNewPostAdded.getSpNewsFeedModel());
        }
    }

    /**
     * When a post is deleted,this method get called and removes the post from the array
     */
    public void onEventMainThread(EventPostDeleted eventPostAdded) {
        // Same node filter as for new posts; the presenter gets the whole deleted model.
        if (isSameNode(eventPostAdded.getSpNewsFeedModel().getNodeId())) {
            feedPostPresenter.deletePost(eventPostAdded.getSpNewsFeedModel());
        }
    }

    /**
     * Checks whether the given nodeId is the node shown by this screen.
     * @param nodeId the nodeId to check against
     */
    private boolean isSameNode(String nodeId) {
        if (It.isSame(nodeId, getNodeId())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method calls the presenter to update the post for any update happens to it
     * @param eventFeedPostUpdated The post update message.
     */
    public void onEventMainThread(EventFeedPostUpdated eventFeedPostUpdated) {
        // Only the post id is passed on, not the event's model, so the presenter has to look the
        // post up by that id.
        if (isSameNode(eventFeedPostUpdated.getSpNewsFeedModel().getNodeId()))
            feedPostPresenter.updatePost(eventFeedPostUpdated.getSpNewsFeedModel().getPostId());
    }

    /**
     * This method updates a post using the modelComment only for adding comments case
     */
    public void onEventMainThread(ModelComment modelComment){
        // Comments on other entity types are ignored; for post comments the entity id is used as
        // the post id, and no node check is made.
        if (It.isSame(modelComment.getEntityType(),ModelComment.ENTITY_TYPE_POST)) {
            feedPostPresenter.updatePost(modelComment.getEntityId());
        }
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public String getScreenName() {
        return TAG;
    }
}
