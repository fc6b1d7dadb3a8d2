/*
 * Fills ActivityFormInsightListBinding's fields from a 7-slot array that mapBindings builds over
 * the layout's view tree, with sViewsWithIds naming slots 1 to 6 and slot 0 holding the root
 * RelativeLayout. After the fields are set, the root's tag is cleared, the root is linked to this
 * binding and a rebind is requested. With no variables or observed fields, the only state is a
 * dirty flag guarded by the instance lock.
 */
package com.callevik.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;

public class ActivityFormInsightListBindingImpl extends ActivityFormInsightListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_form_insight_toolbar, 1);
        sViewsWithIds.put(R.id.form_insight_rl_form_header, 2);
        sViewsWithIds.put(R.id.activity_form_insight_txt_form_name, 3);
        sViewsWithIds.put(R.id.activity_form_tv_last_synced_at, 4);
        sViewsWithIds.put(R.id.my_recycler_view, 5);
        sViewsWithIds.put(R.id.activity_form_insight_list_view, 6);
    }

    public ActivityFormInsightListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one more than the highest slot, 6, which R.id.activity_form_insight_list_view uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityFormInsightListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] becomes activityCardView; bindings[6], the ListView, is the second argument
        // because the order follows the superclass constructor.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ListView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.activityCardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so the rebind request does not hold this object's monitor.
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
        // The local field count is 0, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
