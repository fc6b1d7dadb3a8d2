// Stand-in for android-phone-field (lamudi), which no registry serves.
package com.lamudi.phonefield;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Stand-in for android-phone-field's PhoneInputLayout: a {@link PhoneField} whose text field sits
 * in a material TextInputLayout, so the hint floats above the number.
 */
public class PhoneInputLayout extends PhoneField {
    private TextInputLayout mTextInputLayout;
    private EditText mEditText;

    public PhoneInputLayout(Context context) {
        super(context);
    }

    public PhoneInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createTextView(Context context) {
        mTextInputLayout = new TextInputLayout(context);
        mEditText = new TextInputEditText(mTextInputLayout.getContext());
        mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        mTextInputLayout.addView(mEditText);
        return mTextInputLayout;
    }

    @Override
    public EditText getEditText() {
        return mEditText;
    }

    @Override
    public void setHint(int resId) {
        mTextInputLayout.setHint(getContext().getString(resId));
    }
}
