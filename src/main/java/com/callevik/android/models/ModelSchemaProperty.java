/*
 * Jackson maps this class through its fields alone, because the auto-detect settings turn off
 * every getter and setter. Getters that turn a null flag into false or a null count into 0
 * therefore change what callers see, not what is read or written. The tree is recursive:
 * properties and items hold further nodes of this class. getModelSchemaPropertyCopy clones a node
 * through the object mapper, and getDerievedModelSchemaProperty builds an array element's schema
 * on such a copy. Some wrapper flags have getters returning the Boolean itself, which can be null;
 * others return a primitive with null read as false.
 */
package com.callevik.android.models;

import com.callevik.android.AccessMatrix;
import com.callevik.android.pojo.FormReportConfiguration;
import com.callevik.android.utils.CommonUtility;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * One node of a form schema (JSON Schema style): the form itself, a section or a field. type is
 * the JSON type (object, array, string, number, ...), description the field kind (form, section,
 * textfield, date, multimedia, ...). properties, order and required describe the children of an
 * object node, items the element schema of an array node. The JSON names are the field names,
 * except enum and default. fieldName, fieldCompositeKey (the dotted path of the field in the
 * answer, with "#n" for array elements), formId, requiredField and the other client-side values
 * are set while a form is rendered and travel with the JSON copies made of this object. Flags
 * and counts not set read as false and 0 and are left out of the JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ModelSchemaProperty implements Serializable {

    private String description;
    private String type;
    private String title;
    private String hint;
    private String layout;
    private String format;
    private String pattern;
    private String validationMessage;
    /**
     * Children of an object node, each a full node of this class, so a schema nests to any depth.
     */
    private HashMap<String, ModelSchemaProperty> properties;
    private ArrayList<String> order;
    private ArrayList<String> required;
    /**
     * Element schema of an array node; getDerievedModelSchemaProperty lifts its children onto a
     * copy of the array node.
     */
    private ModelSchemaProperty items;
    /**
     * enum and default are Java keywords, so the fields take other names and these annotations
     * keep the JSON names.
     */
    @JsonProperty("enum")
    private ArrayList<String> enumList;
    /**
     * Object because a JSON default may be text, a number, a boolean, a list or a map; Jackson
     * stores whatever type it reads.
     */
    @JsonProperty("default")
    private Object defaultValue;
    /**
     * Bounds and sizes are boxed so an absent value stays null instead of reading as 0.
     */
    private Integer minimum;
    private Integer maximum;
    private Integer minSize;
    private Integer maxSize;
    private String multimediaType;
    /**
     * These three wrappers come back from their getters as they are, so an unset flag reads as
     * null, and unboxing it in a condition throws NullPointerException.
     */
    private Boolean disableFilepicker;
    private Boolean dateOnly;
    private Boolean timeOnly;
    private Boolean systemTime;
    private String timeUnit;
    private UUID masterId;
    private String masterType;
    private String columnKey;
    private String columnName;
    /**
     * Mutable sync state held on the node itself. Since copies go through JSON, a copy carries the
     * values the original had when it was taken.
     */
    private Long lastMasterDataSyncTimeStamp;
    private Boolean previousMasterApiCompleteDataReceived;
    private ArrayList<String> searchableKeys;
    private ArrayList<String> dependentKeys;
    private ArrayList<String> previewFields;
    private String uri;
    private String caseIdentifierKey;
    private String newRowLabel;
    private Integer initialArrayAnswerCount;
    private Boolean userProfileDriven;
    private String userProfileKey;
    private Boolean self;
    private Boolean multi;
    private Boolean editable;
    private Boolean horizontalView;
    private Boolean pickManually;
    private Boolean readOnly;
    private AccessMatrix accessMatrix;
    private ArrayList<Predicate> predicates;
    private FormReportConfiguration formReportConfiguration;
    private String fieldName;
    private String fieldCompositeKey;
    private String fieldSHA1Key;
    private UUID formId;
    /**
     * Three states: the three-argument constructor sets false, JSON may bring true or false, and
     * otherwise it stays null.
     */
    private Boolean requiredField;
    private String sourceAnswer;
    private Integer position;
    private Boolean validation;
    private String displayFieldTitle;

    public ModelSchemaProperty() {
    }

    public ModelSchemaProperty(String description, String type, String displayFieldTitle) {
        this.description = description;
        this.type = type;
        this.displayFieldTitle = displayFieldTitle;
        // The only flag this constructor sets; the others stay null and their getters apply their
        // own null rules.
        this.requiredField = false;
    }

    /**
     * The schema of one array element as rendered: a copy of the array property
     * (arrayProperty) that takes the children (properties, order, required) of its element
     * schema (itemsProperty) where the element schema has them.
     */
    public static ModelSchemaProperty getDerievedModelSchemaProperty(ModelSchemaProperty itemsProperty, ModelSchemaProperty arrayProperty) {
        // Copies first, so the array property itself is left unchanged. For example, with items
        // holding properties and order but no required, the result keeps the array node's title,
        // type and other values. It takes items' properties and order, and keeps the array node's
        // own required list.
        ModelSchemaProperty derived = arrayProperty.getModelSchemaPropertyCopy();
        // Assigned, not copied: the derived node shares these collections with itemsProperty, so a
        // change to one shows in the other.
        if (itemsProperty.getProperties() != null)
            derived.setProperties(itemsProperty.getProperties());
        if (itemsProperty.getOrder() != null)
            derived.setOrder(itemsProperty.getOrder());
        // Only null is skipped, so an element schema with an empty required list still replaces
        // the array node's list.
        if (itemsProperty.getRequired() != null)
            derived.setRequired(itemsProperty.getRequired());
        return derived;
    }

    /**
     * A deep copy made through the app's object mapper.
     */
    public ModelSchemaProperty getModelSchemaPropertyCopy() {
        // cloneObjectToClass goes through the object mapper, so the copy holds exactly what the
        // field mapping writes: every field here, with the Object default coming back as whatever
        // JSON type Jackson reads.
        return CommonUtility.cloneObjectToClass(this, ModelSchemaProperty.class);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getValidationMessage() {
        return validationMessage;
    }

    public void setValidationMessage(String validationMessage) {
        this.validationMessage = validationMessage;
    }

    public HashMap<String, ModelSchemaProperty> getProperties() {
        return properties;
    }

    public void setProperties(HashMap<String, ModelSchemaProperty> properties) {
        this.properties = properties;
    }

    public ArrayList<String> getOrder() {
        return order;
    }

    public void setOrder(ArrayList<String> order) {
        this.order = order;
    }

    public ArrayList<String> getRequired() {
        return required;
    }

    public void setRequired(ArrayList<String> required) {
        this.required = required;
    }

    public ModelSchemaProperty getItems() {
        return items;
    }

    public void setItems(ModelSchemaProperty items) {
        this.items = items;
    }

    public ArrayList<String> getEnumList() {
        return enumList;
    }

    public void setEnumList(ArrayList<String> enumList) {
        this.enumList = enumList;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public Integer getMinimum() {
        return minimum;
    }

    public void setMinimum(Integer minimum) {
        this.minimum = minimum;
    }

    public Integer getMaximum() {
        return maximum;
    }

    public void setMaximum(Integer maximum) {
        this.maximum = maximum;
    }

    public void setMinSize(Integer minSize) {
        this.minSize = minSize;
    }

    public Integer getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(Integer maxSize) {
        this.maxSize = maxSize;
    }

    public String getMultimediaType() {
        return multimediaType;
    }

    public void setMultimediaType(String multimediaType) {
        this.multimediaType = multimediaType;
    }

    public Boolean isDisableFilepicker() {
        return disableFilepicker;
    }

    public void setDisableFilepicker(Boolean disableFilepicker) {
        this.disableFilepicker = disableFilepicker;
    }

    public Boolean isDateOnly() {
        return dateOnly;
    }

    public void setDateOnly(Boolean dateOnly) {
        this.dateOnly = dateOnly;
    }

    public Boolean isTimeOnly() {
        return timeOnly;
    }

    public void setTimeOnly(Boolean timeOnly) {
        this.timeOnly = timeOnly;
    }

    /**
     * False when not set.
     */
    public boolean isSystemTime() {
        return systemTime != null && systemTime;
    }

    public void setSystemTime(Boolean systemTime) {
        this.systemTime = systemTime;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public UUID getMasterId() {
        return masterId;
    }

    public void setMasterId(UUID masterId) {
        this.masterId = masterId;
    }

    public String getMasterType() {
        return masterType;
    }

    public void setMasterType(String masterType) {
        this.masterType = masterType;
    }

    public String getColumnKey() {
        return columnKey;
    }

    public void setColumnKey(String columnKey) {
        this.columnKey = columnKey;
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * Returns the boxed Long, so it is null until a sync time is stored.
     */
    public Long getLastMasterDataSyncTimeStamp() {
        return lastMasterDataSyncTimeStamp;
    }

    public void setLastMasterDataSyncTimeStamp(Long lastMasterDataSyncTimeStamp) {
        this.lastMasterDataSyncTimeStamp = lastMasterDataSyncTimeStamp;
    }

    /**
     * Same null-as-false reading as isSystemTime: only a stored TRUE gives true.
     */
    public boolean isPreviousMasterApiCompleteDataReceived() {
        return previousMasterApiCompleteDataReceived != null && previousMasterApiCompleteDataReceived;
    }

    /**
     * Takes a primitive, so after any call the field holds TRUE or FALSE, never null.
     */
    public void setPreviousMasterApiCompleteDataReceived(boolean previousMasterApiCompleteDataReceived) {
        this.previousMasterApiCompleteDataReceived = previousMasterApiCompleteDataReceived;
    }

    public ArrayList<String> getSearchableKeys() {
        return searchableKeys;
    }

    public void setSearchableKeys(ArrayList<String> searchableKeys) {
        this.searchableKeys = searchableKeys;
    }

    public ArrayList<String> getDependentKeys() {
        return dependentKeys;
    }

    public ArrayList<String> getPreviewFields() {
        return previewFields;
    }

    public String getUri() {
        return uri;
    }

    public String getCaseIdentifierKey() {
        return caseIdentifierKey;
    }

    public String getNewRowLabel() {
        return newRowLabel;
    }

    /**
     * An unset count reads as 0; the int setter always stores a number, never null.
     */
    public int getInitialArrayAnswerCount() {
        return initialArrayAnswerCount == null ? 0 : initialArrayAnswerCount;
    }

    public void setInitialArrayAnswerCount(int initialArrayAnswerCount) {
        this.initialArrayAnswerCount = initialArrayAnswerCount;
    }

    /**
     * Null reads as false here and in the five is-getters below it.
     */
    public boolean getUserProfileDriven() {
        return userProfileDriven != null && userProfileDriven;
    }

    public String getUserProfileKey() {
        return userProfileKey;
    }

    public boolean isSelf() {
        return self != null && self;
    }

    public boolean isMulti() {
        return multi != null && multi;
    }

    public boolean isEditable() {
        return editable != null && editable;
    }

    public boolean isHorizontalView() {
        return horizontalView != null && horizontalView;
    }

    public boolean isPickManually() {
        return pickManually != null && pickManually;
    }

    /**
     * Unlike the flags above, the wrapper is returned as it is: true, false, or null when unset.
     */
    public Boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    public AccessMatrix getAccessMatrix() {
        return accessMatrix;
    }

    public void setAccessMatrix(AccessMatrix accessMatrix) {
        this.accessMatrix = accessMatrix;
    }

    public ArrayList<Predicate> getPredicates() {
        return predicates;
    }

    public void setPredicates(ArrayList<Predicate> predicates) {
        this.predicates = predicates;
    }

    public FormReportConfiguration getFormReportConfiguration() {
        return formReportConfiguration;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Set from outside while rendering; this class only stores the path and never builds it
     * itself.
     */
    public String getFieldCompositeKey() {
        return fieldCompositeKey;
    }

    public void setFieldCompositeKey(String fieldCompositeKey) {
        this.fieldCompositeKey = fieldCompositeKey;
    }

    public String getFieldSHA1Key() {
        return fieldSHA1Key;
    }

    public void setFieldSHA1Key(String fieldSHA1Key) {
        this.fieldSHA1Key = fieldSHA1Key;
    }

    public UUID getFormId() {
        return formId;
    }

    public void setFormId(UUID formId) {
        this.formId = formId;
    }

    /**
     * Returns the wrapper, so a node read from JSON without this value gives null here.
     */
    public Boolean isRequiredField() {
        return requiredField;
    }

    public void setRequiredField(Boolean requiredField) {
        this.requiredField = requiredField;
    }

    public String getSourceAnswer() {
        return sourceAnswer;
    }

    public void setSourceAnswer(String sourceAnswer) {
        this.sourceAnswer = sourceAnswer;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    /**
     * Null reads as false; the primitive setter below then fixes the field to TRUE or FALSE.
     */
    public boolean isValidation() {
        return validation != null && validation;
    }

    public void setValidation(boolean validation) {
        this.validation = validation;
    }

    /**
     * Filled only by the three-argument constructor or from JSON; there is no setter.
     */
    public String getDisplayFieldTitle() {
        return displayFieldTitle;
    }
}
