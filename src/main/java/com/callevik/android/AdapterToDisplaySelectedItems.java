/*
 * Shows a list of selected values, one row per element's toString(), each with a cancel icon that
 * is hidden in show mode. Cancelling a value removes it, passes the shortened list to the
 * MultiSelectType when the adapter is editable and one was given, and redraws.
 * adjustRecyclerViewHeight relies on mRecyclerView, which is set only once the adapter is attached
 * to a RecyclerView.
 */
package com.callevik.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.ui.form.fields.MultiSelectType;

import java.util.ArrayList;

public class AdapterToDisplaySelectedItems extends RecyclerView.Adapter<AdapterToDisplaySelectedItems.MyviewHolder> {
    /**
     * Held by reference, so removals made here also change the list the caller passed in.
     */
    ArrayList selectedFields;
    RecyclerView mRecyclerView;
    private LayoutInflater inflater;
    Context context;
    Boolean isShowMode;
    MultiSelectType multiSelectType;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    public ArrayList getSelectedFields() {
        return selectedFields;
    }

    public void setSelectedFields(ArrayList selectedFields) {
        this.selectedFields = selectedFields;
    }

    public AdapterToDisplaySelectedItems(Context context, ArrayList list, boolean isShowMode) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.selectedFields = list;
        this.isShowMode = isShowMode;

    }

    /**
     * With this constructor, cancellations are reported back to the MultiSelectType; with the
     * other one multiSelectType stays null and removals stay local.
     */
    public AdapterToDisplaySelectedItems(Context context,
        ArrayList list,
        boolean isShowMode,
        MultiSelectType multiSelectType) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.selectedFields = list;
        this.isShowMode = isShowMode;
        this.multiSelectType = multiSelectType;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.selected_fields_row, parent, false);
        MyviewHolder myviewHolder = new MyviewHolder(view);
        return myviewHolder;
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, int position) {
        Object currentField;
        currentField = selectedFields.get(position);
        holder.selectedFieldName.setText(currentField.toString());

        if (isShowMode) {
            holder.cancel.setVisibility(View.GONE);
        } else {
            holder.cancel.setVisibility(View.VISIBLE);

        }
        // The listener is attached even in show mode, but there the icon is GONE and cannot be
        // tapped.
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first equal element, so with duplicates such as [a, b,
                // a], tapping either a leaves [b, a].
                selectedFields.remove(currentField);
                if (!isShowMode && multiSelectType != null) {
                    multiSelectType.setValueInField(selectedFields);
                }
                refreshList();
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectedFields.size();
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView selectedFieldName;
        ImageView cancel;

        public MyviewHolder(View itemView) {
            super(itemView);
            selectedFieldName = itemView.findViewById(R.id.selectedFieldName);
            cancel = itemView.findViewById(R.id.cancelImage);
        }
    }

    /**
     * Caps the list at 400 pixels when the values' text adds up to more than 100 characters or
     * there are more than 4 values; otherwise the height wraps its content. A null list leaves the
     * layout unchanged.
     */
    public void adjustRecyclerViewHeight() {

        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        if(selectedFields!=null) {
            if (selectedFields.size() > 0) {
                int countLettersOfSelectedTags = 0;
                for (Object s : selectedFields) {
                    countLettersOfSelectedTags += s.toString().length();
                }
                // For example, five values of 3 characters total only 15 characters but exceed the
                // count of 4, so the height becomes 400. Three values of 40 characters total 120,
                // which also gives 400.
                if (countLettersOfSelectedTags > 100 || selectedFields.size() > 4) {
                    params.height = 400;
                    mRecyclerView.setLayoutParams(params);
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mRecyclerView.setLayoutParams(params);
                }
            } else if (selectedFields.size() == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                mRecyclerView.setLayoutParams(params);
            }
        }

    }
}
