package com.callevik.android.jobs;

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
import com.callevik.android.R;
import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.callevik.android.database.ORMQueries;
import com.callevik.android.types.AppIntents;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.helper.FormsHelper;
import com.callevik.standin.State;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Form jobs J19-J21 walked through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FormJobsTest extends FieldTeamSession {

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
        app.api("PUT", "/api/core/form", token(), State.map("formId", formId, "groupId", groupId, "name", "Site visit", "schema", schema, "public", true));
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
    public void j21_deleteSubmittedAnswer() throws Exception {
        inGroup();
        String answerId = siteVisitAnswer(siteVisitForm(), "Pune depot");
        assertTrue(app.screen().contains("Pune depot"));
        // The form bubble's menu -> Delete.
        app.click("optionsImageView2");
        pick("Delete");
        waitFor("Yes").performClick();
        for (int i = 0; i < 50 && app.server.state.answers.containsKey(answerId); i++) app.waitIdle(100);
        app.waitIdle(500);
        assertFalse(app.server.state.answers.containsKey(answerId));
        assertEquals("Form Deleted", app.toast());
        assertFalse(app.screen().contains("Pune depot"));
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
