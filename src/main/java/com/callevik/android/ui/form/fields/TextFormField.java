/*
 * Builds a form field that edits or shows a free-text answer in an EditText, with a button that
 * launches the system speech recognizer. The layout is inflated and bound first, then
 * renderWithRespectToMode sets up either a disabled view or an editable one. In edit mode, typed
 * text reaches the field value through a debounced RxBinding stream. The update methods push the
 * value back into the EditText and skip writes that would change nothing. The static validator
 * checks emptiness against the required flag and, for non-empty values, the schema's regular
 * expression.
 */
package com.callevik.android.ui.form.fields;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.types.AppConstants;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TextFormField extends ParentFormField {

    @BindView(R.id.edit_text_edit_mode)
    public EditText mEditTextEditMode;
    View mViewTextField;
    private Unbinder mUnbinder;
    /**
     * Text form of the initial value, or the empty string when the field was created with a null
     * value.
     */
    private String mFinalAnswerText = "";
    @BindView(R.id.image_button_speech_to_text)
    public ImageView mImageViewSpeechToText;
    private LayoutInflater mlayoutInflater;

    public TextFormField(ModelSchemaProperty modelSchemaProperty, Object value, String renderMode, ParentFieldFragment fragment, Context context) {
        super(modelSchemaProperty, value, renderMode, fragment, context);
        if (getValue() != null)
            mFinalAnswerText = getValue().toString();
    }

    @Override
    public void commonInitializer() {
        mlayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated layout to the field itself; binding must
        // follow inflation, and commonInitializer must run before any render or update call
        // touches the bound views.
        mViewTextField = mlayoutInflater.inflate(R.layout.text_form_field, this);
        mUnbinder = ButterKnife.bind(this, mViewTextField);
        // With state saving off, the EditText does not restore its own text when recreated, so its
        // content comes only from the field value through the update methods.
        mEditTextEditMode.setSaveEnabled(false);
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
    public void renderWithRespectToMode(boolean isReadOnlyMode) {
        if (isReadOnlyMode) {
            mEditTextEditMode.setEnabled(false);
            mEditTextEditMode.setClickable(false);
            mImageViewSpeechToText.setVisibility(View.GONE);
            mImageViewSpeechToText.setEnabled(false);
            mImageViewSpeechToText.setClickable(false);
        } else {
            mEditTextEditMode.setEnabled(true);
            mEditTextEditMode.setClickable(true);
            mImageViewSpeechToText.setVisibility(View.VISIBLE);
            mImageViewSpeechToText.setEnabled(true);
            mImageViewSpeechToText.setClickable(true);
            // Edit mode uses multi-line text with sentence capitalization, and single-line is
            // turned off to match the multi-line flag.
            mEditTextEditMode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            mEditTextEditMode.setSingleLine(false);
            // The speech button is hidden again when this field's composite key is one of the
            // fragment's searchable keys, or when the parent interface has no adding container.
            if(parentFieldFragment.searchableCompositeKeys.contains(modelSchemaProperty.getFieldCompositeKey()) || parentFieldFragment.getParentFieldInterface().getLinearLayoutAddingContainer() == null)
                mImageViewSpeechToText.setVisibility(View.GONE);
            // Each text change restarts a 350 ms timer, so the value is set once typing pauses;
            // debounce emits on a background scheduler, so events are moved back to the main
            // thread before the view is read.
            RxTextView.textChangeEvents(mEditTextEditMode)
                    .debounce(350, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TextViewTextChangeEvent>() {
                        @Override
                        public void call(TextViewTextChangeEvent onTextChangeEvent) {
                            // Once unbind has cleared the bound view reference, late events are
                            // dropped here.
                            if (mEditTextEditMode == null)
                                return;
                            // The current widget text is read rather than the event's, and it is
                            // stored untrimmed: "  " becomes null, while " ok " is stored as " ok
                            // ".
                            String text = mEditTextEditMode.getText().toString();
                            if (text.trim().isEmpty()) {
                                setValue(null);
                            } else {
                                setValue(text);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // After an error the subscription ends, so later typing no longer
                            // updates the value.
                            throwable.printStackTrace();
                        }
                    });

            mImageViewSpeechToText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The composite key is stored on the parent interface before the recognizer
                    // starts.
                    parentFieldFragment.getParentFieldInterface().setCompositeKey(modelSchemaProperty.getFieldCompositeKey());
                    openSpeechToTextWindow();
                }
            });
        }
    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        // A null value leaves whatever text is already shown.
        if (mViewTextField != null && getValue() != null)
            mEditTextEditMode.setText(getValue().toString());
    }

    @Override
    public void updateFormFieldInEditMode() {
        if (mViewTextField != null && getValue()== null)
            mEditTextEditMode.setText("");
        else if (mViewTextField != null && getValue() != null) {
            // Writing only on a difference keeps the cursor in place and avoids a text-change
            // event that would come back through the debounced stream into setValue.
            if (!mEditTextEditMode.getText().toString().equals(getValue().toString())) {
                mEditTextEditMode.setText(getValue().toString());
            }
        }
    }

    @Override
    public boolean isSameValue(Object oldValue, Object newValue) {
        // String.valueOf turns null into "null", so the two values are compared by their string
        // forms, not by type.
        String valueOld = String.valueOf(oldValue);
        String valueNew = String.valueOf(newValue);
        return It.isSame(valueOld, valueNew);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public static ValidationObject getValidationStatus(Object value, ModelSchemaProperty
            modelSchemaProperty) {
        ValidationObject validationObject = new ValidationObject();
        // Only null or zero-length input counts as empty; a whitespace-only string goes on to the
        // pattern check.
        if ((value == null || value.toString().isEmpty())) {
            // A null required flag counts as not required.
            if ((modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField())) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("This is a Mandatory Field");
            } else {
                validationObject.setValid(true);
            }

        } else {
            if (modelSchemaProperty.getPattern() != null && !modelSchemaProperty.getPattern().isEmpty()) {
                // Pattern.matches needs the whole string to match: with pattern "\\d+", "123"
                // passes but "12a" fails.
                if (!Pattern.matches(modelSchemaProperty.getPattern(), String.valueOf(value))) {
                    validationObject.setValid(false);
                    if (It.isNotEmpty(modelSchemaProperty.getValidationMessage())) {
                        validationObject.setValidationStatus(modelSchemaProperty.getValidationMessage());
                    } else {
                        validationObject.setValidationStatus("Field answer is invalid with " +
                                "given pattern");
                    }
                } else {
                    validationObject.setValid(true);
                }
            } else {
                validationObject.setValid(true);
            }
        }
        return validationObject;
    }

    public void openSpeechToTextWindow() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Recording...");
        try {
            // Starting from the fragment delivers the result to that fragment's onActivityResult
            // under REQ_CODE_SPEECH_INPUT.
            parentFieldFragment.startActivityForResult(intent, AppConstants.REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(parentFieldFragment.getActivity(),
                    "Language not supported",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
