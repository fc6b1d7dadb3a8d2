package com.callevik.android.jobs;

import com.callevik.android.ActivityChatScreen;
import com.callevik.android.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.callevik.android.types.AppIntents;
import com.callevik.standin.FcmStandIn;
import com.callevik.standin.State;

import java.util.Arrays;
import java.util.List;
import android.app.Dialog;
import android.widget.DatePicker;
import org.robolectric.shadows.ShadowDialog;
import com.callevik.android.CreateTaskActivity;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Case and task jobs J22-J23 walked through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CaseAndTaskJobsTest extends FieldTeamSession {

    /** The schedule step's date-and-time dialog: moves the date by days from today and taps OK. */
    void pickDate(String container, int days) throws Exception {
        app.click(container);
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker date = dialog.findViewById(R.id.datePicker);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DATE, days);
        date.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DATE));
        dialog.findViewById(R.id.okBtn).performClick();
        app.waitIdle(300);
    }

    /**
     * "Site visit" (its case named by "Site name") with the child form "Site issue" (named by "Issue") among its
     * related links, made on Asha's other device; the pushes bring both to the app. Returns {visit id, issue id}.
     */
    String[] siteVisitWithIssues() throws Exception {
        Map<String, Object> issue = State.map("type", "object", "description", "form", "title", "Site issue", "caseIdentifierKey", "Issue",
                "properties", State.map("Issue", State.map("type", "string", "description", "textfield", "title", "Issue")));
        String issueId = (String) ((Map<?, ?>) app.api("POST", "/api/core/form", token(), State.map("groupId", groupId, "name", "Site issue", "schema", issue))).get("formId");
        Map<String, Object> visit = State.map("type", "object", "description", "form", "title", "Site visit", "caseIdentifierKey", "Site name",
                "properties", State.map("Site name", State.map("type", "string", "description", "textfield", "title", "Site name")));
        String visitId = (String) ((Map<?, ?>) app.api("POST", "/api/core/form", token(), State.map("groupId", groupId, "name", "Site visit", "schema", visit,
                "childSchemaIdentifiers", Arrays.asList(State.map("groupId", groupId, "formSchemaId", issueId))))).get("formId");
        app.api("PUT", "/api/core/form", token(), State.map("formId", issueId, "groupId", groupId, "name", "Site issue", "schema", issue,
                "parentSchemaIdentifier", State.map("groupId", groupId, "formSchemaId", visitId)));
        deliverPushes();
        return new String[]{visitId, issueId};
    }

    /** Bala's answer from his device, linked to the parent answer when one is given; returns its id. */
    String answer(String formId, Map<String, Object> values, String parentId, String parentFormId) throws Exception {
        Map<String, Object> body = State.map("groupId", groupId, "formId", formId, "answer", values);
        if (parentId != null) body.put("parentAnswerIdentifier", State.map("formAnswerId", parentId, "groupId", groupId, "formSchemaId", parentFormId));
        return (String) ((Map<?, ?>) ((Map<?, ?>) app.api("POST", "/api/core/forms/answers", bala[1], body)).get("formAnswer")).get("answerId");
    }

    /** Taps the chat bubble showing this text, scrolling the chat list up to it; the tap is debounced. */
    void tapBubble(String text) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) app.find("chat_recycle_view");
        for (int i = 0; i < 20 && !app.screen().contains('"' + text + '"'); i++) list.scrollBy(0, -100);
        app.click(text).advance(500);
        app.waitIdle(1500);
        frames(1000);
    }

    /** The titles on the case screen's breadcrumb, first to current. */
    List<String> crumbs() {
        ViewGroup bar = (ViewGroup) app.find("recycler_view_bread_crumb");
        app.screen();
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) titles.add(((TextView) bar.getChildAt(i).findViewById(R.id.crumb_text)).getText().toString());
        return titles;
    }

    @Test
    public void j22_caseShowsAnswerWithItsRelatedAnswersAndComments() throws Exception {
        inGroup();
        String[] forms = siteVisitWithIssues();
        // Bala reports the visit, two issues linked to it and a comment; the pushes bring them to Asha's app.
        String visit = answer(forms[0], State.map("Site name", "Pune depot"), null, null);
        deliverPushes();
        answer(forms[1], State.map("Issue", "Broken gate"), visit, forms[0]);
        answer(forms[1], State.map("Issue", "No water"), visit, forms[0]);
        app.api("POST", "/api/core/chat/comment", bala[1], State.map("groupId", groupId, "chatId", visit, "commentText", "Photos follow"));
        deliverPushes();
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
        frames(500);

        // The visit's bubble opens its case: details, "Site issue" with 2 related answers, Bala's comment.
        tapBubble("Pune depot");
        assertEquals("CaseManagementActivity", app.current().getClass().getSimpleName());
        String screen = app.screen();
        assertTrue(screen, screen.contains("\"Pune depot\"") && screen.contains("\"Photos follow\""));
        assertEquals("Site issue", ((TextView) app.find("relatedLinkName")).getText().toString());
        assertEquals("2", ((TextView) app.find("relatedLinkCount")).getText().toString());
        // An empty comment is refused; a typed one reaches the server on the visit's answer.
        app.click("send_comment_Image_Button");
        assertEquals("Please enter some text in field", app.toast());
        app.type("popup_ed_comment", "Gate fixed by Friday").click("send_comment_Image_Button").waitIdle(1000);
        List<Object> mine = new java.util.ArrayList<>();
        for (Map<String, Object> comment : app.server.state.comments.values()) {
            if (!bala[0].equals(comment.get("fromUserId"))) mine.add(Arrays.asList(comment.get("chatId"), comment.get("commentText")));
        }
        assertEquals(Arrays.asList(Arrays.asList(visit, "Gate fixed by Friday")), mine);

        // Related links -> "Site issue": both issues of this visit; one opens as the next case on the breadcrumb.
        app.click("relatedLinkName");
        frames(500);
        screen = app.screen();
        assertTrue(screen, screen.contains("\"Broken gate\"") && screen.contains("\"No water\""));
        tapBubble("Broken gate");
        assertEquals("Broken gate", ((androidx.appcompat.widget.Toolbar) app.find("toolbar")).getTitle().toString());
        assertTrue(app.screen().contains("\"Issue\""));
        // The breadcrumb holds the way here; its "Pune depot" leads back to the visit's case.
        assertEquals(Arrays.asList("Site visit", "Pune depot", "Site issue", "Broken gate"), crumbs());
        app.click("Pune depot");
        frames(500);
        assertEquals("Pune depot", ((androidx.appcompat.widget.Toolbar) app.find("toolbar")).getTitle().toString());
        assertEquals(Arrays.asList("Site visit", "Pune depot"), crumbs());
    }

    @Test
    public void j23_createScheduledTaskForAMember() throws Exception {
        inGroup();
        String formId = siteVisitForm();
        employees();
        // Back in the group, which now has a form: an admin's "Created tasks" tab, whose button starts the wizard.
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
        app.click("Created tasks");
        app.clickOpen("fab").waitIdle(1500);
        // Create with nothing chosen: sent back to the template step.
        app.current().findViewById(R.id.createTaskButton).performClick();
        app.waitIdle(300);
        assertEquals("Select a template for this task", app.toast());
        // Step 1 template, 2 assignee (a user: Bala), 3 schedule (today to tomorrow), 4 name and detail.
        app.click("chooseTemplateButton").waitIdle(500);
        pick("Site visit");
        // Chosen again after a reset, the template has one root crumb, not a second.
        app.advance(1100).click("chooseFormBackgroundContainer");
        waitFor("Reset").performClick();
        app.waitIdle(500);
        pick("Site visit");
        app.advance(1100);
        assertEquals(Arrays.asList("Template"), crumbs());
        app.click("nextButton").waitIdle(300);
        app.click("selectAssigneeOrRoleButton").waitIdle(300);
        app.click("assignByUserContainer").waitIdle(1000);
        pick("Bala");
        app.click("nextButton").waitIdle(300);
        pickDate("startDateContainer", 0);
        pickDate("endDateContainer", 1);
        app.click("nextButton").waitIdle(1000);
        com.callevik.android.ui.form.fields.parentfield.TaskDetailsFragment details = ((CreateTaskActivity) app.current()).getSectionsPagerAdapter().taskDetailsFragment;
        fieldIn(details.getView(), "Task name").setText("Weekly site check");
        fieldIn(details.getView(), "Task details").setText("Count the workers on site");
        for (int i = 0; i < 50 && details.getTaskDescription() == null; i++) app.waitIdle(100);
        app.click("createTaskButton");
        waitFor("Create task").performClick();
        app.waitIdle(1500);
        assertTrue(app.screen().contains("Task successfully created"));
        app.advance(2100);
        assertEquals("ActivityChatScreen", app.current().getClass().getSimpleName());
        // Bala's device sees the instance made for him: the form, not started yet, due tomorrow.
        List<?> assigned = (List<?>) app.api("POST", "/api/core/tasks/user/" + companyId, bala[1], State.map("groupId", groupId));
        assertEquals(1, assigned.size());
        Map<?, ?> instance = (Map<?, ?>) ((Map<?, ?>) assigned.get(0)).get("formAnswer");
        assertEquals(Arrays.asList("Weekly site check", formId, "Not Started", Arrays.asList(bala[0])),
                Arrays.asList(instance.get("name"), instance.get("formId"), instance.get("taskStatus"), instance.get("currentAssignees")));
        // Asha follows it: "Created tasks" lists it; its "Pending / In Progress" row shows Bala's instance of the form.
        View row = ((ViewGroup) app.find("empty_recycler_view")).getChildAt(0);
        assertEquals("Count the workers on site", ((TextView) row.findViewById(R.id.task_last_updated)).getText().toString());
        app.clickOpen("Weekly site check");
        assertEquals("MyTaskSubmissionActivity", app.current().getClass().getSimpleName());
        app.clickOpen("Pending / In Progress").waitIdle(1000);
        assertEquals("In Progress/Pending", ((androidx.appcompat.app.AppCompatActivity) app.current()).getSupportActionBar().getTitle());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) app.find("chat_recycle_view")).getAdapter().getItemCount());
        assertEquals("Site visit", ((TextView) app.find("formTitleTextView2")).getText().toString());
        // Back on the task, Asha renames it through the same wizard (edit mode, prefilled): the server's task is updated.
        app.back();
        // A status that does not read as one closes its screen instead of crashing it.
        app.startActivity(new android.content.Intent(app.current(), com.callevik.android.MyTaskStatusActivity.class).putExtra("taskStatus", "In Progress"));
        assertEquals("MyTaskSubmissionActivity", app.current().getClass().getSimpleName());
        app.clickOpen("editTaskButton").waitIdle(1500);
        // The template's answer holds the task's answers, and stays the same answer while it is edited.
        com.callevik.android.ui.form.fields.parentfield.TaskSchemaFragment schema = (com.callevik.android.ui.form.fields.parentfield.TaskSchemaFragment)
                ((CreateTaskActivity) app.current()).getSectionsPagerAdapter().taskTemplateParentFragment.getChildFragmentManager().findFragmentById(R.id.frame_layout_fragment_container);
        com.callevik.android.models.ModelFormAnswer templateAnswer = schema.getModelFormAnswer();
        assertTrue(templateAnswer.getAnswer().containsKey("0"));
        assertSame(templateAnswer, schema.getModelFormAnswer());
        details = ((CreateTaskActivity) app.current()).getSectionsPagerAdapter().taskDetailsFragment;
        assertEquals("Weekly site check", fieldIn(details.getView(), "Task name").getText().toString());
        fieldIn(details.getView(), "Task name").setText("Weekly site audit");
        app.click("nextButton").click("nextButton").click("nextButton");
        app.click("createTaskButton");
        app.find("Update task").performClick();
        app.waitIdle(1500);
        assertTrue(app.screen().contains("Task successfully updated"));
        app.advance(2100);
        List<com.callevik.android.dto.ModelTask> tasks = com.callevik.android.database.ORMQueries.getTaskDao().queryForAll();
        assertEquals(Arrays.asList("Weekly site audit", "Count the workers on site"), Arrays.asList(tasks.get(0).getName(), tasks.get(0).getDetail()));
        assertEquals(1, tasks.size());
        // Turned while the confirmation is up, the wizard comes back without it.
        app.clickOpen("editTaskButton").waitIdle(1500);
        app.click("nextButton").click("nextButton").click("nextButton").click("createTaskButton");
        waitFor("action_btn_task");
        app.current().recreate();
        app.waitIdle(1000);
        assertFalse(app.screen().contains("@id/action_btn_task"));
    }

    @Test
    public void j23_statusBoardCountsAnswersByStatus() throws Exception {
        inGroup();
        Map<String, Object> schema = State.map("type", "object", "description", "form", "title", "Safety check",
                "order", Arrays.asList("Site name"), "required", Arrays.asList("Site name"),
                "properties", State.map("Site name", State.map("type", "string", "description", "textfield", "title", "Site name")));
        String formId = (String) ((Map<?, ?>) app.api("POST", "/api/core/form", token(), State.map("groupId", groupId, "name", "Safety check",
                "schema", schema, "statuses", Arrays.asList("Open", "Closed")))).get("formId");
        for (String[] answer : new String[][]{{"North yard", "Open"}, {"Dock 4", "Closed"}, {"Gate 2", "Open"}}) {
            app.api("POST", "/api/core/forms/answers", token(), State.map("groupId", groupId, "formId", formId,
                    "answer", State.map("Site name", answer[0]), "status", answer[1]));
        }
        deliverPushes();
        AppIntents.openViewFormsAsPerChoice(app.current(), UUID.fromString(groupId));
        app.waitIdle(1000);
        androidx.drawerlayout.widget.DrawerLayout drawer = (androidx.drawerlayout.widget.DrawerLayout) app.find("drawer_layout");
        drawer.openDrawer(androidx.core.view.GravityCompat.START, false);
        app.waitIdle(300);
        app.click("formNameLinearLayout");
        pick("Safety check");
        // Picked again, the form keeps its fields.
        app.click("formNameLinearLayout");
        pick("Safety check");
        drawer.closeDrawer(androidx.core.view.GravityCompat.START, false);
        app.waitIdle(1500);
        // One page per status of the form, each with its count and its answers.
        ViewGroup pages = (ViewGroup) app.find("filter_form_view_pager");
        StringBuilder board = new StringBuilder();
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            board.append(((TextView) page.findViewById(R.id.statusOfForms)).getText()).append(' ')
                    .append(((TextView) page.findViewById(R.id.textViewCount)).getText()).append(';');
        }
        assertEquals("Open 2;Closed 1;", board.toString());
        assertTrue(app.screen().contains("Gate 2"));
        // A range that starts on the day it ends is refused when the filter closes.
        drawer.openDrawer(androidx.core.view.GravityCompat.START, false);
        app.click("start_date");
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar today = java.util.Calendar.getInstance();
        picker.updateDate(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DATE));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitIdle(300);
        drawer.closeDrawer(androidx.core.view.GravityCompat.START, false);
        app.waitIdle(300);
        assertEquals(app.current().getString(R.string.start_date_is_invalid), app.toast());
    }

    @Test
    public void j23_memberFollowsAssignedTasks() throws Exception {
        // Asha (admin, from her devices) makes the group with Bala, its form and a task for Bala; the app is Bala's.
        String[] asha = app.member("Asha Rao", PHONE, "member123");
        bala = app.member("Bala", "+919876500002", "member123");
        app.api("POST", "/api/core/notifications/tokens", bala[1], State.map("token", "fcm-bala-1", "deviceType", "ANDROID", "deviceId", "b1"));
        companyId = app.server.addCompany("Acme Works", "acme", "nonldap", "APPROVED");
        groupId = (String) ((Map<?, ?>) app.api("POST", "/api/core/group", asha[1], State.map("name", "Field team",
                "companyId", companyId, "type", "CLOSED", "membersToBeAdded", Arrays.asList(bala[0])))).get("groupId");
        String formId = (String) ((Map<?, ?>) app.api("POST", "/api/core/form", asha[1], State.map("groupId", groupId, "name", "Site visit",
                "schema", State.map("type", "object", "description", "form", "title", "Site visit", "order", Arrays.asList("Site name"),
                        "properties", State.map("Site name", State.map("type", "string", "description", "textfield", "title", "Site name")))))).get("formId");
        long now = System.currentTimeMillis();
        app.api("POST", "/api/core/tasks", asha[1], State.map("groupId", groupId, "formId", formId, "name", "Weekly site check",
                "detail", "Count the workers on site", "assigningStrategy", State.map("assignees", Arrays.asList(bala[0])),
                "taskCriteria", State.map("startTime", now - 1000, "endTime", now + 86400000L), "scheduleConfig", State.map("recurrenceType", "ONCE")));
        // Bala signs in on the app; FCM brings his device the group's form and the task instance.
        app.typeIn("view_phone_input_layout", "+919876500002").type("edit_text_password", "member123").click("button_login").waitIdle(3000);
        FcmStandIn.deliverAll(app.server, "fcm-bala-1", org.robolectric.Robolectric.setupService(com.callevik.android.services.SPGCMListenerService.class));
        app.waitIdle(1000);
        // Bala, not an admin, has "Assigned tasks" but no "Created tasks" tab.
        new AppIntents().openGroupChatScreen(app.current(), UUID.fromString(groupId), null);
        app.waitIdle(1500);
        assertTrue(app.screen().contains("\"Assigned tasks\""));
        assertFalse(app.screen().contains("\"Created tasks\""));
        app.click("Assigned tasks");
        app.clickOpen("Pending / In Progress").waitIdle(1500);
        assertEquals("ChatStatusActivity", app.current().getClass().getSimpleName());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) app.find("chat_recycle_view")).getAdapter().getItemCount());
        assertEquals("Site visit", ((TextView) app.find("formTitleTextView2")).getText().toString());
        // He starts it: the server has it in progress, and only "Decline" is left on it.
        app.click("Start").waitIdle(1000);
        List<?> started = (List<?>) ((Map<?, ?>) ((List<?>) app.api("POST", "/api/core/tasks/creator/" + companyId, asha[1],
                State.map("groupId", groupId, "taskStatuses", Arrays.asList("In Progress")))).get(0)).get("groupChats");
        assertEquals(1, started.size());
        assertTrue(app.screen().contains("\"Decline\""));
        assertFalse(app.screen().contains("\"Start\""));
    }

}
