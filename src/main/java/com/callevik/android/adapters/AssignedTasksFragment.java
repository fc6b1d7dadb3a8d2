/*
 * Fragment that lists four task status categories (in progress or pending, completed, expired and
 * aborted) in a vertical RecyclerView with dividers. Each category has a descriptive subtitle and
 * a starting count of zero. The group id read from the fragment arguments in onCreate is passed to
 * AdapterAssignedTasks, so onCreate must run before onCreateView, as the fragment lifecycle
 * ensures.
 */
package com.callevik.android.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.StatusModel;
import com.callevik.android.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.UUID;

public class AssignedTasksFragment extends BaseFragment {

    private UUID mGroupId;
    private UUID mChatId;
    private UUID contactId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the user is told the information is incomplete and all ids stay null;
        // the view is still built later with a null group id.
        if (args == null){
            showToastLongDuration("Incomplete Information");
            return;
        }

        // The three reads share one try, so a failed cast stops the later reads: if contactId
        // fails, chatId is left null too, while groupId keeps its value.
        try {
            mGroupId = (UUID) args.getSerializable("groupId");
            contactId = (UUID) args.getSerializable("contactId");
            mChatId = (UUID) args.getSerializable("chatId");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_assigned_tasks, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        // The order of additions below is the row order on screen, and every count starts at zero.
        ArrayList<StatusModel> statusList = new ArrayList<>();

        StatusModel inProgress = new StatusModel(getString(R.string.in_progress_pending), 0);
        inProgress.setSubText(getString(R.string.tasks_that_are_still_to_be_completed));

        StatusModel completed = new StatusModel(getString(R.string.completed), 0);
        completed.setSubText(getString(R.string.tasks_that_are_successfully_completed));

        StatusModel expired = new StatusModel(getString(R.string.expired), 0);
        expired.setSubText(getString(R.string.tasks_that_couldnot_be_finished_within_a_deadline));

        StatusModel aborted = new StatusModel(getString(R.string.aborted), 0);
        aborted.setSubText(getString(R.string.tasks_that_were_aborted_by_assignee));

        statusList.add(inProgress);
        statusList.add(completed);
        statusList.add(expired);
        statusList.add(aborted);

        AdapterAssignedTasks adapterAssignedTasks = new AdapterAssignedTasks(getContext(), mGroupId, statusList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        // The adapter is attached only after the layout manager and divider are set, so the first
        // layout pass already uses them.
        recyclerView.setAdapter(adapterAssignedTasks);

        return view;
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }
}
