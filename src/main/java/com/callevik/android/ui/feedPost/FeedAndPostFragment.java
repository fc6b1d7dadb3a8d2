/*
 * Shows the news feed of posts for one node and company: it inflates and binds the layout, owns
 * the list the adapter draws, and leaves loading and list edits to the injected FeedPostPresenter.
 * The presenter changes that shared list through setFeedAndPostList and getFeedAndPostList, then
 * reports changes through the notify methods or a DiffUtil result. Scrolling near the end asks the
 * presenter for more posts. EventBus events about new, updated, deleted or commented posts pass to
 * the presenter only when their node matches this fragment's. onCreateView calls the presenter
 * directly, so injection through inject() has to have happened before it runs.
 */
package com.callevik.android.ui.feedPost;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventFeedPostUpdated;
import com.callevik.android.Events.EventNewPostAdded;
import com.callevik.android.Events.EventPostDeleted;
import com.callevik.android.Events.EventProfilePhotoChanged;
import com.callevik.android.R;
import com.callevik.android.UserProfileActivity;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.ui.base.BaseFragment;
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

public class FeedAndPostFragment extends BaseFragment
        implements FeedPostView, FeedAndPostRecyclerViewAdapterInterface,
        SearchView.OnQueryTextListener {
    /**
     * Bundle keys written by newInstance and read back by readDataFromBundle; both sides must use
     * the same key.
     */
    private static final String NODE_ID = "NODE_ID";
    private static final String COMPANY_ID = "COMPANY_ID";
    @BindView(R.id.feed_post_recycler_view)
    public EmptyRecyclerView feedPostRecyclerView;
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
    @Inject
    FeedPostPresenter<FeedPostView> feedPostPresenter;
    /**
     * The adapter holds this same list object from onCreateView on, so the list's contents are
     * replaced in place and the field is never reassigned.
     */
    private List<SPNewsFeedModel> feedAndPostList;
    private FeedPostRecyclerViewAdapter feedPostRecyclerViewAdapter;
    private CustomLinearLayoutManager mLinearLayoutManager;
    /**
     * Compared with incoming events in isSameNode; stays null when the fragment has no arguments.
     */
    private String nodeId;
    private String companyId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.feed_post_fragment_layout, container, false);
        ButterKnife.bind(this, rootView);
        // The list and adapter are built before the recycler view is set up, because
        // setUpFeedPostRecyclerView attaches this adapter.
        feedAndPostList = new ArrayList<>();
        feedPostRecyclerViewAdapter = new FeedPostRecyclerViewAdapter(this,
                feedAndPostList, false);
        // onCreateView can run more than once before onDestroy, and EventBus throws on a second
        // registration of the same subscriber, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must come before getFeeds and handleAttachPostLayoutBasedOnRoleInCompany, which use
        // nodeId and companyId; UUID.fromString there throws if companyId is null or not a UUID.
        readDataFromBundle(getArguments());
        setUpFeedPostRecyclerView();
        feedPostPresenter.setUpServiceNodeApi();
        getFeeds();
        setUpRecyclerViewAddOnScrollListener();
        createRoundLayout(profilePictureLinearLayout);
        // The avatar URL is built from the logged-in user's id; the user name and txtView are
        // passed along with it.
        String URL = "https://static.cdn.example/" + ApplicationFile
                .getInstance().getPreferences().getLoggedInUserId().toString() +
                "/profile";
        UtilitiesString.loadImageUsingGlide(imageView, txtView, ApplicationFile
                .getInstance().getPreferences().getLoggedInUserName(), URL, getContext());
        setUpWriteSomethingClickListener();
        handleAttachPostLayoutBasedOnRoleInCompany();
        return rootView;
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void readDataFromBundle(Bundle arguments) {
        if (arguments != null) {
            nodeId = arguments.getString(NODE_ID);
            companyId = arguments.getString(COMPANY_ID);
        }
    }

    private void setUpFeedPostRecyclerView() {
        feedPostRecyclerView.setVelocityGradient(1);
        feedPostRecyclerView.setAdapter(feedPostRecyclerViewAdapter);
        mLinearLayoutManager = new CustomLinearLayoutManager(feedPostRecyclerView.getContext());
        feedPostRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The empty view with the no_feeds text and icon shows while the adapter has no items.
        feedPostRecyclerView . setEmptyViewWithWithTitleAndSubTextAndImage(R.string.no_feeds,
                R.drawable.ic_no_feed, R.string.empty_string);
        ((SimpleItemAnimator) feedPostRecyclerView.getItemAnimator()).setSupportsChangeAnimations
                (false);
    }

    private void getFeeds() {
        feedPostPresenter.getFeeds();
    }

    private void setUpRecyclerViewAddOnScrollListener() {
        feedPostRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step, so the near-end check in getMorePosts is repeated as
                // the user scrolls.
                int j = mLinearLayoutManager.findLastVisibleItemPosition();
                getMorePosts(j);
            }
        });
    }

    private void handleAttachPostLayoutBasedOnRoleInCompany() {
        // The post-composer layout is shown only when the stored company profile has the role
        // "ADMIN"; a missing profile or any other role hides it.
        ModelCompanyUserProfile role = ORMQueries.getCompanyProfile(UUID.fromString(getCompanyId
                ()));
        if (It.isNotNull(role)) {
            if (It.isSame(role.getRole(), "ADMIN")) {
                attachPostLayout.setVisibility(View.VISIBLE);
            } else {
                attachPostLayout.setVisibility(View.GONE);
            }
        } else {
            attachPostLayout.setVisibility(View.GONE);
        }
    }

    private void setUpWriteSomethingClickListener() {
        writeSomethingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatePostActivity.startCreatePostActivity(getContext(),
                        getNodeId(), getCompanyId());
            }
        });
    }

    private void createRoundLayout(LinearLayout view) {
        // Outline clipping exists only from API 21, so on older devices the picture stays square.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CircularOutlineProvider circularOutlineProvider = new CircularOutlineProvider();
            view.setOutlineProvider(circularOutlineProvider);
            view.setClipToOutline(true);
        }
    }

    private void getMorePosts(int lastVisibleItemPos) {
        // With 25 items and last visible index 18, 25 - 18 = 7 < 10, so another page is requested.
        // The count includes any LOADER placeholder rows, because showProgressBar adds them to
        // this same list.
        if ((getFeedAndPostList().size() - lastVisibleItemPos) < 10) {
            getFeeds();
        }
    }

    private boolean isSameNode(String nodeId) {
        if (It.isSame(nodeId, getNodeId())) {
            return true;
        } else
            return false;
    }

    @Override
    public void showProgressBar() {
        SPNewsFeedModel spNewsFeedModel = new SPNewsFeedModel();
        spNewsFeedModel.setPostType("LOADER");
        getFeedAndPostList().add(spNewsFeedModel);
        feedPostRecyclerViewAdapter.notifyItemInserted(getFeedAndPostList().size() - 1);
    }

    @Override
    public void showToastNoInternetAvailable() {
        showToast(R.string.no_internet_connection);
    }

    @Override
    public void notifyItemChange(final Integer position) {
        feedPostRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                feedPostRecyclerViewAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void scrollToPosition(final Integer position) {
        feedPostRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                feedPostRecyclerView.scrollToPosition(position);
            }
        });
    }

    @Override
    public void notifyItemDeleted(final Integer position) {
        feedPostRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                feedPostRecyclerViewAdapter.notifyItemRemoved(position);
            }
        });
    }

    @Override
    public void notifyItemInserted(final Integer position) {
        feedPostRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                feedPostRecyclerViewAdapter.notifyItemInserted(position);
            }
        });
    }

    @Override
    public String getNodeId() {
        return nodeId;
    }

    @Override
    public void setFeedAndPostList(List<SPNewsFeedModel> feedAndPostList) {
        this.feedAndPostList.clear();
        this.feedAndPostList.addAll(feedAndPostList);
    }

    @Override
    public void notifyDataUsingDiffUtil(DiffUtil.DiffResult diffResult) {
        feedPostRecyclerViewAdapter.dispatchUpdatesTo(diffResult);
    }

    @Override
    public void showUserProfileActivity(UUID userId) {
        UserProfileActivity.startUserProfileActivity(getContext(), userId
                .toString(), false);
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public List<SPNewsFeedModel> getFeedAndPostList() {
        return feedAndPostList;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public CompositeDisposable getCompositeDisposableForFeed() {
        return feedPostPresenter.getCompositeDisposable();
    }

    @Override
    public SchedulerProvider getSchedulerProviderForFeed() {
        return feedPostPresenter.getSchedulerProvider();
    }

    @Override
    public void openUserProfile(UUID uuid) {
        feedPostPresenter.checkIfUserAlreadyExistsinDB(uuid);
    }

    @Override
    public void updateTitle(String title) {
    }

    /*....EVENTBUS.........*/
    public void onEventMainThread(EventNewPostAdded event) {
        // Posts from other nodes are ignored; matching ones are inserted or replaced through the
        // presenter.
        if (isSameNode(event.getSpNewsFeedModel().getNodeId())) {
            feedPostPresenter.addOrUpdatePost(event.getSpNewsFeedModel());
        }
    }

    public void onEventMainThread(EventFeedPostUpdated event) {
        // Only the post id is passed, and the presenter decides how to refresh that post.
        if (isSameNode(event.getSpNewsFeedModel().getNodeId()))
            feedPostPresenter.updatePost(event.getSpNewsFeedModel().getPostId());
    }

    public void onEventMainThread(EventPostDeleted event) {
        if (isSameNode(event.getSpNewsFeedModel().getNodeId()))
            feedPostPresenter.deletePost(event.getSpNewsFeedModel());
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    public void onEventMainThread(ModelComment modelCommentEvent) {
        // Only comments on posts in this node count; the post is reloaded from the local database
        // so its comment data is current, and a database failure is logged and dropped.
        if (It.isSame(modelCommentEvent.getEntityType(), ModelComment.ENTITY_TYPE_POST) &&
                isSameNode(modelCommentEvent.getNodeId())) {
            try {
                SPNewsFeedModel spNewsFeedModels = ORMQueries.getPost(modelCommentEvent.getNodeId
                        (), modelCommentEvent.getEntityId());
                if (It.isNotNull(spNewsFeedModels))
                    feedPostPresenter.addOrUpdatePost(spNewsFeedModels);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void onEventMainThread(EventProfilePhotoChanged event) {
        // Glide requires clearDiskCache to run off the main thread, so a new thread is started for
        // each profile-photo change.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(ApplicationFile.getInstance()).clearDiskCache();
            }
        }).start();
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * The ids go into the arguments bundle, so they survive the fragment being recreated and are
     * read again in onCreateView.
     */
    public static FeedAndPostFragment newInstance(String nodeID, String companyId) {
        Bundle args = new Bundle();
        args.putString(NODE_ID, nodeID);
        args.putString(COMPANY_ID, companyId);
        FeedAndPostFragment communicatorsFragment = new FeedAndPostFragment();
        communicatorsFragment.setArguments(args);
        return communicatorsFragment;
    }

}
