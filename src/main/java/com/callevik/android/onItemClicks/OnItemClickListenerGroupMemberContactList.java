/*
 * Sends the tapped contact back from ActivityGroupMemberToAddList. It writes the contact as JSON
 * under "infoContact", sets RESULT_OK and finishes, so the screen that started it receives the
 * contact in its activity result.
 */
package com.callevik.android.onItemClicks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.ActivityGroupMemberToAddList;
import com.callevik.android.ApplicationFile;

public class OnItemClickListenerGroupMemberContactList implements AdapterView.OnItemClickListener {
    ActivityGroupMemberToAddList activityGroupMemberToAddList;

    public OnItemClickListenerGroupMemberContactList(ActivityGroupMemberToAddList activityGroupMemberToAddList) {
        this.activityGroupMemberToAddList = activityGroupMemberToAddList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        try {
            // The position is used as an index into the activity's infoContacts, which must match
            // the order of the list rows.
            intent.putExtra("infoContact", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(activityGroupMemberToAddList.infoContacts.get(position)));
        } catch (JsonProcessingException e) {
            // A serialization failure is only logged, and the RESULT_OK below is still sent,
            // without the extra.
            e.printStackTrace();
        }
        activityGroupMemberToAddList.setResult(Activity.RESULT_OK, intent);
        activityGroupMemberToAddList.finish();
    }
}
