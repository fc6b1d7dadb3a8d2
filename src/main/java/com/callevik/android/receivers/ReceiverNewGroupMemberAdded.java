/*
 * Handles a member-added notification. The member is parsed from the data field first. If that
 * member is the logged-in user, the group itself is taken care of: a notification from sync
 * carries the full group in "miscellaneous", which is saved with its latest timestamp and
 * announced. Otherwise a data sync job is started. For any other user the member is added once,
 * with refresh events and a user notification, through addMemberAndNotify.
 */
package com.callevik.android.receivers;

import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventMemberAdded;
import com.callevik.android.Events.EventRefreshGroupList;
import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.Jobs.SyncDataJob;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.types.Preferences;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;

public class ReceiverNewGroupMemberAdded {


    public static void processNotification (Bundle bundle , ObjectMapper objectMapper, Preferences preferences) {

        ApplicationFile.getInstance();
        String data =bundle.getString("data");

        ModelGroupMember member = null;
        try {
            member = ApplicationFile.getInstance().getObjectMapper().readValue(data, ModelGroupMember.class);

            /**
                when this message is for the logged in user, the group itself
                is saved (from sync) or a data sync is started
             **/
            if(ApplicationFile.getInstance().getPreferences().getLoggedInUserId().equals(member.getUserId())){
                // fromSync picks the path: the group is stored from the bundle now, or left to a
                // full sync.
                if(UtilitiesNotification.fromSync(bundle)) {
                    String miscellaneous = (String) bundle.get("miscellaneous");
                    ModelGroup group = ApplicationFile.getInstance().getObjectMapper().readValue(miscellaneous, ModelGroup.class);
                    ORMQueries.saveCompleteGroupInfoWithLatestTimeStamp( group);
                    EventBus.getDefault().post(new EventRefreshGroupList(group));
                    UtilitiesNotification.generateGroupAddedNotification(bundle, group);
                    UtilitiesNotification.markAsProcessedForSyncNotification( bundle);
                }else{
                    SyncDataJob.start();

                }

                // The logged-in user's own membership is never stored through addMemberAndNotify.
                return;
            }
            //add member to local database
            addMemberAndNotify(member ,bundle);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            // A database error marks the sync notification processed. A parse error only prints
            // the stack trace.
            UtilitiesNotification.markAsProcessedForSyncNotification(bundle);
            e.printStackTrace();
        }

    }

    /**
     * Adds the member only when the existence check finds no match, and only then posts the
     * refresh and member-added events and shows a notification. The bundle is marked processed in
     * both cases, so a duplicate delivery is consumed silently.
     */
    public static void addMemberAndNotify(ModelGroupMember member ,Bundle bundle) throws SQLException {
        /**
         * To make sure that we dont add same member twice , we check if the member exists .
         */
        if(!SPOrmliteHelper.getInstance().groupMemberExists(member)){

            member.save();
            EventBus.getDefault().post(new EventRefreshGroupMemberList());
            EventBus.getDefault().post(new EventMemberAdded(member.getGroupId() , member.getUserId()));
            UtilitiesNotification.generateUserAddedOrRemovedNotification(bundle, member, "MEMBER_ADDED");
        }
        UtilitiesNotification.markAsProcessedForSyncNotification( bundle);

    }

}
