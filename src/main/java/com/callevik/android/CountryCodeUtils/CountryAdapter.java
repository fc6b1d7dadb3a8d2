/*
 * Adapts Country items for a spinner-style widget. The closed view shows only the flag image,
 * while drop-down rows show the flag, the name and the dialing code string. The constructor passes
 * resource id 0 and no list, so items must be added through ArrayAdapter's methods. Drop-down rows
 * keep their child views in a ViewHolder stored as the view's tag, so recycled rows skip
 * findViewById.
 */
package com.callevik.android.CountryCodeUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevik.android.R;

public class CountryAdapter extends ArrayAdapter<Country> {

    private LayoutInflater mLayoutInflater;

    public CountryAdapter(Context context) {
        super(context, 0);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Country item = getItem(position);
        if (convertView == null) {
            // Inflated with no parent, so the root's layout params are not applied, and the image
            // is looked up on every call.
            convertView = mLayoutInflater.inflate(R.layout.item_country, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.image);
        icon.setImageResource(item.getResId());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final Country item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_country_drop, parent, false);
            holder = new ViewHolder();
            holder.mImageView = (ImageView) convertView.findViewById(R.id.image);
            holder.mNameView=(TextView) convertView.findViewById(R.id.country_name);
            holder.mCodeView=(TextView) convertView.findViewById(R.id.country_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves a recycled row showing its previous contents.
        if (item != null) {
            holder.mNameView.setText(item.getName());
            holder.mCodeView.setText(item.getCountryCodeStr());
            holder.mImageView.setImageResource(item.getResId());
        }

        return convertView;
    }

    private static class ViewHolder {
        public TextView mNameView;
        public ImageView mImageView;
        public TextView mCodeView;
    }
}
