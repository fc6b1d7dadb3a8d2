/*
 * Returns the tapped contact to the screen that started ActivityAllContacts. It serializes the
 * contact to JSON under "infoContact", sets the SELECT_USER_RESULT_CODE result and finishes the
 * activity.
 */
package com.callevik.android.onItemClicks;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.ActivityAllContacts;
import com.callevik.android.ApplicationFile;
import com.callevik.android.types.AppConstants;

public class OnItemClickListenerContactList implements AdapterView.OnItemClickListener {

    ActivityAllContacts activityAllContacts;


    public OnItemClickListenerContactList(ActivityAllContacts activityAllContacts) {
        this.activityAllContacts = activityAllContacts;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        try {
            // The position indexes the activity's infoContacts directly, so that list must be in
            // the adapter's order.
            intent.putExtra("infoContact", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(activityAllContacts.infoContacts.get(position)));
        } catch (JsonProcessingException e) {
            // If serialization fails, the result is still set and the activity still finishes, so
            // the caller gets the result code without an "infoContact" extra.
            e.printStackTrace();
        }
        activityAllContacts.setResult(AppConstants.SELECT_USER_RESULT_CODE, intent);
        activityAllContacts.finish();
    }


}
