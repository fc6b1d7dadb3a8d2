/*
 * Parses a navigation-node notification payload, stores the node locally and announces the change.
 * Feed-type nodes are flagged as favourites before the upsert, so the stored row and the posted
 * event both carry the flag.
 */
package com.callevik.android.receivers;

import android.os.Bundle;
import android.util.Log;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventNodeAddedOrEdited;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.tools.UtilitiesNotification;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;

public class ReceiverNavigationNode {


    /**
     * @param bundle           notification data bundle
     */

    public static void processNotification(Bundle bundle){

        String data = (String) bundle.get("data");
        NavigationNode navigationNodeModel = null;
        try {
            navigationNodeModel = ApplicationFile.getInstance().getObjectMapper().readValue(data, NavigationNode.class);

            // Set before the upsert below, so every feed node is stored as a favourite whatever
            // the payload said.
            if(navigationNodeModel.isFeedType()){
                Log.d("feeds", navigationNodeModel.getTitle());
                navigationNodeModel.setFavoriteNode(true);
            }

            // Inserts a new node or overwrites the row with the same id. If parsing or the
            // database fails, the exception only prints its stack trace, and the notification is
            // not marked processed.
            ORMQueries.getDashBoardNodeDao().createOrUpdate(navigationNodeModel);

            EventBus.getDefault().post(new EventNodeAddedOrEdited(navigationNodeModel));
            UtilitiesNotification.markNotificationAsProcessed(bundle);
        } catch (IOException | SQLException e) {
            e.printStackTrace();
        }

    }


}
