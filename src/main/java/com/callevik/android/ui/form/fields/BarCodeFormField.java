/*
 * A form field for a bar-code value, made of a text box and a capture icon. The constructor copies
 * any starting answer into mFinalAnswerText. Each init method calls commonInitializer first,
 * because it inflates the layout and binds the views that renderWithRespectToMode then uses. In
 * edit mode, a text watcher sends what the user types to setValue. updateFormFieldInEditMode
 * writes the model value back into the box, and raises mSettingText around its writes so the
 * watcher does not treat them as user input. The static getValidationStatus checks only whether a
 * required field has been filled.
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

public class BarCodeFormField extends ParentFormField {

    @BindView(R.id.edit_text_bar_code)
    @Nullable
    public EditText mEditTextBarCode;

    @BindView(R.id.image_view_image_view_capture_bar_code)
    @Nullable
    ImageView mImageViewCaptureBarCode;

    View mViewQrCodeField;
    private Unbinder mUnbinder;
    private LayoutInflater mLayoutInflater;


    /**
     * Starts empty and takes the string form of the starting answer in the constructor, so a null
     * answer leaves it as "".
     */
    private String mFinalAnswerText = "";
    /**
     * Set on every text change to the opposite of mSettingText, then read in afterTextChanged to
     * decide whether the edit reaches setValue.
     */
    private boolean mUserChange;
    /**
     * True only while updateFormFieldInEditMode is inside its own setText calls.
     */
    private boolean mSettingText;

    public BarCodeFormField(ModelSchemaProperty modelSchemaProperty
            , Object answer, String renderMode
            , ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, answer, renderMode, parentFieldFragment, context);
        if (getValue() != null) {
            mFinalAnswerText = getValue().toString();
        }
    }

    @Override
    public void commonInitializer() {
        this.mLayoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When inflate is given a root, it attaches the layout to that root and returns the root,
        // so mViewQrCodeField is this field itself. The update methods test it for null to know
        // whether initialization has run.
        mViewQrCodeField = mLayoutInflater.inflate(R.layout.tab_form_barcode1, this);
        // Fills the two @Nullable view fields through BarCodeFormField_ViewBinding, which finds
        // them by id inside the inflated view.
        mUnbinder = ButterKnife.bind(this,mViewQrCodeField);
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
    public void renderWithRespectToMode(boolean readOnlyFlag) {
        if (readOnlyFlag) {
            // Turning off state saving stops Android from restoring old text into the box, so its
            // content comes only from the model value through the update methods.
            mEditTextBarCode.setSaveEnabled(false);
            mEditTextBarCode.setEnabled(false);
            mEditTextBarCode.setClickable(false);
            mImageViewCaptureBarCode.setVisibility(GONE);
        } else {
                mEditTextBarCode.setSaveEnabled(false);
                mImageViewCaptureBarCode.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records this field's composite key on the host interface before the
                        // scanner opens.
                        parentFieldFragment.getParentFieldInterface().setCompositeKey
                                (modelSchemaProperty.getFieldCompositeKey());
                        new OnClickListenerOpenBarCodeScanner
                                (getContext(), mViewQrCodeField).onClick(v);
                    }
            });
            mEditTextBarCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any change not made by this field's own update methods is treated as user input
                    mUserChange = !mSettingText;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Moves the cursor to the end after every change, including programmatic ones;
                    // for example, after the text becomes "ABC123" the cursor sits at 6.
                    int position = mEditTextBarCode.getText().toString().length();
                    mEditTextBarCode.setSelection(position);
                    // Programmatic writes are skipped here, so the field does not set its value
                    // again from an echo of a value it was just given.
                    if (mUserChange) {
                        setValue(mEditTextBarCode.getText().toString());
                    }
                }
            });
            // Even when called for edit mode, a render mode of "read_only" disables the box and
            // hides the icon. The watcher and click listener above are still attached in that
            // case.
            if (getRenderMode().equals("read_only")) {
                mEditTextBarCode.setEnabled(false);
                mEditTextBarCode.setClickable(false);
                mImageViewCaptureBarCode.setVisibility(GONE);
            } else {
                mImageViewCaptureBarCode.setVisibility(VISIBLE);
                mEditTextBarCode.setEnabled(true);
                mEditTextBarCode.setClickable(true);
            }
        }
    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        // Does nothing before initialization or when the value is null. It writes without the
        // mSettingText guard.
        if (mViewQrCodeField != null && (getValue() != null)) {
            mEditTextBarCode.setText(getValue().toString());
        }

    }

    @Override
    public void updateFormFieldInEditMode() {
        // A null value clears the box. mSettingText stays true around setText, so the watcher sees
        // mUserChange as false and does not call setValue("").
        if (mViewQrCodeField != null && getValue() == null) {
            mSettingText = true;
            mEditTextBarCode.setText("");
            mSettingText = false;
        } else if (mViewQrCodeField != null && getValue() != null) {
            // The box is only rewritten when its text differs from the value. For example, typing
            // "12" sets the value to "12"; the next update finds equal text and leaves the box and
            // cursor alone.
            if (!mEditTextBarCode.getText().toString().equals(getValue().toString())) {
                mSettingText = true;
                mEditTextBarCode.setText(getValue().toString());
                mSettingText = false;
            }
        }
    }

    @Override
    public boolean isSameValue(Object localAnswer, Object serverAnswer) {
        // Both answers are cast to String, so a non-String answer throws ClassCastException.
        return It.isSame((String)localAnswer , (String)serverAnswer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }




    /**
     * A value that is null or has an empty toString is invalid only when isRequiredField is
     * Boolean.TRUE; a null flag counts as not required. For example, "" with the flag true gives
     * invalid plus the message, and "" with the flag null gives valid. Any non-empty value is
     * valid, and its format is not checked.
     */
    public static ValidationObject getValidationStatus(Object object
            , ModelSchemaProperty modelSchemaProperty) {
        ValidationObject validationObject = new ValidationObject();
        if(object == null || object.toString().isEmpty()) {
            if(modelSchemaProperty.isRequiredField() != null  && modelSchemaProperty.isRequiredField()) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("this feild is mandatory");
            } else {
                validationObject.setValid(true);
            }
        } else {
            validationObject.setValid(true);
        }
        return validationObject;
    }
}
