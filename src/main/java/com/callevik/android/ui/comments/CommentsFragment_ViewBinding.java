/*
 * Implements Butter Knife's Unbinder for CommentsFragment. The constructor needs the fragment's
 * inflated root as source and writes twenty views straight into the fragment's fields, so those
 * fields must not be private. unbind() is the matching teardown and can run only once.
 */
package com.callevik.android.ui.comments;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.widgets.EmptyRecyclerView;
import com.callevik.android.R;

/**
 * Binds CommentsFragment's view fields from its layout and clears them again in unbind().
 */
public class CommentsFragment_ViewBinding implements Unbinder {
  private CommentsFragment target;

  /**
   * View lookups must run on the main thread.
   */
  @UiThread
  public CommentsFragment_ViewBinding(CommentsFragment target, View source) {
    // Kept so unbind() can reach the same fragment.
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from source
    // or the view has another type, so a layout change fails here at bind time rather than later.
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.back_image_view, "field 'backImageView'", ImageView.class);
    target.repliedCommentLinearLayout = Utils.findRequiredViewAsType(source, R.id.replied_comment_linear_layout, "field 'repliedCommentLinearLayout'", LinearLayout.class);
    // Whatever the field name says, the view at this id must be a LinearLayout or a subclass of
    // it.
    target.bottomBarParentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar_parent_relative_layout, "field 'bottomBarParentRelativeLayout'", LinearLayout.class);
    target.cancelReplyImageView = Utils.findRequiredViewAsType(source, R.id.cancel_reply_image, "field 'cancelReplyImageView'", ImageView.class);
    // Two different ids are bound as EmptyRecyclerView, so both list views in the layout must be
    // that class.
    target.messageViewRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_message_recycler_view, "field 'messageViewRecyclerView'", EmptyRecyclerView.class);
    target.commentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.comments_recycler_view, "field 'commentsRecyclerView'", EmptyRecyclerView.class);
    target.commentLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.comment_loading_progress_bar, "field 'commentLoadingProgressBar'", ProgressBar.class);
    target.downFabFrameLayout = Utils.findRequiredViewAsType(source, R.id.fab_down_down, "field 'downFabFrameLayout'", FrameLayout.class);
    target.notificationImageView = Utils.findRequiredViewAsType(source, R.id.image_view_notification, "field 'notificationImageView'", ImageView.class);
    target.modelBackgroundRelativeLayout = Utils.findRequiredViewAsType(source, R.id.model_background, "field 'modelBackgroundRelativeLayout'", RelativeLayout.class);
    // Also bound as a LinearLayout, not a ProgressBar, as is the send button below.
    target.sendButtonProgressBar = Utils.findRequiredViewAsType(source, R.id.send_button_progress_bar, "field 'sendButtonProgressBar'", LinearLayout.class);
    target.sendCommentImageButton = Utils.findRequiredViewAsType(source, R.id.send_comment_Image_Button, "field 'sendCommentImageButton'", LinearLayout.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.popup_ed_comment, "field 'commentEditText'", EditText.class);
    target.chatBackground = Utils.findRequiredViewAsType(source, R.id.chat_background, "field 'chatBackground'", ImageView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.conversationTextView = Utils.findRequiredViewAsType(source, R.id.conversation_text_view, "field 'conversationTextView'", TextView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.repliedUserNameText, "field 'userNameTextView'", TextView.class);
    target.repliedCommentMessageTxt = Utils.findRequiredViewAsType(source, R.id.repliedCommentMessageTxt, "field 'repliedCommentMessageTxt'", TextView.class);
    target.conversationCardView = Utils.findRequiredViewAsType(source, R.id.conversation_card_view, "field 'conversationCardView'", CardView.class);
  }

  /**
   * Subclasses overriding unbind() must call super so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    CommentsFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be garbage collected while the fragment itself lives on.
    target.backImageView = null;
    target.repliedCommentLinearLayout = null;
    target.bottomBarParentRelativeLayout = null;
    target.cancelReplyImageView = null;
    target.messageViewRecyclerView = null;
    target.commentsRecyclerView = null;
    target.commentLoadingProgressBar = null;
    target.downFabFrameLayout = null;
    target.notificationImageView = null;
    target.modelBackgroundRelativeLayout = null;
    target.sendButtonProgressBar = null;
    target.sendCommentImageButton = null;
    target.commentEditText = null;
    target.chatBackground = null;
    target.emptyTextView = null;
    target.nestedScrollView = null;
    target.conversationTextView = null;
    target.userNameTextView = null;
    target.repliedCommentMessageTxt = null;
    target.conversationCardView = null;
  }
}
