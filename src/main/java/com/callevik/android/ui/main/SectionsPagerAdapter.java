/*
 * Builds all four task-creation pages once, in the constructor, and getItem returns those same
 * instances, so the public fields and the pager refer to the same fragment objects. The details
 * page is given a form schema that is assembled in code as nested maps and converted by the app's
 * ObjectMapper, together with the group id and an editable render mode. Tab titles come from a
 * fixed array of string resources, and that array's length is also the page count. A static helper
 * wraps any form schema into a form with one array field, for templates.
 */
package com.callevik.android.ui.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.callevik.android.ApplicationFile;
import com.callevik.android.CreateTaskActivity;
import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.form.fields.parentfield.TaskDetailsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The four steps of CreateTaskActivity: template, assignees, schedule and task details. The
 * template and details pages are kept in fields because the activity reads their answers on Create.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keys of the two details fields; TaskDetailsFragment reads the answer under the same keys.
     */
    private static final String TASK_NAME_KEY = "getTaskDetailsSchema1";
    private static final String TASK_DESCRIPTION_KEY = "getTaskDetailsSchema2";

    /**
     * Entries are in getItem's position order. The array's length is the page count, so adding a
     * step needs both a new title here and a new case in getItem.
     */
    private static final int[] TAB_TITLES = {R.string.choose_template, R.string.assignees, R.string.scheduling, R.string.task_details};

    /**
     * Used to resolve title strings. The group id is read from it in the constructor.
     */
    private final CreateTaskActivity createTaskActivity;
    public TaskTemplateParentFragment taskTemplateParentFragment;
    public TaskAssigneeFragment taskAssigneeFragment;
    public TaskScheduleFragment taskScheduleFragment;
    public TaskDetailsFragment taskDetailsFragment;

    public SectionsPagerAdapter(CreateTaskActivity createTaskActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.createTaskActivity = createTaskActivity;
        // Created eagerly instead of in getItem, so the fields can be reached before the pager has
        // asked for each page.
        taskTemplateParentFragment = TaskTemplateParentFragment.getInstance();
        taskAssigneeFragment = new TaskAssigneeFragment();
        // The schedule page is given the group id as text.
        taskScheduleFragment = TaskScheduleFragment.taskScheduleFragment(String.valueOf(createTaskActivity.getGroupId()));
        taskDetailsFragment = TaskDetailsFragment.getInstance();
        Bundle bundle = new Bundle();
        // Arguments have to be set before the fragment is added; the details page receives the
        // schema, the group id and the render mode under these three keys.
        bundle.putSerializable("modelSchemaProperty", getTaskDetailsSchema());
        bundle.putString("group_id", String.valueOf(createTaskActivity.getGroupId()));
        bundle.putString("renderMode", "editable");
        taskDetailsFragment.setArguments(bundle);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return taskTemplateParentFragment;
            case 1:
                return taskAssigneeFragment;
            case 2:
                return taskScheduleFragment;
            // Every position other than 0, 1 and 2 gives the details page; the pager asks only for
            // 0 to 3, because getCount returns 4.
            default:
                return taskDetailsFragment;
        }
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The pager's own tab labels never carry the tick. A tick appears only where a caller
        // passes true, as TaskAssigneeFragment does.
        return getPageTitle(position, false);
    }

    /**
     * The step's title, marked with a tick once the step is filled in.
     */
    public String getPageTitle(int position, boolean isComplete) {
        // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException here.
        String title = createTaskActivity.getString(TAB_TITLES[position]);
        // Example: position 1 with isComplete true gives the tick, a space, then the assignees
        // title.
        return isComplete ? "\u2713 " + title : title;
    }

    /**
     * A form with two text fields, the task's name and its details.
     */
    private static ModelSchemaProperty getTaskDetailsSchema() {
        // A LinkedHashMap keeps the name field ahead of the details field when the map is
        // converted.
        LinkedHashMap<String, Object> properties = new LinkedHashMap<>();
        properties.put(TASK_NAME_KEY, textField("Task name"));
        properties.put(TASK_DESCRIPTION_KEY, textField("Task details"));
        HashMap<String, Object> schema = new HashMap<>();
        schema.put("type", "object");
        schema.put("description", "FORM");
        schema.put("title", "Task details");
        schema.put("properties", properties);
        // "order" repeats the two keys in display order. Wrapping them in an ArrayList makes the
        // list mutable, unlike the fixed-size view that Arrays.asList returns.
        schema.put("order", new ArrayList<>(Arrays.asList(TASK_NAME_KEY, TASK_DESCRIPTION_KEY)));
        // The nested maps are converted as if they were parsed JSON, so the shared mapper's
        // settings decide how each key is handled.
        return ApplicationFile.getInstance().getObjectMapper().convertValue(schema, ModelSchemaProperty.class);
    }

    /**
     * Field shape shared by both details fields: a string entered in a text field, with the given
     * title.
     */
    private static HashMap<String, Object> textField(String title) {
        HashMap<String, Object> field = new HashMap<>();
        field.put("type", "string");
        field.put("description", "textfield");
        field.put("title", title);
        return field;
    }

    /**
     * A task template holds a list of answers of the chosen form, so the form becomes the items of
     * a single array field "0"; CreateTaskActivity sends the answer under that key.
     */
    public static ModelSchemaProperty convertSchemaPropertyForTemplate(ModelSchemaProperty formSchemaProperty) {
        // The whole form schema is turned back into a plain map and becomes the array's item
        // schema unchanged.
        HashMap<String, Object> items = ApplicationFile.getInstance().getObjectMapper().convertValue(formSchemaProperty, HashMap.class);
        HashMap<String, Object> arrayField = new HashMap<>();
        arrayField.put("type", "array");
        arrayField.put("description", "array");
        // The array field and the outer form both take the form's title.
        arrayField.put("title", formSchemaProperty.getTitle());
        arrayField.put("items", items);
        LinkedHashMap<String, Object> properties = new LinkedHashMap<>();
        // Key "0" is also the only entry in "order", so the template form shows just this one
        // field.
        properties.put("0", arrayField);
        HashMap<String, Object> template = new HashMap<>();
        template.put("type", "object");
        template.put("description", "FORM");
        template.put("title", formSchemaProperty.getTitle());
        template.put("properties", properties);
        template.put("order", new ArrayList<>(Arrays.asList("0")));
        return ApplicationFile.getInstance().getObjectMapper().convertValue(template, ModelSchemaProperty.class);
    }
}
