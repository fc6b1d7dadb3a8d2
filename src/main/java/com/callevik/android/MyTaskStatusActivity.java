/*
 * Lists the task instances for one task status in a group. It reads a group id and a JSON status
 * and task from the intent extras, puts the status title in the toolbar, and looks up the
 * logged-in user's membership in that group. It then places a CreatedTaskInstancesListFragment
 * built from those values into the frame layout. The TimeLineActivityInterface members return null
 * or do nothing here.
 */
package com.callevik.android;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.callevik.android.adapters.AdapterChatListViewPager;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.dto.ModelTask;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.StatusModel;
import com.callevik.android.ui.chat.CreatedTaskInstancesListFragment;
import com.callevik.android.ui.chat.TimeLineActivityInterface;
import com.callevik.android.utils.code.It;

import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nullable;

public class MyTaskStatusActivity extends CallevikActivity implements TimeLineActivityInterface {


    /**
     * Stays null when the "groupId" extra is absent. Both the member lookup and the fragment still
     * receive it.
     */
    UUID mGroupId;
    StatusModel statusModel;
    /**
     * May stay null; only statusModel is required to stay on this screen.
     */
    ModelTask modelTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task_status);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // get data using intent
        getDataUsingIntent();
        // Without a readable "taskStatus" extra there is no status to list, so the screen closes.
        if (statusModel == null) {
            finish();
            return;
        }

        // title
        String title = statusModel.getTitle();

        String titleToDisplay;
        // A status titled "Aborted" is shown as "Declined"; any other title is shown unchanged.
        if (statusModel.getTitle().equals("Aborted")){
            titleToDisplay = "Declined";
        } else {
            titleToDisplay = title;
        }

        // title set
        getSupportActionBar().setTitle(titleToDisplay);

        // logged-in user's membership in the group
        ModelGroupMember modelGroupMember = ORMQueries.getGroupMemberById(mGroupId, ApplicationFile.getInstance().getPreferences().getLoggedInUserId());

        CreatedTaskInstancesListFragment createdTaskInstancesListFragment = CreatedTaskInstancesListFragment.newInstance(mGroupId, modelGroupMember, modelTask, statusModel);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, createdTaskInstancesListFragment, "")
                .commit();
    }

    /**
     * Each extra is optional. The two JSON parses share one try block, so if "taskStatus" parses
     * but "myTaskCreated" throws, statusModel is kept and modelTask stays null. If "taskStatus"
     * throws, the task is not parsed at all.
     */
    private void getDataUsingIntent() {
        String taskStatus, myTaskCreated, groupId;
        groupId = getIntent().getStringExtra("groupId");
        taskStatus = getIntent().getStringExtra("taskStatus");
        myTaskCreated = getIntent().getStringExtra("myTaskCreated");
        try {

            if (It.isNotNull(taskStatus)){
                statusModel = ApplicationFile.getInstance().getObjectMapper().readValue(taskStatus, StatusModel.class);
            }

            if (It.isNotNull(myTaskCreated)){
                modelTask = ApplicationFile.getInstance().getObjectMapper().readValue(myTaskCreated, ModelTask.class);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (It.isNotNull(groupId)){
            // UUID.fromString throws IllegalArgumentException for a malformed id, and nothing here
            // catches it.
            mGroupId = UUID.fromString(groupId);
        }
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {

    }

    @Override
    @Nullable
    public AdapterChatListViewPager getAdapterChatListViewPager() {
        // This screen has no view pager or sliding tabs. Both getters return null, and
        // setFilterButtonVisiblityInToolbar ignores its argument.
        return null;
    }

    @Override
    @Nullable
    public SlidingTabLayout getSlidingTabLayout() {
        return null;
    }

    @Override
    public void setFilterButtonVisiblityInToolbar(boolean isVisible) {

    }
}
