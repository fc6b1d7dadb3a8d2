/*
 * Screen for the tasks of one status in one group. It reads the "groupId" and JSON "taskStatus"
 * extras and sets the toolbar title from the status. It then loads the group and the logged-in
 * user's membership from the local database and places an AssignedTaskListFragment in
 * R.id.frameLayout. Its TimeLineActivityInterface methods return null for the pager adapter and
 * tab layout and do nothing for the filter button.
 */
package com.callevik.android;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.callevik.android.adapters.AdapterChatListViewPager;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.StatusModel;
import com.callevik.android.ui.chat.TimeLineActivityInterface;

import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nullable;

public class ChatStatusActivity extends CallevikActivity implements TimeLineActivityInterface {

    UUID mGroupId;

    StatusModel statusModel;

    @Override
    protected void inject(ActivityComponent injector) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_status);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before the title lines, because it sets statusModel and mGroupId.
        getDataUsingIntent();
        String title = statusModel.getTitle();
        // A status titled "Aborted" is shown as "Declined"; any other title is used unchanged.
        if(statusModel.getTitle().equals("Aborted")){
            title = "Declined";
        }
        getSupportActionBar().setTitle(title);
        ModelGroup modelGroup = ORMQueries.getGroupById(mGroupId);
        // Membership is looked up by this group's id and the logged-in user id from preferences.
        ModelGroupMember modelGroupMember = ORMQueries.getGroupMemberById(mGroupId, ApplicationFile.getInstance().getPreferences().getLoggedInUserId());

        AssignedTaskListFragment assignedTaskListFragment = AssignedTaskListFragment.newInstance(modelGroup,mGroupId,modelGroupMember,statusModel);
        // replace swaps out any fragment already in the frame, so only one task list is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, assignedTaskListFragment, "").commit();



    }

    private void getDataUsingIntent() {

        // A JSON parse failure is only printed and leaves statusModel unset. UUID.fromString needs
        // the standard hyphenated form.
        String groupId = getIntent().getStringExtra("groupId");
        String statusModelString = getIntent().getStringExtra("taskStatus");

        try {
            statusModel = ApplicationFile.getInstance().getObjectMapper().readValue(statusModelString,StatusModel.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mGroupId = UUID.fromString(groupId);
    }

    @Nullable
    @Override
    public AdapterChatListViewPager getAdapterChatListViewPager() {
        return null;
    }

    @Nullable
    @Override
    public SlidingTabLayout getSlidingTabLayout() {
        return null;
    }

    @Override
    public void setFilterButtonVisiblityInToolbar(boolean visibility) {

    }


}
