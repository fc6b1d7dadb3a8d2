/*
 * Shows a platform DatePickerDialog that opens on the fragment's own Calendar, optionally limited
 * by the "minDayDifference" and "maxDayDifference" arguments as day offsets from now. A picked
 * date is stored in that Calendar, passed to the host activity, written into an optional TextView
 * and handed to an optional calendar icon's click listener. The TextView and the icon must be set
 * through the setters before a date is picked.
 */
package com.callevik.android.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevik.android.CallevikActivity;
import com.callevik.android.onClicks.OnClickListenerCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Holds the moment the fragment object was made and afterwards the last picked date, so
     * reopening the same instance starts from that date.
     */
    final Calendar calendar = Calendar.getInstance();
    ImageView calendarView;
    TextView textViewToSetDate;

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker delivers month zero-based, matching Calendar.MONTH, so no offset is needed.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.YEAR, year);
        // The host activity must be a CallevikActivity, otherwise this cast throws
        // ClassCastException.
        CallevikActivity prevActivity = (CallevikActivity) (getActivity());
        prevActivity.onDateSet(view, year, month, day);
        if (this.textViewToSetDate != null) {
            Date date = calendar.getTime();
            // The pattern gives a two-digit day, the month name abbreviated in the default locale,
            // and a four-digit year.
            String format = new SimpleDateFormat("dd MMM yyyy").format(date);
            this.textViewToSetDate.setText(format);
        }
        if (this.calendarView != null) {
            // The listener receives this fragment's Calendar object itself, not a copy made here.
            this.calendarView.setOnClickListener(new OnClickListenerCalendar(getActivity(), calendar));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Without arguments there is no bound. A difference of 0 means "no bound", so a bound of
        // exactly today cannot be expressed.
        int minDayDifference = getArguments() == null ? 0 : getArguments().getInt("minDayDifference", 0);
        int maxDayDifference = getArguments() == null ? 0 : getArguments().getInt("maxDayDifference", 0);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);

        // Example: a minDayDifference of -7 makes the earliest date seven days ago, and a
        // maxDayDifference of 30 makes the latest date thirty days ahead; both bounds keep the
        // current time of day.
        if (minDayDifference != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, minDayDifference);
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        }
        if (maxDayDifference != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, maxDayDifference);
            dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        }
        return dialog;
    }

    public TextView getTextViewToSetDate() {
        return textViewToSetDate;
    }

    public void setTextViewToSetDate(TextView textViewToSetDate) {
        this.textViewToSetDate = textViewToSetDate;
    }

    public void setCalendarView(ImageView calendarView) {
        this.calendarView = calendarView;
    }
}
