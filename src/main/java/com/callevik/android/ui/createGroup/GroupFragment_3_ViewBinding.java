/*
 * ButterKnife binding for GroupFragment_3. The constructor writes the member list, the two add
 * buttons and the empty-state layout into the fragment's fields. unbind nulls them again, after
 * which methods such as setModelContactsList or visibleNoColleagueLayout would hit null fields.
 */
package com.callevik.android.ui.createGroup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callevik.android.R;
import com.callevik.android.widgets.EmptyRecyclerView;

public class GroupFragment_3_ViewBinding implements Unbinder {
  private GroupFragment_3 target;

  @UiThread
  public GroupFragment_3_ViewBinding(GroupFragment_3 target, View source) {
    this.target = target;

    // The view is requested as EmptyRecyclerView, so the layout must use that class for this ID or
    // the lookup throws.
    target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.members_Recycler_View, "field 'memberRecyclerView'", EmptyRecyclerView.class);
    target.addColleagueBtn = Utils.findRequiredViewAsType(source, R.id.btn_add_colleague, "field 'addColleagueBtn'", Button.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floating_action_button, "field 'floatingActionButton'", FloatingActionButton.class);
    target.noColleaguesEmptyLayout = Utils.findRequiredViewAsType(source, R.id.no_colleagues_layout, "field 'noColleaguesEmptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFragment_3 target = this.target;
    // unbind may be called once: target is cleared below, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberRecyclerView = null;
    target.addColleagueBtn = null;
    target.floatingActionButton = null;
    target.noColleaguesEmptyLayout = null;
  }
}
