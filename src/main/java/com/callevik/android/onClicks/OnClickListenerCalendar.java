/*
 * Asks for a note in a dialog and then opens the calendar app for the event time given at
 * construction. Each click builds a new Dialog. OK passes the time and the trimmed note to
 * AppIntents.openCalendarApp and then closes the dialog; Cancel only closes it.
 */
package com.callevik.android.onClicks;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.callevik.android.R;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppIntents;

import java.util.Calendar;

public class OnClickListenerCalendar  implements View.OnClickListener {
    /**
     * Fixed at construction. OnClickListenerDateTimePicker builds it from the user's pick when its
     * OK is pressed.
     */
    Calendar calendarEventTime;
    EditText noteEd;
    Context context;
    Dialog dialog;
    public OnClickListenerCalendar(Context context, Calendar calendarEventTime){
        this.context=context;
        this.calendarEventTime=calendarEventTime;
    }
    @Override
    public void onClick(View v) {

        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_add_date_time_in_calendar);
        dialog.setTitle(R.string.schedule_date_dialog);
        noteEd = dialog.findViewById(R.id.noteEd);
        View okBtn = dialog.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String note = noteEd.getText().toString().trim();
                // A note that is empty or only whitespace shows a toast and leaves the dialog
                // open, so the calendar is opened only with a note.
                if (note.equals("")) {
                    UtilitiesView.showToastWithString(context.getString(R.string.please_enter_note));
                } else {
                    new AppIntents().openCalendarApp(calendarEventTime, note, context);
                    dialog.dismiss();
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
