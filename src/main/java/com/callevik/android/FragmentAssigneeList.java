package com.callevik.android;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.utils.code.It;

import java.util.ArrayList;

/**
 * One tab of ActivityAssignee: the assignees of one master list, tapped to add or remove them from
 * the selection shared by every tab. A spinner shows while the tab's list is still being fetched.
 */
@SuppressLint("ValidFragment")
public class FragmentAssigneeList extends Fragment {

    private ActivityAssignee activityAssignee;
    private boolean isSyncing;
    private ArrayList<AssigneeList> assigneeList = new ArrayList<>();
    private ArrayList<AssigneeList> selectedList = new ArrayList<>();

    public FragmentAssigneeList() {
    }

    @SuppressLint("ValidFragment")
    public FragmentAssigneeList(ActivityAssignee activityAssignee, boolean isSyncing, ArrayList<AssigneeList> assigneeList, ArrayList<AssigneeList> selectedList) {
        this.activityAssignee = activityAssignee;
        this.isSyncing = isSyncing;
        this.assigneeList = assigneeList;
        this.selectedList = selectedList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        frameLayout.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A list fetched again replaces the entries, so the marks are taken from the shared
        // selection by user id.
        for (AssigneeList assignee : assigneeList) {
            boolean selected = false;
            for (int i = 0; i < selectedList.size(); i++) {
                AssigneeList selectedAssignee = selectedList.get(i);
                if (assignee == selectedAssignee || (It.isNotNull(assignee.getUserId()) && assignee.getUserId().equals(selectedAssignee.getUserId()))) {
                    // The shown entry takes the old one's place, so unticking it removes it.
                    selectedList.set(i, assignee);
                    selected = true;
                    break;
                }
            }
            assignee.setSelected(selected);
        }
        if (activityAssignee != null) {
            recyclerView.setAdapter(new AssigneeRecyclerViewAdapter(activityAssignee, assigneeList, selectedList));
        }

        if (isSyncing && It.isEmptyList(assigneeList)) {
            ProgressBar progressBar = new ProgressBar(inflater.getContext());
            frameLayout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return frameLayout;
    }
}
