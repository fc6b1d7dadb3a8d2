/*
 * Dialog that reuses the search_dialog layout as a filter for the activity tracker. It hides the
 * free-text search and shows the member, form and date-range controls. It loads the forms and
 * group members of the host activity's group. A date-range spinner records the chosen label and
 * shows the start and end fields only for "Custom". The search button turns the current choice
 * into start and end timestamps. The dialog must be hosted by an ActivityTrackerInfo, which
 * supplies the group.
 */
package com.callevik.android;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;

import com.callevik.android.database.ORMQueries;
import com.callevik.android.databinding.SearchDialogBinding;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.spinners.CustomSpinner;
import com.callevik.android.tools.UtilitiesDateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class FilterTrackerFragment extends DialogFragment {

    ModelGroup group;
    SearchDialogBinding searchDialogBinding;
    /**
     * The initial value equals the first spinner option, which means no date filter until the
     * spinner is closed on another choice.
     */
    String selectedDateRangeOption = "HomePageFilter by date";
    ArrayList<ModelForm> modelForms;
    ArrayList<ModelGroupMember> modelGroupMembers;
    ArrayList<UUID> formIds = new ArrayList<>();
    ArrayList<UUID> groupMemberIds = new ArrayList<>();
    ActivityTrackerInfo activityTrackerInfo;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.search_dialog, container, false);
        searchDialogBinding = DataBindingUtil.bind(view);
        // The cast throws ClassCastException if this dialog is shown from any other activity type.
        activityTrackerInfo = (ActivityTrackerInfo) getActivity();

        searchDialogBinding.searchEditText.setVisibility(View.GONE);
        searchDialogBinding.searchDialogTvSearchOptions.setVisibility(View.GONE);

        searchDialogBinding.userNameTextView.setVisibility(View.VISIBLE);
        searchDialogBinding.searchDialogRlGroupMembers.setVisibility(View.VISIBLE);
        searchDialogBinding.searchDialogAdvancedSearchLayout.setVisibility(View.VISIBLE);
        searchDialogBinding.searchDialogCustomRange.setVisibility(View.VISIBLE);
        searchDialogBinding.formNameTextView.setVisibility(View.VISIBLE);
        searchDialogBinding.searchDialogRlForms.setVisibility(View.VISIBLE);

        // The results are cast to ArrayList, so these queries must return ArrayList instances or
        // the dialog fails while it is being created.
        modelForms = (ArrayList<ModelForm>) ORMQueries.getForms(activityTrackerInfo.modelGroup.getGroupId());
        modelGroupMembers= (ArrayList<ModelGroupMember>) ORMQueries.getAllGroupMembers(activityTrackerInfo.modelGroup.getGroupId());


        setClickListenerOnGroupMembersLayout();
        // The forms listener is only attached when the group has at least one form. A null result
        // is also skipped.
        if (modelForms != null && modelForms.size() > 0) {
            setClickListenerOnFormsLayout();
        }

        setUpCustomDateRangeLayout();
        setClickListenerOfSearchButton();


        return view;
    }


    private void setClickListenerOfSearchButton() {
        searchDialogBinding.searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDateRangeValuesBySelectedOption();
            }
        });
    }

    private void setUpCustomDateRangeLayout() {
        // These labels double as keys. "Custom" and "HomePageFilter by date" are compared
        // literally below, and the other labels are passed to getStartEndDates. Changing the text
        // therefore changes behaviour.
        String[] dateRangeOptions = {"HomePageFilter by date", "Last 1 day", "Last 3 days", "Last 7 days", "Last 15 days", "Last 30 days", "Custom"};
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_selected, dateRangeOptions);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        searchDialogBinding.searchDialogCustomRange.setVisibility(View.VISIBLE);
        searchDialogBinding.searchDialogSpnRangeOption.setAdapter(adapter);

        searchDialogBinding.searchDialogSpnRangeOption.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(Spinner spinner) {
                // The opened state is mirrored on the spinner's selected flag and cleared again
                // when it closes.
                spinner.setSelected(true);
            }

            @Override
            public void onSpinnerClosed(Spinner spinner) {
                // The selection is read only when the spinner closes, so selectedDateRangeOption
                // follows the last closed choice.
                String selectedItem = spinner.getSelectedItem().toString();
                if (selectedItem.equals("Custom")) {
                    showDateRangeLayout(true);
                } else {
                    showDateRangeLayout(false);
                }
                selectedDateRangeOption = selectedItem;
                spinner.setSelected(false);
            }
        });
    }

    /**
     * Returns start and end epoch milliseconds. For "Custom", an unparsable start becomes 0 and an
     * unparsable end becomes the current time, so two empty fields give [0, now]. It returns null
     * when the start is later than the end. The no-filter label returns an empty list, so callers
     * must tell null from empty.
     */
    private ArrayList<Long> getDateRangeValuesBySelectedOption() {
        ArrayList<Long> dateTimeStampsLong = new ArrayList<>();
        if (selectedDateRangeOption.equals("Custom")) {
            Date startDate = null, endDate = null;
            // 12-hour pattern with AM/PM and default-locale month names. Start and end are parsed
            // separately, so one failing to parse does not affect the other.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());
            try {
                startDate = sdf.parse(searchDialogBinding.startDateTextView.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                endDate = sdf.parse(searchDialogBinding.endDateTextView.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (startDate != null) {
                dateTimeStampsLong.add(startDate.getTime());
            } else {
                dateTimeStampsLong.add(0l);
            }
            if (endDate != null) {
                dateTimeStampsLong.add(endDate.getTime());
            } else {
                dateTimeStampsLong.add(System.currentTimeMillis());
            }

            // Parsed start and end values are compared here, after the defaults have been filled
            // in.
            if (dateTimeStampsLong.get(0) > dateTimeStampsLong.get(1)) {
                return null;
            }
        } else if (!selectedDateRangeOption.equals("HomePageFilter by date")) {
            // Any preset label is delegated with the current time and 0, together with the label
            // itself.
            dateTimeStampsLong = UtilitiesDateTime.getStartEndDates(System.currentTimeMillis(), 0, selectedDateRangeOption);
        }
        return dateTimeStampsLong;
    }

    /**
     * Both fields are emptied whether they are being shown or hidden, so choosing "Custom" again
     * always starts with blank dates.
     */
    private void showDateRangeLayout(boolean status) {
        searchDialogBinding.searchDialogTvLblStartDate.setVisibility(status ? View.VISIBLE : View.GONE);
        searchDialogBinding.startDateTextView.setVisibility(status ? View.VISIBLE : View.GONE);
        searchDialogBinding.startDateTextView.setText("");
        searchDialogBinding.searchDialogTvLblEndDate.setVisibility(status ? View.VISIBLE : View.GONE);
        searchDialogBinding.endDateTextView.setVisibility(status ? View.VISIBLE : View.GONE);
        searchDialogBinding.endDateTextView.setText("");
    }

    private void setClickListenerOnGroupMembersLayout() {
    }

    private void setClickListenerOnFormsLayout() {
    }
}
