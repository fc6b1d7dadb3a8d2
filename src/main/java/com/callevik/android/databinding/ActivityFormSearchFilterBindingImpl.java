/*
 * Implements the search-filter binding for a layout that nests footer_layout through an include.
 * The static tables place the include and the id'd views in array slots. The constructor maps the
 * tree, passes ten views to the superclass, and keeps the root view and the footer binding itself.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to the
 * footer binding, so parent and child stay in step.
 */
package com.callevik.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.callevik.android.R;

public class ActivityFormSearchFilterBindingImpl extends ActivityFormSearchFilterBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
    // The include tagged footer_layout sits inside the view in slot 1, and its binding goes into
    // slot 2; slot 1 is the LinearLayout passed on as filterSaveLayout.
    sIncludes.setIncludes(1, 
        new String[] {"footer_layout"},
        new int[] {2},
        new int[] {com.callevik.android.R.layout.footer_layout});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.form_search_filter_toolbar, 3);
    sViewsWithIds.put(R.id.group_members_token_view, 4);
    sViewsWithIds.put(R.id.form_search_custom_range, 5);
    sViewsWithIds.put(R.id.search_spn_range_option, 6);
    sViewsWithIds.put(R.id.filter_date_range_layout, 7);
    sViewsWithIds.put(R.id.filter_tv_lbl_start_date, 8);
    sViewsWithIds.put(R.id.startDateTextView, 9);
    sViewsWithIds.put(R.id.filter_tv_lbl_end_date, 10);
    sViewsWithIds.put(R.id.endDateTextView, 11);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  @Nullable
  private final FooterLayoutBinding mboundView1;

  public ActivityFormSearchFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots: 0 is the root, 1 the footer's container, 2 the footer binding, and 3 to 11 the
    // nine id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ActivityFormSearchFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[11], (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[8], (android.widget.LinearLayout) bindings[5], (androidx.appcompat.widget.Toolbar) bindings[3], (com.callevik.android.filters.TokenAutoCompleteMultiUserTextView) bindings[4], (com.callevik.android.spinners.CustomSpinner) bindings[6], (android.widget.TextView) bindings[9]);
    this.filterSaveLayout.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (FooterLayoutBinding) bindings[2];
    // Registers the footer as a child binding of this one.
    setContainedBinding(this.mboundView1);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Also marks the footer dirty, so one call refreshes both bindings.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reports pending work when the footer has any, even if this binding's own flags are clear.
    if (mboundView1.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the footer the same lifecycle owner as this binding.
    mboundView1.setLifecycleOwner(lifecycleOwner);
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
      mDirtyFlags = 0;
    }
    // Runs the footer's pending bindings in the same pass; this binding writes no views of its
    // own.
    executeBindingsOn(mboundView1);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
