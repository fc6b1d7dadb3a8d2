/*
 * Shows one stored alert over the lock screen and lets the user act on it. In onCreate the alert's
 * UUID is read from the launching intent and the alert row is loaded through ORMQueries. Its
 * content title then fills the description view. A tap on the view text routes by the alert's
 * event type to a read-only form answer or the store page, then closes the screen. While shown,
 * the activity wakes the display, holds a timed wake lock and lifts a locked keyguard, and
 * onDestroy hands both back.
 */
package com.callevik.android.ui.alerts.rta;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.AlertResourceReference;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelAlert;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.utils.Device.DeviceUtil;

import java.sql.SQLException;
import java.util.UUID;

import javax.inject.Inject;

public class RealTimeAlertsActivity extends CallevikActivity implements IRealTimeAlertsView {

    private static final String TAG = "RealTimeAlertsActivity";

    /**
     * Extra key shared by getDemoActivityIntent, which writes the UUID, and getIntentData, which
     * reads it back.
     */
    private static final String ALERT_ID = "ALERT_ID";

    @BindView(R.id.description_text_view)
    TextView descriptionTextView;

    @BindView(R.id.view_text_view)
    TextView viewTextView;

    @Inject
    RealTimeAlertsPresenter<IRealTimeAlertsView> mRealTimeAlertsPresenter;

    /**
     * Filled from the launching intent; null when the intent carries no ALERT_ID extra.
     */
    private UUID alertId;
    /**
     * Loaded once in getIntentData and read by setData and the click handler; stays null if the
     * query throws.
     */
    private ModelAlert modelAlert;
    /**
     * Kept so onDestroy can release it; stays null when no PowerManager was returned.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Set only when the keyguard was locked and then disabled here, so onDestroy re-enables only
     * what this activity turned off.
     */
    private KeyguardManager.KeyguardLock keyguardLock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind so the two text views can be found.
        setContentView(R.layout.activity_real_time_alerts);

        ButterKnife.bind(this);

        // Order matters: the alert must be loaded before setData reads its title, and binding must
        // come before setClickListener touches viewTextView.
        getIntentData();
        setData();
        setClickListener();

        launchActivityWhenScreenIsLocked();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        // Lets the activity component fill the @Inject fields, including the presenter.
        activityComponent.inject(this);
    }

    @Override
    protected void onDestroy() {
        // The wake lock was acquired with a timeout and may already have been let go by the time
        // the activity ends; isHeld keeps it from being released twice.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        super.onDestroy();
    }


    private void getIntentData() {

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // The cast works because getDemoActivityIntent stores the UUID, which is Serializable, as
        // the extra.
        setAlertId((UUID) intent.getSerializableExtra(ALERT_ID));

        try {
            setModelAlert(ORMQueries.getAlertById(getAlertId()));
        } catch (SQLException e) {
            // A failed query only prints the trace; modelAlert stays null and setData then shows
            // an empty description.
            e.printStackTrace();
        }

    }

    private void launchActivityWhenScreenIsLocked() {

        // Lets this window show over the lock screen, turn the display on and keep it on while
        // visible.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        PowerManager powerManager = (PowerManager) getApplicationContext()
                .getSystemService(POWER_SERVICE);

        if (powerManager != null) {

            // ACQUIRE_CAUSES_WAKEUP makes the full wake lock light the screen at once instead of
            // waiting for user activity.
            PowerManager.WakeLock wl = powerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "senpiperapp:mywakelocktag");

            // Timeout is 5 × 60 × 1000 = 300000 ms, so the lock drops by itself after five minutes
            // even if onDestroy is never reached.
            wl.acquire(5 * 60 * 1000L /*5 minutes*/);
            wakeLock = wl;
        }

        KeyguardManager keyguardManager = (KeyguardManager) getApplicationContext().getSystemService(KEYGUARD_SERVICE);

        // The keyguard is disabled only when it is actually locked; otherwise keyguardLock stays
        // null and onDestroy leaves the keyguard alone.
        if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {

            KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock(TAG);
            keyguardLock.disableKeyguard();
            this.keyguardLock = keyguardLock;
        }
    }

    private void setClickListener() {

        viewTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // Turns the alert's stored resource reference into an AlertResourceReference
                    // through the shared Jackson mapper; which ids get used depends on the event
                    // type.
                    AlertResourceReference resourceReference = ApplicationFile.getInstance().getObjectMapper().
                            convertValue(getModelAlert().getResourceReference(), AlertResourceReference.class);

                    // Any other event type navigates nowhere but still reaches finish().
                    switch (modelAlert.getAlertEventType()) {

                        case "FORM_SUBMITTED":

                            // Opens the submitted answer read-only, located by the group, form and
                            // answer ids from the reference.
                            SubmitFormActivity.navigateTo(new SubmitFormActivity.IntentBuilder(SubmitFormActivity.FormOpenMode.READING_ANSWER,
                                    RealTimeAlertsActivity.this, resourceReference.getGroupId(), resourceReference.getFormId())
                                    .setAnswerId(resourceReference.getAnswerId()));

                            break;

                        case "APP_UPDATE":

                            DeviceUtil.openPlayStore(RealTimeAlertsActivity.this);
                            break;
                    }

                    finish();

                } catch (Exception e) {
                    // Any failure, such as a null alert or event type, is printed and skips
                    // finish(), so the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }

    private void setData() {

        // Uses the "title" entry of the alert content only when the alert, its content and that
        // entry all exist. For example, a title of "Form sent" shows that text, while a missing
        // alert or title shows an empty string.
        String richText = (getModelAlert() != null && getModelAlert().getcontent() != null && getModelAlert().getcontent().get("title") != null) ?
                getModelAlert().getcontent().get("title").toString() : "";

        descriptionTextView.setText(richText);
    }

    public UUID getAlertId() {
        return alertId;
    }

    public void setAlertId(UUID alertId) {
        this.alertId = alertId;
    }

    public ModelAlert getModelAlert() {
        return modelAlert;
    }

    public void setModelAlert(ModelAlert modelAlert) {
        this.modelAlert = modelAlert;
    }

    /**
     * Builds the intent that opens this screen for one alert; this is where the ALERT_ID extra
     * read by getIntentData is written.
     */
    public static Intent getDemoActivityIntent(Context context, UUID alertId) {

        Intent intent = new Intent(context, RealTimeAlertsActivity.class);
        intent.putExtra(ALERT_ID, alertId);
        return intent;
    }

}
