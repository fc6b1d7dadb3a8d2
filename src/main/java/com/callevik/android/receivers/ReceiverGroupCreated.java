/*
 * Stores a group the user was added to. From a sync, the group JSON is read from the
 * "miscellaneous" extra. Otherwise only a JOINED_GROUP_AS_GUEST type is read from "data", and any
 * other type starts SyncDataJob instead. Each storing path saves the group with
 * saveCompleteGroupInfoWithLatestTimeStamp and posts EventRefreshGroupList. It also shows a
 * group-added notification unless the logged-in user created the group.
 */
package com.callevik.android.receivers;

import android.os.Bundle;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshGroupList;
import com.callevik.android.Jobs.SyncDataJob;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.types.Preferences;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;

public class ReceiverGroupCreated {


    public static void processNotification(Bundle bundle, ObjectMapper objectMapper, Preferences preferences) {
        ModelGroup modelGroup = null;
        String str = bundle.getString("data");
        Log.d("logCatNotification", "notification string:" + str);
        try {
            if (UtilitiesNotification.fromSync(bundle)) {
                String miscellaneousGroupInfoString = (String) bundle.get("miscellaneous");
                // A sync bundle without "miscellaneous" stores nothing but is still marked
                // processed below.
                if (miscellaneousGroupInfoString != null) {
                    modelGroup = ApplicationFile.getInstance().getObjectMapper().readValue(miscellaneousGroupInfoString, ModelGroup.class);
                    // The chats-left flag is cleared before saving, so the stored group carries
                    // false.
                    modelGroup.setChatsLeft(false);
                    ORMQueries.saveCompleteGroupInfoWithLatestTimeStamp(modelGroup);
                    EventBus.getDefault().post(new EventRefreshGroupList(modelGroup, true));
                    // createdBy is compared with equals, so the group must carry a creator.
                    if (!modelGroup.getCreatedBy().equals(preferences.getLoggedInUserId()))
                        UtilitiesNotification.generateGroupAddedNotification(bundle, modelGroup);
                }
                // Both storing paths mark with the sync-specific marker rather than
                // markNotificationAsProcessed.
                UtilitiesNotification.markAsProcessedForSyncNotification(bundle);
            } else {
                String type = (String) bundle.get("type");
                if (type.equals("JOINED_GROUP_AS_GUEST")) {
                    modelGroup = ApplicationFile.getInstance().getObjectMapper().readValue(str, ModelGroup.class);
                    modelGroup.setChatsLeft(false);
                    ORMQueries.saveCompleteGroupInfoWithLatestTimeStamp(modelGroup);
                    EventBus.getDefault().post(new EventRefreshGroupList(modelGroup, true));
                    if (!modelGroup.getCreatedBy().equals(preferences.getLoggedInUserId()))
                        UtilitiesNotification.generateGroupAddedNotification(bundle, modelGroup);
                    UtilitiesNotification.markAsProcessedForSyncNotification(bundle);
                } else {
                    // Other types are not marked here; the started sync job is left to fetch the
                    // group.
                    SyncDataJob.start();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
