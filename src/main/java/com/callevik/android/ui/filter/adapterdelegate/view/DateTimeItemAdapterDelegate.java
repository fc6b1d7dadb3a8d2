/*
 * Renders a filter row where the user picks a from value and a to value, each a date, a time or
 * both, and keeps the pair in the filter model's answer as "fromMillis,toMillis". The delegate
 * claims list items whose filter type matches, inflates the row, and on each bind clears the
 * holder and then fills it. The holder formats the stored millis into the two text views according
 * to the schema property's date-only and time-only flags. Each text view opens picker dialogs that
 * write new millis back into the model. Both ends share holder fields, so every pick rewrites the
 * whole answer.
 */
package com.callevik.android.ui.filter.adapterdelegate.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.filter.FilterColumnItemAdapter;
import com.callevik.android.ui.filter.model.BaseFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.FilterModelType;
import com.callevik.android.ui.filter.model.filtermodel.view.DateTimeFilterModel;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.adapterdelegate.AdapterDelegate;
import com.callevik.android.widgets.adapterdelegate.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateTimeItemAdapterDelegate extends AdapterDelegate<List<BaseFilterModel>> {

  /**
   * isForViewType compares against this constant with ==, so only items that carry this exact type
   * instance are handled here.
   */
  private final static FilterModelType FILTER_MODEL_TYPE = DateTimeFilterModel.FILTER_MODEL_TYPE;
  /**
   * Handed to every holder; it reports whether a row is selected and receives row clicks.
   */
  private FilterColumnItemAdapter.SelectItemListener mSimpleLabelListener;

  public DateTimeItemAdapterDelegate(FilterColumnItemAdapter.SelectItemListener selectItemListener) {
    mSimpleLabelListener = selectItemListener;
  }

  @Override
  protected boolean isForViewType(@NonNull List<BaseFilterModel> items, int position) {
    return items.get(position).getFilterModelType() == FILTER_MODEL_TYPE;
  }

  @NonNull
  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    // The row is inflated with attachToRoot false, because the RecyclerView attaches it itself.
    // The parent's context is kept so the holder can build dialogs later.
    return new DateTimeFilterViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_date_time_filter_view, parent, false),
        parent.getContext(), mSimpleLabelListener);
  }

  @Override
  protected void onBindViewHolder(@NonNull List<BaseFilterModel> items, int position,
      @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
    // These casts assume isForViewType accepted this position. clearView runs first and reads the
    // schema property left from the previous bind, so labels fall back to placeholders before
    // bindView sets the stored values.
    DateTimeFilterViewHolder viewHolder = (DateTimeFilterViewHolder) holder;
    viewHolder.clearView();
    viewHolder.bindView((DateTimeFilterModel) items.get(position), position);
  }

  /**
   * Holds one row's views plus the from and to millis strings. These strings outlive bindView so
   * that the picker callbacks can combine both ends into one answer.
   */
  static class DateTimeFilterViewHolder extends BaseViewHolder<DateTimeFilterModel> {

    @BindView(R.id.parent_layout)
    LinearLayout mConstraintLayoutParentLayout;
    @BindView(R.id.from_date_filter_view)
    TextView mfromDateFilterView;
    @BindView(R.id.to_date_filter_view)
    TextView mtoDateFilterView;

    private Context mContext;
    private FilterColumnItemAdapter.SelectItemListener mSimpleLabelListener;
    /**
     * Start as epoch millis in decimal text, or empty when unset; it becomes the first half of the
     * answer.
     */
    private String fromDateAndTime = "";
    private String toDateAndTime = "";
    /**
     * Begins as a blank instance so clearView has a property to check before the first bind.
     * bindView replaces it with the model's associated object.
     */
    private ModelSchemaProperty modelSchemaProperty = new ModelSchemaProperty();

    public DateTimeFilterViewHolder(@NonNull View itemView,
        @NonNull Context context, FilterColumnItemAdapter.SelectItemListener selectItemListener) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      mContext = context;
      mSimpleLabelListener = selectItemListener;
    }

    @Override
    public void bindView(DateTimeFilterModel dateTimeFilterModel, int position) {
      // Selection comes from the listener by position and is reapplied on every bind, because
      // holders are recycled across rows.
      mConstraintLayoutParentLayout.setSelected(mSimpleLabelListener.isSelected(position));
      mConstraintLayoutParentLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Reports the position captured when this bind ran.
          mSimpleLabelListener.itemSelected(position);
        }
      });

      String mFromDate = "";
      String mToDate = "";
      // The cast assumes the associated object is a ModelSchemaProperty. Its flags choose the
      // formats here, the placeholders in clearView and the dialogs in the pickers.
      modelSchemaProperty = (ModelSchemaProperty) dateTimeFilterModel.getAssociatedObject();

      // The answer is stored as "fromMillis,toMillis"
      if (dateTimeFilterModel.isAnswerAdded()) {
        if (It.isNotNull(dateTimeFilterModel.getAnswer())) {
          String strAnswer = (String) dateTimeFilterModel.getAnswer();
          // Example: "1000,2000" gives from "1000" and to "2000". "1000," or "1000" yields one
          // element and leaves mToDate empty, because split drops trailing empty strings. ",2000"
          // leaves mFromDate empty.
          String[] answerArray = strAnswer.split(",");
          mFromDate = answerArray[0];
          if (answerArray.length > 1) {
            mToDate = answerArray[1];
          }
        }
      }

      // Date-only wins when both flags are true, and a null flag counts as false. The same order
      // is used in clearView and in both pickers.
      if ((modelSchemaProperty.isDateOnly() != null) && modelSchemaProperty.isDateOnly()) {
        // Pattern shows a two-digit day, a three-letter month and a four-digit year. Locale.US
        // keeps the month names in English whatever the device language.
        SimpleDateFormat spdateformat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();

        if (It.isNotSame(mFromDate.trim(), "".trim())) {
          // The stored part is read as epoch millis, and a part that isn't a plain long makes
          // parseLong throw.
          calendar.setTimeInMillis(Long.parseLong(mFromDate));
          // Keeping the raw string lets a later pick on the other end rebuild the answer with this
          // end unchanged.
          fromDateAndTime = mFromDate;
          mfromDateFilterView.setText(spdateformat.format(calendar.getTime()));
        } else {
          // The reset is needed because the holder is reused; otherwise the previous row's value
          // would be written into this row's answer by the next pick.
          fromDateAndTime = "";
          mfromDateFilterView.setText(R.string.select_date);
        }
        if (It.isNotSame(mToDate.trim(), "".trim())) {
          calendar.setTimeInMillis(Long.parseLong(mToDate));
          toDateAndTime = mToDate;
          mtoDateFilterView.setText(spdateformat.format(calendar.getTime()));
        } else {
          mtoDateFilterView.setText(R.string.select_date);
          toDateAndTime = "";
        }
      } else if ((modelSchemaProperty.isTimeOnly() != null)
          && modelSchemaProperty.isTimeOnly()) {
        // Twelve-hour clock with an AM/PM marker, so a stored time of 14:05 shows as "02:05 PM".
        SimpleDateFormat spdateformat = new SimpleDateFormat("hh:mm aa", Locale.US);
        Calendar calendar = Calendar.getInstance();
        if (It.isNotSame(mFromDate.trim(), "".trim())) {
          calendar.setTimeInMillis(Long.parseLong(mFromDate));
          fromDateAndTime = mFromDate;
          mfromDateFilterView.setText(spdateformat.format(calendar.getTime()));
        } else {
          fromDateAndTime = "";
          mfromDateFilterView.setText(R.string.select_time);
        }
        if (It.isNotSame(mToDate.trim(), "".trim())) {
          calendar.setTimeInMillis(Long.parseLong(mToDate));
          toDateAndTime = mToDate;
          mtoDateFilterView.setText(spdateformat.format(calendar.getTime()));
        } else {
          toDateAndTime = "";
          mtoDateFilterView.setText(R.string.select_time);
        }
      } else {
        // Combines both patterns, for example "02:05 PM" on a date shown as day, month and year.
        SimpleDateFormat spdateformat = new SimpleDateFormat("dd MMM yyyy hh:mm a",
            Locale.US);
        Calendar calendar = Calendar.getInstance();
        if (It.isNotSame(mFromDate.trim(), "".trim())) {
          calendar.setTimeInMillis(Long.parseLong(mFromDate));
          fromDateAndTime = mFromDate;
          mfromDateFilterView.setText(spdateformat.format(calendar.getTime()));
        } else {
          fromDateAndTime = "";
          mfromDateFilterView.setText(R.string.select_date_time);
        }

        if (It.isNotSame(mToDate, "")) {
          calendar.setTimeInMillis(Long.parseLong(mToDate));
          toDateAndTime = mToDate;
          mtoDateFilterView.setText(spdateformat.format(calendar.getTime()));
        } else {
          toDateAndTime = "";
          mtoDateFilterView.setText(R.string.select_date_time);
        }
      }

      // Listeners are reattached on every bind so the captured model is the item now shown. They
      // read the modelSchemaProperty field when clicked.
      mfromDateFilterView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          selectDateAndTime(dateTimeFilterModel, mfromDateFilterView, modelSchemaProperty);
        }
      });

      mtoDateFilterView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          selectDateAndTime2(dateTimeFilterModel, mtoDateFilterView, modelSchemaProperty);
        }
      });


    }

    /**
     * Opens the picker for the start value. Date-only shows a date dialog and time-only a time
     * dialog; otherwise a date dialog is followed by a time dialog. Each completed pick stores the
     * new millis in fromDateAndTime and rewrites the answer with the current toDateAndTime.
     */
    private void selectDateAndTime(final DateTimeFilterModel dateTimeFilterModel,
        final TextView dateAndTime,
        final ModelSchemaProperty modelSchemaProperty) {

      // These ints act as booleans. The chain below yields date-only, time-only or both, so
      // exactly one of the three dialog blocks runs.
      int showDate;
      int showTime;

      if ((modelSchemaProperty.isDateOnly() != null) && modelSchemaProperty.isDateOnly()) {
        showDate = 1;
        showTime = 0;
      } else if ((modelSchemaProperty.isTimeOnly() != null) && modelSchemaProperty.isTimeOnly()) {
        showDate = 0;
        showTime = 1;
      } else {
        showDate = 1;
        showTime = 1;
      }
      // Pickers start from the current moment, not from a stored value. Fields the user doesn't
      // pick keep their current values, so a time-only pick keeps today's date and the current
      // seconds and milliseconds.
      final Calendar calendar = Calendar.getInstance();
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);

      if ((showDate == 0) && (showTime != 0)) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
            new TimePickerDialog.OnTimeSetListener() {
              @Override
              public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                calendar.set(Calendar.MINUTE, selectedMinute);
                SimpleDateFormat spdateformat = new SimpleDateFormat("hh:mm aa", Locale.US);
                dateAndTime.setText(spdateformat.format(calendar.getTime()));
                fromDateAndTime = String.valueOf(calendar.getTimeInMillis());
                // Example: from "1000" with an empty to gives the answer "1000,", which bindView
                // reads back as a from value with no to value.
                dateTimeFilterModel.setAnswer(fromDateAndTime + "," + toDateAndTime);
              }
            }, hour, minute, false);
        // With setCancelable(false), the back key or a touch outside does not dismiss the dialog.
        timePickerDialog.setCancelable(false);
        timePickerDialog.show();
      }
      if ((showDate != 0) && (showTime == 0)) {
        // Re-reads the same calendar, so the date dialog opens on today.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
            new DatePickerDialog.OnDateSetListener() {
              @Override
              public void onDateSet(DatePicker view, int selectedYear,
                  int selectedMonth, int selectedDay) {
                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                SimpleDateFormat spdateformat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                dateAndTime.setText(spdateformat.format(calendar.getTime()));
                fromDateAndTime = String.valueOf(calendar.getTimeInMillis());
                dateTimeFilterModel.setAnswer(fromDateAndTime + "," + toDateAndTime);
              }
            }, year, month, day);
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
      }
      // The time dialog opens only after a date is set. fromDateAndTime and the label change at
      // the date step, but the answer is written only after a time is set. So leaving the time
      // dialog without setting a time keeps the old answer while the label shows the new date.
      if ((showDate != 0) && (showTime != 0)) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
            new DatePickerDialog.OnDateSetListener() {
              @Override
              public void onDateSet(DatePicker view, int selectedYear,
                  int selectedMonth, int selectedDay) {
                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                SimpleDateFormat spdateformat = new SimpleDateFormat("dd MMM yyyy",
                    Locale.US);
                dateAndTime.setText(spdateformat.format(calendar.getTime()));
                fromDateAndTime = String.valueOf(calendar.getTimeInMillis());
                // Hour and minute still hold the current time, because only the date fields have
                // been set on the calendar.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
                    new TimePickerDialog.OnTimeSetListener() {
                      @Override
                      public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                        calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        calendar.set(Calendar.MINUTE, selectedMinute);
                        SimpleDateFormat spdateformat = new SimpleDateFormat(
                            "dd MMM yyyy hh:mm a", Locale.US);
                        dateAndTime.setText(spdateformat.format(calendar.getTime()));
                        fromDateAndTime = String.valueOf(calendar.getTimeInMillis());
                        dateTimeFilterModel.setAnswer(fromDateAndTime + "," + toDateAndTime);
                      }
                    }, hour, minute, false);
                timePickerDialog.setCancelable(false);
                timePickerDialog.show();
              }
            }, year, month, day);
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
      }
    }

    /**
     * Mirrors selectDateAndTime for the end value. Each pick writes toDateAndTime and rebuilds the
     * answer with the current fromDateAndTime, so the two ends can be chosen in either order.
     */
    private void selectDateAndTime2(final DateTimeFilterModel dateTimeFilterModel,
        final TextView dateAndTime,
        final ModelSchemaProperty modelSchemaProperty) {

      int showDate;
      int showTime;

      if ((modelSchemaProperty.isDateOnly() != null) && modelSchemaProperty.isDateOnly()) {
        showDate = 1;
        showTime = 0;
      } else if ((modelSchemaProperty.isTimeOnly() != null) && modelSchemaProperty.isTimeOnly()) {
        showDate = 0;
        showTime = 1;
      } else {
        showDate = 1;
        showTime = 1;
      }
      // Starts from the current moment, as for the start value.
      final Calendar calendar = Calendar.getInstance();
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);

      if ((showDate == 0) && (showTime != 0)) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
            new TimePickerDialog.OnTimeSetListener() {
              @Override
              public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                calendar.set(Calendar.MINUTE, selectedMinute);
                SimpleDateFormat spdateformat = new SimpleDateFormat("hh:mm aa", Locale.US);
                dateAndTime.setText(spdateformat.format(calendar.getTime()));
                toDateAndTime = String.valueOf(calendar.getTimeInMillis());
                // The from half comes from the holder field, which was set by bindView or by an
                // earlier pick on the start view.
                dateTimeFilterModel.setAnswer(fromDateAndTime + "," + toDateAndTime);
              }
            }, hour, minute, false);
        timePickerDialog.setCancelable(false);
        timePickerDialog.show();
      }
      if ((showDate != 0) && (showTime == 0)) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
            new DatePickerDialog.OnDateSetListener() {
              @Override
              public void onDateSet(DatePicker view, int selectedYear,
                  int selectedMonth, int selectedDay) {
                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                SimpleDateFormat spdateformat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                dateAndTime.setText(spdateformat.format(calendar.getTime()));
                toDateAndTime = String.valueOf(calendar.getTimeInMillis());
                dateTimeFilterModel.setAnswer(fromDateAndTime + "," + toDateAndTime);
              }
            }, year, month, day);
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
      }
      if ((showDate != 0) && (showTime != 0)) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
            new DatePickerDialog.OnDateSetListener() {
              @Override
              public void onDateSet(DatePicker view, int selectedYear,
                  int selectedMonth, int selectedDay) {
                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                SimpleDateFormat spdateformat = new SimpleDateFormat("dd MMM yyyy",
                    Locale.US);
                dateAndTime.setText(spdateformat.format(calendar.getTime()));
                // As for the start value, the answer changes only after a time is set; the date
                // step alone updates the label and toDateAndTime.
                toDateAndTime = String.valueOf(calendar.getTimeInMillis());
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
                    new TimePickerDialog.OnTimeSetListener() {
                      @Override
                      public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                        calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        calendar.set(Calendar.MINUTE, selectedMinute);
                        SimpleDateFormat spdateformat = new SimpleDateFormat(
                            "dd MMM yyyy hh:mm a", Locale.US);
                        dateAndTime.setText(spdateformat.format(calendar.getTime()));
                        toDateAndTime = String.valueOf(calendar.getTimeInMillis());
                        dateTimeFilterModel.setAnswer(fromDateAndTime + "," + toDateAndTime);
                      }
                    }, hour, minute, false);
                timePickerDialog.setCancelable(false);
                timePickerDialog.show();
              }
            }, year, month, day);
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
      }

    }


    /**
     * Resets both labels to placeholders, chosen by the schema property from the last bind or the
     * blank initial one. This way a recycled row shows no stale text before bindView runs. It
     * leaves fromDateAndTime and toDateAndTime untouched; bindView resets those.
     */
    @Override
    public void clearView() {
      if ((modelSchemaProperty.isDateOnly() != null) && modelSchemaProperty.isDateOnly()) {
        mfromDateFilterView.setText(R.string.select_date);
        mtoDateFilterView.setText(R.string.select_date);
      } else if ((modelSchemaProperty.isTimeOnly() != null) && modelSchemaProperty.isTimeOnly()) {
        mfromDateFilterView.setText(R.string.select_time);
        mtoDateFilterView.setText(R.string.select_time);
      } else {
        mfromDateFilterView.setText(R.string.select_date_time);
        mtoDateFilterView.setText(R.string.select_date_time);
      }
    }
  }
}
