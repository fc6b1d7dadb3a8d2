/*
 * Models one form answer as an ORMLite row in the formAnswers table and as a Jackson-mapped
 * object, holding field values in an ordered answer map plus metadata such as creator, status,
 * priority and links to parent and child answers. Values are read back by keys made of
 * dot-separated segments, each optionally suffixed with '#' and a list index, walking nested
 * section maps and lists. Static helpers write a value at such a key, save the model through
 * ORMQueries and post refresh events on the default EventBus. Two recursive walks pair the answer
 * map with schema property maps to count multimedia entries, either all of them or only those
 * carrying a URL.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshFormAnswerField;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.ui.media.GalleryEventBus;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "formAnswers")
public class ModelFormAnswer extends BaseModel implements Serializable {

    /**
     * Apart from answerId, which sets its columnName explicitly, each column constant equals a
     * field name that ORMLite uses as the default column name, so renaming such a field breaks
     * queries built from the constant.
     */
    public static final String COLUMN_NAME_ANSWER_ID = "answerId";
    public static final String COLUMN_NAME_GROUP_ID = "groupId";
    public static final String COLUMN_NAME_FORM_ID = "formId";
    public static final String COLUMN_DATE = "createdOn";
    public static final String CREATED_BY = "createdBy";
    public static final String PRIORITY = "priority";
    public static final String STATUS = "status";
    public static final String COLUMN_DATE_TIMESTAMP = "createdOnTimeStamp";
    public static final String MODEL_FORM_ANSWER_CLASS_NAME = "modelFormAnswer";

    /**
     * Primary key of the row; the three-argument constructor derives it from the same random UUID
     * string as hash.
     */
    @DatabaseField(columnName = COLUMN_NAME_ANSWER_ID, id = true)
    UUID answerId;

    @DatabaseField
    UUID groupId;
    @DatabaseField
    UUID formId;
    /**
     * Epoch milliseconds stamped by the three-argument constructor; it stays null for models built
     * any other way until it is set.
     */
    @DatabaseField
    Long clientTimestamp;
    @DatabaseField
    String firstField;
    @DatabaseField
    String firstFieldType;
    @DatabaseField
    String name;
    @DatabaseField
    private Date createdOn;
    @DatabaseField
    private UUID createdBy;
    /**
     * Epoch milliseconds of createdOn, kept in step by setCreatedOn; being primitive, it reads 0
     * when never set.
     */
    @DatabaseField
    private long createdOnTimeStamp;
    @DatabaseField
    private String createdByName;
    @DatabaseField
    private String createdByPhone;
    @DatabaseField
    private String priority;
    @DatabaseField
    private String status;
    @DatabaseField
    private boolean formAnswerEdited;
    /**
     * SERIALIZABLE columns store the whole collection as one Java-serialized blob, so every
     * element must be Serializable and the column cannot be queried by its contents.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<FormIdentifier> linkableForms;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<UUID> linkedChatIds;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private HashMap<String, Object> attachments;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> readOnlyfields;

    private ActionValue action;
    private UUID taskId;

    /**
     * Null means unknown; getPossibleDuplicate reports that case as false.
     */
    private Boolean possibleDuplicate;

    @DatabaseField
    private String hash;

    public UUID getTaskId() {
        return taskId;
    }

    public void setTaskId(UUID taskId) {
        this.taskId = taskId;
    }

    private ArrayList<UUID> currentAssignees;

    public ArrayList<UUID> getCurrentAssignees() {
        return currentAssignees;
    }

    public void setCurrentAssignees(ArrayList<UUID> currentAssignees) {
        this.currentAssignees = currentAssignees;
    }


    /**
     * Field values keyed by field name, kept in insertion order; sections appear as nested maps
     * and repeated entries as lists, which the key-based getters walk. Because the map is saved as
     * a serialized blob, every value put here must itself be Serializable.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    LinkedHashMap<String, Object> answer = new LinkedHashMap<>();


    /**
     * status, priority and userId are compared ignoring case; two nulls count as the same.
     */
    @Override
    public boolean equals(Object o) {
        // Only identity, form, group, recipients, answer map, status, priority, linkable forms and
        // userId are compared through It.isSame; creator, timestamps and other metadata do not
        // affect equality.
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ModelFormAnswer that = (ModelFormAnswer) o;

        if (!It.isSame(answerId, that.answerId) || !It.isSame(groupId, that.groupId) || !It.isSame(formId, that.formId) || !It.isSame(recipients, that.recipients) || !It.isSame(answer, that.answer) || !It.isSame(status, that.status) || !It.isSame(priority, that.priority) || !It.isSame(linkableForms, that.linkableForms) || !It.isSame(userId, that.userId))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with the multiply-by-31 pattern, with null counting as 0 and booleans
        // as 1 or 0.
        int result = linkedChatIds != null ? linkedChatIds.hashCode() : 0;
        result = 31 * result + (answerId != null ? answerId.hashCode() : 0);
        result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
        result = 31 * result + (formId != null ? formId.hashCode() : 0);
        result = 31 * result + (clientTimestamp != null ? clientTimestamp.hashCode() : 0);
        result = 31 * result + (firstField != null ? firstField.hashCode() : 0);
        result = 31 * result + (firstFieldType != null ? firstFieldType.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (recipients != null ? recipients.hashCode() : 0);
        result = 31 * result + (answer != null ? answer.hashCode() : 0);
        result = 31 * result + (disableDelete ? 1 : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (priority != null ? priority.hashCode() : 0);
        result = 31 * result + (linkableForms != null ? linkableForms.hashCode() : 0);
        result = 31 * result + (readOnlyfields != null ? readOnlyfields.hashCode() : 0);
        // The long timestamp is folded to an int by xoring its high 32 bits into its low 32 bits.
        result = 31 * result + (int) (createdOnTimeStamp ^ (createdOnTimeStamp >>> 32));
        result = 31 * result + (createdOn != null ? createdOn.hashCode() : 0);
        result = 31 * result + (createdBy != null ? createdBy.hashCode() : 0);
        result = 31 * result + (createdByName != null ? createdByName.hashCode() : 0);
        result = 31 * result + (createdByPhone != null ? createdByPhone.hashCode() : 0);
        result = 31 * result + (possibleDuplicate != null ? possibleDuplicate.hashCode() : 0);
        result = 31 * result + (hash != null ? hash.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (actionButtons != null ? actionButtons.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + (attachments != null ? attachments.hashCode() : 0);
        result = 31 * result + (parentAnswerIdentifier != null ? parentAnswerIdentifier.hashCode() : 0);
        result = 31 * result + (childAnswerIdentifiers != null ? childAnswerIdentifiers.hashCode() : 0);
        result = 31 * result + (formAnswerEdited ? 1 : 0);
        return result;
    }

    ArrayList<UUID> recipients;

    /**
     * Only answerId is set; unlike the three-argument constructor, hash and clientTimestamp stay
     * null and the answer map starts empty.
     */
    public static ModelFormAnswer getDefaultModelFormAnswerWithAnswerId() {
        ModelFormAnswer modelFormAnswer = new ModelFormAnswer();
        modelFormAnswer.setAnswerId(UUID.randomUUID());
        return modelFormAnswer;
    }


    /**
     * Works in place on the given model: the answer map is changed and the row saved first, and
     * only then are the two events posted, so listeners receive a model that already holds the new
     * value.
     */
    public static void updateFormAnswerField(final ModelFormAnswer modelFormAnswer, Object value, String fieldKey) {
        if (!fieldKey.contains("."))
            fieldKey = fieldKey.replace("\\.", ".");
        updateFormAnswerByCompositeKey(modelFormAnswer.getAnswer(), value, fieldKey);
        ORMQueries.upsertModelFormAnswer(modelFormAnswer);
        EventRefreshFormAnswerField eventRefreshFormAnswerField = new EventRefreshFormAnswerField(modelFormAnswer, value, fieldKey);
        EventBus.getDefault().post(eventRefreshFormAnswerField);
        // value must be a MediaAnswer or null; any other type throws ClassCastException here,
        // after the field refresh event has already gone out.
        GalleryEventBus eventRefreshGallery = new GalleryEventBus(fieldKey, (MediaAnswer) value, modelFormAnswer.name);
        EventBus.getDefault().post(eventRefreshGallery);
    }

    public static void updateFormAnswerByCompositeKey(Object formAnswerMap, Object value, String fieldKey) {
        // getAnswer returns the LinkedHashMap, a HashMap subclass, so the cast holds for a model's
        // own answer map.
        ParentFieldFragment.setValueFromAnswerFor(fieldKey, value, (HashMap) formAnswerMap, false);
    }

    /**
     * Loads the stored row by its primary key through ORMQueries.
     */
    public static ModelFormAnswer get(UUID formAnswerId) {
        return ORMQueries.getModelFormAnswerWithId(formAnswerId);
    }

    public ArrayList<UUID> getRecipients() {
        return recipients;
    }

    public void setRecipients(ArrayList<UUID> recipients) {
        this.recipients = recipients;
    }


    //region getter / setter
    public Map getAnswer() {
        // Returns the live map, not a copy, so changes made through it alter this model directly.
        return answer;
    }

    public String getFirstField() {
        return firstField;
    }

    public void setFirstField(String fields) {
        this.firstField = fields;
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

    /**
     * Every addAnswer variant does the same put. A repeated fieldName replaces the value but keeps
     * the key's original place in the LinkedHashMap order.
     */
    public void addAnswer(String fieldName, String answer) {
        this.answer.put(fieldName, answer);
    }

    public void addAnswer(String fieldName, LinkedHashMap answer) {
        this.answer.put(fieldName, answer);
    }

    public void addAnswerAsGroupMemberIdentifiers(String fieldName, ArrayList<GroupMembersIdentifierPojo> answer) {
        this.answer.put(fieldName, answer);
    }

    public void addAnswerAsGroupMemberIdentifier(String fieldName, GroupMembersIdentifierPojo answer) {
        this.answer.put(fieldName, answer);
    }

    public void addAnswer(String fieldName, Object answer) {
        this.answer.put(fieldName, answer);
    }

    public void addAnswer(String fieldName, ArrayList<String> answer) {
        this.answer.put(fieldName, answer);
    }

    public UUID getAnswerId() {
        return answerId;
    }

    public void setAnswerId(UUID answerId) {
        this.answerId = answerId;
    }

    public ArrayList<FormIdentifier> getLinkableForms() {
        return linkableForms;
    }

    public void setLinkableForms(ArrayList<FormIdentifier> linkableForms) {
        this.linkableForms = linkableForms;
    }

    public ArrayList<UUID> getLinkedChatIds() {
        return linkedChatIds;
    }

    public void setLinkedChatIds(ArrayList<UUID> linkedChatIds) {
        this.linkedChatIds = linkedChatIds;
    }

    public Date getCreatedOn() {
        return createdOn;
    }


    /**
     * date must be non-null, because its epoch milliseconds are copied into createdOnTimeStamp to
     * keep both fields in step. setCreatedOnTimeStamp alone does not touch createdOn.
     */
    public void setCreatedOn(Date date) {
        this.createdOn = date;
        createdOnTimeStamp = date.getTime();
    }

    public UUID getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(UUID createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getCreatedByPhone() {
        return createdByPhone;
    }

    public void setCreatedByPhone(String createdByPhone) {
        this.createdByPhone = createdByPhone;
    }


    public String getFirstFieldType() {
        return firstFieldType;
    }

    public void setFirstFieldType(String firstFieldType) {
        this.firstFieldType = firstFieldType;
    }


    public Boolean getPossibleDuplicate() {
        if (possibleDuplicate == null) return false;
        return possibleDuplicate;
    }

    public void setPossibleDuplicate(Boolean isPossibleDuplicate) {
        this.possibleDuplicate = isPossibleDuplicate;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreatedOnTimeStamp() {
        return createdOnTimeStamp;
    }

    public void setCreatedOnTimeStamp(long createdOnTimeStamp) {
        this.createdOnTimeStamp = createdOnTimeStamp;
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Unlike most of the flags here, this one is a stored column.
     */
    @DatabaseField
    boolean disableDelete;

    public boolean isDisableDelete() {
        return disableDelete;
    }

    public void setDisableDelete(boolean disableDelete) {
        this.disableDelete = disableDelete;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isFormAnswerEdited() {
        return formAnswerEdited;
    }

    public void setFormAnswerEdited(boolean answerEdited) {
        formAnswerEdited = answerEdited;
    }

    public HashMap<String, Object> getAttachments() {
        return attachments;
    }

    public void setAttachments(HashMap<String, Object> attachments) {
        this.attachments = attachments;
    }

    //endregion

    public ModelFormAnswer() {

    }

    /**
     * Builds a new answer for the given form and group and stamps clientTimestamp with the current
     * epoch milliseconds. The map passed in is kept by reference, not copied.
     */
    public ModelFormAnswer(LinkedHashMap<String, Object> answer, UUID formId, UUID groupId) {
        this.answer = answer;
        this.formId = formId;
        this.groupId = groupId;
        this.clientTimestamp = System.currentTimeMillis();
        // hash and answerId come from one random UUID, so answerId.toString() equals hash.
        this.hash = UUID.randomUUID().toString();
        this.answerId = UUID.fromString(hash);
    }

    /**
     * Walks a key such as "section1#0.field2": the first segment is looked up in answer, and each
     * later segment in the map reached so far. Whenever the value reached is a list, it is
     * replaced by the element at that segment's '#' index. Example: answer {section1: [{field2:
     * "x"}]} gives the list, then element 0, then "x". A segment without '#' keeps index -1, so
     * reaching a list there makes get(-1) throw, which is caught and yields null.
     */
    public Object getAnswerByFieldCompositeKey(String compositeKey) {
        String[] simpleFieldKeys = compositeKey.split("\\."); // Splitting the composite field name into it's components, e.g. -> section field name = section1, and field name = field2
        Object outerMostObject = null;

        for (String simpleFieldKey : simpleFieldKeys) { // Iterating over the simple keys of the Composite key
            String[] simpleFieldsObjectsArr = simpleFieldKey.split("#"); // a key may carry an array index after '#'
            String simpleFieldName = simpleFieldsObjectsArr[0]; // by default the field name would always be on 0th place
            int arrIndex = -1;

            if (simpleFieldsObjectsArr.length == 2) {
                // A non-numeric index throws NumberFormatException, which is not caught in this
                // method; getAnswerByKey catches it.
                arrIndex = Integer.parseInt(simpleFieldsObjectsArr[1]);
            }

            if (outerMostObject == null && answer.get(simpleFieldName) != null) { // check for the outer most object, we get an outer most object on the 1st iteration of the loop
                outerMostObject = answer.get(simpleFieldName);
            } else if (outerMostObject != null) {
                // A value that is not a map, reached before the last segment, throws
                // ClassCastException here, which also propagates to getAnswerByKey.
                outerMostObject = ((Map) outerMostObject).get(simpleFieldName); // if outer most object is not null & it is not the 1st iteration over the loop, then from answer map get the object for the simpleFieldName, which might very well be another section or field itself
            }

            if ((outerMostObject instanceof ArrayList) && (outerMostObject != null)) { // If the object for the simpleFieldName is an arraylist then seek for the object by sub index the arraylist
                try {
                    outerMostObject = ((ArrayList) outerMostObject).get(arrIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        return outerMostObject;
    }

    /**
     * getAnswerByKey sends only dot-free keys here, so the loop runs once. A present top-level
     * entry is returned whole, and a '#' suffix only trims the name: "photos#1" returns the entire
     * photos value. For a missing entry the else branch dereferences a null map, and the resulting
     * NullPointerException propagates to getAnswerByKey, which returns null.
     */
    public Object getAnswerByServerSideFirstFieldKey(String compositeKey) {
        String[] simpleFieldKeys = compositeKey.split("\\."); // Splitting the composite field name into it's components, e.g. -> section field name = section1, and field name = field2
        Object outerMostObject = null;

        for (String simpleFieldKey : simpleFieldKeys) { // Iterating over the simple keys of the Composite key
            String[] simpleFieldsObjectsArr = simpleFieldKey.split("#"); // a key may carry an array index after '#'
            String simpleFieldName = simpleFieldsObjectsArr[0]; // by default the field name would always be on 0th place
            // Segments without '#' default to index 0 here, so a list reached before such a
            // segment is read at its first element.
            int arrIndex = 0;

            if (simpleFieldsObjectsArr.length == 2)
                arrIndex = Integer.parseInt(simpleFieldsObjectsArr[1]);

            if ((outerMostObject == null) && (answer.get(simpleFieldName) != null)) {// check for the outer most object, we get an outer most object on the 1st iteration of the loop
                outerMostObject = answer.get(simpleFieldName);
            } else {
                if (outerMostObject instanceof ArrayList) {// If the object for the simpleFieldName is an arraylist then seek for the object by sub index the arraylist
                    outerMostObject = ((ArrayList) outerMostObject).get(arrIndex);
                }
                try {// if outer most object is not null & it is not the 1st iteration over the loop, then from answer map get the object for the simpleFieldName, which might very well be another section or field itself
                    outerMostObject = ((Map) outerMostObject).get(simpleFieldName);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return outerMostObject;
    }

    public Object getAnswerByKey(String key) {
        try {
            // Keys with a dot take the composite walk and other keys the single-key lookup. Any
            // exception from either, such as a bad index, a non-map section or a missing entry, is
            // printed and reported as null, so null covers both an absent and an unreadable value.
            if (key.contains("."))
                return getAnswerByFieldCompositeKey(key);
            else
                return getAnswerByServerSideFirstFieldKey(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ActionValue getAction() {
        return action;
    }

    public void setAction(ActionValue action) {
        this.action = action;
    }

    public Long getClientTimestamp() {
        return clientTimestamp;
    }

    public void setClientTimestamp(Long clientTimestamp) {
        this.clientTimestamp = clientTimestamp;
    }

    public void setAnswer(LinkedHashMap<String, Object> answer) {
        this.answer = answer;
    }

    /**
     * Uses schemaProperties, keyed like formAnswers, to tell each key's kind. A "multimedia" array
     * adds its non-null elements and a single multimedia value adds 1. A "section" is counted by
     * recursing with the section's own properties, once per element for section arrays. Schema
     * entries may be typed objects or raw maps converted with the app's ObjectMapper. Example: a
     * multimedia list [a, null, b] plus a section holding one photo gives 2 + 1 = 3.
     */
    public int getMediaCountForFormAnswer(HashMap formAnswers, HashMap schemaProperties) {
        int count = 0;
        if (It.isNotNull(formAnswers)) {
            for (String key : (Set<String>) formAnswers.keySet()) {
                ModelSchemaProperty schemaProperty = null;
                if (schemaProperties.get(key) instanceof ModelSchemaProperty) {
                    schemaProperty = (ModelSchemaProperty) schemaProperties.get(key);
                } else if (schemaProperties.get(key) instanceof HashMap) {
                    HashMap property = (HashMap) schemaProperties.get(key);
                    schemaProperty = ApplicationFile.getInstance().getObjectMapper().convertValue(property, ModelSchemaProperty.class);
                } else {
                    return 0;
                }

                // Description and type must be non-null because equals is called on them; a key
                // that is neither multimedia nor section adds nothing.
                if (schemaProperty.getDescription().equals("multimedia")) {
                    if (schemaProperty.getType().equals("array")) {
                        ArrayList mediaArray = (ArrayList) formAnswers.get(key);
                        // Null slots are removed from the list inside formAnswers itself, so
                        // counting changes the caller's answer data.
                        mediaArray.removeAll(Collections.singleton(null));
                        count += mediaArray.size();
                    } else count++;
                }

                if (schemaProperty.getDescription().equals("section")) {
                    if (schemaProperty.getType().equals("array")) {
                        int sectionCount = 0;
                        for (HashMap hashMap : (ArrayList<HashMap>) formAnswers.get(key)) {
                            sectionCount += getMediaCountForFormAnswer((HashMap<String, Object>) hashMap, (HashMap) schemaProperty.getItems().getProperties());
                        }
                        count += sectionCount;
                    } else {
                        count += getMediaCountForFormAnswer((HashMap<String, Object>) formAnswers.get(key), (HashMap) schemaProperty.getProperties());
                    }
                }
            }
        }
        return count;
    }

    /**
     * Same walk as getMediaCountForFormAnswer, but a media entry counts only when It.isNotNull
     * holds for its URL. Entries may be MediaAnswer objects or raw maps converted with the
     * ObjectMapper. Example: [m1 with a URL, null, m2 without one] loses the null slot in place
     * and counts 1.
     */
    public int uploadedMediaCount(HashMap formAnswers, HashMap schemaProperties) {
        int count = 0;
        if (It.isNotNull(formAnswers)) {
            for (String key : (Set<String>) formAnswers.keySet()) {
                ModelSchemaProperty schemaProperty = null;
                if (schemaProperties.get(key) instanceof ModelSchemaProperty) {
                    schemaProperty = (ModelSchemaProperty) schemaProperties.get(key);
                } else if (schemaProperties.get(key) instanceof HashMap) {
                    HashMap property = (HashMap) schemaProperties.get(key);
                    schemaProperty = ApplicationFile.getInstance().getObjectMapper().convertValue(property, ModelSchemaProperty.class);
                } else {
                    return 0;
                }

                if (schemaProperty.getDescription().equals("multimedia")) {
                    if (schemaProperty.getType().equals("array")) {
                        ArrayList mediaArray = (ArrayList) formAnswers.get(key);
                        // As in the other count, this removal changes the list stored in
                        // formAnswers.
                        mediaArray.removeAll(Collections.singleton(null));
                        for (Object mediaObject : mediaArray) {
                            MediaAnswer answer;
                            if (mediaObject instanceof MediaAnswer) {
                                answer = (MediaAnswer) mediaObject;
                            } else {
                                answer = ApplicationFile.getInstance().getObjectMapper().convertValue(mediaObject, MediaAnswer.class);
                            }
                            if (It.isNotNull(answer.getUrl())) count++;
                        }
                    } else {
                        MediaAnswer mediaAnswer;
                        if (formAnswers.get(key) instanceof MediaAnswer) {
                            mediaAnswer = (MediaAnswer) formAnswers.get(key);
                        } else {
                            mediaAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(formAnswers.get(key), MediaAnswer.class);
                        }
                        if (It.isNotNull(mediaAnswer.getUrl())) count++;
                    }
                }

                if (schemaProperty.getDescription().equals("section")) {
                    if (schemaProperty.getType().equals("array")) {
                        int sectionCount = 0;
                        // Each element of a section array is a map of that section's fields,
                        // checked against the item schema's properties.
                        for (HashMap hashMap : (ArrayList<HashMap>) formAnswers.get(key)) {
                            sectionCount += uploadedMediaCount((HashMap<String, Object>) hashMap, (HashMap) schemaProperty.getItems().getProperties());
                        }
                        count += sectionCount;
                    } else {
                        count += uploadedMediaCount((HashMap<String, Object>) formAnswers.get(key), (HashMap) schemaProperty.getProperties());
                    }
                }
            }
        }
        return count;
    }
    public ArrayList<String> getReadOnlyfields() {
        return readOnlyfields;
    }

    public void setReadOnlyfields(ArrayList<String> readOnlyfields) {
        this.readOnlyfields = readOnlyfields;
    }

    private ArrayList<Action> actionButtons; // This is for storing action buttons against form answer

    public ArrayList<Action> getActionButtons() {
        return actionButtons;
    }

    public void setActionButtons(ArrayList<Action> actionButtons) {
        this.actionButtons = actionButtons;
    }

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private AnswerIdentifier parentAnswerIdentifier;

    public AnswerIdentifier getParentAnswerIdentifier() {
        return parentAnswerIdentifier;
    }

    public void setParentAnswerIdentifier(AnswerIdentifier parentAnswerIdentifier) {
        this.parentAnswerIdentifier = parentAnswerIdentifier;
    }

    /**
     * Links to child answers, each naming a form schema and an answer id; getChildAnswerUUIDs
     * filters them by schema.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<AnswerIdentifier> childAnswerIdentifiers;

    public ArrayList<AnswerIdentifier> getChildAnswerIdentifiers() {
        return childAnswerIdentifiers;
    }

    /**
     * Returns a new list of the answer ids among childAnswerIdentifiers whose form schema id
     * matches formSchemaId per It.isSame. With no children, or no match, the list is empty, never
     * null.
     */
    public ArrayList<UUID> getChildAnswerUUIDs(UUID formSchemaId) {
        ArrayList<UUID> answerIds = new ArrayList<>();
        if (It.isNotEmptyList(getChildAnswerIdentifiers())) {
            for (AnswerIdentifier answerIdentifier : getChildAnswerIdentifiers()) {
                if (It.isSame(answerIdentifier.getFormSchemaId(), formSchemaId)) {
                    answerIds.add(answerIdentifier.getFormAnswerId());
                }
            }
        }
        return answerIds;
    }

    public void setChildAnswerIdentifiers(ArrayList<AnswerIdentifier> childAnswerIdentifiers) {
        this.childAnswerIdentifiers = childAnswerIdentifiers;
    }
}
