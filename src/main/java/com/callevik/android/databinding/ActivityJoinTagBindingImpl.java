/*
 * Concrete join-tag binding that locates the 13 slots of its layout, including an included footer
 * whose binding sits in slot 1, and has no data variables of its own. Most of its work is
 * forwarding to joinTagFooter: invalidation, pending-binding checks, the lifecycle owner and each
 * binding pass. A change reported by the footer sets flag 0 here, and invalidateAll sets flag 1.
 * executeBindings clears both flags and then runs the footer's pending bindings.
 */
package com.callevik.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callevik.android.R;

public class ActivityJoinTagBindingImpl extends ActivityJoinTagBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots in all. Slot 0, the root LinearLayout, includes footer_layout, whose
        // binding is placed in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"footer_layout"},
            new int[] {1},
            new int[] {R.layout.footer_layout});
        // Covers slots 2 to 12; slots 0 and 1 come from the root and the include table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.callevik.android.R.id.tag_toolbar, 2);
        sViewsWithIds.put(com.callevik.android.R.id.auto_fill_layout, 3);
        sViewsWithIds.put(com.callevik.android.R.id.tag_header_name, 4);
        sViewsWithIds.put(com.callevik.android.R.id.tag_ll_tagName, 5);
        sViewsWithIds.put(com.callevik.android.R.id.tag_et_tag_name, 6);
        sViewsWithIds.put(com.callevik.android.R.id.tag_tag_qr_scanner, 7);
        sViewsWithIds.put(com.callevik.android.R.id.tag_ll_tagPassword, 8);
        sViewsWithIds.put(com.callevik.android.R.id.view_input_layout_password, 9);
        sViewsWithIds.put(com.callevik.android.R.id.tag_et_tag_password, 10);
        sViewsWithIds.put(com.callevik.android.R.id.tag_ll_tag_success_message, 11);
        sViewsWithIds.put(com.callevik.android.R.id.tag_tv_success_message, 12);
    }

    /**
     * mapBindings fills 13 slots, matching the size given to the include table.
     */
    public ActivityJoinTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * A local field count of 1 reserves field 0 for watching the footer binding, which
     * onFieldChange handles.
     */
    private ActivityJoinTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (com.callevik.android.databinding.FooterLayoutBinding) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            );
        // Clears the root's tag once the views have been mapped.
        this.activityJoinTag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Also invalidates the footer, so both bindings are fully rebound on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        joinTagFooter.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own bits first; otherwise the answer depends on whether the footer still has
     * work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (joinTagFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables are declared, so the value is ignored and true is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Forwards the owner so the included footer follows the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        joinTagFooter.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Case 0 is the footer binding; any other local field id yields false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeJoinTagFooter((com.callevik.android.databinding.FooterLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 raises flag 0 and returns true. Any other field id from the footer leaves the
     * flags unchanged.
     */
    private boolean onChangeJoinTagFooter(com.callevik.android.databinding.FooterLayoutBinding JoinTagFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * With no expressions of its own, the pass only takes and clears the flags, then has the
     * footer execute its bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(joinTagFooter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): joinTagFooter
        flag 1 (0x2L): null
    flag mapping end*/
}
