/*
 * Connects the activity_form views to ActivityFormBinding's fields through a 9-slot array that
 * mapBindings fills from the view tree, with sViewsWithIds giving the slot of each id-bearing
 * view. Slot 0 is the root RelativeLayout, which is passed on as submitFormLayout. A single dirty
 * flag, guarded by the instance lock, tracks whether a rebind is pending; invalidateAll sets it
 * and executeBindings clears it.
 */
package com.callevik.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;

public class ActivityFormBindingImpl extends ActivityFormBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Covers slots 1 to 8; for example R.id.button_draft_form sits at slot 5, and bindings[5]
     * becomes the third constructor argument, buttonDraftForm.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activitySubmitFormToolbar, 1);
        sViewsWithIds.put(R.id.activity_tv_form_update, 2);
        sViewsWithIds.put(R.id.button_submit_form, 3);
        sViewsWithIds.put(R.id.linkFormImageButton, 4);
        sViewsWithIds.put(R.id.button_draft_form, 5);
        sViewsWithIds.put(R.id.warningTextView, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.formLayout, 8);
    }

    public ActivityFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ActivityFormBinding's constructor order, not slot order, so
        // bindings[3], the submit button, comes after bindings[5].
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the root's tag once its slot has been filled; setRootTag then links the root view
        // to this binding.
        this.submitFormLayout.setTag(null);
        setRootTag(root);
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
            dirtyFlags = mDirtyFlags;
            // Consuming the flag makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
