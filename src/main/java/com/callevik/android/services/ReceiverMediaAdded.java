/*
 * Stores or updates a media item reported by the server and, for media added by another user,
 * raises a local notification. The "data" JSON is mapped onto ModelMedia and matched by mediaId
 * against the local table. When a local copy exists, its cached media info keeps its own fields
 * but takes the server's URL and is marked uploaded at 100 percent progress. Otherwise the
 * server's object is saved as it is. Either way, a directory refresh is posted and the
 * notification is marked processed before the added-by check.
 */
package com.callevik.android.services;

import android.os.Bundle;
import android.util.Log;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshDirectory;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelMedia;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.HashMap;

public class ReceiverMediaAdded {

    public static void processNotification(Bundle messageBundle){

        String dataJson = (String) messageBundle.get("data");

        Log.d("logCatNotification", dataJson);

        ModelMedia media = null;
        try {
            // Used only for the logged-in user id compared at the end.
            Preferences pref = new Preferences(ApplicationFile.getInstance());
            media = ApplicationFile.getInstance().getObjectMapper().readValue(dataJson, ModelMedia.class);
            ModelMedia existingMedia = ORMQueries.getMediaDao().queryBuilder()
                    .where()
                    .eq("mediaId", media.getMediaId())
                    .queryForFirst();

            if(It.isNotNull(existingMedia)) {
                // Both media info values are converted to MediaAnswer so the server's URL can be
                // merged into the cached entry, which keeps its local URI.
                MediaAnswer obj = ModelMedia.getMediaAnswerObject(media.getMediaInfo());
                MediaAnswer cachedObj = ModelMedia.getMediaAnswerObject(existingMedia.getMediaInfo());
                cachedObj.setUrl(obj.getUrl());
                cachedObj.setUploaded(true);
                cachedObj.setProgress(100);
                // The merged MediaAnswer is turned back into a HashMap, the form in which media
                // info is stored on the model.
                existingMedia.setMediaInfo(ApplicationFile.getInstance().getObjectMapper().convertValue(cachedObj, HashMap.class));
                obj.setLocalUri(cachedObj.getLocalUri());
                existingMedia.setMediaId(media.getMediaId());
                // Writes the existing row back with the merged info, under the same media id.
                ORMQueries.getMediaDao().createOrUpdate(existingMedia);
                EventBus.getDefault().post(new EventRefreshDirectory(existingMedia.getDirectoryId()));
            } else {
                ORMQueries.getMediaDao().createOrUpdate(media);
                EventBus.getDefault().post(new EventRefreshDirectory(media.getDirectoryId()));
            }

            UtilitiesNotification.markNotificationAsProcessed(messageBundle);

            // The comparison ignores case and uses the string form of the logged-in id, so the
            // user's own uploads raise no notification. Any failure before the marking above is
            // only logged by the broad catch, and the notification stays unmarked.
            if(!media.getAddedBy().equalsIgnoreCase(pref.getLoggedInUserId().toString())){
                UtilitiesNotification.generateMediaAddedNotification(messageBundle, media);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
