/*
 * Fills and clears the two optional view fields of a QrCodeFormField by looking each one up by id
 * in a source view, under ButterKnife's Unbinder contract.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class QrCodeFormField_ViewBinding implements Unbinder {
    private QrCodeFormField target;

    @UiThread
    public QrCodeFormField_ViewBinding(QrCodeFormField target) {
        // Uses the field itself as the view to search, since its layout is inflated into it.
        this(target, target);
    }

    @UiThread
    public QrCodeFormField_ViewBinding(QrCodeFormField target, View source) {
        this.target = target;

        // An optional lookup leaves the field null when the id is absent, instead of failing.
        target.mEditTextEditMode = Utils.findOptionalViewAsType(source, R.id.edit_text_qR_code, "field 'mEditTextEditMode'", EditText.class);
        target.mImageViewCaptureQRCode = Utils.findOptionalViewAsType(source, R.id.image_button_capture_qr_code, "field 'mImageViewCaptureQRCode'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QrCodeFormField target = this.target;
        // unbind may run only once per binding; a second call throws, because the first call set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditTextEditMode = null;
        target.mImageViewCaptureQRCode = null;
    }
}
