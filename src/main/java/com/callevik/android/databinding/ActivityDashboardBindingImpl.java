/*
 * Connects the dashboard layout's views to the ActivityDashboardBinding fields and keeps a single
 * dirty flag for rebinding. The public constructor has mapBindings fill a 23-slot array from the
 * view tree, with sViewsWithIds placing each id-bearing view in its slot. The private constructor
 * then casts each slot to the view type its parameter needs. After construction, invalidateAll
 * marks the binding dirty and requests a rebind; executeBindings later clears the flag under the
 * same lock that hasPendingBindings reads. No variables or observable fields take part, so the
 * flag is the only mutable state.
 */
package com.callevik.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;

public class ActivityDashboardBindingImpl extends ActivityDashboardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; slots 2 to 22 come from here, while slots
     * 0 and 1 are absent from it.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.sort_up_down, 3);
        sViewsWithIds.put(R.id.verticalLine1, 4);
        sViewsWithIds.put(R.id.sortImage, 5);
        sViewsWithIds.put(R.id.sortByTextView, 6);
        sViewsWithIds.put(R.id.verticalLine2, 7);
        sViewsWithIds.put(R.id.text_view_sort_by_item, 8);
        sViewsWithIds.put(R.id.horizontalLine1, 9);
        sViewsWithIds.put(R.id.filter_form_recycler_view, 10);
        sViewsWithIds.put(R.id.filter_form_view_pager, 11);
        sViewsWithIds.put(R.id.form_filtering_hamburger_menu, 12);
        sViewsWithIds.put(R.id.formNameLinearLayout, 13);
        sViewsWithIds.put(R.id.Formname, 14);
        sViewsWithIds.put(R.id.text_view_form_name, 15);
        sViewsWithIds.put(R.id.field_names_to_displayed, 16);
        sViewsWithIds.put(R.id.selected_fields_recycler_view, 17);
        sViewsWithIds.put(R.id.status_spinner_linear_layout, 18);
        sViewsWithIds.put(R.id.StatusesToDisplayed, 19);
        sViewsWithIds.put(R.id.selected_statuses_recycler_view, 20);
        sViewsWithIds.put(R.id.start_date, 21);
        sViewsWithIds.put(R.id.end_date, 22);
    }

    public ActivityDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 23 must exceed the highest slot used, 22; for example R.id.end_date is stored
        // at slot 22 and reaches the private constructor as bindings[22].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, which matches onFieldChange never observing anything.
        // Each cast must match the real view class at that slot or construction fails with
        // ClassCastException; bindings[0] is cast to DrawerLayout and bindings[1] to
        // NavigationView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[9]
            , (com.google.android.material.navigation.NavigationView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            );
        // Slots 0 and 1 are the two views not placed through sViewsWithIds; their tags are reset
        // to null once the array is built.
        this.drawerLayout.setTag(null);
        this.navView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting one bit makes mDirtyFlags non-zero, so hasPendingBindings returns true
                // until executeBindings runs.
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
            // Resetting to 0 inside the lock means a concurrent invalidateAll either lands before
            // the copy and is consumed, or lands after it and stays pending.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
