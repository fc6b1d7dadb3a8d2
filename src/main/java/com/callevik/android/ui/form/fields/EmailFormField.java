/*
 * Shows an email answer in a single EditText that is inflated into this view. In read-only mode
 * the box is disabled; in edit mode, typed text is saved back through setValue once typing pauses.
 * Each initialize method runs commonInitializer before renderWithRespectToMode, so the bound
 * EditText exists before any mode logic touches it. The update methods copy the stored value into
 * the box. The static getValidationStatus checks an answer against the required flag, an email
 * format check and an optional schema pattern.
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
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EmailFormField extends ParentFormField {
    View mViewTextField;
    private LayoutInflater mLayoutInflater;
    /**
     * Bound as optional, so it is null if the layout has no view with this id, and it is set to
     * null again when the bindings are unbound.
     */
    @Nullable
    @BindView(R.id.edit_text_edit_mode)
    public EditText mEditTextEditMode;
    private Unbinder mUnbinder;

    private String mFinalAnswerText = "";


    /**
     * Keeps a text copy of any existing answer; with a null value it stays empty.
     */
    public EmailFormField(ModelSchemaProperty property, Object value, String renderMode, ParentFieldFragment fragment, Context context) {
        super(property, value, renderMode, fragment,context);
        if (getValue() != null) {
            mFinalAnswerText = getValue().toString();
        }
    }

    @Override
    public void commonInitializer() {
        mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated with this field as root, so it attaches directly to the field.
        // Binding must follow before renderWithRespectToMode reads mEditTextEditMode.
        mViewTextField = mLayoutInflater.inflate(R.layout.email_form_field, this);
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
    public void renderWithRespectToMode(boolean readOnly) {
        // Turns off the EditText's own state saving and restoring, so its text comes only from the
        // update methods.
        mEditTextEditMode.setSaveEnabled(false);
        if (readOnly) {
            mEditTextEditMode.setEnabled(false);
            mEditTextEditMode.setClickable(false);

        } else {
            // Uses the email variation of text input, with single-line mode switched off so long
            // text can wrap.
            mEditTextEditMode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEditTextEditMode.setSingleLine(false);

            // store the typed text once typing pauses
            RxTextView.textChangeEvents(mEditTextEditMode)
                    .debounce(350, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TextViewTextChangeEvent>() {
                        // Runs on the main thread because of observeOn, since debounce with a time
                        // unit emits on a background scheduler and the EditText must be read on
                        // the UI thread.
                        @Override
                        public void call(TextViewTextChangeEvent textViewTextChangeEvent) {
                            // Guards against events that arrive after the binding has been
                            // cleared.
                            if (mEditTextEditMode == null) {
                                return;
                            }
                            if (mEditTextEditMode.getText().toString().trim().isEmpty()) {
                                setValue(null);
                            } else {
                                setValue(mEditTextEditMode.getText().toString());
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Errors are only printed; once one arrives the subscription ends and
                        // typed text is no longer stored.
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            mEditTextEditMode.setEnabled(true);
            mEditTextEditMode.setClickable(true);
        }

    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        // Does nothing before commonInitializer has inflated the view, or when there is no value.
        if (mViewTextField != null && getValue() != null) {
            mEditTextEditMode.setText(getValue().toString());
        }
    }

    @Override
    public void updateFormFieldInEditMode() {
        if (mViewTextField != null && getValue() == null) {
            mEditTextEditMode.setText("");
        } else if (mViewTextField != null && getValue() != null) {
            // Text is replaced only when it differs, so echoing back a value that came from typing
            // does not reset the cursor or feed another change event into the debounce.
            if (!mEditTextEditMode.getText().toString().equals(getValue().toString()))
                mEditTextEditMode.setText(getValue().toString());
        }
    }

    @Override
    public boolean isSameValue(Object o1, Object o2) {
        // Both values are cast to String, so any other non-null type throws ClassCastException.
        return It.isSame((String) o1, (String) o2);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mUnbinder != null) {
        }
    }

    /**
     * Checks run in order and the first failure sets the message: an empty answer against the
     * required flag, then the trimmed answer against UtilitiesString.isEmailValid, then against
     * the schema pattern. A whitespace-only answer is not empty by the first check, so it goes on
     * to the email check.
     */
    public static ValidationObject getValidationStatus(Object answer, ModelSchemaProperty field) {
        ValidationObject validationObject = new ValidationObject();
        if (answer == null || answer.toString().isEmpty()) {
            if (field.isRequiredField() != null && field.isRequiredField() == true) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("This is a Mandatory Field");
            } else {
                validationObject.setValid(true);
            }
            return validationObject;
        } else {
            String email = answer.toString().trim();
            boolean isEmailValid = UtilitiesString.isEmailValid(email);
            if (isEmailValid) {
                // A null or empty pattern skips this step, so a well-formed email is valid.
                if (field.getPattern() != null && !field.getPattern().isEmpty()) {
                    // Pattern.matches must match the whole trimmed answer and compiles the
                    // pattern on every call. A malformed pattern throws PatternSyntaxException.
                    if (!Pattern.matches(field.getPattern(), email)) {
                        validationObject.setValid(false);
                        // A validation message from the schema takes precedence over the default
                        // text.
                        if (It.isNotEmpty(field.getValidationMessage())) {
                            validationObject.setValidationStatus(field.getValidationMessage());
                        } else {
                            validationObject.setValidationStatus("Field answer is invalid with given pattern");

                        }
                        return validationObject;
                    } else {
                        validationObject.setValid(true);
                        return validationObject;
                    }
                } else
                    validationObject.setValid(true);
                return validationObject;
            } else {
                validationObject.setValid(false);
                validationObject.setValidationStatus("Please enter a valid email");

                return validationObject;
            }

        }
    }
}
