/*
 * Shows a dialog where the user picks a date range on a calendar view, either by hand, with
 * month-to-date and year-to-date buttons, or from a spinner offering this year, month or week.
 * onCreateView inflates the layout, stores its widgets in fields and wires every listener, so the
 * select methods work only after it has run. Each preset moves the start to midnight at the start
 * of the period and ends at the current moment. OK passes the chosen start and end to the callback
 * and closes the dialog, and showInputDialogFragment is what creates and shows the dialog.
 */
package com.callevik.android;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.callevik.android.Networking.DateRangePickerCallBack;
import com.callevik.android.tools.UtilitiesView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateRangePickerFragment extends DialogFragment {
    /**
     * Assigned in onCreateView; the button listeners and the three select methods all read it, so
     * calling a select method before the view exists would dereference null.
     */
    DateRangeCalendarView dateRangeCalendarView;
    RadioButton mtdButton;
    RadioButton ytdButton;
    Button okBtn;
    Button cancelBtn;
    Spinner spinner;
    /**
     * This is set only by showInputDialogFragment. An instance created any other way has no
     * callback, so pressing OK with a range only closes the dialog.
     */
    DateRangePickerCallBack dateRangePickerCallBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Returns the default dialog unchanged; its content comes from the view built in
        // onCreateView.
        return super.onCreateDialog(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View dialogView = inflater.inflate(R.layout.date_range_picker, container,
                false);

        dateRangeCalendarView = dialogView.findViewById(R.id.calendar);
        mtdButton = dialogView.findViewById(R.id.mtdButton);
        ytdButton = dialogView.findViewById(R.id.ytdButton);
        okBtn = dialogView.findViewById(R.id.okBtn);
        cancelBtn = dialogView.findViewById(R.id.cancelBtn);
        spinner = dialogView.findViewById(R.id.spinner);
        // Spinner Drop down elements
        final List<String> list = new ArrayList<String>();
        // Position 0 is a prompt, not a range. Positions 1 to 3 must stay in this order, because
        // the item listener below picks the year, month or week by index.
        list.add("Select range");
        list.add("This year");
        list.add("This month");
        list.add("This week");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setSelection(0);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The prompt position does nothing, so selecting it, including the first selection
                // the spinner reports when it is shown, leaves the calendar untouched.
                if (position == 0) {
                    return;
                } else if (position == 1) {
                    selectyear();

                } else if (position == 2) {
                    selectMonth();
                } else if (position == 3) {
                    selectWeek();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both ends must be chosen; otherwise a toast is shown and the dialog stays open,
                // so the callback never sees a half range.
                if (dateRangeCalendarView.getStartDate() == null || dateRangeCalendarView.getEndDate() == null) {
                    UtilitiesView.showToastWithString(getString(R.string.please_select_start_and_end_date));
                }
                else {
                    if (dateRangePickerCallBack != null) {
                        // The start and end are passed through the getTime values of the two dates
                        // the calendar view holds.
                        dateRangePickerCallBack.dateRange(dateRangeCalendarView.getStartDate().getTime(), dateRangeCalendarView.getEndDate().getTime());
                    }
                    // Closes the dialog after a valid range whether or not a callback was set.
                    dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mtdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();


                // HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND are all zeroed so the start is
                // exactly midnight. Example: at 14:35 on the 17th, the start becomes 00:00 on the
                // 1st of the same month.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.clear(Calendar.MINUTE);
                calendar.clear(Calendar.SECOND);
                calendar.clear(Calendar.MILLISECOND);

                // get start of the month
                calendar.set(Calendar.DAY_OF_MONTH, 1);

                System.out.println("Start of the month:       " + calendar.getTime());
                System.out.println("... in milliseconds:      " + calendar.getTimeInMillis());


                // The end is a new Calendar for the current moment, so the range runs from the
                // first of the month up to now.
                dateRangeCalendarView.setSelectedDateRange(calendar, Calendar.getInstance());
            }
        });
        // Does the same as selectyear: the range runs from midnight on 1 January of the current
        // year up to now.
        ytdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();

                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.clear(Calendar.MINUTE);
                calendar.clear(Calendar.SECOND);
                calendar.clear(Calendar.MILLISECOND);

                // get January
                calendar.set(Calendar.MONTH, Calendar.JANUARY);

                // get start of the month
                calendar.set(Calendar.DAY_OF_MONTH, 1);

                System.out.println("Start of the month:       " + calendar.getTime());
                System.out.println("... in milliseconds:      " + calendar.getTimeInMillis());

                dateRangeCalendarView.setSelectedDateRange(calendar,Calendar.getInstance());
            }
        });

        return dialogView;
    }

    /**
     * The week starts at midnight on the first day of the current week, as the calendar's locale
     * defines it. The end is now.
     */
    public void selectWeek() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);

        // get start of the Week
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

        System.out.println("Start of the month:       " + calendar.getTime());
        System.out.println("... in milliseconds:      " + calendar.getTimeInMillis());


        dateRangeCalendarView.setSelectedDateRange(calendar, Calendar.getInstance());
    }

    /**
     * Runs for the "This month" spinner item and gives the same range as the month-to-date button:
     * midnight on the 1st of this month up to now.
     */
    public void selectMonth() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);


        // get start of the month
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        System.out.println("Start of the month:       " + calendar.getTime());
        System.out.println("... in milliseconds:      " + calendar.getTimeInMillis());


        dateRangeCalendarView.setSelectedDateRange(calendar, Calendar.getInstance());
    }

    /**
     * Runs for the "This year" spinner item: midnight on 1 January of the current year up to now.
     */
    public void selectyear() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);

        // get January
        calendar.set(Calendar.MONTH, Calendar.JANUARY);

        // get start of the month
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        System.out.println("Start of the month:       " + calendar.getTime());
        System.out.println("... in milliseconds:      " + calendar.getTimeInMillis());

        dateRangeCalendarView.setSelectedDateRange(calendar, Calendar.getInstance());
    }

    /**
     * Only way the callback gets set. The foreground context must be a CallevikActivity, or the
     * cast throws. The platform FragmentManager is used because this class extends
     * android.app.DialogFragment.
     */
    public static void showInputDialogFragment(DateRangePickerCallBack dateRangePickerCallBack) {
        // A new fragment is built on each call, so each dialog has its own callback and widget
        // fields.
        DateRangePickerFragment dateRangePickerFragment = new DateRangePickerFragment();
        dateRangePickerFragment.dateRangePickerCallBack = dateRangePickerCallBack;
        // Shown under the fixed tag "inputDialogFragment" in the foreground activity's
        // FragmentManager.
        dateRangePickerFragment.show(((CallevikActivity) ApplicationFile.getInstance().getForeGroundContext()).getFragmentManager(),
                "inputDialogFragment");
    }
}
