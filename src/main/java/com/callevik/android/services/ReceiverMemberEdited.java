/*
 * Applies a group member's alias change from a server notification. It parses userId, groupId and
 * alias from the "data" JSON, updates the matching local member's alias, and marks the
 * notification processed.
 */
package com.callevik.android.services;

import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesNotification;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

public class ReceiverMemberEdited {
	
	public static void processNotification(Bundle messageBundle){
		
		String dataJson = (String) messageBundle.get("data");
		
		HashMap<String, String> jsonMap = null;
		
		try {
			jsonMap = ApplicationFile.getInstance().getObjectMapper().readValue(dataJson, HashMap.class);
			// A missing or malformed id makes UUID.fromString throw, and that exception is not an
			// IOException, so this catch does not handle it.
			UUID userId = UUID.fromString(jsonMap.get("userId"));
			UUID groupId = UUID.fromString(jsonMap.get("groupId"));
			String alias = jsonMap.get("alias");
			ModelGroupMember groupMember = ORMQueries.getGroupMemberById(groupId, userId);
			// A member not stored locally is skipped, but the notification is still marked
			// processed.
			if(groupMember != null){
				// The object's alias is set as well as the single "alias" column being updated, so
				// both hold the new value.
				groupMember.setAlias(alias);
				ORMQueries.updateGroupMemberField(groupMember,"alias", alias);
			}
			
			// Updating notification id as processed.
			UtilitiesNotification.markNotificationAsProcessed(messageBundle);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
