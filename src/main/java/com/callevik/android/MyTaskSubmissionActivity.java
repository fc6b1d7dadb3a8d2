/*
 * Shows one task's submissions as four fixed status rows and lets the user open that task for
 * editing. onCreate calls getDataUsingIntent to read the task (as JSON) and the group id from the
 * intent. It then builds the four StatusModel rows and passes them, with the group id and the
 * task, to AdapterMyTaskSubmission. The edit button is bound through ButterKnife and calls
 * editTask. editTask reloads the task from the local database by id before opening the edit
 * screen, so the editor gets the stored record rather than the intent copy.
 */
package com.callevik.android;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.dto.ModelTask;
import com.callevik.android.models.StatusModel;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.EmptyRecyclerView;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

public class MyTaskSubmissionActivity extends CallevikActivity {

    EmptyRecyclerView emptyRecyclerView;
    UUID mGroupId;
    /**
     * Parsed from the "myCreatedTask" extra; it stays null if that extra is absent or Jackson
     * cannot read it, and then the title is not set and editTask does nothing.
     */
    ModelTask modelTask;

    @BindView(R.id.editTaskButton)
    FloatingActionButton editTaskButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task_submission);
        emptyRecyclerView = findViewById(R.id.empty_recycler_view);
        // Binding has to follow setContentView so that editTaskButton can be found in the inflated
        // layout and wired to editTask.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before the title and adapter setup, because both of them read modelTask and
        // mGroupId.
        getDataUsingIntent();
        if (modelTask != null) {
            getSupportActionBar().setTitle(modelTask.getName());
        }

        // The order in which the rows are added below is the row order the adapter receives: in
        // progress, completed, expired, aborted.
        ArrayList<StatusModel> statusModels = new ArrayList<>();

        StatusModel ongoing = new StatusModel(getString(R.string.in_progress_pending), 0); //In Progress/Pending
        ongoing.setSubText(getString(R.string.tasks_that_are_still_to_be_completed));
        StatusModel completed = new StatusModel(getString(R.string.completed), 0);
        completed.setSubText(getString(R.string.tasks_that_are_successfully_completed));
        StatusModel expired = new StatusModel(getString(R.string.expired), 0);
        expired.setSubText(getString(R.string.tasks_that_couldnot_be_finished_within_a_deadline));
        StatusModel aborted = new StatusModel(getString(R.string.aborted), 0);
        aborted.setSubText(getString(R.string.tasks_that_were_aborted_by_assignee));
        statusModels.add(ongoing);
        statusModels.add(completed);
        statusModels.add(expired);
        statusModels.add(aborted);

        AdapterMyTaskSubmission adapterMyTaskSubmission = new AdapterMyTaskSubmission(this, mGroupId, statusModels, modelTask);

        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyRecyclerView.addItemDecoration(new DividerItemDecoration(emptyRecyclerView.getContext(), DividerItemDecoration.VERTICAL));
        emptyRecyclerView.setAdapter(adapterMyTaskSubmission);

    }

    @OnClick(R.id.editTaskButton)
    public void editTask() {
        // Without a task there is no id to look up, so the click is ignored.
        if (modelTask == null) {
            return;
        }
        try {
            // A SQLException only prints a stack trace, and the edit screen is not opened.
            ModelTask modelTaskById = ORMQueries.getTaskWithId(modelTask.getTaskId());
            CreateTaskActivity.openEditTaskActivity(this, modelTaskById);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both extras are optional, and each one is handled on its own. A parse failure of the task
     * JSON is printed and leaves modelTask null.
     */
    private void getDataUsingIntent() {
        String groupId = getIntent().getStringExtra("groupId");
        String myCreatedTask = getIntent().getStringExtra("myCreatedTask");
        if (It.isNotNull(myCreatedTask)) {
            try {
                modelTask = ApplicationFile.getInstance().getObjectMapper().readValue(myCreatedTask, ModelTask.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (It.isNotNull(groupId)) {
            // UUID.fromString throws IllegalArgumentException on a malformed string, and nothing
            // here catches it.
            mGroupId = UUID.fromString(groupId);
        }
    }

    /**
     * The body is empty, so the component injects no fields into this activity.
     */
    @Override
    protected void inject(ActivityComponent activityComponent) {

    }
}
