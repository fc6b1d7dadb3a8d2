/*
 * Editor view for a radio-button field where the author builds a list of options. Each option is
 * an AddField row inside the addinglayout container. On construction, stored enum values are
 * rebuilt as rows, and the add button appends blank ones. Every edit in any row rebuilds the
 * model's enum list from all rows in container order, and a row's remove button drops that row and
 * its value. Last, the model is marked as a string with the radio layout.
 */
package com.callevik.android.Fields;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesArray;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Creates a {@link RadioField} field view that users interact with
 * when adding fields to their form.
 */
public class RadioField extends LinearLayout {
	Context context;
	ModelSchemaProperty modelSchemaProperty;
	TextView fieldtitleAsperField;
	Button addoptionbutton;
	LinearLayout containerLayout;
	RadioGroup radioGroup;

	public RadioField(Context context, ModelSchemaProperty modelSchemaProperty) {
		super(context);
		this.context = context;
		this.modelSchemaProperty = modelSchemaProperty;
		AddRadiofield(context);
	}

	/**
	 * With no model passed, both the option rebuild and the type step are skipped.
	 */
	public RadioField(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		AddRadiofield(context);
	}

	public void AddRadiofield(Context context){
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.radiofield, this);

		// Get views
		addoptionbutton = view.findViewById(R.id.addbutton);

		// If there are existing options, update views
		if (modelSchemaProperty != null && UtilitiesArray.notBlank(
				this.modelSchemaProperty.getEnumList())) {
			for (String option : this.modelSchemaProperty.getEnumList()) {
				// Looks up the container inside this view; every row's watcher later reads this
				// same container.
				containerLayout = findViewById(R.id.addinglayout);
				AddField addfield = new AddField(context, modelSchemaProperty,containerLayout);
				EditText options = addfield.findViewById(R.id.options);
				// The row must be in the container before its text is set, because setText fires
				// the row's watcher, which collects values only from rows already in the
				// container.
				containerLayout.addView(addfield);
				options.setText(option);
				// Rows rebuilt from stored values hide their remove button, so only rows added
				// with the button can be removed.
				addfield.removebutton.setVisibility(GONE);
			}
		}

		// Set listeners
		addoptionbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				containerLayout = findViewById(R.id.addinglayout);
				AddField addfield = new AddField(getContext(),
						modelSchemaProperty,containerLayout);
				containerLayout.addView(addfield);
			}
		});

		titleanddescription(context);

	}

	/**
	 * Updates the {@link ModelSchemaProperty#type},
	 * the {@link ModelSchemaProperty#description}, and
	 * the {@link ModelSchemaProperty#layout} fields.
	 */
	public void titleanddescription(Context context){
		if (this.modelSchemaProperty == null) return;
		this.modelSchemaProperty.setType("string");
		this.modelSchemaProperty.setDescription("string_list");
		this.modelSchemaProperty.setLayout("radio");

	}

	/**
	 * Creates AddField object used to add custom options
	 * that users can select from when responding to a field.
	 */
	public static class AddField extends LinearLayout {
		ImageButton removebutton;
		LinearLayout containerLayout;
		String option;
		ModelSchemaProperty modelSchemaProperty;

		public AddField(Context context, ModelSchemaProperty modelSchemaProperty, LinearLayout containerLayout) {
			super(context);
			this.containerLayout = containerLayout;
			this.modelSchemaProperty = modelSchemaProperty;
			addedittext(this.modelSchemaProperty, this.containerLayout);
		}

		public void addedittext(ModelSchemaProperty modelSchemaProperty, LinearLayout containerLayout){
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.addinginsection, this);
			// Because inflate returns this row, the random UUID tag is set on the row itself and
			// differs for each row.
			view.setTag(UUID.randomUUID().toString());

			// Get views and update values
			removebutton = view.findViewById(R.id.removebutton);
			final EditText options = view.findViewById(R.id.options);

			// Set listeners
			options.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					// Keeps this row's latest text so the remove button knows which value to drop.
					option = charSequence.toString();
					ArrayList<String> enumOptions = new ArrayList<>();
					// Reads every row, not just this one, so the list always follows container
					// order; blank rows come in as "".
					for (int position = 0; position < containerLayout.getChildCount(); position++) {
						View childView = containerLayout.getChildAt(position);
						EditText options = childView.findViewById(R.id.options);
						String optionValue = options.getText().toString();
						enumOptions.add(optionValue);
					}
					modelSchemaProperty.setEnumList(enumOptions);
					// Works from the end so that removing an entry does not shift the indexes
					// still to check. For example, rows "a", "", "c" give ["a", "", "c"], which
					// becomes ["a", "c"].
					for (int position = enumOptions.size() - 1; position >= 0; position--) {
						if (enumOptions.get(position).equals("")) {
							modelSchemaProperty.getEnumList().remove(position);
						}
					}
				}
				@Override
				public void afterTextChanged(Editable editable) {}
			});

			removebutton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Removes the ancestor two levels above the clicked button, which is the row
					// itself when the button sits directly in the inflated layout's root.
					containerLayout.removeView((View) view.getParent().getParent());
					// List.remove(Object) drops only the first equal entry, so if two rows both
					// read "x", one "x" stays in the list.
					if (modelSchemaProperty.getEnumList() != null)
						modelSchemaProperty.getEnumList().remove(option);
				}
			});

		}
	}

}
