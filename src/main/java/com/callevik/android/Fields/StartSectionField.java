/*
 * Editor view for the start of a section, with a switch that toggles whether the section repeats
 * as multiple rows. The switch starts checked when the model's type is "array". Turning it on
 * wraps the model's properties, order and required list in a new "object" schema stored as items.
 * Turning it off copies order and properties back from items.
 */
package com.callevik.android.Fields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callevik.android.ActivityCreateForm;
import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

/**
 * Creates a {@link StartSectionField} field view that users interact with
 * when adding fields to their form.
 */
public class StartSectionField extends LinearLayout {
	Context context;
	ModelSchemaProperty modelSchemaProperty;
	TextView fieldtitleAsperField;
	LinearLayout Sectioninsidelayout;
	ActivityCreateForm activityCreateForm;
	ImageButton addbutton;
	Switch multirowswitch;
	boolean multipleRow;

	public StartSectionField(Context context, ModelSchemaProperty modelSchemaProperty) {
		super(context);
		this.context = context;
		this.modelSchemaProperty = modelSchemaProperty;
		AddStartSectionlfield(context);
	}

	public StartSectionField(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		AddStartSectionlfield(context);
	}

	/**
	 * Builds the view without inflating anything and without a model.
	 */
	public StartSectionField(Context context){
		super(context);
		this.context = context;
	}

	public void AddStartSectionlfield(Context context){
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.startsectionfiled, this);

		// Get views and update values
		multirowswitch = view.findViewById(R.id.multirowswitch);
		// The switch is set before its listener is attached, so restoring the saved state does not
		// wrap the model again.
		if (this.modelSchemaProperty != null && "array".equals(this.modelSchemaProperty.getType()))
			multirowswitch.setChecked(true);
		addbutton = view.findViewById(R.id.addfieldbutton);

		// Set listeners
		multirowswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				ModelSchemaProperty tempModelSchemaProperty = new ModelSchemaProperty(
						null, null, null);
				if (b) {
					// The model keeps its own properties and order, and items is given them too,
					// so both levels hold them while the switch is on.
					modelSchemaProperty.setType("array");
					tempModelSchemaProperty.setProperties(
							modelSchemaProperty.getProperties());
					tempModelSchemaProperty.setOrder(
							modelSchemaProperty.getOrder());
					tempModelSchemaProperty.setType("object");
					tempModelSchemaProperty.setRequired(
							modelSchemaProperty.getRequired());
					modelSchemaProperty.setItems(tempModelSchemaProperty);
				} else {
					// Off: the type goes back to "object", properties and order are taken back
					// from items, and items are cleared.
					modelSchemaProperty.setType("object");
					// This branch reads getItems(), so it relies on items having been set, either
					// by an earlier switch-on or by a model loaded as "array". The required list
					// is not copied back.
					modelSchemaProperty.setOrder(
							modelSchemaProperty.getItems().getOrder());
					modelSchemaProperty.setProperties(
							modelSchemaProperty.getItems().getProperties());
					modelSchemaProperty.setItems(null);
				}
			}
		});
	}

}
