package com.callevik.android.receivers;

import android.content.Context;
import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelContact;
import com.callevik.android.tools.UtilitiesNotification;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.UUID;

public class ReceiverCancelRequest {

  /**
   * Removes the contact whose id is the "fromSender" UUID ("from" in a pulled notification), but only if its type is INVITE_EXISTS.
   * The notification is marked processed even when nothing matched.
   */
  public static void processNotification(Bundle dataBundle) {

    Context context = ApplicationFile.getInstance();
    try {
      UUID fromCUID = UUID.fromString(dataBundle.getString("fromSender", dataBundle.getString("from")));
      ModelContact inviteContact = SPOrmliteHelper.getInstance(context).getDaoContact()
          .queryBuilder()
          .where()
          .eq("id", fromCUID).and()
          .eq("type", "INVITE_EXISTS")
          .queryForFirst();

      if (inviteContact != null) {

        SPOrmliteHelper.getInstance(context).getDaoContact().delete(inviteContact);

        // The deleted row is posted so subscribers receive the removed contact.
        EventBus.getDefault().post(inviteContact);
      }
      UtilitiesNotification.markNotificationAsProcessed(dataBundle);
    } catch (SQLException e) {
      UtilitiesNotification.markNotificationAsProcessed(dataBundle);
      e.printStackTrace();
    }
  }
}
