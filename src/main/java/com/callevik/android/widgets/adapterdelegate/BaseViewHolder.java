/*
 * Base holder for adapter rows: subclasses fill their views from a VH value and its position in
 * bindView and reset them in clearView.
 */
package com.callevik.android.widgets.adapterdelegate;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<VH> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindView(VH pvt, int position);

    public abstract void clearView();
}
