/*
 * Keeps a stored group's module list in step with module notifications. It reads "module" and
 * "groupId" from the data and adds or removes the module name according to the type. The group is
 * then written back with createOrUpdate. An unknown group is skipped, but the notification is
 * still marked processed.
 */
package com.callevik.android.receivers;

import android.os.Bundle;
import android.util.Log;

import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesNotification;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class ReceiverModuleAddedOrRemoved {

    /**
     * SQL errors from the lookup or the write are declared rather than caught, so they reach the
     * caller and leave the notification unmarked.
     */
    public static void processNotification(final Bundle bundle) throws SQLException {
        String str = (String) bundle.get("data");
        Log.d("logCatNotification", str);
        try {
            HashMap<String, Object> dataHashMap = ApplicationFile.getInstance().getObjectMapper().readValue(str,
                    HashMap.class);
            String moduleName = (String) dataHashMap.get("module");
            // "groupId" must be a UUID string; UUID.fromString throws on a missing or malformed
            // value.
            ModelGroup modelGroup = ORMQueries.getGroupById(UUID.fromString((String) dataHashMap.get("groupId")));
            if (modelGroup != null) {
                String type = bundle.getString("type");
                ArrayList<String> modules = modelGroup.getModules();
                // A null or blank list is replaced with a new empty list so add and remove work.
                // Removing from it does nothing.
                if (!UtilitiesArray.notBlank(modules)) {
                    modules = new ArrayList<String>();
                }
                // Every type other than MODULE_ADDED counts as a removal. A module already in the
                // list is not added again, so adding "x" to [x] leaves [x].
                if (type.equals("MODULE_ADDED")) {
                    if (!modules.contains(moduleName)) {
                        modules.add(moduleName);
                    }
                } else {
                    modules.remove(moduleName);
                }
                modelGroup.setModules(modules);
                // The whole group row is written back, not only its modules.
                ORMQueries.getGroupDao().createOrUpdate(modelGroup);
            }
            UtilitiesNotification.markNotificationAsProcessed(bundle);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
