/*
 * Binds ChatListFragment's view fields to views in an inflated layout and clears them again. The
 * constructor looks up each view by id in the source view, checks it against the declared class
 * and writes it into the fragment. It also loads the chat bubble color names from resources.
 * unbind may be called only once. After that call the target is forgotten and every view field set
 * here is reset to null, while the color array is left in place.
 */
package com.callevik.android.ui.chat;

import android.content.Context;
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callevik.android.R;
import com.callevik.android.widgets.ChatEditText;
import com.callevik.android.widgets.EmptyRecyclerView;

public class ChatListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses it to detect a second
   * call.
   */
  private ChatListFragment target;

  @UiThread
  public ChatListFragment_ViewBinding(ChatListFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is not of the given class.
    // The quoted field name appears in that error message.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mChatRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recycle_view, "field 'mChatRecyclerView'", EmptyRecyclerView.class);
    target.notificationImageView = Utils.findRequiredViewAsType(source, R.id.image_view_notification, "field 'notificationImageView'", ImageView.class);
    // The frame layouts are paired by id, not by name: fab_down_down goes to downFabFrameLayout,
    // fab_up to bottomFabFrameLayout and fab_down to upFabFrameLayout.
    target.downFabFrameLayout = Utils.findRequiredViewAsType(source, R.id.fab_down_down, "field 'downFabFrameLayout'", FrameLayout.class);
    target.bottomFabFrameLayout = Utils.findRequiredViewAsType(source, R.id.fab_up, "field 'bottomFabFrameLayout'", FrameLayout.class);
    target.upFabFrameLayout = Utils.findRequiredViewAsType(source, R.id.fab_down, "field 'upFabFrameLayout'", FrameLayout.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'mDateText'", TextView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_menu_button1, "field 'floatingActionButton'", FloatingActionButton.class);
    // The class argument follows the layout, not the field name: this field is bound as an
    // EditText, and broadCastImageView below is bound as a LinearLayout.
    target.startNewChatLinearLayout = Utils.findRequiredViewAsType(source, R.id.newChatOptionsLinearLayout, "field 'startNewChatLinearLayout'", EditText.class);
    target.sendMessageButton = Utils.findRequiredViewAsType(source, R.id.sendMessageButton, "field 'sendMessageButton'", LinearLayout.class);
    target.attachMemberLinearLayout = Utils.findRequiredViewAsType(source, R.id.attach_member_linear_layout, "field 'attachMemberLinearLayout'", LinearLayout.class);
    target.broadcastMessageButton = Utils.findRequiredViewAsType(source, R.id.broadcastMessageButton, "field 'broadcastMessageButton'", LinearLayout.class);
    target.broadCastImageView = Utils.findRequiredViewAsType(source, R.id.broadCastImageView, "field 'broadCastImageView'", LinearLayout.class);
    target.headerViewChatBox = Utils.findRequiredViewAsType(source, R.id.headerViewChatBox, "field 'headerViewChatBox'", LinearLayout.class);
    // ChatEditText is a project widget, so the layout must declare that class, or a subclass of
    // it, at this id.
    target.oneToOneChatEditText = Utils.findRequiredViewAsType(source, R.id.popup_ed_one_to_one, "field 'oneToOneChatEditText'", ChatEditText.class);
    target.pollOptionLayout = Utils.findRequiredViewAsType(source, R.id.pollOptionLayout, "field 'pollOptionLayout'", LinearLayout.class);
    target.mBottomViewLinearLayout = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'mBottomViewLinearLayout'", LinearLayout.class);
    target.repliedChatLinearLayout = Utils.findRequiredViewAsType(source, R.id.replied_chat_linear_layout, "field 'repliedChatLinearLayout'", LinearLayout.class);
    target.replyChatImageView = Utils.findRequiredViewAsType(source, R.id.reply_chat_image_view, "field 'replyChatImageView'", ImageView.class);
    target.repliedUserNameText = Utils.findRequiredViewAsType(source, R.id.repliedUserNameText, "field 'repliedUserNameText'", TextView.class);
    target.repliedCommentMessageTxt = Utils.findRequiredViewAsType(source, R.id.repliedCommentMessageTxt, "field 'repliedCommentMessageTxt'", TextView.class);
    target.cancelReplyImageView = Utils.findRequiredViewAsType(source, R.id.cancel_reply_image_view, "field 'cancelReplyImageView'", ImageView.class);
    // selectRecipientsButton is bound to the view whose id is collapseView.
    target.selectRecipientsButton = Utils.findRequiredViewAsType(source, R.id.collapseView, "field 'selectRecipientsButton'", LinearLayout.class);
    target.actionOptionLayout = Utils.findRequiredViewAsType(source, R.id.actionOptionLayout, "field 'actionOptionLayout'", LinearLayout.class);
    target.chatTypeTextView = Utils.findRequiredViewAsType(source, R.id.chatTypeTextView, "field 'chatTypeTextView'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.oneToOneChatBottomBar = Utils.findRequiredViewAsType(source, R.id.one_to_one_bottom_bar, "field 'oneToOneChatBottomBar'", LinearLayout.class);
    target.backToAllChatsButton = Utils.findRequiredViewAsType(source, R.id.backToAllChats, "field 'backToAllChatsButton'", TextView.class);
    target.mChatParentLayout = Utils.findRequiredViewAsType(source, R.id.chat_parent_layout, "field 'mChatParentLayout'", RelativeLayout.class);
    target.removeHeaderViewForChatBoxImageView = Utils.findRequiredViewAsType(source, R.id.removeHeaderViewForChatBoxImageView, "field 'removeHeaderViewForChatBoxImageView'", ImageView.class);
    target.chatOptionsLinearLayout = Utils.findRequiredViewAsType(source, R.id.chatoptionsLayout, "field 'chatOptionsLinearLayout'", LinearLayout.class);

    // Resources are read from the source view's context, so the array matches that view's
    // configuration.
    Context context = source.getContext();
    // Assigned once here and not undone in unbind, since it holds strings rather than views.
    target.chatBubbleColorCodes = context.getResources().getStringArray(R.array.name_colors_array);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method still reach the
    // target after the binding is marked cleared.
    ChatListFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the fragment outlive its view hierarchy without keeping it
    // in memory. Any later read of these fields from the fragment sees null.
    target.mProgressBar = null;
    target.mChatRecyclerView = null;
    target.notificationImageView = null;
    target.downFabFrameLayout = null;
    target.bottomFabFrameLayout = null;
    target.upFabFrameLayout = null;
    target.mDateText = null;
    target.floatingActionButton = null;
    target.startNewChatLinearLayout = null;
    target.sendMessageButton = null;
    target.attachMemberLinearLayout = null;
    target.broadcastMessageButton = null;
    target.broadCastImageView = null;
    target.headerViewChatBox = null;
    target.oneToOneChatEditText = null;
    target.pollOptionLayout = null;
    target.mBottomViewLinearLayout = null;
    target.repliedChatLinearLayout = null;
    target.replyChatImageView = null;
    target.repliedUserNameText = null;
    target.repliedCommentMessageTxt = null;
    target.cancelReplyImageView = null;
    target.selectRecipientsButton = null;
    target.actionOptionLayout = null;
    target.chatTypeTextView = null;
    target.errorText = null;
    target.oneToOneChatBottomBar = null;
    target.backToAllChatsButton = null;
    target.mChatParentLayout = null;
    target.removeHeaderViewForChatBoxImageView = null;
    target.chatOptionsLinearLayout = null;
  }
}
