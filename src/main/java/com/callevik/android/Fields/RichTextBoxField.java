/*
 * Editor view for a rich text box field that only inflates its layout; it neither reads nor
 * changes the model it is given.
 */
package com.callevik.android.Fields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callevik.android.ActivityCreateForm;
import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

/**
 * Creates a {@link RichTextBoxField} field view that users interact with
 * when adding fields to their form.
 */
public class RichTextBoxField extends LinearLayout {
	Context context;
	ModelSchemaProperty modelSchemaProperty;
	ActivityCreateForm activityCreateForm;
	TextView fieldtitleAsperField;

	public RichTextBoxField(Context context, ModelSchemaProperty modelSchemaProperty) {
		super(context);
		this.context = context;
		this.modelSchemaProperty = modelSchemaProperty;
		AddRichTextBoxfield(context);
	}
	/**
	 * With attributes alone the model stays null, which changes nothing because no code here uses
	 * it.
	 */
	public RichTextBoxField(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		AddRichTextBoxfield(context);
	}

	public void AddRichTextBoxfield(Context context){
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is attached to this view, so the returned root is not needed.
		inflater.inflate(R.layout.richtextboxfield, this);
	}

}
