/*
 * Applies a pushed like event to the locally stored feed post. processNotification parses the
 * bundle's "data" JSON into ModelLike and loads the post by node and entity id. It then rewrites
 * the post's likeInfo map with the server's total like count, and sets selfLike only when the
 * liker is the logged-in user. isLoggedInUser and isSelfLike are the guards that pick the branch.
 * The notification is marked processed even after a SQLException, but not when the JSON cannot be
 * parsed.
 */
package com.callevik.android.receivers;

import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.ui.feedPost.ModelLike;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;

import static com.callevik.android.utils.code.It.isFalse;
import static com.callevik.android.utils.code.It.isNotNull;
import static com.callevik.android.utils.code.It.isNull;
import static com.callevik.android.utils.code.It.isSame;
import static com.callevik.android.utils.code.It.isTrue;

public class ReceiverPostLike {

    /**
     * An IOException from parsing skips both the post update and markNotificationAsProcessed.
     */
    public static void processNotification(Bundle intent)
    {

        String data = (String)intent.get("data");
        ModelLike modelLike = null;
        try {
            modelLike = ApplicationFile.getInstance().getObjectMapper().readValue(data, ModelLike.class);


            SPNewsFeedModel post = null;
            try {
                post = ORMQueries.getPost(modelLike.getNodeId(), modelLike.getEntityId());
                if(isNotNull(post))
                {
                    // The map is created here so the puts below never hit a null map; it is
                    // persisted only if a branch upserts.
                    if(isNull(post.getLikeInfo()))
                    {
                        post.setLikeInfo(new HashMap<String,Object>());
                    }
                    // For the user's own like, nothing is written when selfLike is already true,
                    // so a repeated own-like leaves the stored count as it was. Example: selfLike
                    // false and total "5" give selfLike true, likeCount 5, then an upsert.
                    if(isTrue(isLoggedInUser(modelLike.getUserId())))
                    {
                        if(isFalse(isSelfLike(post)))
                        {
                            post.getLikeInfo().put("selfLike", true);
                            // The total arrives as a string; parseInt turns "12" into 12, and a
                            // non-numeric value throws NumberFormatException.
                            post.getLikeInfo().put("likeCount", Integer.parseInt(modelLike.getTotalLikesCount()));
                            SPNewsFeedModel.upsertPost(post);
                        }

                    }
                    else {

                        // Another user's like only refreshes the count; selfLike keeps its stored
                        // value.
                        post.getLikeInfo().put("likeCount", Integer.parseInt(modelLike.getTotalLikesCount()));
                        SPNewsFeedModel.upsertPost(post);
                    }



                }
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }




            // Also reached after a SQLException, because that catch is nested inside this try.
            UtilitiesNotification.markNotificationAsProcessed(intent);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * True only when preferences and a logged-in id both exist and the id's toString() equals
     * userId, so userId must use the same textual form.
     */
    public static boolean isLoggedInUser(String userId)
    {
        return isNotNull(ApplicationFile.getInstance().getPreferences()) && isNotNull(ApplicationFile.getInstance().getPreferences().getLoggedInUserId()) && isSame(userId, ApplicationFile.getInstance().getPreferences().getLoggedInUserId().toString());
    }
    public static boolean isSelfLike(SPNewsFeedModel post)
    {
        // A missing map or a missing "selfLike" key counts as false; a stored value that is not a
        // Boolean would fail the cast.
        return isNotNull(post.getLikeInfo()) && isNotNull(post.getLikeInfo().get("selfLike")) && isTrue( (Boolean)post.getLikeInfo().get("selfLike"));
    }


}
