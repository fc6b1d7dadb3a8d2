/*
 * Editor view for a QR field that only inflates its layout into itself; it reads and writes
 * nothing on the model.
 */
package com.callevik.android.Fields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

/**
 * Creates a {@link QRField} field view that users interact with
 * when adding fields to their form.
 */
public class QRField extends LinearLayout {
	ModelSchemaProperty modelSchemaProperty;
	TextView fieldtitleAsperField;
	Context context;

	public QRField(Context context, ModelSchemaProperty modelSchemaProperty) {
		super(context);
		this.context = context;
		this.modelSchemaProperty = modelSchemaProperty;
		AddQRField(context);
	}

	/**
	 * The model stays null here, and since nothing in this class reads it, the layout still
	 * inflates.
	 */
	public QRField(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		AddQRField(context);
	}

	/**
	 * The inflater attaches the layout to this view and returns this view itself, which is what
	 * the caller gets back.
	 */
	public View AddQRField(Context context){
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.qrfield, this);
		titleanddescription(context);
		return view;
	}

	public void titleanddescription(Context context){
	}

}
