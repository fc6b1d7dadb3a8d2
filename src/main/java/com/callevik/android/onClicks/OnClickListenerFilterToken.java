/*
 * Opens a picker that matches a report filter's kind when its token view is tapped. It then writes
 * the chosen value into the current node's applied-filter map under the filter key and updates the
 * token's title and remove icon. List filters use the spinner fragment, with single or
 * multi-select chosen by type. Duration filters use a date-range dialog, and date filters use a
 * month picker or a day picker that both go through setFilterWithYearMonthAndDate. The tapped view
 * must contain the filterTitle and removeImageView children, since the callbacks look them up by
 * id.
 */
package com.callevik.android.onClicks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevik.android.DateRangePickerFragment;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Interfaces.CallBackMultiSelectSpinner;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.Networking.DateRangePickerCallBack;
import com.callevik.android.R;
import com.callevik.android.models.FilterInfo;
import com.callevik.android.ui.reports.ReportDataActivity;
import com.callevik.android.utils.code.It;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class OnClickListenerFilterToken implements View.OnClickListener {

    /**
     * Owns the presenter whose currentNode holds the applied filter values, and the
     * remoteParameterString that date selections overwrite.
     */
    ReportDataActivity reportDataActivity;
    /**
     * Supplies the description, type, format, title and enum options that decide which picker
     * opens and what it shows.
     */
    FilterInfo filterInfo;
    String filterKey;

    public OnClickListenerFilterToken(ReportDataActivity reportDataActivity, FilterInfo filterInfo, String filterKey) {
        this.reportDataActivity = reportDataActivity;
        this.filterInfo = filterInfo;
        this.filterKey = filterKey;
    }

    @Override
    public void onClick(final View view) {

        // Captures the current moment; its year, month and day preselect the date pickers.
        Calendar calendar = Calendar.getInstance();

        // The description string chooses the picker; any other description makes the tap do
        // nothing.
        if(filterInfo.getDescription().equals("string_list")){
            if(filterInfo.getType().equals("array")){
                ArrayList<String> oldValues = new ArrayList<>();
                // Previously applied selections for this key are passed to the multi-select dialog
                // as its starting choices.
                oldValues = (ArrayList<String>) reportDataActivity.reportPresenter.currentNode.getAppliedFilterValues().get(filterKey);
                It.isNotEmptyList(oldValues);

                SpinnerFragment.showMultiSelectionList(filterInfo.getEnumList(), oldValues, "", "", new CallBackMultiSelectSpinner() {
                    @Override
                    public void selectedItems(ArrayList items) {
                        reportDataActivity.reportPresenter.currentNode.getAppliedFilterValues().put(filterKey, items);
                        TextView filterTitle = (TextView) view.findViewById(R.id.filterTitle);
                        ImageView removeImageView = (ImageView) view.findViewById(R.id.removeImageView);
                        // An empty selection restores the plain filter title and hides the remove
                        // icon; otherwise the first chosen item stands in for the whole selection.
                        if (It.isEmptyList(items)) {
                            removeImageView.setVisibility(View.GONE);
                            filterTitle.setText(filterInfo.getTitle());
                        } else {
                            filterTitle.setVisibility(View.VISIBLE);
                            removeImageView.setVisibility(View.VISIBLE);
                            filterTitle.setText(items.get(0).toString());
                        }
                    }
                });
            }else{
                SpinnerFragment.showOptionsList(filterInfo.getEnumList(), "", "Select", new CallBackSpinner() {
                    @Override
                    public void onclick(AdapterView<?> adapterView, View itemView, int i, long id, SpinnerFragment spinnerFragment) {
                        // The stored value is the enum entry at the tapped position i, so the
                        // option list shown and the enum list must stay in the same order.
                        reportDataActivity.reportPresenter.currentNode.getAppliedFilterValues().put(filterKey, filterInfo.getEnumList().get(i));
                        TextView filterTitle = (TextView) view.findViewById(R.id.filterTitle);
                        filterTitle.setText((CharSequence) filterInfo.getEnumList().get(i));
                    }
                });
            }

        }else if(filterInfo.getDescription().equals("duration")){
            DateRangePickerFragment.showInputDialogFragment(new DateRangePickerCallBack() {
                @Override
                public void dateRange(Date from, Date to) {
                    // The range bounds are stored as epoch milliseconds under "from" and "to".
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("from", from.getTime());
                    map.put("to", to.getTime());

                    ImageView removeImageView = (ImageView) view.findViewById(R.id.removeImageView);
                    removeImageView.setVisibility(View.VISIBLE);

                    reportDataActivity.reportPresenter.currentNode.getAppliedFilterValues().put(filterKey, map);
                    TextView filterTitle = (TextView) view.findViewById(R.id.filterTitle);
                    // The title shows two day/month/two-digit-year dates joined by a hyphen.
                    filterTitle.setText(new SimpleDateFormat("dd/MM/yy").format(from)+"-"+new SimpleDateFormat("dd/MM/yy").format(to));
                }
            });

        }else if(filterInfo.getDescription().equals("date")){
            //implementing month picker dialog
            if(filterInfo != null && filterInfo.getFormat() != null && filterInfo.getFormat().equals("MM-yyyy")){
                // Only filters whose format is exactly "MM-yyyy" get the month picker, which opens
                // on the current year and month.
                new MonthPickerDialog.Builder(reportDataActivity,
                new MonthPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int selectedMonth, int selectedYear) {
                        ImageView removeImageView = (ImageView) view.findViewById(R.id.removeImageView);
                        removeImageView.setVisibility(View.VISIBLE);
                        // day 0 of the following month resolves to the last day of the selected month
                        setFilterWithYearMonthAndDate(selectedYear, selectedMonth + 1, 0, view);
                    }
                },  calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
                        .build()
                        .show();
            }else{
                // The day picker opens on today's date and is shown through the activity's
                // fragment manager.
                DatePickerDialog.newInstance(
                    new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
                        ImageView removeImageView = (ImageView) view.findViewById(R.id.removeImageView);
                        removeImageView.setVisibility(View.VISIBLE);

                        setFilterWithYearMonthAndDate(year,month,day, view);
                    }

                },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show(reportDataActivity.getFragmentManager(),"Datepickerdialog");
            }

        }

    }

    /**
     * Turns a picked year, zero-based month and day into the stored filter value and the displayed
     * title. When the filter has a format, that pattern produces both strings. Without a format,
     * the stored value is the epoch milliseconds as text and the title uses a readable fixed
     * pattern.
     */
    public void setFilterWithYearMonthAndDate(int year, int month, int day, View view){
        // set() changes only year, month and day, so the hour and minute in the result are those
        // of the moment of the call, which shows in the fallback title and millisecond value.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        Date curDate = new Date(calendar.getTimeInMillis());

        String selectedDateString = "";
        String selectedDateToDisplay = "";
        SimpleDateFormat dateFormat = null;
        if(filterInfo.getFormat() != null){
            dateFormat = new SimpleDateFormat(filterInfo.getFormat());
            selectedDateString = dateFormat.format(curDate);
            selectedDateToDisplay = dateFormat.format(curDate);
        }else{
            dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
            selectedDateString = ""+calendar.getTimeInMillis();
            selectedDateToDisplay = dateFormat.format(curDate);
        }

        // Replaces rather than appends to the activity's query string, so only the latest date
        // filter appears in it, as ?key=value.
        reportDataActivity.remoteParameterString = "?"+filterKey+"="+selectedDateString;
        reportDataActivity.reportPresenter.currentNode.getAppliedFilterValues().put(filterKey,selectedDateString);
        TextView filterTitle = (TextView) view.findViewById(R.id.filterTitle);
        filterTitle.setVisibility(View.VISIBLE);
        filterTitle.setText(selectedDateToDisplay);
    }

}
