/*
 * Assigns the phone input, call button and flag spinner of a PhoneFormField from its view by id,
 * and sets all three back to null on unbind. Each lookup is optional, so a missing id leaves that
 * field null.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lamudi.phonefield.PhoneEditText;
import com.callevik.android.R;

public class PhoneFormField_ViewBinding implements Unbinder {
    private PhoneFormField target;

    @UiThread
    public PhoneFormField_ViewBinding(PhoneFormField target) {
        // Uses the field itself as the view to search for the ids.
        this(target, target);
    }

    @UiThread
    public PhoneFormField_ViewBinding(PhoneFormField target, View source) {
        this.target = target;

        target.mPhoneEditText = Utils.findOptionalViewAsType(source, R.id.phone_edit_text_phone, "field 'mPhoneEditText'", PhoneEditText.class);
        target.mImageViewPhoneCalleR = Utils.findOptionalViewAsType(source, R.id.image_button_call, "field 'mImageViewPhoneCalleR'", ImageView.class);
        target.mSpinner = Utils.findOptionalViewAsType(source, R.id.flag_spinner, "field 'mSpinner'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneFormField target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneEditText = null;
        target.mImageViewPhoneCalleR = null;
        target.mSpinner = null;
    }
}
