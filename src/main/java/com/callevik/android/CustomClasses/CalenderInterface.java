/*
 * Date-set listener whose callback is empty, so choosing a date does nothing.
 */
package com.callevik.android.CustomClasses;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public class CalenderInterface implements DatePickerDialog.OnDateSetListener {
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    }
}
