/*
 * Maps a task to the ORMLite table "task" and to JSON, where Jackson skips unknown properties.
 * taskId is the primary key, so two static helpers can use it. upsertTask inserts or replaces a
 * row through the task DAO. deletedTask first checks by id that a stored row exists and only then
 * deletes. Both helpers print and swallow SQLException, so callers never learn that a write
 * failed. Fields marked SERIALIZABLE are stored as Java-serialised blobs, so their classes must
 * stay serialisation-compatible for older rows to remain readable.
 */
package com.callevik.android.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.AssigningStrategy;
import com.callevik.android.models.BaseModel;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.ScheduleConfig;
import com.callevik.android.models.TaskCriteria;
import com.callevik.android.utils.code.It;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

@DatabaseTable(tableName = "task")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelTask extends BaseModel implements Serializable {


    /**
     * Each of these constants holds a string equal to its own name.
     */
    public static String ONCE = "ONCE";
    public static String EVERYXDAY = "EVERYXDAY";
    public static String EVERYXWEEK ="EVERYXWEEK";
    public static String EVERYXMONTH =  "EVERYXMONTH";
    public static String EVERYXHOUR = "EVERYXHOUR";
    public static String SOFT = "SOFT";
    public static String HARD = "HARD";

    /**
     * The primary key. createOrUpdate and delete in the helpers below identify rows by this value.
     */
    @DatabaseField(id = true)
    private   UUID taskId;

    @DatabaseField
    private Long endTime;
    @DatabaseField
    private Long createdOn;

    /**
     * These column-name constants match the field names createdBy and createdOn, which ORMLite
     * uses as column names by default.
     */
    public static final String CREATED_BY = "createdBy";
    public static final String CREATED_ON = "createdOn";

    @DatabaseField
    private String name;

    @DatabaseField
    private String detail;

    /**
     * The whole object is stored in one column as a Java-serialised blob, so it cannot be filtered
     * in SQL.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ScheduleConfig scheduleConfig;

    @DatabaseField
    private String createdBy;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private TaskCriteria taskCriteria;

    /**
     * Starts as an empty list, so getAnswers returns a non-null list until setAnswers replaces it.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<HashMap<String, Object>>  answers = new ArrayList<>();

    @DatabaseField
    private String companyId;

    /**
     * These hold the column names of taskId and groupId for building queries by field.
     */
    public final static String TASK_ID = "taskId";

    public final static String GROUP_ID = "groupId";

    @DatabaseField
    private UUID groupId;

    @DatabaseField
    private UUID formId;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private AssigningStrategy assigningStrategy;


    /**
     * This field is package-private, unlike the others, so classes in com.callevik.android.dto can
     * reach it directly.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    ModelCompanyUserProfile modelCompanyUserProfile;

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public ArrayList<HashMap<String, Object>> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<HashMap<String, Object>> answers) {
        this.answers = answers;
    }

    public ModelCompanyUserProfile getModelCompanyUserProfile() {
        return modelCompanyUserProfile;
    }

    public void setModelCompanyUserProfile(ModelCompanyUserProfile modelCompanyUserProfile) {
        this.modelCompanyUserProfile = modelCompanyUserProfile;
    }

    public UUID getFormId() {
        return formId;
    }

    public void setFormId(UUID formId) {
        this.formId = formId;
    }

    public AssigningStrategy getAssigningStrategy() {
        return assigningStrategy;
    }

    public void setAssigningStrategy(AssigningStrategy assigningStrategy) {
        this.assigningStrategy = assigningStrategy;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public UUID getGroupId() {
        return groupId;
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    public TaskCriteria getTaskCriteria() {
        return taskCriteria;
    }

    public void setTaskCriteria(TaskCriteria taskCriteria) {
        this.taskCriteria = taskCriteria;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public ScheduleConfig getScheduleConfig() {
        return scheduleConfig;
    }

    public void setScheduleConfig(ScheduleConfig scheduleConfig) {
        this.scheduleConfig = scheduleConfig;
    }

    public Long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    public UUID getTaskId() {
        return taskId;
    }

    public void setTaskId(UUID taskId) {
        this.taskId = taskId;
    }

    /**
     * Lists most fields but leaves out endTime and modelCompanyUserProfile.
     */
    @Override
    public String toString(){
        return "ClassPojo [formId = "+formId+", assigningStrategy = "+assigningStrategy+", companyId = "+companyId+", createdBy = "+ createdBy +", answers = "+answers+", groupId = "+groupId+", taskCriteria = "+taskCriteria+", name = "+name+", detail = "+detail+", scheduleConfig = "+ scheduleConfig +", createdOn = "+createdOn+", taskId = "+taskId+"]";
    }




    /**
     * Writes the task through ORMLite's createOrUpdate. A row with the same taskId is updated, and
     * otherwise a new row is inserted.
     */
    public static void upsertTask(ModelTask modelTask){
        if (It.isNull(modelTask)){
            return;
        }
        Dao<ModelTask, UUID> taskDao = ORMQueries.getTaskDao();
        try {
            taskDao.createOrUpdate(modelTask);
        } catch (SQLException e) {
            // The failure is only printed, and the method returns normally.
            e.printStackTrace();
        }
    }
    /**
     * Deletes the stored row for this task, but only after a lookup by its taskId finds one.
     */
    public static void deletedTask(ModelTask task){
        if (It.isNull(task)){
            return;
        }
        Dao<ModelTask, UUID> taskDao = ORMQueries.getTaskDao();

        try {
            // The existence check looks only at taskId; field values that differ between the
            // passed task and the stored row do not affect the outcome.
            ModelTask modelTask = ORMQueries.getTaskWithId(task.getTaskId());
            if (It.isNotNull(modelTask)) {
                // The passed object is deleted, not the copy that was just loaded, so ORMLite
                // matches the row by the passed task's id.
                taskDao.delete(task);
            }
        } catch (SQLException e) {
            // A lookup or delete error is printed and swallowed, so the row may remain with no
            // sign of it to the caller.
            e.printStackTrace();
        }
    }





}
