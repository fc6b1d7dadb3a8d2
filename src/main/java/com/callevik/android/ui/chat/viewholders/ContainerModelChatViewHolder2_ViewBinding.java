/*
 * ButterKnife binding that fills the 22 view fields declared in ContainerModelChatViewHolder2,
 * reached by each row type's binding through its super call. Subclass bindings run this
 * constructor first and then add their own views; in unbind they null their own fields and then
 * call this unbind, as @CallSuper requires. Each binding keeps its own target reference, and
 * nulling it marks that binding as spent.
 */
package com.callevik.android.ui.chat.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class ContainerModelChatViewHolder2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on the first unbind; null means this binding's fields were
   * already cleared.
   */
  private ContainerModelChatViewHolder2 target;

  @UiThread
  public ContainerModelChatViewHolder2_ViewBinding(ContainerModelChatViewHolder2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type, so every layout that uses this binding must carry all 22 ids.
    target.mUnreadTextView = Utils.findRequiredViewAsType(source, R.id.unreadText, "field 'mUnreadTextView'", TextView.class);
    target.mUnreadDividerContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.unread_divider_container, "field 'mUnreadDividerContainerLinearLayout'", LinearLayout.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'mDateTextView'", TextView.class);
    target.mDateDividerContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.date_divider_container, "field 'mDateDividerContainerLinearLayout'", LinearLayout.class);
    target.mDateTimeTextView = Utils.findRequiredViewAsType(source, R.id.date_time_text_view, "field 'mDateTimeTextView'", TextView.class);
    target.mSenderNameTextView = Utils.findRequiredViewAsType(source, R.id.sender_name_text_view, "field 'mSenderNameTextView'", TextView.class);
    target.bubbleBackground = Utils.findRequiredViewAsType(source, R.id.bubble_background, "field 'bubbleBackground'", FrameLayout.class);
    target.outerBubbleBackground = Utils.findRequiredViewAsType(source, R.id.outer_bubble, "field 'outerBubbleBackground'", LinearLayout.class);
    target.dotTextViewWithSenderName = Utils.findRequiredViewAsType(source, R.id.dotTextViewWithSenderName, "field 'dotTextViewWithSenderName'", TextView.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mContainerLayout'", LinearLayout.class);
    target.mBroadcastLinearLayout = Utils.findRequiredViewAsType(source, R.id.broadcast_layout, "field 'mBroadcastLinearLayout'", RelativeLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    // chatReplyLayout uses findRequiredView, which checks only that the view exists and does no
    // type cast.
    target.chatReplyLayout = Utils.findRequiredView(source, R.id.chat_reply_layout, "field 'chatReplyLayout'");
    target.replyChatImageView = Utils.findRequiredViewAsType(source, R.id.reply_chat_image_view, "field 'replyChatImageView'", ImageView.class);
    target.repliedUserNameText = Utils.findRequiredViewAsType(source, R.id.repliedUserNameText, "field 'repliedUserNameText'", TextView.class);
    target.repliedCommentMessageTxt = Utils.findRequiredViewAsType(source, R.id.repliedCommentMessageTxt, "field 'repliedCommentMessageTxt'", TextView.class);
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment_text_view, "field 'commentTextView'", TextView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'errorTextView'", TextView.class);
    target.retryImageView = Utils.findRequiredViewAsType(source, R.id.retryImageView, "field 'retryImageView'", ImageView.class);
    target.imgVwStatus = Utils.findRequiredViewAsType(source, R.id.imgVwStatus, "field 'imgVwStatus'", ImageView.class);
    target.progressImageView = Utils.findRequiredViewAsType(source, R.id.progressImageView, "field 'progressImageView'", ImageView.class);
    target.recipientTextView = Utils.findRequiredViewAsType(source, R.id.recipient_text_view, "field 'recipientTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The check fires on a second call; a subclass binding runs its own check first, so with a
    // subclass this line is reached only through its super.unbind.
    ContainerModelChatViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its views; code reading them after
    // unbind gets null.
    target.mUnreadTextView = null;
    target.mUnreadDividerContainerLinearLayout = null;
    target.mDateTextView = null;
    target.mDateDividerContainerLinearLayout = null;
    target.mDateTimeTextView = null;
    target.mSenderNameTextView = null;
    target.bubbleBackground = null;
    target.outerBubbleBackground = null;
    target.dotTextViewWithSenderName = null;
    target.mContainerLayout = null;
    target.mBroadcastLinearLayout = null;
    target.headerLayout = null;
    target.chatReplyLayout = null;
    target.replyChatImageView = null;
    target.repliedUserNameText = null;
    target.repliedCommentMessageTxt = null;
    target.commentTextView = null;
    target.errorTextView = null;
    target.retryImageView = null;
    target.imgVwStatus = null;
    target.progressImageView = null;
    target.recipientTextView = null;
  }
}
