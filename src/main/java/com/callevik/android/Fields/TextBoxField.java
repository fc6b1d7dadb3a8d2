/*
 * Text box field view whose layout and behaviour come from the CommonFields superclass; this class
 * adds its own model reference and an Addfield that hands back the inherited view.
 */
package com.callevik.android.Fields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callevik.android.ActivityCreateForm;
import com.callevik.android.models.ModelSchemaProperty;

/**
 * Creates a {@link TextBoxField} field view that users interact with
 * when adding fields to their form.
 */
public class TextBoxField extends CommonFields {
	CommonFields commonFields;
	ModelSchemaProperty modelSchemaProperty;
	TextView fieldtitleAsperField;
	ActivityCreateForm activityCreateForm;

	public TextBoxField(Context context, ModelSchemaProperty modelSchemaProperty) {
		super(context);
		this.modelSchemaProperty = modelSchemaProperty;
		Addfield();
	}
	public TextBoxField(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Addfield();
	}

	/**
	 * Inflates nothing; it only returns the inherited view field as it stands.
	 */
	public View Addfield(){
		return view;
	}

}
