/*
 * Turns an incoming one-to-one chat payload into stored ModelChat and ModelContact rows, then
 * hands off to notification display. A contact is built from the chat's sender fields when no
 * friend row exists, and a chat already stored under the same hash replaces the parsed one. The
 * chat's status, timestamps, phone format and unseen flag are adjusted before both rows are
 * upserted. The notification is marked processed before
 * updateContactCellInfoAndInitChatNotification runs; a parse failure leaves it unmarked.
 */
package com.callevik.android.receivers;

import android.os.Bundle;
import android.util.Log;

import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.ui.chat.ChatUtil;
import com.callevik.android.ui.chat.helper.CurrentChatScreenHelper;
import com.callevik.android.utils.code.It;

import java.io.IOException;
import java.sql.SQLException;
import java.util.UUID;

public class ReceiverUserChat {

    public static void processNotification(Bundle intent)
    {
        ApplicationFile.getInstance();
        String data = (String) intent.get("data");
        ModelChat chat;
        try {
            chat = ApplicationFile.getInstance().getObjectMapper().readValue(data, ModelChat.class);
            ModelContact contact = null;
            try {
                // A SQLException here is only printed and treated like a missing friend, so a new
                // contact is built below.
                contact = ORMQueries.getFriendByUserId(chat.getFromUserId());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // A new contact is typed COLLEAGUE and takes the chat's text and payload server
            // timestamp as its latest message; company and phone are set only when present.
            if (It.isNull(contact)) {
                contact = new ModelContact();
                contact.setUserId(chat.getFromUserId());
                contact.setLastReceivedMessage(chat.getText());
                contact.setLatestMessageTimeStamp(chat.getServerTimestamp());
                contact.setName(chat.getSenderName());
                contact.setType("COLLEAGUE");
                if (It.isNotEmpty(chat.getCompanyId())) {
                    contact.setCompanyId(UUID.fromString(chat.getCompanyId()));
                }
                if (It.isNotEmpty(chat.getSenderPhone())) {
                    contact.setPhone(chat.getSenderPhone());
                }

            }

            ModelChat existingChat = null;
            try {
                // The hash is normalised by parsing it as a UUID. A non-UUID hash throws
                // IllegalArgumentException, which is only logged and leaves existingChat null, so
                // the payload is treated as new.
                existingChat = ORMQueries.getChatWithHash(UUID.fromString(chat.getHash()).toString());
            }
            catch (IllegalArgumentException e) {
                Log.d("ModelChat", e.getLocalizedMessage());
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Re-delivery of a known message keeps the stored row and its original timestamps
            // instead of the incoming copy.
            if (It.isNotNull(existingChat)) {
                chat = existingChat;
            }


            if (It.isNull(existingChat) && It.isNotNull(chat)) {
                // A new chat gets both timestamps from the device clock, replacing the payload's
                // server timestamp; the contact built above has already copied the payload value.
                Long currentTimeInMillis = System.currentTimeMillis();
                chat.setLocalTimestamp(currentTimeInMillis);
                chat.setServerTimestamp(currentTimeInMillis);
            }
            // Status is forced to SENT for both new and existing rows.
            chat.setStatus("SENT");
            // The phone is replaced only when formatting returns a value; otherwise the raw number
            // is kept.
            String internationalNumber = UtilitiesApplication.getInternationalFormattedNumber(chat.getSenderPhone());
            if (internationalNumber != null) {
                chat.setSenderPhone(internationalNumber);
            }

            // A null sender counts as another user; this flag only feeds the notification step,
            // separately from the unseen decision below.
            Boolean isFromOtherUser = chat.getFromUserId() == null ||
                    !chat.getFromUserId().equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId());

            // A null sender always allows the notification; otherwise showing depends on
            // It.isFalse applied to canShowChatNotification. The chat is marked unseen only when
            // showing is allowed and isMyChat is false.
            boolean showNotification = chat.getFromUserId() == null
                    || !It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatNotification(null, chat.getFromUserId().toString()));
            if(showNotification && It.isFalse(ChatUtil.isMyChat(chat, ApplicationFile.getInstance().getPreferences().getLoggedInUserId())))
            {
                chat.setUnseen(true);
            }



            // The chat is written before the contact, and both are written before the notification
            // is marked processed.
            ORMQueries.upsertModelChat(chat);
            ORMQueries.upsertModelContact(contact);

            UtilitiesNotification.markNotificationAsProcessed(intent);
            UtilitiesNotification.updateContactCellInfoAndInitChatNotification(intent, chat, isFromOtherUser);

        } catch (IOException e) {
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            // A database failure during the upserts still marks the payload processed but skips
            // the notification display step.
            UtilitiesNotification.markNotificationAsProcessed(intent);
            e.printStackTrace();
        }

    }
}
