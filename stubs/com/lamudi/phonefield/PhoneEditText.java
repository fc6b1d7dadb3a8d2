// Stand-in for android-phone-field (lamudi), which no registry serves.
package com.lamudi.phonefield;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/** Stand-in for android-phone-field's PhoneEditText: a {@link PhoneField} with a plain EditText. */
public class PhoneEditText extends PhoneField {
    private EditText mEditText;

    public PhoneEditText(Context context) {
        super(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createTextView(Context context) {
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        return mEditText;
    }

    @Override
    public EditText getEditText() {
        return mEditText;
    }

    public void setError(String error) {
        mEditText.setError(error);
    }
}
