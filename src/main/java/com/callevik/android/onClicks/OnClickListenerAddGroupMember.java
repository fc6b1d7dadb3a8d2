/*
 * Opens a searchable selection dialog that lists the user's friends when a control for adding a
 * group member is tapped. Each click builds a new SpinnerFragment and stores it in the activity's
 * public spinnerFragment field, replacing any earlier one. It fills the fragment through an
 * ArrayAdapter over the result of ORMQueries.getFriends and shows it with the activity's
 * FragmentManager under the tag spinnerFragment.
 */
package com.callevik.android.onClicks;

import android.app.FragmentManager;
import android.view.View;
import android.widget.ArrayAdapter;

import com.callevik.android.ActivityGroupMembers;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelGroup;

import java.util.ArrayList;

public class OnClickListenerAddGroupMember implements View.OnClickListener {

    ModelGroup modelGroup;
    ActivityGroupMembers activityGroupMembers;

    public OnClickListenerAddGroupMember(ModelGroup modelGroup, ActivityGroupMembers activityGroupMembers) {
        this.modelGroup = modelGroup;
        this.activityGroupMembers = activityGroupMembers;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = activityGroupMembers.getFragmentManager();
        activityGroupMembers.spinnerFragment = new SpinnerFragment();
        // The friends list is cast to a raw ArrayList. The simple_list_item_1 row shows each entry
        // through its toString.
        ArrayList frnds = (ArrayList) ORMQueries.getFriends();
        ArrayAdapter arrayAdapter=new ArrayAdapter(activityGroupMembers,android.R.layout.simple_list_item_1,frnds);

        activityGroupMembers.spinnerFragment.setArrayAdapter(arrayAdapter);
        activityGroupMembers.spinnerFragment.setIsSearchable(true);
        activityGroupMembers.spinnerFragment.setFragmentTitle("Select Member");
        activityGroupMembers. spinnerFragment.show(fm, "spinnerFragment");

    }
}
