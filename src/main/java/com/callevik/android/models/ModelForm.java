/*
 * Describes one form as a single object that is stored as a row of the ORMLite table "form" and
 * read from JSON by Jackson. Most of the class is fields with getters and setters, each field
 * holding one column. Scalar fields are stored as plain columns. Lists, the schema map and the
 * schema identifiers are stored as Java-serialized blobs. The static strings at the end are
 * form-level constants for column names, section layout values and field type values, so callers
 * can compare against them instead of repeating the literals.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.callevik.android.FirstFieldObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * With ignoreUnknown set, Jackson skips JSON keys that have no matching property instead of
 * throwing, so extra keys in incoming form JSON do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "form")
public class ModelForm extends BaseModel implements Serializable {


    /**
     * These strings must equal the column names given in the matching annotations below; renaming
     * one without the other makes lookups by constant miss the column.
     */
    public static final String COLUMN_NAME_FORM_ID = "formId";
    public static final String COLUMN_NAME_GROUP_ID = "groupId";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_SCHEMA = "schema";
    /**
     * The fields for adminOnly, archived, hidden and updatable carry no columnName, and ORMLite
     * then uses the field name as the column name, so each of these constants still names the same
     * column as its field.
     */
    public static final String COLUMN_NAME_ADMIN_ONLY = "adminOnly";

    public static final String COLUMN_NAME_ARCHIVED = "archived";
    public static final String COLUMN_NAME_HIDDEN = "hidden";
    public static final String COLUMN_NAME_UPDATABLE = "updatable";

    // Section Layout
    public final static String SECTION_VIEW_PAGER_LAYOUT = "tabs";
    /**
     * These values are plain strings with no link to any annotation; a layout is chosen by
     * comparing a stored value with one of them, so the literal text matters, not the constant
     * name.
     */
    public final static String SECTION_HORIZONTAL_SCROLL_LAYOUT = "horizontalScroll";
    public final static String SECTION_VERTICAL_SCROLL_LAYOUT = "verticalScroll";
    public final static String SECTION_BOTTOM_BAR_LAYOUT = "bottom_bar";

    /**
     * SERIALIZABLE stores the whole list as one serialized blob, so every element type must
     * implement Serializable, and the list is read or written as a unit and cannot be queried by
     * element.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    ArrayList<FormSchemaIdentifier> childSchemaIdentifiers;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    FormSchemaIdentifier parentSchemaIdentifier;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    ArrayList<String> selectedFieldNamesForDashBoard;
    /**
     * Boxed Long rather than long, so an unset timestamp stays null in both the object and the
     * column instead of becoming 0.
     */
    @DatabaseField
    Long startTimestamp;
    @DatabaseField
    Long endTimestamp;

    @DatabaseField
    private String workflowId;

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }

    public Long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(Long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public Long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public ArrayList<String> getSelectedFieldNamesForDashBoard() {
        return selectedFieldNamesForDashBoard;
    }

    public void setSelectedFieldNamesForDashBoard(ArrayList<String> selectedFieldNamesForDashBoard) {
        this.selectedFieldNamesForDashBoard = selectedFieldNamesForDashBoard;

    }

    /**
     * The getter and setter for the dashboard field keys sit above the field they use. Their
     * placement has no effect, because Java resolves fields regardless of declaration order.
     */
    public ArrayList<String> getSelectedFieldKeysForDashboard() {
        return selectedFieldKeysForDashboard;
    }

    public void  setSelectedFieldKeysForDashboard(ArrayList<String> selectedFieldKeysForDashboard) {
        this.selectedFieldKeysForDashboard = selectedFieldKeysForDashboard;
    }

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    ArrayList<String> selectedFieldKeysForDashboard;

    /**
     * Also stored as one serialized blob, so FirstFieldObject must be Serializable for writes to
     * this column to succeed.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    ArrayList<FirstFieldObject> previewFieldList;

    public ArrayList<FirstFieldObject> getPreviewFieldList() {
        return previewFieldList;
    }

    public void setPreviewFieldList(ArrayList<FirstFieldObject> previewFieldList) {
        this.previewFieldList = previewFieldList;
    }

    public boolean isSelectedForPreviewField() {
        return selectedForPreviewField;
    }

    public void setSelectedForPreviewField(boolean selectedForPreviewField) {
        this.selectedForPreviewField = selectedForPreviewField;
    }

    @DatabaseField
    boolean selectedForPreviewField;

    /**
     * ORMLite and Jackson both build instances through this no-arg constructor and then fill
     * fields, so removing it breaks loading rows and parsing JSON.
     */
    public ModelForm() {
    }

    /**
     * Sets only the id, group, name and schema. Every other field keeps its Java default, which is
     * null for objects and false for booleans.
     */
    public ModelForm(UUID formId, UUID groupId, String name, HashMap theSchema) {
        this.formId = formId;
        this.groupId = groupId;
        this.name = name;
        this.schema = theSchema;
    }

    /**
     * id = true makes formId the primary key, so two forms with the same formId map to the same
     * row.
     */
    @DatabaseField(columnName = COLUMN_NAME_FORM_ID, id = true)
    private UUID formId;

    @DatabaseField
    private boolean isPublic;

    public boolean isPublic() {
        return isPublic;
    }

    /**
     * This setter and setPublic below both write the same flag. Under Jackson's bean naming one
     * maps to the property isPublic and the other to public, so either JSON key sets the value.
     */
    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    @DatabaseField
    private boolean assignable;

    /**
     * The stored flag is written here, but isAssignable below does not read it, so code that needs
     * the stored value cannot get it through that getter.
     */
    public void setAssignable(boolean assignable) {
        this.assignable = assignable;
    }

    public boolean isAssignable() {
        return true;
    }

    public UUID getFormId() {
        return formId;
    }

    public void setFormId(UUID theFormId) {
        this.formId = theFormId;
    }

    @DatabaseField(columnName = COLUMN_NAME_GROUP_ID)
    private UUID groupId;

    public UUID getGroupId() {
        return groupId;
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    @DatabaseField(columnName = COLUMN_NAME_NAME)
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @DatabaseField
    private boolean adminOnly;

    public boolean isAdminOnly() {
        return adminOnly;
    }

    public void setAdminOnly(boolean adminOnly) {
        this.adminOnly = adminOnly;
    }

    @DatabaseField
    private boolean linkableOnly;

    public boolean isLinkableOnly() {
        return linkableOnly;
    }

    public void setLinkableOnly(boolean linkableOnly) {
        this.linkableOnly = linkableOnly;
    }

    /**
     * The schema is a raw HashMap saved as a serialized blob, so every key and value placed in it
     * must be Serializable or writing the row fails.
     */
    @DatabaseField(columnName = COLUMN_NAME_SCHEMA, dataType = DataType.SERIALIZABLE)
    private HashMap schema;

    public HashMap getSchema() {
        return schema;
    }

    public void setSchema(HashMap theSchema) {
        this.schema = theSchema;
    }

    /**
     * Boxed Boolean, so the column can hold null for rows where the value was never set.
     */
    @DatabaseField
    Boolean disableDelete;

    /**
     * Turns a missing value into false. Example: a row loaded with disableDelete null returns
     * false, while a row storing true returns true.
     */
    public Boolean getDisableDelete() {
        if (disableDelete == null) {
            return false;
        }
        return disableDelete;
    }

    public void setDisableDelete(Boolean disableDelete) {
        this.disableDelete = disableDelete;
    }

    /**
     * Read through getCompanyId, but the class has no setter for it, so its value comes only from
     * ORMLite filling the field when a row is loaded.
     */
    @DatabaseField
    private UUID companyId;

    /**
     * Returns the form name, so anything that renders the form as text shows its name. If name was
     * never set the result is null.
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * Has no DatabaseField annotation, so ORMLite neither stores nor reloads it, and after a form
     * is read from the table this list is null until set again.
     */
    private ArrayList<FormSearchQuery> queries;

    public ArrayList<FormSearchQuery> getQueries() {
        return queries;
    }

    public void setQueries(ArrayList<FormSearchQuery> queries) {
        this.queries = queries;
    }

    @DatabaseField
    private boolean archived;

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    @DatabaseField
    private boolean updatable;

    public boolean isUpdatable() {
        return updatable;
    }

    public void setUpdatable(boolean updatable) {
        this.updatable = updatable;
    }

    /**
     * Statuses and priorities are each kept as a single serialized list, so changing one entry
     * means saving the whole list again.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> statuses;

    public ArrayList<String> getStatuses() {
        return statuses;
    }

    public void setStatuses(ArrayList<String> statuses) {
        this.statuses = statuses;
    }

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> priorities;

    public ArrayList<String> getPriorities() {
        return priorities;
    }

    public void setPriorities(ArrayList<String> priorities) {
        this.priorities = priorities;
    }

    public UUID getCompanyId() {
        return companyId;
    }

    /**
     * Kept in its own column, separate from the statuses list above, and also stored as one
     * serialized list.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    ArrayList<String> selectedStatuses;

    public ArrayList<String> getSelectedStatuses() {
        return selectedStatuses;
    }

    public void setSelectedStatuses(ArrayList<String> selectedStatuses) {
        this.selectedStatuses = selectedStatuses;
    }

    @DatabaseField
    boolean hidden;

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Still annotated as a column, so it is read and written with the row even though it is marked
     * deprecated.
     */
    @Deprecated
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    ArrayList<String> selectedFieldNamesForChatConfiguration;

    public ArrayList<String> getSelectedFieldNamesForChatConfiguration() {
        return selectedFieldNamesForChatConfiguration;
    }

    public void setSelectedFieldNamesForChatConfiguration(ArrayList<String> selectedFieldNamesForChatConfiguration) {
        this.selectedFieldNamesForChatConfiguration = selectedFieldNamesForChatConfiguration;
    }

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    ArrayList<String> selectedFieldKeysForChatConfiguration;

    public ArrayList<String> getSelectedFieldKeysForChatConfiguration() {
        return selectedFieldKeysForChatConfiguration;
    }

    public void setSelectedFieldKeysForChatConfiguration(ArrayList<String> selectedFieldKeysForChatConfiguration) {
        this.selectedFieldKeysForChatConfiguration = selectedFieldKeysForChatConfiguration;
    }

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    ArrayList<String> selectedFieldDescriptionForChatConfiguration;

    public ArrayList<String> getSelectedFieldDescriptionForChatConfiguration() {
        return selectedFieldDescriptionForChatConfiguration;
    }

    public void setSelectedFieldDescriptionForChatConfiguration(ArrayList<String> selectedFieldDescriptionForChatConfiguration) {
        this.selectedFieldDescriptionForChatConfiguration = selectedFieldDescriptionForChatConfiguration;
    }

    public FormSchemaIdentifier getParentSchemaIdentifier() {
        return parentSchemaIdentifier;
    }

    public void setParentSchemaIdentifier(FormSchemaIdentifier parentSchemaIdentifier) {
        this.parentSchemaIdentifier = parentSchemaIdentifier;
    }

    public ArrayList<FormSchemaIdentifier> getChildSchemaIdentifiers() {
        return childSchemaIdentifiers;
    }

    public void setChildSchemaIdentifiers(ArrayList<FormSchemaIdentifier> childSchemaIdentifiers) {
        this.childSchemaIdentifiers = childSchemaIdentifiers;
    }

    /**
     * Static accessors that return the same strings as the public constants, for callers that
     * prefer a method to a field.
     */
    public static String getColumnNameFormId() {
        return COLUMN_NAME_FORM_ID;
    }

    public static String getColumnNameGroupId() {
        return COLUMN_NAME_GROUP_ID;
    }

    public static String getColumnNameName() {
        return COLUMN_NAME_NAME;
    }

    public static String getColumnNameSchema() {
        return COLUMN_NAME_SCHEMA;
    }

    /**
     * Field type values are matched by their literal text, so these strings must match the type
     * names stored inside form schemas.
     */
    public static final String FIELD_TYPE_TEXT_FIELD = "textfield";
    public static final String FIELD_TYPE_STRING_LIST = "string_list";
    public static final String FIELD_TYPE_LABEL = "label";
    public static final String FIELD_TYPE_BAR_CODE = "barcode";
    public static final String FIELD_TYPE_QR_CODE = "qrcode";
    public static final String FIELD_TYPE_RADIO = "radio";
    public static final String FIELD_TYPE_GROUP_MEMBER = "group_member";
    public static final String FIELD_TYPE_LOCATION = "location";
    public static final String FIELD_TYPE_NETWORK = "network";
    public static final String FIELD_TYPE_REPORT = "report";
    public static final String FIELD_TYPE_IMAGE = "image";
    public static final String FIELD_TYPE_MULTIMEDIA = "multimedia";
    /**
     * The constant name and its value differ, and comparisons with stored data use the value
     * debit, not the name.
     */
    public static final String FIELD_TYPE_PAYMENT = "debit";
    public static final String FIELD_TYPE_ITEM_QUANTITY = "item_quantity";
    public static final String FIELD_TYPE_LARGE_ITEM_QUANTITY = "large_itemqty";
    public static final String FIELD_TYPE_INTEGER = "integer";
    public static final String FIELD_TYPE_NUMBER = "number";
    public static final String FIELD_TYPE_RATING = "rating";
    public static final String FIELD_TYPE_DURATION = "duration";
    public static final String FIELD_TYPE_DATE = "date";
    public static final String FIELD_TYPE_TIME = "time";
    public static final String FIELD_TYPE_TIME_STAMP = "timestamp";
    public static final String FIELD_TYPE_PROGRESS = "progress";
    public static final String FIELD_TYPE_PHONE = "phone";
    public static final String FIELD_TYPE_EMAIL = "email";
    public static final String FIELD_TYPE_SECTION = "section";
    public static final String FIELD_TYPE_FORM = "form";


    /**
     * Declared outside the FIELD_TYPE_ prefix, but it is one more literal type string that is
     * compared the same way.
     */
    public static final String RICH_TEXT_FIELD = "richtext";

}
