/*
 * Edits the option list of a string-list schema property. AddMultiSelectfield inflates the layout,
 * adds one AddField row per existing option and wires the add button to append empty rows to the
 * addinglayout container. titleanddescription then marks the property as an array with description
 * string_list. Each AddField row has a text watcher that rebuilds the property's whole option list
 * from every row in the shared container on each edit. Each row also has a remove button that
 * drops the row and its text from that list.
 */
package com.callevik.android.Fields;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesArray;

import java.util.ArrayList;
import java.util.UUID;

public class MultiSelectField extends LinearLayout {
    Context context;
    ModelSchemaProperty modelSchemaProperty;
    ModelSchemaProperty modelSchemaPropertyforthis;
    TextView fieldtitleAsperField;
    LinearLayout containerLayout;
    Button addoptionbutton;


    public MultiSelectField(Context context, ModelSchemaProperty modelSchemaProperty) {
        super(context);
        this.context = context;


        this.modelSchemaProperty = modelSchemaProperty;


        AddMultiSelectfield(context);
    }

    public MultiSelectField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        AddMultiSelectfield(context);
    }

    public void AddMultiSelectfield(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.mutliselectfield, this);

        addoptionbutton = (Button) view.findViewById(R.id.addbutton);
        // Existing options are shown as fixed rows without a remove button
        if (modelSchemaProperty != null && UtilitiesArray.notBlank(modelSchemaProperty.getEnumList())) {

            for (final String in : modelSchemaProperty.getEnumList()) {
                // The container is looked up here and again in the click handler, because with no
                // existing options this loop never runs and the field would still be null at the
                // first click.
                containerLayout = (LinearLayout) findViewById(R.id.addinglayout);

                AddField addField = new AddField(context, modelSchemaProperty, containerLayout);
                EditText editText = (EditText) addField.findViewById(R.id.options);
                containerLayout.addView(addField);
                // setText runs after the row is added, so its watcher fires and rebuilds the list
                // from the rows added so far; with options a and b the list becomes [a] and then
                // [a, b].
                editText.setText(in);
                addField.removebutton.setVisibility(GONE);


            }

        }

        // Rows added by the button start with empty text and keep their remove button visible;
        // they enter the list once typed into.
        addoptionbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                containerLayout = (LinearLayout) findViewById(R.id.addinglayout);

                AddField addField = new AddField(getContext(), modelSchemaProperty, containerLayout);
                containerLayout.addView(addField);

            }
        });

        titleanddescription(context);

    }

    public void titleanddescription(Context context) {
        if (modelSchemaProperty == null) return;

        // This runs after the existing rows were filled, so their watcher-driven list rewrites
        // happen before the type is set.
        modelSchemaProperty.setType("array");
        modelSchemaProperty.setDescription("string_list");
        modelSchemaProperty.setItems(modelSchemaPropertyforthis);

    }

    /**
     * Represents one option row: an EditText and a remove button inflated from addinginsection,
     * with a reference to the shared container so its listeners can read and edit sibling rows.
     */
    public static class AddField extends LinearLayout {

        String option;
        ImageButton removebutton;
        ModelSchemaProperty modelSchemaProperty;
        LinearLayout containerLayout;


        public AddField(Context context, ModelSchemaProperty modelSchemaProperty, LinearLayout layoutbox) {
            super(context);
            this.containerLayout = layoutbox;
            this.modelSchemaProperty = modelSchemaProperty;

            addedittext(modelSchemaProperty, containerLayout);

        }

        public void addedittext(final ModelSchemaProperty modelSchemaProperty, final LinearLayout layoutbox) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.addinginsection, this);
            // Inflating with this as root returns this row, so the random UUID tag goes on the row
            // itself and differs between rows.
            view.setTag(UUID.randomUUID().toString());


            removebutton = (ImageButton) view.findViewById(R.id.removebutton);
            final EditText editText = (EditText) view.findViewById(R.id.options);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Rebuild the option list from every row, then drop blank entries
                    final ArrayList<String> enumlist = new ArrayList<>();
                    // Each child of the container is expected to be an option row holding an
                    // options EditText.
                    for (int i = 0; i < layoutbox.getChildCount(); i++) {
                        View childview = containerLayout.getChildAt(i);
                        EditText editText = (EditText) childview.findViewById(R.id.options);
                        String inputString = editText.getText().toString();
                        enumlist.add(inputString);

                    }
                    modelSchemaProperty.setEnumList(enumlist);
                    // Walking backwards keeps the indexes of unvisited entries valid while blanks
                    // are removed; a, empty, b becomes a, b.
                    for (int i = enumlist.size() - 1; i >= 0; i--) {
                        String enumItem = enumlist.get(i);
                        if (enumItem.equals("")) {
                            modelSchemaProperty.getEnumList().remove(i);

                        }

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });
            removebutton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button sits two levels below the option row
                    layoutbox.removeView((View) v.getParent().getParent());
                    // List.remove with an object drops just the first equal entry, so if two rows
                    // both read a, removing one row leaves one a in the list.
                    option = editText.getText().toString();
                    if (modelSchemaProperty.getEnumList() != null) modelSchemaProperty.getEnumList().remove(option);


                }
            });
        }
    }


}
