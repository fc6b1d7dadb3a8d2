/*
 * Holds an audio grid cell and makes its icon open the full-screen media view. No image is loaded.
 * bindView only attaches the click handler, which passes the tapped media answer and the whole
 * list, with the other three arguments null.
 */
package com.callevik.android.ui.mediaGroupMember.gallery.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;

import java.util.ArrayList;

public class GalleryAudioViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_view)
    public ImageView imageView;
    @BindView(R.id.linear_layout_audio_view_holder)
    public LinearLayout linearLayout;

    public GalleryAudioViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindView(MediaAnswer mediaAnswer, ArrayList<BaseMediaInterface> listOfMedia) {

        // A new listener is set on every bind, so a recycled cell opens its current item and not
        // the one it showed before.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, null,null,listOfMedia,null);
            }
        });
    }
}
