/*
 * Applies a group-image notification. The payload gives a url and a group id, and a locally stored
 * group gets the new image url, is saved, and an event is posted. Groups not stored locally are
 * skipped, and a database error from the lookup or save is thrown to the caller.
 */
package com.callevik.android.receivers;

import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventProfilePhotoChanged;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesNotification;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;

public class ReceiverNewGroupImage {

    public static void processNotification(Bundle bundle) throws SQLException {

        String data=(String) bundle.get("data");
        try {
            HashMap hashMap= ApplicationFile.getInstance().getObjectMapper().readValue(data,HashMap.class);

             String url=(String) hashMap.get("url");
             String groupId=(String) hashMap.get("groupId");

            ModelGroup modelGroup = ORMQueries.getGroupById(UUID.fromString(groupId));

            // If no group is stored locally, nothing is saved and no event is posted, but the
            // notification is still marked processed below.
            if(modelGroup!=null){
                modelGroup.setImageUrl(url);
                ORMQueries.getGroupDao().createOrUpdate(modelGroup);
                EventProfilePhotoChanged eventProfilePhotoChanged=new EventProfilePhotoChanged("GROUP",url,groupId );
                EventBus.getDefault().post(eventProfilePhotoChanged);

            }


        } catch (IOException e) {
            e.printStackTrace();
        }
        // This line also runs after a JSON parse failure, so a malformed payload is marked
        // processed too. A thrown SQLException skips it.
        UtilitiesNotification.markNotificationAsProcessed(bundle);

    }
}
