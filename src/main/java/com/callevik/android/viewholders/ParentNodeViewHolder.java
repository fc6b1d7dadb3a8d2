/*
 * Shows a node as a row that holds its own horizontal list of child tiles. The constructor keeps
 * the shared ObjectMapper and Preferences so that each bind can build a child AdaniTilesAdapter.
 * That adapter is scoped to the bound node's id and attached to the nested RecyclerView together
 * with a horizontal layout manager.
 */
package com.callevik.android.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.R;
import com.callevik.android.adapters.AdaniTilesAdapter;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.types.Preferences;

public class ParentNodeViewHolder extends TileViewHolder {
    private RecyclerView horizontalRecyclerView;
    private ObjectMapper objectMapper;
    private Preferences preferences;

    public ParentNodeViewHolder(@NonNull View itemView, AdaniTilesAdapter adaniTilesAdapter, ObjectMapper objectMapper, Preferences preferences) {
        super(itemView, adaniTilesAdapter);
        horizontalRecyclerView = itemView.findViewById(R.id.horizontalRecyclerView);
        this.objectMapper=objectMapper;
        this.preferences=preferences;
    }

    @Override
    public void bindView(NavigationNode navigationNode) {
        super.bindView(navigationNode);
        // The adaniTilesAdapter field is overwritten with the new child adapter. A rebind
        // therefore takes fragmentAdaniHome from the previous child adapter rather than from the
        // outer one.
        adaniTilesAdapter = new AdaniTilesAdapter(adaniTilesAdapter.fragmentAdaniHome, objectMapper, preferences, navigationNode.getNodeId().toString(), false, false);
        horizontalRecyclerView.setAdapter(adaniTilesAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(adaniTilesAdapter.fragmentAdaniHome.getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Prefetching 10 items lets the nested row lay out several tiles ahead while the outer
        // list scrolls.
        layoutManager.setInitialPrefetchItemCount(10);
        // With a pool size of 0, report-type item views are never kept for reuse and are created
        // afresh each time.
        horizontalRecyclerView.getRecycledViewPool().setMaxRecycledViews(AdaniTilesAdapter.ITEM_VIEW_TYPE_REPORT, 0);
        horizontalRecyclerView.setLayoutManager(layoutManager);
    }
}
