/*
 * Reacts to a checkbox toggle. Checking it opens a dialog that asks for a note; OK then opens the
 * calendar app with a date and time read from the shared date-time picker listener. Unchecking
 * only shows a toast with the app name.
 */
package com.callevik.android.onClicks;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.callevik.android.R;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppIntents;

import java.util.Calendar;

public class OnCheckedChangeListenerCheckBox implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Its hour, minute, year, month and date fields are read when OK is pressed, not when the box
     * is checked, so later picker changes are included.
     */
    OnClickListenerDateTimePicker onClickListenerDateTimePicker;
    Context context;
    Dialog dialog;
    EditText noteEd;

    public OnCheckedChangeListenerCheckBox(OnClickListenerDateTimePicker onClickListenerDateTimePicker, Context context)
    {
        this.onClickListenerDateTimePicker = onClickListenerDateTimePicker;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        if (b)
        {

            // A new dialog is built on every check. The inner listeners read the dialog and noteEd
            // fields, so they always act on the latest one.
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_add_date_time_in_calendar);
            dialog.setTitle(R.string.schedule_date_dialog);
            noteEd = (EditText) dialog.findViewById(R.id.noteEd);
            View okBtn = dialog.findViewById(R.id.okBtn);
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    String note = noteEd.getText().toString().trim();
                    // The note is trimmed first, so a blank or whitespace-only note shows a toast
                    // and leaves the dialog open.
                    if (note.equals(""))
                    {
                        UtilitiesView.showToastWithString(context.getString(R.string.please_enter_note));
                        return;
                    }
                    // Starts from the current time, so only the five fields below change and
                    // seconds and milliseconds keep their current values. Calendar.MONTH is
                    // zero-based, so a monthOfYear of 0 means January.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, onClickListenerDateTimePicker.hourOfDay);
                    cal.set(Calendar.MINUTE, onClickListenerDateTimePicker.minute);
                    cal.set(Calendar.YEAR, onClickListenerDateTimePicker.year);
                    cal.set(Calendar.MONTH, onClickListenerDateTimePicker.monthOfYear);
                    cal.set(Calendar.DATE, onClickListenerDateTimePicker.date);

                    AppIntents appIntents = new AppIntents();
                    appIntents.openCalendarApp(cal, note, context);
                    // The dialog closes only after the calendar app has been asked to open.
                    dialog.dismiss();
                }
            });

            View cancelBtn = dialog.findViewById(R.id.cancelBtn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else
        {
            UtilitiesView.showToastWithString(context.getString(R.string.app_name));
        }
    }
}
