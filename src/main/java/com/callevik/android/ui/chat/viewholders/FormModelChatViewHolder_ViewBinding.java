/*
 * Binds and releases the views of a form chat row. The constructor looks up each required child of
 * the row's root view by id and stores it in a field of the holder. unbind() later sets every one
 * of those fields back to null. The binding keeps the holder in its own field, and that field is
 * the guard: clearing it first makes a second unbind() fail instead of running again. Construction
 * must happen on the UI thread, and unbind() must come after it.
 */
package com.callevik.android.ui.chat.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.callevik.android.R;

/**
 * Implements Unbinder directly rather than extending another binding, so only the fields listed
 * here are filled and later cleared for FormModelChatViewHolder.
 */
public class FormModelChatViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared by unbind(); a null value means the bindings have
   * already been released.
   */
  private FormModelChatViewHolder target;

  /**
   * Each lookup uses the ButterKnife Utils helpers. An id missing from the row layout, or a view
   * of another class, fails at construction with an exception whose text includes the quoted field
   * description, so layout and field changes must be kept in step.
   */
  @UiThread
  public FormModelChatViewHolder_ViewBinding(FormModelChatViewHolder target, View source) {
    this.target = target;

    // Several ids differ from their field names (formTitleTextView2, optionsImageView2,
    // imgVwStatusForm, and others). The id is what decides which view is found, so renaming a
    // field needs no layout change, and renaming an id does.
    target.formTitleTextView = Utils.findRequiredViewAsType(source, R.id.formTitleTextView2, "field 'formTitleTextView'", TextView.class);
    target.mUnreadTextView = Utils.findRequiredViewAsType(source, R.id.unreadText, "field 'mUnreadTextView'", TextView.class);
    target.mUnreadDividerContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.unread_divider_container, "field 'mUnreadDividerContainerLinearLayout'", LinearLayout.class);
    target.mediaProgressCountTextView = Utils.findRequiredViewAsType(source, R.id.media_progress_count_text_view, "field 'mediaProgressCountTextView'", TextView.class);
    // This field is found with findRequiredView and no type, so it receives a plain View whatever
    // layout class the id actually uses.
    target.mediaFormProgressConstraintLayout2 = Utils.findRequiredView(source, R.id.media_form_progress_constraint_layout2, "field 'mediaFormProgressConstraintLayout2'");
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'mDateTextView'", TextView.class);
    target.mDateDividerContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.date_divider_container, "field 'mDateDividerContainerLinearLayout'", LinearLayout.class);
    target.mDateTimeTextView = Utils.findRequiredViewAsType(source, R.id.receivedTimeTextView, "field 'mDateTimeTextView'", TextView.class);
    target.mSenderNameTextView = Utils.findRequiredViewAsType(source, R.id.sender_name_text_view, "field 'mSenderNameTextView'", TextView.class);
    // The view for this field is checked and cast as a LinearLayout, whatever the field's name
    // suggests, so the layout element must stay a LinearLayout or a subclass of one.
    target.mContainerConstraintLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mContainerConstraintLayout'", LinearLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    target.retryImageView = Utils.findRequiredViewAsType(source, R.id.retryImageView, "field 'retryImageView'", ImageView.class);
    target.imgVwStatus = Utils.findRequiredViewAsType(source, R.id.imgVwStatusForm, "field 'imgVwStatus'", ImageView.class);
    target.progressImageView = Utils.findRequiredViewAsType(source, R.id.progressImageViewForm, "field 'progressImageView'", ImageView.class);
    target.optionImageView = Utils.findRequiredViewAsType(source, R.id.optionsImageView2, "field 'optionImageView'", ImageView.class);
    target.statusAndPriorityLayout = Utils.findRequiredViewAsType(source, R.id.topic_common_constraint_layout, "field 'statusAndPriorityLayout'", ConstraintLayout.class);
    // The status and priority views are bound as TextView, so a Button in the layout also passes,
    // since Button extends TextView.
    target.statusButton = Utils.findRequiredViewAsType(source, R.id.common_btn_status, "field 'statusButton'", TextView.class);
    target.dotTextViewWithSenderName = Utils.findRequiredViewAsType(source, R.id.dotTextViewWithSenderName, "field 'dotTextViewWithSenderName'", TextView.class);
    target.dotTextView = Utils.findRequiredViewAsType(source, R.id.dotTextView, "field 'dotTextView'", TextView.class);
    target.priorityButton = Utils.findRequiredViewAsType(source, R.id.common_btn_priority, "field 'priorityButton'", TextView.class);
    // Bound as an untyped View, like mediaFormProgressConstraintLayout2, formDetailsDivider and
    // actionButtonDivider; the holder can only call View methods on these without a cast.
    target.draftView = Utils.findRequiredView(source, R.id.draft_view, "field 'draftView'");
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'errorTextView'", TextView.class);
    target.formAnswerLinearLayout = Utils.findRequiredViewAsType(source, R.id.formAnswerLinearLayout, "field 'formAnswerLinearLayout'", LinearLayout.class);
    target.formDetailsDivider = Utils.findRequiredView(source, R.id.formDetailsDivider, "field 'formDetailsDivider'");
    target.actionButtonHorizontalView = Utils.findRequiredViewAsType(source, R.id.action_button_horizontal_view, "field 'actionButtonHorizontalView'", LinearLayout.class);
    // There are exactly seven action buttons, action_button_1 through action_button_7, and all are
    // required. A layout variant with fewer of them fails to bind.
    target.actionButton1 = Utils.findRequiredViewAsType(source, R.id.action_button_1, "field 'actionButton1'", Button.class);
    target.actionButton2 = Utils.findRequiredViewAsType(source, R.id.action_button_2, "field 'actionButton2'", Button.class);
    target.actionButton3 = Utils.findRequiredViewAsType(source, R.id.action_button_3, "field 'actionButton3'", Button.class);
    target.actionButton4 = Utils.findRequiredViewAsType(source, R.id.action_button_4, "field 'actionButton4'", Button.class);
    target.actionButton5 = Utils.findRequiredViewAsType(source, R.id.action_button_5, "field 'actionButton5'", Button.class);
    target.actionButton6 = Utils.findRequiredViewAsType(source, R.id.action_button_6, "field 'actionButton6'", Button.class);
    target.actionButton7 = Utils.findRequiredViewAsType(source, R.id.action_button_7, "field 'actionButton7'", Button.class);
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment_text_view, "field 'commentTextView'", TextView.class);
    target.bubbleBackgroundRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bubble_background, "field 'bubbleBackgroundRelativeLayout'", RelativeLayout.class);
    target.errorIconImageView = Utils.findRequiredViewAsType(source, R.id.errorIconImageViewForm, "field 'errorIconImageView'", ImageView.class);
    target.performingTextView = Utils.findRequiredViewAsType(source, R.id.performingTextView, "field 'performingTextView'", TextView.class);
    // The loader field needs the Lottie LottieAnimationView class, so the layout element must be
    // that class or a subclass of it.
    target.performingLoaderAnimation = Utils.findRequiredViewAsType(source, R.id.performingLoaderAnimation, "field 'performingLoaderAnimation'", LottieAnimationView.class);
    target.performingActionLayout = Utils.findRequiredViewAsType(source, R.id.performingActionLayout, "field 'performingActionLayout'", RelativeLayout.class);
    target.errorDraftLayout = Utils.findRequiredViewAsType(source, R.id.errorDraftLayout, "field 'errorDraftLayout'", FrameLayout.class);
    target.actionButtonDivider = Utils.findRequiredView(source, R.id.actionButtonDivider, "field 'actionButtonDivider'");
    target.draftIconImageView = Utils.findRequiredViewAsType(source, R.id.draftIconImageViewForm, "field 'draftIconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormModelChatViewHolder target = this.target;
    // A second unbind(), or a call after the guard was cleared, throws here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard is cleared before the fields are nulled, using the local copy, so a repeated call
    // is caught even if a later step fails.
    this.target = null;

    // Every field filled in the constructor is nulled here, releasing the holder's references to
    // the row's views; a field added to the constructor needs a matching line in this list.
    target.formTitleTextView = null;
    target.mUnreadTextView = null;
    target.mUnreadDividerContainerLinearLayout = null;
    target.mediaProgressCountTextView = null;
    target.mediaFormProgressConstraintLayout2 = null;
    target.mDateTextView = null;
    target.mDateDividerContainerLinearLayout = null;
    target.mDateTimeTextView = null;
    target.mSenderNameTextView = null;
    target.mContainerConstraintLayout = null;
    target.headerLayout = null;
    target.retryImageView = null;
    target.imgVwStatus = null;
    target.progressImageView = null;
    target.optionImageView = null;
    target.statusAndPriorityLayout = null;
    target.statusButton = null;
    target.dotTextViewWithSenderName = null;
    target.dotTextView = null;
    target.priorityButton = null;
    target.draftView = null;
    target.errorTextView = null;
    target.formAnswerLinearLayout = null;
    target.formDetailsDivider = null;
    target.actionButtonHorizontalView = null;
    target.actionButton1 = null;
    target.actionButton2 = null;
    target.actionButton3 = null;
    target.actionButton4 = null;
    target.actionButton5 = null;
    target.actionButton6 = null;
    target.actionButton7 = null;
    target.commentTextView = null;
    target.bubbleBackgroundRelativeLayout = null;
    target.errorIconImageView = null;
    target.performingTextView = null;
    target.performingLoaderAnimation = null;
    target.performingActionLayout = null;
    target.errorDraftLayout = null;
    target.actionButtonDivider = null;
    target.draftIconImageView = null;
  }
}
