/*
 * Base for selected-member rows: onBind fills a holder for one member, clearView resets it before
 * reuse, and setView draws the member's data.
 */
package com.callevik.android.forwardMessage;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectedViewHolder extends RecyclerView.ViewHolder {

    public SelectedViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    abstract void onBind(SelectedMember selectedMember);

    abstract void clearView();

    abstract void setView(SelectedMember selectedMember);
}
