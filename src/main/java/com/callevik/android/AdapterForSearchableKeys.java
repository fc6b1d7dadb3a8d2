/*
 * Renders one row per searchable key, and the key at position i pairs with the ModelSchemaProperty
 * at the same index in a parallel list. Tapping a key whose property description is "barcode" or
 * "qrcode" stores its composite key on the hosting SubmitFormActivity and runs the barcode scanner
 * listener. Tapping any other key, or the text-search icon, opens the activity's search view and
 * fills a separate master-data RecyclerView with an AdapterMasterDataList for that property. The
 * context must be a SubmitFormActivity, since every click handler casts it.
 */
package com.callevik.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.models.MasterDataPojo;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.onClicks.OnClickListenerOpenBarCodeScanner;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;

import java.util.ArrayList;

public class AdapterForSearchableKeys extends RecyclerView.Adapter<AdapterForSearchableKeys.ViewHolder> {
    /**
     * Display labels; their count sets the item count, so arrayListModelSchemaProperty must hold
     * at least as many entries or the index lookup in onBindViewHolder fails.
     */
    ArrayList searchableKey;
    Context context;
    ArrayList arrayListModelSchemaProperty;
    /**
     * Shared by all rows: it holds whichever row view was inflated most recently, and that view,
     * rather than the tapped row, is what both scanner click paths pass to
     * OnClickListenerOpenBarCodeScanner.
     */
    View lastInflatedView;
    RecyclerView recyclerViewForMasterData;
    SubmitFormActivity submitFormActivity;
    ParentFieldFragment parentFieldFragment;
    /**
     * Every AdapterMasterDataList built on a click receives this same list instance as its master
     * list.
     */
    ArrayList arrayListforMasterDataPojo;
    private ArrayList<MasterDataPojo> selectedMasterDataPojo;

    public AdapterForSearchableKeys(Context context,
        ArrayList searchableKey,
        ArrayList arrayListModelSchemaProperty,
        RecyclerView recyclerViewForMasterData,
        ArrayList arrayListforMasterDataPojo,
        ParentFieldFragment parentFieldFragment) {
        this.searchableKey = searchableKey;
        this.arrayListModelSchemaProperty = arrayListModelSchemaProperty;
        this.context = context;
        this.recyclerViewForMasterData = recyclerViewForMasterData;
        this.arrayListforMasterDataPojo = arrayListforMasterDataPojo;
        this.parentFieldFragment = parentFieldFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        lastInflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.each_searchable_key, parent, false);
        return new ViewHolder(lastInflatedView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.searchableText.setText(searchableKey.get(position).toString());
        final ModelSchemaProperty modelSchemaProperty = (ModelSchemaProperty) arrayListModelSchemaProperty.get(position);
        // Scan-capable fields show both icons. Other fields only hide the barcode icon and leave
        // the text-search icon at whatever visibility the layout or a recycled holder's earlier
        // bind gave it.
        if (modelSchemaProperty.getDescription().equals("barcode") || modelSchemaProperty.getDescription().equals("qrcode")) {
            holder.searchTextImage.setVisibility(View.VISIBLE);
            holder.searchBarImage.setVisibility(View.VISIBLE);
        } else {
            holder.searchBarImage.setVisibility(View.GONE);
        }

        // Stores the field's composite key on the activity first, then runs the scanner listener
        // directly with the clicked view.
        holder.searchBarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFormActivity = (SubmitFormActivity) context;
                submitFormActivity.setCompositeKey(modelSchemaProperty.getFieldCompositeKey());
                OnClickListenerOpenBarCodeScanner onClickListenerOpenBarCodeScanner = new OnClickListenerOpenBarCodeScanner(context, lastInflatedView);
                onClickListenerOpenBarCodeScanner.onClick(v);
            }
        });

        // Uses the same description test as the icon visibility above, so a scan-capable key also
        // opens the scanner from its label.
        holder.searchableText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                submitFormActivity = (SubmitFormActivity) context;
                //Defining Onclick for normal entries and search entries with search icon
                if (modelSchemaProperty.getDescription().equals("qrcode") || modelSchemaProperty.getDescription().equals("barcode")) {
                    submitFormActivity.setCompositeKey(modelSchemaProperty.getFieldCompositeKey());
                    OnClickListenerOpenBarCodeScanner onClickListenerOpenBarCodeScanner = new OnClickListenerOpenBarCodeScanner(context, lastInflatedView);
                    onClickListenerOpenBarCodeScanner.onClick(v);

                } else {

                    // Non-scan fields open the search bar with the column name as hint, hide the
                    // sync and adding containers in favour of the master-data list, and attach a
                    // fresh AdapterMasterDataList whose filter list starts as a full copy of the
                    // master data.
                    submitFormActivity.materialSearchView.setCursorDrawable(R.drawable.cursor_white);
                    submitFormActivity.materialSearchView.showSearch();
                    submitFormActivity.materialSearchView.setHint(modelSchemaProperty.getColumnName());
                    recyclerViewForMasterData.setVisibility(View.VISIBLE);
                    parentFieldFragment.linearLayoutSearchSyncContainer.setVisibility(View.GONE);
                    parentFieldFragment.linearLayoutAddingContainer.setVisibility(View.GONE);
                    AdapterMasterDataList adapterMasterDataList = new AdapterMasterDataList(context, arrayListforMasterDataPojo, modelSchemaProperty);
                    recyclerViewForMasterData.setAdapter(adapterMasterDataList);
                    // Rebinds every searchable-key row; the master-data list needs no notify
                    // because it has just received a new adapter.
                    notifyDataSetChanged();
                }
            }
        });

        // Follows the label click's search path for non-scan fields, but skips the white cursor
        // drawable and does not refresh this adapter.
        holder.searchTextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFormActivity = (SubmitFormActivity) context;
                submitFormActivity.materialSearchView.showSearch();
                submitFormActivity.materialSearchView.setHint(modelSchemaProperty.getColumnName());
                recyclerViewForMasterData.setVisibility(View.VISIBLE);
                parentFieldFragment.linearLayoutSearchSyncContainer.setVisibility(View.GONE);
                parentFieldFragment.linearLayoutAddingContainer.setVisibility(View.GONE);
                AdapterMasterDataList adapterMasterDataList = new AdapterMasterDataList(context, arrayListforMasterDataPojo, modelSchemaProperty);
                recyclerViewForMasterData.setAdapter(adapterMasterDataList);
            }
        });
    }

    private void searchOnClick() {

    }

    @Override
    public int getItemCount() {
        return searchableKey.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView searchableText;
        ImageView searchTextImage, searchBarImage;

        public ViewHolder(View itemView) {
            super(itemView);
            searchableText = itemView.findViewById(R.id.textviewForSearchaleKey);
            searchTextImage = itemView.findViewById(R.id.search_text);
            searchBarImage = itemView.findViewById(R.id.search_barcode);
        }
    }

}
