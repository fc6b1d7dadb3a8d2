/*
 * Looks up the dialog's four views once, by id, and hands them to the parent's fields. With no
 * variables or observed fields, the dirty flag only signals that a first binding pass is owed.
 * executeBindings clears that signal without updating any view.
 */
package com.callevik.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AggregateOptionDialogBindingImpl extends AggregateOptionDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 hold the id-bearing views and slot 0 the root LinearLayout, which is why
        // mapBindings is asked for 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.callevik.android.R.id.aggregationTypeAutoCompleteView, 1);
        sViewsWithIds.put(com.callevik.android.R.id.groupByColumnAutoCompleteView, 2);
        sViewsWithIds.put(com.callevik.android.R.id.aggregateAutoCompleteView, 3);
        sViewsWithIds.put(com.callevik.android.R.id.aggregateButton, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AggregateOptionDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AggregateOptionDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order: the aggregate field is slot 3, the
        // button slot 4, the type field slot 1 and the group-by field slot 2.
        super(bindingComponent, root, 0
            , (com.callevik.android.filters.TokenAutoCompleteColumnTextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (com.callevik.android.filters.TokenAutoCompleteTypeTextView) bindings[1]
            , (com.callevik.android.filters.TokenAutoCompleteColumnTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // By now the field initialiser has set all flag bits; this narrows them to bit 0 and
        // requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports a pending pass until executeBindings zeroes the flag.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps this step and invalidateAll ordered, so no invalidate
            // between them is lost.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
