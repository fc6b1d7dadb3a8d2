/*
 * Array adapter whose items are form ids held as strings: each row parses its id into a UUID,
 * looks the form up through ORMQueries and shows the form's name in the TextView that the base
 * ArrayAdapter supplies from the given layout resource.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelForm;

import java.util.List;
import java.util.UUID;

public class ArrayListLinkedForms<String> extends ArrayAdapter {
    public ArrayListLinkedForms(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
    }
    Context context;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView mTextView = (TextView)super.getView(position, convertView, parent);
        java.lang.String mFormId = (java.lang.String) getItem(position);
        ModelForm modelForm= ORMQueries.getFormsWithId(UUID.fromString(mFormId));
        mTextView.setText(modelForm.getName());
        return mTextView;
    }
}
