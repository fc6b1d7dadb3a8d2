package com.callevik.android.Fields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

/**
 * Creates a {@link VideoField} field view that users interact with
 * when adding fields to their form.
 */
public class VideoField extends LinearLayout {
	ModelSchemaProperty modelSchemaProperty;
	TextView fieldtitleAsperField;
	Context context;

	public VideoField(Context context, ModelSchemaProperty modelSchemaProperty) {
		super(context);
		this.context = context;
		this.modelSchemaProperty = modelSchemaProperty;
		AddVideofield();
	}

	public VideoField(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		AddVideofield();
	}

	/**
	 * Inflates in the same way as the other constructors; the model is written only when one is set.
	 */
	public VideoField(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		AddVideofield();
	}

	/**
	 * Every construction with a model overwrites the multimedia type and size bounds, dropping any values
	 * already stored.
	 */
	public void AddVideofield(){
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.videofield, this);
		if (this.modelSchemaProperty != null) {
			this.modelSchemaProperty.setMultimediaType("video");
			this.modelSchemaProperty.setMinSize(100);
			this.modelSchemaProperty.setMaxSize(1000000);
		}
	}

}
