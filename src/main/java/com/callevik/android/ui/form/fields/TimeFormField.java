/*
 * Builds a form field that holds a time of day as a string such as "02:05 PM" and shows it in a
 * text view. After the layout is inflated and bound, renderWithRespectToMode either makes the text
 * view open a TimePickerDialog on tap, or disables it and hides the icon. A picked time is
 * formatted, then shown and stored as the value in one step. The update methods later redisplay
 * the stored string. The static validator checks only emptiness against the required flag.
 */
package com.callevik.android.ui.form.fields;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import java.util.Locale;

public class TimeFormField extends ParentFormField {

    /**
     * Bound as optional, so this is null when the layout lacks the id; the render code and the
     * edit-mode update code use it without a null check.
     */
    @BindView(R.id.text_view_date)
    @Nullable
    public TextView mTextViewDate;

    @BindView(R.id.dateImageView)
    @Nullable
    ImageView dateImageView;

    View mViewTimeFormField;
    private Calendar calender;
    private LayoutInflater mlayoutInflater;
    private Unbinder mUnbinder;

    public TimeFormField(ModelSchemaProperty modelSchemaProperty, Object
            value, String renderMode, ParentFieldFragment fragment, Context context) {
        super(modelSchemaProperty, value, renderMode, fragment, context);
    }


    @Override
    public void updateFormFieldInEditMode() {
        if (mViewTimeFormField != null && getValue() == null) {
            // With no value, the format pattern itself is shown in gray as a placeholder.
            mTextViewDate.setText("hh:mm aa");
            mTextViewDate.setTextColor(getResources().getColor(R.color.Gray));
        }
        if (mViewTimeFormField != null && getValue() != null) {
            // The value is cast to String, so it must hold a String or this throws
            // ClassCastException.
            String date = (String) getValue();
            mTextViewDate.setText(date);
            mTextViewDate.setTextColor(getResources().getColor(R.color.Black));

        }
    }

    @Override
    public void commonInitializer() {
        mlayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewTimeFormField = mlayoutInflater.inflate(R.layout.tab_form_date_field, this);
        mUnbinder = ButterKnife.bind(this, mViewTimeFormField);

    }

    @Override
    public void initializeFormFieldInEditMode() {
        commonInitializer();
        // true selects the branch of renderWithRespectToMode that attaches the picker and enables
        // the text view.
        renderWithRespectToMode(true);
    }

    @Override
    public void initializeFormFieldInReadOnlyMode() {
        commonInitializer();
        // false selects the branch that disables the text view, recolors it and hides the icon.
        renderWithRespectToMode(false);
    }

    private void onClick(final TextView mTextViewDate) {
        mTextViewDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dateAndTimePickerFragment(mTextViewDate);
            }
        });
    }

    private void dateAndTimePickerFragment(final TextView mTextViewDate) {

        // A fresh calendar on each tap starts the dialog at the current hour and minute; the final
        // false argument asks for a 12-hour clock.
        final Calendar calendar = Calendar.getInstance();
        int HOURS = calendar.get(Calendar.HOUR_OF_DAY);
        int MINUTES = calendar.get(Calendar.MINUTE);
        TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);


                // Locale.US keeps the AM/PM markers in English whatever the device locale; for
                // example, hour 14 and minute 5 become "02:05 PM".
                SimpleDateFormat format = new SimpleDateFormat("hh:mm aa", Locale.US);
                mTextViewDate.setText(format.format(calendar.getTime()));

                setValue(format.format(calendar.getTime()));

            }
        }, HOURS, MINUTES, false);
        // Not cancelable, so neither the back key nor a tap outside dismisses the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void updateFormFieldInReadOnlyMode() {

        // This checks the text view rather than the inflated root, and a null value leaves the
        // current text.
        if (mTextViewDate != null && getValue() != null) {
            String date = (String) getValue();

            mTextViewDate.setText(date);
        }
    }

    @Override
    public void renderWithRespectToMode(boolean isReadOnlyMode) {
        if (isReadOnlyMode) {
            onClick(mTextViewDate);
            mTextViewDate.setEnabled(true);
            mTextViewDate.setClickable(true);
        } else {
            calender = Calendar.getInstance();
            mTextViewDate.setEnabled(false);
            mTextViewDate.setClickable(false);
            mTextViewDate.setTextColor(getResources().getColor(R.color.black_text));
            dateImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Compares whether old and new values stored of an model are same or different
     *
     * @param oldValue : old value
     * @param newValue : new value
     * @return : boolean value specifying they are same or not
     */
    @Override
    public boolean isSameValue(Object oldValue, Object newValue) {
        // Two nulls are the same and exactly one null differs. Two Longs, two Doubles or two Strings
        // compare by value, and any other pair counts as different.
        boolean isSameValue = true;
        if (oldValue != null || newValue != null) {
            if ((oldValue == null) ^ (newValue == null)) {
                isSameValue = false;
            } else {
                if (oldValue instanceof Long && newValue instanceof Long) {
                    isSameValue = It.isSame((long) oldValue, (long) newValue);
                } else if (oldValue instanceof Double && newValue instanceof Double) {
                    // Primitive != treats two NaN values as different, and treats 0.0 and -0.0 as
                    // the same.
                    if ((double) oldValue != (double) newValue) {
                        isSameValue = false;
                    } else {
                        isSameValue = true;
                    }
                } else {
                    isSameValue = oldValue instanceof String && oldValue.equals(newValue);
                }
            }
        }
        return isSameValue;
    }

    public static ValidationObject getValidationStatus(Object value, ModelSchemaProperty modelSchemaProperty) {
        ValidationObject validationObject = new ValidationObject();
        // Any non-empty value is valid, because the text is not checked to be a time; "abc"
        // passes.
        if ((value == null || value.toString().isEmpty())) {
            // A null required flag counts as not required.
            if ((modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField())) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("This feild is mandatory");
            } else {
                validationObject.setValid(true);
            }
        } else {
            validationObject.setValid(true);
        }
        return validationObject;
    }


}
