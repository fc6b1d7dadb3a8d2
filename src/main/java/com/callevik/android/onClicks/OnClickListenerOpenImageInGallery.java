/*
 * Opens a locally stored image path with UtilitiesFile.openMedia when the view is tapped; one
 * constructor takes only the path and context, the other also takes ids and a position.
 */
package com.callevik.android.onClicks;

import android.content.Context;
import android.view.View;

import com.callevik.android.ApplicationFile;
import com.callevik.android.tools.UtilitiesFile;

public class OnClickListenerOpenImageInGallery implements View.OnClickListener {

    String groupId, directoryId, mediaId;
    String imageUri;
    Context context;
    int position;

    public OnClickListenerOpenImageInGallery(
            String imageLocalPath,
            Context context) {
        this.imageUri = imageLocalPath;
        this.context = context;
    }

    public OnClickListenerOpenImageInGallery(
            String imageLocalPath,
            Context context,
            String groupId,
            String directoryId,
            String mediaId,
            int position) {
        this.position = position;
        this.imageUri = imageLocalPath;
        this.context = context;
        this.groupId = groupId;
        this.directoryId = directoryId;
        this.mediaId = mediaId;
    }

    @Override
    public void onClick(View view) {
        // The path is opened with the application-wide context from ApplicationFile, not the
        // context given to the constructor.
        UtilitiesFile.openMedia(ApplicationFile.getInstance().getApplicationContext(), imageUri);
    }
}
