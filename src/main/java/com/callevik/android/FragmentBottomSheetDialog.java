/*
 * Shows the given field names in a plain list inside a bottom sheet. A tap passes the chosen name
 * to DashboardActivity.sortBySelectedItem when that is the host, then dismisses the sheet.
 */
package com.callevik.android;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Bottom sheet listing the sortable fields of DashboardActivity's form; a tap sorts the answers by
 * that field and closes the sheet. The names come through the constructor, like BottomSheetFragment.
 */
@SuppressLint("ValidFragment")
public class FragmentBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Stays empty when the sheet is built with the no-argument constructor, as when the system
     * recreates it, so the sheet then lists nothing.
     */
    private ArrayList<String> sortingFieldNames = new ArrayList<>();

    public FragmentBottomSheetDialog() {
    }

    @SuppressLint("ValidFragment")
    public FragmentBottomSheetDialog(ArrayList<String> sortingFieldNames) {
        // A null list keeps the empty one, so the adapter in onCreateView never gets null.
        if (sortingFieldNames != null) {
            this.sortingFieldNames = sortingFieldNames;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, sortingFieldNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With any other host, the tap only closes the sheet.
                if (getActivity() instanceof DashboardActivity) {
                    ((DashboardActivity) getActivity()).sortBySelectedItem(sortingFieldNames.get(position));
                }
                dismiss();
            }
        });
        return listView;
    }
}
