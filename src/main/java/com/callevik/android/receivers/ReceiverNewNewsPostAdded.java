/*
 * Adds a news post from a notification to its navigation node. The post is parsed and its node
 * looked up by id, and the post is appended to the node's feed list. For feed-type nodes the post
 * is also stored as SENT unless it already exists. The node is then saved, announced and the
 * notification marked processed.
 */
package com.callevik.android.receivers;

import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventNodeAddedOrEdited;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

public class ReceiverNewNewsPostAdded {



    /**
     * @param bundle           notification data bundle
     */

    public static void processNotification(Bundle bundle){



        String data = (String) bundle.get("data");
        SPNewsFeedModel spNewsFeedModel = null;
        try {
            spNewsFeedModel = ApplicationFile.getInstance().getObjectMapper().readValue(data, SPNewsFeedModel.class);

            final NavigationNode navigationNodeModel = ORMQueries.getDashboardNodesWithId(UUID.fromString(spNewsFeedModel.getNodeId()));
            // An unknown node ends processing here without marking the notification processed.
            if(It.isNull(navigationNodeModel)) return;

            // Appends to the existing list, or starts a new one when the list is empty or missing.
            if(It.isNotEmptyList(navigationNodeModel.getNewsFeeds())){
                navigationNodeModel.getNewsFeeds().add(spNewsFeedModel);
            }else{
                ArrayList mNewFeedList = new ArrayList<SPNewsFeedModel>();
                mNewFeedList.add(spNewsFeedModel);
                navigationNodeModel.setNewsFeeds(mNewFeedList);
            }

            if(navigationNodeModel.isFeedType()){
                spNewsFeedModel.setPostState("SENT");

                // condition to address post already synced from sync notification
            try {
                // If a post with this id is already stored, for example one that arrived through
                // sync, nothing is written.
                if(It.isNull(ORMQueries.getPost(spNewsFeedModel.getNodeId(), spNewsFeedModel.getPostId()))) {
                    if (It.isNotNull(spNewsFeedModel.getHash())) {
                        // Looks up a post stored with the hash as its post id. If one exists it is
                        // deleted before the incoming post is upserted, so the feed does not hold
                        // two copies.
                        SPNewsFeedModel deletedPost = ORMQueries.getPost(spNewsFeedModel.getNodeId(), spNewsFeedModel.getHash());
                        if (It.isNotNull(deletedPost)) {
                            SPNewsFeedModel.deletePost(deletedPost);
                            SPNewsFeedModel.upsertPost(spNewsFeedModel);
                        } else {
                            SPNewsFeedModel.upsertPost(spNewsFeedModel);
                        }
                    } else {
                        SPNewsFeedModel.upsertPost(spNewsFeedModel);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            }

            // The node is saved with the appended post whether or not it is feed-type.
            ORMQueries.getDashBoardNodeDao().createOrUpdate(navigationNodeModel);

            EventBus.getDefault().post(new EventNodeAddedOrEdited(navigationNodeModel));
            UtilitiesNotification.markNotificationAsProcessed(bundle);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }



    }
}
