package com.callevik.android.jobs;

import com.callevik.android.ActivityChatScreen;
import com.callevik.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void j23_createScheduledTaskForAMember() throws Exception {
        inGroup();
        String formId = siteVisitForm();
        employees();
        CreateTaskActivity.openTaskActivity(app.current(), UUID.fromString(groupId));
        app.waitIdle(1500);
        // Create with nothing chosen: sent back to the template step.
        app.current().findViewById(R.id.createTaskButton).performClick();
        app.waitIdle(300);
        assertEquals("Select a template for this task", app.toast());
        // Step 1 template, 2 assignee (a user: Bala), 3 schedule (today to tomorrow), 4 name and detail.
        app.click("chooseTemplateButton").waitIdle(500);
        pick("Site visit");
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
    }

}
