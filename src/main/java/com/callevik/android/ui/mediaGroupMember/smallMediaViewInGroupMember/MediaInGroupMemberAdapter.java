/*
 * Adapter for a group member's media grid that maps each media entry to one of three tile holders
 * by its content type. getItemViewType picks the type, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder casts the holder back by that same type and passes the
 * item's MediaAnswer and the shared list. Every holder gets the whole list so a tap can open the
 * gallery across all items.
 */
package com.callevik.android.ui.mediaGroupMember.smallMediaViewInGroupMember;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.UUID;

public class MediaInGroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are both what getItemViewType returns and what onCreateViewHolder and
     * onBindViewHolder compare against, so the three must stay distinct.
     */
    private static final int IMAGE = 0;
    private static final int VIDEO = 1;
    private static final int AUDIO = 2;
    private ArrayList<BaseMediaInterface> allMediaList;

    public MediaInGroupMemberAdapter(ArrayList<BaseMediaInterface> allMediaList, UUID mGroupId, Context context) {
        // Only the reference is kept, so later changes the caller makes to this list are what the
        // adapter reads on the next bind or count.
        this.allMediaList = allMediaList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any type other than AUDIO or VIDEO falls through to the image layout and holder.
        if (i == AUDIO) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_audio_in_group, viewGroup, false);
            return new AudioSmallViewHolder(v);
        }

        else if (i == VIDEO) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_video_in_group, viewGroup, false);
            return new VideoSmallViewHolder(v);
        }
        else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_media_in_group, viewGroup, false);
            return new ImageSmallViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseMediaInterface bmi = allMediaList.get(position);
        // The holder's own view type is the one chosen when it was created, so each cast matches
        // the class built in onCreateViewHolder for that type.
        if (holder.getItemViewType() == IMAGE)
            ((ImageSmallViewHolder) holder).onBindView(bmi.getMediaAnswer(), allMediaList);
        else if (holder.getItemViewType() == VIDEO)
            ((VideoSmallViewHolder) holder).onBindView(bmi.getMediaAnswer(), allMediaList);
        else if (holder.getItemViewType() == AUDIO)
            ((AudioSmallViewHolder) holder).onBindView(bmi.getMediaAnswer(), allMediaList);
    }

    @Override
    public int getItemViewType(int position) {
        BaseMediaInterface bmi = allMediaList.get(position);

        // Content type is matched by substring, audio first: "audio/mp4" gives AUDIO, "video/mp4"
        // gives VIDEO, and "image/png" or any other string gives IMAGE.
        if (bmi.getMediaAnswer().getContentType().contains("audio"))
            return AUDIO;
        else if (bmi.getMediaAnswer().getContentType().contains("video"))
            return VIDEO;
        else
            return IMAGE;
    }

    @Override
    public int getItemCount() {
        // When It.isNotEmptyList rejects the list the count is 0, so the list is never read at
        // all.
        return It.isNotEmptyList(allMediaList) ? allMediaList.size() : 0;
    }
}
