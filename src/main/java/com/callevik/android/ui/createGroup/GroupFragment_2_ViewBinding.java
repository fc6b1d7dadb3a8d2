/*
 * ButterKnife binding for GroupFragment_2. The constructor fills its group image, delete icon,
 * name field and description field from the layout by ID, and unbind nulls them. Those fields must
 * be visible within this package, because they are assigned directly.
 */
package com.callevik.android.ui.createGroup;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class GroupFragment_2_ViewBinding implements Unbinder {
  private GroupFragment_2 target;

  @UiThread
  public GroupFragment_2_ViewBinding(GroupFragment_2 target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing from the layout or the view has another type, so a
    // changed layout fails here rather than later.
    target.groupImageView = Utils.findRequiredViewAsType(source, R.id.select_Group_Image, "field 'groupImageView'", ImageView.class);
    target.deleteImageView = Utils.findRequiredViewAsType(source, R.id.delete_image_view, "field 'deleteImageView'", ImageView.class);
    target.editTextEnterGroupName = Utils.findRequiredViewAsType(source, R.id.edit_text_group_name, "field 'editTextEnterGroupName'", AppCompatEditText.class);
    target.editTextGroupInfo = Utils.findRequiredViewAsType(source, R.id.edit_text_group_info, "field 'editTextGroupInfo'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFragment_2 target = this.target;
    // Guards against a second unbind: target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupImageView = null;
    target.deleteImageView = null;
    target.editTextEnterGroupName = null;
    target.editTextGroupInfo = null;
  }
}
