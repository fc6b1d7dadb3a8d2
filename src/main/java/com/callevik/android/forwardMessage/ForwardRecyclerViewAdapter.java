/*
 * Shows a list of SelectedMember entries in a RecyclerView, one row per entry. Every entity type
 * maps to the single view type FORWARD_MEMBER_TYPE, so each row is inflated from
 * forward_selected_view. Each row is bound by a ForwardMemberViewHolder that receives the context,
 * the callback interface and both flags. The adapter keeps the caller's list reference rather than
 * a copy, and dispatchUpdatesTo lets a DiffUtil result drive row-level change notifications
 * against that list.
 */
package com.callevik.android.forwardMessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.utils.code.It;

import java.util.List;

public class ForwardRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ForwardRecyclerViewAdapterInterface forwardRecyclerViewAdapterInterface;
    List<SelectedMember> forwardedMembersList;
    Context mContext;
    /**
     * Both flags are copied into each holder when it is created, so a later change to these fields
     * only reaches holders created after it.
     */
    boolean isSingleSelect,dontOpenChatScreen;
    public static final int FORWARD_MEMBER_TYPE = 1;

    public ForwardRecyclerViewAdapter(Context mContext, List<SelectedMember> forwardedMembersList,
                                      ForwardRecyclerViewAdapterInterface forwardRecyclerViewAdapterInterface,
                                      boolean isSingleSelect,boolean dontOpenChatScreen) {
        this.mContext = mContext;
        this.forwardedMembersList = forwardedMembersList;
        this.forwardRecyclerViewAdapterInterface = forwardRecyclerViewAdapterInterface;
        this.isSingleSelect=isSingleSelect;
        this.dontOpenChatScreen=dontOpenChatScreen;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case FORWARD_MEMBER_TYPE: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.forward_selected_view, parent, false);
                return new ForwardMemberViewHolder(view, this.mContext, this.forwardRecyclerViewAdapterInterface,this.isSingleSelect,this.dontOpenChatScreen);
            }
        }
        // Fallback for any other view type; it builds the same holder, so an unexpected type still
        // yields a working row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.forward_selected_view, parent, false);
        return new ForwardMemberViewHolder(view, this.mContext, this.forwardRecyclerViewAdapterInterface,this.isSingleSelect,this.dontOpenChatScreen);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case FORWARD_MEMBER_TYPE: {
                ForwardViewHolder forwardViewHolder = (ForwardViewHolder) holder;
                // Reset first because RecyclerView reuses holders, so state left from a previous
                // row must be cleared before onBind fills in this one.
                forwardViewHolder.clearView();
                forwardViewHolder.onBind(forwardedMembersList.get(position));
                break;
            }
            default: {
                // Same binding as the member type; the cast requires every holder made by
                // onCreateViewHolder to be a ForwardViewHolder.
                ForwardViewHolder forwardViewHolder = (ForwardViewHolder) holder;
                forwardViewHolder.clearView();
                forwardViewHolder.onBind(forwardedMembersList.get(position));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero whenever It.isEmptyList judges the list empty, instead of reading its size
        // directly.
        return It.isEmptyList(forwardedMembersList) ? 0 : forwardedMembersList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Every branch returns FORWARD_MEMBER_TYPE, so MODEL_GROUP, MODEL_CONTACT and
        // MODEL_ASSIGNEE_GROUP_MEMBER all yield 1. Because this switches on a String, an entry
        // whose entity type is null throws NullPointerException.
        switch (forwardedMembersList.get(position).getEntityType()) {
            case ForwardSelectedMemberTypes.MODEL_GROUP: {
                return FORWARD_MEMBER_TYPE;
            }
            case ForwardSelectedMemberTypes.MODEL_CONTACT: {
                return FORWARD_MEMBER_TYPE;
            }
            default: {
                return FORWARD_MEMBER_TYPE;
            }
        }

    }

    public void dispatchUpdatesTo(DiffUtil.DiffResult diffResult) {
        // DiffUtil sends its insert, remove, move and change notifications to this adapter.
        // forwardedMembersList must already hold the new contents when this runs, since rows are
        // rebound from it.
        diffResult.dispatchUpdatesTo(this);
    }
}
