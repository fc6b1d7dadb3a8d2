/*
 * Shows a QR code answer as a text box with a capture button, and keeps the box and the field
 * value in step. commonInitializer inflates the layout into this view and binds the box and button
 * through ButterKnife, and both initialize methods run it before rendering. In edit mode a text
 * watcher writes each change back with setValue, and the button opens the barcode scanner. The
 * update methods copy the stored value back into the box. getValidationStatus is static and checks
 * a value against the schema's required flag without needing a field instance.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.onClicks.OnClickListenerOpenBarCodeScanner;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;

public class QrCodeFormField extends ParentFormField {

    @BindView(R.id.edit_text_qR_code)
    @Nullable
    public EditText mEditTextEditMode;



    @BindView(R.id.image_button_capture_qr_code)
    @Nullable
    ImageView mImageViewCaptureQRCode;

    /**
     * Stays null until commonInitializer runs, and the update methods test it, so they do nothing
     * before the layout exists.
     */
    View mViewQrCodeField;
    private LayoutInflater mLayoutInflater;
    private Unbinder mUnbinder;
    private boolean mUserChange;

    /**
     * Holds the string form of the value passed to the constructor, and stays empty when that
     * value was null.
     */
    private String mFinalAnswerText = "";

    public QrCodeFormField(ModelSchemaProperty modelSchemaProperty, Object value, String renderMode, ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, context);
        if (this.getValue() != null) {
            this.mFinalAnswerText = this.getValue().toString();
        }

    }

    @Override
    public void commonInitializer() {
        mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewQrCodeField = mLayoutInflater.inflate(R.layout.tab_form_qrcode, this);
        mUnbinder = ButterKnife.bind(this, mViewQrCodeField);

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
        if (isReadOnly == true) {
            mEditTextEditMode.setEnabled(false);
            mEditTextEditMode.setClickable(false);
            mImageViewCaptureQRCode.setVisibility(GONE);
        } else {
           // The framework will not save or restore the box's text itself; the update methods set
           // the text from the field value.
           mEditTextEditMode.setSaveEnabled(false);
            mImageViewCaptureQRCode.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records this field's composite key on the parent interface first, so it is
                    // already in place when the scanner opens.
                    parentFieldFragment.getParentFieldInterface().setCompositeKey(modelSchemaProperty.getFieldCompositeKey());
                    new OnClickListenerOpenBarCodeScanner(getContext(),mViewQrCodeField).onClick(v);
                }
            });


            mEditTextEditMode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // True only when the length changes by exactly one. Typing one letter gives
                    // before 0 and count 1, so true. Pasting "abc" gives count 3, so false.
                    // Replacing one character with another gives 0, so false.
                    mUserChange = Math.abs(count - before) == 1;
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Whitespace-only text clears the value to null. Any other text is stored
                    // untrimmed, so " A1 " keeps its spaces.
                    if(mEditTextEditMode.getText().toString().trim().isEmpty()) {
                        setValue(null);
                    } else {
                        setValue(mEditTextEditMode.getText().toString());

                    }

                }
            });

            // Even when built for editing, a render mode of "read_only" locks the box and hides
            // the button. getRenderMode() must not be null here, since equals is called on it.
            if (getRenderMode().equals("read_only")) {
                mEditTextEditMode.setEnabled(false);
                mEditTextEditMode.setClickable(false);
                mImageViewCaptureQRCode.setVisibility(GONE);

            } else {
                mImageViewCaptureQRCode.setVisibility(View.VISIBLE);
                mEditTextEditMode.setEnabled(true);
                mEditTextEditMode.setClickable(true);

            }
        }
    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        if ((mViewQrCodeField != null) && (getValue() == null)) {
            mEditTextEditMode.setText("");
            return;
        }
        if ((mViewQrCodeField != null) && (getValue() != null)) {
            mEditTextEditMode.setText(getValue().toString());
        }
    }

    @Override
    public void updateFormFieldInEditMode() {
        if ((mViewQrCodeField != null) && (getValue() == null)) {
            mEditTextEditMode.setText("");
            return;
        }
        if ((mViewQrCodeField != null) && (getValue() != null)) {
            // The text is replaced only when it differs, because setText fires the text watcher,
            // which would call setValue again with the same text.
            String text = mEditTextEditMode.getText().toString();
            if(!text.equals(getValue().toString())) {
                mEditTextEditMode.setText(getValue().toString());
            }
            return;
        }

    }

    @Override
    public boolean isSameValue(Object oldValue, Object newValue) {
        // Both values must be String or null; any other type throws ClassCastException at the
        // cast.
        return It.isSame((String) oldValue, (String) newValue);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * A value is empty when it is null or its string form has length zero. An empty value fails
     * only when isRequiredField() is Boolean.TRUE, and a null flag counts as not required. Any
     * non-empty value passes, even " ".
     */
    public static  ValidationObject getValidationStatus(Object value, ModelSchemaProperty modelSchemaProperty) {
        ValidationObject  validationObject = new ValidationObject();
        if ( value == null || value.toString().isEmpty()) {
            if(modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField()) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("this feild is mandatory");
            } else {
                validationObject.setValid(true);
            }

        } else {
            // success
            validationObject.setValid(true);
        }
        return validationObject;
    }

}
