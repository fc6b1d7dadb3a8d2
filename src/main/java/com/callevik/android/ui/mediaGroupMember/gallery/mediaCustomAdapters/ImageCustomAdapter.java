/*
 * Builds a grid of square media cells and picks an image, video or audio cell for each item from
 * its content type. getItemViewType classifies the item. onCreateViewHolder inflates the matching
 * layout and makes its root width by width. onBindViewHolder passes the item's media answer and
 * the whole list to that holder's bindView. The holders do their own loading and click handling,
 * so the type codes must agree across these three methods.
 */
package com.callevik.android.ui.mediaGroupMember.gallery.mediaCustomAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.mediaGroupMember.gallery.viewHolder.GalleryAudioViewHolder;
import com.callevik.android.ui.mediaGroupMember.gallery.viewHolder.GalleryMediaImageViewHolder;
import com.callevik.android.ui.mediaGroupMember.gallery.viewHolder.GalleryVideoViewHolder;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;

public class ImageCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes are returned by getItemViewType and read back through
     * holder.getItemViewType. onCreateViewHolder builds an audio cell for any code other than
     * IMAGE or VIDEO.
     */
    private static final int IMAGE = 0;
    private static final int VIDEO = 1;
    private static final int AUDIO = 2;

    private Context context;
    private ArrayList<BaseMediaInterface> listOfMedia;
    /**
     * Side length in pixels of every cell, applied to the root of each new holder.
     */
    private int width;

    public ImageCustomAdapter(Context context, @NonNull ArrayList<BaseMediaInterface> listOfMedia, int width) {
        this.context = context;
        this.listOfMedia = listOfMedia;
        this.width = width;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case IMAGE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_view, parent, false);
                holder = new GalleryMediaImageViewHolder(view);
                GalleryMediaImageViewHolder galleryImageHolder = (GalleryMediaImageViewHolder) holder;
                // The root becomes a width-by-width square with 10 pixels of padding on the left
                // and top only. For a width of 300, the content area is 290 by 290. The padding is
                // in raw pixels, not density-scaled.
                galleryImageHolder.linearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                galleryImageHolder.linearLayout.setPadding(10, 10, 0, 0);
                break;
            case VIDEO:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_view, parent, false);
                holder = new GalleryVideoViewHolder(view1);
                GalleryVideoViewHolder galleryVideoViewHolder = (GalleryVideoViewHolder) holder;
                galleryVideoViewHolder.relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                galleryVideoViewHolder.relativeLayout.setPadding(10, 10, 0, 0);
                break;
            // This branch handles AUDIO and every other code.
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_audio_view, parent, false);
                holder = new GalleryAudioViewHolder(view2);
                GalleryAudioViewHolder galleryAudioViewHolder = (GalleryAudioViewHolder) holder;
                galleryAudioViewHolder.linearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                galleryAudioViewHolder.linearLayout.setPadding(10, 10, 0, 0);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        BaseMediaInterface bmi = listOfMedia.get(position);
        // These are substring tests, and audio is checked first. audio/mpeg gives AUDIO and
        // video/mp4 gives VIDEO. Every other type falls through to IMAGE, including non-image
        // types such as application/pdf. A type containing both words counts as audio.
        if (bmi.getMediaAnswer().getContentType().contains("audio")) {
            return AUDIO;
        } else if (bmi.getMediaAnswer().getContentType().contains("video")) {
            return VIDEO;
        } else {
            return IMAGE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseMediaInterface bmi = listOfMedia.get(position);
        // Dispatch uses the holder's stored view type instead of reclassifying the item, so each
        // cast matches the class that onCreateViewHolder built. The whole list is passed so the
        // full-screen view opened on tap receives every item.
        if (holder.getItemViewType() == IMAGE)
            ((GalleryMediaImageViewHolder) holder).bindView(bmi.getMediaAnswer(), listOfMedia);
        else if (holder.getItemViewType() == AUDIO)
            ((GalleryAudioViewHolder) holder).bindView(bmi.getMediaAnswer(), listOfMedia);
        else if (holder.getItemViewType() == VIDEO)
            ((GalleryVideoViewHolder) holder).bindView(bmi.getMediaAnswer(), listOfMedia);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        if (It.isNotNull(listOfMedia)) {
            return listOfMedia.size();
        }
        return 0;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }
}
