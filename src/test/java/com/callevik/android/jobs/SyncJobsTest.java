package com.callevik.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.callevik.android.AccountStatementActivity;
import com.callevik.android.ActivityTrackerInfo;
import com.callevik.android.Fragments.MapFragment;
import com.callevik.android.R;
import com.callevik.android.AllKhataAccountHistoryActivity;
import com.callevik.android.TrackerManager.TrackerService;
import com.callevik.android.TrackerManager.TrackerUtilities;
import com.callevik.android.types.WeekDays;
import com.callevik.android.AppDriver;
import com.callevik.android.Jobs.ChatStatusJob;
import com.callevik.android.PayActivity;
import com.birbit.android.jobqueue.Params;
import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.AssigneeList;
import com.callevik.android.Jackson.FormQueryResult;
import com.callevik.android.dto.ModelTask;
import com.callevik.android.models.*;
import com.callevik.android.ui.feedPost.ModelLike;
import com.j256.ormlite.table.DatabaseTable;
import com.callevik.android.services.SPGCMListenerService;
import com.callevik.android.utils.code.It;
import com.callevik.standin.AreaState;
import com.callevik.standin.FcmStandIn;
import com.callevik.standin.State;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;

/** J29-J31, J35: trackers, Khata, alerts and staying in sync, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class SyncJobsTest {

    static {
        // Retrofit picks its Android platform (callbacks on the main thread) by this property, which a device has.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private final ObjectMapper mapper = new ObjectMapper();
    private final Application context = RuntimeEnvironment.getApplication();
    private AppDriver app;

    @After
    public void tearDown() {
        if (app != null) app.stop();
    }

    /** Signs a new user up through Login -> Sign up -> RegisterActivity; the app ends signed in. */
    private AppDriver signUp(String name, String phone) throws Exception {
        // A device always has an ANDROID_ID (the app derives its device id from it); Robolectric has none.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The HTTP inspector library's provider comes from its aar manifest, which is not merged here.
        Robolectric.setupContentProvider(ChuckContentProvider.class, context.getPackageName() + ".chuck.provider");
        app = new AppDriver().start();
        app.click("Sign up");
        app.type("edit_text_name", name).type("edit_text_email", name.toLowerCase() + "@example.com").typeIn("phoneInputLayout", phone);
        app.click("continue_registration");
        app.type("edit_text_otp", app.server.lastOtp("+91" + phone)).type("edit_text_password", "secret123").type("confirmPasswordEditText", "secret123");
        app.click("button_continue_otp");
        app.waitIdle(1500);
        assertTrue(ApplicationFile.getInstance().getPreferences().getLoggedInUserToken().length() > 0);
        return app;
    }

    private String me() {
        return ApplicationFile.getInstance().getPreferences().getLoggedInUserIdString();
    }

    /** The phone restarts (BootReceiver arms the alarms); then the 10-minute "ServiceSync" alarm fires (ReceiverSyncWithServer -> SyncDataJob). */
    private void fireSyncAlarm() throws Exception {
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.waitIdle(200);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if ("ServiceSync".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) alarm.operation.send();
        }
        app.waitIdle(2500);
    }

    private List<ModelChat> chats(UUID groupId) throws Exception {
        return ORMQueries.getChatDao().queryBuilder().where().eq("groupId", groupId).query();
    }

    @Test
    public void stayInSyncPullAndPush() throws Exception {
        signUp("Asha", "9876543210");
        String[] bala = app.member("Bala", "+919812345678", "secret123");
        // Bala creates a group with Asha in it while Asha's app has no push token: only the pull brings it.
        UUID groupId = groupWithAsha(bala);
        assertNotNull("group pulled", ORMQueries.getGroupById(groupId));
        assertTrue(ORMQueries.getModelNotificationDao().queryForAll().stream().allMatch(ModelNotification::isProcessed));
        // Push: Asha's device token (what FCM would hand the app) is registered; Bala writes in the group.
        String deviceToken = deviceToken();
        app.api("POST", "/api/core/chat/group", bala[1], State.map("groupId", groupId.toString(), "text", "Reached the site", "type", "TEXT", "hash", "h1"));
        List<Map<String, String>> pushes = app.server.takePushes(deviceToken);
        assertEquals(1, pushes.size());
        SPGCMListenerService service = Robolectric.setupService(SPGCMListenerService.class);
        FcmStandIn.deliver(service, pushes.get(0));
        app.waitIdle(1000);
        assertEquals(1, chats(groupId).size());
        assertEquals("Reached the site", chats(groupId).get(0).getText());
        // The same notification again (push repeated, then the pull): de-duplicated by notificationId.
        FcmStandIn.deliver(service, pushes.get(0));
        fireSyncAlarm();
        assertEquals(1, chats(groupId).size());
        // Asha's app reports the chat SEEN (ChatStatusJob, off the main thread): the status-0 reply is a success, not an error.
        UUID chatId = chats(groupId).get(0).getChatId();
        Executors.newSingleThreadExecutor().submit(() -> {
            try {
                new ChatStatusJob(new Params(1), chatId, groupId, "SEEN").onRun();
            } catch (Throwable t) {
                throw new AssertionError(t);
            }
            return null;
        }).get();
        assertTrue(String.valueOf(app.<Object>api("GET", "/api/core/entityDeliveryStatus/" + chatId, bala[1], null)).contains("status=SEEN"));
    }

    /** Bala makes a group with Asha in it; Asha's app learns of it by the pull. */
    private UUID groupWithAsha(String[] bala) throws Exception {
        Map<String, Object> group = app.api("POST", "/api/core/group", bala[1], State.map("name", "Field team", "membersToBeAdded", Arrays.asList(me())));
        fireSyncAlarm();
        return UUID.fromString((String) group.get("groupId"));
    }

    /** Registers the device token FCM would hand Asha's app. */
    private String deviceToken() throws Exception {
        app.api("POST", "/api/core/notifications/tokens", ApplicationFile.getInstance().getPreferences().getLoggedInUserToken(),
                State.map("token", "fcm-asha-1", "deviceType", "ANDROID", "deviceId", "d1"));
        return "fcm-asha-1";
    }

    private static Map<String, String> message(String... keysAndValues) {
        Map<String, String> data = new java.util.LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        return data;
    }

    @Test
    public void pushDispatchRules() throws Exception {
        signUp("Asha", "9876543210");
        String[] bala = app.member("Bala", "+919812345678", "secret123");
        UUID groupId = groupWithAsha(bala);
        String token = deviceToken();
        SPGCMListenerService service = Robolectric.setupService(SPGCMListenerService.class);
        // Too large for an FCM message: the push says partialPayload and the app pulls the whole notification.
        String longText = new String(new char[4000]).replace('\0', 'x');
        app.api("POST", "/api/core/chat/group", bala[1], State.map("groupId", groupId.toString(), "text", longText, "type", "TEXT", "hash", "h2"));
        Map<String, String> partial = app.server.takePushes(token).get(0);
        assertEquals("true", partial.get("partialPayload"));
        FcmStandIn.deliver(service, partial);
        app.waitIdle(2500);
        assertEquals(longText, chats(groupId).get(0).getText());
        // Bala leaves the group: Asha's app drops him and tells her.
        assertNotNull(ORMQueries.getGroupMemberById(groupId, UUID.fromString(bala[0])));
        app.api("DELETE", "/api/core/group/member/" + groupId, bala[1], null);
        FcmStandIn.deliver(service, app.server.takePushes(token).get(0));
        assertNull(ORMQueries.getGroupMemberById(groupId, UUID.fromString(bala[0])));
        assertTrue(shadowOf((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
                .stream().anyMatch(n -> String.valueOf(n.extras.get(android.app.Notification.EXTRA_TEXT)).contains("left from Field team")));
        // A type this version does not know is stored and marked processed, nothing else.
        String unknownId = app.server.state.timeUuid().toString();
        FcmStandIn.deliver(service, message("notificationId", unknownId, "type", "SOMETHING_NEW", "data", "{}"));
        assertTrue(ORMQueries.getModelNotificationById(UUID.fromString(unknownId)).isProcessed());
        // FORCED_LOGOUT signs the user out; pushes after that are dropped.
        FcmStandIn.deliver(service, message("notificationId", app.server.state.timeUuid().toString(), "type", "FORCED_LOGOUT", "data", "{}"));
        app.waitIdle(500);
        assertTrue(It.isEmpty(ApplicationFile.getInstance().getPreferences().getLoggedInUserToken()));
        String lateId = app.server.state.timeUuid().toString();
        FcmStandIn.deliver(service, message("notificationId", lateId, "type", "SOMETHING_NEW", "data", "{}"));
        assertNull(ORMQueries.getModelNotificationById(UUID.fromString(lateId)));
    }

    /** Bala makes a form in the group, answers it and assigns the answer to Asha: the server alerts Asha (ALERT_RECEIVED). */
    private void assignAnswerToAsha(String[] bala, UUID groupId, String formId, String site) throws Exception {
        Map<String, Object> answer = app.api("POST", "/api/core/forms/answers", bala[1], State.map("groupId", groupId.toString(), "formId", formId,
                "answer", State.map("site", site), "hash", UUID.randomUUID().toString()));
        String answerId = String.valueOf(answer.containsKey("answerId") ? answer.get("answerId") : ((Map<?, ?>) answer.get("formAnswer")).get("answerId"));
        app.api("POST", "/api/core/workflows/assignees/none/" + groupId + "/" + formId + "/" + answerId, bala[1],
                State.map("assignees", Arrays.asList(State.map("assignee", me()))));
    }

    @Test
    public void alertsInbox() throws Exception {
        signUp("Asha", "9876543210");
        String[] bala = app.member("Bala", "+919812345678", "secret123");
        UUID groupId = groupWithAsha(bala);
        Map<String, Object> form = app.api("POST", "/api/core/form", bala[1], State.map("groupId", groupId.toString(), "name", "Site visit",
                "schema", State.map("type", "object", "properties", State.map("site", State.map("type", "string", "title", "Site")))));
        String formId = (String) form.get("formId");
        assignAnswerToAsha(bala, groupId, formId, "North yard");
        assignAnswerToAsha(bala, groupId, formId, "South gate");
        fireSyncAlarm();
        app.click("Alerts");
        assertEquals(2, ORMQueries.getAlertDao().queryForAll().size());
        String screen = app.screen();
        assertEquals(2, screen.split("\"Site visit assigned to you\"", -1).length - 1);
        app.click("Mark alert as read");
        app.waitIdle(1000);
        List<Map<String, Object>> alerts = app.api("GET", "/api/core/alerts", ApplicationFile.getInstance().getPreferences().getLoggedInUserToken(), null);
        // The newest alert is at the top of the inbox and first in the server's list.
        assertEquals(Arrays.asList("READ", "UNREAD"), Arrays.asList(alerts.get(0).get("status"), alerts.get(1).get("status")));
        assertEquals(1, app.screen().split("Mark alert as read", -1).length - 1);
        // "View" opens the alert's form answer.
        app.click("View");
        assertEquals("SubmitFormActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void khataLedger() throws Exception {
        signUp("Asha", "9876543210");
        String[] bala = app.member("Bala", "+919812345678", "secret123");
        UUID groupId = groupWithAsha(bala);
        AreaState.of(app.server.state).addModule(groupId.toString(), "PAYMENT");
        app.api("POST", "/api/core/group/superadmin/" + groupId + "/" + me(), bala[1], State.map());
        fireSyncAlarm();
        // Home -> menu -> Pay: the SUPERADMIN picks Bala, gives remarks and pays; the stand-in answers cash on delivery
        // unpaid, so the test confirms it with the call a paid answer makes, which adds the ledger entry.
        openPayFromHome("Field team");
        Spinner members = (Spinner) app.find("groupMember");
        members.setSelection(1);
        assertEquals("Bala", members.getSelectedItem().toString());
        app.type("edAmountForm", "100").type("remarksEditText", "advance");
        app.click("payNow");
        ((PayActivity) app.current()).alterLedger();
        app.waitIdle(1000);
        assertEquals("Entry submitted successfully", app.toast());
        // Chat drawer -> "Khata" (shown with the PAYMENT module; a SUPERADMIN gets every member's account).
        app.startActivity(new Intent(context, AllKhataAccountHistoryActivity.class).putExtra("groupId", groupId.toString()));
        ListView accounts = (ListView) app.find("khataHistoryRecyclerView");
        accounts.performItemClick(accounts.getChildAt(0), 0, 0);
        app.waitIdle(1500);
        assertEquals("100.0", ((TextView) app.find("totalAmount")).getText().toString());
        app.click("activity_ledger_btn_add");
        app.type("alter_ledger_et_amount", "500").type("edRemarks", "wages");
        app.click("alter_ledger_btn_submit");
        app.click("activity_ledger_btn_deduct");
        app.type("alter_ledger_et_amount", "200").type("edRemarks", "fuel");
        app.click("alter_ledger_btn_submit");
        app.waitIdle(1500);
        // The total is the server's sum of Bala's entries: 100 + 500 - 200.
        assertEquals("400.0", ((TextView) app.find("totalAmount")).getText().toString());
        assertEquals(400.0, ((Number) app.api("GET", "/api/core/ledger/total/" + groupId + "/" + bala[0], bala[1], null)).doubleValue(), 0);
        assertTrue(app.screen().contains("\"fuel\""));
        // Payment history (chat drawer) of this group, then of a group with none: the first keeps its entry.
        String token = ApplicationFile.getInstance().getPreferences().getLoggedInUserToken();
        Map<String, Object> paid = app.api("POST", "/api/core/payment", token, State.map("groupId", groupId.toString(), "amount", 50));
        app.api("PUT", "/api/core/payment", token, State.map("pgTxnId", paid.get("pgTxnId"), "status", "CANCELLED"));
        Map<String, Object> depot = app.api("POST", "/api/core/group", bala[1], State.map("name", "Depot", "membersToBeAdded", Arrays.asList(me())));
        app.startActivity(new Intent(context, AccountStatementActivity.class).putExtra("bundleModelGroup", "{\"groupId\":\"" + groupId + "\"}"));
        AccountStatementActivity history = (AccountStatementActivity) app.current();
        app.startActivity(new Intent(context, AccountStatementActivity.class).putExtra("bundleModelGroup", "{\"groupId\":\"" + depot.get("groupId") + "\"}"));
        assertEquals(1, history.adapterAccountStatement.getItemCount());
    }

    @Test
    public void locationTracker() throws Exception {
        signUp("Asha", "9876543210");
        String[] bala = app.member("Bala", "+919812345678", "secret123");
        UUID groupId = groupWithAsha(bala);
        // Asha allows location and GPS is on (the device's side).
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The phone is on a mobile network.
        shadowOf(context.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true);
        shadowOf((android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Airtel");
        // The group's admin schedules a tracker for every day, all day, every 15 minutes, each point sent at once.
        String trackerId = AreaState.of(app.server.state).addTracker(groupId.toString(), "Delivery van route", "0000", "2359",
                Arrays.asList("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"), 15, 0, false);
        fireSyncAlarm();
        ModelTracker tracker = ORMQueries.getTrackerWithDetails(groupId, UUID.fromString(trackerId));
        assertNotNull(tracker);
        // Asha comes back to the app: with a tracker stored, the home screen starts location updates.
        app.leaveAndReturn();
        // Two alarm ticks 15 minutes apart, each after the phone has moved.
        for (double[] at : new double[][]{{12.9716, 77.5946}, {12.9816, 77.6046}}) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(15));
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(at[0]);
            location.setLongitude(at[1]);
            location.setAccuracy(5);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(location);
            app.waitIdle(200);
            fireTrackerAlarm();
        }
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> points = (List<Map<String, Object>>) app.api("GET", "/api/core/tracker/data/" + groupId + "/" + trackerId + "/" + me() + "/" + today, bala[1], null);
        assertEquals(2, points.size());
        assertEquals(12.9816, ((Number) points.get(1).get("latitude")).doubleValue(), 1e-6);
        // The mobile network's type and operator are kept with each point.
        assertTrue(String.valueOf(points.get(1).get("network")).endsWith(" - Airtel"));
        // A second tracker (weekend mornings, every 30 minutes) and an on-demand one reach the app by the sync alarm.
        AreaState.of(app.server.state).addTracker(groupId.toString(), "Weekend audit", "0900", "1300", Arrays.asList("Saturday", "Sunday"), 30, 0, false);
        AreaState.of(app.server.state).addTracker(groupId.toString(), "Spot check", "0000", "2359", Arrays.asList(), 10, 0, true);
        fireSyncAlarm();
        // Home -> the group -> chat drawer -> each tracker: ActivityTrackerInfo shows the tapped one.
        app.click("Field team");
        trackerFromDrawer("Weekend audit");
        assertEquals("Weekend audit", ((ActivityTrackerInfo) app.current()).getSupportActionBar().getTitle());
        assertEquals("Location tracked every 30 minutes", ((TextView) app.find("dataCollectedFrequencyBtn")).getText().toString());
        assertEquals("09:00 AM - 01:00 PM", ((TextView) app.find("startTimeTextView")).getText() + " " + ((TextView) app.find("startTimeAMPM")).getText()
                + " - " + ((TextView) app.find("endTimeTextView")).getText() + " " + ((TextView) app.find("endTimeAMPM")).getText());
        assertFalse(app.current().findViewById(R.id.tracker_txt_on_demand).isShown());
        // Each day's circle in the week row is described by the day the code paints there (WeekDays order, Monday first).
        ViewGroup week = app.current().findViewById(R.id.weeksLayout);
        for (WeekDays day : WeekDays.values()) assertEquals(day.name(), week.getChildAt(day.getWeekDayInt() - 1).getContentDescription().toString());
        app.back();
        // The on-demand tracker shows "On demand" and, once laid out (app.screen() lays out at 480x800), its frequency text below it.
        trackerFromDrawer("Spot check");
        app.screen();
        View onDemand = app.find("tracker_txt_on_demand"), frequency = app.find("dataCollectedFrequencyBtn");
        assertEquals("On demand", ((TextView) onDemand).getText().toString());
        assertEquals("Location tracked every 10 minutes", ((TextView) frequency).getText().toString());
        assertTrue(frequency.getTop() >= onDemand.getBottom() && frequency.getParent() == onDemand.getParent());
        app.back();
        trackerFromDrawer("Delivery van route");
        assertEquals("Location tracked every 15 minutes", ((TextView) app.find("dataCollectedFrequencyBtn")).getText().toString());
        // Date -> the picker -> today: that day's points open in the route view (Google's map itself is not drawn here).
        app.click("datePickerLayout");
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitIdle(1500);
        List<TrackerData> route = ((MapFragment) ((ActivityTrackerInfo) app.current()).getSupportFragmentManager().findFragmentById(R.id.trackerLayout)).getAllTrackerDatas();
        assertEquals(2, route.size());
        assertEquals(12.9816, route.get(1).getLatitude(), 1e-6);
    }

    /** Chat screen -> the drawer (toolbar overflow) -> the tracker's row. */
    private void trackerFromDrawer(String name) throws Exception {
        ((Toolbar) app.current().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_overflow, 0);
        app.waitIdle(300);
        ListView list = app.current().findViewById(R.id.sliding_menu_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.textViewGroupName)).getText())) list.performItemClick(row, list.getPositionForView(row), 0);
        }
        app.waitIdle(1000);
    }

    /** Runs the TrackerService intent the tracker's repeating alarm holds. */
    private void fireTrackerAlarm() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(TrackerService.class.getName())) {
                Robolectric.buildIntentService(TrackerService.class, intent).create().handleIntent();
            }
        }
        app.waitIdle(1500);
    }

    @Test
    public void paymentRules() throws Exception {
        signUp("Asha", "9876543210");
        String[] bala = app.member("Bala", "+919812345678", "secret123");
        UUID groupId = groupWithAsha(bala);
        AreaState.of(app.server.state).addModule(groupId.toString(), "PAYMENT");
        fireSyncAlarm();
        // Home -> menu -> Pay (cash on delivery) to the group as a member: an empty amount is refused before anything is sent.
        openPayFromHome("Field team");
        app.click("payNow");
        assertEquals("Please enter amount", app.toast());
        // The stand-in gateway never confirms a payment: it is recorded unpaid and the screen stays open.
        app.type("edAmountForm", "250");
        app.click("payNow");
        app.waitIdle(1000);
        assertEquals("PayActivity", app.current().getClass().getSimpleName());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> history = (List<Map<String, Object>>) app.api("GET", "/api/core/payment/all/" + groupId + "/" + (System.currentTimeMillis() + 60000), ApplicationFile.getInstance().getPreferences().getLoggedInUserToken(), null);
        assertEquals(1, history.size());
        assertEquals("INITIALIZED", history.get(0).get("status"));
        assertEquals(250.0, ((Number) history.get(0).get("amount")).doubleValue(), 0);
    }

    /** Home -> menu -> Pay, then the group to pay to. */
    private void openPayFromHome(String group) throws Exception {
        app.menu("menu_pay");
        ListView groups = (ListView) app.find("simpleListView");
        android.view.View row = app.find(group);
        groups.performItemClick(row, groups.getPositionForView(row), 0);
        app.waitIdle(1000);
    }

    private static ModelTracker window(int fromMinutesAgo, int untilMinutesAhead, String state) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        int minute = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);
        ModelTracker tracker = new ModelTracker();
        tracker.setStarttime(String.format("%02d%02d", ((minute - fromMinutesAgo + 1440) % 1440) / 60, ((minute - fromMinutesAgo + 1440) % 1440) % 60));
        tracker.setEndtime(String.format("%02d%02d", ((minute + untilMinutesAhead + 1440) % 1440) / 60, ((minute + untilMinutesAhead + 1440) % 1440) % 60));
        tracker.setTrackerState(state);
        return tracker;
    }

    @Test
    public void trackerWindowRules() {
        // Inside a window around now (crossing midnight or not), ON trackers are active.
        assertTrue(TrackerUtilities.isTrackerActive(window(60, 60, "ON")));
        assertTrue(TrackerUtilities.currentTimeLiesBetween(window(23 * 60, 30, "ON")));
        // OFF trackers are never active; windows that have ended or not begun do not hold now.
        assertFalse(TrackerUtilities.isTrackerActive(window(60, 60, "OFF")));
        assertFalse(TrackerUtilities.currentTimeLiesBetween(window(-60, 120, "ON")));
        assertFalse(TrackerUtilities.currentTimeLiesBetween(window(120, -60, "ON")));
        // Equal start and end never match.
        assertFalse(TrackerUtilities.currentTimeLiesBetween(window(0, 0, "ON")));
        // A tracker kept on tomorrow only, 09:00 to 10:00, gets its alarm at tomorrow's 09:00.
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_YEAR, 1);
        ModelTracker next = window(0, 0, "ON");
        next.setTrackerId(UUID.randomUUID());
        next.setStarttime("0900");
        next.setEndtime("1000");
        next.setFrequency(15);
        next.setDayofweek(new java.util.ArrayList<>(Arrays.asList(new java.text.SimpleDateFormat("EEEE", java.util.Locale.ENGLISH).format(tomorrow.getTime()))));
        TrackerUtilities.scheduleAlarms(next);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 09:00", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(alarm.triggerAtTime)));
    }

    private static Map<String, Set<String>> schema(SQLiteDatabase db) {
        Map<String, Set<String>> tables = new TreeMap<>();
        try (Cursor t = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%' AND name != 'android_metadata'", null)) {
            while (t.moveToNext()) {
                Set<String> columns = new TreeSet<>();
                try (Cursor c = db.rawQuery("PRAGMA table_info(`" + t.getString(0) + "`)", null)) {
                    while (c.moveToNext()) columns.add(c.getString(c.getColumnIndexOrThrow("name")));
                }
                tables.put(t.getString(0), columns);
            }
        }
        return tables;
    }

    @Test
    public void databaseFreshInstallAndUpgrade() throws Exception {
        // Fresh install: a table for every entity.
        context.deleteDatabase("CalleVik_JAVA.db");
        SPOrmliteHelper fresh = new SPOrmliteHelper(context);
        Map<String, Set<String>> installed = schema(fresh.getWritableDatabase());
        for (Class<?> entity : Arrays.asList(ModelContact.class, ModelCompanyUserProfile.class, ModelUserProfile.class, ModelGroupMember.class,
                ModelGroup.class, ModelChat.class, ModelNotification.class, ModelComment.class, FormSearchQuery.class, ModelForm.class,
                ModelRemember.class, ModelFormAnswer.class, ModelTracker.class, TrackerData.class, TrackerCount.class, ModelMediaDirectory.class,
                ModelMedia.class, MasterDataPojo.class, FormQueryResult.class, NavigationNode.class, CustomDashboard.class, ReportData.class,
                AssigneeList.class, ModelAlert.class, SPNewsFeedModel.class, ModelLike.class, ModelTask.class, ThirdPartyDashboard.class)) {
            assertTrue(entity.getSimpleName(), installed.containsKey(entity.getAnnotation(DatabaseTable.class).tableName()));
        }
        // An install at version 57 (before the task table and the columns of 58-60) with a stored chat.
        SQLiteDatabase db = fresh.getWritableDatabase();
        db.execSQL("DROP TABLE task");
        for (String drop : new String[]{"form DROP COLUMN parentSchemaIdentifier", "form DROP COLUMN childSchemaIdentifiers",
                "formAnswers DROP COLUMN parentAnswerIdentifier", "formAnswers DROP COLUMN childAnswerIdentifiers",
                "chat DROP COLUMN isAssignedToMe", "chat DROP COLUMN workFlowStatus"}) {
            db.execSQL("ALTER TABLE " + drop);
        }
        db.execSQL("INSERT INTO chat (chatId, groupId, text) VALUES ('c1', 'g1', 'kept')");
        db.setVersion(57);
        fresh.close();
        // The app updates: onUpgrade(57 -> 60) gives the same schema as a fresh install and keeps the data.
        SPOrmliteHelper helper = new SPOrmliteHelper(context);
        SQLiteDatabase upgraded = helper.getWritableDatabase();
        assertEquals(SPOrmliteHelper.DATABASE_VERSION, upgraded.getVersion());
        assertEquals(installed, schema(upgraded));
        try (Cursor c = upgraded.rawQuery("SELECT text FROM chat WHERE chatId = 'c1'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("kept", c.getString(0));
        }
        // An install at version 43, before the posts table and the member role column: the upgrade adds the role.
        upgraded.execSQL("DROP TABLE feedsAndPost");
        upgraded.execSQL("ALTER TABLE CompanyUserProfile DROP COLUMN role");
        upgraded.setVersion(43);
        helper.close();
        assertTrue(schema(new SPOrmliteHelper(context).getWritableDatabase()).get("CompanyUserProfile").contains("role"));
    }
}
