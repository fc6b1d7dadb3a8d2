/*
 * Handles a contact-request notification. It builds a contact from relatedUserId, relatedUserPhone
 * and relatedUserName, stores it with type INVITE_EXISTS, posts the contact on the event bus and
 * shows a system notification. Tapping the notification opens the invitations screen over its
 * parent stack. A database failure marks the notification processed; a parse failure does not.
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

import com.callevik.android.ActivityInvitations;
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

public class ReceiverNewInvite {


    public static void processNotification(Bundle bundle){



        // The builder is created before parsing so the content text can be set once the name is
        // known.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ApplicationFile.getInstance(), "Company");
        mBuilder.setSmallIcon(R.drawable.ic_notification_icon);
        mBuilder.setContentTitle("New Contact Request");

        ModelContact modelContact;


            String data =(String) bundle.get("data");
            try {
                    HashMap hashMap = ApplicationFile.getInstance().getObjectMapper().readValue(data, HashMap.class);
                    modelContact = new ModelContact();
                    UUID userId=UUID.fromString((String) hashMap.get("relatedUserId"));
                    modelContact.setUserId(userId);
                    // The phone is set only when formatting gives a non-null number, so the
                    // contact can be stored without one.
                    String phone= UtilitiesApplication.getInternationalFormattedNumber((String) hashMap.get("relatedUserPhone"));
                    if(phone!=null){
                        modelContact.setPhone(phone);
                    }

                    modelContact.setName((String) hashMap.get("relatedUserName"));
                    mBuilder.setContentText(modelContact.getName() + " wants to be friends with you");       //set content text to notification text


                modelContact.setType("INVITE_EXISTS");

                SPOrmliteHelper spOrmliteHelper= SPOrmliteHelper.getInstance(ApplicationFile.getInstance());
                // The create runs before any event or notification. If it throws SQLException, the
                // notification is marked processed and nothing is shown.
                spOrmliteHelper.getDaoContact().create(modelContact);

                EventBus.getDefault().post(modelContact);

                // The mask keeps the low 28 bits of the clock, so the cast to int is never
                // negative. The value serves only as the pending intent's request code.
                int notificationId=(int)(System.currentTimeMillis()&0xFFFFFFF);
                // Creates an Intent for the Activity
                Intent notifyIntent = new Intent(ApplicationFile.getInstance(), ActivityInvitations.class);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(ApplicationFile.getInstance());
                // Adds the Intent along with its parent stack
                stackBuilder.addNextIntentWithParentStack(notifyIntent);
                // With a different request code for each invite, FLAG_UPDATE_CURRENT builds a
                // separate pending intent instead of reusing one.
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pendingIntent);

                NotificationManager mNotificationManager =
                        (NotificationManager) ApplicationFile.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification=mBuilder.build();
                // The assignment replaces every flag that build() set. Auto-cancel removes the
                // notification on tap, and insistent repeats its sound until the user responds.
                notification.flags= Notification.FLAG_AUTO_CANCEL|Notification.FLAG_INSISTENT;

                // The fixed id 1 means a new invite replaces any invite notification still shown.
                mNotificationManager.notify(1, notification);

                UtilitiesNotification.markNotificationAsProcessed(bundle);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                UtilitiesNotification.markNotificationAsProcessed(bundle);
                e.printStackTrace();
            }


        }
}
