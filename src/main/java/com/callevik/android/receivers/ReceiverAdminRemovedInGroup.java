/*
 * Applies a notification that a group member lost the admin role, read from the "data" JSON. The
 * member's record is set to USER in memory, and the next step depends on whether that member is
 * the logged-in user. For the logged-in user, a notification from sync cleans up the local group
 * and raises a role-changed notification, while any other source starts a sync job. For another
 * member, a logged-in plain user removes them locally and a logged-in admin stores the new role.
 */
package com.callevik.android.receivers;

import android.content.Context;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventMemberStatusChanged;
import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.Jobs.SyncDataJob;
import com.callevik.android.apis.responses.models.ResponseRoleRevoked;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.types.Preferences;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.UUID;

public class ReceiverAdminRemovedInGroup {
    public static void processNotification(Bundle dataBundle, ObjectMapper objectMapper, Preferences preference) {
        Context applicationContext = ApplicationFile.getInstance();
        String notificationDataAsString = "";
        notificationDataAsString = dataBundle.getString("data");

        try {
            ResponseRoleRevoked roleRevokeObjectRes = ApplicationFile.getInstance().getObjectMapper().readValue(notificationDataAsString, ResponseRoleRevoked.class);

            if (roleRevokeObjectRes != null) {
                SPOrmliteHelper sqlHelper = SPOrmliteHelper.getInstance(applicationContext);
                ModelGroupMember groupMember = ORMQueries.getGroupMemberById(roleRevokeObjectRes.getGroupId(), roleRevokeObjectRes.getUserId());
                ModelGroupMember loggedInModelGroupUser = null;

                if (groupMember != null) {

                    // This changes only the in-memory object; the branches below decide whether it
                    // is saved, removed or dropped.
                    groupMember.setRole("USER");
                    loggedInModelGroupUser = ORMQueries.getGroupMemberById(roleRevokeObjectRes.getGroupId(), preference.getLoggedInUserId());
                    // If the logged-in user is not a local member of this group, only the final
                    // marking happens.
                    if (loggedInModelGroupUser != null) {
                        String loggedInUserRole = loggedInModelGroupUser.getRole();
                        if (preference.getLoggedInUserId().equals(groupMember.getUserId())) {
                            // Only a notification from sync is applied directly; any other starts
                            // SyncDataJob and writes nothing locally.
                            if (UtilitiesNotification.fromSync(dataBundle)) {
                                ModelGroup modelGroup = ORMQueries.getGroupById(groupMember.getGroupId());
                                // For a CLOSED group, members other than admins are deleted
                                // locally before this member's new role is written.
                                if (modelGroup.getType().equals("CLOSED")) {
                                    sqlHelper.deleteAllGroupMembersExceptAdmins(groupMember.getGroupId());
                                }
                                sqlHelper.updateGroupMemberRole(groupMember);
                                ORMQueries.deleteAdminOnlyForms(groupMember.getGroupId());
                                EventMemberStatusChanged memberStatusChanged = new EventMemberStatusChanged(modelGroup.getGroupId());
                                EventBus.getDefault().post(memberStatusChanged);
                                // The "from" entry holds the sending admin's id, whose member
                                // record is passed to the role-changed notification.
                                UUID notificationSentByadmin = UUID.fromString(dataBundle.getString("from"));

                                UtilitiesNotification.generateRoleChangedNotification(dataBundle, modelGroup, ORMQueries.getGroupMemberById(modelGroup.getGroupId(), notificationSentByadmin), groupMember);
                            } else
                                SyncDataJob.start();
                        } else {
                            // Here the other member is removed when the logged-in user is a plain
                            // USER, and kept with the USER role otherwise.
                            if (loggedInUserRole.equals("USER"))
                                sqlHelper.removeGroupMember(groupMember.getGroupId(), groupMember.getUserId());
                            else
                                sqlHelper.updateGroupMemberRole(groupMember);
                        }

                        // Posted after either branch once the logged-in member was found.
                        EventBus.getDefault().post(new EventRefreshGroupMemberList());
                    }
                }
                // Runs whenever the JSON parsed to an object, even if no matching member existed;
                // an IOException skips it.
                UtilitiesNotification.markAsProcessedForSyncNotification(dataBundle);


            }



        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
