/*
 * Implements ButterKnife's Unbinder for FeedPostPollViewHolder. The constructor assigns each of
 * the holder's view fields by looking up a fixed resource id inside the given source view, and
 * unbind sets the same fields back to null. Calls must come in order: one construction with the
 * holder's root view, then at most one unbind, because a second unbind throws. Each lookup is
 * required, so a layout that lacks an id or uses a different view type fails while the binding is
 * being built, with the quoted field name in the error message.
 */
package com.callevik.android.ui.feedPost;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class FeedPostPollViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; unbind sets it to null, which lets a later unbind detect that the bindings
   * are already cleared.
   */
  private FeedPostPollViewHolder target;

  @UiThread
  public FeedPostPollViewHolder_ViewBinding(FeedPostPollViewHolder target, View source) {
    this.target = target;

    // The question, the radio group, the multi-select container, the result layout, the extra info
    // text and both buttons are bound first. submitButton and updateButton are typed as TextView,
    // so the layout may use any TextView subclass for them.
    target.questionTxt = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'questionTxt'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.fieldRadioGroup, "field 'radioGroup'", RadioGroup.class);
    target.mMultiSelectLinearLayout = Utils.findRequiredViewAsType(source, R.id.recycler_view_multi_select, "field 'mMultiSelectLinearLayout'", LinearLayout.class);
    target.pollResultLayout = Utils.findRequiredViewAsType(source, R.id.poll_result_layout, "field 'pollResultLayout'", LinearLayout.class);
    target.extraInfoTextView = Utils.findRequiredViewAsType(source, R.id.extra_info_text_view, "field 'extraInfoTextView'", TextView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", TextView.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.update_button, "field 'updateButton'", TextView.class);
    target.anonymousImage = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'anonymousImage'", ImageView.class);
    // There are exactly five radio buttons, under ids radioBtn_1 to radioBtn_5, so the layout must
    // supply all five even when a poll has fewer options.
    target.radioBtn1 = Utils.findRequiredViewAsType(source, R.id.radioBtn_1, "field 'radioBtn1'", RadioButton.class);
    target.radioBtn2 = Utils.findRequiredViewAsType(source, R.id.radioBtn_2, "field 'radioBtn2'", RadioButton.class);
    target.radioBtn3 = Utils.findRequiredViewAsType(source, R.id.radioBtn_3, "field 'radioBtn3'", RadioButton.class);
    target.radioBtn4 = Utils.findRequiredViewAsType(source, R.id.radioBtn_4, "field 'radioBtn4'", RadioButton.class);
    target.radioBtn5 = Utils.findRequiredViewAsType(source, R.id.radioBtn_5, "field 'radioBtn5'", RadioButton.class);
    // Text and checkbox pairs for choices 1 to 5 are bound alternately. Each lookup stands alone,
    // so the order has no effect on the result.
    target.textViewItem1 = Utils.findRequiredViewAsType(source, R.id.textViewItem1, "field 'textViewItem1'", TextView.class);
    target.checkBoxSelection1 = Utils.findRequiredViewAsType(source, R.id.checkBoxSelection1, "field 'checkBoxSelection1'", CheckBox.class);
    target.textViewItem2 = Utils.findRequiredViewAsType(source, R.id.textViewItem2, "field 'textViewItem2'", TextView.class);
    target.checkBoxSelection2 = Utils.findRequiredViewAsType(source, R.id.checkBoxSelection2, "field 'checkBoxSelection2'", CheckBox.class);
    target.textViewItem3 = Utils.findRequiredViewAsType(source, R.id.textViewItem3, "field 'textViewItem3'", TextView.class);
    target.checkBoxSelection3 = Utils.findRequiredViewAsType(source, R.id.checkBoxSelection3, "field 'checkBoxSelection3'", CheckBox.class);
    target.textViewItem4 = Utils.findRequiredViewAsType(source, R.id.textViewItem4, "field 'textViewItem4'", TextView.class);
    target.checkBoxSelection4 = Utils.findRequiredViewAsType(source, R.id.checkBoxSelection4, "field 'checkBoxSelection4'", CheckBox.class);
    target.textViewItem5 = Utils.findRequiredViewAsType(source, R.id.textViewItem5, "field 'textViewItem5'", TextView.class);
    target.checkBoxSelection5 = Utils.findRequiredViewAsType(source, R.id.checkBoxSelection5, "field 'checkBoxSelection5'", CheckBox.class);
    // One RelativeLayout per choice, under question_layout_1 to question_layout_5, all of them
    // required.
    target.questionLayout1 = Utils.findRequiredViewAsType(source, R.id.question_layout_1, "field 'questionLayout1'", RelativeLayout.class);
    target.questionLayout2 = Utils.findRequiredViewAsType(source, R.id.question_layout_2, "field 'questionLayout2'", RelativeLayout.class);
    target.questionLayout3 = Utils.findRequiredViewAsType(source, R.id.question_layout_3, "field 'questionLayout3'", RelativeLayout.class);
    target.questionLayout4 = Utils.findRequiredViewAsType(source, R.id.question_layout_4, "field 'questionLayout4'", RelativeLayout.class);
    target.questionLayout5 = Utils.findRequiredViewAsType(source, R.id.question_layout_5, "field 'questionLayout5'", RelativeLayout.class);
    target.propertyLayout = Utils.findRequiredViewAsType(source, R.id.property_layout, "field 'propertyLayout'", LinearLayout.class);
    // pollBarLayout_1 maps to poll_result_bar_layout with no suffix, while bars 2 to 5 use the _2
    // to _5 ids. Renaming either side must keep these pairs matched.
    target.pollBarLayout_1 = Utils.findRequiredViewAsType(source, R.id.poll_result_bar_layout, "field 'pollBarLayout_1'", RelativeLayout.class);
    target.pollBarLayout_2 = Utils.findRequiredViewAsType(source, R.id.poll_result_bar_layout_2, "field 'pollBarLayout_2'", RelativeLayout.class);
    target.pollBarLayout_3 = Utils.findRequiredViewAsType(source, R.id.poll_result_bar_layout_3, "field 'pollBarLayout_3'", RelativeLayout.class);
    target.pollBarLayout_4 = Utils.findRequiredViewAsType(source, R.id.poll_result_bar_layout_4, "field 'pollBarLayout_4'", RelativeLayout.class);
    target.pollBarLayout_5 = Utils.findRequiredViewAsType(source, R.id.poll_result_bar_layout_5, "field 'pollBarLayout_5'", RelativeLayout.class);
    // In this holder's layout, the user_profile_circular_image_view id must be an ImageView, or
    // binding fails on the class check.
    target.userProfileCircularImageView = Utils.findRequiredViewAsType(source, R.id.user_profile_circular_image_view, "field 'userProfileCircularImageView'", ImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'userNameTextView'", TextView.class);
    target.dateTimeTextView = Utils.findRequiredViewAsType(source, R.id.date_time_text_view, "field 'dateTimeTextView'", TextView.class);
    target.optionMenuImageView = Utils.findRequiredViewAsType(source, R.id.option_menu_image_view, "field 'optionMenuImageView'", ImageView.class);
    target.actionLikeTextView = Utils.findRequiredViewAsType(source, R.id.action_like_text_view, "field 'actionLikeTextView'", TextView.class);
    target.actionViewCommentsTextView = Utils.findRequiredViewAsType(source, R.id.action_view_comments_text_view, "field 'actionViewCommentsTextView'", TextView.class);
    // The poll holder's outer layout is found under the text_type_feed_post_parent_relative_layout
    // id.
    target.textTypeFeedPostParentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.text_type_feed_post_parent_relative_layout, "field 'textTypeFeedPostParentRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedPostPollViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above holds even if a later step
    // fails.
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder no longer keeps the view
    // tree reachable. Any use of these fields after unbind reads null.
    target.questionTxt = null;
    target.radioGroup = null;
    target.mMultiSelectLinearLayout = null;
    target.pollResultLayout = null;
    target.extraInfoTextView = null;
    target.submitButton = null;
    target.updateButton = null;
    target.anonymousImage = null;
    target.radioBtn1 = null;
    target.radioBtn2 = null;
    target.radioBtn3 = null;
    target.radioBtn4 = null;
    target.radioBtn5 = null;
    target.textViewItem1 = null;
    target.checkBoxSelection1 = null;
    target.textViewItem2 = null;
    target.checkBoxSelection2 = null;
    target.textViewItem3 = null;
    target.checkBoxSelection3 = null;
    target.textViewItem4 = null;
    target.checkBoxSelection4 = null;
    target.textViewItem5 = null;
    target.checkBoxSelection5 = null;
    target.questionLayout1 = null;
    target.questionLayout2 = null;
    target.questionLayout3 = null;
    target.questionLayout4 = null;
    target.questionLayout5 = null;
    target.propertyLayout = null;
    target.pollBarLayout_1 = null;
    target.pollBarLayout_2 = null;
    target.pollBarLayout_3 = null;
    target.pollBarLayout_4 = null;
    target.pollBarLayout_5 = null;
    target.userProfileCircularImageView = null;
    target.userNameTextView = null;
    target.dateTimeTextView = null;
    target.optionMenuImageView = null;
    target.actionLikeTextView = null;
    target.actionViewCommentsTextView = null;
    target.textTypeFeedPostParentRelativeLayout = null;
  }
}
