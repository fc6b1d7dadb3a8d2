/*
 * Holds a video grid cell. bindView shows a preview of the item's local file through ImageHelper
 * and makes a tap open the full-screen media view with the whole list.
 */
package com.callevik.android.ui.mediaGroupMember.gallery.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;

public class GalleryVideoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image_view)
    public ImageView imageView;
    /**
     * This is the root view that ImageCustomAdapter resizes to a width-by-width square.
     */
    @BindView(R.id.relative_layout)
    public RelativeLayout relativeLayout;

    public GalleryVideoViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindView(MediaAnswer mediaAnswer, ArrayList<BaseMediaInterface> listOfMedia) {

        // Only a null local URI is skipped (the image is cleared), so an empty one is still handed
        // to the loader. The application context is used here, not the view's context.
        if (It.isNotNull(mediaAnswer.getLocalUri())) {
            ImageHelper.loadLocalImage(mediaAnswer.getLocalUri(), imageView, ApplicationFile.getInstance().getApplicationContext(), true);
        } else {
            // Clearing the drawable stops a recycled cell from showing the previous item's
            // preview.
            imageView.setImageDrawable(null);
        }

        // Replaced on every bind, so a tap opens this cell's current item, with the other three
        // arguments null.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, null,null,listOfMedia,null);
            }
        });
    }
}
