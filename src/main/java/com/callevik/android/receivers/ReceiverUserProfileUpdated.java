/*
 * Saves a company user profile from the payload's data JSON, inserting or replacing its row. It
 * acknowledges with markAsProcessedForSyncNotification, and only after the save succeeds. Parse
 * and database failures are printed and leave the notification unmarked.
 */
package com.callevik.android.receivers;

import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.tools.UtilitiesNotification;

import java.io.IOException;
import java.sql.SQLException;

public class ReceiverUserProfileUpdated {

    public static void processNotification(Bundle intent)
    {
        String data = (String) intent.get("data");
        ModelCompanyUserProfile profile = null;
        try {
            profile = ApplicationFile.getInstance().getObjectMapper().readValue(data, ModelCompanyUserProfile.class);
            // A JSON null literal deserializes to null, which skips both the save and the
            // acknowledgement.
            if(profile != null)
            {
                try {
                    ORMQueries.getCompanyUserProfileDao().createOrUpdate(profile);
                    UtilitiesNotification.markAsProcessedForSyncNotification(intent);
                }
                catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
