/*
 * Inflates the groupmemberfield layout and, when a schema property was supplied, marks it as type
 * object with description group_member. The property-taking constructor sets the field before
 * AddGroupMemberlfield runs, so titleanddescription sees it.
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

public class GroupMemberField extends LinearLayout {
    Context context;
    ModelSchemaProperty modelSchemaProperty;

    public GroupMemberField(Context context, ModelSchemaProperty modelSchemaProperty) {
        super(context);
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        AddGroupMemberlfield();
    }

    public GroupMemberField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AddGroupMemberlfield();
    }

    TextView fieldtitleAsperField;

    public void AddGroupMemberlfield() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.groupmemberfield, this);

        // The argument is the stored context field, which the XML-attribute constructor never
        // sets, but titleanddescription does not read it.
        titleanddescription(context);

    }

    public void titleanddescription(Context context) {
        // With no property there is nothing to describe.
        if (modelSchemaProperty == null) {
            return;
        }
        modelSchemaProperty.setType("object");
        modelSchemaProperty.setDescription("group_member");

    }
}
