/*
 * Shows the contacts offered as forward targets, one row per ModelContact with its name, rounded
 * picture and selection mark. The adapter keeps the contact list reference it is given. Each tap
 * goes to the UserItemClickListener with type 1, the row view and its check icon. Binding also
 * reads the host ActivityForwardMessage's modelContactList to decide how a row looks, so the
 * context passed in must be that activity or the cast fails.
 */
package com.callevik.android.forwardMessage.users;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.callevik.android.R;
import com.callevik.android.forwardMessage.ActivityForwardMessage;
import com.callevik.android.models.ModelContact;
import com.callevik.android.tools.ImageHelper;

import java.util.List;

public class AdapterUserForward extends RecyclerView.Adapter<AdapterUserForward.ItemViewHolder> {


    private Context context;
    /**
     * Same list reference the fragment holds, so adapter positions index it directly.
     */
    private List<ModelContact> modelGroups;
    private UserItemClickListener userItemClickListener;

    public AdapterUserForward(Context context, List<ModelContact> modelGroups, UserItemClickListener userItemClickListener) {
        this.context = context;
        this.modelGroups = modelGroups;
        this.userItemClickListener = userItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_users_forward_item, parent, false);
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
            imgGroupPic = itemView.findViewById(R.id.fragment_users_forward_item_photo);
            imgGroupSelected = itemView.findViewById(R.id.fragment_user_forward_item_selected_icon);
            txtGroupName = itemView.findViewById(R.id.fragment_users_forward_item_name);
        }

        public void bindItem(ModelContact modelContact ){
            txtGroupName.setText(modelContact.getName());
            // Without an image URL the row gets a drawable built from the contact's name instead
            // of a loaded picture.
            if (modelContact.getImageUrl() != null) {
                MemoryCache memoryCache = ImageLoader.getInstance().getMemoryCache();
                List<Bitmap> cachedImageBitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(modelContact.getImageUrl(), memoryCache);
                if (cachedImageBitmaps.size() != 0) {
                    // The last argument to the loader is false when Universal Image Loader's
                    // memory cache already holds a bitmap for this URL, and true when it holds
                    // none.
                    ImageHelper.loadRounedProfileImage(modelContact.getName(), modelContact.getImageUrl(), imgGroupPic, false);
                } else {
                    ImageHelper.loadRounedProfileImage(modelContact.getName(), modelContact.getImageUrl(), imgGroupPic, true);
                }
            } else {
                ImageHelper.setRoundedDrawable(imgGroupPic, modelContact.getName());
            }
            // A recycled row shows this contact's own state: highlighted with the check icon only
            // when the host's modelContactList holds it.
            boolean chosen = ((ActivityForwardMessage) context).modelContactList.contains(modelContact);
            itemView.setBackgroundColor(ContextCompat.getColor(context, chosen ? R.color.selectedColor : R.color.transparent_color));
            imgGroupSelected.setVisibility(chosen ? View.VISIBLE : View.GONE);
            // The listener is reattached on each bind. getAdapterPosition is read at tap time, so
            // a recycled holder reports the row it currently shows rather than its first binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userItemClickListener.itemClickUser(getAdapterPosition(), 1, itemView, imgGroupSelected);
                }
            });
        }
    }
}
