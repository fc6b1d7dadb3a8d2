/*
 * Connects MyTaskSubmissionActivity's editTaskButton field to the matching view and routes clicks
 * on that view to editTask; unbind undoes both. The one-argument constructor searches from the
 * activity window's decor view, and the two-argument constructor does the lookup, the cast and the
 * listener wiring. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.callevik.android;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MyTaskSubmissionActivity_ViewBinding implements Unbinder {
  private MyTaskSubmissionActivity target;

  private View view7f0902f4;

  @UiThread
  public MyTaskSubmissionActivity_ViewBinding(MyTaskSubmissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTaskSubmissionActivity_ViewBinding(final MyTaskSubmissionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.editTaskButton, "field 'editTaskButton' and method 'editTask'");
    target.editTaskButton = Utils.castView(view, R.id.editTaskButton, "field 'editTaskButton'", FloatingActionButton.class);
    // Kept so that unbind can remove the listener from the same view.
    view7f0902f4 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editTask();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskSubmissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTaskButton = null;

    view7f0902f4.setOnClickListener(null);
    view7f0902f4 = null;
  }
}
