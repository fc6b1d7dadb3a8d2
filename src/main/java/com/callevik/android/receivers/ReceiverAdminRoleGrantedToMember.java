/*
 * Applies a notification that a group member was made admin, read from the "data" JSON as a member
 * record. If the member or the group is unknown locally, the bundle is only marked processed. If
 * the promoted member is the logged-in user and the notification came from sync, the local member
 * list is replaced with the group sent in "miscellaneous", then events and a role-changed
 * notification follow; from any other source a sync job starts instead. For another member, the
 * role is updated or the member is inserted, and the member list is refreshed.
 */
package com.callevik.android.receivers;

import android.content.Context;
import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventMemberStatusChanged;
import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.Jobs.SyncDataJob;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesNotification;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.UUID;

public class ReceiverAdminRoleGrantedToMember {
    public static void processNotification(Bundle dataBundle) {
            Context applicationContext = ApplicationFile.getInstance();
            String notificationDataAsString = "";
            notificationDataAsString = dataBundle.getString("data");

            try {
                ModelGroupMember modelGroupMemberRes = ApplicationFile.getInstance().getObjectMapper().readValue(notificationDataAsString, ModelGroupMember.class);

                // A member with no local record is not applied; its notification is still marked
                // processed.
                if (!ORMQueries.groupMemberExists(modelGroupMemberRes)) {
                    UtilitiesNotification.markAsProcessedForSyncNotification(dataBundle);
                    return;
                }
                SPOrmliteHelper sqlHelper = SPOrmliteHelper.getInstance(applicationContext);

                ModelGroup group = ORMQueries.getGroupByIdQuery(applicationContext, modelGroupMemberRes.getGroupId()).queryForFirst();

                if (group != null) {
                    if (ApplicationFile.getInstance().getPreferences().getLoggedInUserId().equals(modelGroupMemberRes.getUserId())) {
                        // Only a notification from sync is applied directly; any other starts
                        // SyncDataJob.
                        if (UtilitiesNotification.fromSync(dataBundle)) {
                            // All local members are deleted first, so the local list holds only
                            // what saveCompleteGroupInfo writes back from the "miscellaneous"
                            // group.
                            sqlHelper.deleteAllGroupMembers(modelGroupMemberRes.getGroupId());
                            String miscellaneousData = (String) dataBundle.get("miscellaneous");
                            ModelGroup modelGroupLocal = ApplicationFile.getInstance().getObjectMapper().readValue(miscellaneousData, ModelGroup.class);

                            ORMQueries.saveCompleteGroupInfo(modelGroupLocal, true, true);
                            EventMemberStatusChanged memberStatusChanged = new EventMemberStatusChanged(group.getGroupId());
                            EventBus.getDefault().post(memberStatusChanged);
                            EventBus.getDefault().post(new EventRefreshGroupMemberList());
                            // The "from" entry holds the sending admin's id, whose member record
                            // is passed to the role-changed notification.
                            UUID notificationSentByadmin = UUID.fromString(dataBundle.getString("from"));

                            UtilitiesNotification.generateRoleChangedNotification(dataBundle, group, ORMQueries.getGroupMemberById(group.getGroupId(), notificationSentByadmin), modelGroupMemberRes);
                        } else
                            SyncDataJob.start();
                    } else {
                        // For another member, the record is stored through updateUserRole, which
                        // updates the row or inserts it.
                        updateUserRole(applicationContext, modelGroupMemberRes);
                        EventBus.getDefault().post(new EventRefreshGroupMemberList());
                    }


                }
                // Also reached when the group is absent locally, so that notification is still
                // marked processed.
                UtilitiesNotification.markAsProcessedForSyncNotification(dataBundle);


            } catch (IOException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                UtilitiesNotification.markAsProcessedForSyncNotification(dataBundle);
                e.printStackTrace();
            }
        }

    /**
     * Updates the stored role when the member row exists and otherwise inserts the member; an
     * insert failure is only printed.
     */
    private static void updateUserRole(Context applicationContext, ModelGroupMember modelGroupMember){
        SPOrmliteHelper sqlHelper = SPOrmliteHelper.getInstance(applicationContext);
        if (sqlHelper.groupMemberExists(modelGroupMember)) {
            sqlHelper.updateGroupMemberRole(modelGroupMember);
        }
        else {
            try {
                sqlHelper.getGroupMemberDao().create(modelGroupMember);
            } catch (SQLException exception) {
                exception.printStackTrace();
            }
        }
    }
}
