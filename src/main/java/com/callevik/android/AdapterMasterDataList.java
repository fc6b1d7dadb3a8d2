/*
 * Lists master-data records for one schema property, showing for each record the value stored
 * under that property's column key. The constructor copies the master list into a separate filter
 * list, and only that filter list drives binding and the item count. setFilterList replaces its
 * contents in place and redraws, while the master list keeps its contents for later filtering.
 */
package com.callevik.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.models.MasterDataPojo;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;

public class AdapterMasterDataList extends RecyclerView.Adapter<AdapterMasterDataList.ViewHolder> {

    private final ArrayList<MasterDataPojo> masterList;
    private ModelSchemaProperty modelSchemaProperty;
    private final ArrayList<MasterDataPojo> filterList;
    private Context context;

    public AdapterMasterDataList(Context context, ArrayList<MasterDataPojo> masterSearchTag, ModelSchemaProperty modelSchemaProperty) {
        masterList = masterSearchTag;
        // A separate copy, so clearing or refilling it in setFilterList never changes the caller's
        // master list.
        filterList = new ArrayList<>(this.masterList);
        this.modelSchemaProperty = modelSchemaProperty;
        this.context = context;
    }

    @Override
    public AdapterMasterDataList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterMasterDataList.ViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.eachrow_masterdata, parent, false));

    }

    @Override
    public void onBindViewHolder(AdapterMasterDataList.ViewHolder holder, int position) {
        final MasterDataPojo masterDataPojo = filterList.get(position);
        // Clearing first keeps a recycled row from showing the previous record's text.
        holder.clearView();
        holder.bindView(masterDataPojo);

    }

    @Override
    public int getItemCount() {
        // Reports zero whenever the It.isNotEmptyList check on the filter list fails.
        return (It.isNotEmptyList(filterList)) ? filterList.size() : 0;
    }

    public ArrayList getFilterList() {
        return filterList;
    }

    /**
     * Clears the current rows first; when the It.isNotEmptyList check on the argument fails, the
     * list stays empty and a no-data toast is shown. In both cases the whole list is redrawn.
     */
    public void setFilterList(@Nullable ArrayList filterList) {
        this.filterList.clear();
        if (It.isNotEmptyList(filterList)) {
            this.filterList.addAll(filterList);
        } else {
            Toast.makeText(context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();
    }

    public ArrayList getMasterList() {
        return masterList;
    }

    public ModelSchemaProperty getModelSchemaProperty() {
        return modelSchemaProperty;
    }

    public void setModelSchemaProperty(ModelSchemaProperty modelSchemaProperty) {
        this.modelSchemaProperty = modelSchemaProperty;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView selectedKeyvalue;

        public ViewHolder(View itemView) {
            super(itemView);
            selectedKeyvalue = itemView.findViewById(R.id.selectedValue);
        }

        public void bindView(MasterDataPojo masterData) {
            // The record's data map must hold a CharSequence, or null, under the column key, or
            // the cast fails. The property is read at bind time, so setModelSchemaProperty affects
            // rows bound afterwards.
            selectedKeyvalue.setText((CharSequence) masterData.getData().get(modelSchemaProperty.getColumnKey()));
        }

        public void clearView() {
            selectedKeyvalue.setText("");
        }

    }

}
