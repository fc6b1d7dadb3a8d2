/*
 * Shows one form: it sets the form name as the toolbar title, loads an existing answer when a
 * summary is present, and walks the schema's properties, inflating one tab per field. modelForm
 * and modelSchema must be non-null when onCreate runs, since both are dereferenced without checks.
 * Field order comes from the schema's explicit order list when present, or else from the iteration
 * order of its properties map. Each property is numbered from 1, stamped with its key and the form
 * id, and serialized to JSON as the tag of its tab.
 */
package com.callevik.android;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelSchema;
import com.callevik.android.models.ModelSchemaProperty;

import java.util.ArrayList;

public class ActivityForm extends CallevikActivity {
    ModelSchema modelSchema;
    public ModelForm modelForm;
    public ModelGroup modelGroup;
    public ModelFormAnswer openedFormAnswer;
    boolean openFormInEditMode;
    ModelFormAnswer linkedModelFormAnswer;
    public ModelFormAnswer modelFormAnswer;
    public ModelFormAnswerSummary modelFormAnswerSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getIntent().getExtras();
        // A present summary switches to edit mode and loads the stored answer matching the
        // summary's answer id into openedFormAnswer.
        if (modelFormAnswerSummary != null) {
            openFormInEditMode = true;
            openedFormAnswer = ORMQueries.getModelFormAnswerWithId(modelFormAnswerSummary.getAnswerId());
        }

        String formTitleString = modelForm.getName();

        Toolbar formToolBar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(formToolBar);
        setSupportActionBar(formToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(formTitleString);

        setUpForm();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    private void setUpForm() {
        ArrayList<String> propertyNames = new ArrayList<>();
        int position = 0;

        // The order list is cast to ArrayList, so getOrder must return one; every key it names
        // must exist in the properties map, since that property is dereferenced right away.
        if (modelSchema.getOrder() != null)
            propertyNames = (ArrayList) modelSchema.getOrder();
        else
            propertyNames.addAll(modelSchema.getProperties().keySet());

        for (String key : propertyNames) {
            String label;
            View tab;
            ModelSchemaProperty modelSchemaProperty = modelSchema.getProperties().get(key);
            if (modelSchemaProperty.getTitle() != null)
                label = modelSchemaProperty.getTitle();
            else
                label = key;

            // Positions are 1-based and count every key, including ones whose description matches
            // no case below; e.g. three keys get 1, 2 and 3.
            position++;
            modelSchemaProperty.setPosition(position);
            modelSchemaProperty.setFieldName(key);
            modelSchemaProperty.setFormId(modelForm.getFormId());

            tab = View.inflate(this, R.layout.tab_form_base_layout, null);
            String value;
            try {
                // Serialization happens after position, field name and form id are set, so the tag
                // holds them if they are serialized fields; a JsonProcessingException is only
                // logged and leaves the tab untagged.
                value = objectMapper.writeValueAsString(modelSchemaProperty);
                tab.setTag(value);
            } catch (JsonProcessingException jp) {
                jp.printStackTrace();
            }
            if (label == null)
                continue;
            // A switch on a null String throws NullPointerException, so every description must be
            // set; descriptions outside the four cases are skipped.
            switch (modelSchemaProperty.getDescription()) {
                case "textfield":
                    addFieldAndTextViewOnView(modelSchemaProperty, label);
                    break;
                case "email":
                    addFieldAndTextViewOnView(modelSchemaProperty, label);
                    break;
                case "integer":
                    addFieldAndTextViewOnView(modelSchemaProperty, label);
                    break;
                case "number":
                    addFieldAndTextViewOnView(modelSchemaProperty, label);
                    break;
            }
        }
    }

    private void addFieldAndTextViewOnView(ModelSchemaProperty property, String label) {

    }
}
