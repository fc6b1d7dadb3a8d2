/*
 * Edits a task's schedule: start and end times, whether each deadline is soft or hard, recurrence,
 * and when recurrence ends. All of this is stored on the hosting CreateTaskActivity, which is the
 * state the fragment shares. onCreateView binds the views, then rebuilds the UI from the
 * activity's stored values through setUpScheduleInfo, setUpDeadLineCheckBoxes and setUpDates. The
 * click and text handlers then write each change back to the activity. Date picks go through
 * selectDateAndTime, which rejects an end before the start or a start after the end, then
 * refreshes the duration label. The host must be a CreateTaskActivity, and the fragment must carry
 * an arguments bundle such as the one the taskScheduleFragment factory builds.
 */
package com.callevik.android.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.callevik.android.CreateTaskActivity;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.R;
import com.callevik.android.dto.ModelTask;
import com.callevik.android.onClicks.OnClickListenerDateTimePicker;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.utils.date.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TaskScheduleFragment extends Fragment {

  @BindView(R.id.startDateContainer)
  RelativeLayout startDateContainer;
  @BindView(R.id.startDateTextView)
  TextView startDateTextView;

  @BindView(R.id.startDeadLineTypeTextView)
  TextView startDeadLineTypeTextView;
  @BindView(R.id.startDeadLineCheckBox) CheckBox startDeadLineCheckBox;

  @BindView(R.id.endDeadLineTypeTextView) TextView endDeadLineTypeTextView;
  @BindView(R.id.endDeadLineCheckBox)
  CheckBox endDeadLineCheckBox;

  @BindView(R.id.endDateContainer)
  RelativeLayout endDateContainer;
  @BindView(R.id.endDateTextView)
  TextView endDateTextView;

  @BindView(R.id.repeatTaskSwitch)
  SwitchCompat repeatTaskSwitch;
  @BindView(R.id.repeatIntervalEditText)
  EditText repeatIntervalEditText;

  @BindView(R.id.repeatDurationContainer)
  RelativeLayout repeatDurationContainer;
  @BindView(R.id.repeatDurationTextView)
  TextView repeatDurationTextView;

  @BindView(R.id.taskDurationHoursTextView)
  TextView taskDurationHoursTextView;

  @BindView(R.id.repeatEveryTextView)
  TextView repeatEveryTextView;

  @BindView(R.id.taskEndConfigContainer)
  LinearLayout taskEndConfigContainer;
  @BindView(R.id.taskEndDateContainer)
  RelativeLayout taskEndDateContainer;

  @BindView(R.id.taskEndDateTextView)
  TextView taskEndDateTextView;

  @BindView(R.id.taskEndRadioGroup) RadioGroup taskEndRadioGroup;


  /**
   * Read from the "groupId" argument in onCreateView.
   */
  String groupId;
  /**
   * Uses the pattern "dd MMM yyyy hh:mm a" in the device locale, for example "05 Mar 2021 02:30
   * PM", to show stored epoch-millisecond times.
   */
  SimpleDateFormat simpleDateFormat;

  /**
   * These four strings are the labels in the duration picker. They are also appended to "EVERYX"
   * to form the stored recurrence type, so renaming one changes the stored value.
   */
  public static String HOUR = "HOUR";
  public static String DAY = "DAY";
  public static String WEEK = "WEEK";
  public static String MONTH = "MONTH";

  /**
   * Assigned in onCreateView. Every handler reads or writes schedule state through it, so none of
   * them may run before onCreateView.
   */
  CreateTaskActivity createTaskActivity;



  public TaskScheduleFragment() {


  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.task_schedule_layout,container,false);
    ButterKnife.bind(this,view);
    // Created before setUpDates, which formats the stored times with it.
    simpleDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());
    // getArguments() must be non-null here; the taskScheduleFragment factory supplies the bundle.
    groupId = getArguments().getString("groupId");
    // The cast throws ClassCastException if the fragment is hosted by any other activity.
    createTaskActivity = ((CreateTaskActivity)getActivity());
    // Order matters. repeatTaskSwitchOnClick, reached from setUpScheduleInfo, resets the task-end
    // label to its placeholder, and setUpDates, which runs later, restores the stored date text.
    // The radio listener is attached only after these calls, so the check() calls made during
    // setup do not trigger it.
    setUpScheduleInfo();
    setUpDeadLineCheckBoxes();
    setUpDates();
    // Calls the deadline handlers again so each label and the activity's stored type match the
    // checkbox state.
    startDeadLineCheckBoxSelected();
    endDeadLineCheckBoxSelected();
    taskEndRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // Only "never" clears the stored task end time. "After" and "on" just show the date picker
        // row and keep any stored value.
        if(i == R.id.neverRadioButton) {
          taskEndDateContainer.setVisibility(View.GONE);
          createTaskActivity.setTaskEndTime(null);
        }else if(i == R.id.afterRadioButton) {
          taskEndDateContainer.setVisibility(View.VISIBLE);

        }else if(i == R.id.OnRadioButton) {
          taskEndDateContainer.setVisibility(View.VISIBLE);
        }

      }
    });
    return view;
  }

  private void setUpScheduleInfo() {

    // When the interval is null, the test stops there and the type is not read. A stored ONCE type
    // also counts as not repeating, whatever the interval.
    if (createTaskActivity.getRecurrenceInterval() == null || createTaskActivity.getRecurrenceType().equals(ModelTask.ONCE)) {
      // With the switch off, repeatTaskSwitchOnClick clears the task end time and interval and
      // hides the repeat controls.
      createTaskActivity.setRecurrenceType("ONCE");
      repeatTaskSwitch.setChecked(false);
      repeatTaskSwitchOnClick();
    }else if(createTaskActivity.getRecurrenceInterval() != null) {
      repeatTaskSwitch.setChecked(true);
      // Setting this text fires repeatIntervalChanged through the text-changed binding, which
      // parses the text and stores the same interval again.
      repeatIntervalEditText.setText(""+createTaskActivity.getRecurrenceInterval());

      // A type that matches none of the four branches leaves the unit label as the layout defines
      // it.
      if(createTaskActivity.getRecurrenceType().equals(ModelTask.EVERYXDAY)) {
        repeatDurationTextView.setText(DAY);
      }else if(createTaskActivity.getRecurrenceType().equals(ModelTask.EVERYXHOUR)) {
        repeatDurationTextView.setText(HOUR);
      }else if(createTaskActivity.getRecurrenceType().equals(ModelTask.EVERYXMONTH)) {
        repeatDurationTextView.setText(MONTH);
      }else if(createTaskActivity.getRecurrenceType().equals(ModelTask.EVERYXWEEK)) {
        repeatDurationTextView.setText(WEEK);
      }
      repeatTaskSwitchOnClick();
    }

  }

  private void setUpDates() {

    // Each stored time is epoch milliseconds. A null value shows a "pick …" prompt string instead
    // of a date.
    if(createTaskActivity.getTaskEndTime() == null) {
      taskEndDateTextView.setText(R.string.pick_task_end_date);
    }else if(createTaskActivity.getTaskEndTime() != null) {
      Date date = new Date(createTaskActivity.getTaskEndTime());
      taskEndDateTextView.setText(simpleDateFormat.format(date));
    }

    if(createTaskActivity.getStartTime() == null) {
      startDateTextView.setText(R.string.pick_start_time);
    }else if(createTaskActivity.getStartTime() != null) {
      Date date = new Date(createTaskActivity.getStartTime());
      startDateTextView.setText(simpleDateFormat.format(date));
    }

    if(createTaskActivity.getEndTime() == null) {
      endDateTextView.setText(R.string.pick_end_time);
    }else if(createTaskActivity.getEndTime() != null) {
      Date date = new Date(createTaskActivity.getEndTime());
      endDateTextView.setText(simpleDateFormat.format(date));
    }

    // setDuration keeps the duration label hidden unless both start and end are set.
    setDuration();
  }

  private void setUpDeadLineCheckBoxes() {


    // A missing end deadline type defaults to SOFT, shown as a checked box. A type other than SOFT
    // or HARD leaves the checkbox unchanged.
    if(createTaskActivity.getEndDeadLineType() == null) {


      createTaskActivity.setEndDeadLineType(ModelTask.SOFT);
      endDeadLineCheckBox.setChecked(true);
      // The handler stores the soft_caps string resource, which overwrites the ModelTask.SOFT
      // value set just above.
      endDeadLineCheckBoxSelected();

    }else if(createTaskActivity.getEndDeadLineType().equals(ModelTask.HARD)){

      endDeadLineCheckBox.setChecked(false);
      endDeadLineCheckBoxSelected();
    }else if (createTaskActivity.getEndDeadLineType().equals(ModelTask.SOFT)){

      endDeadLineCheckBox.setChecked(true);
      endDeadLineCheckBoxSelected();
    }


    // Same defaulting for the start deadline: null becomes SOFT and checked.
    if(createTaskActivity.getStartDeadlineType() == null) {


      createTaskActivity.setStartDeadlineType(ModelTask.SOFT);
      startDeadLineCheckBox.setChecked(true);
      startDeadLineCheckBoxSelected();

    }else if(createTaskActivity.getStartDeadlineType().equals(ModelTask.HARD)){

      startDeadLineCheckBox.setChecked(false);
      startDeadLineCheckBoxSelected();
    }else if (createTaskActivity.getStartDeadlineType().equals(ModelTask.SOFT)){

      startDeadLineCheckBox.setChecked(true);
      startDeadLineCheckBoxSelected();
    }
  }


  /**
   * onCreateView reads "groupId" from the arguments, so instances should be created through this
   * factory.
   */
  public static TaskScheduleFragment taskScheduleFragment(String groupId) {

    TaskScheduleFragment fragment = new TaskScheduleFragment();
    Bundle bundle = new Bundle();
    bundle.putString("groupId",groupId);
    fragment.setArguments(bundle);

    return fragment;
  }




  /**
   * Checked means a soft start: users may start before the start time. Unchecked means a hard
   * start. Setup also calls this directly, not only on click.
   */
  @OnClick(R.id.startDeadLineCheckBox)
  public void startDeadLineCheckBoxSelected() {

    if (startDeadLineCheckBox.isChecked()) {
      startDeadLineTypeTextView.setText(R.string.deadline_type_soft);
      startDeadLineCheckBox.setText(R.string.allow_users_to_start_task_before_start_time);
      createTaskActivity.setStartDeadlineType(getString(R.string.soft_caps));
    }else {
      startDeadLineTypeTextView.setText(R.string.deadline_type_hard);
      startDeadLineCheckBox.setText(R.string.dont_allow_users_to_start_task_before_start_time);
      createTaskActivity.setStartDeadlineType(getString(R.string.hard_caps));
    }
  }

  /**
   * Checked means a soft end: users may finish after the end time. The stored type comes from a
   * string resource, not a ModelTask constant.
   */
  @OnClick(R.id.endDeadLineCheckBox)
  public void endDeadLineCheckBoxSelected() {

    if (endDeadLineCheckBox.isChecked()) {
      endDeadLineTypeTextView.setText(R.string.deadline_type_soft);
      endDeadLineCheckBox.setText(R.string.allow_users_to_end_task_after_end_time);
      createTaskActivity.setEndDeadLineType(getString(R.string.soft_caps));
    }else {
      endDeadLineTypeTextView.setText(R.string.deadline_type_hard);
      endDeadLineCheckBox.setText(R.string.dont_allow_users_to_end_task_after_end_time);
      createTaskActivity.setEndDeadLineType(getString(R.string.hard_caps));
    }
  }

  @OnClick(R.id.startDateContainer)
  public void pickStartDate() {
      selectDateAndTime(startDateTextView);

  }

  @OnClick(R.id.endDateContainer)
  public void pickEndDate() {


    selectDateAndTime(endDateTextView);


  }

  /**
   * The task-end picker opens from the text view itself, while the other two pickers open from
   * their containers.
   */
  @OnClick(R.id.taskEndDateTextView)
  public void pickTaskEndDate() {
    selectDateAndTime(taskEndDateTextView);
  }


  /**
   * Also called during setup to apply the switch state restored there.
   */
  @OnClick(R.id.repeatTaskSwitch)
  public void repeatTaskSwitchOnClick() {

    if(repeatTaskSwitch.isChecked()) {

      // Defaults apply only when no interval is stored, so values already in the activity are
      // kept. Turning the switch on for a new task gives EVERYXDAY with interval 10, that is every
      // 10 days.
      if(createTaskActivity.getRecurrenceInterval() == null) {
        createTaskActivity.setRecurrenceType(ModelTask.EVERYXDAY);
        createTaskActivity.setRecurrenceInterval(10);
      }

      repeatEveryTextView.setVisibility(View.VISIBLE);
      repeatIntervalEditText.setVisibility(View.VISIBLE);
      repeatDurationContainer.setVisibility(View.VISIBLE);
      taskEndConfigContainer.setVisibility(View.VISIBLE);

      // An existing task end time selects "On"; otherwise the end time is set to null and "Never"
      // is selected.
      if(createTaskActivity.getTaskEndTime() != null) {
        taskEndRadioGroup.check(R.id.OnRadioButton);
        taskEndDateContainer.setVisibility(View.VISIBLE);
      }else {
        createTaskActivity.setTaskEndTime(null);
        taskEndRadioGroup.check(R.id.neverRadioButton);
        taskEndDateContainer.setVisibility(View.GONE);
      }
      // The label returns to its placeholder even when a task end time is stored. Only setUpDates
      // writes the date back.
      taskEndDateTextView.setText(R.string.pick_task_end_date);
    } else {
      // Switching off turns the task into a one-off: no task end time, type ONCE and a null
      // interval.
      taskEndDateContainer.setVisibility(View.GONE);
      taskEndDateTextView.setText(R.string.pick_task_end_date);
      createTaskActivity.setTaskEndTime(null);
      createTaskActivity.setRecurrenceType(ModelTask.ONCE);
      createTaskActivity.setRecurrenceInterval(null);
      taskEndConfigContainer.setVisibility(View.GONE);

      // INVISIBLE, not GONE, so these controls still take up their space and the row layout stays
      // fixed.
      repeatEveryTextView.setVisibility(View.INVISIBLE);
      repeatIntervalEditText.setVisibility(View.INVISIBLE);
      repeatDurationContainer.setVisibility(View.INVISIBLE);
      // clearCheck reports id -1 to the radio listener, which matches none of its branches.
      taskEndRadioGroup.clearCheck();

    }
  }




  @OnClick(R.id.repeatDurationContainer)
  public void repeatDurationOnClick() {
    // The picker position indexes this list; for example, position 2 stores "EVERYXWEEK" and shows
    // "WEEK".
    ArrayList<String> durations = new ArrayList<>();
    durations.add(HOUR);
    durations.add(DAY);
    durations.add(WEEK);
    durations.add(MONTH);

    SpinnerFragment.showOptionsList(durations, "", "", new CallBackSpinner() {
      @Override
      public void onclick(AdapterView<?> adapterView, View view, final int position, long pos, SpinnerFragment spinnerFragment) {
        // Recurrence type is the chosen unit prefixed with "EVERYX", e.g. EVERYXDAY
        createTaskActivity.setRecurrenceType("EVERYX"+durations.get(position));
        repeatDurationTextView.setText(durations.get(position));

        if(durations.get(position).equals(HOUR)) {

        }else if(durations.get(position).equals(DAY)) {

        }else if(durations.get(position).equals(WEEK)) {

        }else if(durations.get(position).equals(MONTH)) {

        }

      }
    });
  }

  /**
   * The binding runs this on every edit, including text set in code, as in setUpScheduleInfo.
   */
  @OnTextChanged(R.id.repeatIntervalEditText)
  public void repeatIntervalChanged() {

    // Blank or whitespace-only text turns the task back into a one-off (null interval, ONCE)
    // without changing the switch.
    if(repeatIntervalEditText.getText().toString().trim().isEmpty()) {
      createTaskActivity.setRecurrenceInterval(null);
      createTaskActivity.setRecurrenceType("ONCE");
    }else {
      // Integer.parseInt throws NumberFormatException for text that is not a base-10 int,
      // including values above 2147483647.
      createTaskActivity.setRecurrenceInterval(Integer.parseInt(repeatIntervalEditText.getText().toString().trim()));
    }
  }

  /**
   * The text view passed in is compared by identity to pick which stored time seeds the picker and
   * which setter receives the result.
   */
  private void selectDateAndTime(final TextView dateTextView) {


    // Defaults to the current time when the matching stored time is null.
    Calendar  currentCalendar = Calendar.getInstance();

    if(dateTextView == startDateTextView) {
      if(createTaskActivity.getStartTime() != null) {
        currentCalendar.setTime(new Date(createTaskActivity.getStartTime()));
      }
    }else if(dateTextView ==endDateTextView) {
      if (createTaskActivity.getEndTime() != null) {
        currentCalendar.setTime(new Date(createTaskActivity.getEndTime()));
      }
    }else if(dateTextView == taskEndDateTextView) {
      if(createTaskActivity.getTaskEndTime() != null) {
        currentCalendar.setTime(new Date(createTaskActivity.getTaskEndTime()));
      }
    }

    // The picker is given a null view and the fragment's context; calling onClick(null) below
    // opens it right away.
    OnClickListenerDateTimePicker onClickListenerDateTimePicker=
            new OnClickListenerDateTimePicker(null, this.getContext(), new OnClickListenerDateTimePicker.DatePickerCallBack() {
              @Override
              public void pickerDate(Calendar calendar) {


                // Example: with the start at 10:00, picking 09:00 for the end shows a toast and
                // stores nothing. Equal times are accepted, and the task end time is not checked
                // against either.
                if(dateTextView ==endDateTextView && createTaskActivity.getStartTime() != null && calendar.getTimeInMillis() < createTaskActivity.getStartTime()) {

                  UtilitiesView.showToastWithString(getString(R.string.end_time_cant_be_smaller_than_start_time));
                  return;
                }else if(dateTextView ==startDateTextView && createTaskActivity.getEndTime() != null && calendar.getTimeInMillis() > createTaskActivity.getEndTime()) {
                    UtilitiesView.showToastWithString(getString(R.string.start_time_cant_be_larger_than_end_time));
                    return;
                }

                // Uses the same pattern as simpleDateFormat, so picked and restored times look the
                // same.
                dateTextView.setText(DateUtil.getFormattedString("dd MMM yyyy hh:mm a", calendar.getTimeInMillis()));

                if(dateTextView ==startDateTextView) {
                  createTaskActivity.setStartTime(calendar.getTimeInMillis());
                }else if(dateTextView ==endDateTextView) {
                  createTaskActivity.setEndTime(calendar.getTimeInMillis());
                }else if(dateTextView == taskEndDateTextView) {
                  createTaskActivity.setTaskEndTime(calendar.getTimeInMillis());
                }

                // Runs after every accepted pick, including the task end time, which does not
                // affect the duration.
                setDuration();
            }
        }, currentCalendar);

    onClickListenerDateTimePicker.onClick(null);

  }

  private void setDuration() {

    // The duration needs both times; without them the label is hidden but keeps its space.
    if(createTaskActivity.getStartTime() == null || createTaskActivity.getEndTime() == null) {
      taskDurationHoursTextView.setVisibility(View.INVISIBLE);
      return;
    }

    taskDurationHoursTextView.setVisibility(View.VISIBLE);
    Date start = new Date(createTaskActivity.getStartTime());
    Date end = new Date(createTaskActivity.getEndTime());

    // The displayed days, hours and minutes come from this map. The seconds value computed below
    // is not shown.
    Map<TimeUnit, Long> durationMap = DateUtil.computeDiff(start, end);

    long durationInMillis = (end.getTime() - start.getTime());

    long millis = durationInMillis;

    long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
    long minutes = durationMap.get(TimeUnit.MINUTES);
    long hours = durationMap.get(TimeUnit.HOURS);
    long days = durationMap.get(TimeUnit.DAYS);

    String text = "Task duration : ";

    // A unit is shown only when it is above zero, and it is plural when above 1. For example,
    // DAYS=1, HOURS=2, MINUTES=0 gives "Task duration : 1 Day 2 Hours ". If all three are zero,
    // the text stays "Task duration : ".
    if(days  > 0) {
      if(days == 1) {
        text = text + days + " Day ";
      }else {
      text = text + days + " Days ";
      }
    }

    if(hours > 0) {
      if(hours == 1) {
        text = text + hours + " Hour ";
      }else {
        text = text + hours + " Hours ";
      }
    }
    if(minutes > 0) {
      if(minutes == 1) {
        text = text + minutes + " Minute ";
      }else {
        text = text + minutes + " Minutes ";
      }
    }
    taskDurationHoursTextView.setText(text);

  }


}
