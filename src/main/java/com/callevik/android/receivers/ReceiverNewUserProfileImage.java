/*
 * Applies a user-profile-image notification. It parses the url and user id, and if the user is a
 * stored friend it updates that contact's image url and posts a change event. The notification is
 * marked processed only when the whole try block succeeds.
 */
package com.callevik.android.receivers;

import android.os.Bundle;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventProfilePhotoChanged;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelContact;
import com.callevik.android.tools.UtilitiesNotification;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;

public class ReceiverNewUserProfileImage {


    public static void processNotification (Bundle bundle) {

        try {
            String data = (String) bundle.get("data");
            HashMap hashMap = ApplicationFile.getInstance().getObjectMapper().readValue(data,HashMap.class);

            String url = (String) hashMap.get("url");
            String userId=(String) hashMap.get("userId");

            // UUID.fromString needs a well-formed id string here.
            ModelContact modelContact =ORMQueries.getFriendByUserId(UUID.fromString(userId));

            // A user not stored as a friend is ignored, and the notification is still marked
            // processed.
            if(modelContact!=null){
                modelContact.setImageUrl(url);
                EventProfilePhotoChanged eventProfilePhotoChanged=new EventProfilePhotoChanged("user",url, userId);
                // The event is built before the update but posted only after the update succeeds.
                ORMQueries.getModelContactDao().update(modelContact);
                EventBus.getDefault().post(eventProfilePhotoChanged);

            }

            UtilitiesNotification.markNotificationAsProcessed(bundle);

        }catch (SQLException e) {
            Log.e("logCatNotification", "notification of type "+bundle.getString("type")+"failed to process");
            e.printStackTrace();

        }catch (JsonParseException e){
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
