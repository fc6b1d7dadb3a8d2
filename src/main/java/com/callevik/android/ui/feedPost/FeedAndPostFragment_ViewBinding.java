/*
 * ButterKnife binding for FeedAndPostFragment. The constructor finds each bound view id under the
 * source view and assigns it to the matching field. unbind nulls those same fields and drops the
 * target, so the binder can be used only once.
 */
package com.callevik.android.ui.feedPost;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.widgets.EmptyRecyclerView;

public class FeedAndPostFragment_ViewBinding implements Unbinder {
  private FeedAndPostFragment target;

  @UiThread
  public FeedAndPostFragment_ViewBinding(FeedAndPostFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the message names the field.
    target.feedPostRecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_post_recycler_view, "field 'feedPostRecyclerView'", EmptyRecyclerView.class);
    target.writeSomethingTextView = Utils.findRequiredViewAsType(source, R.id.write_something_text_view, "field 'writeSomethingTextView'", TextView.class);
    target.profilePictureLinearLayout = Utils.findRequiredViewAsType(source, R.id.profilePictureLinearLayout, "field 'profilePictureLinearLayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imageView'", ImageView.class);
    target.txtView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'txtView'", TextView.class);
    // attachPostLayout is declared as a plain View, so only its presence is checked, not its type.
    target.attachPostLayout = Utils.findRequiredView(source, R.id.attach_post_layout, "field 'attachPostLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedAndPostFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedPostRecyclerView = null;
    target.writeSomethingTextView = null;
    target.profilePictureLinearLayout = null;
    target.imageView = null;
    target.txtView = null;
    target.attachPostLayout = null;
  }
}
