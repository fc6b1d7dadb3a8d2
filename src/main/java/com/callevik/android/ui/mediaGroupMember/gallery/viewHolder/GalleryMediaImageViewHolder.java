/*
 * Holds an image grid cell. bindView loads the item's local file into the image with Glide and
 * makes a tap open the full-screen media view with the whole list.
 */
package com.callevik.android.ui.mediaGroupMember.gallery.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.GlideApp;

import java.util.ArrayList;

public class GalleryMediaImageViewHolder extends RecyclerView.ViewHolder  {
    @BindView(R.id.image_view)
    public ImageView imageView;
    @BindView(R.id.linear_layout)
    public LinearLayout linearLayout;

    public GalleryMediaImageViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindView(@NonNull MediaAnswer mediaAnswer, ArrayList<BaseMediaInterface> listOfMedia) {

        String localUri = mediaAnswer.getLocalUri();
        // Only a non-empty local URI is loaded. A null or empty one clears the image view and any
        // pending load.
        if (It.isNotEmpty(localUri)) {
            // The size requested is the window's width and height, read from the foreground
            // context at bind time. The cell's own size is not used, so each thumbnail is
            // requested at screen size.
            GlideApp.with(imageView.getContext())
                    .load(localUri)
                    .override(UtilitiesView.getWindowWidth(ApplicationFile.getInstance().getForeGroundContext()), UtilitiesView.getWindowHeight(ApplicationFile.getInstance().getForeGroundContext()))
                    .into(imageView);

        } else {
            // Holders are reused, so without this clear a load started for an earlier item could
            // finish later and show the wrong picture in this cell.
            GlideApp.with(imageView.getContext()).clear(imageView);
            imageView.setImageDrawable(null);
        }
        // Replaced on every bind, so a tap always opens the cell's current item.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, null,null,listOfMedia,null);
            }
        });
    }
}
