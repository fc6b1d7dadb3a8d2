/*
 * Connects the activity's layout views to its annotated fields. The constructor looks up each view
 * by id under a root view and assigns it, and unbind later sets every field back to null. The
 * one-argument constructor uses the window's decor view as the root, so setContentView must
 * already have run, as it does in onCreate before ButterKnife.bind.
 */
package com.callevik.android.ui.feedPost;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.widgets.EmptyRecyclerView;

public class FeedAndPostActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private FeedAndPostActivity target;

  @UiThread
  public FeedAndPostActivity_ViewBinding(FeedAndPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedAndPostActivity_ViewBinding(FeedAndPostActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not in the layout or the
    // view has the wrong type, and the description names the field in that message.
    target.feedPostRecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_post_recycler_view, "field 'feedPostRecyclerView'", EmptyRecyclerView.class);
    target.feedPostProgressBar = Utils.findRequiredViewAsType(source, R.id.feed_post_progress_bar, "field 'feedPostProgressBar'", ProgressBar.class);
    target.postToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'postToolbar'", Toolbar.class);
    target.writeSomethingTextView = Utils.findRequiredViewAsType(source, R.id.write_something_text_view, "field 'writeSomethingTextView'", TextView.class);
    target.profilePictureLinearLayout = Utils.findRequiredViewAsType(source, R.id.profilePictureLinearLayout, "field 'profilePictureLinearLayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imageView'", ImageView.class);
    target.txtView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'txtView'", TextView.class);
    // Found without a type cast because the field is declared as a plain View.
    target.attachPostLayout = Utils.findRequiredView(source, R.id.attach_post_layout, "field 'attachPostLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedAndPostActivity target = this.target;
    // A second unbind call is rejected instead of being repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this object no longer holds the activity.
    this.target = null;

    target.feedPostRecyclerView = null;
    target.feedPostProgressBar = null;
    target.postToolbar = null;
    target.writeSomethingTextView = null;
    target.profilePictureLinearLayout = null;
    target.imageView = null;
    target.txtView = null;
    target.attachPostLayout = null;
  }
}
