/*
 * Binds the poll row's views onto PollModelChatViewHolder's fields and clears them again, in the
 * ButterKnife view-binding style. The constructor first lets the base binding fill the shared
 * container fields. It then looks up each poll view by id with Utils.findRequiredViewAsType, which
 * throws an exception naming the field when a view is absent or has another type. The layout has a
 * fixed ten slots for each kind of option view: radio buttons, text-and-checkbox pairs, question
 * rows and result bars. unbind may run once; it nulls every field set here and then lets the base
 * class clear its own.
 */
package com.callevik.android.ui.chat.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.callevik.android.R;

public class PollModelChatViewHolder_ViewBinding extends ContainerModelChatViewHolder2_ViewBinding {
  /**
   * The holder whose fields are written; it is set in the constructor and cleared in unbind, so
   * null marks a binding that was already released.
   */
  private PollModelChatViewHolder target;

  /**
   * Must run on the UI thread, since it reads views from the inflated row in source. A failed
   * lookup aborts the constructor, and the fields assigned before it stay bound.
   */
  @UiThread
  public PollModelChatViewHolder_ViewBinding(PollModelChatViewHolder target, View source) {
    // The base binding runs first, so the container fields are bound before any poll-specific
    // field is filled.
    super(target, source);

    // Kept only so unbind can reach the same holder later.
    this.target = target;

    // The quoted description in each call appears only in the error message, where it names the
    // field that could not be bound.
    target.questionTxt = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'questionTxt'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.fieldRadioGroup, "field 'radioGroup'", RadioGroup.class);
    // The id recycler_view_multi_select is cast to LinearLayout, so the layout must declare that
    // type for it, or the type check fails when the row is bound.
    target.mMultiSelectLinearLayout = Utils.findRequiredViewAsType(source, R.id.recycler_view_multi_select, "field 'mMultiSelectLinearLayout'", LinearLayout.class);
    target.pollResultLayout = Utils.findRequiredViewAsType(source, R.id.poll_result_layout, "field 'pollResultLayout'", LinearLayout.class);
    target.totalVotesCastedCount = Utils.findRequiredViewAsType(source, R.id.total_votes_casted_count, "field 'totalVotesCastedCount'", TextView.class);
    target.expireTimePoll = Utils.findRequiredViewAsType(source, R.id.expire_time_poll, "field 'expireTimePoll'", TextView.class);
    target.anonymousPollText = Utils.findRequiredViewAsType(source, R.id.anonymous_poll_text, "field 'anonymousPollText'", TextView.class);
    // Both vote actions and the results toggle are bound as plain TextViews, taken from the
    // submit_button, update_button and show_result_immediately ids.
    target.castVoteButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'castVoteButton'", TextView.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.update_button, "field 'updateButton'", TextView.class);
    target.latestResults = Utils.findRequiredViewAsType(source, R.id.show_result_immediately, "field 'latestResults'", TextView.class);
    // Ten radio buttons, one per option slot. This binding provides no view for an eleventh slot.
    target.radioBtn1 = Utils.findRequiredViewAsType(source, R.id.radioBtn_1, "field 'radioBtn1'", RadioButton.class);
    target.radioBtn2 = Utils.findRequiredViewAsType(source, R.id.radioBtn_2, "field 'radioBtn2'", RadioButton.class);
    target.radioBtn3 = Utils.findRequiredViewAsType(source, R.id.radioBtn_3, "field 'radioBtn3'", RadioButton.class);
    target.radioBtn4 = Utils.findRequiredViewAsType(source, R.id.radioBtn_4, "field 'radioBtn4'", RadioButton.class);
    target.radioBtn5 = Utils.findRequiredViewAsType(source, R.id.radioBtn_5, "field 'radioBtn5'", RadioButton.class);
    target.radioBtn6 = Utils.findRequiredViewAsType(source, R.id.radioBtn_6, "field 'radioBtn6'", RadioButton.class);
    target.radioBtn7 = Utils.findRequiredViewAsType(source, R.id.radioBtn_7, "field 'radioBtn7'", RadioButton.class);
    target.radioBtn8 = Utils.findRequiredViewAsType(source, R.id.radioBtn_8, "field 'radioBtn8'", RadioButton.class);
    target.radioBtn9 = Utils.findRequiredViewAsType(source, R.id.radioBtn_9, "field 'radioBtn9'", RadioButton.class);
    target.radioBtn10 = Utils.findRequiredViewAsType(source, R.id.radioBtn_10, "field 'radioBtn10'", RadioButton.class);
    // Text and checkbox pairs are bound interleaved by slot number. Each pair shares its index
    // with the matching radio button, question row and result bar.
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
    target.textViewItem6 = Utils.findRequiredViewAsType(source, R.id.textViewItem6, "field 'textViewItem6'", TextView.class);
    target.checkBoxSelection6 = Utils.findRequiredViewAsType(source, R.id.checkBoxSelection6, "field 'checkBoxSelection6'", CheckBox.class);
    target.textViewItem7 = Utils.findRequiredViewAsType(source, R.id.textViewItem7, "field 'textViewItem7'", TextView.class);
    target.checkBoxSelection7 = Utils.findRequiredViewAsType(source, R.id.checkBoxSelection7, "field 'checkBoxSelection7'", CheckBox.class);
    target.textViewItem8 = Utils.findRequiredViewAsType(source, R.id.textViewItem8, "field 'textViewItem8'", TextView.class);
    target.checkBoxSelection8 = Utils.findRequiredViewAsType(source, R.id.checkBoxSelection8, "field 'checkBoxSelection8'", CheckBox.class);
    target.textViewItem9 = Utils.findRequiredViewAsType(source, R.id.textViewItem9, "field 'textViewItem9'", TextView.class);
    target.checkBoxSelection9 = Utils.findRequiredViewAsType(source, R.id.checkBoxSelection9, "field 'checkBoxSelection9'", CheckBox.class);
    target.textViewItem10 = Utils.findRequiredViewAsType(source, R.id.textViewItem10, "field 'textViewItem10'", TextView.class);
    target.checkBoxSelection10 = Utils.findRequiredViewAsType(source, R.id.checkBoxSelection10, "field 'checkBoxSelection10'", CheckBox.class);
    // Ten row containers, one per slot, taken from the question_layout ids numbered 1 to 10.
    target.questionLayout1 = Utils.findRequiredViewAsType(source, R.id.question_layout_1, "field 'questionLayout1'", RelativeLayout.class);
    target.questionLayout2 = Utils.findRequiredViewAsType(source, R.id.question_layout_2, "field 'questionLayout2'", RelativeLayout.class);
    target.questionLayout3 = Utils.findRequiredViewAsType(source, R.id.question_layout_3, "field 'questionLayout3'", RelativeLayout.class);
    target.questionLayout4 = Utils.findRequiredViewAsType(source, R.id.question_layout_4, "field 'questionLayout4'", RelativeLayout.class);
    target.questionLayout5 = Utils.findRequiredViewAsType(source, R.id.question_layout_5, "field 'questionLayout5'", RelativeLayout.class);
    target.questionLayout6 = Utils.findRequiredViewAsType(source, R.id.question_layout_6, "field 'questionLayout6'", RelativeLayout.class);
    target.questionLayout7 = Utils.findRequiredViewAsType(source, R.id.question_layout_7, "field 'questionLayout7'", RelativeLayout.class);
    target.questionLayout8 = Utils.findRequiredViewAsType(source, R.id.question_layout_8, "field 'questionLayout8'", RelativeLayout.class);
    target.questionLayout9 = Utils.findRequiredViewAsType(source, R.id.question_layout_9, "field 'questionLayout9'", RelativeLayout.class);
    target.questionLayout10 = Utils.findRequiredViewAsType(source, R.id.question_layout_10, "field 'questionLayout10'", RelativeLayout.class);
    target.propertyLayout = Utils.findRequiredViewAsType(source, R.id.property_layout, "field 'propertyLayout'", LinearLayout.class);
    // The result bar ids follow a different pattern: the first slot uses poll_result_bar_layout
    // with no suffix, while slots two to ten append _2 to _10. Any new slot has to follow both
    // naming patterns here and in unbind.
    target.pollBarLayout_1 = Utils.findRequiredViewAsType(source, R.id.poll_result_bar_layout, "field 'pollBarLayout_1'", RelativeLayout.class);
    target.pollBarLayout_2 = Utils.findRequiredViewAsType(source, R.id.poll_result_bar_layout_2, "field 'pollBarLayout_2'", RelativeLayout.class);
    target.pollBarLayout_3 = Utils.findRequiredViewAsType(source, R.id.poll_result_bar_layout_3, "field 'pollBarLayout_3'", RelativeLayout.class);
    target.pollBarLayout_4 = Utils.findRequiredViewAsType(source, R.id.poll_result_bar_layout_4, "field 'pollBarLayout_4'", RelativeLayout.class);
    target.pollBarLayout_5 = Utils.findRequiredViewAsType(source, R.id.poll_result_bar_layout_5, "field 'pollBarLayout_5'", RelativeLayout.class);
    target.pollBarLayout_6 = Utils.findRequiredViewAsType(source, R.id.poll_result_bar_layout_6, "field 'pollBarLayout_6'", RelativeLayout.class);
    target.pollBarLayout_7 = Utils.findRequiredViewAsType(source, R.id.poll_result_bar_layout_7, "field 'pollBarLayout_7'", RelativeLayout.class);
    target.pollBarLayout_8 = Utils.findRequiredViewAsType(source, R.id.poll_result_bar_layout_8, "field 'pollBarLayout_8'", RelativeLayout.class);
    target.pollBarLayout_9 = Utils.findRequiredViewAsType(source, R.id.poll_result_bar_layout_9, "field 'pollBarLayout_9'", RelativeLayout.class);
    target.pollBarLayout_10 = Utils.findRequiredViewAsType(source, R.id.poll_result_bar_layout_10, "field 'pollBarLayout_10'", RelativeLayout.class);
  }

  /**
   * Releases the view references so the holder no longer holds on to the row's view tree after the
   * binding is discarded.
   */
  @Override
  public void unbind() {
    PollModelChatViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are nulled, so the binding counts as released even if
    // a later step throws.
    this.target = null;

    // Fields are nulled in the same order they were bound. The order carries no dependency, but
    // keeping the two lists aligned makes a missing entry easy to spot when a field is added.
    target.questionTxt = null;
    target.radioGroup = null;
    target.mMultiSelectLinearLayout = null;
    target.pollResultLayout = null;
    target.totalVotesCastedCount = null;
    target.expireTimePoll = null;
    target.anonymousPollText = null;
    target.castVoteButton = null;
    target.updateButton = null;
    target.latestResults = null;
    target.radioBtn1 = null;
    target.radioBtn2 = null;
    target.radioBtn3 = null;
    target.radioBtn4 = null;
    target.radioBtn5 = null;
    target.radioBtn6 = null;
    target.radioBtn7 = null;
    target.radioBtn8 = null;
    target.radioBtn9 = null;
    target.radioBtn10 = null;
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
    target.textViewItem6 = null;
    target.checkBoxSelection6 = null;
    target.textViewItem7 = null;
    target.checkBoxSelection7 = null;
    target.textViewItem8 = null;
    target.checkBoxSelection8 = null;
    target.textViewItem9 = null;
    target.checkBoxSelection9 = null;
    target.textViewItem10 = null;
    target.checkBoxSelection10 = null;
    target.questionLayout1 = null;
    target.questionLayout2 = null;
    target.questionLayout3 = null;
    target.questionLayout4 = null;
    target.questionLayout5 = null;
    target.questionLayout6 = null;
    target.questionLayout7 = null;
    target.questionLayout8 = null;
    target.questionLayout9 = null;
    target.questionLayout10 = null;
    target.propertyLayout = null;
    target.pollBarLayout_1 = null;
    target.pollBarLayout_2 = null;
    target.pollBarLayout_3 = null;
    target.pollBarLayout_4 = null;
    target.pollBarLayout_5 = null;
    target.pollBarLayout_6 = null;
    target.pollBarLayout_7 = null;
    target.pollBarLayout_8 = null;
    target.pollBarLayout_9 = null;
    target.pollBarLayout_10 = null;

    // The base class clears its shared container fields last, the reverse of the constructor,
    // which bound them first.
    super.unbind();
  }
}
