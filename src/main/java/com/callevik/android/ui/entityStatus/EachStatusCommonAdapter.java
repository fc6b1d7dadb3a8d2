/*
 * Renders one circular profile cell per list entry from a raw list that may hold EntityInfo or
 * ModelGroupMember objects. CellHolder caches each inflated cell's subviews. onBindViewHolder
 * clips the picture container to a circle, then branches on the element type. EntityInfo rows show
 * a name, a formatted timestamp when one exists, and an image. Member rows show a name and an
 * image and hide the timing line.
 */
package com.callevik.android.ui.entityStatus;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.models.EntityInfo;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EachStatusCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Untyped so that one adapter accepts both element types; the list is kept by reference, so
     * getItemCount follows the caller's list.
     */
    private ArrayList entityInfoArrayList;


    private Context context;

    public EachStatusCommonAdapter(Context context, ArrayList list) {
        this.context = context;
        this.entityInfoArrayList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_member_circular, viewGroup, false);
        return new CellHolder(v,context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        CellHolder cellHolder = (CellHolder) viewHolder;
        createRoundLayout(cellHolder.profilePictureLinearLayout);
        // Anything that is not an EntityInfo is cast to ModelGroupMember below, so a third element
        // type throws ClassCastException.
        if(entityInfoArrayList.get(i) instanceof EntityInfo) {
            EntityInfo entityInfo = (EntityInfo) entityInfoArrayList.get(i);
            cellHolder.contactTextView.setText(entityInfo.getUserIdentifier().getName());

            // Holders are recycled, so each branch sets the timing line's visibility to undo a
            // previous bind.
            if(entityInfo.getTimestamp()!=null){
                cellHolder.contactTimingDetailTextView.setVisibility(View.VISIBLE);
                // The timestamp is read as epoch milliseconds; 0 prints as 01 Jan 1970 12:00 AM
                // with an English locale and UTC as the default zone.
                Date date = new Date(entityInfo.getTimestamp().longValue());
                // hh with a gives 12-hour time, so 13:05 prints as 01:05 PM.
                SimpleDateFormat formatter1 = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                String strdate=formatter1.format(date);
                cellHolder.contactTimingDetailTextView.setText(strdate);
            }else {
                cellHolder.contactTimingDetailTextView.setVisibility(View.GONE);
            }
            // The URL places the user id between a fixed host prefix and /profile.
            String photoUrl = "https://static.cdn.example/"+entityInfo.getUserIdentifier().getUserId()+"/profile";

            if (photoUrl != null) {
                UtilitiesString.loadImageUsingGlide(cellHolder.imgView, cellHolder.txtView, entityInfo.getUserIdentifier().getName(), photoUrl,context);
            }
        }else {
            ModelGroupMember modelGroupMember = (ModelGroupMember) entityInfoArrayList.get(i);
            cellHolder.contactTextView.setText(modelGroupMember.getUserName());
            String photoUrl = "https://static.cdn.example/"+modelGroupMember.getUserId()+"/profile";
            UtilitiesString.loadImageUsingGlide(cellHolder.imgView, cellHolder.txtView, modelGroupMember.getUserName(), photoUrl,context);
            // Member rows carry no timestamp, so their timing line is hidden.
            cellHolder.contactTimingDetailTextView.setVisibility(View.GONE);
        }

    }
    /**
     * Outline clipping exists from API 21; below that the picture container stays rectangular.
     */
    private void createRoundLayout(LinearLayout profileRoundLinearLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            profileRoundLinearLayout.setOutlineProvider(new CircularOutlineProvider());
            profileRoundLinearLayout.setClipToOutline(true);
        }

    }


    @Override
    public int getItemCount() {
        return entityInfoArrayList.size();
    }

    /**
     * Holds the cell's subviews, found once when the cell is inflated, so that each bind only sets
     * values.
     */
    class CellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout profilePictureLinearLayout;
        TextView contactTextView, contactTimingDetailTextView;
        ImageView imgView;
        TextView txtView;

        public CellHolder(View view, Context context) {
            super(view);
            this.profilePictureLinearLayout = (LinearLayout) view.findViewById(R.id.profilePictureLinearLayout);
            this.contactTimingDetailTextView = (TextView) view.findViewById(R.id.contactSubDetailsTextView);
            this.contactTextView = (TextView) view.findViewById(R.id.contactTextView);
            imgView = (ImageView) view.findViewById(R.id.imgView);
            txtView = (TextView) view.findViewById(R.id.textView);
        }

        @Override
        public void onClick(View v) {

        }
    }

}
