/*
 * Concrete binding for activity_associated_user_and_group_list. One mapBindings pass fills seven
 * slots, one of which holds the included toolbar's binding. The parent observes that child as
 * local field 0. It forwards invalidation, pending checks, the lifecycle owner and binding
 * execution to the child, and keeps its own two-flag dirty word.
 */
package com.callevik.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.callevik.android.R;

public class ActivityAssociatedUserAndGroupListBindingImpl extends ActivityAssociatedUserAndGroupListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included action_bar_dashboard sits inside the view in slot 1 (toolbarContainer), and
        // its binding is stored in slot 2.
        sIncludes.setIncludes(1
                , new String[] {"action_bar_dashboard"}
                , new int[] {2}
                , new int[] {R.layout.action_bar_dashboard});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 hold views found by id; slot 0 is the RelativeLayout root.
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.search_view, 4);
        sViewsWithIds.put(R.id.fragmentHost, 5);
        sViewsWithIds.put(R.id.navigationView, 6);
    }

    public ActivityAssociatedUserAndGroupListBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAssociatedUserAndGroupListBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 1 reserves observer id 0 for the included toolbar binding, which
        // onFieldChange switches on.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.miguelcatalan.materialsearchview.MaterialSearchView) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (com.callevik.android.databinding.ActionBarDashboardBinding) bindings[2]
            );
        this.root.setTag(null);
        this.toolbarContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) marks a full refresh; flag 0 is left for child changes.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its own bindings run on the next pass.
        userGroupListToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here, even when this binding's
        // own flags are clear.
        if (userGroupListToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included binding observes the same lifecycle.
        userGroupListToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserGroupListToolbar(((com.callevik.android.databinding.ActionBarDashboardBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeUserGroupListToolbar(com.callevik.android.databinding.ActionBarDashboardBinding binding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A change reported by the child for field id 0 sets flag 0 and returns
                        // true to request a rebind; other field ids are ignored.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The copied flags drive nothing here; the pass only runs the included toolbar's pending
        // bindings.
        executeBindingsOn(userGroupListToolbar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted, and nothing is stored.
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userGroupListToolbar
        flag 1 (0x2L): null
      flag mapping end*/
}
