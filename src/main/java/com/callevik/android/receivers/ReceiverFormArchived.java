/*
 * Marks a stored form as archived when its notification arrives. It reads formId and groupId from
 * the "data" JSON, updates that form row, and posts EventRefreshFormPopUpMenu for the group. An
 * unknown form changes nothing, but the notification is still marked processed.
 */
package com.callevik.android.receivers;

import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshFormPopUpMenu;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelForm;
import com.callevik.android.tools.UtilitiesNotification;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;

public class ReceiverFormArchived {

    public static void processNotification(Bundle bundle) {
        ApplicationFile.getInstance();
        String str = (String) bundle.get("data");

        try {
            HashMap<String, Object> dataHashMap = ApplicationFile.getInstance().getObjectMapper().readValue(str,
                    HashMap.class);
            // Both ids must be UUID strings; a missing or malformed id throws from UUID.fromString
            // and is not caught here.
            UUID formId = UUID.fromString((String) dataHashMap.get("formId"));
            UUID groupId = UUID.fromString((String) dataHashMap.get("groupId"));
            ModelForm modelForm = ORMQueries.getFormsWithId(groupId, formId);
            if (modelForm != null) {
                modelForm.setArchived(true);
                SPOrmliteHelper.getInstance().getFormDao().update(modelForm);
                EventBus.getDefault().post(new EventRefreshFormPopUpMenu(groupId, modelForm, false, true));
            }
            UtilitiesNotification.markNotificationAsProcessed(bundle);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            UtilitiesNotification.markNotificationAsProcessed(bundle);
            e.printStackTrace();
        }

    }

}
