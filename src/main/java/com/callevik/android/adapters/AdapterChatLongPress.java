/*
 * Shows the long-press options for a chat list, one row per object, using each object's toString
 * as the label and showing a link icon only for form objects.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.models.ModelForm;

import java.util.ArrayList;

public class AdapterChatLongPress extends ArrayAdapter {

    public AdapterChatLongPress(Context context, int resource, ArrayList<Object> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
    }

    Context context;
    ArrayList objects;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row the list hands back is reused, so only a null convertView is inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.tab_longpress_chatlist, null);
        }
        ImageView linkWithPlaceHolderImageView = (ImageView) convertView.findViewById(R.id.linkWithPlaceHolderImageView);
        TextView textView = (TextView) convertView.findViewById(R.id.longPressChatTextView);
        textView.setText(objects.get(position).toString());
        // Visibility is set in both branches because a reused row keeps whatever the previous
        // object left.
        if (objects.get(position) instanceof ModelForm) {
            linkWithPlaceHolderImageView.setVisibility(View.VISIBLE);
        } else {
            linkWithPlaceHolderImageView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
