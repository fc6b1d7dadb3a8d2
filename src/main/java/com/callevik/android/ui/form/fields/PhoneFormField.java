/*
 * Phone-number form field. It inflates a layout with a country-flag spinner, a phone input and a
 * call button, binds them, and seeds the default country from the SIM, falling back to the
 * network. In edit mode a text watcher turns each edit into a setValue call, storing null for a
 * blank number, and setValue then calls back into updateFormFieldInEditMode. Read-only mode blocks
 * input and keeps the call button visible. Static helpers validate a number for the form.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.lamudi.phonefield.PhoneEditText;
import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.types.AppIntents;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;

public class PhoneFormField extends ParentFormField {

    private LayoutInflater mLayoutInflater;

    @BindView(R.id.phone_edit_text_phone)
    @Nullable
    public PhoneEditText mPhoneEditText;

    @BindView(R.id.flag_spinner)
    @Nullable
    Spinner mSpinner;

    @BindView(R.id.image_button_call)
    @Nullable
    ImageView mImageViewPhoneCalleR;

    View mViewPhoneField;
    private Unbinder mUnbinder;
    private String mCode;
    /**
     * True when the last text change differs in length by exactly one character. Typing one digit
     * gives before 0 and count 1, so true; deleting one gives true; pasting three digits gives
     * false.
     */
    private boolean mUserChange;


    public PhoneFormField(ModelSchemaProperty modelSchemaProperty, Object value, String renderMode, ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, context);

    }

    /**
     * Runs from both initialize hooks before renderWithRespectToMode, because the render and
     * update code use the views this binding assigns.
     */
    @Override
    public void commonInitializer() {

        this.mLayoutInflater = ((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.mViewPhoneField = this.mLayoutInflater.inflate(R.layout.phone_form_field, this);
        this.mUnbinder = ButterKnife.bind(PhoneFormField.this, this.mViewPhoneField);
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        mCode = tm.getSimCountryIso();
        // Only a null SIM country code triggers the network fallback.
        if (mCode == null) {
            mCode =  tm.getNetworkCountryIso();

        }
        mPhoneEditText.setDefaultCountry(mCode);
        mImageViewPhoneCalleR.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the number shown at click time, not the stored value.
                String mobile = mPhoneEditText.getPhoneNumber();
                AppIntents.call(getContext(), mobile);
            }
        });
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
    public void renderWithRespectToMode(boolean isReadMode) {
        if (isReadMode) {
            // Read mode blocks typing in two ways: it removes the input type and the key listener.
            // On API 21 and later, focusing the field also does not raise the soft keyboard.
            mPhoneEditText.setSaveEnabled(false);
            mPhoneEditText.getEditText().setInputType(InputType.TYPE_NULL);

            mPhoneEditText.getEditText().setKeyListener(null);
            mSpinner.setClickable(false);

            mSpinner.setEnabled(false);
            mImageViewPhoneCalleR.setVisibility(VISIBLE);

            mPhoneEditText.getEditText().setEnabled(false);
            mPhoneEditText.getEditText().setClickable(false);

            mPhoneEditText.getEditText().requestFocus();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                mPhoneEditText.getEditText().setShowSoftInputOnFocus(false);
            }
            mPhoneEditText.getEditText().setClickable(false);

        } else {
            // With saving disabled, the framework does not restore this view's text, so what it
            // shows comes from the stored value through the update hooks.
            mPhoneEditText.setSaveEnabled(false);
            mImageViewPhoneCalleR.setVisibility(VISIBLE);
            mPhoneEditText.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    mUserChange = (Math.abs(i2 - i1) == 1) ? true : false;

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // A blank or whitespace-only number is stored as null, which
                    // getValidationStatus treats as empty.
                    if (mPhoneEditText.getPhoneNumber().trim().isEmpty()) {
                        setValue(null);
                    } else {
                        setValue(mPhoneEditText.getPhoneNumber());
                    }


                }
            });

            // Hides the call button made visible above, so edit mode ends without it.
            mImageViewPhoneCalleR.setVisibility(GONE);
            mPhoneEditText.getEditText().setEnabled(true);
            mPhoneEditText.getEditText().setClickable(true);
        }
    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        // mViewPhoneField is still null while the base constructor runs, so that first call draws
        // nothing; the initialize path calls this again after inflating.
        if (mViewPhoneField != null) {
            if (getValue() != null) {
                mPhoneEditText.setPhoneNumber(getValue().toString());
                Log.d("", "");
            }
        }
    }

    @Override
    public void updateFormFieldInEditMode() {
        if (mPhoneEditText != null && getValue() == null) {
            mPhoneEditText.getEditText().setText("");
        } else if (mPhoneEditText != null && getValue() != null && !mPhoneEditText.getPhoneNumber().equals(getValue().toString())) {
            mPhoneEditText.setPhoneNumber(getValue().toString());
        }


    }


    @Override
    public boolean isSameValue(Object value1, Object value2) {
        // Both values must be Strings or null; any other type throws ClassCastException.
        return It.isSame((String) value1, (String) value2);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Unbinder unbinder = this.mUnbinder;
    }


    public static boolean isPhoneNumberValid(String number) {
        if (UtilitiesFile.phoneNumberValidation(number)) {
            return true;
        }
        return false;
    }

    /**
     * Parses with no default region, so a number without an international + prefix fails to parse
     * and yields false. Any other parse error also yields false.
     */
    public static boolean isValid(String number) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber parsedNumber = parsePhoneNumber(number, util);
            return util.isValidNumber(parsedNumber);
        } catch (NumberParseException ignored) {
        }
        return false;
    }

    public static Phonenumber.PhoneNumber parsePhoneNumber(String number, PhoneNumberUtil util) throws NumberParseException {
        return util.parseAndKeepRawInput(number, "");
    }

    /**
     * Null or empty input fails only when the property is required; any other value must be a
     * String and must pass isPhoneNumberValid. For example, "" on a required field is invalid with
     * the mandatory message, while "" on an optional field is valid.
     */
    public static ValidationObject getValidationStatus(Object value, ModelSchemaProperty modelSchemaProperty) {
        ValidationObject validationObject = new ValidationObject();
        if (value == null || value.toString().isEmpty()) {
            if (modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField() == true) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("This Field is mandatory");
            } else {
                validationObject.setValid(true);
            }
        } else {
                if (isPhoneNumberValid((String) value)) {
                    validationObject.setValid(true);
                } else {
                    validationObject.setValid(false);
                    validationObject.setValidationStatus("Please enter a valid phone number");
                }
            }
        return validationObject;
    }

}
