/*
 * Shows each entry of a caller-owned list as an editable row and writes every edit back into that
 * same list, so getSelectedFields returns the typed values. onBindViewHolder fills a recycled row,
 * swaps its text listener and wires a cancel icon that clears the row. In edit mode the cancel
 * icon also pushes the whole list to the MultiSelectType. isShowMode only hides the cancel icon;
 * the text fields stay editable.
 */
package com.callevik.android.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.ui.form.fields.MultiSelectType;

import java.util.ArrayList;

public class AdapterToAddOption extends RecyclerView.Adapter<AdapterToAddOption.MyviewHolder> {

    private LayoutInflater inflater;
    Context context;
    ArrayList selectedFields;
    Boolean isShowMode;
    MultiSelectType multiSelectType;
    RecyclerView mRecyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    public ArrayList getSelectedFields() {
        return selectedFields;
    }

    /**
     * Replaces the backing list without notifying the RecyclerView; refreshList redraws the rows
     * from the new list.
     */
    public void setSelectedFields(ArrayList selectedFields) {
        this.selectedFields = selectedFields;
    }

    public AdapterToAddOption(Context MyContext, ArrayList selectedFields, boolean isShowMode, MultiSelectType multiSelectType) {
        inflater = LayoutInflater.from(MyContext);
        this.context = MyContext;
        this.selectedFields = selectedFields;
        this.isShowMode = isShowMode;
        this.multiSelectType = multiSelectType;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.add_options_row, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {
        Object object = selectedFields.get(position);
        // Holders are reused across positions, so the watcher from the previous binding is
        // detached before setText. Otherwise setting this row's text would fire that old watcher
        // and overwrite the entry at the earlier position.
        if (holder.textWatcher != null) {
            holder.selectedFieldName.removeTextChangedListener(holder.textWatcher);
        }
        holder.selectedFieldName.setText(object.toString());

        if (isShowMode) {
            holder.cancel.setVisibility(View.GONE);
        } else {
            holder.cancel.setVisibility(View.VISIBLE);
        }

        // Clearing the text fires this row's watcher first, which stores "" at this position. The
        // list handed to setValueInField therefore already holds the cleared entry, kept as an
        // empty string rather than removed.
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.selectedFieldName.setText("");
                if (!isShowMode && multiSelectType != null)
                    multiSelectType.setValueInField(selectedFields);
            }
        });
        // The watcher is kept on the holder so the next bind of this holder can remove it.
        holder.selectedFieldName.addTextChangedListener(holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // position is fixed at bind time; the size check skips the write if the list has
                // since shrunk below it, instead of throwing IndexOutOfBoundsException.
                if (selectedFields.size() > position) {
                    selectedFields.set(position, s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Warn once the option text goes past the 80 character limit
                int difference = (80 - s.length());

                // Fires only once the length is above 81: 81 characters gives -1 and no toast, 82
                // gives -2 and shows it. The text itself is not cut here.
                if (difference < -1) {
                    Toast.makeText(context, "Max character length reached", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectedFields.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        EditText selectedFieldName;
        ImageView cancel;
        TextWatcher textWatcher;

        public MyviewHolder(View itemView) {
            super(itemView);
            selectedFieldName = itemView.findViewById(R.id.selectedFieldName);
            cancel = itemView.findViewById(R.id.cancelImage);
        }
    }

    /**
     * Rebinds every row from selectedFields, for use after setSelectedFields or an outside change
     * to the list.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }
}
