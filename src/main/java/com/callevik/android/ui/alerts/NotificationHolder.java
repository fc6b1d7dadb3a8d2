/*
 * Renders one alert row in the notification list and turns taps into navigation. The adapter calls
 * clearView and then bindView. bindView reads the alert's content and event type for the text,
 * adds a day header when the previous alert falls on another day, and styles the row by read
 * status. The holder shares the adapter's alert list, so taps and header checks look up
 * neighbouring alerts by adapter position. The "View" tap opens the alert's target only when a
 * connection is available. The mark-as-read tap goes to a listener supplied by the adapter's
 * owner.
 */
package com.callevik.android.ui.alerts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.AlertResourceReference;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Content;
import com.callevik.android.R;
import com.callevik.android.models.ModelAlert;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.utils.Device.DeviceUtil;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.date.DateUtil;
import com.callevik.android.widgets.adapterdelegate.BaseViewHolder;

import java.util.ArrayList;
import java.util.Date;

class NotificationHolder extends BaseViewHolder<ModelAlert> implements View.OnClickListener {

    @BindView(R.id.relative_layout_notification_view)
    RelativeLayout relativeViewNotificationView;
    @BindView(R.id.tv_notification_title)
    TextView titleTextView;
    @BindView(R.id.tv_notification_message)
    TextView messageTextView;
    @BindView(R.id.tv_sent_on)
    TextView sentOnTextView;
    @BindView(R.id.view_text_view)
    TextView viewTextView;
    @BindView(R.id.text_view_date)
    TextView textViewDate;
    @BindView(R.id.markAsReadTextView)
    TextView markAsReadTextView;
    @BindView(R.id.priorityTxtView)
    TextView priorityTxtView;
    @BindView(R.id.mark_as_read_progress_bar)
    ProgressBar markAsReadProgressBar;
    private Context context;
    /**
     * The same list instance the adapter holds, so index lookups here match adapter positions.
     */
    private ArrayList<ModelAlert> alertsArrayList;
    /**
     * Turns the alert's untyped content and resource-reference values into Content and
     * AlertResourceReference objects.
     */
    private ObjectMapper objectMapper;

    NotificationHolder(View itemView, ArrayList<ModelAlert> alertsArrayList,
                       Context context, ObjectMapper objectMapper,
                       View.OnClickListener markAsReadClickListener) {
        super(itemView);
        // Fills every @BindView field from itemView, so it must run before the listener setup
        // below touches those views.
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.alertsArrayList = alertsArrayList;
        this.objectMapper = objectMapper;
        viewTextView.setOnClickListener(this);
        // Mark-as-read handling stays with the caller; this holder only shows, hides and styles
        // that view.
        markAsReadTextView.setOnClickListener(markAsReadClickListener);
    }

    @Override
    public void onClick(View view) {
        int positionOfSelectedView = getAdapterPosition();
        // RecyclerView reports a negative position while the row is unbound or pending layout, and
        // indexing the list with it would throw.
        if (positionOfSelectedView < 0) {
            return;
        }

        if (It.isEmptyList(alertsArrayList)) {
            return;
        }

        //Open the alert's target
        if (UtilitiesApplication.checkIfInternetAvailable())
            handleViewListener(positionOfSelectedView);
        else {
            UtilitiesView.showToastWithId(R.string.no_internet_connection);
        }
    }

    /**
     * Picks the screen from the alert's event type. Form submission and update-request alerts open
     * the form in answer-reading mode for the referenced group, form and answer. App-update alerts
     * open the store page. Other types do nothing.
     */
    private void handleViewListener(int position) {
        if (It.isEmptyList(alertsArrayList)) return;

        ModelAlert modelAlert = alertsArrayList.get(position);
        AlertResourceReference alertResourceReference = objectMapper.convertValue(
                modelAlert.getResourceReference(), AlertResourceReference.class);

        try {
            switch (modelAlert.getAlertEventType()) {
                case "FORM_SUBMITTED":
                case "FORM_UPDATION_REQUESTED":
                    // The holder's context is cast to Activity here, so the adapter must be built
                    // with an Activity context for navigation to work.
                    SubmitFormActivity.navigateTo(new SubmitFormActivity.IntentBuilder(SubmitFormActivity.FormOpenMode.READING_ANSWER, (Activity) context,
                            alertResourceReference.getGroupId(),
                            alertResourceReference.getFormId())
                            .setAnswerId(alertResourceReference.getAnswerId()));
                    break;
                case "APP_UPDATE":
                    DeviceUtil.openPlayStore(context);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindView(ModelAlert data, int position) {
        // Alerts without a creation time take this path. The text cleared by clearView stays
        // empty, and the date header, mark-as-read link and message toggle are turned off.
        if (data.getCreatedOn() == null) {
            messageTextView.setOnClickListener(null);
            textViewDate.setVisibility(View.GONE);
            markAsReadTextView.setVisibility(View.GONE);
            return;
        }

        Content content = objectMapper.convertValue(data.getcontent(), Content.class);
        // Sets the text first, then the date header and time, then the status styling; the status
        // step decides the visibility of mark-as-read and the progress bar.
        handleNotificationLayoutBasedOnAlertType(data, content);
        // Set the date
        setDividerDate(data, position);

        //Set the alert sentOn date;
        setDateOnNotificationLayout(sentOnTextView, data.getCreatedOn());
        handleNotificationLayoutBasedOnItsStatus(data);

        //Set the click listeners for more less
        setClickListeners(content);

    }

    @Override
    public void clearView() {
        //Clear the text views
        clearTextView();
        clearProgressbar();
    }

    /**
     * Resets only the text. Visibilities and colors are set again on every bind by the status and
     * date steps.
     */
    private void clearTextView() {
        titleTextView.setText("");
        messageTextView.setText("");
        sentOnTextView.setText("");
        markAsReadTextView.setText("");
        viewTextView.setText("");
        textViewDate.setText("");
    }

    private void clearProgressbar() {
        markAsReadProgressBar.setVisibility(View.GONE);
    }

    /**
     * Every branch sets the mark-as-read and progress-bar visibility, so a recycled row does not
     * keep the previous alert's state. READ rows hide the link and use a normal grey title. UNREAD
     * rows show the link with a bold title. Any other status styles the row like UNREAD but also
     * shows the progress bar.
     */
    private void handleNotificationLayoutBasedOnItsStatus(ModelAlert data) {
        if (It.isSame(data.getStatus(), "READ")) {
            relativeViewNotificationView.setBackgroundColor
                    (ContextCompat.getColor(context, R.color.white));
            markAsReadTextView.setVisibility(View.GONE);
            markAsReadTextView.setTextColor(ContextCompat.getColor(context, R.color.Ice500));
            viewTextView.setTextColor(ContextCompat.getColor(context, R.color.Ice500));
            titleTextView.setTypeface(null, Typeface.NORMAL);
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.Ice500));
            messageTextView.setTextColor(ContextCompat.getColor(context, R.color.Ice500));
            priorityTxtView.setBackgroundResource(R.drawable.read_alert_priority);
            priorityTxtView.setTextColor(ContextCompat.getColor(context, R.color.Ice500));
            markAsReadProgressBar.setVisibility(View.GONE);
        } else if (It.isSame(data.getStatus(), "UNREAD")) {
            relativeViewNotificationView.setBackgroundColor
                    (ContextCompat.getColor(context, R.color.white));
            markAsReadTextView.setVisibility(View.VISIBLE);
            markAsReadTextView.setText(context.getString(R.string.alert_mark_as_read));
            markAsReadTextView.setTextColor(ContextCompat.getColor(context, R.color.Pink500));
            viewTextView.setTextColor(ContextCompat.getColor(context, R.color.Pink500));
            titleTextView.setTypeface(null, Typeface.BOLD);
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorAccentDark));
            messageTextView.setTextColor(ContextCompat.getColor(context, R.color.Ice500));
            priorityTxtView.setBackgroundResource(R.drawable.unread_alert_priority);
            priorityTxtView.setTextColor(ContextCompat.getColor(context, R.color.Yellow700));
            markAsReadProgressBar.setVisibility(View.GONE);
        } else {
            relativeViewNotificationView.setBackgroundColor
                    (ContextCompat.getColor(context, R.color.white));
            markAsReadTextView.setVisibility(View.VISIBLE);
            markAsReadTextView.setText(context.getString(R.string.alert_mark_as_read));
            markAsReadTextView.setTextColor(ContextCompat.getColor(context, R.color.Pink500));
            viewTextView.setTextColor(ContextCompat.getColor(context, R.color.Pink500));
            titleTextView.setTypeface(null, Typeface.BOLD);
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorAccentDark));
            messageTextView.setTextColor(ContextCompat.getColor(context, R.color.Ice500));
            priorityTxtView.setBackgroundResource(R.drawable.unread_alert_priority);
            priorityTxtView.setTextColor(ContextCompat.getColor(context, R.color.Yellow700));
            markAsReadProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void handleNotificationLayoutBasedOnAlertType(ModelAlert data, Content content) {
        // With no type or content the text fields keep the empty values set by clearView.
        if (It.isNull(data.getAlertEventType()) || It.isNull(content)) {
            Log.d("", "");
            return;
        }

        switch (data.getAlertEventType()) {
            case "FORM_SUBMITTED":
            case "FORM_UPDATION_REQUESTED":
            case "MISCELLANEOUS":
                titleTextView.setText(content.getTitle());
                // Bodies over 60 characters are cut to their first 60 and get a pink bold " ...
                // Read More" suffix. A 100-character body shows 60 characters plus the suffix. A
                // 40-character body shows in full with no suffix.
                if (content.getBody().length() > 60) {
                    messageTextView.setText(UtilitiesString.htmlToText(content.getBody().substring(0, 60) + "<font color=\"" + ContextCompat.getColor(ApplicationFile.getInstance(), R.color.Pink500) + "\"><b> ... Read More</b></font>"));
                } else {
                    messageTextView.setText(UtilitiesString.htmlToText(content.getBody()));
                }
                viewTextView.setText(R.string.view);
                break;
            case "APP_UPDATE":
                // App-update rows use fixed resource strings and ignore the content's title and
                // body.
                titleTextView.setText(R.string.tap_to_update_caps);
                messageTextView.setText(R.string.click_to_update_the_app);
                viewTextView.setText(R.string.update);
                break;
        }
    }

    private void setClickListeners(final Content content) {
        messageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content == null || content.getBody() == null) return;
                // After htmlToText the shown text ends with the visible words "Read More" only
                // while the body is collapsed. That tap expands it to the full body with a "Read
                // Less" suffix, and any other tap collapses it again with the same 60-character
                // rule used at bind time.
                if (messageTextView.getText().toString().endsWith("Read More")) {
                    messageTextView.setText(UtilitiesString.htmlToText(content.getBody() + "<font color=\"" + ContextCompat.getColor(ApplicationFile.getInstance(), R.color.Pink500) + "\"><b> ... Read Less</b></font>"));
                } else {
                    if (content.getBody().length() > 60) {
                        messageTextView.setText(UtilitiesString.htmlToText(content.getBody().substring(0, 60) + "<font color=\"" + ContextCompat.getColor(ApplicationFile.getInstance(), R.color.Pink500) + "\"><b> ... Read More</b></font>"));
                    } else {
                        messageTextView.setText(UtilitiesString.htmlToText(content.getBody()));
                    }
                }
            }
        });
    }

    private void setDividerDate(ModelAlert data, int position) {
        if (data.getCreatedOn() == null) return;
        // Day resolution gives labels such as today, yesterday or a number of days ago, measured
        // from the moment of binding.
        String relativeDateTimeString = (String) DateUtils.getRelativeTimeSpanString(data.getCreatedOn(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS);

        try {
            if (showDateDivider(position, data)) {
                textViewDate.setVisibility(View.VISIBLE);
                textViewDate.setText(relativeDateTimeString);
            } else {
                textViewDate.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            textViewDate.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a header on the first row, and on any row whose alert falls on a different calendar
     * day from the alert just above it in list order. For example, alerts at 09:00 and 18:00 on
     * one day share the earlier row's header. Missing or non-positive timestamps on either alert
     * hide the header.
     */
    private boolean showDateDivider(int position, ModelAlert currentAlert) {

        //If the position is the first , show the date.
        if (position == 0) {
            return true;
        }
        //If the position is invalid, return false.
        if (position < 0) {
            return false;
        }
        //Compare with the previous alert.
        ModelAlert previousAlert = alertsArrayList.get(position - 1);
        if (previousAlert == null) return false;
        //If the current message date is the same as the previous message, do not show the date.
        if (currentAlert.getCreatedOn() != null && currentAlert.getCreatedOn() > 0) {
            if (previousAlert.getCreatedOn() != null && previousAlert.getCreatedOn() > 0) {
                return It.isFalse(DateUtil.isSameDay(new Date(currentAlert.getCreatedOn()),
                        new Date(previousAlert.getCreatedOn())));
            }
        }
        return false;
    }

    private void setDateOnNotificationLayout(TextView textView, Long createdOn) {
        // createdOn is non-null here because bindView returns early for alerts without a creation
        // time.
        textView.setText(UtilitiesDateTime.extractTimeFromDateTime(new Date(createdOn)));
    }
}
