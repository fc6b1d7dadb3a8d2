/*
 * Handles removal of a member from a group. When the member row exists, it is removed and
 * EventMemberRemoved and EventRefreshGroupMemberList are posted. If the removed member is the
 * logged-in user, the group's directories, tracker alarm, trackers and all remaining member rows
 * are deleted. Then the group's chat screen is finished, its notification is closed and a removal
 * message is shown. For any other member a MEMBER_REMOVED notification is generated instead.
 */
package com.callevik.android.receivers;

import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventMemberRemoved;
import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.TrackerManager.TrackerUtilities;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesNotification;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class ReceiverGroupMemberRemoved {

    public static void processNotification(final Bundle bundle) {
        ApplicationFile mainApplication = ApplicationFile.getInstance();
        EventBus eventBus = EventBus.getDefault();
        String str = bundle.getString("data");
        try {
            HashMap<String, Object> dataHashMap = ApplicationFile.getInstance().getObjectMapper().readValue(str,
                    HashMap.class);
            // String.valueOf turns a missing key into the text "null", which UUID.fromString
            // rejects with IllegalArgumentException; that is not caught here.
            UUID userId = UUID.fromString(String.valueOf(dataHashMap.get("userId")));
            UUID groupId = UUID.fromString(String.valueOf(dataHashMap.get("groupId")));
            // An unknown member causes no changes or events; only the sync marker below runs.
            ModelGroupMember modelGroupMember = ORMQueries.getGroupMemberByIdQuery(groupId, userId).queryForFirst();
            if (modelGroupMember != null) {
                SPOrmliteHelper.getInstance(mainApplication).removeGroupMember(groupId, userId);
                // Directories, the tracker alarm and trackers for the group are cleared when the
                // logged-in user was removed.
                if (modelGroupMember.getUserId().toString().equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId().toString())) {
                    ORMQueries.deleteAllDirectories(groupId);
                    TrackerUtilities.cancelAlarm(groupId);
                    ORMQueries.deleteAllTrackers(groupId);
                }
                EventRefreshGroupMemberList eventRefreshGroupMemberList = new EventRefreshGroupMemberList();
                // EventMemberRemoved is posted before the list refresh, so its subscribers run
                // first.
                eventBus.post(new EventMemberRemoved(groupId, userId));
                eventBus.post(eventRefreshGroupMemberList);

                // Ids are compared through their string forms, which match exactly when the UUIDs
                // are equal.
                if (modelGroupMember.getUserId().toString().equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId().toString())) { // user was removed
                    // Every member row of the group is deleted, not only the removed one, since
                    // the user no longer belongs to it.
                    ORMQueries.deleteAllGroupMembers(modelGroupMember.getGroupId());

                    // The group row itself is kept, so its name can still be read for the message.
                    ModelGroup modelGroup = ORMQueries.getGroupById(modelGroupMember.getGroupId());

                    if (modelGroup != null) {
                        String notificationMessage = "You have been removed from the group " + modelGroup.getName();

                        UtilitiesNotification.finishActivityChatScreen(modelGroup);

                        // The closed notification's id is the group id string passed through
                        // stringToBigInteger and cut by intValue to its low 32 bits. It matches
                        // only a notification posted under the same derived id.
                        UtilitiesNotification.closeNotificationWithId(UtilitiesApplication.stringToBigInteger(modelGroup.getGroupId().toString()).intValue());
                        // When the default locale language is "hi", a Hindi message naming the
                        // group is shown; every other locale gets the English text.
                        if (Locale.getDefault().getLanguage().equals("hi")) {
                            UtilitiesNotification.showNotification(bundle, "Group Chat", null, modelGroup.getName(), "आपको " + modelGroup.getName() + " समूह से हटा दिया गया है");
                        } else {
                            UtilitiesNotification.showNotification(bundle, "Group Chat", null, modelGroup.getName(), notificationMessage);
                        }
                    }
                } else { // another member was removed
                    UtilitiesNotification.generateUserAddedOrRemovedNotification(bundle, modelGroupMember, "MEMBER_REMOVED");
                }
            }
            // The success path, the unknown-member case and SQL failures all use the sync-specific
            // marker.
            UtilitiesNotification.markAsProcessedForSyncNotification(bundle);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            UtilitiesNotification.markAsProcessedForSyncNotification(bundle);
            e.printStackTrace();
        }
    }
}
