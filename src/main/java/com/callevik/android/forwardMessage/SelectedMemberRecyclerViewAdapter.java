/*
 * Shows a list of SelectedMember entries in a RecyclerView, each row a SelectedMemberViewHolder
 * wired to a SelectedMemberRecyclerViewAdapterInterface for removal clicks and its round outline.
 * getItemViewType maps every member to SELECTED_MEMBER_TYPE. As a result, onCreateViewHolder
 * inflates selected_member_view, and onBindViewHolder clears and then binds the holder at each
 * position. The owner edits the shared list and passes a DiffUtil result to dispatchUpdatesTo so
 * that the rows follow the change.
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

public class SelectedMemberRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only value getItemViewType returns.
     */
    public static final int SELECTED_MEMBER_TYPE = 1;
    /**
     * Handed to every holder, which reads the outline provider from it on creation and reports
     * unselect and remove clicks to it.
     */
    SelectedMemberRecyclerViewAdapterInterface selectedMemberRecyclerViewAdapterInterface;
    Context mContext;
    /**
     * Held by reference, so edits made by the owner appear only after a matching notify call or
     * dispatchUpdatesTo.
     */
    List<SelectedMember> selectedMembersList;

    public SelectedMemberRecyclerViewAdapter(Context context, List<SelectedMember> selectedMembersList, SelectedMemberRecyclerViewAdapterInterface selectedMemberRecyclerViewAdapterInterface) {
        this.mContext = context;
        this.selectedMembersList = selectedMembersList;
        this.selectedMemberRecyclerViewAdapterInterface = selectedMemberRecyclerViewAdapterInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case SELECTED_MEMBER_TYPE:
                View view = LayoutInflater.from(mContext).inflate(R.layout.selected_member_view, parent, false);
                viewHolder = new SelectedMemberViewHolder(view, mContext, selectedMemberRecyclerViewAdapterInterface);
                break;
            // Reached only for a view type other than SELECTED_MEMBER_TYPE, which this adapter
            // does not produce; it inflates forward_selected_view but still uses the same holder
            // class.
            default:
                View DefaultView = LayoutInflater.from(mContext).inflate(R.layout.forward_selected_view, parent, false);
                viewHolder = new SelectedMemberViewHolder(DefaultView, mContext, selectedMemberRecyclerViewAdapterInterface);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case SELECTED_MEMBER_TYPE:
                SelectedMemberViewHolder selectedMemberViewHolder = (SelectedMemberViewHolder) holder;
                // Clearing first wipes the name left by whichever member this recycled holder
                // showed before.
                selectedMemberViewHolder.clearView();
                selectedMemberViewHolder.onBind(selectedMembersList.get(position));
                break;
            default:
                selectedMemberViewHolder = (SelectedMemberViewHolder) holder;
                selectedMemberViewHolder.clearView();
                selectedMemberViewHolder.onBind(selectedMembersList.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when It.isEmptyList accepts the list.
        return It.isEmptyList(selectedMembersList) ? 0 : selectedMembersList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every member needs a non-null entity type, since switching on a null String throws
        // NullPointerException.
        String memberType = selectedMembersList.get(position).getEntityType();
        switch (memberType) {
            case "MODEL_CONTACT":
            case "MODEL_GROUP":
                return SELECTED_MEMBER_TYPE;
            default:
                return SELECTED_MEMBER_TYPE;
        }
    }

    public void dispatchUpdatesTo(DiffUtil.DiffResult diffResult) {
        // Call this once the adapter's list already holds the new contents the diff was calculated
        // for, because RecyclerView reads rows from that list as the notifications arrive.
        diffResult.dispatchUpdatesTo(this);
    }
}
