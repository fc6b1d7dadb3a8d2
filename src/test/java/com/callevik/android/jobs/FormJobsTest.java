package com.callevik.android.jobs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;

import com.callevik.android.ActivitySubmitForm;
import com.callevik.android.AppDriver;
import com.callevik.android.ItemQuantityFragment;
import com.callevik.android.R;
import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.form.setting.ModelFormSetting;
import com.callevik.android.types.AppIntents;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.helper.FormsHelper;
import com.callevik.standin.AreaState;
import com.callevik.standin.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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

    /** The designer (ActivityCreateForm), opened by the chat drawer's "Create Form": "Site visit" with a required text field and a number field. */
    void designSiteVisit() throws Exception {
        ListView list = drawer();
        View row = drawerRow(list, "Create Form");
        list.performItemClick(row, list.getPositionForView(row), 0);
        frames(1000);
        assertEquals("ActivityCreateForm", app.current().getClass().getSimpleName());
        // Titles typed on after the first letters: the keys and the required list follow them.
        View site = addField(0, "Site");
        site.findViewById(R.id.requiredbutton).performClick();
        ((EditText) site.findViewById(R.id.fieldtitle)).append(" name");
        ((EditText) addField(8, "Work").findViewById(R.id.fieldtitle)).append("ers");
        // Without a title the form is refused and the designer stays; the corrected form is then accepted.
        app.click("createbutton").waitIdle(500);
        assertEquals("Please provide field title", ((TextView) app.find("warningmessage")).getText().toString());
        app.type("fieldtitle", "Site visit");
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

        // A plain member (Asha in Bala's group "Depot") has no "Create Form" in the drawer.
        Map<?, ?> depot = (Map<?, ?>) app.api("POST", "/api/core/group", bala[1], State.map("name", "Depot", "companyId", companyId,
                "type", "CLOSED", "membersToBeAdded", Arrays.asList(userId())));
        deliverPushes();
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString((String) depot.get("groupId")), null);
        app.waitIdle(1500);
        drawer();
        String memberDrawer = app.screen();
        assertTrue(memberDrawer.contains("\"Settings\"") && !memberDrawer.contains("\"Create Form\""));

        // Chat screen -> drawer -> the form's share icon -> the system share sheet with the public link.
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
        drawerRow(drawer(), "Site visit").findViewById(R.id.shareForm).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)
                .contains(FormsHelper.getPublicFormShareUrl(UUID.fromString(groupId), UUID.fromString(formId))));

        // A section with a field of its own, then a field after it: Create goes on at the root after the section.
        ListView list = drawer();
        View row = drawerRow(list, "Create Form");
        list.performItemClick(row, list.getPositionForView(row), 0);
        frames(1000);
        View section = addField(17, "Checks");
        section.findViewById(R.id.bottomLinearLayout).findViewById(R.id.addfieldbutton).performClick();
        RecyclerView kinds = app.current().findViewById(R.id.recycler_view1);
        kinds.scrollToPosition(0);
        app.waitIdle(100);
        tap(kinds, kinds.findViewHolderForAdapterPosition(0).itemView);
        app.waitIdle(500);
        ViewGroup inSection = section.findViewById(R.id.additionalFieldsContainer);
        ((EditText) inSection.getChildAt(inSection.getChildCount() - 1).findViewById(R.id.fieldtitle)).setText("Boiler");
        addField(0, "Remarks");
        app.type("fieldtitle", "Audit");
        app.click("createbutton").waitIdle(1500);
        Map<?, ?> audit = (Map<?, ?>) form("Audit").get("schema");
        assertEquals(Arrays.asList("Checks", "Remarks"), audit.get("order"));
        assertEquals(Arrays.asList("Boiler"), ((Map<?, ?>) ((Map<?, ?>) audit.get("properties")).get("Checks")).get("order"));

        // The group's super admin: the form's edit icon in the drawer opens the designer on that form.
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
        drawerRow(drawer(), "Site visit").findViewById(R.id.editForm).performClick();
        frames(1000);
        assertEquals("ActivityCreateForm", app.current().getClass().getSimpleName());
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
    @Config(qualifiers = "w480dp-h800dp") // the size AppDriver lays the screen out at, as the start uses
    public void j19_fillInAndViewFormAnswer() throws Exception {
        inGroup();
        String formId = siteVisitForm();
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
        // Nothing filled in: refused on the screen, nothing sent.
        openFormFromDrawer("Site visit");
        // No placeholder action buttons ("Action 1" ..) above Submit on a new answer.
        assertFalse(app.current().findViewById(R.id.action_button_horizontal_view).isShown());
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
        assertTrue(app.screen().contains("Pune depot"));
        app.current().finish();
        app.waitIdle(300);
        // The older read-only screen offers linking when the answer's summary lists linkable forms.
        String ids = "\"groupId\":\"" + groupId + "\",\"formId\":\"" + formId + "\"";
        app.current().startActivity(new Intent(app.current(), com.callevik.android.ActivityShowAnswer.class).putExtra("modelFormAnswerSummary",
                "{" + ids + ",\"answerId\":\"" + answer.get("answerId") + "\",\"name\":\"Site visit\",\"linkableFormDetails\":[{" + ids + "}]}"));
        app.waitIdle(1000);
        assertTrue(app.current().findViewById(R.id.linkFormImageButton).isShown());
        app.current().finish();
        app.waitIdle(300);
        // The older form screen draws the form under its title.
        app.current().startActivity(new Intent(app.current(), com.callevik.android.ActivitySubmitForm.class).putExtra("groupId", groupId).putExtra("formId", formId));
        app.waitIdle(1000);
        assertEquals("Site visit", ((TextView) app.find("text_view_progress")).getText().toString());
        // Turned while its item-quantity picker is up, the older form screen comes back without it.
        ModelSchemaProperty items = new ModelSchemaProperty();
        items.setProperties(new java.util.HashMap<>());
        ItemQuantityFragment.initQuantityFragmentAndShow(items, (ActivitySubmitForm) app.current(), new android.widget.LinearLayout(app.current()), (map, rows) -> {});
        app.waitIdle(500);
        assertTrue(app.screen().contains("@id/doneButtonItemQuantity"));
        app.current().recreate();
        app.waitIdle(1000);
        assertFalse(app.screen().contains("@id/doneButtonItemQuantity"));
        app.current().finish();
        app.waitIdle(300);

        // A second answer; the sender's own bubble offers Delete, and its Update sends the changed value.
        submitSiteVisit("Nashik yard", "7");
        app.click("optionsImageView2");
        waitFor("Delete");
        app.back();
        app.click("Update");
        formFieldsShown();
        assertEquals("Update", ((TextView) app.find("button_submit_form")).getText().toString());
        assertFalse(app.current().findViewById(R.id.action_button_horizontal_view).isShown());
        // Opened for update and not changed yet: no draft is kept on its chat.
        app.waitIdle(1500);
        assertTrue(ORMQueries.getChatDao().queryForAll().stream().allMatch(c -> c.getVersionIdAndTitleModelList() == null || c.getVersionIdAndTitleModelList().isEmpty()));
        answerField("Workers").setText("15");
        for (int i = 0; i < 50 && !String.valueOf(SubmitFormActivity.modelFormAnswer.getAnswer().get("Workers")).startsWith("15"); i++) app.waitIdle(100);
        app.click("button_submit_form");
        waitFor("Yes").performClick();
        app.waitIdle(1500);
        assertEquals(2, app.server.state.answers.size());
        assertTrue(app.server.state.answers.toString(), app.server.state.answers.values().stream()
                .anyMatch(a -> ((Number) ((Map<?, ?>) a.get("answer")).get("Workers")).doubleValue() == 15));

        // A date field stamped with the time of filling in (system time, not date-only, no time-only flag): shown and locked.
        app.api("POST", "/api/core/form", token(), State.map("groupId", groupId, "name", "Visit log", "schema", State.map("type", "object",
                "description", "form", "title", "Visit log", "order", Arrays.asList("Arrived"), "properties", State.map("Arrived",
                        State.map("type", "string", "description", "date", "title", "Arrived", "systemTime", true, "dateOnly", false)))));
        deliverPushes();
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
        openFormFromDrawer("Visit log");
        frames(3000);
        TextView arrived = fieldOf("Arrived").findViewById(R.id.text_view_date);
        assertTrue(arrived.getText().toString(), arrived.getText().toString().matches("\\d\\d \\w{3} \\d{4} \\d\\d:\\d\\d [AP]M"));
        assertFalse(arrived.isEnabled());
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
    @Config(qualifiers = "w480dp-h800dp") // the size AppDriver lays the screen out at, as the start uses
    public void j21_assignChangeStatusAndActivateTask() throws Exception {
        inGroup();
        employees();
        String formId = siteVisitForm();
        String siteLeads = UUID.randomUUID().toString();
        AreaState.of(app.server.state).seedMasterData(companyId, siteLeads, "USER", Arrays.asList(State.map("userId", bala[0], "name", "Bala (site lead)")));
        // The web console puts "Site visit" under a workflow; two more of its buttons are not Asha's:
        // one only for the answer's sender (Bala), one expired.
        AreaState.of(app.server.state).setWorkflow(formId, Arrays.asList(
                State.map("actionType", "TASK", "actionText", "Start", "value", "In Progress", "visibility", Arrays.asList("AD_HOC")),
                State.map("actionType", "MODIFY_STATUS", "actionText", "Approve", "value", "Approved", "remark", true, "visibility", Arrays.asList("ADMIN")),
                State.map("actionType", "ASSIGN", "actionText", "Assign", "visibility", Arrays.asList("SUPERADMIN"),
                        "assigneeList", Arrays.asList(State.map("id", companyId, "title", "Colleagues", "type", "COLLEAGUES"),
                                State.map("id", siteLeads, "title", "Site leads", "type", "USERMASTER"))),
                State.map("actionType", "MODIFY_STATUS", "actionText", "Withdraw", "value", "Withdrawn", "visibility", Arrays.asList("INITIATOR")),
                State.map("actionType", "MODIFY_STATUS", "actionText", "Escalate", "value", "Escalated", "visibility", Arrays.asList("AD_HOC"),
                        "ttl", System.currentTimeMillis() - 60000)));
        // Bala (made an admin) gives Asha a task on "Site visit"; its answer comes to her chat by push.
        app.api("POST", "/api/core/group/admin/" + groupId + "/" + bala[0], token(), State.map());
        long now = System.currentTimeMillis();
        app.api("POST", "/api/core/tasks", bala[1], State.map("groupId", groupId, "formId", formId, "name", "Visit Pune",
                "answers", Arrays.asList(State.map("Site name", "Pune depot", "Workers", 12)),
                "assigningStrategy", State.map("assignees", Arrays.asList(userId())),
                "taskCriteria", State.map("startTime", now - 1000, "endTime", now + 3600000)));
        deliverPushes();
        // The group opened again, with the form and the task's answer already stored.
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
        frames(500);
        Map<String, Object> answer = app.server.state.answers.values().iterator().next();
        assertTrue(app.screen().contains("Pune depot"));
        assertFalse(app.screen().contains("Withdraw"));
        assertFalse(app.screen().contains("Escalate"));
        // A tap on the answer's bubble opens it for reading; its action row shows the workflow's buttons.
        app.click("Pune depot").advance(500);
        assertEquals("SubmitFormActivity", app.current().getClass().getSimpleName());
        for (int i = 0; i < 50 && !app.current().findViewById(R.id.action_button_horizontal_view).isShown(); i++) frames(100);
        ViewGroup row = (ViewGroup) ((ViewGroup) app.find("action_button_horizontal_view")).getChildAt(0);
        List<String> buttons = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) if (row.getChildAt(i).isShown()) buttons.add(((TextView) row.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("Update", "Start", "Approve", "Assign"), buttons);
        app.back();

        // Start: the task is in progress.
        app.click("Start").waitIdle(1000);
        assertEquals("In Progress", answer.get("taskStatus"));
        // Approve, with the remark it asks for.
        app.click("Approve");
        EditText remark = AppDriver.firstEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("Please enter remarks", remark.getHint().toString());
        remark.setText("Looks good");
        app.click("Approve").waitIdle(1000);
        assertEquals("Approved", answer.get("status"));
        assertTrue(app.server.state.comments.toString().contains("Asha Rao changed the status to Approved: Looks good"));
        assertEquals("Approved", ORMQueries.getModelFormAnswerWithId(UUID.fromString((String) answer.get("answerId"))).getStatus());
        assertTrue(app.screen().contains("common_btn_status \"Approved\""));
        // Assign: the picker has a tab per list, the company's people and the site leads; Bala is picked.
        app.click("Assign").waitIdle(1500);
        assertEquals("ActivityAssignee", app.current().getClass().getSimpleName());
        waitFor("Bala");
        assertTrue(app.screen().contains("Asha Rao"));
        assertEquals("Bala (site lead)", ORMQueries.getAssigneeData(UUID.fromString(siteLeads)).get(0).getName());
        // Sent with nobody picked: refused, the picker stays.
        app.click("sendButton").waitIdle(1000);
        assertEquals("Please choose at least one assignee", app.toast());
        assertEquals("ActivityAssignee", app.current().getClass().getSimpleName());
        app.click("Bala");
        app.click("sendButton").waitIdle(1500);
        assertEquals(Arrays.asList(bala[0]), answer.get("currentAssignees"));
        assertEquals("ActivityChatScreen", app.current().getClass().getSimpleName());
    }

    @Test
    public void j21_reorderFormMenu() throws Exception {
        inGroup();
        String siteVisit = siteVisitForm();
        Map<?, ?> daily = (Map<?, ?>) app.api("POST", "/api/core/form", token(), State.map("groupId", groupId, "name", "Daily report",
                "schema", State.map("type", "object", "title", "Daily report", "properties", State.map("Notes",
                        State.map("type", "string", "description", "textfield", "title", "Notes")))));
        deliverPushes();
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
        // An admin gets no popup of the form menu; she opens it: Actions -> the sheet's settings icon.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        app.click("actionOptionLayout");
        frames(500);
        assertEquals(Arrays.asList("Daily report", "Site visit"), formMenu());
        app.click("form_settings");
        frames(500);
        assertEquals("FormSettingActivity", app.current().getClass().getSimpleName());
        // The popup starts hidden for an admin; she turns it on.
        SwitchCompat hidePopup = (SwitchCompat) app.find("hide_action_popup_switch");
        assertTrue(hidePopup.isChecked());
        app.click("hide_action_menu_popup_relative_layout");
        assertFalse(hidePopup.isChecked());
        // A long press on "Daily report", then the finger drags it below "Site visit".
        RecyclerView forms = app.current().findViewById(R.id.listview_forms);
        app.screen();
        View row = forms.getChildAt(0);
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        forms.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(800);
        for (int i = 1; i <= 10; i++) {
            forms.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * row.getHeight() / 5f, 0));
            frames(50);
            app.screen();
        }
        forms.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 2 * row.getHeight(), 0));
        frames(500);
        app.back();
        ModelFormSetting setting = new Preferences(RuntimeEnvironment.getApplication()).getFormMenuInfo().get("\"" + groupId + "\"");
        assertEquals(Arrays.asList(UUID.fromString(siteVisit), UUID.fromString((String) daily.get("formId"))), setting.getFormsList());
        assertFalse(setting.isHidePopFormMenuForParticularGroup());
        // Still in the chat, Actions lists the forms in her new order at once.
        app.click("actionOptionLayout");
        frames(500);
        assertEquals(Arrays.asList("Site visit", "Daily report"), formMenu());

        // Back in the group, the form menu pops up by itself, in her order.
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
        frames(500);
        assertEquals(Arrays.asList("Site visit", "Daily report"), formMenu());
        // A later role change in the group (as ReceiverAdminRoleGrantedToMember posts it) no longer reaches the closed settings screen.
        de.greenrobot.event.EventBus.getDefault().post(new com.callevik.android.Events.EventMemberStatusChanged(UUID.fromString(groupId)));
        assertFalse(new Preferences(RuntimeEnvironment.getApplication()).getFormMenuInfo().get("\"" + groupId + "\"").isHidePopFormMenuForParticularGroup());
        // Turned while the form menu is up, the chat comes back with its own menu popping up anew.
        app.current().recreate();
        app.waitIdle(1000);
        frames(500);
        assertEquals(Arrays.asList("Site visit", "Daily report"), formMenu());
    }

    /** The form names in the showing form menu sheet, top to bottom. */
    List<String> formMenu() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_action_chats);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.formName)).getText().toString());
        }
        return names;
    }

    String userId() {
        return new Preferences(RuntimeEnvironment.getApplication()).getLoggedInUserId().toString();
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
