/*
 * Removes a tag from a locally stored group, driven by a push payload that carries groupId and
 * tag. The group row is saved only when its list actually held the tag. Member-list screens are
 * told to refresh either way. The notification is marked processed both on success and on any
 * exception.
 */
package com.callevik.android.receivers;

import android.os.Bundle;
import android.util.Log;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.utils.LoggerUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class ReceiverTagDissociated {

    public static void processNotification(Bundle intent)
    {
        String data = (String)intent.get("data");
        Log.d("logCatNotification", data);
        try {
            HashMap<String, Object> dataMapForGroupUserGroups = ApplicationFile.getInstance().getObjectMapper().readValue(data, HashMap.class);
            String groupId = (String)dataMapForGroupUserGroups.get("groupId");
            String tag = (String)dataMapForGroupUserGroups.get("tag");

            // A malformed groupId makes UUID.fromString throw, which lands in the catch below.
            ModelGroup modelGroup = ORMQueries.getGroupById(UUID.fromString(groupId));
            ArrayList<String> list = modelGroup.getTags();
            // A null list or an absent tag leaves the row untouched. ArrayList.remove(Object)
            // drops only the first match, e.g. ["a","b"] minus "a" gives ["b"].
            if(list != null && list.contains(tag))
            {
                list.remove(tag);
                modelGroup.setTags(list);
                ORMQueries.getGroupDao().createOrUpdate(modelGroup);
            }
            // Sent even when nothing was removed.
            EventBus.getDefault().post(new EventRefreshGroupMemberList());
            UtilitiesNotification.markNotificationAsProcessed(intent);
        }
        catch(Exception e)
        {
            // Any failure still acknowledges the payload, matching the success path.
            UtilitiesNotification.markNotificationAsProcessed(intent);
            LoggerUtils.logException(e);
        }
    }
}
