/*
 * Concrete binding for sumbitform_dashboard that maps five id'd views and the root Toolbar into an
 * array on construction and passes them to the parent's fields. A single dirty bit is set by
 * invalidateAll and cleared by executeBindings, which binds no expressions, so a rebind changes no
 * view.
 */
package com.callevik.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callevik.android.R;

public class SumbitformDashboardBindingImpl extends SumbitformDashboardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Five ids fill slots 1 to 5; slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.activity_tv_form_update, 1);
        sViewsWithIds.put(R.id.button_submit_form, 2);
        sViewsWithIds.put(R.id.donebtn, 3);
        sViewsWithIds.put(R.id.linkFormImageButton, 4);
        sViewsWithIds.put(R.id.button_draft_form, 5);
    }

    /**
     * All bits set so the binding reports pending work until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public SumbitformDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots = 5 id entries plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SumbitformDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order rather than slot order; for example
        // bindings[5], the draft image button, is the second widget argument.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            );
        // Clears the root's tag, then setRootTag stores this binding on the root so lookups on
        // that view return this instance.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Guarded by the same lock that executeBindings uses to read and clear the flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears under one lock so an invalidateAll arriving after the clear is
            // kept; no view depends on the copied value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
