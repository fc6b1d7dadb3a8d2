/*
 * Small image tile in a group member's media grid. On bind it loads a thumbnail with Glide from
 * the item's local URI, or blanks the view when there is none. A tap opens the full-screen gallery
 * with this item and the full media list.
 */
package com.callevik.android.ui.mediaGroupMember.smallMediaViewInGroupMember;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;

public class ImageSmallViewHolder extends RecyclerView.ViewHolder {

    ImageView imageView;

    public ImageSmallViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image_view);
    }

    public void onBindView(MediaAnswer mediaAnswer, ArrayList<BaseMediaInterface> allMediaList) {
        // A thumbnail is loaded only when a local copy exists. Without one, the image and any
        // pending load are cleared.
        if (It.isNotNull(mediaAnswer.getLocalUri())) {
            Glide.with(imageView.getContext()).load(mediaAnswer.getLocalUri())
                    .into(imageView);
        } else {
            // Clearing the Glide target cancels any load still pending from an earlier item, so a
            // recycled view cannot receive that image after this bind.
            Glide.with(imageView.getContext()).clear(imageView);
            // The drawable is removed as well, so the tile shows empty rather than the previous
            // item's picture.
            imageView.setImageDrawable(null);
        }
        // The listener is replaced on each bind so it captures the current item and list, not
        // those of the item the holder showed before.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, null, null, allMediaList, null);
            }
        });
    }
}
