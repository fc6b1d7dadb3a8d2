/*
 * Shows the device's current network information, taken from TrackerService, as text in the
 * tab_form_network_field layout. Either initialization path inflates the layout and then renders
 * that information once. The mode flag changes nothing, the update methods are empty, and nothing
 * is written to the field value. Validation always passes.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.TrackerManager.TrackerService;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.form.FormFieldUtility;

import java.util.LinkedHashMap;

public class NetworkFormField extends ParentFormField {

    LayoutInflater inflater;
    View viewNetworkField;
    TextView textEd;
    String hint="@string/enter_text";
    LinearLayout.LayoutParams layoutParams;

    public NetworkFormField(ModelSchemaProperty modelSchemaProperty,
                            Object value,
                            String renderMode, ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, context);

    }


    @Override
    public void commonInitializer() {
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);

        inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        viewNetworkField =inflater.inflate(R.layout.tab_form_network_field, this);
        textEd=(TextView)findViewById(R.id.edit_text_edit_mode);
        textEd.setHint(R.string.enter_text);
    }

    @Override
    public void initializeFormFieldInReadOnlyMode() {
        commonInitializer();

        renderWithRespectToMode(true);
    }
    @Override
    public void initializeFormFieldInEditMode() {
        commonInitializer();

        renderWithRespectToMode(false);
    }

    @Override
    public void renderWithRespectToMode(boolean isReadOnly) {
        // The flag is ignored, so both modes show the same text. It is a snapshot taken at render
        // time, built from the map's toString in insertion order.
        LinkedHashMap networkInfo =TrackerService.getNetworkInfo();
        textEd.setText(UtilitiesString.removeBrackets(networkInfo.toString()));

    }


    @Override
    public  boolean isSameValue(Object ValueOne, Object ValueTwo){

        return FormFieldUtility.isSameValue(ValueOne, ValueTwo);
    }

    /**
     * Updates do nothing, so the shown text stays at the render-time snapshot.
     */
    @Override
    public void updateFormFieldInEditMode() {

    }


    @Override
    public void updateFormFieldInReadOnlyMode() {

    }


    /**
     * Always valid with an empty status, whatever the answer or the required flag.
     */
    public static ValidationObject getValidationStatus(Object fieldAnswer, ModelSchemaProperty modelSchemaProperty){

        ValidationObject validationObject = new ValidationObject();
        validationObject.setValid(true);
        validationObject.setValidationStatus("");
        return validationObject;

    }

}
