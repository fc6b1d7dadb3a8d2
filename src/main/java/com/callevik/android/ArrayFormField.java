/*
 * Shows an answer that is a list as a vertical list of rows, with one FormField per element. Each
 * row is built from a per-index copy of this field's schema whose composite key ends in "#index".
 * The rows live in mArrayListFormFields, which is the same list the RecyclerView adapter displays,
 * so every change to it is followed by an adapter notify. One of the initialize methods must run
 * first: it inflates the layout, creates the lists and only then attaches the adapter. The update
 * methods turn the stored answer list into rows. Deleting a row renumbers every remaining row and
 * its nested section and array children and refreshes the parent title count. The static helpers
 * build per-index schemas and validate each element, then the field's predicates.
 */
package com.callevik.android;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.form.ParentFieldInterface;
import com.callevik.android.ui.form.fields.BarCodeFormField;
import com.callevik.android.ui.form.fields.EmailFormField;
import com.callevik.android.ui.form.fields.FormField;
import com.callevik.android.ui.form.fields.NumberFormField;
import com.callevik.android.ui.form.fields.ParentFormField;
import com.callevik.android.ui.form.fields.PhoneFormField;
import com.callevik.android.ui.form.fields.QrCodeFormField;
import com.callevik.android.ui.form.fields.SectionFormField;
import com.callevik.android.ui.form.fields.TextFormField;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldPresenter;
import com.callevik.android.ui.form.fields.parentfield.TaskSchemaFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.validators.form.FormAnswerValidator;
import com.callevik.android.widgets.CustomLinearLayoutManager;
import com.callevik.android.widgets.truss.ArrayItemCountBackgroundSpan;
import com.callevik.android.widgets.truss.Truss;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.liquidplayer.javascript.JSContext;

/**
 * The adapter is built with this instance, and deleteSelectedFormField is the override it can call
 * with a row position.
 */
public class ArrayFormField extends ParentFormField implements DeleteFormFieldInterface {

    /**
     * Inflated root view; stays null until an initialize method runs, and both update methods do
     * nothing while it is null.
     */
    View mViewArrayFormField;

    /**
     * Row fields in display order, shared by reference with adapterArrayObjects; index i holds the
     * row whose key ends in "#i".
     */
    private ArrayList<FormField> mArrayListFormFields;

    /**
     * Working copy of the answer list in edit mode; addFormField() replaces it with a fresh list
     * on every click.
     */
    private ArrayList<Object> mAnswerArrayListEditMode;

    private AdapterArrayObjects adapterArrayObjects;

    public RecyclerView mRecycleViewArrayObjects;

    /**
     * Most recent row built by one of the add helpers; each call overwrites it.
     */
    private FormField formField = null;


    /**
     * Only looked up in edit mode, so it stays null after read-only initialization.
     */
    TextView addRowTextView;
    LinearLayout addRowLinearLayout;
    public ArrayFormField(ModelSchemaProperty modelSchemaProperty,
                          Object initialValue, String fieldMode,
                          ParentFieldFragment fragmentFormFields, Context context) {

        super(modelSchemaProperty, initialValue, fieldMode, fragmentFormFields, context);


    }



    @Override
    public void initializeFormFieldInReadOnlyMode() {

        // Inflating with this as root attaches the layout directly under this field.
        mViewArrayFormField = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.array_form_field,this);

        mArrayListFormFields = new ArrayList<>();

        mAnswerArrayListEditMode = new ArrayList<>();

        addRowLinearLayout = mViewArrayFormField.findViewById(R.id.add_row_linear_layout);

        mRecycleViewArrayObjects = mViewArrayFormField.findViewById(R.id.recycle_view_array_objects);

        // Read-only rows cannot be extended, so the add-row control is hidden.
        addRowLinearLayout.setVisibility(View.GONE);

        mRecycleViewArrayObjects.setNestedScrollingEnabled(false);

        // Must come after mArrayListFormFields is created, because the adapter keeps the list
        // instance it is given here.
        setUpRecyclerView();

    }



    @Override
    public void renderWithRespectToMode(boolean isEdit) {

        // A section row shows its remove icon when isEdit is false and hides it when isEdit is
        // true, the same way the add-row control is toggled below.
        for (FormField formField : mArrayListFormFields){

            formField.renderWithRespectToMode(isEdit);

            if (It.isNotNull(formField.getModelSchemaProperty()))
                if (It.isSame(formField.getModelSchemaProperty().getDescription(),"section")){

                    formField.setSectionRemoveArrayImageViewVisibility((isEdit)? View.GONE: View.VISIBLE);
                }
        }


        // A full rebind, because every row may have changed mode.
        adapterArrayObjects.notifyDataSetChanged();

        addRowLinearLayout.setVisibility((isEdit)? View.GONE: View.VISIBLE);

    }

    @Override
    public void updateFormFieldInReadOnlyMode() {

        // Does nothing before inflation or with no answer; a value that is not an ArrayList fails
        // the cast, and the exception is only printed.
        if (It.isNotNull(mViewArrayFormField) && It.isNotNull(getValue())){

            try  {
                displayArrayFormFieldsInReadMode( (ArrayList<Object>)getValue());


            } catch (Exception e){

                e.printStackTrace();


            }


        }

    }


    @Override
    public void initializeFormFieldInEditMode() {

        // Same setup as read-only mode, plus the add-row label and click handler.
        mViewArrayFormField = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.array_form_field,this);


        addRowTextView = mViewArrayFormField.findViewById(R.id.add_row_text_view);

        mArrayListFormFields = new ArrayList<>();

        mAnswerArrayListEditMode = new ArrayList<>();

        addRowLinearLayout = mViewArrayFormField.findViewById(R.id.add_row_linear_layout);

        mRecycleViewArrayObjects = mViewArrayFormField.findViewById(R.id.recycle_view_array_objects);

        mRecycleViewArrayObjects.setNestedScrollingEnabled(false);


        // A non-empty custom label from the schema replaces the layout's default add-row text.
        if (It.isNotEmpty(modelSchemaProperty.getNewRowLabel())){
            addRowTextView.setText(modelSchemaProperty.getNewRowLabel());
        }

        addRowLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries to append a row to the answer; see addFormField().
                addFormField();
            }
        });

        if (It.isNotNull(modelSchemaProperty) &&
                It.isNotEmpty(modelSchemaProperty.getNewRowLabel())){
            addRowTextView.setText(modelSchemaProperty.getNewRowLabel());
        }

        // The lists above must exist before this point for the adapter to share them.
        setUpRecyclerView();


        // An empty list is reset to null both in this field and in the form answer, so the next
        // block treats it like no answer.
        if (It.isNotNull(getValue()) && getValue() instanceof List && It.isEmptyList((List) getValue())){
            value = null;
            ParentFieldFragment.setValueFromAnswerFor(modelSchemaProperty.getFieldCompositeKey(),null,(HashMap) parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswer(),false);


        }

        if (It.isNull(getValue())){
            // With no answer, the working list is seeded with one null, and [null] is written into
            // the form answer when the answer map is reachable, so there is one blank row to fill.
            mAnswerArrayListEditMode.add(null);
            if (It.isNotNull(parentFieldFragment)
                    && It.isNotNull(parentFieldFragment.getParentFieldInterface())
                    && It.isNotNull(parentFieldFragment.getParentFieldInterface().getModelFormAnswer())
                    && It.isNotNull(parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswer())){
                ParentFieldFragment.setValueFromAnswerFor(modelSchemaProperty.getFieldCompositeKey(),mAnswerArrayListEditMode,(HashMap) parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswer(),false);
            }

        }

    }


    @Override
    public void updateFormFieldInEditMode() {

        // Three paths: a non-empty value clears the rows and rebuilds them all, an empty list with
        // existing rows appends only its last element, and a null value adds one blank row at
        // position 0.
        if (It.isNotNull(mViewArrayFormField) ){

            if (It.isNotNull(getValue())){
                // The rows are cleared only when the value has elements, so the size test below
                // then picks the full rebuild.
                if (((ArrayList<Object>) getValue()).size() >0){
                    mArrayListFormFields.clear();
                }



            if (mArrayListFormFields.size() > 0){

                updateFormFieldOnView( (ArrayList<Object>) getValue());

            }else{

                mAnswerArrayListEditMode.clear();
                // The working list mirrors the whole stored value before the rows are rebuilt from
                // it.
                mAnswerArrayListEditMode.addAll(( ArrayList<Object>) getValue());
                displayArrayFormFieldsInEditMode((ArrayList<Object>) getValue());

            }
            } else {

                // This path notifies the adapter for the single inserted row itself.
                addFormFieldAndNotifyView(null,0);

            }


        }

    }



    @Override
    public boolean isSameValue(Object a, Object b){

        // Two nulls are equal, and exactly one null is unequal; after that both values are cast to
        // ArrayList.
        if (It.isNull(a) && It.isNull(b))
            return true;

        if (It.isNull(a) || It.isNull(b))
            return false;

        // A size mismatch ends the check early, so the element comparisons below can assume equal
        // lengths; for example, [x, y] against [x] is false here.
        if ( ((ArrayList)a).size()!= ((ArrayList)b).size())
            return false;

        // Multimedia elements are compared as MediaAnswer objects, section elements as maps, and
        // every other type by List.equals.
        if (modelSchemaProperty.getDescription().equals("multimedia")){
            ArrayList<Object> aArrayList = (ArrayList<Object>) a;
            ArrayList<Object> bArrayList = (ArrayList<Object>) b;
            return (boolean) compareArrayListForCustomObjects(aArrayList,bArrayList);
        }else if(modelSchemaProperty.getDescription().equals("section")) {
            ArrayList<Object> aArrayList = (ArrayList<Object>) a;
            ArrayList<Object> bArrayList = (ArrayList<Object>) b;
            return (boolean) compareSection(aArrayList,bArrayList);


        }else{

            return (a.equals(b))? true : false;
        }



    }


    /**
     * False when the schema, its access matrix or the append-only flag is missing.
     */
    private static boolean isAppendOnly(ModelSchemaProperty modelSchemaProperty){
        return (It.isNotNull(modelSchemaProperty) && It.isNotNull(modelSchemaProperty.getAccessMatrix()) && It.isTrue(modelSchemaProperty.getAccessMatrix().isAppendOnly()));
    }

    /**
     * Builds a row and notifies the adapter for that one insert. Unlike addFormField and
     * addEmptyFormField, an append-only schema gives this row the mode "editable" instead of
     * "read_only".
     */
    private void addFormFieldAndNotifyView(Object answer, int questionPosition) {

        // Round-trips the schema through the object mapper, so the row schema is derived from a
        // separate instance and not from this field's own schema object.
        Object modelSchemaPropertyInObject = ApplicationFile.getInstance().getObjectMapper().convertValue(modelSchemaProperty, Object.class);

        ModelSchemaProperty modelSchemaPropertyTemp = ApplicationFile.getInstance().getObjectMapper().convertValue(modelSchemaPropertyInObject,ModelSchemaProperty.class);

        ModelSchemaProperty modelSchemaPropertyForEachField = createFieldModelSchemaProperty(
                modelSchemaPropertyTemp, questionPosition);

        formField = new FormField(modelSchemaPropertyForEachField, answer, (isAppendOnly(modelSchemaPropertyTemp))?"editable":renderMode, parentFieldFragment, this.getContext());

        formField.hideFormFieldTitleContainer();

        // Must run before the row is added, because the count shown is the current size plus one.
        handleParentAndChildCount(formField, modelSchemaPropertyForEachField);

        mArrayListFormFields.add(formField);

        // Only the newly appended row is notified, not the whole list.
        adapterArrayObjects.notifyItemInserted(mArrayListFormFields.size() - 1);

    }

    private void updateParentFieldChildCount(int arrayChildCount) {
         // The parent FormField is found by its tag, which equals this field's composite key; when
         // no view carries that tag the title is left unchanged.
         FormField parentFormField = parentFieldFragment.linearLayoutAddingContainer.findViewWithTag(getModelSchemaProperty().getFieldCompositeKey());
        String parentFieldTitle = (It.isNotEmpty(getModelSchemaProperty().getTitle())? getModelSchemaProperty().getTitle(): "");
        if (It.isNotNull(parentFormField)){
            // The parent title combines this field's title (or "" when it has none) with the row
            // count, for example title "Items" and count 3.
            parentFormField.setTitle(getContext().getString(R.string.parent_array_field_title, parentFieldTitle,String.valueOf(arrayChildCount)));
        }

    }

    /**
     * Same as addFormFieldAndNotifyView but without notifying, so callers that add many rows can
     * refresh the adapter once.
     */
    private void addFormField(Object answer, int questionPosition) {

        Object modelSchemaPropertyInObject = ApplicationFile.getInstance().getObjectMapper().convertValue(modelSchemaProperty, Object.class);

        ModelSchemaProperty modelSchemaPropertyTemp = ApplicationFile.getInstance().getObjectMapper().convertValue(modelSchemaPropertyInObject,ModelSchemaProperty.class);

        ModelSchemaProperty modelSchemaPropertyForEachField = createFieldModelSchemaProperty(
                modelSchemaPropertyTemp, questionPosition);

        formField = new FormField(modelSchemaPropertyForEachField, answer, (isAppendOnly(modelSchemaPropertyTemp))?"read_only":renderMode, parentFieldFragment, this.getContext());

        formField.hideFormFieldTitleContainer();

        handleParentAndChildCount(formField, modelSchemaPropertyForEachField);

        mArrayListFormFields.add(formField);

    }



    /**
     * Adds a row with no answer; an append-only schema makes it "read_only", otherwise it takes
     * this field's render mode.
     */
    private void addEmptyFormField(int questionPosition) {

        Object modelSchemaPropertyInObject = ApplicationFile.getInstance().getObjectMapper().convertValue(modelSchemaProperty, Object.class);

        ModelSchemaProperty modelSchemaPropertyTemp = ApplicationFile.getInstance().getObjectMapper().convertValue(modelSchemaPropertyInObject,ModelSchemaProperty.class);

        ModelSchemaProperty modelSchemaPropertyForEachField = createFieldModelSchemaProperty(
                modelSchemaPropertyTemp, questionPosition);




        formField = new FormField(modelSchemaPropertyForEachField,
                null, (isAppendOnly(modelSchemaPropertyTemp))?"read_only":renderMode,
                parentFieldFragment, this.getContext());


        formField.hideFormFieldTitleContainer();

        handleParentAndChildCount(formField, modelSchemaPropertyForEachField);

        mArrayListFormFields.add(formField);

    }

    private void handleParentAndChildCount(FormField formField, ModelSchemaProperty modelSchemaPropertyForEachField) {

        //ArrayFormFieldCount
        int arrayFormFieldCount = (mArrayListFormFields.size() + 1 );
        formField.setArrayChildCount(arrayFormFieldCount);

        //title
        String title = ((It.isNotEmpty(modelSchemaPropertyForEachField.getTitle()))?modelSchemaPropertyForEachField.getTitle():"");

        // The row number is drawn in its own background span, followed by spaces and the formatted
        // row title.
        formField.setTitle(new Truss().
                pushSpan(new ArrayItemCountBackgroundSpan(getResources().getColor(R.color.black_text),Color.WHITE))
                .append( String.valueOf(arrayFormFieldCount))
                .popSpan().append("    ")

                .append(getContext().getString(R.string.form_field_title, title)).build());

        // Keeps the parent's title count equal to the number of rows, including the one about to
        // be added.
        updateParentFieldChildCount(arrayFormFieldCount);


    }


    //relative position keys need to be updated
    private void updateAllArrayFormFieldsCompositeKeyAndChildCount(String parentFieldCompositeKey, ArrayList<FormField> mArrayListFormFields){


        // Renumbers rows by their current list position, so after removing index 1 from keys a#0,
        // a#1, a#2 the remaining rows become a#0 and a#1.
        for (int i = 0; i < mArrayListFormFields.size(); i++) {
            FormField formField =  mArrayListFormFields.get(i);

            formField.getModelSchemaProperty().setFieldCompositeKey(parentFieldCompositeKey +"#"+ i);

            // The inner child field's schema key and both view tags are kept equal to the row key,
            // because rows and parents are found by findViewWithTag using these keys.
            formField.childFormField.getModelSchemaProperty().setFieldCompositeKey(formField.getModelSchemaProperty().getFieldCompositeKey());
            formField.childFormField.setTag(formField.getModelSchemaProperty().getFieldCompositeKey());
            formField.setTag(formField.getModelSchemaProperty().getFieldCompositeKey());


            // Only section rows show a number in their title, so only they are renumbered here;
            // their title is rebuilt from the schema title.
            if (It.isSame(formField.modelSchemaProperty.getDescription(), "section")){
                formField.setArrayChildCount(i + 1);
                formField.setTitle(new Truss().
                        pushSpan(new ArrayItemCountBackgroundSpan(getResources().getColor(R.color.black_text),Color.WHITE))
                        .append( String.valueOf(formField.getArrayChildCount()))
                        .popSpan().append("    ")

                        .append(getContext().getString(R.string.form_field_title, formField.modelSchemaProperty.getTitle())).build());
            }

            // Keeps the part of the field name before the first "#" and appends the new index, so
            // "items#2" at position 1 becomes "items#1".
            String sector[] = formField.getModelSchemaProperty().getFieldName().split("#");
            formField.getModelSchemaProperty().setFieldName(sector[0] + "#" + i);

            formField.childFormField.getModelSchemaProperty().setFieldName(formField.getModelSchemaProperty().getFieldName());

            // The children of a section row have keys built on the row key, so they must be
            // rekeyed as well.
            if (formField.getModelSchemaProperty().getDescription().equals("section")){
                updateSectionChildFieldsCompositeKeyAndAnswer(formField);
            }



        }


    }


    /**
     * Gives each child of a section row the key "<rowKey>.<childFieldName>", recursing into nested
     * sections and arrays; the row's child field must be a SectionFormField or the cast fails.
     */
    private void updateSectionChildFieldsCompositeKeyAndAnswer(FormField parentSectionDataField) {

        SectionFormField sectionFormField = ((SectionFormField)parentSectionDataField.childFormField);


        // Children are read from the read-mode container, and each one must be a FormField.
        for (int i = 0; i < sectionFormField.sectionItemContainerForReadMode.getChildCount(); i ++) {

            FormField formField = (FormField)sectionFormField.sectionItemContainerForReadMode.getChildAt(i);

            // For example, row key "items#1" and child name "qty" give "items#1.qty".
            formField.getModelSchemaProperty().setFieldCompositeKey(parentSectionDataField.getModelSchemaProperty().getFieldCompositeKey() + "." + formField.getModelSchemaProperty().getFieldName());

            formField.childFormField.getModelSchemaProperty().setFieldCompositeKey(formField.getModelSchemaProperty().getFieldCompositeKey());
            formField.childFormField.setTag(formField.getModelSchemaProperty().getFieldCompositeKey());
            formField.setTag(formField.getModelSchemaProperty().getFieldCompositeKey());


            // A nested array gets the new prefix, and then its own rows are renumbered under it.
            if (formField.childFormField instanceof ArrayFormField){
                ArrayFormField arrayFormField = ((ArrayFormField)formField.childFormField);

                arrayFormField.getModelSchemaProperty().setFieldCompositeKey(parentSectionDataField.getModelSchemaProperty().getFieldCompositeKey() + "." + arrayFormField.getModelSchemaProperty().getFieldName());
                arrayFormField.setTag(arrayFormField.getModelSchemaProperty().getFieldCompositeKey());

                updateAllArrayFormFieldsCompositeKeyAndChildCount(arrayFormField.getModelSchemaProperty().getFieldCompositeKey(),arrayFormField.mArrayListFormFields);

            }else if (formField.childFormField instanceof SectionFormField){
                // Nested sections repeat the same rekeying one level deeper.
                updateSectionChildFieldsCompositeKeyAndAnswer(formField);
            }

        }

    }




    //create modelSchemaProperty for each field
    public static ModelSchemaProperty createFieldModelSchemaProperty(ModelSchemaProperty modelSchemaProperty, int order) {

        // Builds a fresh schema for the row at position order, copying the listed attributes from
        // the array's schema and suffixing the key and name with "#order"; the schema's items must
        // be non-null, since their predicates are read unconditionally.
        ModelSchemaProperty fieldModelSchemaProperty = new ModelSchemaProperty();

        fieldModelSchemaProperty.setDescription(modelSchemaProperty.getDescription());

        // For example, composite key "order.items" with order 2 gives "order.items#2".
        fieldModelSchemaProperty.setFieldCompositeKey(modelSchemaProperty.getFieldCompositeKey() + "#" + order);

        fieldModelSchemaProperty.setFieldName(modelSchemaProperty.getFieldName() + "#" + order);

        fieldModelSchemaProperty.setFieldSHA1Key(modelSchemaProperty.getFieldSHA1Key());

        fieldModelSchemaProperty.setTitle(modelSchemaProperty.getTitle());

        fieldModelSchemaProperty.setMultimediaType(modelSchemaProperty.getMultimediaType());

        fieldModelSchemaProperty.setDisableFilepicker(modelSchemaProperty.isDisableFilepicker());

        fieldModelSchemaProperty.setOrder(modelSchemaProperty.getOrder());

        fieldModelSchemaProperty.setProperties(modelSchemaProperty.getProperties());

        // Each row is typed "object" whatever the array's own type.
        fieldModelSchemaProperty.setType("object");

        fieldModelSchemaProperty.setMasterId(modelSchemaProperty.getMasterId());

        fieldModelSchemaProperty.setMasterType(modelSchemaProperty.getMasterType());

        fieldModelSchemaProperty.setColumnKey(modelSchemaProperty.getColumnKey());

        fieldModelSchemaProperty.setTimeUnit(modelSchemaProperty.getTimeUnit());

        fieldModelSchemaProperty.setTimeOnly(modelSchemaProperty.isTimeOnly());

        fieldModelSchemaProperty.setSystemTime(modelSchemaProperty.isSystemTime());

        fieldModelSchemaProperty.setFormat(modelSchemaProperty.getFormat());

        fieldModelSchemaProperty.setMinimum(modelSchemaProperty.getMinimum());

        fieldModelSchemaProperty.setMaximum(modelSchemaProperty.getMaximum());

        fieldModelSchemaProperty.setMaxSize(modelSchemaProperty.getMaxSize());

        fieldModelSchemaProperty.setPattern(modelSchemaProperty.getPattern());

        fieldModelSchemaProperty.setValidationMessage(modelSchemaProperty.getValidationMessage());

        fieldModelSchemaProperty.setInitialArrayAnswerCount(modelSchemaProperty.getInitialArrayAnswerCount());

        //section fields carry additional properties
        if (modelSchemaProperty.getDescription().equals("section")){
            // Only section rows also copy required keys, searchable keys, layout and the
            // master-data sync timestamp.
            fieldModelSchemaProperty.setRequired(modelSchemaProperty.getRequired());
            fieldModelSchemaProperty.setSearchableKeys(modelSchemaProperty.getSearchableKeys());
            fieldModelSchemaProperty.setLayout(modelSchemaProperty.getLayout());
            fieldModelSchemaProperty.setLastMasterDataSyncTimeStamp(modelSchemaProperty.getLastMasterDataSyncTimeStamp());

        }

        // The items' predicates are copied only when that list is non-empty, so a row keeps none
        // otherwise.
        if (It.isNotEmptyList(modelSchemaProperty.getItems().getPredicates())){
            fieldModelSchemaProperty.setPredicates(modelSchemaProperty.getItems().getPredicates());
        }

        return fieldModelSchemaProperty;
    }



    /**
     * Clears the row's answer through setValue(null, true) while the row still exists, before it
     * is removed from the list.
     */
    private void deleteSelectedFormFieldAnswer(int questionPosition) {

        FormField formField = mArrayListFormFields.get(questionPosition);

        formField.setValue(null,true);
    }

    /**
     * Removes the row at questionPosition, then renumbers the rows that remain and updates the
     * parent count.
     */
    @Override
    public synchronized void deleteSelectedFormField(int questionPosition) {

        // The last row cannot disappear: its answer is cleared, it is removed, and a new empty row
        // is added in its place, so the list still holds one row.
        if (mArrayListFormFields.size() == 1){
            Toast.makeText(getContext(),R.string.cannot_delete_last_field,Toast.LENGTH_SHORT).show();
            deleteSelectedFormFieldAnswer(questionPosition);
            // Moves focus to the submit layout before removal, so focus does not stay on a view
            // that is being removed.
            clearCurrentFocus();
            mArrayListFormFields.remove(questionPosition);
            adapterArrayObjects.notifyItemRemoved(questionPosition);
            addEmptyFormField(questionPosition);
            // With only the replacement in the list, this notifies position 0.
            adapterArrayObjects.notifyItemInserted(mArrayListFormFields.size() - 1);


            updateParentFieldChildCount(mArrayListFormFields.size());


            // Renumbering gives the replacement row the key suffix "#0".
            updateAllArrayFormFieldsCompositeKeyAndChildCount(modelSchemaProperty.getFieldCompositeKey(),mArrayListFormFields);


        }else{
            deleteSelectedFormFieldAnswer(questionPosition);
            clearCurrentFocus();
            mArrayListFormFields.remove(questionPosition);
            adapterArrayObjects.notifyItemRemoved(questionPosition);

            updateParentFieldChildCount(mArrayListFormFields.size());
            updateAllArrayFormFieldsCompositeKeyAndChildCount(modelSchemaProperty.getFieldCompositeKey(),mArrayListFormFields);

        }


    }




    private void displayArrayFormFieldsInReadMode(ArrayList<Object> answers) {

        // Works on a copy, so removing nulls does not change the stored answer.
        ArrayList<Object> mAnswerArrayList = new ArrayList<>(answers);
        //answers might have null entries
        mAnswerArrayList.removeAll(Collections.singleton(null));

        int position = 0;

        for (Object object: mAnswerArrayList ){

            addFormField(object, position);
            position ++;

        }

        adapterArrayObjects.notifyDataSetChanged();

    }


    /**
     * Unlike read mode, nulls are kept, and each one becomes a blank editable row.
     */
    private void displayArrayFormFieldsInEditMode(ArrayList<Object> answers) {

        // Cleared first so the rebuild does not add to rows that already exist.
        mArrayListFormFields.clear();

        ArrayList<Object> mAnswersTemp = new ArrayList<>();

        mAnswersTemp.addAll(answers);


        int position = 0;
        for (Object object : mAnswersTemp) {

            addFormField(object, position);
            position++;

        }

        mAnswersTemp.addAll(answers);

        // The rows were added without notifying, so one full refresh follows.
        adapterArrayObjects.notifyDataSetChanged();

    }




    /**
     * Appends only the list's last element as a new row and notifies just that insert; for
     * example, a list of size 3 adds position 2, so rows 0 and 1 must already be shown.
     */
    private void updateFormFieldOnView(ArrayList<Object> mAnswerArrayListEditMode) {
        int questionPosition = mAnswerArrayListEditMode.size() - 1;

        addFormFieldAndNotifyView(mAnswerArrayListEditMode.get(questionPosition), questionPosition);

    }


    /**
     * Handles the add-row click. It builds the extended answer list and passes it to setValue; it
     * does not create a row view itself.
     */
    private void addFormField() {

        mAnswerArrayListEditMode = new ArrayList<>();

        // Reads the last row's answer, so at least one row must exist.
        Object currentAnswer = getCurrentFormFieldAnswer();


        // The exact class is compared, so subclasses such as TaskSchemaFragment skip this null
        // cleanup.
        if (parentFieldFragment.getClass().equals(ParentFieldFragment.class) && It.isNotEmptyList((ArrayList<Object>) getValue())){
            UtilitiesArray.removeNullEntries((ArrayList<Object>) getValue());
        }

        // Starts from the stored value when there is one, otherwise from the last row's answer if
        // that answer is not empty.
        if (It.isNotNull(getValue())){
           mAnswerArrayListEditMode.addAll((ArrayList<Object>) getValue());
        }else if (!isAnswerEmpty(currentAnswer)){
            mAnswerArrayListEditMode.add(currentAnswer);
        }


        // Refuses to add while the last row is empty, showing a toast, except inside
        // TaskSchemaFragment.
        if (!parentFieldFragment.getClass().equals(TaskSchemaFragment.class) && isAnswerEmpty(currentAnswer)){
            Toast.makeText(getContext(), R.string.please_fill_answer,Toast.LENGTH_SHORT).show();
            return;

        }

        // The trailing null stands for the new row, which has no answer yet.
        mAnswerArrayListEditMode.add(null);

        // A separate copy is passed to setValue, so later changes to the working list do not
        // change the stored value.
        ArrayList<Object> mAnswerArrayListTemp = new ArrayList<>();

        mAnswerArrayListTemp.addAll(mAnswerArrayListEditMode);

        // Focuses the last row currently attached to the RecyclerView.
        if (mRecycleViewArrayObjects.getChildCount() > 0){
            mRecycleViewArrayObjects.getChildAt(mRecycleViewArrayObjects.getChildCount()-1).requestFocus();
        }

        setValue(mAnswerArrayListTemp);

    }


    /**
     * An empty map, empty list, empty string or null counts as empty; any other type, such as the
     * number 0 or false, counts as answered.
     */
    private boolean isAnswerEmpty(Object currentAnswer){

        boolean isAnswerMissing = false;

        if (currentAnswer instanceof HashMap){
            if (  ((HashMap<String, Object>) currentAnswer).keySet().size() == 0){
                isAnswerMissing = true;
            }

        }else if (currentAnswer instanceof  ArrayList){
            if (( (ArrayList<Object>)currentAnswer).size() == 0){
                isAnswerMissing = true;
            }

        }else if (currentAnswer instanceof String){
            if ( ((String) currentAnswer).isEmpty() ){
                isAnswerMissing = true;
            }

        }else if (It.isNull(currentAnswer)){
            isAnswerMissing = true;
        }

        return isAnswerMissing;

    }


    //answer of the last row, read from the form answer
    private Object getCurrentFormFieldAnswer() {


        // Assumes at least one row; an empty row list throws here.
        FormField formField = mArrayListFormFields.get((mArrayListFormFields.size() - 1));

        Object answer = null;

        if (It.isNotNull(parentFieldFragment) &&
                It.isNotNull(parentFieldFragment.getParentFieldInterface()) &&
                It.isNotNull(parentFieldFragment.getParentFieldInterface().getModelFormAnswer()) &&
                It.isNotNull(parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswer())){
            // Looks up the answer under the last row's composite key, for example "items#2"; the
            // result stays null when any link to the answer map is missing.
            answer = ParentFieldFragment.getValueFromAnswerFor(formField.getModelSchemaProperty().getFieldCompositeKey(),(HashMap<String, Object>) parentFieldFragment.getParentFieldInterface().getModelFormAnswer().getAnswer());
        }

        return answer;
    }


    private void clearCurrentFocus() {
        // The parent interface must be non-null here; only the submit layout is checked.
        if (parentFieldFragment.getParentFieldInterface().getLinearLayoutSubmitForm() != null) {
            parentFieldFragment.getParentFieldInterface().getLinearLayoutSubmitForm().requestFocus();
        }
    }


    private void setUpRecyclerView(){
        // The adapter keeps the current mArrayListFormFields instance, which is why the initialize
        // methods create the list before calling this.
        adapterArrayObjects = new AdapterArrayObjects(getContext(),mArrayListFormFields, this);

        mRecycleViewArrayObjects.setAdapter(adapterArrayObjects);
        mRecycleViewArrayObjects.setLayoutManager(new CustomLinearLayoutManager(getContext()));

        mRecycleViewArrayObjects.addItemDecoration(new EdgeDecorator(0) );

    }



    /**
     * Focuses the edit control of a row by its description; other descriptions do nothing, and the
     * child field must be of the matching class for the cast to work.
     */
    private void requestFormFieldFocus(FormField formField){

        switch (formField.getModelSchemaProperty().getDescription()) {
            case "textfield":
                ((TextFormField) formField.childFormField).mEditTextEditMode.requestFocus();
                break;
            case "richtext":
                ((RichTextFormField) formField.childFormField).mRichEditor.requestFocus();
                break;
            case "email":
                ((EmailFormField) formField.childFormField).mEditTextEditMode.requestFocus();
                break;
            case "phone":
                ((PhoneFormField) formField.childFormField).mPhoneEditText.requestFocus();
                break;
            case "number":
                ((NumberFormField) formField.childFormField).mEditTextEditMode.requestFocus();
                break;
            case "qrcode":
                ((QrCodeFormField) formField.childFormField).mEditTextEditMode.requestFocus();
                break;
            case "barcode":
                ((BarCodeFormField) formField.childFormField).mEditTextBarCode.requestFocus();
                break;
        }
    }


    /**
     * Expects both lists to have the same size, which isSameValue checks first. Elements are
     * converted to MediaAnswer and compared by position.
     */
    private Boolean compareArrayListForCustomObjects(ArrayList<Object> aValue, ArrayList<Object> bValue){

        for( int i = 0; i < aValue.size(); i++){

            MediaAnswer a = null;
            MediaAnswer b = null;

            if (It.isNotNull(aValue.get(i))){
                a = ApplicationFile.getInstance().getObjectMapper().convertValue(aValue.get(i), MediaAnswer.class);
            }

            if (It.isNotNull(bValue.get(i))){
                b = ApplicationFile.getInstance().getObjectMapper().convertValue(bValue.get(i), MediaAnswer.class);
            }

            // A null at a position in one list but not the other makes the lists differ.
            if (It.isNotNull(a) && It.isNull(b)){
                return false;
            }

            if (It.isNull(a) && It.isNotNull(b)){
                return false;
            }

            // When both are null at a position, that position counts as equal.
            if (It.isNotNull(a)){
                //if anyone is false - not same
                if (It.isFalse(a.equals(b))){
                    return false;
                }


            }



        }

        return true;

    }


    /**
     * Compares position by position with It.isSame; each element must be a HashMap (or null) and
     * bValue must be at least as long as aValue.
     */
    private Boolean compareSection(ArrayList<Object> aValue, ArrayList<Object> bValue){

        for( int i = 0; i < aValue.size(); i++){

            HashMap<String,Object> a = (HashMap<String, Object>) aValue.get(i);
            HashMap<String,Object> b = (HashMap<String, Object>) bValue.get(i);

            //if anyone is false - not same
            if (!It.isSame(a,b)) return false;


        }

        return true;

    }




    public EditButtonCallback getEditButtonCallback(){
        // Enables or disables the adapter's edit button and rebinds every row so the change shows.
        return new EditButtonCallback() {
            @Override
            public void receiveEditButtonCallback(Boolean isToEdit) {
                adapterArrayObjects.setEditButtonEnabled(isToEdit);
                adapterArrayObjects.notifyDataSetChanged();
            }
        };
    }



    @Override
    public void commonInitializer(){

    }


    /**
     * Validates each element under its own indexed schema and returns the first failure. An empty
     * or null answer fails only when the field is required. After that, a failing predicate
     * overrides the result.
     */
    public static ValidationObject getValidationStatus(final Object formAnswer, JSContext jsContext, final ModelSchemaProperty modelSchemaProperty, final FormAnswerValidator formAnswerValidator, ParentFieldInterface parentFieldInterface){
        ArrayList<Object> objects = null;

        ValidationObject validationObject = new ValidationObject(true,null);

        if (It.isNotNull(formAnswer)){
            // Copies the answer, so this pass never changes the caller's list.
            objects = new ArrayList<>((ArrayList)formAnswer);

        }

        if (objects != null && objects.size() != 0){
            for (int i = 0; i < objects.size(); i++){
                // For example, index 1 of "order.items" is validated under the key
                // "order.items#1".
                ModelSchemaProperty modelSchemaPropertyTemp = createModelSchemaPropertyForValidation(modelSchemaProperty, i);

                Map<String,Integer> currentIndexHashMap = ParentFieldPresenter.getIterableValues(modelSchemaPropertyTemp.getFieldCompositeKey());

                for (Map.Entry<String,Integer> entry: currentIndexHashMap.entrySet()){
                    // Loads the index values parsed from the key into the JS context, so
                    // expressions evaluated for this element see its position.
                    jsContext.property(entry.getKey(),entry.getValue());
                }

                //section objects are validated as sections, other indexed array fields individually
                if (modelSchemaProperty.getDescription().equals("section")){
                    // Section elements go through section validation; every other element type is
                    // validated as a single array entry.
                    validationObject = SectionFormField.getValidationStatus(modelSchemaPropertyTemp, formAnswerValidator, parentFieldInterface);
                } else {
                    validationObject = formAnswerValidator.getValidationObjectForNonSectionArrayFields(modelSchemaPropertyTemp,parentFieldInterface);
                }

               // Stops at the first invalid element, so later elements are not checked.
               if (!validationObject.getValid()){
                    return  validationObject;
                }


            }

        }else{
            // A required field with no elements is invalid, and any other field with no elements
            // is valid.
            if (It.isNotNull(modelSchemaProperty.isRequiredField()) && modelSchemaProperty.isRequiredField()){
                validationObject.setValid(false);
                validationObject.setValidationStatus("This is a Mandatory Field");
            }else{
                validationObject.setValid(true);
            }

        }

        ValidationObject localValidationObject = null;



        // Predicates run only after the element checks pass or the answer is empty.
        if ( It.isNotNull(modelSchemaProperty.getPredicates())){
            localValidationObject = formAnswerValidator.isPredicateInvalid(modelSchemaProperty);

            if ( It.isNotNull(localValidationObject) &&  It.isNotNull(localValidationObject.getValid()) && It.isFalse(localValidationObject.getValid())){

                // The field's view is found by its composite-key tag so it can be scrolled to and
                // marked with the error.
                ParentFormField parentFormField =  (ParentFormField) parentFieldInterface.getLinearLayoutAddingContainer().findViewWithTag(modelSchemaProperty.getFieldCompositeKey());

                if (!localValidationObject.getValid()){
                    if (It.isNotNull(parentFormField)){
                        UtilitiesView.scrollToView(parentFieldInterface.getScrollView(), parentFormField);
                    }

                    if (It.isNotNull(parentFormField)){
                        ((FormField) parentFormField).setErrorMessage(localValidationObject.getValidationStatus(), true);

                    }


                }else{

                    if (It.isNotNull(parentFormField)){
                        ((FormField) parentFormField).setErrorMessage("",false);
                    }

                }

                // A failing predicate result replaces the element result.
                return          localValidationObject;

            }
        }



        return validationObject;
    }


    public static ModelSchemaProperty createModelSchemaPropertyForValidation(ModelSchemaProperty modelSchemaProperty, int currentIndex) {

        // Copies the items schema (not the array schema) through the object mapper, then combines
        // it with the array's schema.
        Object modelSchemaPropertyInObject = ApplicationFile.getInstance().getObjectMapper().convertValue(modelSchemaProperty.getItems(), Object.class);

        ModelSchemaProperty modelSchemaPropertyTemp = ApplicationFile.getInstance().getObjectMapper().convertValue(modelSchemaPropertyInObject,ModelSchemaProperty.class);

        //properties from the item schema are derived (applied) on the modelSchemaProperty
        modelSchemaPropertyTemp = ModelSchemaProperty.getDerievedModelSchemaProperty(modelSchemaPropertyTemp, modelSchemaProperty);

        modelSchemaPropertyTemp.setType("object");
        // Suffixes the derived key with "#index", the same form used for rows.
        modelSchemaPropertyTemp.setFieldCompositeKey(modelSchemaPropertyTemp.getFieldCompositeKey() + "#" + currentIndex);
        return modelSchemaPropertyTemp;
    }


    /**
     * Returns the live row list itself, so changes made by the caller also change what the adapter
     * shows.
     */
    public ArrayList<FormField> getmArrayListFormFields() {
        return mArrayListFormFields;
    }


    //refreshes only the touched row instead of the whole view
    public void refreshItem(int indexToBeRefreshed, String snapshotRenderMode) {

        final FormField formField;

        // Does nothing before the adapter exists or when the index is outside 0 to size-1.
        if (It.isNull(adapterArrayObjects) || indexToBeRefreshed < 0 || indexToBeRefreshed >= mArrayListFormFields.size()){
            return;
        }

        formField = mArrayListFormFields.get(indexToBeRefreshed);

        // Rebinds only when the mode actually changes, and then only this row.
        if (It.isFalse(formField.getRenderMode().equals(snapshotRenderMode))){

            formField.setRenderMode(snapshotRenderMode);

            mArrayListFormFields.set(indexToBeRefreshed,formField);
            adapterArrayObjects.notifyItemChanged(indexToBeRefreshed);

        }

    }

    /**
     * True only for 0 to size-1; with three rows, 3 is invalid.
     */
    private boolean isValidIndex(int indexToBeRefreshed){
        return ((indexToBeRefreshed >= 0 && indexToBeRefreshed < mArrayListFormFields.size()) ? true: false);

    }


}
