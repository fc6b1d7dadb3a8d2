/*
 * Connects PollViewActivity's view fields to the views in its layout, and later disconnects them.
 * The one-argument constructor uses the window's decor view as the search root and passes it to
 * the two-argument constructor. That constructor looks up each id under the root with
 * ButterKnife's Utils.findRequiredViewAsType and stores the view, cast to the field's type, in the
 * activity. unbind nulls every field once, and a second call throws. The expected order is to
 * construct after the layout is set, use the fields, then unbind.
 */
package com.callevik.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class PollViewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, so it also marks whether the
   * binding is still live.
   */
  private PollViewActivity target;

  @UiThread
  public PollViewActivity_ViewBinding(PollViewActivity target) {
    // The decor view is the window's root, so every id in the activity's content view can be found
    // from it. setContentView must already have run, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PollViewActivity_ViewBinding(PollViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted field text is only used in that error message.
    target.addOptionTextView = Utils.findRequiredViewAsType(source, R.id.add_option_text_view, "field 'addOptionTextView'", TextView.class);
    target.addOptionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_option_list_view, "field 'addOptionsRecyclerView'", RecyclerView.class);
    target.allowMultipleChoiceSwitch = Utils.findRequiredViewAsType(source, R.id.allow_multiple_choices_switch, "field 'allowMultipleChoiceSwitch'", SwitchCompat.class);
    target.allowAnonumousPollSwitch = Utils.findRequiredViewAsType(source, R.id.anonymous_poll_switch, "field 'allowAnonumousPollSwitch'", SwitchCompat.class);
    target.allowUpdateSwitch = Utils.findRequiredViewAsType(source, R.id.allow_update_switch, "field 'allowUpdateSwitch'", SwitchCompat.class);
    target.allowBroadcastSwitch = Utils.findRequiredViewAsType(source, R.id.allow_broadcast_switch, "field 'allowBroadcastSwitch'", SwitchCompat.class);
    target.allowShowResultImmediatelySwitch = Utils.findRequiredViewAsType(source, R.id.show_result_immediately_switch, "field 'allowShowResultImmediatelySwitch'", SwitchCompat.class);
    target.addAnotherOptionEditText = Utils.findRequiredViewAsType(source, R.id.add_option_edit_text, "field 'addAnotherOptionEditText'", EditText.class);
    // The field name is used exactly as the activity declares it, so renaming it there means
    // changing it here too.
    target.expiresOnRelativeLaout = Utils.findRequiredViewAsType(source, R.id.expires_on, "field 'expiresOnRelativeLaout'", RelativeLayout.class);
    target.expiresDateAndTimeTextView = Utils.findRequiredViewAsType(source, R.id.expires_on_date_time_text_view, "field 'expiresDateAndTimeTextView'", TextView.class);
    target.createPollBtn = Utils.findRequiredViewAsType(source, R.id.button_create_poll, "field 'createPollBtn'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.askQuestionEditText = Utils.findRequiredViewAsType(source, R.id.question_edit_view, "field 'askQuestionEditText'", EditText.class);
    target.allowBroadCast = Utils.findRequiredViewAsType(source, R.id.allow_broadcast, "field 'allowBroadCast'", RelativeLayout.class);
    target.countOfCharacters = Utils.findRequiredViewAsType(source, R.id.countOfCharacters, "field 'countOfCharacters'", TextView.class);
    target.countOfCharactersOfOptions = Utils.findRequiredViewAsType(source, R.id.countOfCharactersOfOptions, "field 'countOfCharactersOfOptions'", TextView.class);
    target.questionLayout = Utils.findRequiredViewAsType(source, R.id.question_layout, "field 'questionLayout'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call super so these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PollViewActivity target = this.target;
    // A second unbind is rejected because the target reference is the only record of the bound
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding itself stops holding the activity.
    this.target = null;

    // Nulling each field drops the activity's references to the views. Any code that reads these
    // fields after unbind sees null.
    target.addOptionTextView = null;
    target.addOptionsRecyclerView = null;
    target.allowMultipleChoiceSwitch = null;
    target.allowAnonumousPollSwitch = null;
    target.allowUpdateSwitch = null;
    target.allowBroadcastSwitch = null;
    target.allowShowResultImmediatelySwitch = null;
    target.addAnotherOptionEditText = null;
    target.expiresOnRelativeLaout = null;
    target.expiresDateAndTimeTextView = null;
    target.createPollBtn = null;
    target.toolbar = null;
    target.askQuestionEditText = null;
    target.allowBroadCast = null;
    target.countOfCharacters = null;
    target.countOfCharactersOfOptions = null;
    target.questionLayout = null;
  }
}
