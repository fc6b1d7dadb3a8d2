/*
 * Lists the user's groups and contacts in an EmptyRecyclerView backed by AdapterGroupList. When
 * the adapter starts with no entries, it shows a welcome layout with join, explore and
 * create-group actions. onStart and onResume register with EventBus and onPause unregisters, so
 * EventRefreshGroupList events arrive only between them. onPause saves the first visible row and
 * its pixel offset in static fields, and onResume uses them to restore the scroll. While search
 * text is present, filterData sets mIsInSearchMode, and onResume and the event handler then skip
 * reloading the list, so the filtered rows stay.
 */
package com.callevik.android.ui.groups;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.callevik.android.ActivityAssociatedUserAndGroupList;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshGroupList;
import com.callevik.android.Interfaces.HomePageFilter;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.types.AppIntents;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.EmptyRecyclerView;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class FragmentGroupList extends BaseFragment implements HomePageFilter, IGroupListView {

    private static final String BUNDLE_RECYCLER_LAYOUT = "classname.recycler.layout";
    /**
     * Holds the adapter position of the first visible row, saved in onPause. The value -1 means
     * nothing has been saved yet, and onResume then skips restoring. The field is static, so a
     * saved value carries over to any new instance.
     */
    private static int index = -1;

    /**
     * Holds the distance in pixels from the list's top padding to the top of that row. It is
     * passed with index to scrollToPositionWithOffset.
     */
    private static int top = -1;
    /**
     * Set by newInstance(String) for the whole class, so the latest call applies to every
     * instance.
     */
    public static String type;
    public AdapterGroupList adapterGroupList;
    public TextView addGroup;
    LinearLayout addGroupOrContactLayout;
    private Button buttonJoinGroup;

    public TextView textView;
    public TextView noUserFoundTxt;

    public TextView joinGroupTextView;
    public TextView joinTagTextView;
    public LinearLayout containerViewForTags;
    public HorizontalScrollView horizontalScrollView;
    public EmptyRecyclerView roomListView;
    ImageView fabNewChat;
    ImageView joinStoreView;

    private LinearLayoutManager mLayoutManager;

    /**
     * True while the search text is non-empty. It keeps onResume and refresh events from replacing
     * filtered results with the full list.
     */
    private boolean mIsInSearchMode = false;


    /**
     * Filled by FragmentGroupList_MembersInjector.
     */
    @Inject
    GroupListPresenter<IGroupListView> mGroupListPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.simple_recycler_view, container, false);
        roomListView = rootView.findViewById(R.id.listview);
        horizontalScrollView = rootView.findViewById(R.id.horizontalScrollView);
        containerViewForTags = rootView.findViewById(R.id.containerView);
        fabNewChat = rootView.findViewById(R.id.fab_new_chat);
        // The host activity must be an ActivityAssociatedUserAndGroupList, or this cast throws
        // ClassCastException. The welcome listeners call joinStore and openOptionsMenu on it.
        final ActivityAssociatedUserAndGroupList activityAssociatedUserAndGroupList = (ActivityAssociatedUserAndGroupList) getActivity();
        final Context context = getContext();
        addGroup = rootView.findViewById(R.id.recycle_view_btn_add);
        joinGroupTextView = rootView.findViewById(R.id.layout_welcome_tv_join_group);
        textView = rootView.findViewById(R.id.recycle_view_tv_description);
        joinTagTextView = rootView.findViewById(R.id.recycle_view_tv_join_tag_description);
        joinStoreView = rootView.findViewById(R.id.layout_welcome_iv_join_group);
        addGroupOrContactLayout = rootView.findViewById(R.id.recylcle_view_layout_add_group_contact);
        buttonJoinGroup = rootView.findViewById(R.id.button_join_group);
        mLayoutManager = new LinearLayoutManager(roomListView.getContext());

        // OPEN_MODE is always put into the arguments by both newInstance methods. objectMapper and
        // preferences are the BaseFragment fields filled by the members injector.
        String mode = getArguments().getString("OPEN_MODE");
        adapterGroupList = new AdapterGroupList(getActivity(), getActivity().getIntent(), mode, objectMapper, preferences);
        fabNewChat.setVisibility(View.VISIBLE);
        // The choice is made once, from the adapter's list as it is at creation. With entries, the
        // welcome views are hidden and the new-chat button opens a new chat. Otherwise the welcome
        // actions are wired up.
        if (adapterGroupList.contactAndGroupsList != null && adapterGroupList.contactAndGroupsList.size() != 0) {
            joinTagTextView.setVisibility(View.GONE);
            joinStoreView.setVisibility(View.GONE);
            addGroupOrContactLayout.setVisibility(View.GONE);
            addGroup.setVisibility(View.GONE);
            joinGroupTextView.setVisibility(View.GONE);

            fabNewChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppIntents.openNewChatActivity(getActivity());
                }
            });

        }
        else {
            buttonJoinGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityAssociatedUserAndGroupList.joinStore();
                }
            });

            textView.setText("");
            textView.setVisibility(View.GONE);

            TextView exploreMoreTextView = rootView.findViewById(R.id.layout_welcome_tv_explore_more);
            exploreMoreTextView.setText(R.string.explore_more_option);
            exploreMoreTextView.setVisibility(View.VISIBLE);
            exploreMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityAssociatedUserAndGroupList.openOptionsMenu();
                }
            });

            addGroupOrContactLayout.setVisibility(View.VISIBLE);
            if (roomListView != null) {
                // Only this branch sets the layout manager at creation. onResume sets it again on
                // every resume in both cases.
                roomListView.setLayoutManager(mLayoutManager);
            }
            addGroup.setText(R.string.create_group);
            addGroup.setVisibility(View.GONE);


            textView.setVisibility(View.GONE);
            exploreMoreTextView.setVisibility(View.GONE);
            addGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AppIntents().openCreateGroupScreen(context);
                }
            });

            // Fills the welcome text with the logged-in user's name from the application
            // preferences.
            joinGroupTextView.setText(getString(R.string.join_tag_welcome_description, ApplicationFile.getInstance().getPreferences().getLoggedInUserName()));
        }
        // Runs after both branches, so the new-chat button ends up hidden whichever branch ran.
        fabNewChat.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment registers in onStart and onResume and unregisters here. The isRegistered checks keep
        // EventBus from throwing on a second register or on an unknown unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Saves the position and pixel offset of the first visible row, with an offset of 0 when
        // there is no child view. For example, a row whose top is at 40 px in a list with 16 px of
        // top padding gives top = 24.
        index = mLayoutManager.findFirstVisibleItemPosition();
        View startView = roomListView.getChildAt(0);
        top = (startView == null) ? 0 : (startView.getTop() - roomListView.getPaddingTop());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter and layout manager are attached again on each resume, before the saved
        // scroll is applied.
        roomListView.setAdapter(adapterGroupList);
        roomListView.setLayoutManager(mLayoutManager);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Welcome visibility follows the adapter list as it is now, which may differ from what it
        // was in onCreateView.
        if (adapterGroupList.contactAndGroupsList != null && adapterGroupList.contactAndGroupsList.size() != 0) {
            addGroupOrContactLayout.setVisibility(View.GONE);
        }
        else {
            addGroupOrContactLayout.setVisibility(View.VISIBLE);

        }
        // Restores the position saved by the most recent onPause of any instance, because index
        // and top are static.
        if (index != -1) {
            mLayoutManager.scrollToPositionWithOffset(index, top);
        }
        List<ModelCompanyUserProfile> companyUserProfiles = ORMQueries.getApprovedCompanies();
        List<ModelContact> friendsList = ORMQueries.getFriends();
        if (companyUserProfiles != null && companyUserProfiles.size() > 0) {
        }
        else if (friendsList != null && friendsList.size() > 0) {
        }
        // The full reload is skipped during a search, so the filtered rows are not replaced.
        if (It.isFalse(mIsInSearchMode)) {
            adapterGroupList.refreshGroupList();
        }
        // If the tracker query fails, the SQLException is printed and the resume finishes without
        // starting location updates.
        try {
            // Start location updates only when trackers exist (their samples need a location first)
            if (!ORMQueries.getTrackerDao().queryForAll().isEmpty()) {
                ApplicationFile.getInstance().checkPermissionAndStartLocationUpdates();

            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    /**
     * Stores type in both the static field and OPEN_MODE. onCreateView reads only OPEN_MODE.
     */
    public static FragmentGroupList newInstance(String type) {
        FragmentGroupList fragmentGroupList = new FragmentGroupList();
        FragmentGroupList.type = type;
        Bundle args = new Bundle();
        args.putString("OPEN_MODE", type);
        fragmentGroupList.setArguments(args);
        return fragmentGroupList;
    }

    /**
     * Defaults OPEN_MODE to GROUPS and leaves the static type unchanged.
     */
    public static FragmentGroupList newInstance() {
        FragmentGroupList fragmentGroupList = new FragmentGroupList();
        Bundle args = new Bundle();
        args.putString("OPEN_MODE", "GROUPS");
        fragmentGroupList.setArguments(args);
        return fragmentGroupList;
    }

    private void hideWelcomeLayout() {
        if (addGroupOrContactLayout.getVisibility() != View.GONE) {
            addGroupOrContactLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With a group, removes the tag views after that group's tag and narrows the adapter to the
     * group. With null, clears every tag and reloads the full list. The view passed in must be a
     * TextView.
     */
    private void applyTextViewClick(View view, ModelGroup group) {
        if (group != null) {

            TextView textView = (TextView) view;
            int numberOfTextView = 0;
            int nextTextViewIndex = 0;
            boolean isFoundTextView = false;
            // Find the tag for the group and count the tags after it
            for (int index = 0; index < containerViewForTags.getChildCount(); index++) {
                TextView currentTextView = (TextView) containerViewForTags.getChildAt(index);
                // A first child with no tag counts as a leading entry, and the search for the
                // group's tag starts after it. If the tapped view is that entry, every later tag
                // is counted for removal.
                if (0 == index && currentTextView.getTag() == null) {
                    nextTextViewIndex = index + 1;
                    if (textView == currentTextView) {
                        isFoundTextView = true;
                    }
                }
                else {
                    if (isFoundTextView) {
                        numberOfTextView++;
                    }
                    if (isFoundTextView == false) {
                        // Tags hold group ids and are compared by their string form.
                        if (currentTextView.getTag().toString().equals(group.getGroupId().toString())) {
                            isFoundTextView = true;
                            nextTextViewIndex = index + 1;
                        }
                    }
                }
            }
            // Removing at the same index works because each removal shifts the later views down.
            // For example, tags [untagged, A, B, C] with group B give nextTextViewIndex 3 and one
            // removal, leaving [untagged, A, B].
            for (int index = 1; index <= numberOfTextView; index++) {
                containerViewForTags.removeViewAt(nextTextViewIndex);
            }
            adapterGroupList.refreshGroupsForGroupId(group);
        }
        else {
            containerViewForTags.removeAllViews();
            adapterGroupList.refreshGroupList();
        }
    }

    /**
     * EventBus calls this on the main thread while the fragment is registered, and events are
     * ignored during a search. post queues the refresh on the list's message queue. An existing
     * group refreshes only that group; a newly created group or a missing group reloads the whole
     * list.
     */
    public void onEventMainThread(final EventRefreshGroupList event) {
        if (event != null && It.isFalse(mIsInSearchMode)) {
            this.roomListView.post(new Runnable() {
                @Override
                public void run() {
                    if (event.modelGroup != null && It.isFalse(event.isNewGroupCreated())) {
                        adapterGroupList.refreshGroupsForGroupId(event.modelGroup);
                    }
                    else {
                        adapterGroupList.refreshGroupList();
                    }
                }
            });
        }
    }

    /**
     * Hides the three join-group views and leaves the welcome container as it is.
     */
    public void hideNoGroupLayout() {
        joinStoreView.setVisibility(View.GONE);
        joinGroupTextView.setVisibility(View.GONE);
        buttonJoinGroup.setVisibility(View.GONE);
    }

    /**
     * Shows the same three views that hideNoGroupLayout hides.
     */
    public void visibleNoGroupLayout() {
        joinStoreView.setVisibility(View.VISIBLE);
        joinGroupTextView.setVisibility(View.VISIBLE);
        buttonJoinGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void filterData(String searchText) {
        // Any non-empty text turns search mode on. Empty text turns it off, so later resumes and
        // events can reload the list again. The adapter does the actual filtering.
        mIsInSearchMode = It.isNotEmpty(searchText);
        adapterGroupList.filterData(searchText);
    }

    @Override
    public void filterData(String filter, String query) {
    }

    public EmptyRecyclerView getRecyclerView() {
        return roomListView;
    }

}
