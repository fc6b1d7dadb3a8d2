package com.callevik.android.jobs;

import android.provider.Settings;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;

import com.callevik.android.ActivityChatScreen;
import com.callevik.android.AppDriver;
import com.callevik.android.R;
import androidx.recyclerview.widget.RecyclerView;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.callevik.android.database.ORMQueries;
import com.callevik.android.services.SPGCMListenerService;
import com.callevik.android.types.AppIntents;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.helper.FormsHelper;
import com.callevik.standin.FcmStandIn;
import com.callevik.android.types.Preferences;
import com.callevik.standin.State;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Form and task jobs J19-J23 walked through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FormJobsTest {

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
        firstEditText(app.find("phoneInputLayout")).setText(PHONE);
        app.click("continue_registration").waitIdle(1000);
        app.type("edit_text_otp", app.server.lastOtp(PHONE));
        app.type("edit_text_password", PASSWORD).type("confirmPasswordEditText", PASSWORD);
        app.click("button_continue_otp").waitIdle(3000);
    }

    /** Designer: opens the field drawer, taps the field kind's row, types the new field's title. */
    View addField(int kind, String title) throws Exception {
        app.click("navigationbutton");
        // The drawer slides in on animation frames, which nothing draws here; its list is laid out all the same.
        RecyclerView list = app.current().findViewById(R.id.recycler_view1);
        list.scrollToPosition(kind);
        app.waitIdle(100);
        tap(list, list.findViewHolderForAdapterPosition(kind).itemView);
        app.waitIdle(500);
        ViewGroup fields = (ViewGroup) app.current().findViewById(R.id.commonFieldForm).findViewById(R.id.additionalFieldsContainer);
        View field = fields.getChildAt(fields.getChildCount() - 1);
        ((EditText) field.findViewById(R.id.fieldtitle)).setText(title);
        app.waitIdle(100);
        return field;
    }

    /** A finger tap on a row of a list (down and up at its centre). */
    static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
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

    static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Calls the stand-in's HTTP API as another device would; returns the envelope's response. */
    @SuppressWarnings("unchecked")
    Object api(String method, String path, String token, Object body) throws Exception {
        Request.Builder request = new Request.Builder().url(app.server.baseUrl() + path);
        request.method(method, body == null ? null : RequestBody.create(MediaType.parse("application/json"), mapper.writeValueAsBytes(body)));
        if (token != null) request.header("auth", token);
        String json = new OkHttpClient().newCall(request.build()).execute().body().string();
        Map<String, Object> envelope = mapper.readValue(json, Map.class);
        assertEquals(json, 0, ((Number) envelope.get("status")).intValue());
        return envelope.get("response");
    }

    /** Another member signs up through the stand-in's API; returns {userId, token}. */
    String[] member(String name, String phone) throws Exception {
        api("POST", "/api/core/user", null, State.map("name", name, "email", name.toLowerCase() + "@example.com", "phone", phone));
        Map<?, ?> done = (Map<?, ?>) api("POST", "/api/core/user/password", null,
                State.map("phone", phone, "password", "member123", "otp", app.server.lastOtp(phone)));
        return new String[]{(String) ((Map<?, ?>) done.get("modelUser")).get("userId"), (String) done.get("token")};
    }

    /**
     * The signed-in user's company group "Field team" (made on the user's other device through the API, with
     * the given members), joined in the app by its tag: home -> Join group -> tag -> Continue -> Finish.
     */
    String joinGroup(String... memberIds) throws Exception {
        String token = new Preferences(RuntimeEnvironment.getApplication()).getLoggedInUserToken();
        String companyId = app.server.addCompany("Acme Works", "acme", "nonldap", "APPROVED");
        Map<?, ?> group = (Map<?, ?>) api("POST", "/api/core/group", token, State.map("name", "Field team",
                "companyId", companyId, "type", "CLOSED", "membersToBeAdded", Arrays.asList(memberIds)));
        String groupId = (String) group.get("groupId");
        api("POST", "/api/core/tag", token, State.map("groupId", groupId, "tag", "fieldteam"));
        app.click("button_join_group");
        app.type("tag_et_tag_name", "fieldteam").click("tag_tv_continue").waitIdle(1000);
        app.click("tag_tv_continue");
        return groupId;
    }

    static final String DEVICE = "fcm-asha-1";
    String groupId;
    String[] bala;

    /**
     * Asha signs up on the screens and joins her company group "Field team" (with Bala) by its tag; her
     * device token is registered as FCM would; the chat screen of the group opens.
     */
    void inGroup() throws Exception {
        bala = member("Bala", "+919876500002");
        signUp();
        groupId = joinGroup(bala[0]);
        api("POST", "/api/core/notifications/tokens", token(), State.map("token", DEVICE, "deviceType", "ANDROID", "deviceId", "d1"));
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

    /** Opens the chat screen's side drawer (toolbar overflow) and returns its list. */
    ListView drawer() throws Exception {
        ((Toolbar) app.current().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_overflow, 0);
        frames(600);
        return app.current().findViewById(R.id.sliding_menu_list);
    }

    View drawerRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.textViewGroupName);
            if (label != null && text.contentEquals(label.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no drawer row " + text);
    }

    /** The designer (ActivityCreateForm, as the drawer's "Create Form" opens it): "Site visit" with a required text field and a number field. */
    void designSiteVisit() throws Exception {
        AppIntents.openCreateFormScreen(app.current(), ((ActivityChatScreen) app.current()).modelGroup);
        app.waitIdle(1000);
        app.type("fieldtitle", "Site visit");
        addField(0, "Site name").findViewById(R.id.requiredbutton).performClick();
        addField(8, "Workers");
        app.click("createbutton").waitIdle(1500);
    }

    Map<String, Object> form(String name) {
        for (Map<String, Object> form : app.server.state.forms.values()) if (name.equals(form.get("name"))) return form;
        return null;
    }

    @Test
    public void j20_buildFormAndShareItPublicly() throws Exception {
        inGroup();
        designSiteVisit();
        assertEquals("ActivityAssociatedUserAndGroupList", app.current().getClass().getSimpleName());
        Map<String, Object> form = form("Site visit");
        Map<?, ?> schema = (Map<?, ?>) form.get("schema");
        assertEquals(groupId, form.get("groupId"));
        assertEquals(Arrays.asList("Site name", "Workers"), schema.get("order"));
        assertEquals(Arrays.asList("Site name"), schema.get("required"));
        assertEquals("number", ((Map<?, ?>) ((Map<?, ?>) schema.get("properties")).get("Workers")).get("type"));

        // The push brings the form to the app; the web designer then makes it public (FORM_EDITED).
        deliverPushes();
        String formId = (String) form.get("formId");
        assertEquals("Site visit", ORMQueries.getFormDao().queryForId(UUID.fromString(formId)).getName());
        api("PUT", "/api/core/form", token(), State.map("formId", formId, "groupId", groupId, "name", "Site visit", "schema", schema, "public", true));
        deliverPushes();
        assertTrue(ORMQueries.getFormDao().queryForId(UUID.fromString(formId)).isPublic());

        // Chat screen -> drawer -> the form's share icon -> the system share sheet with the public link.
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
        drawerRow(drawer(), "Site visit").findViewById(R.id.shareForm).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)
                .contains(FormsHelper.getPublicFormShareUrl(UUID.fromString(groupId), UUID.fromString(formId))));
    }

    /** "Site visit" as the designer makes it, posted from Asha's other device; the push brings it to the app. */
    String siteVisitForm() throws Exception {
        Map<String, Object> schema = State.map("type", "object", "description", "form", "title", "Site visit",
                "order", Arrays.asList("Site name", "Workers"), "required", Arrays.asList("Site name"),
                "properties", State.map(
                        "Site name", State.map("type", "string", "description", "textfield", "title", "Site name"),
                        "Workers", State.map("type", "number", "description", "number", "title", "Workers")));
        Map<?, ?> form = (Map<?, ?>) api("POST", "/api/core/form", token(), State.map("groupId", groupId, "name", "Site visit", "schema", schema));
        deliverPushes();
        return (String) form.get("formId");
    }

    /** Chat screen -> drawer -> the form's row: the answer screen opens (after the drawer has closed). */
    void openFormFromDrawer(String name) throws Exception {
        ListView list = drawer();
        View row = drawerRow(list, name);
        list.performItemClick(row, list.getPositionForView(row), 0);
        formFieldsShown();
    }

    /** Lets time pass until the answer screen has laid out its fields (it adds them 500 ms after opening, in the background). */
    void formFieldsShown() throws Exception {
        for (int i = 0; i < 50 && app.current().findViewById(R.id.linear_layout_adding_container) == null; i++) frames(100);
    }

    /** Fills "Site visit" on the answer screen and confirms the submit; returns the stored answer. */
    Map<String, Object> submitSiteVisit(String site, String workers) throws Exception {
        openFormFromDrawer("Site visit");
        answerField("Site name").setText(site);
        answerField("Workers").setText(workers);
        // The fields hand typed text to the answer after a short quiet time.
        for (int i = 0; i < 50 && !SubmitFormActivity.modelFormAnswer.getAnswer().containsKey("Workers"); i++) app.waitIdle(100);
        app.click("button_submit_form");
        waitFor("Yes").performClick();
        app.waitIdle(1500);
        for (Map<String, Object> answer : app.server.state.answers.values()) {
            if (site.equals(((Map<?, ?>) answer.get("answer")).get("Site name"))) return answer;
        }
        throw new AssertionError("answer not stored");
    }

    @Test
    public void j19_fillInAndViewFormAnswer() throws Exception {
        inGroup();
        String formId = siteVisitForm();
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
        // Nothing filled in: refused on the screen, nothing sent.
        openFormFromDrawer("Site visit");
        app.click("button_submit_form");
        assertEquals("Form answer is empty", app.toast());
        assertTrue(app.server.state.answers.isEmpty());
        app.current().finish();
        app.waitIdle(300);

        Map<String, Object> answer = submitSiteVisit("Pune depot", "12");
        assertEquals(formId, answer.get("formId"));
        assertEquals(12.0, ((Number) ((Map<?, ?>) answer.get("answer")).get("Workers")).doubleValue(), 0);
        assertEquals("ActivityChatScreen", app.current().getClass().getSimpleName());
        assertEquals("Pune depot", ORMQueries.getModelFormAnswerWithId(UUID.fromString((String) answer.get("answerId"))).getAnswer().get("Site name"));

        // Viewing it, as the form bubble opens it: the answer screen in reading mode shows the values.
        SubmitFormActivity.navigateTo(new SubmitFormActivity.IntentBuilder(SubmitFormActivity.FormOpenMode.READING_ANSWER,
                app.current(), UUID.fromString(groupId), UUID.fromString(formId)).setAnswerId(UUID.fromString((String) answer.get("answerId"))));
        formFieldsShown();
        System.out.print(app.screen());
        assertTrue(app.screen().contains("Pune depot"));
    }

    @Test
    public void j21_viewSubmittedFormAsPdf() throws Exception {
        inGroup();
        siteVisitForm();
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
        submitSiteVisit("Pune depot", "12");
        frames(500);
        // The form bubble's menu -> "View as PDF": the server renders the answer, HTMLViewActivity shows it.
        app.click("optionsImageView2");
        ListView options = (ListView) app.find("simpleListView");
        View pdf = app.find("View as PDF");
        options.performItemClick(pdf, options.getPositionForView(pdf), 0);
        app.waitIdle(1500);
        assertEquals("HTMLViewActivity", app.current().getClass().getSimpleName());
        String html = app.current().getIntent().getStringExtra("HTML_CONTENT");
        assertTrue(html, html.contains("<td>Pune depot</td>") && html.contains("Site visit"));
        // Its share icon prints the WebView's page to a PDF (android.print.PdfPrint); the page renderer is
        // the system WebView, which this host does not have, so the step stops here.
    }

    @Test
    public void requiredFieldLeftEmptyIsRefused() throws Exception {
        inGroup();
        siteVisitForm();
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
        openFormFromDrawer("Site visit");
        answerField("Workers").setText("12");
        for (int i = 0; i < 50 && !SubmitFormActivity.modelFormAnswer.getAnswer().containsKey("Workers"); i++) app.waitIdle(100);
        app.click("button_submit_form");
        app.waitIdle(1500);
        // Only "Site name" is required: it is marked and refused; the optional "Workers" is neither.
        assertEquals("This is a Mandatory Field", fieldOf("Site name").<TextView>findViewById(R.id.validationMessage).getText().toString());
        assertEquals("", fieldOf("Workers").<TextView>findViewById(R.id.validationMessage).getText().toString());
        assertTrue(fieldOf("Site name").findViewById(R.id.mandatory_icon).isShown());
        assertFalse(fieldOf("Workers").findViewById(R.id.mandatory_icon).isShown());
        assertTrue(app.server.state.answers.isEmpty());
        assertEquals("SubmitFormActivity", app.current().getClass().getSimpleName());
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

    /** The input of the answer field with this title on the form screen. */
    EditText answerField(String title) {
        return fieldOf(title).findViewById(R.id.edit_text_edit_mode);
    }

    View fieldOf(String title) {
        ViewGroup fields = app.current().findViewById(R.id.linear_layout_adding_container);
        for (int i = 0; i < fields.getChildCount(); i++) {
            View field = fields.getChildAt(i);
            if (title.contentEquals(((TextView) field.findViewById(R.id.titleAsperField)).getText())) return field;
        }
        throw new AssertionError("no answer field " + title);
    }
}
