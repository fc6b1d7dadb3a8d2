/*
 * Deletes a media row by the "mediaId" in the notification data and posts EventRefreshDirectory
 * for its "directoryId" so directory views reload. An SQL failure still marks the notification
 * processed. Any other exception, including a JSON parse failure, is only printed and leaves it
 * unmarked.
 */
package com.callevik.android.receivers;

import android.os.Bundle;
import android.util.Log;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshDirectory;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.tools.UtilitiesNotification;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.HashMap;

public class ReceiverMediaRemoved {

    public static void processNotification(Bundle bundle) {
        String str = (String) bundle.get("data");
        Log.d("logCatNotification", str);
        try {
            HashMap<String, Object> dataHashMap = ApplicationFile.getInstance().getObjectMapper().readValue(str,
                    HashMap.class);
            String mediaId = (String) dataHashMap.get("mediaId");
            String directoryId = (String) dataHashMap.get("directoryId");
            // The id is passed as the raw string from the payload; a missing id is passed as null.
            SPOrmliteHelper.getInstance().getMediaDao().deleteById(mediaId);
            EventRefreshDirectory eventRefreshDirectory = new EventRefreshDirectory(directoryId);
            EventBus.getDefault().post(eventRefreshDirectory);
            UtilitiesNotification.markNotificationAsProcessed(bundle);
        } catch (SQLException e) {
            UtilitiesNotification.markNotificationAsProcessed(bundle);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
