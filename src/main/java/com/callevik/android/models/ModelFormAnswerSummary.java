/*
 * Holds a serializable summary of one form answer, which Jackson can fill from JSON while ignoring
 * unknown properties, or which can be built from a ModelFormAnswer and its ModelForm. The
 * answer-based constructor copies the form's name and id, converts the form schema into a
 * ModelSchemaProperty through the application's shared ObjectMapper, and walks the schema's order
 * list to find the first answered field, descending into section properties. The chosen key, value
 * and description become firstField, firstFieldValue and firstFieldType, and the key and
 * description are also written back onto the answer passed in. Everything else is a plain property
 * set through setters or the id-only constructor.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.callevik.android.ApplicationFile;
import com.callevik.android.FirstFieldObject;
import com.callevik.android.utils.code.It;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelFormAnswerSummary implements Serializable {

    /**
     * Key of the first answered property in schema order, possibly found inside a nested section;
     * null when the answer was null or empty or when no ordered key had a value.
     */
    private String firstField;
    /**
     * The answer value for firstField: the raw value, or the element at index 0 when the property
     * is array-typed and its value is an ArrayList that It.isNotEmptyList accepts; otherwise null
     * for array properties.
     */
    private Object firstFieldValue;
    private String name;
    private UUID answerId;
    private UUID formId;
    private UUID groupId;
    private UUID chatId;
    private String createdByName;
    private String createdByPhone;
    private UUID createdBy;
    private ModelLinkedFormAnswer linkedAnswer;
    private ArrayList<ModelFormAnswerSummary> linkedFormAnswerSummaries;
    /**
     * Despite its name this receives the schema property's description (for example "section"),
     * not its type; the answer-based constructor also copies it onto the answer with
     * setFirstFieldType.
     */
    private String firstFieldType;
    private ArrayList<FormIdentifier> linkableFormDetails;
    /**
     * Copied from ModelFormAnswer.isFormAnswerEdited by the answer-based constructor; false for
     * the other constructors.
     */
    private boolean answerEdited;
    private String priority;
    private String status;
    private String webHookSuccessMsg;
    private Action action;
    private Long scheduledOn;
    private String uniqueSequence;
    ArrayList<FirstFieldObject> firstFieldObjectArrayList;
    /**
     * Boxed, so it stays null until set; callers that unbox it must handle null.
     */
    Boolean selected;


    public ArrayList<FirstFieldObject> getFirstFieldObjectArrayList() {
        return firstFieldObjectArrayList;
    }

    public void setFirstFieldObjectArrayList(ArrayList<FirstFieldObject> firstFieldObjectArrayList) {
        this.firstFieldObjectArrayList = firstFieldObjectArrayList;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public ModelFormAnswerSummary() {
    }


    /**
     * Needs a non-null answer and form, and the form's schema must convert to a
     * ModelSchemaProperty. Besides filling this summary, it mutates the given answer: that
     * answer's first field and first field type are overwritten whenever a result object comes
     * back, even if that object's members are null.
     */
    public ModelFormAnswerSummary(ModelFormAnswer modelFormAnswer, ModelForm modelForm) {
        this.name = modelForm.getName();
        this.formId = modelForm.getFormId();


        // Null only when the answer map is null or empty; then the first-field members stay null
        // and the answer is left untouched. An answer whose ordered keys all hold null still
        // yields a non-null object whose members are null.
        FirstFieldObject firstFieldObject = getFormAnswerSummarForThisAnswer(modelFormAnswer, modelForm);
        if (firstFieldObject != null) {
            this.firstField = firstFieldObject.firstFieldKey;
            this.firstFieldValue = firstFieldObject.firstFieldValue;
            this.firstFieldType = firstFieldObject.firstFieldDescription;
            modelFormAnswer.setFirstFieldType(firstFieldType);
            modelFormAnswer.setFirstField(firstField);
        }

        this.priority = modelFormAnswer.getPriority();
        this.status = modelFormAnswer.getStatus();
        this.groupId = modelFormAnswer.getGroupId();
        this.answerId = modelFormAnswer.getAnswerId();
        this.answerEdited = modelFormAnswer.isFormAnswerEdited();
        this.status = modelFormAnswer.getStatus();
        this.priority = modelFormAnswer.getPriority();

    }

    /**
     * Uses the application-wide ObjectMapper to turn the raw schema into a ModelSchemaProperty,
     * then searches from its top-level order list and property map. The schema must carry an order
     * list whenever the answer is non-empty, because the search iterates that list directly.
     */
    private FirstFieldObject getFormAnswerSummarForThisAnswer(ModelFormAnswer modelFormAnswer, ModelForm modelForm) {

        ModelSchemaProperty schemaProperty = ApplicationFile.getInstance().getObjectMapper()
                .convertValue(modelForm.getSchema(), ModelSchemaProperty.class);
        FirstFieldObject firstFieldObject = firstFieldValueAndKey(schemaProperty.getOrder(), modelFormAnswer.getAnswer(),
                schemaProperty.getProperties());

        return firstFieldObject;
    }

    /**
     * Depth-first search in schema order: keys whose answer value is null are skipped, and the
     * first key with a value ends the search. Example: order [title, items] with answer {items:
     * [a, b]} and items typed array gives key items and value a. If nothing matches, the method
     * returns an empty object with a null key rather than null, which is how the nested call
     * signals a miss.
     */
    private FirstFieldObject firstFieldValueAndKey(List<String> order, Map answer, Map<String, ModelSchemaProperty> modelSchemaProperties) {
        FirstFieldObject firstFieldObject = new FirstFieldObject();
        if (answer != null && answer.size() != 0) {


            for (String key : order) {
                Object value = answer.get(key);

                if (value != null) {

                    // Every ordered key that has an answer value must also have an entry in the
                    // property map, otherwise getDescription is called on null.
                    ModelSchemaProperty modelSchemaProperty = modelSchemaProperties.get(key);
                    // A section is recognised by its description, compared case-insensitively, not
                    // by its type.
                    if ("section".equalsIgnoreCase(modelSchemaProperty.getDescription())) {

                        // An array-typed section is reported as a whole. Its key is returned even
                        // when the value is not an ArrayList or the list is rejected, in which
                        // case the value stays null.
                        if ("array".equalsIgnoreCase(modelSchemaProperty.getType())) {
                            firstFieldObject.firstFieldKey = key;
                            firstFieldObject.firstFieldDescription = modelSchemaProperty.getDescription();
                            if (value instanceof ArrayList) {
                                ArrayList<Object> arrayList = (ArrayList) value;
                                if (It.isNotEmptyList(arrayList)) {
                                    firstFieldObject.firstFieldValue = arrayList.get(0);
                                }
                            }
                            return firstFieldObject;
                        }

                        // A non-array section holds a nested answer map; search it with the section's own schema
                        Map answerMap = (Map) value;
                        List<String> innerOrder = modelSchemaProperty.getOrder();
                        // The nested result is returned only when it found a key; otherwise the
                        // search moves on to later top-level keys.
                        FirstFieldObject nestedObject = firstFieldValueAndKey(innerOrder, answerMap, modelSchemaProperty.getProperties());
                        if (nestedObject != null && nestedObject.firstFieldKey != null) {
                            return nestedObject;
                        }
                    } else {

                        // The same array handling applies to ordinary properties, so an answered
                        // array field with an empty list still ends the search, with a null value.
                        if ("array".equalsIgnoreCase(modelSchemaProperty.getType())) {
                            firstFieldObject.firstFieldKey = key;
                            firstFieldObject.firstFieldDescription = modelSchemaProperty.getDescription();
                            if (value instanceof ArrayList) {
                                ArrayList<Object> arrayList = (ArrayList) value;
                                if (It.isNotEmptyList(arrayList)) {
                                    firstFieldObject.firstFieldValue = arrayList.get(0);
                                }
                            }
                            return firstFieldObject;
                        }

                        // Any other non-null value, including an empty string, is taken as-is and
                        // ends the search.
                        firstFieldObject.firstFieldKey = key;
                        firstFieldObject.firstFieldDescription = modelSchemaProperty.getDescription();
                        firstFieldObject.firstFieldValue = value;

                        return firstFieldObject;
                    }


                }

            }
            // Reached when no key in order had a value, or when every section visited returned a
            // miss; the object still has a null key, value and description.
            return firstFieldObject;

        } else {
            return null;
        }

    }

    /**
     * Builds a summary that only identifies an answer; name, first-field data, status and priority
     * stay null.
     */
    public ModelFormAnswerSummary(UUID formId, UUID formAnswerId, UUID groupId) {
        this.formId = formId;
        this.answerId = formAnswerId;
        this.groupId = groupId;
    }

    public String getWebHookSuccessMsg() {
        return webHookSuccessMsg;
    }

    public void setWebHookSuccessMsg(String webHookSuccessMsg) {
        this.webHookSuccessMsg = webHookSuccessMsg;
    }

    public UUID getAnswerId() {
        return answerId;
    }

    public void setAnswerId(UUID answerId) {
        this.answerId = answerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UUID getGroupId() {
        return groupId;
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    public String getFirstField() {
        return firstField;
    }

    public void setFirstField(String firstField) {
        this.firstField = firstField;
    }

    public Object getFirstFieldValue() {
        return firstFieldValue;
    }

    public void setFirstFieldValue(Object firstFieldValue) {
        this.firstFieldValue = firstFieldValue;
    }


    public UUID getFormId() {
        return formId;
    }

    public void setFormId(UUID formId) {
        this.formId = formId;
    }

    @Override
    public String toString() {
        // Prints only the identifiers, the name and the first-field data; the other members are
        // left out.
        return "ModelFormAnswerSummary{" +
                "answerId=" + answerId +
                ", firstField='" + firstField + '\'' +
                ", firstFieldValue='" + firstFieldValue + '\'' +
                ", formId=" + formId +
                ", groupId=" + groupId +
                ", name='" + name + '\'' +
                '}';
    }

    public ModelLinkedFormAnswer getLinkedAnswer() {
        return linkedAnswer;
    }

    public void setLinkedAnswer(ModelLinkedFormAnswer linkedAnswer) {
        this.linkedAnswer = linkedAnswer;
    }

    public ArrayList<ModelFormAnswerSummary> getLinkedFormAnswerSummaries() {
        return linkedFormAnswerSummaries;
    }

    public void setLinkedFormAnswerSummaries(ArrayList<ModelFormAnswerSummary> linkedFormAnswerSummaries) {
        this.linkedFormAnswerSummaries = linkedFormAnswerSummaries;
    }

    public String getFirstFieldType() {
        return firstFieldType;
    }

    public void setFirstFieldType(String firstFieldType) {
        this.firstFieldType = firstFieldType;
    }

    public ArrayList<FormIdentifier> getLinkableFormDetails() {
        return linkableFormDetails;
    }

    public void setLinkableFormDetails(ArrayList<FormIdentifier> linkableFormDetails) {
        this.linkableFormDetails = linkableFormDetails;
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

    public UUID getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(UUID createdBy) {
        this.createdBy = createdBy;
    }

    public UUID getChatId() {
        return chatId;
    }

    public void setChatId(UUID chatId) {
        this.chatId = chatId;
    }

    public boolean isAnswerEdited() {
        return answerEdited;
    }

    public void setAnswerEdited(boolean answerEdited) {
        this.answerEdited = answerEdited;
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

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public Long getScheduledOn() {
        return scheduledOn;
    }

    public void setScheduledOn(Long scheduledOn) {
        this.scheduledOn = scheduledOn;
    }

    public String getUniqueSequence() {
        return uniqueSequence;
    }

    public void setUniqueSequence(String uniqueSequence) {
        this.uniqueSequence = uniqueSequence;
    }
}
