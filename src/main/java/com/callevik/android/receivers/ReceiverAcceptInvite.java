/*
 * Handles a notification that another user accepted a contact request. The "data" JSON is read
 * into a map, and its relatedUserId, relatedUserName and relatedUserPhone entries either promote
 * an existing contact to FRIEND or create a new FRIEND contact. The contact is then posted on the
 * EventBus. A system notification that opens the user and group list is built, but it is shown
 * only when the contact's user id matches the logged-in user. Finally the bundle is marked
 * processed.
 */
package com.callevik.android.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.callevik.android.ActivityAssociatedUserAndGroupList;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelContact;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesNotification;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;

public class ReceiverAcceptInvite

{
    public static void processNotification(Bundle dataBundle) {

        int notificationIdKey = 0;
        String jsonString = "";
        Context context = ApplicationFile.getInstance();
        // The builder is created first so that the content text can be added once the JSON has
        // been read.
        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, "Company");
        notificationCompatBuilder.setSmallIcon(R.drawable.ic_notification_icon);

        notificationCompatBuilder.setContentTitle("Contact Request Accepted");

        jsonString = (String) dataBundle.get("data");

        EventBus eventBus = EventBus.getDefault();
        try {


            HashMap acceptedInviteHashMap = ApplicationFile.getInstance().getObjectMapper().readValue(jsonString, HashMap.class);
            // Matches the "id" column against relatedUserId; a missing or malformed value makes
            // UUID.fromString throw an unchecked exception, which neither catch clause handles.
            ModelContact contact = SPOrmliteHelper.getInstance(context).getDaoContact().queryBuilder()
                    .where()
                    .eq("id", UUID.fromString((String) acceptedInviteHashMap.get("relatedUserId")))
                    .queryForFirst();
            notificationCompatBuilder.setContentText(acceptedInviteHashMap.get("relatedUserName") + " and you are now friends");
            if (contact != null) {
                // A contact of any other type is switched to FRIEND and renamed; one that is
                // already FRIEND is left unchanged.
                if (!contact.getType().equals("FRIEND")) {
                    contact.setType("FRIEND");
                    contact.setName((String) acceptedInviteHashMap.get("relatedUserName"));
                    SPOrmliteHelper.getInstance(context).getDaoContact().update(contact);
                }
            } else {
                // With no local match, a new contact is built with userId set, the current time as
                // its latest message time, and type FRIEND.
                contact = new ModelContact();
                contact.setUserId(UUID.fromString((String) acceptedInviteHashMap.get("relatedUserId")));

                String internationalFormatNumber = UtilitiesApplication.getInternationalFormattedNumber((String)acceptedInviteHashMap.get("relatedUserPhone"));
                // The phone is set only when the formatter returns a non-null international form.
                if(internationalFormatNumber != null){
                    contact.setPhone(internationalFormatNumber);
                }

                contact.setName((String) acceptedInviteHashMap.get("relatedUserName"));
                contact.setType("FRIEND");
                contact.setLatestMessageTimeStamp(System.currentTimeMillis());
                SPOrmliteHelper.getInstance(context).getDaoContact().create(contact);
            }

            // Posted whether the contact was updated, created or left unchanged.
            eventBus.post(contact);

            // Masking to the low 28 bits keeps the int cast non-negative, so any time maps into
            // 0..268435455; the result is used as the PendingIntent request code.
            notificationIdKey = (int) (System.currentTimeMillis() & 0xfffffff);

            Intent notificationIntent = new Intent(context, ActivityAssociatedUserAndGroupList.class);
            notificationIntent.putExtra("BUNDLE_KEY_NEW_FRIEND", "BUNDLE_KEY_NEW_FRIEND");
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // Adds the activity's declared parent chain, so pressing back from the list goes up
            // through its parents.
            stackBuilder.addNextIntentWithParentStack(notificationIntent);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent that matches
            // this request code.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(
                    notificationIdKey, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationCompatBuilder.setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = notificationCompatBuilder.build();
            // Assigning the flags replaces any the builder set: auto-cancel dismisses on tap, and
            // insistent repeats the sound until the user responds.
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;

            // When the ids differ, the contact is still saved and posted, but no notification
            // appears.
            if (contact.getUserId().equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId())) {
                // The fixed id 1 means a later accept notification replaces one that is still
                // showing.
                notificationManager.notify(1, notification);
            }
            UtilitiesNotification.markNotificationAsProcessed(dataBundle);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            UtilitiesNotification.markNotificationAsProcessed(dataBundle);
            e.printStackTrace();
        }
    }
}
