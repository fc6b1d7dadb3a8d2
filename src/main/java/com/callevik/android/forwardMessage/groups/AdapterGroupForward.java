/*
 * Shows the groups offered as forward targets in a RecyclerView, one row per ModelGroup with its
 * name and rounded picture. The adapter keeps the list reference it is given, so the position a
 * row reports on a tap indexes the same list the host holds. Each tap goes to the
 * GroupItemClickListener with type 1, the row view and its check icon. All selection state and row
 * styling are left to that listener.
 */
package com.callevik.android.forwardMessage.groups;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.callevik.android.R;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.ImageHelper;

import java.util.List;

public class AdapterGroupForward extends RecyclerView.Adapter<AdapterGroupForward.ItemViewHolder> {


    private Context context;
    /**
     * Same list reference the host fragment holds; getItemCount and onBindViewHolder read it
     * directly.
     */
    private List<ModelGroup> modelGroups;
    private GroupItemClickListener groupItemClickListener;

    public AdapterGroupForward(Context context, List<ModelGroup> modelGroups,GroupItemClickListener groupItemClickListener) {
        this.context = context;
        this.modelGroups = modelGroups;
        this.groupItemClickListener = groupItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_group_forward_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindItem(modelGroups.get(position));
    }

    @Override
    public int getItemCount() {
        return modelGroups.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imgGroupPic;
        ImageView imgGroupSelected;
        TextView txtGroupName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imgGroupPic = itemView.findViewById(R.id.fragment_group_forward_item_groupPhoto);
            imgGroupSelected = itemView.findViewById(R.id.fragment_group_forward_item_selected_icon);
            txtGroupName = itemView.findViewById(R.id.fragment_group_forward_item_groupName);
        }

        public void bindItem(ModelGroup modelGroup ){
            txtGroupName.setText(modelGroup.getName());
            // Without an image URL the row gets a drawable built from the group name instead of a
            // loaded picture.
            if (modelGroup.getImageUrl() != null) {
                MemoryCache memoryCache = ImageLoader.getInstance().getMemoryCache();
                // The last argument to the loader is false when Universal Image Loader's memory
                // cache already holds a bitmap for this URL, and true when it holds none.
                List<Bitmap> cachedImageBitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(modelGroup.getImageUrl(), memoryCache);
                if (cachedImageBitmaps.size() != 0) {
                    ImageHelper.loadRounedProfileImage(modelGroup.getName(), modelGroup.getImageUrl(), imgGroupPic, false);
                } else {
                    ImageHelper.loadRounedProfileImage(modelGroup.getName(), modelGroup.getImageUrl(), imgGroupPic, true);
                }
            } else {
                ImageHelper.setRoundedDrawable(imgGroupPic, modelGroup.getName());
            }
            // The listener is reattached on each bind. getAdapterPosition is read at tap time, so
            // a recycled holder reports the row it currently shows, not the one it was first bound
            // to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    groupItemClickListener.itemClickGroup(getAdapterPosition(), 1, itemView, imgGroupSelected);
                }
            });
        }
    }
}
