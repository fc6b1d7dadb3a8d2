/*
 * Supplies RelatedLinkViewHolder rows for the SPAdapter's item list. It inflates the related-link
 * row layout and gives every holder the same click listener that was passed to the constructor.
 * Binding clears a recycled holder before filling it with the item at its position.
 */
package com.callevik.android.ui.caseManagement.relatedLinks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.models.RelatedLink;
import com.callevik.android.widgets.SPAdapter;

public class RelatedLinksAdapter extends SPAdapter<RelatedLink> {
    public static final String TAG = "RelatedLinksAdapter";

    private final View.OnClickListener mRelatedLinkNameClickListener;

    public RelatedLinksAdapter(View.OnClickListener relatedLinkNameClickListener) {
        mRelatedLinkNameClickListener = relatedLinkNameClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself while the row
        // still gets the parent's layout params.
        return new RelatedLinkViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_related_link,
                parent,
                false
        ), parent.getContext(), mRelatedLinkNameClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        RelatedLinkViewHolder relatedLinkViewHolder = (RelatedLinkViewHolder) holder;
        // Clearing first keeps a recycled row from briefly carrying the previous item's name.
        relatedLinkViewHolder.clearView();
        relatedLinkViewHolder.bindView(getObjectList().get(position), position);
    }
}
