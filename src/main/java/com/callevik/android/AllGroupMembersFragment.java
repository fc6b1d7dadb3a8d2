/*
 * Shows the members of one group in a searchable list, with the logged-in user's own member record
 * placed first. onCreateView reads the group id from the arguments, loads the group and that
 * member from local storage, asks the presenter for the member list and builds the adapter. The
 * presenter answers through showProgressBar, hideProgressBar and
 * clearAndUpdateModelGroupMembersList. Typing in the search view filters the full list into a
 * separate list for the adapter. An EventBus refresh event reloads the list. The adapter exists
 * only when both the group and the logged-in member were found.
 */
package com.callevik.android;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.adapters.AdapterGroupMember;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.widgets.EmptyRecyclerView;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class AllGroupMembersFragment extends BaseFragment implements IAllGroupMembersFragmentView, com.miguelcatalan.materialsearchview.MaterialSearchView.OnQueryTextListener,
        MaterialSearchView.SearchViewListener {


    private UUID groupId;
    private ProgressBar progressBar;
    /**
     * Stays null when the group id is absent or unknown; the recycler view is then never set up.
     */
    private ModelGroupMember modelGroupMemberLoggedInUser = null;
    private ModelGroup modelGroup;
    private EmptyRecyclerView mRecyclerView;
    private AdapterGroupMember adapterGroupMember;
    /**
     * Full unfiltered member list, filled in place by the presenter callback. The adapter is built
     * with this same list object.
     */
    private List<ModelGroupMember> modelGroupMembers = new ArrayList<>();
    /**
     * Holds the current search result, kept apart so that modelGroupMembers always stays complete
     * and each new query filters from all members.
     */
    private List<ModelGroupMember> tempModelGroupMembers = new ArrayList<>();
    /**
     * Taken from the presenter so that the adapter shares the presenter's subscriptions.
     */
    private CompositeDisposable compositeDisposable;

    @Inject
    AllGroupMembersFragmentPresenter<IAllGroupMembersFragmentView> mAllGroupMembersFragmentPresenter;
    private MaterialSearchView searchView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_users, container, false);
        setHasOptionsMenu(true);

        // The presenter must already be injected here; inject() fills it before the view is
        // created.
        compositeDisposable = mAllGroupMembersFragmentPresenter.getCompositeDisposable();
        progressBar = (ProgressBar) view.findViewById(R.id.horizontal_progress_bar);
        mRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.empty_recycler_view);
        Toolbar mToolbarAllUsers = (Toolbar) view.findViewById(R.id.allUserToolbar);
        searchView = (MaterialSearchView) view.findViewById(R.id.search_view);

        searchView.setHint(getContext().getString(R.string.search));
        searchView.setCursorDrawable(R.drawable.cursor_white);
        mToolbarAllUsers.setTitle(getContext().getString(R.string.text_all_group_members));
        // The toolbar becomes the action bar only when the host is ActivityGroupMembers, which
        // gives it the up arrow.
        if (getContext() != null && getContext() instanceof ActivityGroupMembers) {
            ((ActivityGroupMembers) getContext()).setSupportActionBar(mToolbarAllUsers);
            ((ActivityGroupMembers) getContext()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Must run before the group lookup, which reads groupId.
        getDataFromBundle(getArguments());
        modelGroup = ORMQueries.getGroupById(groupId);
        searchView.setOnQueryTextListener(this);


        // Without a group there is no logged-in member record to look up, so it stays null.
        if (modelGroup != null) {
            modelGroupMemberLoggedInUser = SPOrmliteHelper.getInstance(ApplicationFile.getInstance()).getLoggedInUserGroupMemberDetail(modelGroup, ApplicationFile.getInstance().getPreferences().getLoggedInUserId());
        }

        // Started before the adapter exists, so the result lands in modelGroupMembers, the same
        // list the adapter is then given.
        updateList();

        // With no member record, adapterGroupMember stays null, and both search filtering and
        // refresh events return early.
        if (modelGroupMemberLoggedInUser != null) {
            setUpRecyclerView(modelGroup, modelGroupMemberLoggedInUser);
        }


        return view;
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.loaction_search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        Drawable drawable = menu.findItem(R.id.action_search).getIcon();
        if (drawable != null) {
            // mutate() gives this icon its own state, so the white tint does not spread to other
            // users of the same drawable.
            drawable.mutate();
            drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.toolbarTextColor), PorterDuff.Mode.SRC_ATOP);
        }
        // Binds the toolbar search action to the search view created in onCreateView.
        searchView.setMenuItem(item);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes an open search so the fragment does not stop with the filtered view still
        // showing.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach, so refresh events arrive only while the fragment
        // is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSearchViewShown() {

    }

    @Override
    public void onSearchViewClosed() {
    }


/**
     * Event Bus methods
     */

    public void onEventMainThread(EventRefreshGroupMemberList mEventRefreshGroupMemberList) {
        // Ignored until the adapter exists. updateList reloads asynchronously, and the presenter's
        // callback refreshes the rows again when data arrives.
        if (adapterGroupMember != null) {
            updateList();
            adapterGroupMember.notifyDataSetChanged();
        }
    }

    private void updateList() {
        mAllGroupMembersFragmentPresenter.updateList(modelGroup, modelGroupMemberLoggedInUser);
    }

    /**
     * Recycler View Methods
     */

    private void setUpRecyclerView(final ModelGroup modelGroup, final ModelGroupMember modelGroupMember) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter starts on the full list modelGroupMembers. Filtering later swaps in
        // tempModelGroupMembers.
        adapterGroupMember = new AdapterGroupMember(getContext(), modelGroup, modelGroupMember,
                modelGroupMembers, compositeDisposable);
        mRecyclerView.setAdapter(adapterGroupMember);
    }


    /**
     * Get Data from bundle
     */
    private void getDataFromBundle(Bundle bundle) {
        if (bundle != null) {
            // A null bundle leaves groupId null. A value that is not a valid UUID makes
            // UUID.fromString throw IllegalArgumentException.
            this.groupId = UUID.fromString(bundle.getString("groupId"));
        }


    }


    // searchview list of members
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit and each keystroke both filter the list, so the rows follow the text as it is
        // typed.
        filterDate(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        filterDate(newText);

        return false;
    }

    private void filterDate(String newText) {
        // No adapter means no list to filter.
        if (adapterGroupMember == null) {
            return;
        }

        List<ModelGroupMember> filteredModelList = new ArrayList<>();
        for (ModelGroupMember modelGroupMember : modelGroupMembers) {
            final String text = modelGroupMember.getUserName().toLowerCase();
            // Case-insensitive substring match on the user name. For example, the query "an" keeps
            // "Banana" and "ANT" but not "Bee". An empty query keeps every member, because every
            // string contains "".
            if (text.contains(newText.toLowerCase())) {
                filteredModelList.add(modelGroupMember);
            }
        }
        // Refills the temp list in place rather than replacing it, so the adapter's reference
        // stays valid.
        tempModelGroupMembers.clear();
        tempModelGroupMembers.addAll(filteredModelList);
        adapterGroupMember.setModelGroupMembers(tempModelGroupMembers);
        adapterGroupMember.notifyDataSetChanged();

    }

    // presentor methods

    public List<ModelGroupMember> getModelGroupMembers() {
        return modelGroupMembers;
    }

    /**
     * Replaces the list reference itself, unlike clearAndUpdateModelGroupMembersList, which
     * refills the existing list.
     */
    public void setModelGroupMembers(List<ModelGroupMember> modelGroupMembers) {
        this.modelGroupMembers = modelGroupMembers;
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void clearAndUpdateModelGroupMembersList(List list) {
        // Refills the same list object, then points the adapter back at it. This drops any active
        // search filter.
        modelGroupMembers.clear();
        modelGroupMembers.addAll(list);
        adapterGroupMember.setModelGroupMembers(modelGroupMembers);
        adapterGroupMember.notifyDataSetChanged();
    }
}
