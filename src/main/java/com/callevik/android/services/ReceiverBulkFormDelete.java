/*
 * Deletes locally stored forms named by a server notification. The bundle's "data" string is
 * parsed as JSON into a map holding a groupId and a formIds list. Each form id is looked up within
 * that group and deleted if present, and the notification is then marked processed.
 */
package com.callevik.android.services;

import android.os.Bundle;
import android.util.Log;

import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelForm;
import com.callevik.android.tools.UtilitiesNotification;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class ReceiverBulkFormDelete {

    /**
     * Method to handle notification to delete forms.
     */
    public static void processNotification(Bundle messageBundle){

        // The "data" extra is expected to be a JSON string, and it is logged before parsing.
        String dataJson = (String) messageBundle.get("data");

        Log.d("logCatNotification", dataJson);

        HashMap<String, Object> jsonMap = null;

        try {
            jsonMap = ApplicationFile.getInstance().getObjectMapper().readValue(dataJson, HashMap.class);
            String groupIdString = (String) jsonMap.get("groupId");
            ArrayList<String> formIdStringList = (ArrayList<String>)jsonMap.get("formIds");

            UUID groupId = UUID.fromString(groupIdString);
            for(String formIdString: formIdStringList){
                UUID formId = UUID.fromString(formIdString);
                ModelForm form = ORMQueries.getFormsWithId(groupId, formId);
                // Ids with no matching local form are skipped silently, so a repeated notification
                // deletes nothing further.
                if(form != null){
                    form.delete();
                }
            }
            // An IOException from parsing is only logged, and this line is then skipped, leaving
            // the notification unmarked.
            UtilitiesNotification.markNotificationAsProcessed(messageBundle);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
