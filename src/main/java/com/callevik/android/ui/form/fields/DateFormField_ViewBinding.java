/*
 * Holds the ButterKnife view lookup for DateFormField. The constructor stores the target and looks
 * up text_view_date under the source view as an optional lookup, so a missing view leaves the
 * field null. unbind clears that reference and the target, and a second call throws.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class DateFormField_ViewBinding implements Unbinder {
    private DateFormField target;

    @UiThread
    public DateFormField_ViewBinding(DateFormField target) {
        this(target, target);
    }

    @UiThread
    public DateFormField_ViewBinding(DateFormField target, View source) {
        this.target = target;

        target.mTextViewDate = Utils.findOptionalViewAsType(source, R.id.text_view_date, "field 'mTextViewDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DateFormField target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewDate = null;
    }
}
