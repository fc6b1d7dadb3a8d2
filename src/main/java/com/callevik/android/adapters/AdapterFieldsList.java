/*
 * Lists schema fields in a RecyclerView, each row showing a field's display title next to an image
 * from a parallel list of drawable resource ids at the same index. The row count comes from the
 * field list, so the image list must be at least as long, or binding a row throws
 * IndexOutOfBoundsException.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

import java.util.ArrayList;

public class AdapterFieldsList extends RecyclerView.Adapter<AdapterFieldsList.ViewHolder> {
    private ArrayList<ModelSchemaProperty> fieldsname = new ArrayList<>();
    private ArrayList<Integer> fieldsimage = new ArrayList<>();
    Context context;

    public AdapterFieldsList(ArrayList<ModelSchemaProperty> fieldsname, ArrayList<Integer> fieldsimage, Context context) {
        this.fieldsimage = fieldsimage;
        this.fieldsname = fieldsname;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the RecyclerView's layout
        // params while RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fieldsname, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.fieldsname.setText((fieldsname.get(position).getDisplayFieldTitle()));
        // The Integer at this index is used as a drawable resource id.
        holder.imageView.setImageResource(fieldsimage.get(position));

    }

    @Override
    public int getItemCount() {
        return fieldsname.size();
    }

    /**
     * Holds the title and image views, looked up once per created row, so that binding only sets
     * values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView fieldsname;
        ImageView imageView;
        RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageid);
            fieldsname = (TextView) itemView.findViewById(R.id.fieldsname);
        }
    }
}
