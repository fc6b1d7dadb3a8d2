/*
 * Copies a user's changed name to the local group member rows and the matching contact, after
 * deserializing the user object nested in the payload. An optional token in the same payload is
 * passed to setUserLoggedInWithToken before the names are updated. Member lists and group lists
 * each get a refresh event only when rows of theirs were updated. The notification is marked
 * processed even after a SQLException on the contact step.
 */
package com.callevik.android.receivers;

import android.os.Bundle;
import android.util.Log;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshGroupList;
import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelUser;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.utils.LoggerUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class ReceiverUserUpdated {

    public static void processNotification(Bundle intent)
    {
        String data = (String)intent.get("data");
        Log.d("logCatNotification", data);
        HashMap<String, Object> dataMapForGroupUserGroups = null;
        try {
            dataMapForGroupUserGroups = ApplicationFile.getInstance().getObjectMapper().readValue(data, HashMap.class);
        } catch (IOException e) {
            LoggerUtils.logException(e);
        }
        // convertValue maps the nested "user" object, already parsed into the map, onto ModelUser;
        // only its userId and name are used below.
        ModelUser modelUserUser = ApplicationFile.getInstance().getObjectMapper().convertValue(dataMapForGroupUserGroups.get("user"), ModelUser.class);
        String viewToken = (String) dataMapForGroupUserGroups.get("token");
        // A missing or empty token leaves the stored login untouched.
        if(!UtilitiesString.isNullOrEmpty(viewToken))
        {
            ApplicationFile.getInstance().getPreferences().setUserLoggedInWithToken(viewToken);
        }

        // Each member row for this user gets the new name through updateGroupMemberName, one call
        // per row; a null or empty list skips the refresh event.
        ArrayList<ModelGroupMember> memberArrayList = ORMQueries.getAllGroupMembersByUserId(modelUserUser.getUserId());
        if(memberArrayList != null && memberArrayList.size() > 0)
        {
            for(ModelGroupMember member : memberArrayList)
            {
                member.setUserName(modelUserUser.getName());
                SPOrmliteHelper.getInstance().updateGroupMemberName(member);
            }
            EventBus.getDefault().post(new EventRefreshGroupMemberList());
        }
        try {
            // A missing friend row is skipped; a SQLException is printed and processing continues
            // to the acknowledgement.
            ModelContact contact = ORMQueries.getFriendByUserId(modelUserUser.getUserId());
            if(contact != null)
            {
                contact.setName(modelUserUser.getName());
                contact.save();
                EventBus.getDefault().post(new EventRefreshGroupList());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        UtilitiesNotification.markNotificationAsProcessed(intent);
    }
}
