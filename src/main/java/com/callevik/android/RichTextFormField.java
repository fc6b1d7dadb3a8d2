/*
 * Form field view for a rich-text (HTML) value. commonInitializer inflates and binds the layout,
 * so it must run before any render or update call. The edit and read-only update paths show the
 * value as stripped plain text in a non-editable RichEditor. Tapping the field or its "see more"
 * row opens RichTextFieldActivity through the parent fragment, passing the raw value, title and
 * render mode. The static getValidationStatus checks only whether a required value is present.
 */
package com.callevik.android;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.types.AppConstants;
import com.callevik.android.ui.form.fields.ParentFormField;
import com.callevik.android.ui.form.fields.RichTextFieldActivity;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;

import jp.wasabeef.richeditor.RichEditor;

public class RichTextFormField extends ParentFormField {

    /**
     * Intent extra keys read by RichTextFieldActivity; openRichActivity fills all three.
     */
    public static final String RICH_VALUE = "richvalue";
    public static final String RENDER_MODE = "renderMode";
    public static final String TITLE       = "TITLE";
    public @Nullable
    @BindView(R.id.rich_editor)
    RichEditor mRichEditor;
    @Nullable
    @BindView(R.id.rich_editor_layout)
    LinearLayout mRichEditorLayout;
    @Nullable
    @BindView(R.id.horizontal_scroll_edit_options)
    HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.seeMoreTextView)
    TextView seeMoreTextView;
    @BindView(R.id.seeMore_Layout)
    LinearLayout seeMoreLinearLayout;
    @BindView(R.id.parent_layout)
    RelativeLayout relativeLayout;
    View mTabRichTextField;
    Context context;
    /**
     * Raw HTML most recently copied from getValue by an update method.
     */
    private String mRichTextFieldValue = "";
    /**
     * Seeded from the initial value in the constructor.
     */
    private String mFinalAnswerText = "";
    /**
     * Reset to true on every inflate; in edit mode, when true and the raw value is non-empty, the
     * stripped text is set on the editor a second time.
     */
    private boolean mChangeText = true;
    private LayoutInflater mLayoutInflater;
    private Unbinder mUnbinder;

    public RichTextFormField(ModelSchemaProperty modelSchemaProperty, Object value, String titlePath, ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, value, titlePath, parentFieldFragment, context);
        // The value is cast to String, so a non-String value throws ClassCastException here.
        if (getValue() != null) {
            mFinalAnswerText = (String) getValue();
        }
        this.context = context;
    }

    @Override
    public void commonInitializer() {
        mChangeText = true;
        // Inflates with this as the root, so the layout becomes a child of this field; ButterKnife
        // then binds the fields against it.
        mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTabRichTextField = mLayoutInflater.inflate(R.layout.rich_text_layout, this);
        mUnbinder = ButterKnife.bind(this, mTabRichTextField);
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
    public void renderWithRespectToMode(boolean shouldShowReadOnly) {
        // Only edit mode sets up editor visibility and the editor's click handler; both modes open
        // the editor from the "see more" row.
        if (It.isFalse(shouldShowReadOnly)) {
            setUpRichTextField();
        }
        seeMoreLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openRichActivity();
            }
        });
    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        // Does nothing until the layout is inflated or while there is no value; otherwise it locks
        // the editor and shows the stripped text.
        if (mTabRichTextField != null && getValue() != null) {
            mRichTextFieldValue = (String) getValue();

            String value = getStringWithoutHtmlContent(getValue());
            mRichEditor.setClickable(false);
            mRichEditor.setEnabled(false);
            mTabRichTextField.setClickable(false);
            mTabRichTextField.setEnabled(false);
            if (!UtilitiesString.isNullOrEmpty(value)) {
                mRichEditor.setHtml(value);
            }
            seeMoreTextView.setText(getContext().getString(R.string.see_more));
            seeMoreTextView.setTextColor(getResources().getColor(R.color.colorAccent));
            mRichEditor.setInputEnabled(false);
        }
    }

    @Override
    public void updateFormFieldInEditMode() {
        // Posted to the main thread because it changes views.
        ApplicationFile.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mTabRichTextField != null && getValue() != null) {
                    mRichTextFieldValue = (String) getValue();
                    //Stripping html tags
                    String value = getStringWithoutHtmlContent(getValue());
                    mRichEditor.setHtml(value);
                    // Visibility follows what the editor now holds, so a value that strips to ""
                    // hides the editor and its layout.
                    if (It.isNotEmpty(mRichEditor.getHtml())) {
                        mRichEditor.setVisibility(VISIBLE);
                        mRichEditorLayout.setVisibility(VISIBLE);
                    } else {
                        mRichEditor.setVisibility(GONE);
                        mRichEditorLayout.setVisibility(GONE);
                    }

                    if (!UtilitiesString.isNullOrEmpty((String) getValue()) && mChangeText) {
                        mRichEditor.setHtml(value);
                    }

                    mRichEditor.setInputEnabled(false);
                    // A non-empty raw value shows "see more" in the accent colour; otherwise the
                    // label prompts the user to tap and edit.
                    if (It.isNotEmpty((String)getValue()) && It.isNotNull(seeMoreTextView)) {
                        seeMoreTextView.setText(getContext().getString(R.string.see_more));
                        seeMoreTextView.setTextColor(getResources().getColor(R.color.colorAccent));
                    } else {
                        seeMoreTextView.setText(getContext().getString(R.string.Tap_to_edit));
                        seeMoreTextView.setTextColor(getResources().getColor(R.color.black_overlay));
                    }
                } else if (mTabRichTextField != null && getValue() == null) {
                    mRichEditor.clearFocusEditor();
                    mRichEditor.setHtml(null);
                    seeMoreTextView.setText(getContext().getString(R.string.Tap_to_edit));
                    seeMoreTextView.setTextColor(getResources().getColor(R.color.black_overlay));
                    mRichEditorLayout.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Renders the HTML to plain text, removes every newline and trims horizontal whitespace at
     * both ends, so "<p>Hi</p>" becomes "Hi"; null or "" gives "". Formatting is lost, and callers
     * pass this plain text back to setHtml.
     */
    private String getStringWithoutHtmlContent(Object value) {
        String strValue = (String) value;
        if (It.isNotEmpty(strValue)) {
            return Html.fromHtml(strValue).toString().replace("\n", "").replaceAll("(^\\h*)|(\\h*$)", "");
        }
        return "";
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean isSameValue(Object fetchedValue, Object newValue) {
        // Both values are cast to String, so only string values can be compared.
        return It.isSame((String) fetchedValue, (String) newValue);
    }

    /**
     * A null or empty value is invalid only when the required flag is true; a null flag counts as
     * not required. "" with required true fails with the message, while " " passes because it is
     * not empty.
     */
    public static ValidationObject getValidationStatus(Object value, ModelSchemaProperty modelSchemaProperty) {
        ValidationObject validationObject = new ValidationObject();
        if (value == null || value.toString().isEmpty()) {
            if (modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField()) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("This is a Mandatory Field");
            } else {
                validationObject.setValid(true);
            }
        } else {
            validationObject.setValid(true);
        }
        return validationObject;
    }

    /* Initialisation of UI components as well as action listeners. */
    private void setUpRichTextField() {

        // A null getHtml means nothing has been loaded into the editor, so it and its layout are
        // hidden.
        if (mRichEditor.getHtml() == null) {
            mRichEditor.setVisibility(GONE);
            mRichEditorLayout.setVisibility(GONE);
        } else {
            mRichEditor.setVisibility(VISIBLE);
            mRichEditorLayout.setVisibility(VISIBLE);
        }

        mRichEditor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openRichActivity();
            }
        });

        // The "see more" row is hidden only when the render mode string is exactly "read_only".
        if (getRenderMode().equals("read_only")) {
            seeMoreLinearLayout.setVisibility(GONE);
        } else {
            seeMoreLinearLayout.setVisibility(VISIBLE);
        }
    }

    private void openRichActivity() {
        // Records this field's composite key on the parent before launching, so the parent holds
        // which field the editor was opened for.
        parentFieldFragment.getParentFieldInterface().setCompositeKey(modelSchemaProperty.getFieldCompositeKey());
        Intent inntent = new Intent(getContext(), RichTextFieldActivity.class);
        inntent.putExtra(RICH_VALUE, (String) getValue());
        inntent.putExtra(TITLE, modelSchemaProperty.getTitle());
        inntent.putExtra(RENDER_MODE, renderMode);
        // Started through the parent fragment, so the result with REQUEST_RICHTEXTFIELD comes back
        // to that fragment.
        parentFieldFragment.startActivityForResult(inntent, AppConstants.REQUEST_RICHTEXTFIELD);
    }
}
