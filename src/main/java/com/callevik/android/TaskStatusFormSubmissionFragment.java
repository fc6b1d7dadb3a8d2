/*
 * Fragment that lists form submissions for a task status and reuses the chat list adapter to
 * render them. The host sets the group, task and status model. When onCreateView runs, it resolves
 * the logged-in member, builds the recycler view, and subscribes to the chat event bus so that
 * each event triggers a full refresh through the presenter. Submissions are fetched on resume and
 * whenever scrolling nears the end. Results come back through showResults or
 * notifyDataUsingDiffUtil, and both hand a DiffUtil result to the adapter. Many of the chat-list
 * callbacks below are no-ops or return null.
 */
package com.callevik.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.dto.ModelTask;
import com.callevik.android.models.Action;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.StatusModel;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.ui.chat.IChatListInterface;
import com.callevik.android.ui.chat.adapter.ChatListAdapter;
import com.callevik.android.ui.chat.eventbus.ChatEventBus;
import com.callevik.android.widgets.CustomLinearLayoutManager;
import com.callevik.android.widgets.EmptyRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class TaskStatusFormSubmissionFragment extends BaseFragment implements ITaskStatusSubmissionView, IChatListInterface {


    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.formSubmissionList)
    EmptyRecyclerView mFormSubmissionListRecyclerView;



    @Inject
    TaskStatusFormSubmissionPresenter<ITaskStatusSubmissionView> mTaskStatusSubmissionPresenter;

    private ChatListAdapter mChatListAdapter;
    private CustomLinearLayoutManager customLinearLayoutManager;
    /**
     * The status model and the task are set by the host and exposed through getStatusModel and
     * createTaskDto, which return the stored values unchanged.
     */
    StatusModel statusModel;

    @Override
    public StatusModel getStatusModel() {
        return statusModel;
    }

    ModelTask modelTask;

    ModelGroupMember loggedInGroupMember;


    @Override
    public ModelTask createTaskDto() {

        return modelTask;
    }

    @Override
    public ChatListAdapter getChatListAdapter() {
        return mChatListAdapter;
    }

    public void setStatusModel(StatusModel statusModel) {
        this.statusModel = statusModel;
    }

    public ModelTask getModelTask() {
        return modelTask;
    }

    public void setModelTask(ModelTask modelTask) {
        this.modelTask = modelTask;
    }

    /**
     * Must be set through setModelGroup before onCreateView runs. Otherwise the presenter never
     * receives the group and loggedInGroupMember stays null.
     */
    ModelGroup modelGroup;

    @BindArray(R.array.name_colors_array)
    String[] chatBubbleColorCodes;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_submission_list_layout, container, false);
        // Binding has to happen before setUpRecyclerView, which uses the bound recycler view and
        // progress bar fields.
        ButterKnife.bind(this, view);
        if (modelGroup != null) {
            mTaskStatusSubmissionPresenter.setModelGroup(modelGroup);
            // Looks up the current user's membership in this group in the local database, using
            // the stored logged-in user id.
            this.loggedInGroupMember = ORMQueries.getGroupMemberById(this.modelGroup.getGroupId(), preferences.getLoggedInUserId());
        }
        setUpRecyclerView();
        setUpRecyclerViewAddOnScrollListener();

        CompositeDisposable mCompositeDisposable;
        // The bus subscription below is added to the container returned by registering this
        // fragment, and onDestroyView unregisters the fragment.
        mCompositeDisposable = ChatEventBus.getInstance().register(this);

        // The emitted event itself is ignored; only its arrival matters.
        mCompositeDisposable.add(ChatEventBus.getInstance().toObservable().
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(o -> mTaskStatusSubmissionPresenter.refreshAllChats())); // refresh when a chat event arrives
        return view;
    }

    /**
     * Public hook that lets the host force the same full refresh that bus events trigger.
     */
    public void refreshList(){

        //Need to refresh the list
        mTaskStatusSubmissionPresenter.refreshAllChats();
    }

    private void setUpRecyclerViewAddOnScrollListener() {
        mFormSubmissionListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING: {

                        break;
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll callback, so the fetch check repeats as long as the user
                // stays near the end.
                int lastVisiblePosition = customLinearLayoutManager.findLastVisibleItemPosition();
                getMoreChats(lastVisiblePosition);
            }
        });
    }

    private void getMoreChats(int lastVisiblePosition) {
        // Prefetch threshold. With 50 items and a last visible position of 42, 50 - 42 = 8 < 10,
        // so more submissions are requested; at position 39 the gap is 11 and nothing happens.
        // With an empty list the position is -1, giving 0 - (-1) = 1, so a fetch is requested.
        if ((mChatListAdapter.mModelChatList.size() - lastVisiblePosition) < 10) {
            mTaskStatusSubmissionPresenter.getFormSubmissions();
        }
    }

    private void setUpRecyclerView() {
        customLinearLayoutManager = new CustomLinearLayoutManager(getContext());
        mFormSubmissionListRecyclerView.setLayoutManager(customLinearLayoutManager);
        // Starts with an empty list, which is later replaced through refreshList with a DiffUtil
        // result.
        mChatListAdapter = new ChatListAdapter(preferences.getLoggedInUserId(), preferences.getLoggedInUserPhone(), new ArrayList<>(), this, false);
        mFormSubmissionListRecyclerView.setAdapter(mChatListAdapter);
        mFormSubmissionListRecyclerView.setEmptyViewWithWithTitleAndSubTextAndImage(R.string.no_submission_yet, R.drawable.ic_group_9544, R.string.empty_string);
    }


    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable throwable) {
        // Appending a space means a null message shows as "null " instead of failing.
        Toast.makeText(getContext(), throwable.getMessage() + " ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastNoInternetAvailable() {
        Toast.makeText(getContext(), "No internet available " , Toast.LENGTH_SHORT).show();
    }

    /**
     * This and showResults forward to the same adapter call. The list passed should be the one the
     * diff result was computed against.
     */
    @Override
    public void notifyDataUsingDiffUtil(List<ModelChat> newData, DiffUtil.DiffResult diffResult) {
        mChatListAdapter.refreshList(newData,diffResult);
    }

    @Override
    public void showResults(List<ModelChat> mCopyListForAdapter, DiffUtil.DiffResult diffResult) {
        mChatListAdapter.refreshList(mCopyListForAdapter,diffResult);
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches submissions each time the fragment resumes, including the first resume after
        // onCreateView.
        mTaskStatusSubmissionPresenter.getFormSubmissions();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down stops bus events from reaching a fragment
        // whose views are gone.
        ChatEventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    public void setModelGroup(ModelGroup modelGroup) {
        this.modelGroup = modelGroup;
    }

    @Override
    public EmptyRecyclerView getChatRecyclerView() {
        // Returns null rather than the bound list.
        return null;
    }

    @Override
    public ModelGroup getGroup() {
        return modelGroup;
    }

    @Override
    public ModelGroupMember getModelGroupMemberLoggedInUser() {
        return loggedInGroupMember;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Hands out the presenter's container, not the one returned by the event bus registration.
        return mTaskStatusSubmissionPresenter.getCompositeDisposable();
    }

    @Override
    public String[] getColorsArray() {
        return chatBubbleColorCodes;
    }

    @Override
    public Context getChatContext() {
        return getContext();
    }

    @Override
    public void checkInDb(UUID id) {

    }

    @Override
    public ModelContact getModelContact() {
        return null;
    }

    @Override
    public void deleteModelChat(ModelChat modelChat) {

    }

    @Override
    public List<ModelChat> getCurrentChatList() {
        // Reads the adapter's current list, which is empty until the first refresh.
        return mChatListAdapter.getCurrentChatList();
    }

    @Override
    public Observable<Integer> getUnreadCommentCountObservable(UUID id) {
        return null;
    }

    @Override
    public Observable<ModelGroupMember> getUserNameFromDbObservable(UUID uuid1,UUID uuid2) {
        return null;
    }

    @Override
    public BehaviorSubject<String> getSearchTextObservable() {
        return null;
    }

    @Override
    public void setCurrentAction(Action action) {

    }

    @Override
    public void retryChat(ModelChat modelChat) {

    }

    @Override
    public void setNextCaseParameters(UUID caseId, UUID groupId, UUID senderId) {

    }

    @Override
    public void openReplyWindow(ModelChat modelChat) {

    }
}
