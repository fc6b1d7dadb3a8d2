/*
 * Edits whether a schema property holds a date, a time or both, and whether it uses system time.
 * AddDatefield inflates the datefield layout and preselects the radio button that matches the
 * property's flags. It then attaches listeners that copy each later radio or switch change back
 * into the property. With no property, as in the XML-attribute constructor, the layout still works
 * but both listeners return without writing.
 */
package com.callevik.android.Fields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

public class DateField extends LinearLayout {
    Context context;
    ModelSchemaProperty modelSchemaProperty;

    public DateField(Context context, ModelSchemaProperty modelSchemaProperty) {
        super(context);
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        AddDatefield(context);
    }

    public DateField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AddDatefield(context);

    }

    TextView fieldtitleAsperField;
    RadioGroup radioGroup;
    Switch systemTime;

    public void AddDatefield(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.datefield, this);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        systemTime = (Switch) findViewById(R.id.system_time);


        // Boolean.TRUE.equals treats an unset flag as false; if both flags are true, the TimeOnly
        // check below runs second and wins.
        if (modelSchemaProperty != null && Boolean.TRUE.equals(modelSchemaProperty.isDateOnly())) {
            radioGroup.check(R.id.DateOnly);
        }
        if (modelSchemaProperty != null && Boolean.TRUE.equals(modelSchemaProperty.isTimeOnly())) {
            radioGroup.check(R.id.TimeOnly);
        }
        // The listener is attached after the initial check calls, so preselecting a button does
        // not write back into the property.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (modelSchemaProperty == null) {
                    return;
                }
                // Each choice sets both flags, so after a user change at most one of DateOnly and
                // TimeOnly is true; DateandTime clears both.
                if (checkedId == R.id.DateandTime) {
                    modelSchemaProperty.setDateOnly(false);
                    modelSchemaProperty.setTimeOnly(false);
                } else if (checkedId == R.id.DateOnly) {
                    modelSchemaProperty.setDateOnly(true);
                    modelSchemaProperty.setTimeOnly(false);

                } else if (checkedId == R.id.TimeOnly) {
                    modelSchemaProperty.setDateOnly(false);
                    modelSchemaProperty.setTimeOnly(true);

                }
            }
        });
        systemTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (modelSchemaProperty == null) {
                    return;
                }
                {
                    // The switch state is stored as a boxed Boolean, TRUE when on and FALSE when
                    // off.
                    if (b) {
                        modelSchemaProperty.setSystemTime(Boolean.TRUE);
                    } else {
                        modelSchemaProperty.setSystemTime(Boolean.FALSE);

                    }
                }
            }
        });

    }


}
