/*
 * Fills and clears the title text view of a ReportFormField by id lookup in a source view, under
 * ButterKnife's Unbinder contract.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class ReportFormField_ViewBinding implements Unbinder {
    private ReportFormField target;

    @UiThread
    public ReportFormField_ViewBinding(ReportFormField target) {
        this(target, target);
    }

    @UiThread
    public ReportFormField_ViewBinding(ReportFormField target, View source) {
        this.target = target;

        // A required lookup: binding fails with an exception if the layout lacks this id, unlike
        // the optional lookups in the other field bindings.
        target.reportTextView = Utils.findRequiredViewAsType(source, R.id.text_view_report, "field 'reportTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportFormField target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reportTextView = null;
    }
}
