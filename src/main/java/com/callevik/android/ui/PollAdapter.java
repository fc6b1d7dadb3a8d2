/*
 * Lists poll options as checkbox rows and tracks the chosen ones in a selectedItems list that the
 * caller can pass in and read back. Tapping a checkbox calls selectView, which toggles that
 * option's membership and redraws all rows. Each bind sets the check state from selectedItems
 * rather than trusting the CheckBox's own state. disableAllItems switches every row to disabled
 * and grey.
 */
package com.callevik.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;

public class PollAdapter extends RecyclerView.Adapter<PollAdapter.ItemViewHolder> {

    private boolean disableAll = false;
    Context context;

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multi_selection_tab, parent, false);
        return new ItemViewHolder(view);
    }

    ArrayList selectedItems;

    public PollAdapter(ArrayList selectionList, ArrayList selectedItems, Context context) {

        super();
        // A null selection is replaced by an empty list, so contains and add need no null checks.
        // A non-null list is used as given, so toggles change the caller's own list.
        if (selectedItems == null)
            this.selectedItems = new ArrayList();
        else
            this.selectedItems = selectedItems;
        this.context = context;
        this.selectionList = selectionList;
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {

        Object object = getSearchSourceList().get(position);
        holder.textViewItem.setText(object.toString());

        // position is captured at bind time; the notifyDataSetChanged after each toggle rebinds
        // rows so their listeners get current positions.
        holder.checkBoxSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectView(position);
            }
        });

        // Membership uses the options' equals, so equal options in selectionList share one
        // selected state.
        if (selectedItems.contains(object))
            holder.checkBoxSelection.setChecked(true);
        else
            holder.checkBoxSelection.setChecked(false);

        // Nothing resets disableAll. Rows already on screen are reached through the
        // notifyDataSetChanged in disableAllItems.
        if (disableAll) {
            holder.checkBoxSelection.setEnabled(false);
            holder.textViewItem.setTextColor(context.getResources().getColor(R.color.LightGrey));
        }
    }

    ArrayList selectionList;

    public ArrayList<Object> getSearchSourceList() {

        return selectionList;
    }

    public ArrayList<Object> getSelectedItems() {

        return selectedItems;
    }

    public void disableAllItems() {

        disableAll = true;
        notifyDataSetChanged();
    }

    public void selectView(int index) {

        Object modelObject = getSearchSourceList().get(index);
        // remove drops only the first element equal to the option.
        if (selectedItems.contains(modelObject)) {
            selectedItems.remove(modelObject);
        } else {
            selectedItems.add(modelObject);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Reports 0 rows unless selectionList passes the It check.
        return It.isNotEmptyList(selectionList) ? selectionList.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.checkBoxSelection) CheckBox checkBoxSelection;
        @BindView(R.id.textViewItem) TextView textViewItem;

        public ItemViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
