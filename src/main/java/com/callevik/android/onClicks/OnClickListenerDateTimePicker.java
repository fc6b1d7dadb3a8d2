/*
 * Shows a dialog with a time picker and a date picker. On OK it writes the chosen moment into a
 * TextView and can hand it to a callback and make an ImageView open OnClickListenerCalendar for
 * it. The pending hour, minute, year, month and day live in fields that the picker listeners
 * update and the OK handler reads to build a Calendar. Each click reseeds those fields from the
 * start time, which is either the Calendar given to the constructor or the current time. Optional
 * day offsets from today limit the date picker's range.
 */
package com.callevik.android.onClicks;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.callevik.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OnClickListenerDateTimePicker implements View.OnClickListener {
    public TimePicker tp;
    public DatePicker datePicker;
    /**
     * Pending selection, seeded at construction and again from the pickers' start time on each
     * click, then changed by the picker listeners. OK reads
     * these fields, so an untouched picker gives the seeded values.
     */
    int hourOfDay, minute, year, monthOfYear, date;
    TextView dateTimeTxt;
    Context context;
    Dialog dialog;
    private ImageView addToCalendar;
    Integer minDateDiff, maxDateDiff;
    Calendar currentCalender;
    DatePickerCallBack datePickerCallBack;

    /**
     * Receives the Calendar built on OK, after the dialog has been dismissed.
     */
    public interface DatePickerCallBack {
        void pickerDate(Calendar calendar);
    }
    /**
     * Leaves currentCalender null, so each click starts from the time of that click rather than
     * the time of construction.
     */
    public OnClickListenerDateTimePicker(TextView dateTimeTxt, Context context) {
        this.dateTimeTxt = dateTimeTxt;
        final Calendar currentTime = Calendar.getInstance();
        hourOfDay = currentTime.get(Calendar.HOUR_OF_DAY);
        minute = currentTime.get(Calendar.MINUTE);
        year = currentTime.get(Calendar.YEAR);
        monthOfYear = currentTime.get(Calendar.MONTH);
        date = currentTime.get(Calendar.DATE);

        this.context = context;

    }

    /**
     * The given Calendar is the start time for every later click, not only here. It is read again
     * on each click, so it must not be null.
     */
    public OnClickListenerDateTimePicker(TextView dateTimeTxt, Context context,DatePickerCallBack datePickerCallBack, Calendar currentCalender) {
        this.dateTimeTxt = dateTimeTxt;
        final Calendar currentTime = currentCalender;
        hourOfDay = currentTime.get(Calendar.HOUR_OF_DAY);
        minute = currentTime.get(Calendar.MINUTE);
        year = currentTime.get(Calendar.YEAR);
        monthOfYear = currentTime.get(Calendar.MONTH);
        date = currentTime.get(Calendar.DATE);
        this.context = context;
        this.currentCalender = currentCalender;
        this.datePickerCallBack=datePickerCallBack;

    }

    public OnClickListenerDateTimePicker(TextView dateTimeTxt, Context context, ImageView addToCalendar) {
        this(dateTimeTxt, context);
        this.addToCalendar = addToCalendar;
    }

    /**
     * Offsets are counted in days from today, and null or zero leaves that end of the range open.
     * With minDateDiff -7 and maxDateDiff 30, dates run from seven days ago to thirty days ahead.
     */
    public OnClickListenerDateTimePicker(TextView dateTimeTxt, Context context, ImageView addToCalendar, Integer minDateDiff, Integer maxDateDiff) {
        this(dateTimeTxt, context, addToCalendar);
        this.minDateDiff = minDateDiff;
        this.maxDateDiff = maxDateDiff;
    }

    @Override
    public void onClick(View v) {
        // Reseeding here drops any selection left by a dialog that was cancelled earlier.
        Calendar currentTime = this.currentCalender;
        if (currentCalender == null) {
            currentTime= Calendar.getInstance();
        }
        hourOfDay = currentTime.get(Calendar.HOUR_OF_DAY);
        minute = currentTime.get(Calendar.MINUTE);
        year = currentTime.get(Calendar.YEAR);
        monthOfYear = currentTime.get(Calendar.MONTH);
        date = currentTime.get(Calendar.DATE);
        dialog = new Dialog(this.context, R.style.MyMaterialTheme);
        dialog.setContentView(R.layout.dialog_date_time_picker);
        dialog.setTitle(R.string.pick_date_and_time);
        tp = (TimePicker) dialog.findViewById(R.id.timePicker);
        tp.setCurrentHour(currentTime.getTime().getHours());
        tp.setCurrentMinute(currentTime.getTime().getMinutes());
        tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int selectedHour, int selectedMinute) {

                hourOfDay = selectedHour;
                minute = selectedMinute;
            }
        });
        datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        // init sets the shown date and the listener in one call. The month is zero-based as in
        // Calendar, so 0 is January.
        datePicker.init(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DATE), new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {

                year = selectedYear;
                monthOfYear = selectedMonth;
                date = selectedDay;
            }
        });
        // Both limits are computed from the current time at each click, not from the start time.
        if (minDateDiff != null && minDateDiff != 0) {
            final Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, minDateDiff);
            datePicker.setMinDate(calendar.getTimeInMillis());
        }
        if (maxDateDiff != null && maxDateDiff != 0) {
            final Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, maxDateDiff);
            datePicker.setMaxDate(calendar.getTimeInMillis());
        }
        View okBtn = dialog.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from the current time, so seconds and milliseconds keep their present
                // values and only the five picked fields change.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DATE, date);

                Date date = calendar.getTime();
                // Locale.US keeps English month names and the AM/PM marker. With hh and a, hour 14
                // and minute 30 show as 02:30 PM.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
                if (dateTimeTxt != null) {
                    dateTimeTxt.setText(dateFormat.format(date));
                    dateTimeTxt.setTextColor(Color.DKGRAY);
                }
                if (addToCalendar != null) {
                    // Each OK installs a new OnClickListenerCalendar with this Calendar, replacing
                    // the one set by any earlier OK.
                    addToCalendar.setOnClickListener(new OnClickListenerCalendar(context, calendar));
                }
                dialog.dismiss();
                // Runs after the dialog is dismissed and the TextView is updated, and only when
                // the second constructor supplied a callback.
                if(datePickerCallBack!=null){
                    datePickerCallBack.pickerDate(calendar);
                }
            }
        });

        View cancelBtn = dialog.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
