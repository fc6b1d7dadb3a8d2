/*
 * Creates a detached date view from layout_date when constructed, underlines the existing text of
 * its dateTimeTxt view and colors it blue. viewfield stores the inflated view in dateTimeTabView
 * and returns it, and each call inflates a fresh copy.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

import java.util.Calendar;

public class SubmitDate {
    Context context;
    View dateTimeTabView;

    public SubmitDate(Context c, ModelSchemaProperty modelSchemaProperty) {
        this.context = c;
        this.modelSchemaProperty = modelSchemaProperty;
        viewfield();
    }

    ModelSchemaProperty modelSchemaProperty;


    public View viewfield() {
        dateTimeTabView = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.layout_date, null);
        TextView textView = (TextView) dateTimeTabView.findViewById(R.id.dateTimeTxt);
        ImageView ivAddtoCalendar = (ImageView) dateTimeTabView.findViewById(R.id.iv_add_to_calendar);
        // The span covers the whole current text, from 0 to its length, so it only applies to the
        // text the layout already holds; text set later is not underlined.
        SpannableString s = new SpannableString(textView.getText());
        s.setSpan(new UnderlineSpan(), 0, s.length(), 0);
        textView.setText(s);

        Calendar cal = Calendar.getInstance();
        cal.clear();
        // The blue color, together with the underline, is applied on every inflation.
        textView.setTextColor(Color.BLUE);

        return dateTimeTabView;


    }
}
