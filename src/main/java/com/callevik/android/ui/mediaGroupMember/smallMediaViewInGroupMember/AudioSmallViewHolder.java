/*
 * Small audio tile in a group member's media grid that shows no preview and only opens the
 * full-screen gallery for its item when tapped.
 */
package com.callevik.android.ui.mediaGroupMember.smallMediaViewInGroupMember;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;

import java.util.ArrayList;

public class AudioSmallViewHolder extends RecyclerView.ViewHolder {

    ImageView audioImageView;

    public AudioSmallViewHolder(View itemView) {
        super(itemView);
        audioImageView = itemView.findViewById(R.id.audio_view);
    }

    /**
     * The listener is set again on every bind, so a recycled holder opens the item it now shows
     * and passes the whole list, letting the gallery move to neighbouring media.
     */
    public void onBindView(MediaAnswer mediaAnswer, ArrayList<BaseMediaInterface> allMediaList) {
        audioImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, null, null, allMediaList, null);
            }
        });
    }
}
