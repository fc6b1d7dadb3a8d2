/*
 * Adapter for a spinner-style list of report columns used by the filter screen. Each row shows one
 * entry of searchSourceList as text with its checkbox hidden. The row equal to selectedColumn gets
 * a white background and every other row gets light gray. FilterValueSelectionAdapter reads
 * selectedColumn and stores the chosen filter values on it.
 */
package com.callevik.android.ui.reports;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.callevik.android.R;
import com.callevik.android.adapters.CommonSpinnerAdapter;
import com.callevik.android.models.ColumnData;
import com.callevik.android.models.ReportData;

import java.util.ArrayList;

public class FilterColumnSelectionAdapter extends CommonSpinnerAdapter {

    /**
     * The column whose values are being filtered. When it is null, no row is highlighted.
     * FilterValueSelectionAdapter reaches this field directly and writes its selected values into
     * it.
     */
    ColumnData selectedColumn;

    public FilterColumnSelectionAdapter(ColumnData selectedColumn, ArrayList<ColumnData> searchSourceList, Context context) {
        super(searchSourceList, context);
        this.selectedColumn = selectedColumn;
    }

    @Override
    public int getCount() {
        return searchSourceList.size();
    }

    @Override
    public Object getItem(int position) {
        return selectionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            view = View.inflate(context, R.layout.multi_selection_tab, null);
        }


        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBoxSelection);
        // Rows here are picked one at a time, so the checkbox from the shared multi_selection_tab
        // layout is hidden.
        checkBox.setVisibility(View.GONE);


        final TextView textView = (TextView) view.findViewById(R.id.textViewItem);
        final Object data = searchSourceList.get(position);
        if(data instanceof ReportData){
            Log.d("","");
        } else{
            Log.d("","");

        }

        final View questionAndAnswerLayout = view.findViewById(R.id.questionAndAnswerLayout);

        // the currently selected column is highlighted
        if (selectedColumn != null && data.equals(selectedColumn)) {
            questionAndAnswerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        } else {
            // Gray is set again here because a recycled row may last have been bound as the
            // selected column.
            questionAndAnswerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.lighter_gray));
        }


        textView.setText(data.toString());
        return view;
    }
}
