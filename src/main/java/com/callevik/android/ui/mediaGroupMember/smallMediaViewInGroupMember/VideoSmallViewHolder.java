/*
 * Small video tile in a group member's media grid. On bind it shows a still from the item's local
 * URI through ImageHelper, or a blank view, and a tap opens the full-screen gallery with this item
 * and the whole media list so the user can move between items there.
 */
package com.callevik.android.ui.mediaGroupMember.smallMediaViewInGroupMember;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;

public class VideoSmallViewHolder extends RecyclerView.ViewHolder {

    ImageView videoView;

    public VideoSmallViewHolder(View itemView) {
        super(itemView);
        videoView = itemView.findViewById(R.id.video_view);
    }

    /**
     * Only a local file is shown, through ImageHelper with the application context. With no local
     * URI, the image is cleared.
     */
    public void onBindView(MediaAnswer mediaAnswer, ArrayList<BaseMediaInterface> allMediaList) {
        if (It.isNotNull(mediaAnswer.getLocalUri()))
            ImageHelper.loadLocalImage(mediaAnswer.getLocalUri(), videoView, ApplicationFile.getInstance().getApplicationContext(), true);
        else
            videoView.setImageDrawable(null);
        // The click listener is set anew on each bind, so after recycling it refers to the current
        // MediaAnswer and list rather than an earlier item's.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Only the item and list are passed; the other three arguments are null, the same
                 // as in the image and audio tiles.
                 GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, null, null, allMediaList, null);
            }
        });
    }
}
