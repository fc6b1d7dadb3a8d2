/*
 * Base for forward list holders: the adapter calls clearView and then onBind for each row, and
 * subclasses supply all three abstract steps. The shared helper shows a selection marker image
 * when the member's selected flag passes It.isTrue and removes it from layout otherwise.
 */
package com.callevik.android.forwardMessage;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.utils.code.It;

public abstract class ForwardViewHolder extends RecyclerView.ViewHolder {
    public ForwardViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    abstract void onBind(SelectedMember selectedMember);

    abstract void setView(SelectedMember selectedMember);

    abstract void clearView();

    protected void handleSelectedImageViewVisibility(ImageView imageView,SelectedMember selectedMember,ForwardRecyclerViewAdapterInterface forwardInterface) {
        if(It.isTrue(selectedMember.isSelected()))
            imageView.setVisibility(View.VISIBLE);
        else imageView.setVisibility(View.GONE);
    }
}
