/*
 * Renders a form field that holds a point in time as epoch milliseconds, shown in a single text
 * view. Each initialize method runs commonInitializer to inflate and bind the layout. It then
 * calls renderWithRespectToMode, which enables or disables the view, attaches a picker click
 * handler and placeholder in edit mode, and fills the text once after the first layout. Picker
 * callbacks write into one shared Calendar and pass its millis to setValue. The update methods
 * format a Long or Double value with the schema format, or fall back to placeholder text. A static
 * validator and a value comparator serve the surrounding form.
 */
package com.callevik.android.ui.form.fields;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.date.DateUtil;

import java.util.Calendar;

public class TimeStampFormField extends ParentFormField {

    LayoutInflater mLayoutInflater;
    View mViewDateField;
    /**
     * Bound as optional, so it stays null instead of failing when the inflated layout has no view
     * with this id; only the catch blocks in the update methods allow for that case.
     */
    @BindView(R.id.text_view_date)
    @Nullable
    TextView mTextViewDate;
    private Unbinder mUnbinder;
    /**
     * Seeded with the current time in commonInitializer and shared by every picker, so each dialog
     * opens on the last chosen date and time, and a time-only pick keeps the calendar's date,
     * seconds and milliseconds.
     */
    private Calendar calender;

    public TimeStampFormField(ModelSchemaProperty modelSchemaProperty, Object value, String renderMode, ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, context);
    }

    /**
     * Must run before renderWithRespectToMode, which dereferences the view and text view set here;
     * inflating with this as root attaches the layout to the field itself, and binding fills
     * mTextViewDate.
     */
    @Override
    public void commonInitializer() {
        mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDateField = mLayoutInflater.inflate(R.layout.tab_form_date_field, this);
        mUnbinder = ButterKnife.bind(this, mViewDateField);
        calender = Calendar.getInstance();
    }

    @Override
    public void initializeFormFieldInReadOnlyMode() {
        commonInitializer();
        renderWithRespectToMode(true);
    }


    @Override
    public void initializeFormFieldInEditMode() {
        commonInitializer();
        renderWithRespectToMode(false);
    }

    /**
     * Read-only mode disables the text view. Edit mode enables it, but only fields not flagged as
     * system time get a picker click handler and placeholder text, so a system-time field is
     * clickable yet opens nothing.
     */
    @Override
    public void renderWithRespectToMode(boolean isReadOnly) {
        if (isReadOnly) {
            mTextViewDate.setEnabled(false);
            mTextViewDate.setClickable(false);
            mTextViewDate.setTextColor(getResources().getColor(R.color.black_text));
        } else {
            mTextViewDate.setEnabled(true);
            mTextViewDate.setClickable(true);
            if (It.isFalse(modelSchemaProperty.isSystemTime())) {
                setListenerForDateTextView(mTextViewDate);
                setEmptyText();
            }
        }

        // Deferred to the first global layout so the view's visibility is settled; the listener
        // removes itself on its first call, so this block runs once per render.
        mViewDateField.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16; older releases need the
                // deprecated name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mViewDateField.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mViewDateField.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }


                if (mViewDateField.getVisibility() != View.GONE) {
                    // An existing value is shown again through setValue. With no value, a
                    // system-time field is filled with the current time 2000 ms later, and any
                    // other field keeps its placeholder.
                    if (getValue() != null) {
                        setValue(getValue());
                    } else if (modelSchemaProperty.isSystemTime()) {
                        mTextViewDate.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setValue(System.currentTimeMillis());
                            }
                        }, 2000);
                    }
                }
            }
        });
    }

    /**
     * The stored value must be a Long or a Double; a Double loses its fractional part, so
     * 1.7000000000005E12 becomes 1700000000000. The epoch is then formatted with the schema
     * format, and a null value shows the placeholder instead.
     */
    @Override
    public void updateFormFieldInReadOnlyMode() {
        if (mViewDateField != null) {
            if (getValue() != null) {
                Long epoch = (long) 0;
                if (getValue() instanceof Long) {
                    epoch = (long) getValue();
                } else {
                    epoch = ((Double) getValue()).longValue();
                }

                try {
                    mTextViewDate.setText(DateUtil.getFormattedString(modelSchemaProperty.getFormat(), epoch));
                } catch (Exception e) {
                    if (mTextViewDate == null) {
                        Toast.makeText(getContext(), R.string.some_error_occurred, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), R.string.data_format_is_invalid, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setEmptyText();
            }
        }
    }

    /**
     * Formats exactly as the read-only update does; the mode only affected the view's enabled
     * state during rendering.
     */
    @Override
    public void updateFormFieldInEditMode() {
        if (mViewDateField != null) {
            if (getValue() != null) {
                Long epoch = (long) 0;
                if (getValue() instanceof Long) {
                    epoch = (long) getValue();
                } else {
                    epoch = ((Double) getValue()).longValue();
                }
                try {
                    mTextViewDate.setText(DateUtil.getFormattedString(modelSchemaProperty.getFormat(), epoch));
                } catch (Exception e) {
                    if (mTextViewDate == null) {
                        Toast.makeText(getContext(), R.string.some_error_occurred, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), R.string.data_format_is_invalid, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setEmptyText();
            }
        }
    }

    /*returns true if both are same*/
    @Override
    public boolean isSameValue(Object form, Object server) {
        // Two nulls count as the same. One null, differing types or differing numbers do not, so
        // 5L compared with 5.0 is reported as different even though both name the same instant.
        boolean isSame = true;
        if (form != null || server != null) {
            if (form != null & server != null) {
                if (form instanceof Long && server instanceof Long) {
                    isSame = It.isSame((long) form, (long) server);
                } else if (form instanceof Double && server instanceof Double) {
                    if (((Double) form).doubleValue() != ((Double) server).doubleValue()) {
                        isSame = false;
                    }
                } else {
                    isSame = false;
                }
            } else {
                isSame = false;
            }
        }
        return isSame;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Unbinder unbinder = mUnbinder;
    }

    /**
     * Checks presence only. A null value, or one whose string form is empty, fails only when
     * isRequiredField is true, and a null flag means optional. Any present value passes with no
     * range or format check.
     */
    public static ValidationObject getValidationStatus(Object fieldValue, ModelSchemaProperty modelSchemaProperty) {
        ValidationObject validationObject = new ValidationObject();
        if ((fieldValue == null || fieldValue.toString().isEmpty())) {
            //isRequired mandatory then error on non entry
            if ((modelSchemaProperty.isRequiredField() != null) && modelSchemaProperty.isRequiredField()) {
                validationObject.setValid(false);
                String validationStatus = "This feild is mandatory";
                validationObject.setValidationStatus(validationStatus);
            } else {
                validationObject.setValid(true);
            }
        } else {
            validationObject.setValid(true);
        }
        return validationObject;
    }

    private void setListenerForDateTextView(TextView dateTextView) {
        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateAndTimePickerFragment(modelSchemaProperty.getTimeUnit());
            }
        });
    }

    /**
     * Follows the same mapping as the picker choice: ONLY_TIME asks for a time, DAY for a date,
     * and any other unit for date and time.
     */
    private void setDateRelatedTextOnTextView(String timeUnitValue) {
        switch (timeUnitValue) {
            case "ONLY_TIME":
                mTextViewDate.setText(getContext().getString(R.string.select_time));
                break;
            case "DAY":
                mTextViewDate.setText(getContext().getString(R.string.select_date));
                break;
            default:
                mTextViewDate.setText(getContext().getString(R.string.select_date_time));
                break;
        }
    }

    /**
     * DAY opens only a date picker and ONLY_TIME only a time picker; any other unit opens a date
     * picker whose confirmation opens a time picker.
     */
    private void dateAndTimePickerFragment(String timeUnitValue) {
        switch (timeUnitValue) {
            case "DAY":
                selectOnlyDate();
                break;
            case "ONLY_TIME":
                selectOnlyTime();
                break;
            default:/*minute setting*/
                selectDateAndTime();
                break;
        }
    }

    private void selectOnlyTime() {
        int hour = calender.get(Calendar.HOUR_OF_DAY);
        int minute = calender.get(Calendar.MINUTE);
        // The final false selects the 12-hour clock. On confirmation only the hour and minute
        // change, so the stored millis keep the calendar's current date and seconds.
        TimePickerDialog mTimePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                calender.set(Calendar.HOUR_OF_DAY, selectedHour);
                calender.set(Calendar.MINUTE, selectedMinute);
                setValue(calender.getTimeInMillis());
            }
        }, hour, minute, false);
        // Not cancelable, so the back key and outside touches don't dismiss the dialog.
        mTimePickerDialog.setCancelable(false);
        mTimePickerDialog.show();
    }

    private void selectOnlyDate() {
        int year = calender.get(Calendar.YEAR);
        int month = calender.get(Calendar.MONTH);
        int dayOfMonth = calender.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // Months are zero-based in both DatePicker and Calendar, so the selected month is
                // stored unchanged.
                calender.set(Calendar.YEAR, selectedYear);
                calender.set(Calendar.MONTH, selectedMonth);
                calender.set(Calendar.DAY_OF_MONTH, selectedDay);
                setValue(calender.getTimeInMillis());
            }
        }, year, month, dayOfMonth);

        mDatePickerDialog.setCancelable(false);
        // Minimum and maximum are day offsets from today, not absolute dates. A minimum of -7
        // makes the earliest selectable date one week ago, and a maximum of 30 makes the latest
        // thirty days ahead, each at the current time of day.
        if (It.isNotNull(modelSchemaProperty.getMinimum())) {
            Calendar minimumCalender = Calendar.getInstance();
            minimumCalender.add(Calendar.DAY_OF_MONTH, modelSchemaProperty.getMinimum());
            mDatePickerDialog.getDatePicker().setMinDate(minimumCalender.getTimeInMillis());
        }

        if (It.isNotNull(modelSchemaProperty.getMaximum())) {
            Calendar maximumCalender = Calendar.getInstance();
            maximumCalender.add(Calendar.DAY_OF_MONTH, modelSchemaProperty.getMaximum());
            mDatePickerDialog.getDatePicker().setMaxDate(maximumCalender.getTimeInMillis());
        }
        mDatePickerDialog.show();
    }

    private void selectDateAndTime() {
        int year = calender.get(Calendar.YEAR);
        int month = calender.get(Calendar.MONTH);
        int dayOfMonth = calender.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // Confirming the date changes the shared calendar at once, but setValue runs only
                // after the time dialog that opens next is also confirmed.
                calender.set(Calendar.YEAR, selectedYear);
                calender.set(Calendar.MONTH, selectedMonth);
                calender.set(Calendar.DAY_OF_MONTH, selectedDay);

                int hour = calender.get(Calendar.HOUR_OF_DAY);
                int minute = calender.get(Calendar.MINUTE);
                TimePickerDialog mTimePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        calender.set(Calendar.HOUR_OF_DAY, selectedHour);
                        calender.set(Calendar.MINUTE, selectedMinute);
                        setValue(calender.getTimeInMillis());
                    }
                }, hour, minute, false);
                mTimePickerDialog.setCancelable(false);
                mTimePickerDialog.show();
            }
        }, year, month, dayOfMonth);

        mDatePickerDialog.setCancelable(false);
        // Applies the same day-offset bounds as the date-only picker.
        if (It.isNotNull(modelSchemaProperty.getMinimum())) {
            Calendar minimumCalender = Calendar.getInstance();
            minimumCalender.add(Calendar.DAY_OF_MONTH, modelSchemaProperty.getMinimum());
            mDatePickerDialog.getDatePicker().setMinDate(minimumCalender.getTimeInMillis());
        }

        if (It.isNotNull(modelSchemaProperty.getMaximum())) {
            Calendar maximumCalender = Calendar.getInstance();
            maximumCalender.add(Calendar.DAY_OF_MONTH, modelSchemaProperty.getMaximum());
            mDatePickerDialog.getDatePicker().setMaxDate(maximumCalender.getTimeInMillis());
        }
        mDatePickerDialog.show();
    }

    /**
     * With a schema format, the format is shown uppercased as a hint (dd/MM/yyyy becomes
     * DD/MM/YYYY) and any text is cleared; without one, the time-unit prompt is written as text.
     */
    private void setEmptyText() {
        if (modelSchemaProperty.getFormat() != null) {
            mTextViewDate.setHint(modelSchemaProperty.getFormat().toUpperCase());
            mTextViewDate.setText("");
        } else {
            setDateRelatedTextOnTextView(modelSchemaProperty.getTimeUnit());
        }
    }
}
