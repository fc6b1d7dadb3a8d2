/*
 * ButterKnife binding for ActivitySelectCompany. It looks up each required view by id, assigns it
 * to the matching activity field, and wires buttonClear to onClickButtonClear. unbind reverses
 * this once, nulling the fields and detaching the click listener.
 */
package com.callevik.android;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivitySelectCompany_ViewBinding implements Unbinder {
    private ActivitySelectCompany target;

    private View buttonClearView;

    @UiThread
    public ActivitySelectCompany_ViewBinding(ActivitySelectCompany target) {
        // Searches from the window's decor view, so setContentView must already have run when this
        // is built.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitySelectCompany_ViewBinding(final ActivitySelectCompany target, View source) {
        this.target = target;

        View view;
        // Throws with the given description if the id is missing from the layout or the view is
        // not a Button.
        target.buttonAdd = Utils.findRequiredViewAsType(source, R.id.buttonAdd, "field 'buttonAdd'", Button.class);
        view = Utils.findRequiredView(source, R.id.buttonClear, "field 'buttonClear' and method 'onClickButtonClear'");
        target.buttonClear = Utils.castView(view, R.id.buttonClear, "field 'buttonClear'", Button.class);
        // Keeps a separate reference so unbind can detach the listener after the activity's
        // buttonClear field is nulled.
        buttonClearView = view;
        // ButterKnife's debouncing listener drops a repeat click that comes before the previous
        // one has been posted and cleared, so rapid taps clear once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonClear();
            }
        });
        target.autoCompleteTextViewEnterCompany = Utils.findRequiredViewAsType(source, R.id.autoCompleteTextViewEnterCompany, "field 'autoCompleteTextViewEnterCompany'", AutoCompleteTextView.class);
        target.linearLayoutUserIdAndPassword = Utils.findRequiredViewAsType(source, R.id.linearLayoutUserIdAndPassword, "field 'linearLayoutUserIdAndPassword'", LinearLayout.class);
        target.linearLayoutDesignationCompanyEmailId = Utils.findRequiredViewAsType(source, R.id.linearLayoutDesignationCompanyEmailId, "field 'linearLayoutDesignationCompanyEmailId'", LinearLayout.class);
        target.editTextUserId = Utils.findRequiredViewAsType(source, R.id.editTextUserId, "field 'editTextUserId'", EditText.class);
        target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
        target.editTextDesignation = Utils.findRequiredViewAsType(source, R.id.editTextDesignation, "field 'editTextDesignation'", EditText.class);
        target.editTextCompanyEmailId = Utils.findRequiredViewAsType(source, R.id.editTextCompanyEmailId, "field 'editTextCompanyEmailId'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitySelectCompany target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonAdd = null;
        target.buttonClear = null;
        target.autoCompleteTextViewEnterCompany = null;
        target.linearLayoutUserIdAndPassword = null;
        target.linearLayoutDesignationCompanyEmailId = null;
        target.editTextUserId = null;
        target.editTextPassword = null;
        target.editTextDesignation = null;
        target.editTextCompanyEmailId = null;

        // Detaching the listener stops a later click from calling into the released activity.
        buttonClearView.setOnClickListener(null);
        buttonClearView = null;
    }
}
