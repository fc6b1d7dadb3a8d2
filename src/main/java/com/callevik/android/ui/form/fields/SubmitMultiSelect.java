/*
 * Builds the view for a multi-select form field. It inflates the large multi-select layout, hides
 * the error text, shows the token auto-complete input with an accent-coloured hint and collapsing
 * turned off, and returns the view.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.filters.TokenAutoCompleteMultiSelect;
import com.callevik.android.models.ModelSchemaProperty;

import java.util.HashMap;

public class SubmitMultiSelect{
    private HashMap<String, Object> sessionCache;
    Context context;
    ModelSchemaProperty modelSchemaProperty;
    View view;

    public SubmitMultiSelect(Context context, ModelSchemaProperty modelSchemaProperty) {
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        viewfield();
    }

    /**
     * Each call inflates and configures a new view and returns it; the result is held in a local
     * variable, not in the view field.
     */
    public View viewfield(){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.tab_form_large_multiselect,null);

        TextView errorTxtView = (TextView) view.findViewById(R.id.errorTxtView);

        TokenAutoCompleteMultiSelect tokenAutoCompleteMultiSelect = (TokenAutoCompleteMultiSelect) view.findViewById(R.id.tokenAutoCompleteMultiSelect);
        modelSchemaProperty.getUri();
        errorTxtView.setVisibility(View.GONE);
        tokenAutoCompleteMultiSelect.setVisibility(View.VISIBLE);


        tokenAutoCompleteMultiSelect.setHintTextColor(context.getResources().getColor(R.color.colorAccent));
        tokenAutoCompleteMultiSelect.allowCollapse(false);

        ProgressBar multiSelectProgressBar = (ProgressBar)view.findViewById(R.id.multiSelectProgressBar);

        ImageButton reloadMultiSelectImage = (ImageButton)view.findViewById(R.id.reloadMultiSelectImage);
        String fieldName = modelSchemaProperty.getFieldName();

        // Returning true consumes every touch on the reload button, so no click or other handler
        // on it receives the event.
        reloadMultiSelectImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return view;
    }

}
