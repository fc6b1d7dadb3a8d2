/*
 * Fills the edit-text filter row holder's two view fields from its inflated row, and empties them
 * again later. The constructor looks up each view by id under source. unbind sets both fields back
 * to null, and a binding can be unbound only once.
 */
package com.callevik.android.ui.filter.adapterdelegate.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class EditTextItemAdapterDelegate$EditTextFilterViewHolder_ViewBinding implements Unbinder {
  private EditTextItemAdapterDelegate.EditTextFilterViewHolder target;

  @UiThread
  public EditTextItemAdapterDelegate$EditTextFilterViewHolder_ViewBinding(
      EditTextItemAdapterDelegate.EditTextFilterViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent under source or
    // the view is not of the given class.
    target.mConstraintLayoutParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mConstraintLayoutParentLayout'", ConstraintLayout.class);
    target.mEditTextFilterView = Utils.findRequiredViewAsType(source, R.id.edit_text_filter_view, "field 'mEditTextFilterView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTextItemAdapterDelegate.EditTextFilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind stop at the check above.
    this.target = null;

    target.mConstraintLayoutParentLayout = null;
    target.mEditTextFilterView = null;
  }
}
