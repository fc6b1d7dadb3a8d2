package com.callevik.android.jobs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.callevik.android.AppDriver;
import com.callevik.android.R;
import com.callevik.android.services.SPGCMListenerService;
import com.callevik.android.types.AppIntents;
import com.callevik.android.types.Preferences;
import com.callevik.standin.FcmStandIn;
import com.callevik.standin.State;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the form and task job tests share: Asha signs up on the screens and joins her company group
 * "Field team" (with Bala) by its tag, against the server stand-in; forms and answers come by push.
 */
public abstract class FieldTeamSession {
    static final String PHONE = "+919876500001";
    static final String PASSWORD = "secret123";

    static {
        // The app runs on Android's VM, where Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    final ObjectMapper mapper = new ObjectMapper();
    AppDriver app;

    @Before
    public void setUp() throws Exception {
        // What a device has and the JVM lacks: an ANDROID_ID (the app's device id comes from it).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "4c9e2a7b1d3f5e60");
        // Gradle merges chuck's provider into the manifest; here the test registers it.
        Robolectric.setupContentProvider(ChuckContentProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".chuck.provider");
        app = new AppDriver().start();
    }

    @After
    public void tearDown() {
        app.stop();
        // The database helper is a static of the library; the next test's app gets a new one, as a fresh install would.
        OpenHelperManager.setHelper(null);
    }

    /** Signs up on the real screens: Login -> Sign up -> name, email, phone -> OTP + password -> home. */
    void signUp() throws Exception {
        app.click("text_view_sign_up");
        app.type("edit_text_name", "Asha Rao").type("edit_text_email", "asha@example.com");
        app.typeIn("phoneInputLayout", PHONE);
        app.click("continue_registration").waitIdle(1000);
        app.type("edit_text_otp", app.server.lastOtp(PHONE));
        app.type("edit_text_password", PASSWORD).type("confirmPasswordEditText", PASSWORD);
        app.click("button_continue_otp").waitIdle(3000);
    }

    /**
     * The signed-in user's company group "Field team" (made on the user's other device through the API, with
     * the given members), joined in the app by its tag: home -> Join group -> tag -> Continue -> Finish.
     */
    String joinGroup(String... memberIds) throws Exception {
        String token = new Preferences(RuntimeEnvironment.getApplication()).getLoggedInUserToken();
        companyId = app.server.addCompany("Acme Works", "acme", "nonldap", "APPROVED");
        Map<?, ?> group = (Map<?, ?>) app.api("POST", "/api/core/group", token, State.map("name", "Field team",
                "companyId", companyId, "type", "CLOSED", "membersToBeAdded", Arrays.asList(memberIds)));
        String groupId = (String) group.get("groupId");
        app.api("POST", "/api/core/tag", token, State.map("groupId", groupId, "tag", "fieldteam"));
        app.click("button_join_group");
        app.type("tag_et_tag_name", "fieldteam").click("tag_tv_continue").waitIdle(1000);
        app.click("tag_tv_continue");
        return groupId;
    }

    static final String DEVICE = "fcm-asha-1";
    String groupId;
    String[] bala;
    String companyId;

    /**
     * Asha signs up on the screens and joins her company group "Field team" (with Bala) by its tag; her
     * device token is registered as FCM would; the chat screen of the group opens.
     */
    void inGroup() throws Exception {
        bala = app.member("Bala", "+919876500002", "member123");
        signUp();
        groupId = joinGroup(bala[0]);
        app.api("POST", "/api/core/notifications/tokens", token(), State.map("token", DEVICE, "deviceType", "ANDROID", "deviceId", "d1"));
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
    }

    String token() {
        return new Preferences(RuntimeEnvironment.getApplication()).getLoggedInUserToken();
    }

    /** FCM hands the app the messages the server queued for its device. */
    void deliverPushes() throws Exception {
        SPGCMListenerService service = Robolectric.setupService(SPGCMListenerService.class);
        FcmStandIn.deliverAll(app.server, DEVICE, service);
        app.waitIdle(1000);
    }

    /** "Site visit" as the designer makes it, posted from Asha's other device; the push brings it to the app. */
    String siteVisitForm() throws Exception {
        Map<String, Object> schema = State.map("type", "object", "description", "form", "title", "Site visit",
                "order", Arrays.asList("Site name", "Workers"), "required", Arrays.asList("Site name"),
                "properties", State.map(
                        "Site name", State.map("type", "string", "description", "textfield", "title", "Site name"),
                        "Workers", State.map("type", "number", "description", "number", "title", "Workers")));
        Map<?, ?> form = (Map<?, ?>) app.api("POST", "/api/core/form", token(), State.map("groupId", groupId, "name", "Site visit", "schema", schema));
        deliverPushes();
        return (String) form.get("formId");
    }

    /** Waits (up to 5 s) until a view with this id or text shows, e.g. a dialog after background work. */
    View waitFor(String idOrText) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return app.find(idOrText);
            } catch (AssertionError e) {
                if (i == 50) throw e;
                app.waitIdle(100);
            }
        }
    }

    /** Taps the row with this text in the open option list (SpinnerFragment). */
    void pick(String text) throws Exception {
        ListView options = (ListView) waitFor("simpleListView");
        View row = app.find(text);
        options.performItemClick(row, options.getPositionForView(row), 0);
        app.waitIdle(500);
    }
    /** Lets ms of the clock pass as a display would: the delayed work runs and animation frames are drawn. */
    void frames(long ms) throws Exception {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            app.current().getWindow().getDecorView().draw(canvas);
        }
        app.waitIdle(100);
    }

    /** Asha and Bala join the company as approved employees (profiles from their devices, approved by the operator). */
    void employees() throws Exception {
        for (String[] user : new String[][]{{"asha", token()}, {"bala", bala[1]}}) {
            Map<?, ?> profile = (Map<?, ?>) app.api("POST", "/api/core/company/profile", user[1], State.map("companyId", companyId, "officialEmail", user[0] + "@acme.example"));
            app.server.approveProfile(companyId, (String) profile.get("userId"));
        }
    }

    /** Asha's answer to "Site visit" from her other device; the push brings it to the chat screen, which opens. */
    String siteVisitAnswer(String formId, String site) throws Exception {
        Map<?, ?> answer = (Map<?, ?>) app.api("POST", "/api/core/forms/answers", token(), State.map("groupId", groupId, "formId", formId,
                "answer", State.map("Site name", site, "Workers", 12)));
        deliverPushes();
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
        frames(500);
        return (String) ((Map<?, ?>) answer.get("formAnswer")).get("answerId");
    }

    /** The input of the form field with this title under root. */
    static EditText fieldIn(View root, String title) {
        if (root instanceof ViewGroup) {
            View label = root.findViewById(R.id.titleAsperField);
            if (root.getId() == R.id.constraint_layout_field_container && title.contentEquals(((TextView) label).getText())) {
                return root.findViewById(R.id.edit_text_edit_mode);
            }
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText e = fieldIn(((ViewGroup) root).getChildAt(i), title);
                if (e != null) return e;
            }
        }
        return null;
    }
}
