/*
 * Saves a company user profile carried in a notification's "data" JSON, inserting it or updating
 * it by company id. It then posts an approval event, shows a company notification and marks the
 * bundle processed.
 */
package com.callevik.android.receivers;

import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventCompanyApproved;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.tools.UtilitiesNotification;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;

public class ReceiverCompanyProfileStatusUpdate {

    public static void processNotification(Bundle dataBundle) {

        String jsonString = (String) dataBundle.get("data");

        try {

            ModelCompanyUserProfile modelCompanyUserProfile = ApplicationFile.getInstance().getObjectMapper().readValue(jsonString, ModelCompanyUserProfile.class);
            // Checks by companyId: an existing row is updated in place, otherwise the profile is
            // created.
            if (ORMQueries.getCompanyUserProfileDao().idExists(modelCompanyUserProfile.getCompanyId())) {
                ORMQueries.getCompanyUserProfileDao().update(modelCompanyUserProfile);
            } else {
                ORMQueries.getCompanyUserProfileDao().create(modelCompanyUserProfile);
            }

            // Posted after every successful save, whatever the profile holds, because nothing here
            // checks its content first.
            EventBus.getDefault().post(new EventCompanyApproved());
            UtilitiesNotification.generateCompanyNotification(dataBundle, modelCompanyUserProfile);
            UtilitiesNotification.markNotificationAsProcessed(dataBundle);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            UtilitiesNotification.markNotificationAsProcessed(dataBundle);
            e.printStackTrace();
        }

    }
}
