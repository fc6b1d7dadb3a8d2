/*
 * Edits a numeric form field in the text_form_field layout. Either initialization path inflates
 * and binds the edit text. renderWithRespectToMode then either disables it or sets a signed
 * decimal keyboard and a debounced listener that parses the text into a Double field value, or
 * null. The update methods write the value back into the text; in edit mode this happens only when
 * the value differs numerically from what is typed. The static getValidationStatus checks required
 * answers and an optional pattern.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesText;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NumberFormField extends ParentFormField {

    View mViewTextField;

    @BindView(R.id.edit_text_edit_mode)
    @Nullable
    public EditText mEditTextEditMode;

    private LayoutInflater mLayoutInflater;

    private Unbinder mUnbinder;

    private String mFinalAnswerText = "";

    public NumberFormField(ModelSchemaProperty modelSchemaProperty,
                           Object value,
                           String renderMode, ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, context);

        if (getValue() != null) {
            mFinalAnswerText = getValue().toString();
        }
    }


    @Override
    public void commonInitializer() {

        mLayoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mViewTextField = mLayoutInflater.inflate(R.layout.text_form_field, this);
        // Binds mEditTextEditMode from the inflated layout; renderWithRespectToMode and the update
        // methods depend on it.
        mUnbinder = ButterKnife.bind(this, mViewTextField);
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

    @Override
    public void renderWithRespectToMode(boolean isReadOnly) {
        if (isReadOnly) {
            // Read-only mode only disables the view; it sets no input type and subscribes to no
            // text changes.
            mEditTextEditMode.setEnabled(false);
            mEditTextEditMode.setClickable(false);
        } else {
            mEditTextEditMode.setSaveEnabled(false);
            // A signed decimal keyboard allows input such as "-3.5".
            mEditTextEditMode
                    .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                            | InputType.TYPE_NUMBER_FLAG_SIGNED);

            mEditTextEditMode.setSingleLine(false);


            // Text changes are debounced by 350 ms and delivered on the main thread, so a quick
            // burst of typing yields one update from the final text. Unparseable text such as ""
            // or a lone "-" makes the value null. For example, "12.5" sets 12.5 and erasing it
            // sets null.
            RxTextView.textChangeEvents(mEditTextEditMode)
                    .debounce(350, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TextViewTextChangeEvent>() {
                        @Override
                        public void call(TextViewTextChangeEvent textViewTextChangeEvent) {
                            // Returns early when the bound view is null.
                            if (mEditTextEditMode == null) {
                                return;
                            }
                            String stringEnteredInTextView = mEditTextEditMode.getText().toString();
                            try {
                                setValue(Double.parseDouble(stringEnteredInTextView));
                            } catch (NumberFormatException e) {
                                setValue(null);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors are only printed; the subscription then ends and no further
                            // text changes reach setValue.
                            throwable.printStackTrace();
                        }
                    });
            mEditTextEditMode.setEnabled(true);
            mEditTextEditMode.setClickable(true);
        }
    }


    @Override
    public void updateFormFieldInReadOnlyMode() {
        // Reads the value field directly rather than getValue(), and leaves the text unchanged
        // when it is null.
        if (mViewTextField != null && value != null) {
            mEditTextEditMode.setText(UtilitiesText.getPrettyNumber(value, "%.3f"));
        }
    }

    @Override
    public void updateFormFieldInEditMode() {

        Object value = getValue();

        if (mViewTextField != null) {
            if (value == null) {
                mEditTextEditMode.setText("");
            } else {
                try {
                    // A numeric string becomes a Double first; a non-numeric one throws into the
                    // catch below, which then shows the raw string.
                    if (value instanceof String) {
                        value = Double.valueOf((String) value);
                    }
                    if (mViewTextField != null && value != null) {
                        // Text is rewritten only when its number differs from the value. Text
                        // "1.50" with value 1.5 gives 1.5 on both sides and stays as typed, while
                        // value 2.0 against text "2.5" is rewritten.
                        if (It.isNotSame(getDoubleValue(mEditTextEditMode.getText()
                                .toString()), Double.valueOf(((Number) value).doubleValue()))) {
                            if (value instanceof Integer) {
                                // The pattern prints up to sixteen fraction digits and drops
                                // trailing zeros, e.g. 2.0 gives "2" and 1.25 gives "1.25". Number
                                // types other than the four listed leave the text unchanged.
                                mEditTextEditMode.setText(new DecimalFormat("#.################")
                                        .format((Integer) value));
                            } else if (value instanceof Float) {
                                mEditTextEditMode.setText(new DecimalFormat("#.################")
                                        .format((Float) value));
                            } else if (value instanceof Double) {
                                mEditTextEditMode.setText(new DecimalFormat("#.################")
                                        .format((Double) value));
                            } else if (value instanceof Long) {
                                mEditTextEditMode.setText(new DecimalFormat("#.################")
                                        .format((Long) value));
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    // Also reached when the current text is not a number, such as a lone "-", so
                    // the value's own toString replaces it.
                    mEditTextEditMode.setText(value.toString());
                }
            }
        }
    }


    private Double getDoubleValue(String value) {
        // Text that It.isEmpty reports as empty gives null instead of reaching parseDouble.
        if (It.isEmpty(value)) {
            return null;
        } else {
            return Double.parseDouble(value);
        }
    }

    @Override
    public boolean isSameValue(Object ValueOne, Object ValueTwo) {
        boolean f1 = true;
        // Both null counts as equal, and exactly one null as different. Strings are parsed first,
        // so "2" and the Integer 2 compare as 2.0 == 2.0 and are equal. A non-numeric string
        // throws NumberFormatException to the caller.
        if (ValueOne == null && ValueTwo == null) {
            return f1;
        }

        if (ValueOne instanceof String) {
            ValueOne = Double.parseDouble((String) ValueOne);
        }
        if (ValueTwo instanceof String) {
            ValueTwo = Double.parseDouble((String) ValueTwo);
        }

        if (ValueOne != null && ValueTwo != null) {
            return ((Number) ValueOne).doubleValue() == ((Number) ValueTwo).doubleValue();
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public static ValidationObject getValidationStatus(Object fieldAnswer, ModelSchemaProperty modelSchemaProperty) {
        ValidationObject validationObject = new ValidationObject();
        if (fieldAnswer != null && !fieldAnswer.toString().isEmpty()) {
            if (!(modelSchemaProperty.getPattern() == null || modelSchemaProperty.getPattern().isEmpty())) {
                // The answer is formatted by getPrettyNumber with "%.0f" before matching, and
                // Pattern.matches needs the whole string to match. The property's validation
                // message is used when present, otherwise a default.
                if (!Pattern.matches(modelSchemaProperty.getPattern(), UtilitiesText.getPrettyNumber(fieldAnswer, "%.0f"))) {
                    validationObject.setValid(false);
                    if (It.isNotEmpty(modelSchemaProperty.getValidationMessage())) {
                        validationObject.setValidationStatus(modelSchemaProperty.getValidationMessage());
                    } else {
                        validationObject.setValidationStatus("Field answer is invalid with given pattern");

                    }
                } else {
                    validationObject.setValid(true);
                }
            } else {
                validationObject.setValid(true);
            }
        } else {
            // A missing answer fails only when isRequiredField is true; a null flag counts as not
            // required.
            if (modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField()) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("This is a Mandatory Field");

            } else {
                validationObject.setValid(true);
            }
        }
        return validationObject;
    }
}
