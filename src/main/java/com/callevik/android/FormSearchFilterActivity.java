/*
 * Lets the user edit a saved form search query's date range and group-member filter, then stores
 * it and returns the query id to the caller. onCreate first loads the query, or builds one for a
 * form, in extractFromBundle, because every later setup step reads formSearchQuery. Picking from
 * the spinner and the member selector changes that shared query object directly. On save, the
 * chosen range is turned into start and end timestamps, the query is written to the database, and
 * the activity sets its result and finishes.
 */
package com.callevik.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Interfaces.CallBackMultiSelectSpinner;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.databinding.ActivityFormSearchFilterBinding;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.FormSearchQuery;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.onClicks.OnClickListenerDateTimePicker;
import com.callevik.android.spinners.CustomSpinner;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppConstants;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class FormSearchFilterActivity extends CallevikActivity {
    ActivityFormSearchFilterBinding formSearchFilterBinding;
    UUID queryId;
    FormSearchQuery formSearchQuery;
    UUID formId;
    /**
     * The order of these labels must match the positions returned by getDateOptionIndexByValue,
     * and the exact strings are stored as the query's range, compared with "Custom" and passed to
     * UtilitiesDateTime.getStartEndDates.
     */
    String[] dateRangeOptions = {"Today", "Yesterday", "Last 7 days", "Last 15 days",
            "Last 30 days", "This month", "Last month", "Custom"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_search_filter);
        // The binding is created from the layout and becomes the content view, and every later
        // view lookup in this class goes through it.
        formSearchFilterBinding = DataBindingUtil.setContentView(FormSearchFilterActivity.this, R.layout.activity_form_search_filter);
        setSupportActionBar(formSearchFilterBinding.formSearchFilterToolbar);
        // This must run before the remaining setup calls, since each of them dereferences
        // formSearchQuery.
        extractFromBundle();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.edit_report);
        setCustomDateRangeClickListener();
        setDateTimePickerClickListener();
        getDateOptionIndexByValue(formSearchQuery.getDateRange());
        setGroupMemberSpinnerClickListener();
        showHideCustomRangeOption();
        setFilterSaveClickListener();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * Fills the token view with the members of the query's group whose user ids are already in the
     * filter, then opens a multi-select list on tap so the user can replace that set.
     */
    private void setGroupMemberSpinnerClickListener() {
        final ArrayList<ModelGroupMember> groupMembers = (ArrayList<ModelGroupMember>) ORMQueries.getAllGroupMembers(formSearchQuery.getGroupId());
        if (formSearchQuery.getUserIds() != null && formSearchQuery.getUserIds().size() > 0) {
            for (ModelGroupMember member : groupMembers) {
                if (formSearchQuery.getUserIds().contains(member.getUserId())) {
                    formSearchFilterBinding.groupMembersTokenView.addObject(member);
                }
            }
        }
        formSearchFilterBinding.groupMembersTokenView.allowCollapse(false);
        formSearchFilterBinding.groupMembersTokenView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The selector receives a shallow copy of the current tokens, so ticking items
                    // in the dialog does not change the token view until the callback applies the
                    // final choice.
                    final ArrayList<ModelGroupMember> groupMembersSelected = (ArrayList<ModelGroupMember>) ((ArrayList) formSearchFilterBinding.groupMembersTokenView.getObjects()).clone();
                    SpinnerFragment.showMultiSelectionList(groupMembers, groupMembersSelected, "Select users to filter", "", new CallBackMultiSelectSpinner() {
                        @Override
                        public void selectedItems(ArrayList selectedItems) {
                            // A new list is assigned and the tokens are cleared before refilling,
                            // so members that were deselected disappear from both the query and
                            // the view.
                            formSearchQuery.setUserIds(new ArrayList<>());
                            formSearchFilterBinding.groupMembersTokenView.clear();
                            formSearchFilterBinding.groupMembersTokenView.getObjects().clear();
                            formSearchFilterBinding.groupMembersTokenView.getText().clear();
                            for (ModelGroupMember member : (ArrayList<ModelGroupMember>) selectedItems) {
                                // Duplicates in the selection are skipped, so each user id and
                                // member token appears only once.
                                if (!formSearchQuery.getUserIds().contains(member.getUserId())) {
                                    formSearchQuery.getUserIds().add(member.getUserId());
                                }
                                if (!formSearchFilterBinding.groupMembersTokenView.getObjects().contains(member)) {
                                    formSearchFilterBinding.groupMembersTokenView.addObject(member);
                                }
                            }
                        }
                    });
                    // ACTION_UP is not consumed, so the view still handles it. Returning true
                    // below consumes every other touch action, so the view never processes it.
                    return false;
                }
                return true;
            }
        });
    }

    private void setFilterSaveClickListener() {
        TextView saveBtn = formSearchFilterBinding.filterSaveLayout.findViewById(R.id.tag_tv_continue);
        saveBtn.setText(R.string.save_caps);
        saveBtn.setTextColor(getResources().getColor(R.color.colorAccent));
        saveBtn.setEnabled(true);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range is read from the spinner at save time rather than taken only from
                // onSpinnerClosed, so the saved value always matches what is shown.
                formSearchQuery.setDateRange(formSearchFilterBinding.searchSpnRangeOption.getSelectedItem().toString());
                if (formSearchQuery.getDateRange().equals("Custom")) {
                    // This is the same pattern showHideCustomRangeOption uses to fill the two
                    // fields, so text written there parses back here.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());
                    Date startDate = null;
                    Date endDate = null;
                    try {
                        startDate = dateFormat.parse(formSearchFilterBinding.startDateTextView.getText().toString());
                        endDate = dateFormat.parse(formSearchFilterBinding.endDateTextView.getText().toString());
                        formSearchQuery.setStartDate(startDate.getTime());
                        formSearchQuery.setEndDate(endDate.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Equal values are rejected too. For example, a start and an end that are both
                    // the same 10:00 AM give equal timestamps and show the toast.
                    if (formSearchQuery.getStartDate() >= formSearchQuery.getEndDate()) {
                        UtilitiesView.showToastWithString("Start date should be smaller than End date");
                        return;
                    }
                } else {
                    // Preset ranges are computed relative to the current time. Element 0 of the
                    // result is the start and element 1 is the end.
                    ArrayList<Long> startEndDatesTimestamps = UtilitiesDateTime.getStartEndDates(System.currentTimeMillis(), 0, formSearchQuery.getDateRange());
                    formSearchQuery.setStartDate(startEndDatesTimestamps.get(0));
                    formSearchQuery.setEndDate(startEndDatesTimestamps.get(1));
                }
                // When the screen was opened for a form, the new filter is copied onto every
                // stored query of that form instead of saving this single query.
                if (formId != null) {
                    updateAllFormSearchQueries(formSearchQuery);
                } else
                    updateFormSearchQuery(formSearchQuery);
            }
        });
    }

    /**
     * The list is fetched by formId. Each update sets the result and calls finish, so the result
     * ends up with the id of the last query saved. If the form has no stored queries, nothing is
     * saved and the activity stays open.
     */
    private void updateAllFormSearchQueries(FormSearchQuery formSearchQuery1) {
        ArrayList<FormSearchQuery> formSearchQueries = SPOrmliteHelper.getInstance().getAllFormQueriesByFormId(formId);
        for (FormSearchQuery searchQuery : formSearchQueries) {
            // The same user-id list instance is assigned to every query, not a separate copy per
            // query.
            searchQuery.setUserIds(formSearchQuery1.getUserIds());
            searchQuery.setStartDate(formSearchQuery1.getStartDate());
            searchQuery.setDateRange(formSearchQuery1.getDateRange());
            searchQuery.setEndDate(formSearchQuery1.getEndDate());
            updateFormSearchQuery(searchQuery);
        }
    }

    /**
     * Writes the query with its DAO, then returns its id under "query_id" with
     * AppConstants.REQUEST_FORM_SEARCH_FILTER as the result code. If an SQLException is thrown,
     * only the stack trace is printed, and the activity stays open with no result set.
     */
    private void updateFormSearchQuery(FormSearchQuery formSearchQuery1) {
        try {
            SPOrmliteHelper.getInstance().getFormSearchQueryDao().update(formSearchQuery1);
            Intent intent = new Intent();
            intent.putExtra("query_id", formSearchQuery1.getQueryId());
            setResult(AppConstants.REQUEST_FORM_SEARCH_FILTER, intent);
            finish();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both focus and click listeners open the picker, so the tap that first gives a field focus
     * and any later tap on the already focused field each show it.
     */
    private void setDateTimePickerClickListener() {
        final OnClickListenerDateTimePicker onClickListenerDateTimePickerStartDate = new OnClickListenerDateTimePicker(formSearchFilterBinding.startDateTextView, this);
        final OnClickListenerDateTimePicker onClickListenerDateTimePickerEndDate = new OnClickListenerDateTimePicker(formSearchFilterBinding.endDateTextView, this);

        formSearchFilterBinding.startDateTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    onClickListenerDateTimePickerStartDate.onClick(v);
            }
        });

        formSearchFilterBinding.endDateTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    onClickListenerDateTimePickerEndDate.onClick(v);
            }
        });

        formSearchFilterBinding.startDateTextView.setOnClickListener(onClickListenerDateTimePickerStartDate);
        formSearchFilterBinding.endDateTextView.setOnClickListener(onClickListenerDateTimePickerEndDate);
    }

    /**
     * Maps a range label to its spinner position. Any label not listed falls back to 3, which is
     * "Last 15 days". For example, "This month" gives 5 and "Custom" gives 7.
     */
    private int getDateOptionIndexByValue(String dateOption) {
        int index = 3;
        switch (dateOption) {
            case "Today":
                index = 0;
                break;
            case "Yesterday":
                index = 1;
                break;
            case "Last 7 days":
                index = 2;
                break;
            case "Last 15 days":
                index = 3;
                break;
            case "Last 30 days":
                index = 4;
                break;
            case "This month":
                index = 5;
                break;
            case "Last month":
                index = 6;
                break;
            case "Custom":
                index = 7;
        }
        return index;
    }

    /**
     * Shows the custom start and end fields only for the "Custom" range, filling them from the
     * query's stored millisecond timestamps in the device's default locale.
     */
    private void showHideCustomRangeOption() {
        if (formSearchQuery.getDateRange().equals("Custom")) {
            formSearchFilterBinding.filterDateRangeLayout.setVisibility(View.VISIBLE);
            Date startDate = new Date(formSearchQuery.getStartDate());
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());
            formSearchFilterBinding.startDateTextView.setText(dateFormat.format(startDate));
            Date endDate = new Date(formSearchQuery.getEndDate());
            formSearchFilterBinding.endDateTextView.setText(dateFormat.format(endDate));
        } else {
            formSearchFilterBinding.filterDateRangeLayout.setVisibility(View.GONE);
        }
    }

    private void setCustomDateRangeClickListener() {
        // Selected items use spinner_item_selected and dropdown rows use the support dropdown
        // layout. The adapter works on the dateRangeOptions array, so positions match
        // getDateOptionIndexByValue.
        ArrayAdapter dateRangeAdapter = new ArrayAdapter<>(FormSearchFilterActivity.this, R.layout.spinner_item_selected, dateRangeOptions);
        dateRangeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        formSearchFilterBinding.searchSpnRangeOption.setAdapter(dateRangeAdapter);
        formSearchFilterBinding.searchSpnRangeOption.setSelection(getDateOptionIndexByValue(formSearchQuery.getDateRange()));
        // The query's range is updated only when the dropdown closes, and at that point the custom
        // date fields are shown or hidden to match the choice.
        formSearchFilterBinding.searchSpnRangeOption.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(Spinner spinner) {
                // The spinner is marked selected while its dropdown is open and unmarked when it
                // closes.
                spinner.setSelected(true);
            }

            @Override
            public void onSpinnerClosed(Spinner spinner) {
                String selectedValue = spinner.getSelectedItem().toString();
                formSearchQuery.setDateRange(selectedValue);
                showHideCustomRangeOption();
                spinner.setSelected(false);
            }
        });
    }

    /**
     * The intent must carry extras. A "query_id" loads the existing query, and otherwise "form_id"
     * must name a stored form whose group becomes the group of a new query.
     */
    private void extractFromBundle() {
        Bundle extras = getIntent().getExtras();
        queryId = (UUID) extras.get("query_id");
        formId = (UUID) extras.get("form_id");

        if (queryId != null) {
            formSearchQuery = ORMQueries.getFormSearchQueryByQueryId(queryId);
        } else {
            ModelForm modelForm = ORMQueries.getFormsWithId(formId);
            formSearchQuery = new FormSearchQuery();
            // A new query defaults to "Last 7 days" with zero timestamps, and save replaces those
            // timestamps with real ones.
            formSearchQuery.setDateRange("Last 7 days");
            formSearchQuery.setStartDate(0L);
            formSearchQuery.setEndDate(0L);
            formSearchQuery.setGroupId(modelForm.getGroupId());
        }
    }
}
