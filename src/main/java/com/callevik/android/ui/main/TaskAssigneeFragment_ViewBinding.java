/*
 * Attaches the views of an inflated layout to TaskAssigneeFragment's fields and wires its three
 * buttons, then detaches them again. The constructor looks up each required view by id, casts it,
 * and stores it in the fragment. All three buttons get click listeners that call the same fragment
 * method, setSelectAssigneeOrRole. unbind must follow construction exactly once: it nulls the
 * fragment's fields and removes the listeners, and a second call throws.
 */
package com.callevik.android.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class TaskAssigneeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private TaskAssigneeFragment target;

  /**
   * Button views kept here so unbind can remove their click listeners after the fragment's fields
   * are already nulled.
   */
  private View selectAssigneeOrRoleButtonView;

  private View changeRoleButtonView;

  private View changeUserButtonView;

  @UiThread
  public TaskAssigneeFragment_ViewBinding(final TaskAssigneeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source; the quoted text names the field in that
    // error message.
    view = Utils.findRequiredView(source, R.id.selectAssigneeOrRoleButton, "field 'selectAssigneeOrRoleButton'");
    target.selectAssigneeOrRoleButton = Utils.castView(view, R.id.selectAssigneeOrRoleButton, "field 'selectAssigneeOrRoleButton'", Button.class);
    selectAssigneeOrRoleButtonView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap runs the handler
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setSelectAssigneeOrRole();
      }
    });
    view = Utils.findRequiredView(source, R.id.changeRoleButton, "field 'changeRoleButton'");
    target.changeRoleButton = Utils.castView(view, R.id.changeRoleButton, "field 'changeRoleButton'", Button.class);
    changeRoleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The change-role button runs the same handler as the select button.
        target.setSelectAssigneeOrRole();
      }
    });
    view = Utils.findRequiredView(source, R.id.changeUserButton, "field 'changeUserButton'");
    target.changeUserButton = Utils.castView(view, R.id.changeUserButton, "field 'changeUserButton'", Button.class);
    changeUserButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The change-user button also shares this handler, so all three buttons lead to one
        // fragment method.
        target.setSelectAssigneeOrRole();
      }
    });
    // findRequiredViewAsType looks up and casts in one step, failing if the view is missing or is
    // not a LinearLayout.
    target.selectAssigneeOrRoleContainer = Utils.findRequiredViewAsType(source, R.id.selectAssigneeOrRoleContainer, "field 'selectAssigneeOrRoleContainer'", LinearLayout.class);
    target.roleContainer = Utils.findRequiredViewAsType(source, R.id.roleContainer, "field 'roleContainer'", LinearLayout.class);
    target.assigneeContainer = Utils.findRequiredViewAsType(source, R.id.assigneeContainer, "field 'assigneeContainer'", LinearLayout.class);
    target.roleTextView = Utils.findRequiredViewAsType(source, R.id.roleTextView, "field 'roleTextView'", TextView.class);
    target.numberOfUsersTextView = Utils.findRequiredViewAsType(source, R.id.numberOfUsersTextView, "field 'numberOfUsersTextView'", TextView.class);
    target.departMentTextView = Utils.findRequiredViewAsType(source, R.id.departMentTextView, "field 'departMentTextView'", TextView.class);
    target.roleTextViewForAssignee = Utils.findRequiredViewAsType(source, R.id.roleTextViewForAssignee, "field 'roleTextViewForAssignee'", TextView.class);
    target.departMentAssigneeTextView = Utils.findRequiredViewAsType(source, R.id.departMentAssigneeTextView, "field 'departMentAssigneeTextView'", TextView.class);
    target.assigneeNameTextView = Utils.findRequiredViewAsType(source, R.id.assigneeNameTextView, "field 'assigneeNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAssigneeFragment target = this.target;
    // Because target is nulled just below, any later call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectAssigneeOrRoleButton = null;
    target.changeRoleButton = null;
    target.changeUserButton = null;
    target.selectAssigneeOrRoleContainer = null;
    target.roleContainer = null;
    target.assigneeContainer = null;
    target.roleTextView = null;
    target.numberOfUsersTextView = null;
    target.departMentTextView = null;
    target.roleTextViewForAssignee = null;
    target.departMentAssigneeTextView = null;
    target.assigneeNameTextView = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // fragment.
    selectAssigneeOrRoleButtonView.setOnClickListener(null);
    selectAssigneeOrRoleButtonView = null;
    changeRoleButtonView.setOnClickListener(null);
    changeRoleButtonView = null;
    changeUserButtonView.setOnClickListener(null);
    changeUserButtonView = null;
  }
}
