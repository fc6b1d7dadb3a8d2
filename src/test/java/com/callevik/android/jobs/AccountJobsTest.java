/*
 * Walks the account jobs through the real screens with AppDriver and checks both what the screens
 * show and what the server's State holds. Each test gets a fresh driver, started in setUp and
 * stopped in tearDown, and most begin by signing up through register. register, signIn and prefs
 * are static and package-visible, so other job tests can reuse them. Because of the en-rIN
 * qualifier, typed ten-digit numbers are stored with +91, which is why every server lookup adds
 * that prefix.
 */
package com.callevik.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.callevik.android.AppDriver;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.types.AppIntents;
import com.callevik.android.types.Preferences;
import com.callevik.android.services.SPGCMListenerService;
import com.callevik.standin.FcmStandIn;
import com.callevik.standin.State;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device is in India (phone numbers are checked against the device region). Account jobs J01-J06, J32, J34 walked through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class AccountJobsTest {

    /**
     * Typed without a country code; the server's records carry it with +91.
     */
    static final String PHONE = "9876543210";
    /**
     * At least eight characters, so it passes the length check that signUpChecksAndWrongOtpRefused
     * exercises.
     */
    static final String PASSWORD = "secret123";

    /**
     * Replaced for every test by setUp.
     */
    AppDriver app;

    @Before
    public void setUp() throws Exception {
        // Returns once the launch screen has idled for the time start waits.
        app = new AppDriver().onDevice().start();
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys every activity still open and stops the servers, so the next
        // test starts with none.
        app.stop();
    }

    /** Signs up on the real screens: Login -> Sign up -> name, email, phone -> OTP + password -> home. */
    static void register(AppDriver app, String name, String email, String phone) throws Exception {
        app.click("text_view_sign_up");
        // typeIn is used for the phone because phoneInputLayout is a container whose first
        // EditText takes the number.
        app.type("edit_text_name", name).type("edit_text_email", email).typeIn("phoneInputLayout", phone);
        // The extra wait lets the sign-up request reach the server, so an OTP exists before
        // lastOtp reads it.
        app.click("continue_registration").waitIdle(1000);
        // OTPs are kept under the full number with +91, not under the digits as typed.
        app.type("edit_text_otp", app.server.lastOtp("+91" + phone));
        app.type("edit_text_password", PASSWORD).type("confirmPasswordEditText", PASSWORD);
        // Three seconds for account creation and the move to the home screen.
        app.click("button_continue_otp").waitIdle(3000);
    }

    @Test
    public void j01_openAppLandsOnHome() throws Exception {
        // With no stored token, the launcher activity shows the login screen.
        assertEquals("LoginActivity", screenName());
        register(app, "Asha Rao", "asha@example.com", PHONE);
        Application context = RuntimeEnvironment.getApplication();
        // Starting the launcher intent again after sign-up checks where a returning, signed-in
        // user lands.
        app.current().startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        app.waitIdle(2000);
        assertEquals("ActivityAssociatedUserAndGroupList", screenName());
        String screen = app.screen();
        assertTrue(screen, screen.contains("Welcome Asha Rao!"));
        for (String tab : new String[] {"Chats", "Contacts", "Alerts", "Home"}) {
            // Matched in the format AppDriver.dump writes: the resource entry name, then the
            // quoted text.
            assertTrue(tab, screen.contains("@id/bottom_navigation_item_title \"" + tab + "\""));
        }
        // click also matches by text; this taps the tab whose title is Contacts.
        app.click("Contacts");
        assertEquals("Contacts", ((TextView) app.find("conversationWithTxt")).getText().toString());
    }

    @Test
    public void j03_registerWithPhoneOtp() throws Exception {
        register(app, "Asha Rao", "asha@example.com", PHONE);
        // Read from server state rather than from the UI, so it proves the sign-up reached the
        // server.
        State.User user = app.server.state.userByPhone("+91" + PHONE);
        System.out.print(app.screen());
        assertNotNull(user);
        assertTrue(user.isRegistered());
        assertEquals("Asha Rao", user.name);
        Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());
        assertNotNull(prefs.getLoggedInUserToken());
        assertEquals("ActivityAssociatedUserAndGroupList", app.current().getClass().getSimpleName());
        // Runs inside this test because it needs a signed-in session to log out of.
        otpCountdownAfterResend();
    }

    /** A resent OTP restarts one countdown: ten seconds later it shows ten seconds less, not twenty. */
    private void otpCountdownAfterResend() throws Exception {
        // Logging out returns to the login screen, where the sign-up link is.
        app.menu("menu_logout");
        app.click("text_view_sign_up");
        app.type("edit_text_name", "Bala").type("edit_text_email", "bala@example.com").typeIn("phoneInputLayout", "9876500001");
        app.click("continue_registration").waitIdle(1000);
        app.click("otp_resend_button").waitIdle(1000);
        TextView remaining = (TextView) app.find("text_view_remaining_time");
        // The remaining time reads as minutes, a colon, then seconds, so splitting on a colon or a
        // space gives minutes at index 0 and seconds at index 1.
        String[] before = remaining.getText().toString().split("[: ]");
        // Moves the main looper's clock ten seconds at once, so timer ticks due in that span run
        // without real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        String[] after = remaining.getText().toString().split("[: ]");
        // For example, 2:00 before and 1:50 after give 120 − 110 = 10. If both the first and the
        // resent countdown kept running, this would come out near 20.
        int passed = Integer.parseInt(before[0]) * 60 + Integer.parseInt(before[1]) - Integer.parseInt(after[0]) * 60 - Integer.parseInt(after[1]);
        // One second either way allows for where the ticks fall.
        assertTrue(remaining.getText() + " after " + before[0] + ":" + before[1], passed >= 9 && passed <= 11);
    }

    /** Signs in on the login screen with phone and password. */
    static void signIn(AppDriver app, String phone, String password) throws Exception {
        // The login screen's phone container has its own id, different from the sign-up screen's.
        app.typeIn("view_phone_input_layout", phone).type("edit_text_password", password);
        // Three seconds for the sign-in request and any change of screen.
        app.click("button_login").waitIdle(3000);
    }

    @Test
    public void j02_signInWithPhoneAndPassword() throws Exception {
        register(app, "Asha Rao", "asha@example.com", PHONE);
        app.menu("menu_logout");
        assertEquals("LoginActivity", screenName());
        // After logout the token is either absent or empty; both count as signed out.
        assertTrue(prefs().getLoggedInUserToken() == null || prefs().getLoggedInUserToken().isEmpty());

        signIn(app, PHONE, "wrong-password");
        assertEquals("Incorrect phone number or password", app.toast());
        // A wrong password keeps the user on the login screen.
        assertEquals("LoginActivity", screenName());

        signIn(app, PHONE, PASSWORD);
        System.out.print(app.screen());
        assertEquals("ActivityAssociatedUserAndGroupList", screenName());
        String userId = app.server.state.userByPhone("+91" + PHONE).userId;
        // The server's token map must point the token the app stored to this user, so the app kept
        // the token from this sign-in.
        assertEquals(userId, app.server.state.tokens.get(prefs().getLoggedInUserToken()));
        assertEquals("Asha Rao", prefs().getLoggedInUserName());
    }

    @Test
    public void signUpChecksAndWrongOtpRefused() throws Exception {
        signIn(app, PHONE, PASSWORD);   // unknown number: the server's 1107 opens sign-up
        assertEquals("This account is not registered, please sign up", app.toast());
        assertEquals("RegisterActivity", screenName());

        // The toasts that follow show the form is checked in order: name, then email, then phone.
        app.click("continue_registration");
        assertEquals("Enter your name", app.toast());
        app.type("edit_text_name", "Asha Rao").type("edit_text_email", "asha-at-example").click("continue_registration");
        assertEquals("Wrong email", app.toast());
        app.type("edit_text_email", "asha@example.com").typeIn("phoneInputLayout", "12345").click("continue_registration");
        assertEquals("Wrong phone number", app.toast());
        // No user record exists while the form is still refused.
        assertTrue(app.server.state.users.isEmpty());

        // A valid number sends the OTP; it is read here before the password checks are tried.
        app.typeIn("phoneInputLayout", PHONE).click("continue_registration").waitIdle(1000);
        String otp = app.server.lastOtp("+91" + PHONE);
        app.type("edit_text_password", "short").type("confirmPasswordEditText", "short").click("button_continue_otp");
        assertEquals("Password should be at least 8 characters long", app.toast());
        app.type("edit_text_password", PASSWORD).type("confirmPasswordEditText", PASSWORD + "x").click("button_continue_otp");
        assertEquals("Password field does not match", app.toast());
        app.type("confirmPasswordEditText", PASSWORD).click("button_continue_otp");
        assertEquals("Please enter otp", app.toast());
        // Picks a code that differs from the real one: if the OTP is 000000 the test sends 111111,
        // and otherwise it sends 000000.
        app.type("edit_text_otp", otp.equals("000000") ? "111111" : "000000").click("button_continue_otp").waitIdle(1000);
        assertEquals("Invalid OTP", app.toast());
        // The record was made when the OTP was sent but stays unregistered until the right code
        // arrives.
        assertFalse(app.server.state.userByPhone("+91" + PHONE).isRegistered());
        assertEquals("RegisterActivity", screenName());

        app.type("edit_text_otp", otp).click("button_continue_otp").waitIdle(3000);
        assertTrue(app.server.state.userByPhone("+91" + PHONE).isRegistered());
        assertEquals("ActivityAssociatedUserAndGroupList", screenName());
    }

    @Test
    public void j04_resetForgottenPasswordWithOtp() throws Exception {
        register(app, "Asha Rao", "asha@example.com", PHONE);
        app.menu("menu_logout");
        app.click("text_view_forgotten_password");
        // These ids must match the forgotten-password layout exactly as written.
        app.typeIn("phone_Input_Layout", PHONE).click("genratOTP").waitIdle(1000);
        String otp = app.server.lastOtp("+91" + PHONE);
        assertNotNull(otp);
        // The same rule for a code that cannot match the real OTP.
        app.type("verificationCodeEd", otp.equals("000000") ? "111111" : "000000");
        app.type("edit_text_password", "newsecret99").type("confirmPasswordEditText", "newsecret99");
        app.click("continue_button").waitIdle(1000);
        assertEquals("Invalid OTP", app.toast());
        assertEquals("ForgetPasswordActivity", screenName());

        app.type("verificationCodeEd", otp).click("continue_button").waitIdle(3000);
        assertEquals("ActivityAssociatedUserAndGroupList", screenName());
        app.menu("menu_logout");
        signIn(app, PHONE, PASSWORD);
        // After the reset, the old password is refused and only the new one signs in.
        assertEquals("Incorrect phone number or password", app.toast());
        signIn(app, PHONE, "newsecret99");
        assertEquals("ActivityAssociatedUserAndGroupList", screenName());
    }

    /** The "Enter company" link is shown only when APPLICATION_ID is com.callevik.android[.staging]; this build's is
     *  com.example.app, so the test starts the screen with the link's own intent (AppIntents.openEnterCompanyScreen). */
    @Test
    public void j05_pointAppAtCompanyServer() throws Exception {
        // addCompany returns the id that keys state.companies.
        String acme = app.server.addCompany("Acme Logistics", "acme", "nonldap", "APPROVED");
        // Gives the company a logo address on the same server the app talks to.
        app.server.state.companies.get(acme).put("squareLogo", app.server.baseUrl() + "/acme.png");
        AppIntents.openEnterCompanyScreen(app.current());
        // An empty name is checked first.
        app.waitIdle(500).click("button_continue");
        assertEquals("Please enter company name to proceed", ((TextView) app.find("incorrect_company_name")).getText().toString());
        app.type("edit_text_company_name", "nosuchco").click("button_continue");
        assertEquals("Invalid domain name. Please enter the correct domain name and retry.",
                ((TextView) app.find("incorrect_company_name")).getText().toString());
        assertEquals("EnterCompanyActivity", screenName());

        // The test expects upper-case input to find the lower-case domain.
        app.type("edit_text_company_name", "ACME").click("button_continue");
        assertEquals("LoginActivity", screenName());
        // Choosing a company repoints the app's base URL at that company's server, here the same
        // one.
        assertEquals(app.server.baseUrl(), prefs().getBaseUrlPref());
        assertEquals("Acme Logistics", prefs().getCompanyName());
        assertTrue(prefs().isFromEnterCompany());
        app.click("text_view_sign_up");
        assertEquals("Welcome to Acme Logistics", ((TextView) app.current().findViewById(R.id.text_view_progress_title)).getText().toString());
        // The back press is answered with the dialog's Yes button, so register can start again
        // from the login screen.
        app.back().click("Yes");
        register(app, "Ravi Kumar", "ravi@acme.example", PHONE);
        assertEquals("ActivityAssociatedUserAndGroupList", screenName());
    }

    /** Logout is in j02. The DB upgrade's flags are set as SPOrmliteHelper.onUpgrade sets them from version 54. */
    @Test
    public void j06_migrationAndForcedUpdate() throws Exception {
        register(app, "Asha Rao", "asha@example.com", PHONE);
        // A chat and a form answer that share one id, with $task_status COMPLETED, are the data
        // the upgrade reads. The later assertion expects that status copied onto the chat.
        ModelChat chat = new ModelChat();
        chat.setChatId(UUID.randomUUID());
        chat.setGroupId(UUID.randomUUID());
        ORMQueries.upsertModelChat(chat);
        ModelFormAnswer answer = new ModelFormAnswer();
        answer.setAnswerId(chat.getChatId());
        LinkedHashMap<String, Object> fields = new LinkedHashMap<>();
        fields.put("$task_status", "COMPLETED");
        answer.setAnswer(fields);
        ORMQueries.upsertModelFormAnswer(answer);
        // The version and migrated flags as the upgrade from version 54 leaves them.
        prefs().setDbOldVersion(54);
        prefs().setMigrated(true);

        // Opening the home screen runs the pending migration, which must clear the migrated flag.
        new AppIntents().openAssociatedUserAndGroupListScreen(app.current());
        app.waitIdle(2000);
        assertEquals("COMPLETED", ORMQueries.getChatWithId(chat.getChatId()).getTaskStatus());
        assertFalse(prefs().isMigrated());
        assertEquals("ActivityAssociatedUserAndGroupList", screenName());
        assertNotNull(app.find("navigationView"));

        app.menu("menu_logout");
        // The server now demands a newer app version than this build, so the next sign-in must end
        // on ForceUpdateActivity with no token stored.
        app.server.requireAppVersion("99.0");
        signIn(app, PHONE, PASSWORD);
        assertEquals("ForceUpdateActivity", screenName());
        assertTrue(prefs().getLoggedInUserToken() == null || prefs().getLoggedInUserToken().isEmpty());
        app.click("Update");   // opens market://details?id=... (outside the app) and closes the screen
        assertFalse("ForceUpdateActivity".equals(screenName()));
    }

    @Test
    public void j32_profileAndCompanyProfile() throws Exception {
        register(app, "Asha Rao", "asha@example.com", PHONE);
        // One approved company and one only invited; picking the invited one must be refused.
        String companyId = app.server.addCompany("Acme Logistics", "acme", "nonldap", "APPROVED");
        app.server.addCompany("Acme Pending", "acmep", "nonldap", "SENT_INVITE");
        app.menu("menu_profile");
        System.out.print(app.screen());
        // typeIn finds the edit dialog's field by the name it currently shows and types the new
        // name into its first field.
        app.click("editUserName").typeIn("Asha Rao", "Asha R. Rao").click("OK").waitIdle(1000);
        assertEquals("Asha R. Rao", app.server.state.userByPhone("+91" + PHONE).name);
        assertEquals("Asha R. Rao", prefs().getLoggedInUserName());
        // Renaming must keep the same mapping from token to user.
        assertEquals(app.server.state.userByPhone("+91" + PHONE).userId, app.server.state.tokens.get(prefs().getLoggedInUserToken()));

        app.click("rl_add_company_profile");
        pickCompany("Acme Pending");
        assertEquals("Get this company approved by the Callevik admin", app.toast());
        pickCompany("Acme Logistics");
        app.type("editTextDesignation", "Dispatcher").click("buttonAdd");
        assertEquals("Company email id is required", app.toast());
        app.type("editTextCompanyEmailId", "asha@acme.example").click("buttonAdd").waitIdle(1000);
        // The new profile shows SENT_INVITE until the server approves it.
        assertEquals("SENT_INVITE", ((TextView) app.find("statusTextView")).getText().toString());
        assertEquals("Dispatcher", app.server.state.profile(companyId, userId()).get("designation"));

        // The approval happens only on the server; the app learns of it solely from the push that
        // deliverPush hands over.
        app.server.approveProfile(companyId, userId());
        deliverPush("PROFILE_APPROVED");
        assertEquals("APPROVED", ((TextView) app.find("statusTextView")).getText().toString());
    }

    /**
     * Looks the user up by the prefixed number on every call.
     */
    String userId() {
        return app.server.state.userByPhone("+91" + PHONE).userId;
    }

    /**
     * Hands the user's latest notification of this type to the app's FCM service as Firebase would. Robolectric
     * has no Play services, so the app gets no FCM token and the stand-in has no device to queue the message for.
     */
    void deliverPush(String type) throws Exception {
        Map<String, String> message = new HashMap<>();
        // Locks the state object so the notification list is not read while other code holding the
        // same lock changes it.
        synchronized (app.server.state) {
            for (Map<String, Object> n : app.server.state.notifications.get(userId())) {
                // The loop keeps overwriting, so the last matching notification in the list wins;
                // if none match, the message stays empty.
                if (type.equals(n.get("type"))) {
                    message.put("notificationId", (String) n.get("notificationId"));
                    message.put("type", type);
                    message.put("data", (String) n.get("data"));
                }
            }
        }
        // Creates the app's FCM service with Robolectric and hands it the data map.
        FcmStandIn.deliver(Robolectric.setupService(SPGCMListenerService.class), message);
        app.waitIdle(1500);
    }

    /** Types into the company search and taps the suggestion with this name, as ActivitySelectCompany's list offers it. */
    private void pickCompany(String name) throws Exception {
        AutoCompleteTextView box = (AutoCompleteTextView) app.find("autoCompleteTextViewEnterCompany");
        // Passing false stops the box from filtering on its own, so filtering runs once, from the
        // next line, with a String.
        box.setText(name.substring(0, 4), false);
        // Android's Filter.filter passes constraint.toString() to performFiltering; Robolectric's passes the Editable.
        ((Filterable) box.getAdapter()).getFilter().filter(name.substring(0, 4));
        app.waitIdle(1000);
        // The rows are read after filtering has had time to run, and each is matched by the text
        // of its textViewItem.
        ListAdapter rows = box.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, null);
            if (name.equals(((TextView) row.findViewById(R.id.textViewItem)).getText().toString())) {
                // Calls the click listener directly with the matched row and position, as a tap on
                // that suggestion would; no parent view is passed.
                box.getOnItemClickListener().onItemClick(null, row, i, i);
                app.waitIdle(1000);
                return;
            }
        }
        throw new AssertionError("no suggestion " + name);
    }

    @Test
    public void j34_settingsAndAbout() throws Exception {
        register(app, "Asha Rao", "asha@example.com", PHONE);
        // Captured before toggling, so the checks hold whatever the defaults are.
        boolean wifi = prefs().getMediaAutoDownloadUsingWifi();
        boolean data = prefs().getMediaAutoDownloadUsingMobileData();
        boolean mute = prefs().isSoundMuteOfNotificationPref();
        app.menu("menu_settings");
        assertEquals("ActivitySettings", screenName());
        assertEquals(wifi, ((CheckBox) app.find("when_connected_to_wifi_checkBox")).isChecked());
        // Each click toggles one setting. The checks right after, made without leaving the screen,
        // require the change to be saved at once.
        app.click("when_connected_to_wifi_checkBox").click("when_using_mobile_data_checkBox").click("mute_notification_checkbox");
        assertEquals(!wifi, prefs().getMediaAutoDownloadUsingWifi());
        assertEquals(!data, prefs().getMediaAutoDownloadUsingMobileData());
        assertEquals(!mute, prefs().isSoundMuteOfNotificationPref());
        // Reopening the screen must show the saved state, not the layout's default.
        app.back().menu("menu_settings");
        assertEquals(!wifi, ((CheckBox) app.find("when_connected_to_wifi_checkBox")).isChecked());
        app.back();

        app.menu("menu_about").click("Privacy policy");
        assertEquals("AboutUsWebViewActivity", screenName());
        WebView page = (WebView) app.find("activity_about_us_web_view");
        // The page's address is read as the WebView was last asked to load it.
        assertEquals("https://portal.example/privacy", shadowOf(page).getLastLoadedUrl());
        app.back().click("Terms of use");
        assertEquals("https://portal.example/terms", shadowOf((WebView) app.find("activity_about_us_web_view")).getLastLoadedUrl());
    }

    /**
     * The simple class name of the top activity, which the assertions compare with activity names.
     */
    String screenName() {
        return app.current().getClass().getSimpleName();
    }

    /**
     * A new Preferences on each call reads whatever the app has stored at that moment.
     */
    static Preferences prefs() {
        return new Preferences(RuntimeEnvironment.getApplication());
    }
}
