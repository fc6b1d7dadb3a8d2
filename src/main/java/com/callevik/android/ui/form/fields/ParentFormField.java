/*
 * Base view for one schema-driven form field. It holds the current value, the schema property and
 * the render mode, and forwards each accepted change to the hosting ParentFieldFragment. The
 * constructor stores its arguments and stores any initial value through setValue. It then builds
 * the field for "editable" or read-only mode by calling the subclass's initialize hook and then
 * its update hook. Subclasses decide equality through isSameValue and redraw through the update
 * hooks, which setValue also calls after each accepted change.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.callevik.android.AccessMatrix;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;

public abstract class ParentFormField extends LinearLayout implements FormFieldInterface {

    public String renderMode;
    public ModelSchemaProperty modelSchemaProperty;
    public Boolean isArrayTypeSection;
    public Object value;

    public ParentFieldFragment parentFieldFragment;


    public ParentFormField(ModelSchemaProperty modelschemaProperty, Object value, String renderMode, ParentFieldFragment parentFieldFragment, Context context) {
        super(context);

        // The fragment and the render mode must be set before the setValue call below, because
        // setValue reads both.
        this.parentFieldFragment = parentFieldFragment;
        this.modelSchemaProperty = modelschemaProperty;
        this.renderMode = renderMode;

        setTag(modelschemaProperty.getFieldCompositeKey());

        // This setValue runs before the layout is inflated, so the update hook it triggers finds
        // the subclass views still unset. The shown subclasses check for that and skip drawing,
        // and the update call below draws the value instead.
        if (value != null) {
            setValue(value);
        }

        // Only the exact string "editable" selects edit mode; every other value renders read-only.
        if (renderMode.equals("editable")) {
            initializeFormFieldInEditMode();
            updateFormFieldInEditMode();
        } else {
            initializeFormFieldInReadOnlyMode();
            updateFormFieldInReadOnlyMode();
        }
    }

    @Override
    public void applyAccessMatrix(@Nullable AccessMatrix accessMatrix) {

    }

    @Override
    public void onFormFieldValueChanged(ModelSchemaProperty modelSchemaProperty, Object value, boolean refreshForm) {
        // Forwards with refreshForm always false, whatever the caller passed.
        parentFieldFragment.onFormFieldValueChanged(modelSchemaProperty, value, false);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        setValue(value, false);
    }

    public synchronized void setValue(Object value, boolean refreshForm) {
        // Array sections only report a change when the same, non-null instance is set again
        if (modelSchemaProperty.getDescription() != null && modelSchemaProperty.getDescription().equals("section") && modelSchemaProperty.getType().equals("array")) {
            if (getValue() == value && value != null) {
                this.value = value;

                parentFieldFragment.onFormFieldValueChanged(modelSchemaProperty, value, refreshForm);
            }
        } else if (!isSameValue(getValue(), value) || refreshForm) {
            this.value = value;

            parentFieldFragment.onFormFieldValueChanged(modelSchemaProperty, value, refreshForm);

            if (renderMode.equals("editable")) {
                updateFormFieldInEditMode();
            } else {
                updateFormFieldInReadOnlyMode();
            }
        }
    }

    /**
     * Takes this field's entry out of the host's media map and media list. Hosts without a media
     * map (task and search screens) return null for it and keep nothing.
     */
    protected void removeFromMediaMap() {
        if (parentFieldFragment.getParentFieldInterface() != null
                && parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap() != null) {
            parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap()
                    .remove(modelSchemaProperty.getFieldCompositeKey());
            // The list is rebuilt from the map's values so that it matches the map after the
            // removal.
            parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().clear();
            parentFieldFragment.getParentFieldInterface().getBaseMediaInterfaceArrayList().addAll(
                    parentFieldFragment.getParentFieldInterface().getmediaAnswersHashMap().values());
        }
    }

    public String getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(String renderMode) {
        this.renderMode = renderMode;
    }

    public ModelSchemaProperty getModelSchemaProperty() {
        return modelSchemaProperty;
    }

    public void setModelSchemaProperty(ModelSchemaProperty modelSchemaProperty) {
        this.modelSchemaProperty = modelSchemaProperty;
    }
}
