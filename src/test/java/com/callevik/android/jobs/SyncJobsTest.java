package com.callevik.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.callevik.android.AppDriver;
import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelNotification;
import com.callevik.android.services.SPGCMListenerService;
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

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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

    /** Registers another member straight against the stand-in's HTTP API; returns {userId, token}. */
    private String[] member(String name, String phone) throws Exception {
        api("POST", "/api/core/user", null, State.map("name", name, "email", name.toLowerCase() + "@example.com", "phone", phone));
        Map<String, Object> done = api("POST", "/api/core/user/password", null,
                State.map("phone", phone, "password", "secret123", "otp", app.server.lastOtp(phone)));
        return new String[]{(String) ((Map<?, ?>) done.get("modelUser")).get("userId"), (String) done.get("token")};
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> api(String method, String path, String token, Object body) throws Exception {
        Request.Builder request = new Request.Builder().url(app.server.baseUrl() + path);
        request.method(method, body == null ? null : RequestBody.create(MediaType.parse("application/json"), mapper.writeValueAsBytes(body)));
        if (token != null) request.header("auth", token);
        String json = new OkHttpClient().newCall(request.build()).execute().body().string();
        Map<String, Object> envelope = mapper.readValue(json, Map.class);
        assertEquals(json, 0, ((Number) envelope.get("status")).intValue());
        return (Map<String, Object>) envelope.get("response");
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
        String[] bala = member("Bala", "+919812345678");
        // Bala creates a group with Asha in it while Asha's app has no push token: only the pull brings it.
        Map<String, Object> group = api("POST", "/api/core/group", bala[1], State.map("name", "Field team", "membersToBeAdded", Arrays.asList(me())));
        UUID groupId = UUID.fromString((String) group.get("groupId"));
        fireSyncAlarm();
        assertNotNull("group pulled", ORMQueries.getGroupById(groupId));
        assertTrue(ORMQueries.getModelNotificationDao().queryForAll().stream().allMatch(ModelNotification::isProcessed));

        // Push: Asha's device token (what FCM would hand the app) is registered; Bala writes in the group.
        String deviceToken = "fcm-asha-1";
        api("POST", "/api/core/notifications/tokens", ApplicationFile.getInstance().getPreferences().getLoggedInUserToken(),
                State.map("token", deviceToken, "deviceType", "ANDROID", "deviceId", "d1"));
        api("POST", "/api/core/chat/group", bala[1], State.map("groupId", groupId.toString(), "text", "Reached the site", "type", "TEXT", "hash", "h1"));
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
    }
}
