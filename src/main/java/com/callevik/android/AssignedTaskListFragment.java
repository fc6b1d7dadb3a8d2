/*
 * Shows the chats of one group filtered by a single task status, reusing the chat list screen with
 * its bottom bar and down button hidden. newInstance packs the group, member and status into the
 * arguments. onCreate restores the status and group from that JSON when the fields are empty. It
 * then copies the parent presenter's list state into the injected AssignedTaskListPresenter and
 * installs that presenter as mChatListPresenter. onCreate dereferences mAssignedTaskListPresenter
 * and getmChatListPresenter, so both must already be injected when it runs.
 */
package com.callevik.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindArray;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.StatusModel;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.ui.chat.ChatListPresenter;

import java.io.IOException;
import java.util.UUID;

import javax.inject.Inject;

public class AssignedTaskListFragment extends ChatListFragment {
    @Inject
     AssignedTaskListPresenter mAssignedTaskListPresenter;
    /**
     * Filled from the name colour resource array by AssignedTaskListFragment_ViewBinding, not by
     * this class.
     */
    @BindArray(R.array.name_colors_array) String[] chatBubbleColorCodes;
    /**
     * Set directly by newInstance or setStatusModel. If it is still null at onCreate, it is read
     * back from the argument JSON.
     */
    StatusModel statusModel;
    ModelGroup modelGroup;
    ModelGroupMember modelGroupMember;
    /**
     * groupId, the member as JSON and the open flag go into the arguments. statusModel and
     * modelGroup are set on this instance and also added to the arguments as JSON so they can be
     * restored on recreation. If writing the member fails, neither the arguments nor those two
     * fields are set, and the bare fragment is still returned.
     */
    public static AssignedTaskListFragment newInstance(ModelGroup modelGroup, UUID groupId, ModelGroupMember modelGroupMember, StatusModel statusModel) {
        AssignedTaskListFragment taskListFragment=new AssignedTaskListFragment();
        try {
            Bundle args = new Bundle();
            args.putSerializable("groupId", groupId);
            args.putString("bundleModelGroupMember", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelGroupMember));
            args.putBoolean("open_group_chat",true);
            taskListFragment.setArguments(args);
            taskListFragment.statusModel = statusModel;
            taskListFragment.modelGroup= modelGroup;
            // These two puts run after setArguments and still reach the fragment, because the
            // fragment holds this same Bundle object.
            args.putString("bundleStatusModel", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(statusModel));
            args.putString("bundleModelGroup", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelGroup));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return taskListFragment;
    }

    @Override
    public void setUpEmptyView(int titleString, int imageRes, int subTitle) {
        // Ignores all three arguments and always shows the fixed no-submission title and image
        // with an empty subtitle.
        getChatRecyclerView().setEmptyViewWithWithTitleAndSubTextAndImage(R.string.no_submission_yet,R.drawable.ic_group_9544,R.string.empty_string);
    }

    @Override
    public void showHideBottomFab() {
        // Hides the down button on every call, whatever the list position.
        downFabFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean fromCase() {
        return false;
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs after super.onCreateView, so it acts on the view the parent has just built. The
        // bottom area is hidden on this screen.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mBottomViewLinearLayout.setVisibility(View.GONE);
        return view;
    }

    /**
     * Empty override, so a call from the parent does nothing on this screen.
     */
    @Override
    public void showFormsBottomSheet() {

    }

    @Override
    public void showNoMoreChats() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values set by newInstance win. After recreation the fields are null and come back from
        // the argument JSON, or stay null if the key is missing or cannot be parsed.
        if (statusModel == null) statusModel = readArg("bundleStatusModel", StatusModel.class);
        if (modelGroup == null) modelGroup = readArg("bundleModelGroup", ModelGroup.class);
        mAssignedTaskListPresenter.statusModel = statusModel;
        // Copies the forms, unread count, group chat and logged-in member that the parent's
        // presenter holds, so the new presenter starts with the same list state.
        mAssignedTaskListPresenter.mListGroupForms = getmChatListPresenter().mListGroupForms;
        mAssignedTaskListPresenter.mUnreadMessageCount = getmChatListPresenter().mUnreadMessageCount;
        mAssignedTaskListPresenter.mListGroupForms = getmChatListPresenter().mListGroupForms;
        mAssignedTaskListPresenter.groupChat = getmChatListPresenter().groupChat;
        mAssignedTaskListPresenter.mModelGroup = ((ChatListPresenter) getmChatListPresenter()).mModelGroup;
        mAssignedTaskListPresenter.mModelGroupMemberLoggedInUser = getmChatListPresenter().mModelGroupMemberLoggedInUser;
        // Runs after mModelGroup was copied from the parent presenter, so the fragment's group
        // replaces it, even when that group is null.
        mAssignedTaskListPresenter.setModelGroup(modelGroup);
        // From here on, every presenter call in the parent code reaches the status-filtered
        // presenter.
        mChatListPresenter = mAssignedTaskListPresenter;
    }

    /**
     * Returns null when there are no arguments, when the key is absent, or when Jackson cannot
     * read the JSON. A read error is only printed.
     */
    private <T> T readArg(String key, Class<T> type) {
        Bundle args = getArguments();
        String json = args == null ? null : args.getString(key);
        if (json == null) return null;
        try {
            return ApplicationFile.getInstance().getObjectMapper().readValue(json, type);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public StatusModel getStatusModel() {
        return statusModel;
    }

    /**
     * Reaches the presenter only if called before onCreate, because onCreate copies statusModel
     * into it once.
     */
    public void setStatusModel(StatusModel statusModel) {
        this.statusModel = statusModel;
    }

    public ModelGroup getModelGroup() {
        return modelGroup;
    }

    public void setModelGroup(ModelGroup modelGroup) {
        this.modelGroup = modelGroup;
    }
}
