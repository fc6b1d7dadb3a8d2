/*
 * Concrete company_employee binding that resolves the views once through mapBindings and casts
 * them into CompanyEmployeeBinding's fields. After that it keeps only a dirty flag, because no
 * variables are bound.
 */
package com.callevik.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CompanyEmployeeBindingImpl extends CompanyEmployeeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids occupy slots 1 to 5. Slot 0 is a LinearLayout without an id, held in mboundView0, which
    // makes six slots in all.
    sViewsWithIds.put(com.callevik.android.R.id.iv_company_employee, 1);
    sViewsWithIds.put(com.callevik.android.R.id.user_detail_layout, 2);
    sViewsWithIds.put(com.callevik.android.R.id.tv_employee_name, 3);
    sViewsWithIds.put(com.callevik.android.R.id.tv_employee_designation, 4);
    sViewsWithIds.put(com.callevik.android.R.id.tv_employee_email_id, 5);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public CompanyEmployeeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is that slot count, so every index from bindings[0] to bindings[5] read below exists.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private CompanyEmployeeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots do not follow parameter order. tvEmployeeName sits in slot 3 but is the fourth view
    // argument, after the designation view (slot 4) and the email view (slot 5).
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the binding tag the library placed on this LinearLayout, freeing the tag for other
    // use.
    this.mboundView0.setTag(null);
    // Stores the binding on the root, so a later lookup on the same root finds it instead of
    // mapping again.
    setRootTag(root);
    // Schedules the first rebind pass, which only clears mDirtyFlags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Set under the same lock that hasPendingBindings and executeBindings use.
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
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Once this is cleared, hasPendingBindings returns false until invalidateAll runs again.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With localFieldCount 0, nothing is observed, so this always answers false.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variableId with true and keeps nothing.
    boolean variableSet = true;
    return variableSet;
  }
}
