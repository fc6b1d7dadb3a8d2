/*
 * Inflates the networkfield layout and, when given a schema property, marks it as type object with
 * description network. All three constructors lead to AddNetworkfield; the property-taking one
 * assigns the property first, and the two attribute-based ones leave it null.
 */
package com.callevik.android.Fields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

public class NetworkField extends LinearLayout {
    Context context;
    ModelSchemaProperty modelSchemaProperty;

    public NetworkField(Context context, ModelSchemaProperty modelSchemaProperty) {
        super(context);
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        AddNetworkfield();
    }

    public NetworkField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AddNetworkfield();
    }

    public NetworkField(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AddNetworkfield();
    }

    TextView fieldtitleAsperField;

    public void AddNetworkfield() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.networkfield, this);

        // Passes the stored context field, which the attribute constructors never set;
        // titleanddescription does not read its argument, so this has no effect.
        titleanddescription(context);

    }

    public void titleanddescription(Context context) {
        // Without a property, as after either attribute constructor, nothing is written.
        if (modelSchemaProperty == null) {
            return;
        }
        modelSchemaProperty.setType("object");
        modelSchemaProperty.setDescription("network");

    }
}
