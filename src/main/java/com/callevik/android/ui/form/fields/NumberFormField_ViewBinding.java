/*
 * Looks up the edit-mode EditText of a NumberFormField by id and assigns it to the field, then
 * clears it again on unbind. The lookup is optional, so a layout without that id leaves the field
 * null instead of failing.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class NumberFormField_ViewBinding implements Unbinder {
    private NumberFormField target;

    @UiThread
    public NumberFormField_ViewBinding(NumberFormField target) {
        this(target, target);
    }

    @UiThread
    public NumberFormField_ViewBinding(NumberFormField target, View source) {
        this.target = target;

        target.mEditTextEditMode = Utils.findOptionalViewAsType(source, R.id.edit_text_edit_mode, "field 'mEditTextEditMode'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NumberFormField target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditTextEditMode = null;
    }
}
