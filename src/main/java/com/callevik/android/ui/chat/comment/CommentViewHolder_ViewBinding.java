/*
 * Connects each bound field of CommentViewHolder to the view with the matching id inside the row's
 * root view, and releases those references on unbind. The constructor fetches each id with
 * findRequiredViewAsType, which fails at once if a view is missing or of another type, so the
 * layout and the field types must match. unbind nulls the stored target before clearing the
 * fields, so calling it a second time throws IllegalStateException.
 */
package com.callevik.android.ui.chat.comment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class CommentViewHolder_ViewBinding implements Unbinder {
  private CommentViewHolder target;

  @UiThread
  public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
    this.target = target;

    // The quoted field description is what appears in the error message when a view cannot be
    // found or cast.
    target.commentParentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.comment_parent_relative_layout, "field 'commentParentRelativeLayout'", RelativeLayout.class);
    target.commentUserNameTxt = Utils.findRequiredViewAsType(source, R.id.userNameTxt, "field 'commentUserNameTxt'", TextView.class);
    target.commentMessageTxt = Utils.findRequiredViewAsType(source, R.id.commentMessageTxt, "field 'commentMessageTxt'", TextView.class);
    target.commentTimeTxt = Utils.findRequiredViewAsType(source, R.id.timeTxt, "field 'commentTimeTxt'", TextView.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retryImageButton, "field 'retryButton'", ImageButton.class);
    target.imgVwStatus = Utils.findRequiredViewAsType(source, R.id.imgVwStatus, "field 'imgVwStatus'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.chatProgressBar, "field 'progressBar'", ProgressBar.class);
    target.repliedCommentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.replied_comment_relative_layout, "field 'repliedCommentRelativeLayout'", RelativeLayout.class);
    target.repliedUserNameText = Utils.findRequiredViewAsType(source, R.id.repliedUserNameText, "field 'repliedUserNameText'", TextView.class);
    target.repliedCommentMessageTxt = Utils.findRequiredViewAsType(source, R.id.repliedCommentMessageTxt, "field 'repliedCommentMessageTxt'", TextView.class);
    // viewColorStrip is a plain View field, so it is looked up without a type cast.
    target.viewColorStrip = Utils.findRequiredView(source, R.id.view_color_strip, "field 'viewColorStrip'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentViewHolder target = this.target;
    // Because target is nulled on the first call, this check turns a double unbind into an
    // explicit error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentParentRelativeLayout = null;
    target.commentUserNameTxt = null;
    target.commentMessageTxt = null;
    target.commentTimeTxt = null;
    target.retryButton = null;
    target.imgVwStatus = null;
    target.progressBar = null;
    target.repliedCommentRelativeLayout = null;
    target.repliedUserNameText = null;
    target.repliedCommentMessageTxt = null;
    target.viewColorStrip = null;
  }
}
