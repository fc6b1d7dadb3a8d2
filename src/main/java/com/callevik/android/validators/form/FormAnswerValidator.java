/*
 * Validates a form answer against its schema property tree. getValidationStatus walks the ordered
 * children of a schema property, builds each child's composite key, applies predicates whose
 * conditions are evaluated in the JavaScript engine, and hands the answer value to a field-type
 * validator chosen by the property's description. The outcome lives in the shared validationObject
 * field, which each step reads and overwrites; the first invalid child stops the walk, and a
 * FormValidationEvent carrying a clone of the failure and the field's composite key is posted on
 * the EventBus. Status and priority answers are checked afterwards for a "form" property when the
 * workflow info allows it. Callers set workflow info first if needed, then call
 * getValidationStatus, then getResult, and call resetValidationObject before reusing an instance.
 */
package com.callevik.android.validators.form;

import androidx.annotation.NonNull;

import com.callevik.android.AccessMatrix;
import com.callevik.android.ApplicationFile;
import com.callevik.android.ArrayFormField;
import com.callevik.android.Events.FormValidationEvent;
import com.callevik.android.RichTextFormField;
import com.callevik.android.ValidationObject;
import com.callevik.android.enums.FieldLayoutType;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.Predicate;
import com.callevik.android.ui.form.ParentFieldInterface;
import com.callevik.android.ui.form.fields.AudioFormField;
import com.callevik.android.ui.form.fields.BarCodeFormField;
import com.callevik.android.ui.form.fields.CanvasFormField;
import com.callevik.android.ui.form.fields.DateFormField;
import com.callevik.android.ui.form.fields.DocumentFormField;
import com.callevik.android.ui.form.fields.EmailFormField;
import com.callevik.android.ui.form.fields.GroupMemberFormField;
import com.callevik.android.ui.form.fields.ImageFormField;
import com.callevik.android.ui.form.fields.LocationFormField;
import com.callevik.android.ui.form.fields.MultiSelectFormField;
import com.callevik.android.ui.form.fields.NetworkFormField;
import com.callevik.android.ui.form.fields.NumberFormField;
import com.callevik.android.ui.form.fields.PhoneFormField;
import com.callevik.android.ui.form.fields.ProgressFormField;
import com.callevik.android.ui.form.fields.QrCodeFormField;
import com.callevik.android.ui.form.fields.RadioFormField;
import com.callevik.android.ui.form.fields.RatingFormField;
import com.callevik.android.ui.form.fields.SectionFormField;
import com.callevik.android.ui.form.fields.SelectFormField;
import com.callevik.android.ui.form.fields.TextFormField;
import com.callevik.android.ui.form.fields.TimeStampFormField;
import com.callevik.android.ui.form.fields.VideoFormField;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.log.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.liquidplayer.javascript.JSContext;

public class FormAnswerValidator implements IFormAnswerValidator {

    /**
     * Evaluates predicate condition scripts; each result is turned into text and read with
     * Boolean.parseBoolean, so only text equal to "true" in any letter case counts as true, while
     * results such as 1 or "yes" count as false.
     */
    private final JSContext engine;
    /**
     * Starts valid with no message; both predicate passes in checkValidationForChildField run only
     * while this is valid, so a failure left over from an earlier run suppresses them until
     * resetValidationObject is called.
     */
    private ValidationObject validationObject = new ValidationObject(true, null);
    /**
     * The status and priority checks at the end of getValidationStatus run only inside the
     * It.isNull(workflowId) branch.
     */
    private String workflowId = null;
    /**
     * When null, getPriorityValidation skips its check, and statuses plays the same role for
     * getStatusValidation; only the null test reads these lists here.
     */
    private List<String> priorities = null;
    private List<String> statuses = null;

    private FormAnswerValidator(JSContext engine) {
        this.engine = engine;
    }

    /**
     * Creates a new validator on every call, so each instance has its own result and workflow
     * state.
     */
    public static FormAnswerValidator getInstance(JSContext engine) {
        return new FormAnswerValidator(engine);
    }

    /**
     * Stores the lists by reference and returns this, so the call can be chained before
     * getValidationStatus.
     */
    public FormAnswerValidator setWorkFlowInfo(String workflowId, ArrayList<String> priorities, ArrayList<String> statuses) {
        this.workflowId = workflowId;
        this.statuses = statuses;
        this.priorities = priorities;
        return this;
    }

    /**
     * Needed before reusing the instance, because a leftover invalid result turns off predicate
     * evaluation on the next run.
     */
    public void resetValidationObject() {
        this.validationObject = new ValidationObject(true, null);
    }

    private static void log(String message) {
        Logger.d("FormAnswerValidator", message);
    }

    /**
     * Handles three cases: a null property leaves the result unchanged; a property without an
     * order list is validated as one field; otherwise each child named in the order is keyed and
     * validated until one fails, and then the optional status and priority checks run. The return
     * value is always this, and the outcome is read through getResult.
     */
    @Override
    public FormAnswerValidator getValidationStatus(final ModelSchemaProperty schemaProperty, @NonNull
    ParentFieldInterface parentFieldInterfaceData) {
        if (schemaProperty == null)
            return this;
        List<String> fieldOrder = schemaProperty.getOrder();
        Map<String, ModelSchemaProperty> properties = schemaProperty
                .getProperties();
        // no child order: validate the property itself
        if (fieldOrder == null) {
            // Leaf path: a property without an order list is treated as a single field, and an
            // invalid result is reported under its own composite key.
            validationObject = checkValidationForChildField(schemaProperty, parentFieldInterfaceData);
            if (validationObject != null && It.isFalse(validationObject
                    .getValid())) {
                EventBus.getDefault().post(new FormValidationEvent(validationObject.getClone(), schemaProperty
                        .getFieldCompositeKey()));
            }
            return this;
        }

        // A hidden container skips all of its children and leaves the result as it was.
        if (isFieldNotVisible(schemaProperty)) {
            return this;
        }

        // Children are visited in the order list, not in map order; the properties map must be
        // non-null here, and keys missing from it are skipped.
        for (String key : fieldOrder) {
            ModelSchemaProperty modelSchemaProperty = properties.get
                    (key);
            if (modelSchemaProperty == null) {
                continue;
            }

            // Keys must be assigned before validation, because checkValidationForChildField looks
            // up the answer by the child's composite key.
            updateModelSchemaProperty(schemaProperty, modelSchemaProperty, key);
            validationObject = checkValidationForChildField(modelSchemaProperty, parentFieldInterfaceData);
            if (validationObject != null && It.isFalse(validationObject
                    .getValid())) {
                // A failing section child gets a generic message before the event is posted, so
                // the error appears at the section's key.
                if ("section".equalsIgnoreCase(modelSchemaProperty.getDescription())) {
                    validationObject.setValidationStatus("There is error inside this section");
                }
                EventBus.getDefault()
                        .post(new FormValidationEvent(validationObject.getClone(), modelSchemaProperty
                                .getFieldCompositeKey
                                        ()));
                // Stops at the first invalid child, so later children and the status and priority
                // checks are not run.
                return this;
            }
        }

        // Runs only inside the It.isNull(workflowId) branch and only for a property whose
        // description passes It.isSame against "form"; status is checked first, and a status
        // failure returns before priority is checked.
        if (It.isNull(workflowId)) {
            if (It.isSame(schemaProperty.getDescription(), "form")) {
                ValidationObject statusValidation = getStatusValidation(parentFieldInterfaceData);
                if (statusValidation != null) {
                    validationObject = statusValidation;
                    if (It.isFalse(validationObject.getValid())) {
                        return this;
                    }
                }
                ValidationObject priorityValidation = getPriorityValidation(parentFieldInterfaceData);
                if (priorityValidation != null) {
                    validationObject = priorityValidation;
                    if (It.isFalse(validationObject.getValid())) {
                        return this;
                    }
                }
            }
        }

        return this;
    }


    /**
     * Builds the child's composite key from the parent's key, a "." when the parent's description
     * is "section", and the child key. For example, a section keyed "details" with child "city"
     * gives "details.city", while a parent with a null key and description "form" gets "" and its
     * child "city" gives "city". The child is marked required when the parent's required list
     * names it; this method never clears an existing required flag.
     */
    private void updateModelSchemaProperty(ModelSchemaProperty modelSchemaProperty, ModelSchemaProperty
            modelSchemaPropertyChild, String key) {
        if (modelSchemaProperty.getFieldCompositeKey() == null) {
            //section sequence starts
            modelSchemaProperty.setFieldCompositeKey("");
        }
        modelSchemaPropertyChild.setFieldName(key);
        modelSchemaPropertyChild.setFieldCompositeKey(modelSchemaProperty.getFieldCompositeKey() +
                getPrefixKey(modelSchemaProperty) + key);

        if (modelSchemaProperty.getRequired() != null && modelSchemaProperty.getRequired().contains
                (key)) {
            modelSchemaPropertyChild.setRequiredField(true);
        }
    }


    /**
     * Validates one field by its description without touching the shared result: the answer is
     * read from the answer map at the property's composite key, and a failure is posted as a
     * FormValidationEvent before it is returned.
     */
    public ValidationObject getValidationObjectForNonSectionArrayFields(ModelSchemaProperty modelSchemaProperty,
            ParentFieldInterface parentFieldInterfaceData) {
        new ValidationObject(true, null);
        Object answer = parentFieldInterfaceData.getModelFormAnswer().getAnswer();
        // The stored answer must be a HashMap; any other type throws ClassCastException here.
        answer = ParentFieldFragment.getValueFromAnswerFor(modelSchemaProperty.getFieldCompositeKey(), (HashMap) answer);
        ValidationObject currentFieldValidationObject = getFieldSpecificValidationObject(modelSchemaProperty
                .getDescription(), modelSchemaProperty, answer, parentFieldInterfaceData);
        if (currentFieldValidationObject != null && It.isFalse(currentFieldValidationObject.getValid())) {
            EventBus.getDefault()
                    .post(new FormValidationEvent(currentFieldValidationObject
                            .getClone(), modelSchemaProperty.getFieldCompositeKey()));
        }
        return currentFieldValidationObject;
    }

    @Override
    public ValidationObject getResult() {
        return validationObject;
    }

    /**
     * Builds a throwaway required string property so the "string_list" branch routes the answer's
     * status to SelectFormField; a failure is posted under the key "status*". When statuses is
     * null, the result stays valid.
     */
    private ValidationObject getStatusValidation(ParentFieldInterface parentFieldInterfaceData) {
        ValidationObject statusValidationObject = new ValidationObject(true, null);
        if (statuses != null) {
            String modelForm = parentFieldInterfaceData.getModelFormAnswer().getStatus();
            ModelSchemaProperty modelSchemaProperty = new ModelSchemaProperty();
            modelSchemaProperty.setRequiredField(true);
            modelSchemaProperty.setType("string");
            statusValidationObject = getFieldSpecificValidationObject("" +
                    "string_list", modelSchemaProperty, modelForm, parentFieldInterfaceData);
            if (statusValidationObject != null && !statusValidationObject.getValid()) {
                EventBus.getDefault().post(new FormValidationEvent(statusValidationObject.getClone(), "status*"));
                return statusValidationObject;
            }
        }

        return statusValidationObject;
    }

    /**
     * Works like getStatusValidation but for the answer's priority, posting under "priority*" and
     * skipping the check when priorities is null.
     */
    private ValidationObject getPriorityValidation(ParentFieldInterface parentFieldInterfaceData) {
        ValidationObject statusValidationObject = new ValidationObject(true, null);
        if (priorities != null) {
            String modelFormPriority = parentFieldInterfaceData.getModelFormAnswer().getPriority();
            ModelSchemaProperty modelSchemaProperty = new ModelSchemaProperty();
            modelSchemaProperty.setRequiredField(true);
            modelSchemaProperty.setType("string");
            statusValidationObject = getFieldSpecificValidationObject("string_list", modelSchemaProperty, modelFormPriority, parentFieldInterfaceData);
            if (statusValidationObject != null && !statusValidationObject.getValid()) {
                EventBus.getDefault().post(new FormValidationEvent(statusValidationObject.getClone(), "priority*"));
                return statusValidationObject;
            }
        }

        return statusValidationObject;
    }

    /**
     * Returns the current shared result unchanged when the field is hidden by its access matrix or
     * by a false SHOW condition, so such fields never fail. Otherwise it runs the predicates and
     * then the type-specific validator, storing each outcome in validationObject.
     */
    private ValidationObject checkValidationForChildField(ModelSchemaProperty
                                                                  modelSchemaProperty, ParentFieldInterface
                                                                  parentFieldInterfaceData) {
        if (isFieldNotVisible(modelSchemaProperty)) {
            return validationObject;
        }

        // The first pass looks only at SHOW predicates, and only while the current result is
        // valid; checkIsMandatory updates the required flag before the condition decides
        // visibility. An exception in one predicate, such as a null action in the string switch or
        // a script error, is printed and the next predicate is tried.
        if (validationObject != null && It.isNotNull(validationObject.getValid
                ()) && validationObject.getValid() && It.isNotEmptyList(modelSchemaProperty
                .getPredicates())) {
            for (Predicate predicate : modelSchemaProperty.getPredicates()) {
                try {
                    String action = predicate.getAction();
                    switch (action) {
                        case "SHOW":
                            if (predicate.getCondition() != null) {
                                Boolean conditionStatus = Boolean.parseBoolean(engine.evaluateScript
                                        (predicate
                                                .getCondition()).toString());
                                checkIsMandatory(modelSchemaProperty, predicate, conditionStatus);
                                // A false SHOW condition hides the field, so the field is not
                                // validated at all.
                                if (It.isFalse(conditionStatus)) {
                                    return validationObject;
                                }
                            }
                            break;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        Object fieldAnswerForSchemaProperty = parentFieldInterfaceData.getModelFormAnswer().getAnswer();
        fieldAnswerForSchemaProperty = ParentFieldFragment.getValueFromAnswerFor(modelSchemaProperty.getFieldCompositeKey(), (HashMap) fieldAnswerForSchemaProperty);

        // The second pass runs every predicate through isPredicateInvalid, so SHOW conditions are
        // evaluated again; a failed VALIDATE condition ends the check before the type validator
        // runs.
        if (validationObject != null && It.isNotNull(validationObject.getValid()) && validationObject.getValid()
                && modelSchemaProperty.getPredicates() != null) {
            validationObject = isPredicateInvalid(modelSchemaProperty);
            if (validationObject != null && !validationObject.getValid()) {
                return validationObject;
            }
        }

        // Arrays whose description is "string_list" go to the field dispatcher as multi-select
        // answers, and every other array goes to ArrayFormField together with this validator. A
        // null type throws NullPointerException here.
        if (modelSchemaProperty.getType().equals("array")) {
            if ("string_list".equalsIgnoreCase(modelSchemaProperty.getDescription())) {
                validationObject = getFieldSpecificValidationObject(modelSchemaProperty
                        .getDescription(), modelSchemaProperty, fieldAnswerForSchemaProperty, parentFieldInterfaceData);
            } else {
                // array items are validated with this validator passed along
                validationObject = ArrayFormField.getValidationStatus(fieldAnswerForSchemaProperty
                        , engine, modelSchemaProperty, this, parentFieldInterfaceData);
            }
        } else {
            validationObject = getFieldSpecificValidationObject(modelSchemaProperty
                    .getDescription(), modelSchemaProperty, fieldAnswerForSchemaProperty,
                    parentFieldInterfaceData);

        }
        return validationObject;
    }


    /**
     * A null description throws NullPointerException because equals is called on it.
     */
    private String getPrefixKey(ModelSchemaProperty modelSchemaProperty) {
        String keyValue = "";
        keyValue = modelSchemaProperty.getDescription().equals("section") ? "" + "." : "";
        return keyValue;
    }

    /**
     * A field counts as hidden when its access matrix and that matrix's visibility both pass
     * It.isNotNull and It.isNotSame("VISIBLE", visibility) holds; with no matrix or no visibility
     * value, the field is visible.
     */
    private boolean isFieldNotVisible(ModelSchemaProperty
                                              schemaProperty) {
        boolean isFieldInvisible = false;
        if (It.isNotNull(schemaProperty.getAccessMatrix()) && It.isNotNull
                (schemaProperty.getAccessMatrix().getVisibility()) && It.isNotSame
                ("VISIBLE", schemaProperty.getAccessMatrix().getVisibility()))
            isFieldInvisible = true;

        return isFieldInvisible;
    }

    /**
     * Applies every predicate in list order and never stops early, so a later predicate can
     * overwrite the required flag set by an earlier one, and when several VALIDATE conditions
     * fail, the last one's message is returned. Unknown actions are ignored, and a predicate that
     * throws is printed and skipped.
     */
    public ValidationObject isPredicateInvalid(ModelSchemaProperty modelSchemaProperty) {
        ValidationObject returnValidationObject = new ValidationObject(true, null);
        for (Predicate predicate : modelSchemaProperty.getPredicates()) {
            try {
                String action = predicate.getAction();
                switch (action) {
                    // When the condition is true, the "accessMatrix" entry of the action config is
                    // converted to AccessMatrix, and its mandatory value, if it passes
                    // It.isNotNull, becomes the required flag.
                    case "APPLY_ACCESS_MATRIX":
                        if (predicate.getCondition() != null) {
                            Boolean conditionStatus = Boolean.parseBoolean(engine.evaluateScript(predicate
                                    .getCondition()).toString());
                            if (conditionStatus) {
                                HashMap<String, Object> conditionMap = (HashMap<String, Object>) predicate
                                        .getActionConfig().get("accessMatrix");
                                AccessMatrix accessMatrix = ApplicationFile.getInstance()
                                        .objectMapperOriginal.convertValue(conditionMap, AccessMatrix.class);
                                if (It.isNotNull(accessMatrix.isMandatory())) {

                                    modelSchemaProperty.setRequiredField(accessMatrix.isMandatory());
                                }

                            }
                        }
                        break;

                    case "SHOW":
                        if (predicate.getCondition() != null) {
                            Boolean conditionStatus = Boolean.parseBoolean(engine.evaluateScript(predicate
                                    .getCondition()).toString());
                            checkIsMandatory(modelSchemaProperty, predicate, conditionStatus);
                        }
                        break;

                    case "VALIDATE":
                        if (predicate.getCondition() != null) {
                            Boolean conditionStatus = Boolean.parseBoolean(engine.evaluateScript(predicate
                                    .getCondition()).toString());
                            // A false condition yields an invalid result with the config's
                            // "errorMessage", or with "Condition is not fulfilled" when that
                            // message fails It.isNotEmpty.
                            if (conditionStatus != null && It.isFalse(conditionStatus)) {
                                ValidationObject statusObject = new ValidationObject();
                                statusObject.setValid(conditionStatus);
                                String message = (String) predicate.getActionConfig().get("errorMessage");
                                if (!It.isNotEmpty(message))
                                    message = "Condition is not fulfilled";
                                statusObject.setValidationStatus(message);
                                returnValidationObject = statusObject;
                            }
                        }
                        break;

                    // The script result sets the required flag directly; with no condition, the
                    // field becomes optional.
                    case "MAKE_MANDATORY":
                        if (predicate.getCondition() != null) {
                            String mandatoryFlag = engine.evaluateScript(predicate.getCondition()).toString();
                            modelSchemaProperty.setRequiredField(Boolean.parseBoolean(mandatoryFlag));
                        } else {
                            modelSchemaProperty.setRequiredField(false);
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return returnValidationObject;
    }

    /**
     * Picks a field validator by fieldType, which callers pass as the schema description. Unknown
     * types return a valid result, and a null fieldType throws NullPointerException in the string
     * switch.
     */
    private ValidationObject getFieldSpecificValidationObject(String fieldType, ModelSchemaProperty modelSchemaProperty,
                                                              Object currentFormAnswer, ParentFieldInterface parentFieldInterfaceData) {
        ValidationObject currentValidationObject = new ValidationObject(true, null);
        switch (fieldType) {
            case "textfield":
                currentValidationObject = TextFormField.getValidationStatus(currentFormAnswer, modelSchemaProperty);
                break;

            case "richtext":
                currentValidationObject = RichTextFormField.getValidationStatus(currentFormAnswer, modelSchemaProperty);
                break;

            case "email":
                currentValidationObject = EmailFormField.getValidationStatus(currentFormAnswer, modelSchemaProperty);
                break;

            case "date":
                currentValidationObject = DateFormField.getValidationStatus(currentFormAnswer, modelSchemaProperty);
                break;

            case "timestamp":
                currentValidationObject = TimeStampFormField.getValidationStatus(currentFormAnswer, modelSchemaProperty);
                break;

            case "phone":
                currentValidationObject = PhoneFormField.getValidationStatus(currentFormAnswer, modelSchemaProperty);
                break;

            case "number":
                currentValidationObject = NumberFormField.getValidationStatus(currentFormAnswer, modelSchemaProperty);
                break;

            case "time":
                currentValidationObject = NumberFormField.getValidationStatus(currentFormAnswer, modelSchemaProperty);
                break;

            case "rating":
                currentValidationObject = RatingFormField.getValidationStatus(currentFormAnswer, modelSchemaProperty);
                break;

            case "progress":
                currentValidationObject = ProgressFormField.getValidationStatus(currentFormAnswer, modelSchemaProperty);
                break;

            case "qrcode":
                currentValidationObject = QrCodeFormField.getValidationStatus(currentFormAnswer,
                        modelSchemaProperty);
                break;

            case "barcode":
                currentValidationObject = BarCodeFormField.getValidationStatus(currentFormAnswer,
                        modelSchemaProperty);
                break;

            case "location":
                currentValidationObject = LocationFormField.getValidationStatus(currentFormAnswer
                        , modelSchemaProperty);
                break;

            case "network":
                currentValidationObject = NetworkFormField.getValidationStatus(currentFormAnswer
                        , modelSchemaProperty);
                break;

            // The layout is upper-cased before it is compared with
            // FieldLayoutType.RADIO.toString(). Otherwise type "array" goes to the multi-select
            // validator and "string" to the single-select one, while any other type keeps the
            // default valid result.
            case "string_list":
                if (modelSchemaProperty.getLayout() != null && modelSchemaProperty.getLayout()
                        .toUpperCase().equals(FieldLayoutType.RADIO.toString()))
                    currentValidationObject = RadioFormField.getValidationStatus(currentFormAnswer
                            , modelSchemaProperty);
                else {
                    if (modelSchemaProperty.getType().equals("array"))
                        currentValidationObject = MultiSelectFormField.getValidationStatus
                                (currentFormAnswer, modelSchemaProperty);
                    else if (modelSchemaProperty.getType().equals("string"))
                        currentValidationObject = SelectFormField.getValidationStatus
                                (currentFormAnswer, modelSchemaProperty);
                }
                break;

            case "group_member":
                currentValidationObject = GroupMemberFormField.getValidationStatus(currentFormAnswer
                        , modelSchemaProperty);
                break;

            // Labels hold no answer and always pass.
            case "label":
                currentValidationObject = new ValidationObject();
                currentValidationObject.setValid(true);
                break;

            // Sections are validated by SectionFormField with this validator and the answer
            // holder, not with a single answer value.
            case "section":
                currentValidationObject = SectionFormField.getValidationStatus(modelSchemaProperty
                        , this, parentFieldInterfaceData);
                break;

            // The multimedia type is compared exactly with lower-case "audio", "image", "video"
            // and "canvas"; any other value, including upper-case spellings, falls through to
            // DocumentFormField, and a null type throws NullPointerException.
            case "multimedia":
                if (modelSchemaProperty.getMultimediaType().equals("AUDIO".toLowerCase())) {
                    currentValidationObject = AudioFormField.getValidationStatus(currentFormAnswer,
                            modelSchemaProperty);
                } else if (modelSchemaProperty.getMultimediaType().equals("IMAGE".toLowerCase())) {
                    currentValidationObject = ImageFormField.getValidationStatus(currentFormAnswer,
                            modelSchemaProperty);
                } else if (modelSchemaProperty.getMultimediaType().equals("VIDEO".toLowerCase())) {
                    currentValidationObject = VideoFormField.getValidationStatus(currentFormAnswer
                            , modelSchemaProperty);
                } else if (modelSchemaProperty.getMultimediaType().equals("CANVAS".toLowerCase())) {
                    currentValidationObject = CanvasFormField.getValidationStatus(currentFormAnswer
                            , modelSchemaProperty);
                } else {
                    currentValidationObject = DocumentFormField.getValidationStatus
                            (currentFormAnswer, modelSchemaProperty);
                }
                break;
        }

        return currentValidationObject;

    }

    /**
     * A false condition always makes the field optional. A true condition changes the flag only
     * when the action config has a "mandatory" key: a true value makes the field required, a null
     * or false value makes it optional, and a missing key leaves the flag as it is. A non-Boolean
     * value throws ClassCastException, which both callers catch.
     */
    private void checkIsMandatory(ModelSchemaProperty modelSchemaProperty, Predicate predicate,
                                  Boolean conditionStatus) {
        if (It.isFalse(conditionStatus)) {
            modelSchemaProperty.setRequiredField(false);
        } else {
            if (predicate.getActionConfig() != null && predicate.getActionConfig().containsKey
                    ("mandatory")) {
                if (predicate.getActionConfig().get("mandatory") != null && (Boolean) predicate
                        .getActionConfig().get("mandatory")) {
                    modelSchemaProperty.setRequiredField(true);
                } else {
                    modelSchemaProperty.setRequiredField(false);
                }
            }
        }
    }

}
