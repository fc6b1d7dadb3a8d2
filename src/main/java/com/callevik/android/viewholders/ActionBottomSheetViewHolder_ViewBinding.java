/*
 * Fills the fields of an ActionBottomSheetViewHolder. The constructor finds each required view by
 * id in the inflated item layout and loads the name color array from resources. unbind drops the
 * view references and may run only once.
 */
package com.callevik.android.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class ActionBottomSheetViewHolder_ViewBinding implements Unbinder {
  private ActionBottomSheetViewHolder target;

  @UiThread
  public ActionBottomSheetViewHolder_ViewBinding(ActionBottomSheetViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or has
    // another type.
    target.formName = Utils.findRequiredViewAsType(source, R.id.formName, "field 'formName'", TextView.class);
    target.formNameLinearLayout = Utils.findRequiredViewAsType(source, R.id.formNameLinearLayout, "field 'formNameLinearLayout'", RelativeLayout.class);
    target.formImageBackGround = Utils.findRequiredViewAsType(source, R.id.formImageBackground, "field 'formImageBackGround'", LinearLayout.class);
    target.formImage = Utils.findRequiredViewAsType(source, R.id.formImage, "field 'formImage'", ImageView.class);
      // The color array is read from the resources of the view's own Context.
      target.bubbleCodes=source.getContext().getResources().getStringArray(R.array.name_colors_array);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionBottomSheetViewHolder target = this.target;
    // A second unbind throws here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared, and bubbleCodes keeps its array.
    target.formName = null;
    target.formNameLinearLayout = null;
      target.formImageBackGround = null;
      target.formImage = null;
  }
}
