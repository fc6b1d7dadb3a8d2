/*
 * Numeric range form field built on an IndicatorSeekBar. The schema's minimum and maximum are
 * shown as labels and applied as the bar's limits. In edit mode the info text is shown, and each
 * seek event stores the bar's progress through setValue, which redraws via
 * updateFormFieldInEditMode. Read-only mode hides the info text and disables the bar once a value
 * is drawn. Stored values may be Integer or Double; Doubles are drawn truncated.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class ProgressFormField extends ParentFormField {
    @BindView(R.id.text_view_min)
    @Nullable
    TextView mTextViewMin;

    @BindView(R.id.text)
    @Nullable
    TextView textInfo;
    @BindView(R.id.text_view_max)
    @Nullable
    TextView mTextViewMax;
    @BindView(R.id.seek_bar)
    @Nullable
    IndicatorSeekBar seekBar;
    private LayoutInflater mLayoutInflater;
    View mViewProgress;
    private Unbinder mUnbinder;


    public ProgressFormField(ModelSchemaProperty modelSchemaProperty, Object value, String renderMode, ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, context);
    }

    /**
     * Must run before the render and update hooks, which use the views bound here.
     */
    @Override
    public void commonInitializer() {
        this.mLayoutInflater = ((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.mViewProgress = this.mLayoutInflater.inflate(R.layout.tab_form_progress_field, this);
        this.mUnbinder = ButterKnife.bind(ProgressFormField.this, this.mViewProgress);
        int min = 0;

        // The minimum defaults to 0. For example, no minimum and a maximum of 10 gives a range of
        // 0 to 10.
        if (modelSchemaProperty.getMinimum() != null) {
            min = modelSchemaProperty.getMinimum();
        }

        // Without a maximum the range collapses to the minimum
        int max = min;

        if (modelSchemaProperty.getMaximum() != null) {
            max = modelSchemaProperty.getMaximum();
        }


        // The labels and the bar get the same limits, so the shown bounds match the draggable
        // range.
        mTextViewMin.setText(String.valueOf(min));
        mTextViewMax.setText(String.valueOf(max));

        seekBar.setMin(min);
        seekBar.setMax(max);
    }


    @Override
    public void initializeFormFieldInReadOnlyMode() {
        commonInitializer();
        renderWithRespectToMode(true);
    }

    @Override
    public void initializeFormFieldInEditMode() {
        commonInitializer();
        renderWithRespectToMode(false);
    }

    @Override
    public void renderWithRespectToMode(boolean isReadMode) {
        if (isReadMode) {
            textInfo.setVisibility(GONE);
        } else {
            textInfo.setVisibility(VISIBLE);
            seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    // Progress is an int, so values stored from the bar are Integers; a tick to
                    // the same progress is dropped by isSameValue.
                    setValue(seekParams.progress);
            }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                }

            @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    Log.d("robin", "");
            }
        });
    }
    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        // Does nothing until the layout exists and a value is set; the base constructor reaches
        // this point before inflation.
        if (mViewProgress != null && getValue() != null) {
            if (getValue() instanceof Integer) {
                Integer value = (Integer) getValue();
                seekBar.setProgress(value);
            } else if (getValue() instanceof Double) {
                Double value = (Double) getValue();
                // Double values are truncated, so 7.9 draws as 7; values of other types leave the
                // progress unchanged.
                seekBar.setProgress(value.intValue());
            }
            seekBar.setEnabled(false);
        }
    }

    @Override
    public void updateFormFieldInEditMode() {
        if (mViewProgress != null && getValue() == null) {
            // Clearing the value moves the bar back to its lower limit rather than to 0.
            seekBar.setProgress(seekBar.getMin());
        } else if (mViewProgress != null && getValue() != null) {
        if (getValue() instanceof Integer) {
            Integer value = (Integer) getValue();
            seekBar.setProgress(value);
        } else if (getValue() instanceof Double) {
            Double value = (Double) getValue();
            seekBar.setProgress(value.intValue());
        }
    }
    }


    @Override
    public boolean isSameValue(Object value1, Object value2) {
        // Two nulls count as the same, and one null against a value counts as different. Values
        // are equal only if both are Integers or both are Doubles with the same amount, so Integer
        // 5 against Double 5.0 counts as a change.
        boolean isDataValid = true;
        if (value1 != null || value2 != null) {
            isDataValid = value1 != null & value2 != null;
            if (isDataValid) {
                if (value1 instanceof Integer && value2 instanceof Integer) {
                    isDataValid = It.isSame(((Integer) value1).intValue(), ((Integer) value2).intValue());
                } else if (value1 instanceof Double && value2 instanceof Double) {
                    isDataValid = ((Double) value1).doubleValue() == ((Double) value2).doubleValue();
                } else {
                    isDataValid = false;
                }
            }
        }


        return isDataValid;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Unbinder unbinder = this.mUnbinder;
    }

    /**
     * Any non-empty value passes, and the schema's minimum and maximum are not checked here. Empty
     * input fails only on required fields.
     */
    public static ValidationObject getValidationStatus(Object value, ModelSchemaProperty modelSchemaProperty) {
        ValidationObject validationObject = new ValidationObject();

        if (value == null || value.toString().isEmpty()) {
            if (modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField() == true) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("This field is Mandatory");
            } else {
                validationObject.setValid(true);
            }
        } else {

            validationObject.setValid(true);
        }
        return validationObject;
    }
}
