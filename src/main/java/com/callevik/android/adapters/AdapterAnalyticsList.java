/*
 * Shows analytics items in a list, each row giving a label, description, text, a time taken from
 * the item's date-time and an icon picked by chart type. Rows are recycled through a ViewHolder
 * stored as the view's tag, so view lookups happen only when a row is first inflated.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.types.InfoAnalyticsItem;

import java.util.ArrayList;

public class AdapterAnalyticsList extends BaseAdapter {
    Context context;
    public ArrayList<InfoAnalyticsItem> infoAnalyticsItems=new ArrayList<>();

    public AdapterAnalyticsList(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference without notifying observers, so a list already on screen redraws
     * only after notifyDataSetChanged is called.
     */
    public void setInfoAnalyticsItems(ArrayList<InfoAnalyticsItem> infoAnalyticsItems) {
        this.infoAnalyticsItems = infoAnalyticsItems;
    }

    @Override
    public int getCount() {
        return infoAnalyticsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means no recycled row is available; otherwise its tag already holds
        // the ViewHolder set on first inflation.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.tab_analytics_list, null);
            holder.labelTxt = (TextView) convertView.findViewById(R.id.labelTxt);
            holder.descTxt = (TextView) convertView.findViewById(R.id.descTxt);
            holder.textTxt = (TextView) convertView.findViewById(R.id.textTxt);
            holder.dateTimeTxt=(TextView)convertView.findViewById(R.id.dateTimeTxt);
            holder.graphImgVw = (ImageView) convertView.findViewById(R.id.graphImgVw);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InfoAnalyticsItem infoAnalyticsItem = infoAnalyticsItems.get(position);
        holder.labelTxt.setText(infoAnalyticsItem.getLabel());
        holder.descTxt.setText(infoAnalyticsItem.getDesc());
        holder.dateTimeTxt.setText(new UtilitiesDateTime().extractTimeFromDateTime(infoAnalyticsItem.getDateTime()));
        holder.textTxt.setText(infoAnalyticsItem.getText());
        // Matching is on the lower-cased type, so "Line" and "LINE" both pick the line icon and
        // "multicolorbar" shares the bar icon; a null chart type throws NullPointerException, and
        // an unmatched type leaves whatever image the recycled row already had.
        switch (infoAnalyticsItem.getChartType().toLowerCase()){
            case "line":
                holder.graphImgVw.setImageResource(R.drawable.line);
                break;
            case "bar":
                holder.graphImgVw.setImageResource(R.drawable.bar);
                break;
            case "pie":
                holder.graphImgVw.setImageResource(R.drawable.pie);
                break;
            case "multicolorbar":
                holder.graphImgVw.setImageResource(R.drawable.bar);
                break;
        }

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter; each field caches one child view of a
     * row.
     */
    static class ViewHolder {
        ImageView graphImgVw;
        TextView labelTxt;
        TextView descTxt;
        TextView textTxt;
        TextView dateTimeTxt;
    }
}
