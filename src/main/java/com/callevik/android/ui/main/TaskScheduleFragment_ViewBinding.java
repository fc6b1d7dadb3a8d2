/*
 * Connects TaskScheduleFragment to its inflated layout. The constructor looks up each required
 * view in source, stores it in the matching fragment field, and wires clicks and text edits to the
 * fragment's handler methods. Views that carry listeners are also kept in this object's own
 * fields, so unbind can detach those listeners after the fragment's fields have been cleared.
 * Construction runs on the UI thread once the layout exists. unbind may run only once per binding,
 * and a second call throws IllegalStateException.
 */
package com.callevik.android.ui.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class TaskScheduleFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and the handler calls. unbind nulls it, and that null is how
   * a repeated unbind is detected.
   */
  private TaskScheduleFragment target;

  /**
   * Each of these view fields holds a view that got a listener, kept only so unbind can remove
   * that listener later.
   */
  private View startDateContainerView;

  private View startDeadLineCheckBoxView;

  private View endDateContainerView;

  private View endDeadLineCheckBoxView;

  private View repeatTaskSwitchView;

  private View repeatIntervalEditTextView;

  /**
   * Kept because removeTextChangedListener needs the exact watcher object that was added.
   */
  private TextWatcher repeatIntervalTextWatcher;

  private View repeatDurationContainerView;

  private View taskEndDateContainerView;

  @UiThread
  public TaskScheduleFragment_ViewBinding(final TaskScheduleFragment target, View source) {
    this.target = target;

    // Reused for every view that needs both a fragment field and a listener.
    View view;
    // findRequiredViewAsType fails with the given description string if the id is missing from
    // source or the view has another type. A layout change that drops or retypes any of these ids
    // therefore breaks construction.
    target.taskDurationHoursTextView = Utils.findRequiredViewAsType(source, R.id.taskDurationHoursTextView, "field 'taskDurationHoursTextView'", TextView.class);
    target.startDateTextView = Utils.findRequiredViewAsType(source, R.id.startDateTextView, "field 'startDateTextView'", TextView.class);
    target.startDeadLineTypeTextView = Utils.findRequiredViewAsType(source, R.id.startDeadLineTypeTextView, "field 'startDeadLineTypeTextView'", TextView.class);
    // Looked up as a plain View first so the same object can get the listener and be remembered in
    // startDateContainerView. castView then checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.startDateContainer, "field 'startDateContainer' and method 'pickStartDate'");
    target.startDateContainer = Utils.castView(view, R.id.startDateContainer, "field 'startDateContainer'", RelativeLayout.class);
    startDateContainerView = view;
    // DebouncingOnClickListener ignores a click that follows closely after a previous debounced
    // click, so a quick double tap calls pickStartDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pickStartDate();
      }
    });
    // A click listener is used rather than a checked-change listener, so
    // startDeadLineCheckBoxSelected runs on user taps but not when the checked state is set from
    // code.
    view = Utils.findRequiredView(source, R.id.startDeadLineCheckBox, "field 'startDeadLineCheckBox' and method 'startDeadLineCheckBoxSelected'");
    target.startDeadLineCheckBox = Utils.castView(view, R.id.startDeadLineCheckBox, "field 'startDeadLineCheckBox'", CheckBox.class);
    startDeadLineCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startDeadLineCheckBoxSelected();
      }
    });
    target.endDateTextView = Utils.findRequiredViewAsType(source, R.id.endDateTextView, "field 'endDateTextView'", TextView.class);
    target.endDeadLineTypeTextView = Utils.findRequiredViewAsType(source, R.id.endDeadLineTypeTextView, "field 'endDeadLineTypeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.endDateContainer, "field 'endDateContainer' and method 'pickEndDate'");
    target.endDateContainer = Utils.castView(view, R.id.endDateContainer, "field 'endDateContainer'", RelativeLayout.class);
    endDateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pickEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.endDeadLineCheckBox, "field 'endDeadLineCheckBox' and method 'endDeadLineCheckBoxSelected'");
    target.endDeadLineCheckBox = Utils.castView(view, R.id.endDeadLineCheckBox, "field 'endDeadLineCheckBox'", CheckBox.class);
    endDeadLineCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.endDeadLineCheckBoxSelected();
      }
    });
    // As with the check boxes, toggling the switch from code does not call
    // repeatTaskSwitchOnClick.
    view = Utils.findRequiredView(source, R.id.repeatTaskSwitch, "field 'repeatTaskSwitch' and method 'repeatTaskSwitchOnClick'");
    target.repeatTaskSwitch = Utils.castView(view, R.id.repeatTaskSwitch, "field 'repeatTaskSwitch'", SwitchCompat.class);
    repeatTaskSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.repeatTaskSwitchOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.repeatIntervalEditText, "field 'repeatIntervalEditText' and method 'repeatIntervalChanged'");
    target.repeatIntervalEditText = Utils.castView(view, R.id.repeatIntervalEditText, "field 'repeatIntervalEditText'", EditText.class);
    repeatIntervalEditTextView = view;
    // Only onTextChanged forwards. It fires for every edit, including text set from code, so
    // repeatIntervalChanged sees partial and empty input while the user types.
    repeatIntervalTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.repeatIntervalChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(repeatIntervalTextWatcher);
    view = Utils.findRequiredView(source, R.id.repeatDurationContainer, "field 'repeatDurationContainer' and method 'repeatDurationOnClick'");
    target.repeatDurationContainer = Utils.castView(view, R.id.repeatDurationContainer, "field 'repeatDurationContainer'", RelativeLayout.class);
    repeatDurationContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.repeatDurationOnClick();
      }
    });
    target.repeatDurationTextView = Utils.findRequiredViewAsType(source, R.id.repeatDurationTextView, "field 'repeatDurationTextView'", TextView.class);
    target.repeatEveryTextView = Utils.findRequiredViewAsType(source, R.id.repeatEveryTextView, "field 'repeatEveryTextView'", TextView.class);
    target.taskEndDateTextView = Utils.findRequiredViewAsType(source, R.id.taskEndDateTextView, "field 'taskEndDateTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.taskEndDateContainer, "field 'taskEndDateContainer' and method 'pickTaskEndDate'");
    target.taskEndDateContainer = Utils.castView(view, R.id.taskEndDateContainer, "field 'taskEndDateContainer'", RelativeLayout.class);
    taskEndDateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pickTaskEndDate();
      }
    });
    // These two views are bound without listeners, so unbind only nulls them.
    target.taskEndRadioGroup = Utils.findRequiredViewAsType(source, R.id.taskEndRadioGroup, "field 'taskEndRadioGroup'", RadioGroup.class);
    target.taskEndConfigContainer = Utils.findRequiredViewAsType(source, R.id.taskEndConfigContainer, "field 'taskEndConfigContainer'", LinearLayout.class);
  }

  /**
   * Nulls the fragment's view fields first, then detaches every listener this binding added, so
   * the views can no longer call back into the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskScheduleFragment target = this.target;
    // target doubles as the bound flag: once it is null, any further unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskDurationHoursTextView = null;
    target.startDateTextView = null;
    target.startDeadLineTypeTextView = null;
    target.startDateContainer = null;
    target.startDeadLineCheckBox = null;
    target.endDateTextView = null;
    target.endDeadLineTypeTextView = null;
    target.endDateContainer = null;
    target.endDeadLineCheckBox = null;
    target.repeatTaskSwitch = null;
    target.repeatIntervalEditText = null;
    target.repeatDurationContainer = null;
    target.repeatDurationTextView = null;
    target.repeatEveryTextView = null;
    target.taskEndDateTextView = null;
    target.taskEndDateContainer = null;
    target.taskEndRadioGroup = null;
    target.taskEndConfigContainer = null;

    startDateContainerView.setOnClickListener(null);
    startDateContainerView = null;
    startDeadLineCheckBoxView.setOnClickListener(null);
    startDeadLineCheckBoxView = null;
    endDateContainerView.setOnClickListener(null);
    endDateContainerView = null;
    endDeadLineCheckBoxView.setOnClickListener(null);
    endDeadLineCheckBoxView = null;
    repeatTaskSwitchView.setOnClickListener(null);
    repeatTaskSwitchView = null;
    ((TextView) repeatIntervalEditTextView).removeTextChangedListener(repeatIntervalTextWatcher);
    // The watcher is removed before being dropped, because the EditText itself still references
    // it.
    repeatIntervalTextWatcher = null;
    repeatIntervalEditTextView = null;
    repeatDurationContainerView.setOnClickListener(null);
    repeatDurationContainerView = null;
    taskEndDateContainerView.setOnClickListener(null);
    taskEndDateContainerView = null;
  }
}
