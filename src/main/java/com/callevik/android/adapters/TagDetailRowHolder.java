/*
 * Caches the views of one tag row, meaning the tag name text and the manage and share image views,
 * so a list adapter can bind them without looking them up again.
 */
package com.callevik.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;

class TagDetailRowHolder extends RecyclerView.ViewHolder {
    /*
    declaration of views
     */
    ImageView manageTagView,shareTagTextView;
    TextView tagNameTextview;

    /*
    declaration of variables
     */
    public int rowHeight=0;


    public View view;

    public TagDetailRowHolder(View itemView, final AdapterGroupTag adapterGroupTag) {

        super(itemView);

        this.view=itemView;

        // findViewById returns null for an id that is not in the inflated row layout.
        tagNameTextview =  itemView.findViewById(R.id.layout_group_tag_tv_tag_name);
        manageTagView = itemView.findViewById(R.id.layout_group_tag_ib_manage_tag);
        shareTagTextView = itemView.findViewById(R.id.layout_group_tag_ib_share_tag);
    }
}
