/*
 * Shows the chat list for one task, filtered to one status, by reusing the inherited chat list
 * screen with a task-specific presenter. newInstance packs the group, member, task and status into
 * the arguments. onCreate passes the task, the status and the inherited presenter's group state to
 * the injected task presenter, then makes that presenter the active one. The screen hides its
 * bottom area and the down FAB, and shows no forms sheet.
 */
package com.callevik.android.ui.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.dto.ModelTask;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.StatusModel;

import java.io.IOException;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Task instances screen chat list
 */

public class CreatedTaskInstancesListFragment extends ChatListFragment{

    /**
     * Set by newInstance and also stored as JSON in the arguments bundle, from which onCreate
     * restores them when the fragment is re-created. onCreate copies both into the task presenter.
     */
    ModelTask modelTask;
    StatusModel statusModel;


    /**
     * Builds the fragment for a group, member, task and status, with open_group_chat always true;
     * the group member is kept only in the bundle. If any JSON serialization throws, the stack
     * trace is printed and the fragment is returned with no arguments and with both fields unset,
     * so onCreate then has nothing to restore.
     */
    @SuppressWarnings("unused")
    public static CreatedTaskInstancesListFragment newInstance(UUID groupId, ModelGroupMember modelGroupMember, ModelTask modelTask,
                                                               StatusModel statusModel) {
        CreatedTaskInstancesListFragment fragment = new CreatedTaskInstancesListFragment();
        Bundle args = new Bundle();
        try {
            args.putSerializable("groupId", groupId);
            args.putString("bundleModelGroupMember", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelGroupMember));
            args.putBoolean("open_group_chat", true);
            args.putString("bundleModelTask", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelTask));
            args.putString("bundleStatusModel", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(statusModel));
            fragment.setArguments(args);
            fragment.modelTask = modelTask;
            fragment.statusModel = statusModel;
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * The members injector fills this after the base fields and the chat list presenter. onCreate
     * configures it and then installs it as the active presenter.
     */
    @Inject
    CreatedTaskInstancesPresenter createdTaskInstancesPresenter;


    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    public void showFormsBottomSheet() {
        // In Created task list fragment, form sheet shall not be displayed.
    }

    @Override
    public void setUpEmptyView(int emptyString, int image, int emptySubString) {
        // Always shows this screen's fixed no-submission title, image and subtext resources.
        getChatRecyclerView().setEmptyViewWithWithTitleAndSubTextAndImage(R.string.no_submission_yet, R.drawable.ic_group_9535, R.string.empty_string);
    }

    @Override
    public boolean fromCase() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // After newInstance both fields are already set, so the bundle is not parsed. A fragment
        // that the system re-creates through the no-argument constructor has them null, so they
        // are read back from JSON. A parse failure prints the trace and leaves any field not yet
        // read as null.
        if (args != null && (modelTask == null || statusModel == null)) {
            try {
                if (modelTask == null && args.getString("bundleModelTask") != null) {
                    modelTask = ApplicationFile.getInstance().getObjectMapper().readValue(args.getString("bundleModelTask"), ModelTask.class);
                }
                if (statusModel == null && args.getString("bundleStatusModel") != null) {
                    statusModel = ApplicationFile.getInstance().getObjectMapper().readValue(args.getString("bundleStatusModel"), StatusModel.class);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The task presenter receives its own task and status, plus the group, chat, forms, unread
        // count and logged-in member held by the presenter that getmChatListPresenter returns at
        // this point.
        createdTaskInstancesPresenter.statusModel = statusModel;
        createdTaskInstancesPresenter.modelTask = modelTask;
        createdTaskInstancesPresenter.mListGroupForms = getmChatListPresenter().mListGroupForms;
        createdTaskInstancesPresenter.mUnreadMessageCount = getmChatListPresenter().mUnreadMessageCount;
        createdTaskInstancesPresenter.mListGroupForms = getmChatListPresenter().mListGroupForms;
        createdTaskInstancesPresenter.groupChat = getmChatListPresenter().groupChat;
        createdTaskInstancesPresenter.mModelGroup = getmChatListPresenter().mModelGroup;
        createdTaskInstancesPresenter.mModelGroupMemberLoggedInUser = getmChatListPresenter().mModelGroupMemberLoggedInUser;


        // From here the inherited list code drives the task presenter, so loading uses its task-
        // and status-specific queries. This runs only after the copies above have read the
        // previous presenter.
        mChatListPresenter = createdTaskInstancesPresenter;


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The base class inflates the layout. The bottom area is hidden only after it returns, so
        // this screen shows no bottom bar.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mBottomViewLinearLayout.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void showHideBottomFab() {
        // Keeps the down FAB hidden whenever the base class asks to show or hide it.
        downFabFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing, so no end-of-list message is shown on this screen.
     */
    @Override
    public void showNoMoreChats() {
    }
}
