package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;

/**
 * Name of the class -LabelFormField
 * Shows the title of the property as a label.
 * It has four layout types: default, error, warn and info
 */
public class LabelFormField extends ParentFormField {

  public static final String DEFAULT = "default";
  public static final String ERROR = "error";
  public static final String WARN= "warn";

  private LayoutInflater mlayoutInflater;
  View mViewLabelField;
  private Unbinder mUnbinder;
  public static final String INFO = "info";

  @BindView(R.id.text_view_label)
  @Nullable
  TextView mTextViewLabel;

  @BindView(R.id.label_image_view)
  @Nullable
  ImageView mLabelImageView;

  @BindView(R.id.label_parent_linear_layout)
  @Nullable
  LinearLayout mLabelParentLinearLayout;

  public LabelFormField(ModelSchemaProperty modelSchemaProperty, Object filedValue, String renderMode, ParentFieldFragment parentFormFragment, Context context) {
    super(modelSchemaProperty, filedValue, renderMode, parentFormFragment, context);
  }

  @Override
  public void commonInitializer() {
    mlayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Passing this as the root attaches the layout to this field, and inflate then returns the
    // root, so mViewLabelField is this view.
    mViewLabelField = mlayoutInflater.inflate(R.layout.label_form_field, this);
    // Binding must follow the inflate, or the label views cannot be found by id.
    mUnbinder = ButterKnife.bind(this, mViewLabelField);
  }

  @Override
  public void initializeFormFieldInReadOnlyMode() {
    commonInitializer();
    renderWithRespectToMode(true);
  }

  @Override
  public void updateFormFieldInReadOnlyMode() {
  }

  @Override
  public void initializeFormFieldInEditMode() {
    commonInitializer();
    renderWithRespectToMode(false);
  }

  /**
   * render with respective to mode
   * @param flag  true in read only mode, false in edit mode
   */
  @Override
  public void renderWithRespectToMode(boolean flag) {
    // The flag does not change the output, so read-only and edit mode render the same label.
    setUpLabelLayoutBasedOnLayoutType(modelSchemaProperty.getLayout());
  }

  @Override
  public void updateFormFieldInEditMode() {
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
  /**
   * compares whether two values are same or not
   * @param oldValue old string value
   * @param newValue new string value
   * @return whether both the values are same or not
   */
  @Override
  public boolean isSameValue(Object oldValue, Object newValue) {
    // Both values are cast to String, so any other non-null type throws ClassCastException.
    return It.isSame((String) (oldValue), (String) (newValue));
  }

  /**
   * Sets Up the label View based on layoutType
   * @param layoutType layout type of the label; the default layout is used when it is missing
   */
  private void setUpLabelLayoutBasedOnLayoutType(String layoutType) {
    // Needs the views bound by commonInitializer, so this must not run before it; otherwise
    // mTextViewLabel is still null.
    mTextViewLabel.setText(((modelSchemaProperty.getTitle())));
    if (It.isNull(layoutType)) {
      // A switch on a null String throws NullPointerException, so a missing layout type is
      // replaced first. It then takes the same branch as DEFAULT, as does any value that matches
      // none of the cases.
      layoutType = "default";
    }
    switch (layoutType) {
      case WARN:
        mLabelImageView.setVisibility(View.VISIBLE);
        mLabelImageView.setImageResource(R.drawable.ic_warn_24dp);
        mLabelParentLinearLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.label_warn_layout));
        // Every layout type uses the same 5dp padding on all four sides, converted to pixels for
        // this context.
        mLabelParentLinearLayout.setPadding(UtilitiesView.convertDpToPixel(5, getContext()), UtilitiesView.convertDpToPixel(5, getContext()), UtilitiesView.convertDpToPixel(5, getContext()), UtilitiesView.convertDpToPixel(5, getContext()));
        mTextViewLabel.setTextColor(getResources().getColor(R.color.warn_color));
        break;
      case ERROR:
        mLabelImageView.setVisibility(View.VISIBLE);
        mLabelImageView.setImageResource(R.drawable.ic_critical_24dp);
        mLabelParentLinearLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.label_critical_layout));
        mLabelParentLinearLayout.setPadding(UtilitiesView.convertDpToPixel(5, getContext()), UtilitiesView.convertDpToPixel(5, getContext()), UtilitiesView.convertDpToPixel(5, getContext()), UtilitiesView.convertDpToPixel(5, getContext()));
        mTextViewLabel.setTextColor(getResources().getColor(R.color.critical_color));
        break;
      case INFO:
        mLabelImageView.setVisibility(View.VISIBLE);
        mLabelImageView.setImageResource(R.drawable.ic_info_blue_24dp);
        mLabelParentLinearLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.label_info_layout));
        mLabelParentLinearLayout.setPadding(UtilitiesView.convertDpToPixel(5, getContext()), UtilitiesView.convertDpToPixel(5, getContext()), UtilitiesView.convertDpToPixel(5, getContext()), UtilitiesView.convertDpToPixel(5, getContext()));
        mTextViewLabel.setTextColor(getResources().getColor(R.color.section_color));
        break;
      default:
        // Only this branch hides the icon, and it sets no image, so the plain label shows text on
        // a solid background.
        mLabelImageView.setVisibility(View.GONE);
        mLabelParentLinearLayout.setBackgroundColor(getResources().getColor(R.color.h2_background_color));
        mLabelParentLinearLayout.setPadding(UtilitiesView.convertDpToPixel(5, getContext()), UtilitiesView.convertDpToPixel(5, getContext()), UtilitiesView.convertDpToPixel(5, getContext()), UtilitiesView.convertDpToPixel(5, getContext()));
        mTextViewLabel.setTextColor(getResources().getColor(R.color.h2_text_color));
        break;
    }
  }

    /**
     * Returns the Validation status based on the value
     * @param value the field value
     * @param propertyTitle the schema property of the label
     * @return Validation Object containing bool value and message whether its valid or not
     */
    public static ValidationObject getValidationStatus(Object value, ModelSchemaProperty propertyTitle) {
    ValidationObject validation= new ValidationObject();
    validation.setValid(true);
      // The null check comes first so getTitle() is never called on a null property. The result
      // stays valid in every case, and only the status text marks an empty title.
      if(propertyTitle == null||propertyTitle.getTitle().isEmpty()) {
      validation.setValidationStatus("For lable field title can not be empty");
    }
    return validation;
  }
}
