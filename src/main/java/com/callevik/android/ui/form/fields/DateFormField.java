/*
 * A form field view for date, time or combined date-time values, held as formatted text.
 * commonInitializer inflates the layout into this view and binds the date text view.
 * renderWithRespectToMode then installs the click handler, shows a prompt or the current time, and
 * enables or disables the view by mode. A click opens a time dialog, a date dialog, or a date
 * dialog that chains into a time dialog, chosen by the schema's date-only and time-only flags. The
 * chosen moment is formatted with a Locale.US pattern and passed to setValue, while system-time
 * fields skip the pickers and store the clock reading taken at render.
 */
package com.callevik.android.ui.form.fields;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormField extends ParentFormField {

    /**
     * Filled by DateFormField_ViewBinding during commonInitializer. The lookup is optional, so
     * this is null if the inflated layout lacks text_view_date.
     */
    @Nullable
    @BindView(R.id.text_view_date)
    TextView mTextViewDate;
    LayoutInflater mLayoutInflater;
    View mViewDateField;
    private Unbinder mUnbinder;
    /**
     * Picker mode flags, rewritten on every click by dateAndTimePickerFragment from the schema
     * flags and read again inside the dialog callbacks.
     */
    private boolean mSelectDate = false, mSelectTime = false, mDateOnly = false;

    public DateFormField(ModelSchemaProperty modelSchemaProperty, Object value,String renderMode,ParentFieldFragment parentFieldFragment,Context context) {
        super(modelSchemaProperty, value,renderMode,parentFieldFragment,context);
    }

    @Override
    public void commonInitializer() {
        mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout's views as children of this field, and inflate
        // then returns the root, so mViewDateField refers to this field itself.
        mViewDateField = mLayoutInflater.inflate(R.layout.tab_form_date_field, this);
        mUnbinder = ButterKnife.bind(this, mViewDateField);
    }

    @Override
    public void initializeFormFieldInReadOnlyMode() {
       commonInitializer();
        // Only the render mode "read_only" locks the view; any other mode reaching read-only
        // initialization renders it editable.
        renderWithRespectToMode(getRenderMode().equals("read_only"));
    }

    @Override
    public void initializeFormFieldInEditMode() {
        commonInitializer();
        renderWithRespectToMode(false);
    }

    @Override
    public void renderWithRespectToMode(boolean isReadMode) {
        Calendar.getInstance().clear();
        // The click handler is installed in every mode. Read-only and system-time cases turn it
        // off by disabling the view, not by removing the listener.
        onClick(mTextViewDate);
        setDateRelatedTextOnTextView();
        if(isReadMode){
            mTextViewDate.setEnabled(false);
            mTextViewDate.setClickable(false);
            mTextViewDate.setTextColor(getResources().getColor(R.color.black_text));
        }else if (!(modelSchemaProperty.isDateOnly() != null && modelSchemaProperty.isSystemTime())){
            mTextViewDate.setEnabled(true);
            mTextViewDate.setClickable(true);
        }

    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        // Does nothing before commonInitializer has run or while the value is null. A non-null
        // value must be a String, because it is cast directly.
        if(mViewDateField!=null && getValue()!=null){
            String dateTime=(String) getValue();
            mTextViewDate.setText(dateTime);
        }
    }

    @Override
    public void updateFormFieldInEditMode() {
        // A null value shows the combined date-time prompt whatever the date-only and time-only
        // flags say.
        if(mViewDateField!=null && getValue()==null){
            mTextViewDate.setText(R.string.select_date_time);
        }
        if(mViewDateField!=null && getValue()!=null){
            String dateTime=(String) getValue();
            mTextViewDate.setText(dateTime);
        }
    }

    @Override
    public boolean isSameValue(Object dbvalue, Object uivalue) {
        // Both values are cast to String, so stored and displayed values compare as formatted
        // text, for example "02:07 PM" against "02:07 PM".
        return It.isSame((String) dbvalue, (String) uivalue);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Only presence is checked, not format. Null or "" is valid unless isRequiredField() is true,
     * in which case it fails with the mandatory message, and any non-empty value is valid.
     */
    public static ValidationObject getValidationStatus(Object value, ModelSchemaProperty modelSchemaProperty) {
        ValidationObject validationObject = new ValidationObject();
        if (value == null || value.toString().isEmpty()) {
            if (modelSchemaProperty.isRequiredField() == null || !modelSchemaProperty.isRequiredField()) {
                validationObject.setValid(true);
            }else
            {
                validationObject.setValid(false);
                validationObject.setValidationStatus("This feild is mandatory");
            }
        } else {
            validationObject.setValid(true);
        }
        return validationObject;
    }

    private void onClick(TextView tvdateTime) {


        // Setting a listener replaces any earlier one, so repeated renders leave a single handler.
        tvdateTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dateAndTimePickerFragment(tvdateTime);
            }
        });
    }


    @Nullable
    private String getCurrentDateAndTime(Date date) {
        if (date == null) {
            return null;
        }
        String currentDateTime = null;
        SimpleDateFormat simpleDateFormat = null;
        // The first branch needs both system time and date-only, and the second needs system time
        // and time-only. In time-only mode 14:07 formats as "02:07 PM", and any other flag mix
        // uses the full date-and-time pattern.
        if (modelSchemaProperty.isSystemTime() && modelSchemaProperty.isDateOnly()) {
            simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        } else if (modelSchemaProperty.isSystemTime() && modelSchemaProperty.isTimeOnly() != null && modelSchemaProperty.isTimeOnly()) {
            simpleDateFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
        } else {
            simpleDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
        }
        currentDateTime = simpleDateFormat.format(date);
        return currentDateTime;
    }

    private void setDateRelatedTextOnTextView() {
        // system time fields show the current time and store it after a short delay
        if (modelSchemaProperty.isDateOnly() != null && modelSchemaProperty.isSystemTime()) {
            // The clock is read once here, so the value stored 2500 ms later is the time at
            // render, not the time the runnable runs.
            String tempDateTime = getCurrentDateAndTime(Calendar.getInstance().getTime());
            mTextViewDate.setText(tempDateTime);
            mTextViewDate.setClickable(false);
            mTextViewDate.setEnabled(false);
             mTextViewDate.postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     setValue(tempDateTime);
                 }
             },2500);
        } else if (modelSchemaProperty.isDateOnly() != null && modelSchemaProperty.isDateOnly()) {
            mTextViewDate.setText(getContext().getString(R.string.select_date));

        }
        else if (modelSchemaProperty.isTimeOnly() != null && modelSchemaProperty.isTimeOnly())
        {
            mTextViewDate.setText(getContext().getString(R.string.select_time));
        } else
        {
            mTextViewDate.setText(getContext().getString(R.string.select_date_time));
        }
    }


    private void dateAndTimePickerFragment(final TextView dateTimeTextView) {
        final Calendar calendar = Calendar.getInstance();
        // Date-only wins if both flags are set, and setting neither flag gives the combined
        // date-then-time mode.
        if (modelSchemaProperty.isDateOnly() != null && modelSchemaProperty.isDateOnly()) {
            mSelectDate = true;
            mSelectTime = false;
            mDateOnly = true;
        } else if (modelSchemaProperty.isTimeOnly() != null && modelSchemaProperty.isTimeOnly()) {
            mSelectTime = true;
            mDateOnly = false;
        } else {
            mSelectDate = true;
            mSelectTime = true;
            mDateOnly = false;
        }
        // Time-only mode opens a 12-hour TimePickerDialog starting at the current hour and minute.
        if (mSelectDate == false && mSelectTime == true) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
                    dateTimeTextView.setText(simpleDateFormat.format(calendar.getTime()));
                    setValue(simpleDateFormat.format(calendar.getTime()));
                }
            }, hour, minute, false);
            // With cancel disabled, back presses and outside taps do not dismiss the dialog, so it
            // closes only through its own buttons.
            timePickerDialog.setCancelable(false);
            timePickerDialog.show();
        }
        if (mSelectDate == true && mSelectTime == false && mDateOnly == true) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    if (mSelectTime == false) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                        setValue(simpleDateFormat.format(calendar.getTime()));
                        dateTimeTextView.setText(simpleDateFormat.format(calendar.getTime()));
                    }

                }
            }, year, month, day);
            // Minimum and maximum are day offsets from now. For example, minimum 3 makes the
            // earliest selectable day three days ahead, and 0 limits the range to today, since in
            // this mode only negative offsets are skipped.
            if (It.isNotNull(modelSchemaProperty.getMinimum()) && modelSchemaProperty.getMinimum() >= 0) {

                Calendar minimumcalendar = Calendar.getInstance();
                minimumcalendar.add(Calendar.DATE, modelSchemaProperty.getMinimum());
                datePickerDialog.getDatePicker().setMinDate(minimumcalendar.getTimeInMillis());
            }
            if (It.isNotNull(modelSchemaProperty.getMaximum()) && modelSchemaProperty.getMaximum() >= 0) {
                Calendar maximumcalendar = Calendar.getInstance();
                maximumcalendar.add(Calendar.DATE, modelSchemaProperty.getMaximum());
                datePickerDialog.getDatePicker().setMaxDate(maximumcalendar.getTimeInMillis());
            }
            datePickerDialog.setCancelable(false);
            datePickerDialog.show();

        }
        if (mSelectDate == true && mDateOnly == false) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The same calendar instance carries the picked date into the chained time dialog, so
            // the final value combines both choices.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    if (mSelectTime == false) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                        setValue(simpleDateFormat.format(calendar.getTime()));
                        dateTimeTextView.setText(simpleDateFormat.format(calendar.getTime()));
                    }
                    if (mSelectTime == true) {
                        // The time dialog opens at the calendar's hour and minute, which still
                        // hold the current time because only the date fields were changed.
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                calendar.set(Calendar.MINUTE, minute);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
                                dateTimeTextView.setText(simpleDateFormat.format(calendar.getTime()));
                                setValue(simpleDateFormat.format(calendar.getTime()));
                            }
                        }, hour, minute, false);
                        timePickerDialog.setCancelable(false);
                        timePickerDialog.show();
                    }
                }
            }, year, month, day);

            // In this mode a zero offset is skipped rather than meaning today, while negative
            // offsets are applied; for example, minimum -2 allows dates from two days ago.
            if (It.isNotNull(modelSchemaProperty.getMinimum()) && modelSchemaProperty.getMinimum()!=0) {

                Calendar minimumcalendar = Calendar.getInstance();
                minimumcalendar.add(Calendar.DATE, modelSchemaProperty.getMinimum());
                datePickerDialog.getDatePicker().setMinDate(minimumcalendar.getTimeInMillis());
            }
            if (It.isNotNull(modelSchemaProperty.getMaximum()) && modelSchemaProperty.getMaximum()!=0) {
                Calendar maximumcalendar = Calendar.getInstance();
                maximumcalendar.add(Calendar.DATE, modelSchemaProperty.getMaximum());
                datePickerDialog.getDatePicker().setMaxDate(maximumcalendar.getTimeInMillis());
            }
            datePickerDialog.setCancelable(false);
            datePickerDialog.show();

        }
    }
}
