/*
 * Shows a form field's value as multi-line text in the text_form_field layout, with a button that
 * copies that text to the clipboard. Both initialization paths run the same setup. It fills the
 * text from getValue(), wires the copy button, and adds a text watcher that reports every change
 * back through onFormFieldValueChanged. It then disables the view when the render mode is
 * "read_only". The update methods rewrite the text from getValue() and hide the copy button, while
 * commonInitializer and renderWithRespectToMode do nothing here.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevik.android.ActivitySubmitForm;
import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.form.FormFieldUtility;

public class MediaFormField extends ParentFormField {

    View viewTextField;
    ImageView copyToClipboardView;
    TextView textEd;
    String hint = "@string/enter_text";
    LayoutInflater inflater;

    public MediaFormField(ModelSchemaProperty modelSchemaProperty,
                          Object value,
                          String renderMode
            , ParentFieldFragment parentFieldFragment, Context context
    ) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, context);
    }

    @Override
    public void commonInitializer() {

    }


    @Override
    public void initializeFormFieldInReadOnlyMode() {
        inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout to the field itself, so the
        // findViewById calls below search the field's own children.
        viewTextField = inflater.inflate(R.layout.text_form_field, this);
        copyToClipboardView=(ImageView)findViewById(R.id.image_view_copy_to_clipboard);
        textEd = (TextView) findViewById(R.id.edit_text_edit_mode);
        textEd.setHint(R.string.enter_text);
        textEd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        textEd.setSingleLine(false);
        if (getValue() != null) {
            textEd.setText(getValue().toString());
        } else {
            textEd.setText("");
        }

        // The text is captured once here, so the copy button copies the value shown at setup, not
        // text typed or set later.
        final String finalAnswerText= textEd.getText().toString();

       copyToClipboardView.setVisibility(View.VISIBLE);
        copyToClipboardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilitiesString.copyToClipBoard(getContext(),finalAnswerText);
            }
        });
        // Every text change, including the setText calls made by the update methods, reports the
        // full current text to the parent through onFormFieldValueChanged with false as the flag.
        textEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onFormFieldValueChanged(getModelSchemaProperty(), textEd.getText().toString(), false);
            }
        });
        // Only the exact render mode "read_only" disables the view; any other mode leaves it
        // interactive.
        if (getRenderMode().equals("read_only")) {
            ActivitySubmitForm.disableView(modelSchemaProperty, viewTextField);
        }
    }

    @Override
    public boolean isSameValue(Object ValueOne, Object ValueTwo) {
        return FormFieldUtility.isSameValue(ValueOne, ValueTwo);
    }

    @Override
    public void renderWithRespectToMode(boolean isReadOnly) {

    }


    @Override
    public void initializeFormFieldInEditMode() {
        // Edit mode shares the read-only setup; the two differ only through the render-mode check
        // at its end.
        initializeFormFieldInReadOnlyMode();
    }


    @Override
    public void updateFormFieldInReadOnlyMode() {
        // A null value clears the text rather than leaving the previous one, and the copy button
        // is hidden on every update.
        if (getValue() != null) {
            textEd.setText(getValue().toString());
        } else {
            textEd.setText("");
        }
        copyToClipboardView.setVisibility(View.GONE);
    }

    @Override
    public void updateFormFieldInEditMode() {
        if (getValue() != null) {
            textEd.setText(getValue().toString());
        } else {
            textEd.setText("");
        }
        copyToClipboardView.setVisibility(View.GONE);

    }
}
