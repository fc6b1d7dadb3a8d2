/*
 * Decides whether an incoming push payload, held in a Bundle, should play a notification sound.
 * shouldPlaySound first returns false for a false message flag, a sync payload, the global mute
 * preference or a missing "type" extra. It then routes on the type string: group events parse the
 * JSON in the "data" extra for a groupId and ask playSoundForGroup; form-answer events turn its
 * "groupChat" entry into a ModelChat for playSoundForModelChat. Unknown types play sound, and any
 * exception while parsing gives silence.
 */
package com.callevik.android.notification;

import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.ui.chat.helper.CurrentChatScreenHelper;
import com.callevik.android.utils.code.It;

import java.util.HashMap;
import java.util.UUID;

/**
 * Holds only static helpers; the private constructor blocks instances.
 */
public class GenerateNotification {
    private GenerateNotification()
    {
    }

    /**
     * The checks run cheapest first, so the JSON in "data" is parsed only when no earlier rule has
     * already returned false.
     */
    private static boolean shouldPlaySound(Bundle extras, boolean messageFlag)
    {
        try {
            if (It.isFalse(messageFlag)) {
                return false;
            }
            if (UtilitiesNotification.fromSync(extras)) {
                return false;
            }
            // Preferences are null-checked first, so a missing preferences object does not count
            // as muted.
            if (It.isNotNull(ApplicationFile.getInstance().getPreferences())
                    && ApplicationFile.getInstance().getPreferences().isSoundMuteOfNotificationPref()) {
                return false;
            }
            String type = extras.getString("type");
            if (It.isNull(type)) {
                return false;
            }
            // The first three case groups parse "data" the same way. A missing "data" extra or a
            // missing "groupId" key makes the parse or UUID.fromString throw, which the catch
            // below turns into false.
            switch (type) {
                case "DIRECTORY_ADDED":
                case "MODULE_ADDED":
                case "MODULE_REMOVED":
                case "BULK_FORM_ARCHIVED":
                case "ENTITY_COMMENT_ADDED":
                case "MEDIA_ADDED":
                case "MEDIA_REMOVED":
                case "DIRECTORY_DELETED":
                    UUID groupId = UUID.fromString((String) ApplicationFile.getInstance().getObjectMapper()
                            .readValue(String.valueOf(extras.get("data")), HashMap.class)
                            .get("groupId"));
                    return playSoundForGroup(groupId);
                case "POLL_STOPPED":
                case "USER_CHAT":
                case "FORM_ADDED":
                case "FORM_EDITED":
                case "TRACKER_REMOVED":
                case "GROUP_CHAT_UPDATED":
                case "GROUP_CHAT_COMMENT":
                    UUID idOfGroup = UUID.fromString((String) ApplicationFile.getInstance().getObjectMapper()
                            .readValue(String.valueOf(extras.get("data")), HashMap.class)
                            .get("groupId"));
                    return playSoundForGroup(idOfGroup);
                case "GROUP_CHAT":
                    UUID groupIdMap = UUID.fromString((String) ApplicationFile.getInstance().getObjectMapper()
                            .readValue(String.valueOf(extras.get("data")), HashMap.class)
                            .get("groupId"));
                    return playSoundForGroup(groupIdMap);
                case "FORM_ANSWER_UPDATED":
                case "FORM_ANSWER_SUBMITTED":
                case "FORM_ANSWER_FORWARDED":
                    // Unlike the cases above, "data" is cast to String rather than converted. A
                    // non-string value throws ClassCastException and ends in the catch, which
                    // returns false.
                    HashMap<String, Object> modelMap = ApplicationFile.getInstance().getObjectMapper()
                            .readValue((String) extras.get("data"), HashMap.class);
                    ModelChat modelChat = ApplicationFile.getInstance().getObjectMapper()
                            .convertValue(modelMap.get("groupChat"), ModelChat.class);
                    return playSoundForModelChat(modelChat);
                // Any type not listed, for example a new server event, plays sound once the global
                // checks have passed.
                default:
                    return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false for a null chat or for one that does not report fromSelf as false. Otherwise a
     * chat with a groupId follows the group rules, and one without follows the one-to-one rules
     * keyed by the sender's user id.
     */
    private static boolean playSoundForModelChat(ModelChat modelChat)
    {
        if (modelChat == null) {
            return false;
        }
        if (!It.isFalse(modelChat.fromSelf())) {
            return false;
        }
        if (modelChat.getGroupId() != null) {
            return playSoundForGroup(modelChat.getGroupId());
        } else {
            return playSoundForOneToOneChat(modelChat.getFromUserId());
        }
    }

    private static boolean playSoundForGroup(UUID groupId)
    {
        // isChatScreen is true when the chat-screen helper refuses a chat notification for this
        // group id.
        boolean isChatScreen = It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatNotification(groupId.toString(), null));
        ModelGroup modelGroup = ORMQueries.getGroupById(groupId);
        // All three must hold: the group exists in the local database, its notifications are not
        // muted, and the helper allows a notification. For example, a muted group returns false
        // even when the helper allows it.
        return It.isNotNull(modelGroup) && It.isFalse(modelGroup.isNotificationMute()) && It.isFalse(isChatScreen);
    }

    private static boolean playSoundForOneToOneChat(UUID fromUserId)
    {
        // The double negation gives the helper's answer for this sender: sound only when a chat
        // notification may be shown for that user id.
        return It.isFalse(It.isFalse(CurrentChatScreenHelper.getInstance()
                .canShowChatNotification(null, fromUserId.toString())));
    }

}
