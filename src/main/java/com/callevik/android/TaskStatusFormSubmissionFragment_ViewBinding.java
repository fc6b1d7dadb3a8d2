/*
 * Butter Knife binding that, when constructed, finds the fragment's recycler view and progress bar
 * in the inflated view and loads the name color array from resources. unbind clears only the two
 * view fields.
 */
package com.callevik.android;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.widgets.EmptyRecyclerView;

public class TaskStatusFormSubmissionFragment_ViewBinding implements Unbinder {
  private TaskStatusFormSubmissionFragment target;

  @UiThread
  public TaskStatusFormSubmissionFragment_ViewBinding(TaskStatusFormSubmissionFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in the message.
    target.mFormSubmissionListRecyclerView = Utils.findRequiredViewAsType(source, R.id.formSubmissionList, "field 'mFormSubmissionListRecyclerView'", EmptyRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    Context context = source.getContext();
    target.chatBubbleColorCodes = context.getResources().getStringArray(R.array.name_colors_array);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskStatusFormSubmissionFragment target = this.target;
    // A second call to unbind fails fast. The color array is left in place.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFormSubmissionListRecyclerView = null;
    target.progressBar = null;
  }
}
