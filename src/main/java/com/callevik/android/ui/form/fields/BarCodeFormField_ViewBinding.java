/*
 * ButterKnife binding for BarCodeFormField. It looks up the edit box and the capture icon by id in
 * the source view and assigns them to the field's view fields. unbind sets both fields back to
 * null and can run only once.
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

public class BarCodeFormField_ViewBinding implements Unbinder {
    private BarCodeFormField target;

    @UiThread
    public BarCodeFormField_ViewBinding(BarCodeFormField target) {
        // Uses the field itself as the view to search.
        this(target, target);
    }

    @UiThread
    public BarCodeFormField_ViewBinding(BarCodeFormField target, View source) {
        this.target = target;

        // An optional lookup assigns null instead of failing when the id is absent, which matches
        // the @Nullable fields.
        target.mEditTextBarCode = Utils.findOptionalViewAsType(source, R.id.edit_text_bar_code, "field 'mEditTextBarCode'", EditText.class);
        target.mImageViewCaptureBarCode = Utils.findOptionalViewAsType(source, R.id.image_view_image_view_capture_bar_code, "field 'mImageViewCaptureBarCode'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BarCodeFormField target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditTextBarCode = null;
        target.mImageViewCaptureBarCode = null;
    }
}
