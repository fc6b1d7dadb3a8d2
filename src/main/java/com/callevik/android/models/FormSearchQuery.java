/*
 * Stores a saved analytics query over a form: the form and group it targets, the field it reports
 * on, a date window, and user and where-clause filters. It also holds grouping and operations,
 * plus chart and dashboard display settings. ORMLite maps it to the form_analytics_search_query
 * table with queryId as the primary key. Jackson reads it from JSON while skipping unknown
 * properties. The COLUMN_NAME constants let query builders name columns without repeating literal
 * text.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "form_analytics_search_query")
public class FormSearchQuery extends BaseModel implements Serializable {
    /**
     * Each constant spells the name of a field in this class, which ORMLite uses as the column
     * name when the annotation gives none. Renaming a field means updating its constant, or
     * queries built from it will name a column that no longer exists.
     * COLUMN_NAME_SAVE_TO_DASHBOARD is the only constant whose own name differs from the column
     * text it holds.
     */
    public static final String COLUMN_NAME_FORMID = "formId";
    public static final String COLUMN_NAME_WHERE_CLAUSE = "whereClause";
    public static final String COLUMN_NAME_USERIDS = "userIds";
    public static final String COLUMN_NAME_START_DATE = "startDate";
    public static final String COLUMN_NAME_END_DATE = "endDate";
    public static final String COLUMN_NAME_QUERY_NAME = "queryName";
    public static final String COLUMN_NAME_GROUP_BY = "groupBy";
    public static final String COLUMN_NAME_OPERATIONS = "operations";
    public static final String COLUMN_NAME_CHART_TYPE = "chartType";
    public static final String COLUMN_NAME_HIDDEN = "hidden";
    public static final String COLUMN_NAME_DISPLAY = "display";
    public static final String COLUMN_NAME_MULTI = "multi";
    public static final String COLUMN_NAME_FIELD_NAME = "fieldName";
    public static final String COLUMN_NAME_FIELD_TYPE = "fieldType";
    public static final String COLUMN_NAME_SEQUENCE_NUMBER = "sequenceNumber";
    public static final String COLUMN_NAME_SAVE_TO_DASHBOARD = "pinToDashBoard";
    public static final String COLUMN_NAME_QUERY_ID = "queryId";
    public static final String COLUMN_NAME_GROUPID = "groupId";

    @DatabaseField
    private UUID formId;

    @DatabaseField
    private UUID groupId;

    @DatabaseField
    private String queryName;

    @DatabaseField
    private String fieldName;

    @DatabaseField
    private String display;

    /**
     * Boxed Long, so an unset bound stays null and can be told apart from zero; unboxing a null
     * into a long throws NullPointerException.
     */
    @DatabaseField
    private Long startDate;

    @DatabaseField
    private Long endDate;

    @DatabaseField
    private String fieldType;

    /**
     * This list and the next three are each Java-serialized into a single blob column, so their
     * elements must be Serializable, and SQL conditions cannot look inside them.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> operations;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<UUID> userIds;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> groupBy;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> whereClause;

    /**
     * Boxed Boolean, so besides true and false it can be null when never set.
     */
    @DatabaseField
    private Boolean multi;

    /**
     * The primitive int and boolean fields default to 0 and false, so a stored row always has a
     * value for them even when the source never set one.
     */
    @DatabaseField
    private int chartType;

    @DatabaseField
    private boolean hidden;

    @DatabaseField
    private int sequenceNumber;

    @DatabaseField
    private boolean pinToDashBoard;

    @DatabaseField
    private String dateRange;

    /**
     * Primary key; ORMLite reads, updates and deletes rows by it.
     */
    @DatabaseField(id = true)
    private UUID queryId;

    /**
     * Kept as text exactly as supplied; nothing here parses or checks it.
     */
    @DatabaseField
    private String timezoneOffset;

    @DatabaseField
    private String fieldDescription;

    /**
     * Stored as plain ints with no constants or checks here; the meaning of each value is left to
     * the code that reads them.
     */
    @DatabaseField
    private int chartPivotType;

    @DatabaseField
    private int chartAggregationType;

    /**
     * Leaves all fields at their defaults, including a null queryId.
     */
    public FormSearchQuery(){}

    /**
     * Sets only the display text and the query name. The queryId, form id and group id stay null
     * and must be filled in before the object identifies a stored row.
     */
    public FormSearchQuery(String display, String queryName){
        this.display = display;
        this.queryName = queryName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public Boolean getMulti() {
        return multi;
    }

    public void setMulti(Boolean multi) {
        this.multi = multi;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public ArrayList<String> getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(ArrayList<String> groupBy) {
        this.groupBy = groupBy;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public ArrayList<UUID> getUserIds() {
        return userIds;
    }

    public void setUserIds(ArrayList<UUID> userIds) {
        this.userIds = userIds;
    }

    public UUID getFormId() {
        return formId;
    }

    public void setFormId(UUID formId) {
        this.formId = formId;
    }

    public UUID getGroupId() {
        return groupId;
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    public String getQueryName() {
        return queryName;
    }

    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    public ArrayList<String> getOperations() {
        return operations;
    }

    public void setOperations(ArrayList<String> operations) {
        this.operations = operations;
    }

    public ArrayList<String> getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(ArrayList<String> whereClause) {
        this.whereClause = whereClause;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public boolean isPinToDashBoard() {
        return pinToDashBoard;
    }

    public void setPinToDashBoard(boolean pinToDashBoard) {
        this.pinToDashBoard = pinToDashBoard;
    }

    public int getChartType() {
        return chartType;
    }

    public void setChartType(int chartType) {
        this.chartType = chartType;
    }

    public String getDateRange() {
        return dateRange;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public UUID getQueryId() {
        return queryId;
    }

    public void setQueryId(UUID queryId) {
        this.queryId = queryId;
    }

    public String getTimezoneOffset() {
        return timezoneOffset;
    }

    public void setTimezoneOffset(String timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }

    public String getFieldDescription() {
        return fieldDescription;
    }

    public void setFieldDescription(String fieldDescription) {
        this.fieldDescription = fieldDescription;
    }

    public int getChartPivotType() {
        return chartPivotType;
    }

    public void setChartPivotType(int chartPivotType) {
        this.chartPivotType = chartPivotType;
    }

    public int getChartAggregationType() {
        return chartAggregationType;
    }

    public void setChartAggregationType(int chartAggregationType) {
        this.chartAggregationType = chartAggregationType;
    }
}
