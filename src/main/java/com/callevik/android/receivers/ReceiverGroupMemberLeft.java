/*
 * Removes a member who left a group. It parses userId and groupId, deletes the member through
 * SPOrmliteHelper.removeGroupMember and posts EventRefreshGroupMemberList. When the stored member
 * is the logged-in user and the group is stored, the group's tracker alarm is cancelled and its
 * trackers deleted. A MEMBER_LEFT notification follows for any member that was stored.
 */
package com.callevik.android.receivers;

import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.TrackerManager.TrackerUtilities;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesNotification;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

public class ReceiverGroupMemberLeft {

    public static void processNotification(final Bundle bundle) {
        ApplicationFile mainApplication = ApplicationFile.getInstance();
        String str = (String) bundle.get("data");

        try {
            HashMap<String, Object> dataHashMap = ApplicationFile.getInstance().getObjectMapper().readValue(str,
                    HashMap.class);
            // Both ids must be UUID strings; UUID.fromString throws on a missing or malformed
            // value, and that is not caught here.
            UUID userId = UUID.fromString((String) dataHashMap.get("userId"));
            UUID groupId = UUID.fromString((String) dataHashMap.get("groupId"));

            // The member is looked up before its row is removed, so its data is still there for
            // the notification. The notification and tracker cleanup run only if it was stored.
            ModelGroupMember modelGroupMember = ORMQueries.getGroupMemberById(groupId, userId);
            // Removal and the refresh event run even when no member row was found.
            SPOrmliteHelper.getInstance(mainApplication).removeGroupMember(groupId, userId);
            EventRefreshGroupMemberList eventRefreshGroupMemberList = new EventRefreshGroupMemberList();
            EventBus.getDefault().post(eventRefreshGroupMemberList);
            if (modelGroupMember != null) {
                ModelGroup modelGroup = ORMQueries.getGroupById(modelGroupMember.getGroupId());
                // Ids are compared as UUIDs, so tracker cleanup is limited to the case where the
                // leaving member is the logged-in user.
                if (modelGroup != null && modelGroupMember.getUserId().equals(ApplicationFile.getInstance().
                        getPreferences().getLoggedInUserId())) {
                    TrackerUtilities.cancelAlarm(modelGroup.getGroupId());
                    ORMQueries.deleteAllTrackers(modelGroup.getGroupId());
                }
                UtilitiesNotification.generateUserAddedOrRemovedNotification(bundle, modelGroupMember, "MEMBER_LEFT");
            }
            // Only a JSON parse failure is caught, and it leaves the notification unmarked.
            UtilitiesNotification.markNotificationAsProcessed(bundle);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
