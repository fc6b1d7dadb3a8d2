/*
 * Assigns the min and max labels, the info text and the seek bar of a ProgressFormField from its
 * view by id, and sets all four back to null on unbind. Lookups are optional, so a layout missing
 * an id leaves that field null rather than throwing.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.warkiz.widget.IndicatorSeekBar;

public class ProgressFormField_ViewBinding implements Unbinder {
    private ProgressFormField target;

    @UiThread
    public ProgressFormField_ViewBinding(ProgressFormField target) {
        // The field itself is the view searched for the ids.
        this(target, target);
    }

    @UiThread
    public ProgressFormField_ViewBinding(ProgressFormField target, View source) {
        this.target = target;

        target.mTextViewMin = Utils.findOptionalViewAsType(source, R.id.text_view_min, "field 'mTextViewMin'", TextView.class);
        target.textInfo = Utils.findOptionalViewAsType(source, R.id.text, "field 'textInfo'", TextView.class);
        target.mTextViewMax = Utils.findOptionalViewAsType(source, R.id.text_view_max, "field 'mTextViewMax'", TextView.class);
        target.seekBar = Utils.findOptionalViewAsType(source, R.id.seek_bar, "field 'seekBar'", IndicatorSeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgressFormField target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewMin = null;
        target.textInfo = null;
        target.mTextViewMax = null;
        target.seekBar = null;
    }
}
