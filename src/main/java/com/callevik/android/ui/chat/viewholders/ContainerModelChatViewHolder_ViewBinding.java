/*
 * Butter Knife binding that wires a ContainerModelChatViewHolder's chat-row views from its
 * inflated layout and reads three pixel dimensions into it. The constructor looks up each view by
 * id in source, assigns it into the holder's fields, then resolves the dimensions from the view's
 * resources. unbind nulls the same view fields and may run only once per binding. Construction is
 * marked for the UI thread and must finish before the holder reads any of these fields.
 */
package com.callevik.android.ui.chat.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

/**
 * A null target marks the binding as released, which is how unbind detects a second call.
 */
public class ContainerModelChatViewHolder_ViewBinding implements Unbinder {
  private ContainerModelChatViewHolder target;

  /**
   * Every lookup except chatHeaderLayout is required: Butter Knife throws IllegalStateException,
   * quoting the field description, when an id is missing or the view has the wrong type. Every
   * layout using this holder must therefore contain all of these ids.
   */
  @UiThread
  public ContainerModelChatViewHolder_ViewBinding(ContainerModelChatViewHolder target,
      View source) {
    this.target = target;

    // These two fields receive the ViewStub placeholders themselves, not inflated content; the
    // holder decides when to inflate them.
    target.mUnreadAndDateDividerViewStub = Utils.findRequiredViewAsType(source, R.id.divider_stub, "field 'mUnreadAndDateDividerViewStub'", ViewStub.class);
    target.layoutIncludeMulticastHeader = Utils.findRequiredViewAsType(source, R.id.layout_include_multicast_header, "field 'layoutIncludeMulticastHeader'", ViewStub.class);
    target.mDateTimeTextView = Utils.findRequiredViewAsType(source, R.id.date_time_text_view, "field 'mDateTimeTextView'", TextView.class);
    target.mSenderNameTextView = Utils.findRequiredViewAsType(source, R.id.sender_name_text_view, "field 'mSenderNameTextView'", TextView.class);
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment_text_view, "field 'commentTextView'", TextView.class);
    target.commentsCountTextView = Utils.findRequiredViewAsType(source, R.id.comment_count_text_view, "field 'commentsCountTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.sentImageView = Utils.findRequiredViewAsType(source, R.id.sent_image_view, "field 'sentImageView'", ImageView.class);
    target.replyImageView = Utils.findRequiredViewAsType(source, R.id.reply_image_view, "field 'replyImageView'", ImageView.class);
    target.replyTextView = Utils.findRequiredViewAsType(source, R.id.reply_text_view, "field 'replyTextView'", TextView.class);
    target.newCommentTextView = Utils.findRequiredViewAsType(source, R.id.textView_new_comment, "field 'newCommentTextView'", TextView.class);
    target.retryImageButton = Utils.findRequiredViewAsType(source, R.id.retryImageButton, "field 'retryImageButton'", ImageButton.class);
    target.mContainerConstraintLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mContainerConstraintLayout'", ConstraintLayout.class);
    target.mMessageContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'mMessageContainerLinearLayout'", LinearLayout.class);
    target.mBroadcastLinearLayout = Utils.findRequiredViewAsType(source, R.id.broadcastLinearLayout, "field 'mBroadcastLinearLayout'", LinearLayout.class);
    target.unsentCommentImageView = Utils.findRequiredViewAsType(source, R.id.unsent_comment_image_view, "field 'unsentCommentImageView'", ImageView.class);
    // The three layout fields below are bound as plain View, so only their presence is checked,
    // not their class.
    target.commentDivider = Utils.findRequiredView(source, R.id.comment_divider, "field 'commentDivider'");
    // Unlike the others, this uses plain findViewById, so chat_header_layout is optional. Layouts
    // without it leave the field null, and holder code has to null-check it.
    target.chatHeaderLayout = source.findViewById(R.id.chat_header_layout);
    target.chatBottomLayout = Utils.findRequiredView(source, R.id.chat_bottom_layout, "field 'chatBottomLayout'");
    target.chatReplyLayout = Utils.findRequiredView(source, R.id.chat_reply_layout, "field 'chatReplyLayout'");
    target.repliedCommentLinearLayout = Utils.findRequiredViewAsType(source, R.id.replied_comment_linear_layout, "field 'repliedCommentLinearLayout'", LinearLayout.class);
    target.replyChatImageView = Utils.findRequiredViewAsType(source, R.id.reply_chat_image_view, "field 'replyChatImageView'", ImageView.class);
    target.repliedUserNameText = Utils.findRequiredViewAsType(source, R.id.repliedUserNameText, "field 'repliedUserNameText'", TextView.class);
    target.repliedCommentMessageTxt = Utils.findRequiredViewAsType(source, R.id.repliedCommentMessageTxt, "field 'repliedCommentMessageTxt'", TextView.class);
    // Dimensions are resolved once per binding from the row's context, so they follow the current
    // density. getDimensionPixelSize rounds to whole pixels, for example 7.5px becomes 8.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.subContainerMargin = res.getDimensionPixelSize(R.dimen.chat_sub_container_margin);
    target.otherChatInCommentWindow = res.getDimensionPixelSize(R.dimen.other_chat_in_comment_window);
    target.differentChatMarginTop = res.getDimensionPixelSize(R.dimen.different_chat_margin_top);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContainerModelChatViewHolder target = this.target;
    // A second unbind throws instead of returning quietly, which exposes double-release bugs in
    // the adapter.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its holder reference before clearing the holder's fields.
    this.target = null;

    // Only view references are cleared; the three pixel sizes stay on the holder because they hold
    // no views.
    target.mUnreadAndDateDividerViewStub = null;
    target.layoutIncludeMulticastHeader = null;
    target.mDateTimeTextView = null;
    target.mSenderNameTextView = null;
    target.commentTextView = null;
    target.commentsCountTextView = null;
    target.progressBar = null;
    target.sentImageView = null;
    target.replyImageView = null;
    target.replyTextView = null;
    target.newCommentTextView = null;
    target.retryImageButton = null;
    target.mContainerConstraintLayout = null;
    target.mMessageContainerLinearLayout = null;
    target.mBroadcastLinearLayout = null;
    target.unsentCommentImageView = null;
    target.commentDivider = null;
    target.chatHeaderLayout = null;
    target.chatBottomLayout = null;
    target.chatReplyLayout = null;
    target.repliedCommentLinearLayout = null;
    target.replyChatImageView = null;
    target.repliedUserNameText = null;
    target.repliedCommentMessageTxt = null;
  }
}
