/*
 * Shows a numeric rating as a star bar and keeps the bar in step with the field value.
 * commonInitializer inflates and binds the bar, sets the star count and the step, and installs the
 * change listener. Both initialize methods call it before renderWithRespectToMode enables or
 * disables the bar. The listener writes every change back through setValue. The update methods
 * push the stored value into the bar and accept Integer, Float or Double. getValidationStatus
 * checks a value against the required flag without a field instance.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RatingFormField extends ParentFormField {


    private LayoutInflater mLayoutInflater;
    private Unbinder mUnbinder;
    View mViewRating;

    @BindView(R.id.ratingBar)
    @Nullable
    MaterialRatingBar mMaterialRatingBar;


    public RatingFormField(ModelSchemaProperty modelSchemaProperty, Object value, String renderMode, ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, context);
    }

    @Override
    public void commonInitializer() {
        mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewRating = mLayoutInflater.inflate(R.layout.tab_form_rating_field, this);
        mUnbinder = ButterKnife.bind(this, mViewRating);
        mMaterialRatingBar.setSaveEnabled(false);
        // A positive schema maximum sets the star count. A null, zero or negative maximum falls
        // back to 10 stars.
        if(modelSchemaProperty.getMaximum() != null && modelSchemaProperty.getMaximum() > 0) {
            mMaterialRatingBar.setNumStars(modelSchemaProperty.getMaximum());
        } else {
            mMaterialRatingBar.setNumStars(10);
        }
        // Whole-star steps, so a rating of 3 stars is stored as 3.0.
        mMaterialRatingBar.setStepSize(1.0f);
        mMaterialRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // fromUser is not checked, so setRating calls made by the update methods also reach
            // setValue. An Integer value 3 set into the bar comes back as Double 3.0. A rating of
            // 0 is stored as null.
            if (rating == 0) {
                setValue(null);
            } else {
                setValue(Double.valueOf(rating));
            }
            }
        });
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
    public void renderWithRespectToMode(boolean isReadOnly) {
        if (isReadOnly) {
            mMaterialRatingBar.setEnabled(false);
        } else {
            mMaterialRatingBar.setEnabled(true);
        }
    }

    @Override
    public boolean isSameValue(Object oldValue, Object newValue) {
        // Two nulls match. A single null does not, and neither does a type mix such as Integer 3
        // against Double 3.0.
        if ((oldValue == null) && (newValue == null)) {
            return true;
        }

        if (oldValue != null & newValue != null) {
            if ((oldValue instanceof Integer) && (newValue instanceof Integer)) {
                return It.isSame(((Integer) oldValue).intValue(), ((Integer) newValue).intValue());
            }
            if ((oldValue instanceof Double) && (newValue instanceof Double)) {
                return ((Double) oldValue).doubleValue() == ((Double) newValue).doubleValue();
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        if ((mViewRating != null) && (getValue() != null)) {
            // Other value types leave the bar as it is, and so does a null value in read-only
            // mode.
            if (getValue() instanceof Integer) {
                final Integer rating = (Integer) getValue();
                mMaterialRatingBar.setRating(rating.intValue());
            } else if (getValue() instanceof Float) {
                Float rating = (Float) getValue();
                mMaterialRatingBar.setRating(rating.floatValue());
            } else if (getValue() instanceof Double) {
                Double rating = (Double) getValue();
                mMaterialRatingBar.setRating(rating.floatValue());

            }
        }
    }

    @Override
    public void updateFormFieldInEditMode() {
        if ((mViewRating != null) && (getValue() == null)) {
            // In edit mode a null value resets the bar to 0, and the listener then maps that 0
            // back to null.
            mMaterialRatingBar.setRating(0.0f);
            return;
        }
        if ((mViewRating != null) && (getValue() != null)) {
            if (getValue() instanceof Integer) {
                final Integer rating = (Integer) getValue();
                mMaterialRatingBar.setRating(rating.intValue());
            } else if (getValue() instanceof Float) {
                Float rating = (Float) getValue();
                mMaterialRatingBar.setRating(rating.floatValue());
            } else if (getValue() instanceof Double) {
                Double rating = (Double) getValue();
                mMaterialRatingBar.setRating(rating.floatValue());

            }

        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public static  ValidationObject getValidationStatus(Object value, ModelSchemaProperty modelSchemaProperty) {
        ValidationObject  validationObject = new ValidationObject();
        // A null value or an empty string form fails only when isRequiredField() is Boolean.TRUE.
        // Any number, even 0.0, has a non-empty string form and passes.
        if ( value == null || value.toString().isEmpty()) {
            if(modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField()) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("this field is mandatory");
            } else {
                validationObject.setValid(true);
            }

        } else {
            // success
            validationObject.setValid(true);
        }
        return validationObject;
    }
}
