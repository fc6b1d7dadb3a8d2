/*
 * Shows the created tasks of one group in a list, taking the group id from the fragment arguments.
 * onCreate copies the ids out of the arguments, and onCreateView loads the group's tasks through
 * ORMQueries and binds them to the adapter. refreshList then reloads the same allTask list on each
 * resume and on each EventUpdateTask posted while the fragment is started. The floating button
 * opens CreateTaskActivity for the same group. In the queries here only mGroupId is used, so with
 * no group id the list stays empty.
 */
package com.callevik.android.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callevik.android.CreateTaskActivity;
import com.callevik.android.Events.EventUpdateTask;
import com.callevik.android.R;
import com.callevik.android.adapters.AdapterMyCreatedTask;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.dto.ModelTask;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.EmptyRecyclerView;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

public class MyCreatedTaskFragment extends BaseFragment {
    EmptyRecyclerView emptyRecyclerView;
    AdapterMyCreatedTask adapterMyCreatedTask;
    /**
     * The adapter is created from this list in onCreateView. After that, refreshList clears and
     * refills this same object instead of assigning a new one.
     */
    ArrayList<ModelTask> allTask = new ArrayList<>();
    FloatingActionButton mFab;

    private UUID mChatId;
    private UUID mGroupId;
    private UUID contactId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        // With no arguments every id stays null, so no query runs later and the list remains
        // empty.
        if (extras == null) {
            showToastLongDuration("Incomplete Information");
            return;
        }
        // A value that is not a UUID throws ClassCastException here. Ids read before it keep their
        // values, and the rest stay null.
        try {
            mGroupId = (UUID) extras.getSerializable("groupId");
            contactId = (UUID) extras.getSerializable("contactId");
            mChatId = (UUID) extras.getSerializable("chatId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * EventBus finds this handler by its name and calls it on the main thread. It is called only
     * between the register in onStart and the unregister in onStop.
     */
    public void onEventMainThread(EventUpdateTask event) {
        refreshList();
    }

    private void refreshList() {
        if (It.isNotNull(mGroupId)) {
            try {
                // The list is cleared before the query so that repeated refreshes do not append
                // duplicates. If the query throws, the list is left empty.
                allTask.clear();

                ArrayList<ModelTask> rept_amcl = (ArrayList<ModelTask>) ORMQueries.getAllMyCreatedTasksUsingGroupId(mGroupId);
                allTask.addAll(rept_amcl);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // This runs even when mGroupId is null or the query failed. It needs the adapter from
        // onCreateView, which runs before onStart registers for events and before onResume.
        adapterMyCreatedTask.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycreated_task, container, false);
        emptyRecyclerView = view.findViewById(R.id.empty_recycler_view);
        mFab = view.findViewById(R.id.fab);
        if (It.isNotNull(mGroupId)) {
            try {
                // The query result replaces allTask, so the adapter built below gets this list
                // object.
                allTask = (ArrayList<ModelTask>) ORMQueries.getAllMyCreatedTasksUsingGroupId(mGroupId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        adapterMyCreatedTask = new AdapterMyCreatedTask(getContext(), mGroupId, allTask);
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyRecyclerView.addItemDecoration(new DividerItemDecoration(emptyRecyclerView.getContext(), DividerItemDecoration.VERTICAL));
        emptyRecyclerView.setAdapter(adapterMyCreatedTask);
        emptyRecyclerView.setEmptyViewWithWithTitleAndSubTextAndImage(R.string.empty_task_conversation, R.drawable.ic_group_9535, R.string.empty_string);
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mGroupId is passed as it is, which is null when the fragment had no arguments.
                CreateTaskActivity.openTaskActivity(getActivity(), mGroupId);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        emptyRecyclerView.checkIfEmpty();
        // The list reloads from the database on every resume, so tasks saved while another screen
        // was in front show up on return.
        refreshList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // After stop, update events are not received until onStart registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void inject(FragmentComponent buildComponent) {

    }
}
