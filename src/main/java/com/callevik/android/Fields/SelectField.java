/*
 * Editor view for a select field where the author builds its list of choices. Each choice is an
 * AddField row inside the addinglayout container. Stored enum values are rebuilt as rows at
 * construction, and the add button appends empty rows. Any edit in a row rewrites the model's enum
 * list from the text of every row, and a row's remove button drops that row and its value. Only
 * the enum list is written; nothing here sets the model's type, description or layout.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesArray;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Creates a {@link SelectField} field view that users interact with
 * when adding fields to their form.
 */
public class SelectField extends LinearLayout {
	public ImageButton removebutton;
	Context context;
	ModelSchemaProperty modelSchemaProperty;
	TextView fieldtitleAsperField;
	Button addoptionbutton;
	LinearLayout containerLayout;

	public SelectField(Context context, ModelSchemaProperty modelSchemaProperty) {
		super(context);
		this.context = context;
		this.modelSchemaProperty = modelSchemaProperty;
		AddSelectfield(context);
	}

	/**
	 * No model is given here, so the rebuild of stored options is skipped.
	 */
	public SelectField(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		AddSelectfield(context);
	}

	public View AddSelectfield(Context context){
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.selectfield, this);

		// Get views
		addoptionbutton = view.findViewById(R.id.addbutton);

		// If previous options exist, rebuild them
		if (this.modelSchemaProperty != null && UtilitiesArray.notBlank(
				this.modelSchemaProperty.getEnumList())) {
			for (String option : this.modelSchemaProperty.getEnumList()) {
				containerLayout = findViewById(R.id.addinglayout);
				AddField addfield = new AddField(context, modelSchemaProperty, containerLayout);
				EditText options = addfield.findViewById(R.id.options);
				// The row is added before its text is set because setText fires the row's watcher,
				// which reads only rows already in the container.
				containerLayout.addView(addfield);
				options.setText(option);
				// Rebuilt rows hide their remove button, so stored options can be edited here but
				// not removed.
				addfield.removebutton.setVisibility(GONE);
			}
		}

		// Set listeners
		addoptionbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				containerLayout = findViewById(R.id.addinglayout);
				// Each new, empty row uses the context captured at construction.
				AddField addfield = new AddField(context, modelSchemaProperty, containerLayout);
				containerLayout.addView(addfield);
			}
		});

		return view;

	}

	/**
	 * Creates AddField object used to add custom options
	 * that users can select from when responding to a field.
	 */
	public static class AddField extends LinearLayout {
		LinearLayout containerLayout;
		ImageButton removebutton;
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
			// Because inflate returns this row, the random tag is set on the row and differs for
			// each one.
			view.setTag(UUID.randomUUID().toString());
			removebutton = view.findViewById(R.id.removebutton);
			EditText options = view.findViewById(R.id.options);

			// Set listeners
			options.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}
				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					option = charSequence.toString();
					ArrayList<String> enumOptions = new ArrayList<>();
					// Collects text from every row in container order, so blank rows appear as ""
					// until the pass below removes them.
					for (int position = 0; position < containerLayout.getChildCount(); position++) {
						View childView = containerLayout.getChildAt(position);
						EditText options = childView.findViewById(R.id.options);
						String optionValue = options.getText().toString();
						enumOptions.add(optionValue);
					}
					modelSchemaProperty.setEnumList(enumOptions);
					// Scans backwards so removals leave the lower indexes in place. For example,
					// ["x", "", ""] loses index 2, then index 1, leaving ["x"].
					for (int listIndex = enumOptions.size() - 1; listIndex >= 0; listIndex--) {
						if (enumOptions.get(listIndex).equals("")) {
							modelSchemaProperty.getEnumList().remove(listIndex);
						}
					}
				}
				@Override
				public void afterTextChanged(Editable editable) {}
			});

			removebutton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The button's grandparent is the row itself when the button is a direct child
					// of the inflated layout's root.
					containerLayout.removeView((View) view.getParent().getParent());
					if (modelSchemaProperty.getEnumList() != null) {
						// Removes the first entry equal to this row's last text, so with duplicate
						// texts only one copy goes.
						modelSchemaProperty.getEnumList().remove(option);
					}
				}
			});

		}
	}

}
