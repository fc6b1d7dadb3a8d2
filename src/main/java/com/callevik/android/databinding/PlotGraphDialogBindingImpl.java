/*
 * Concrete plot graph dialog binding. A static table maps eleven view ids to slots 1 through 11 of
 * a 12-slot array, with slot 0 holding the root RelativeLayout. The private constructor casts each
 * slot and passes it in the superclass's parameter order, then clears the root tag, tags the root
 * with the binding and schedules a first pass. Dirty flags use a single bit, 0x1, set in
 * invalidateAll and cleared in executeBindings under the object lock.
 */
package com.callevik.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;

public class PlotGraphDialogBindingImpl extends PlotGraphDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the layout's view order. Adding a view needs a new slot here, a larger
        // count in mapBindings and a matching cast in the constructor.
        sViewsWithIds.put(R.id.scrollView1, 1);
        sViewsWithIds.put(R.id.containerView, 2);
        sViewsWithIds.put(R.id.pickXAxisTextView, 3);
        sViewsWithIds.put(R.id.pickXAxisAutoCompleteTextView, 4);
        sViewsWithIds.put(R.id.plotGraphForTextView, 5);
        sViewsWithIds.put(R.id.plotGraphForAutoCompleteView, 6);
        sViewsWithIds.put(R.id.compareGraphTextView, 7);
        sViewsWithIds.put(R.id.compareGraphAutoCompleteView, 8);
        sViewsWithIds.put(R.id.pickChartTypeTextView, 9);
        sViewsWithIds.put(R.id.pickChartTypeAutoCompleteView, 10);
        sViewsWithIds.put(R.id.showGraphsButton, 11);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PlotGraphDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots are the 11 id-mapped views plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PlotGraphDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices jump around because arguments follow the superclass's alphabetical order. For
        // example, compareGraphAutoCompleteView is bindings[8] and relLayout is bindings[0].
        super(bindingComponent, root, 0
            , (com.callevik.android.filters.TokenAutoCompleteTypeTextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (com.callevik.android.filters.TokenAutoCompleteTypeTextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (com.callevik.android.filters.TokenAutoCompleteTypeTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.callevik.android.filters.TokenAutoCompleteTypeTextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.Button) bindings[11]
            );
        // relLayout is the root view. Its tag is cleared so setRootTag can store the binding
        // there.
        this.relLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit. Any nonzero value makes hasPendingBindings report
                // true.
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
        // Returns true for any id without keeping the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The same lock as invalidateAll guards the read-and-clear, so a concurrent invalidation
        // is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so there is nothing observed to react to.
        return false;
    }
}
