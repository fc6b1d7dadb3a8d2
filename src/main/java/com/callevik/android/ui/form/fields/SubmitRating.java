/*
 * Creates the view for a rating form field by inflating the rating layout when constructed.
 * viewfield stores it in viewRating and returns it, and applies nothing from the schema property.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

public class SubmitRating {
    Context context;
    ModelSchemaProperty modelSchemaProperty;
    View viewRating;

    public SubmitRating(Context context, ModelSchemaProperty modelSchemaProperty) {
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        viewfield();
    }

    public View viewfield(){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        viewRating = inflater.inflate(R.layout.tab_form_rating,null);

        LinearLayout linearLayout = (LinearLayout)viewRating.findViewById(R.id.tabFormRatingLayout);

        return viewRating;
    }
}
