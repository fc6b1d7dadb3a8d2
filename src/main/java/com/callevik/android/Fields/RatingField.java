/*
 * Editor view for a rating field where the author sets the highest rating. The maxrating box is
 * filled from the stored maximum, and a watcher then writes each edit back as the model's maximum.
 * Setup fixes the minimum at 1, so the scale runs from 1 to the typed value.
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

import androidx.annotation.Nullable;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

import java.util.Locale;

/**
 * Creates a {@link RatingField} field view that users interact with
 * when adding fields to their form.
 */
public class RatingField extends LinearLayout {
	ModelSchemaProperty modelSchemaProperty;
	EditText editText;
	View view;
	Context context;

	public RatingField(Context context, ModelSchemaProperty modelSchemaProperty) {
		super(context);
		this.context = context;
		this.modelSchemaProperty = modelSchemaProperty;
		AddRatingField();
	}

	/**
	 * Inflated from a layout, the model stays null, and both the watcher and the minimum step
	 * check for that and do nothing.
	 */
	public RatingField(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		AddRatingField();
	}

	public void AddRatingField(){
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.ratingfield, this);

		// Get views and update values
		editText = view.findViewById(R.id.maxrating);
		if (this.modelSchemaProperty != null && this.modelSchemaProperty.getMaximum() != null) {
			String maximumValue = String.format(Locale.US, "%d",
					this.modelSchemaProperty.getMaximum());
			editText.setText(maximumValue);
		}

		// Set listeners
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				if (modelSchemaProperty == null) {
					return;
				}
				// Typing "10" stores 10, while empty or non-numeric text, or a value past the int
				// range, clears the maximum to null.
				try {
					modelSchemaProperty.setMaximum(Integer.valueOf(charSequence.toString()));
				} catch (NumberFormatException e) {
					modelSchemaProperty.setMaximum(null);
				}
			}
			@Override
			public void afterTextChanged(Editable editable) {}
		});
		titleanddescription();
	}

	/**
	 * Updates the {@link ModelSchemaProperty#minimum}
	 * of the {@link #modelSchemaProperty}.
	 */
	public void titleanddescription(){
		// This sets the minimum to 1 on every construction with a model, replacing any stored
		// minimum.
		if (this.modelSchemaProperty != null) {
			this.modelSchemaProperty.setMinimum(1);
		}
	}


}
