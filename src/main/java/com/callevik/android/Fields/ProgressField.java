/*
 * Editor view for a progress field where the form author types a minimum and a maximum bound.
 * Construction inflates the layout and fills each box from the model's stored bound. It then
 * attaches watchers, so each later edit writes its parsed integer, or null, straight back into the
 * shared ModelSchemaProperty. The last step marks the model as a number type with a progress
 * description, replacing whatever type and description it held.
 */
package com.callevik.android.Fields;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

import java.util.Locale;

/**
 * Creates a {@link ProgressField} field view that users interact with
 * when adding fields to their form.
 */
public class ProgressField extends LinearLayout {
	ModelSchemaProperty modelSchemaProperty;
	TextView fieldtitleAsperField;
	Context context;
	EditText minimum;
	EditText maximum;

	public ProgressField(Context context, ModelSchemaProperty modelSchemaProperty) {
		super(context);
		this.context = context;
		this.modelSchemaProperty = modelSchemaProperty;
		AddProgressfield(context);
	}
	public ProgressField(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		// Inflated from a layout, the view starts on a model of its own.
		this.modelSchemaProperty = new ModelSchemaProperty();
		AddProgressfield(context);
	}

	/**
	 * The boxes are filled before the watchers are added, so the prefill does not echo back into
	 * the model.
	 */
	public void AddProgressfield(Context context){
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View progressField = inflater.inflate(R.layout.progressfield, this);

		// Get views and update values
		minimum = progressField.findViewById(R.id.minimun);
		maximum = progressField.findViewById(R.id.maximum);
		// Each box is filled only when its own bound is stored.
		if (this.modelSchemaProperty.getMaximum() != null) {
			// Locale.US keeps plain ASCII digits, so the text parses back with Integer.parseInt
			// unchanged; a stored 50 shows as "50".
			String maximumValue = String.format(Locale.US,
					"%d", this.modelSchemaProperty.getMaximum());
			maximum.setText(maximumValue);
		}
		if (this.modelSchemaProperty.getMinimum() != null) {
			String minimumValue = String.format(Locale.US,
					"%d", this.modelSchemaProperty.getMinimum());
			minimum.setText(minimumValue);
		}

		// Set listeners
		minimum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Text that is not a whole int, such as "", "-" or "3000000000", throws
				// NumberFormatException. That clears the minimum to null instead of keeping the
				// old value, while "12" stores 12.
				try {
					modelSchemaProperty.setMinimum(Integer.parseInt(charSequence.toString()));
				} catch (NumberFormatException e) {
					modelSchemaProperty.setMinimum(null);
				}
			}
			@Override
			public void afterTextChanged(Editable editable) {}
		});

		maximum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// The maximum follows the same rule, so an emptied box sets it to null.
				try {
					modelSchemaProperty.setMaximum(Integer.parseInt(charSequence.toString()));
				} catch (NumberFormatException e) {
					modelSchemaProperty.setMaximum(null);
				}
			}
			@Override
			public void afterTextChanged(Editable editable) {}
		});

		// This runs on every construction, so each new ProgressField resets the model's type and
		// description.
		titleanddescription(context);

	}

	/**
	 * Updates the {@link ModelSchemaProperty#type}
	 * and the {@link ModelSchemaProperty#description} of the {@link #modelSchemaProperty}.
	 */
	public void titleanddescription(Context context){
		this.modelSchemaProperty.setType("number");
		this.modelSchemaProperty.setDescription("progress");
	}

}
