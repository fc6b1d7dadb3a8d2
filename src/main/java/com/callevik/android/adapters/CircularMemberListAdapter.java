/*
 * Shows the selected group members in a RecyclerView as round avatar cells with a name and a
 * remove button. Tapping remove deletes that member from the list and redraws. The adapter keeps
 * the caller's list itself, so removals are visible to whoever owns it. getItemCount also works as
 * a hook: when the host is ActivityCreateGroup showing GroupFragment_3, each count read toggles
 * that fragment's empty-state layout.
 */
package com.callevik.android.adapters;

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

import com.callevik.android.ActivityCreateGroup;
import com.callevik.android.R;
import com.callevik.android.forwardMessage.SelectedMember;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.ui.createGroup.GroupFragment_3;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import java.util.ArrayList;

public class CircularMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Returns a new empty list when modelContacts is null, so callers never get null; anything
     * added to that new list is not kept.
     */
    public ArrayList<SelectedMember> getModelContacts() {
        return modelContacts == null ? new ArrayList<>() : modelContacts;
    }

    public void setModelContacts(ArrayList<SelectedMember> modelContacts) {
        this.modelContacts = modelContacts;
    }

    ArrayList<SelectedMember> modelContacts;
    Context context;

    public CircularMemberListAdapter(Context ctx, ArrayList<SelectedMember> listdata) {
        this.context = ctx;
        this.modelContacts = listdata;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_member_circular, parent, false);
        // CellHolder receives the adapter's context but only looks up child views from the
        // inflated cell.
        return new CellHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CellHolder cellHolder = (CellHolder) holder;
        // Reapplied on every bind because cells are recycled; below API 21 the avatar stays
        // square.
        createRoundLayout(cellHolder.profilePictureLinearLayout);
        SelectedMember modelContact = modelContacts.get(position);

        cellHolder.contactTextView.setText(modelContact.getEntityName());
        String profileUrl1 = "https://static.callevik.com/" + modelContact.getEntityId() + "/profile";


        if (profileUrl1 != null) {

            UtilitiesString.loadImageUsingGlide(cellHolder.imgView, cellHolder.txtView, modelContact.getEntityName(), profileUrl1, context);
        } else {
            UtilitiesString.loadImageUsingGlide(cellHolder.imgView, cellHolder.txtView, modelContact.getEntityName(), profileUrl1, context);
        }


        // In this list every cell hides the subtitle and shows the remove button.
        cellHolder.contactTimingDetailTextView.setVisibility(View.GONE);
        cellHolder.removeContactImageView.setVisibility(View.VISIBLE);
        cellHolder.removeContactImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes at the position captured when the cell was bound; notifyDataSetChanged
                // rebinds the visible cells, so their listeners are rebuilt with current
                // positions.
                modelContacts.remove(position);
                notifyDataSetChanged();
            }
        });

    }


    private void createRoundLayout(LinearLayout layout) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layout.setOutlineProvider(new CircularOutlineProvider());
            layout.setClipToOutline(true);
        }
    }

    @Override
    public int getItemCount() {

        // RecyclerView calls this often, so the empty-state toggle runs on every count read; it
        // shows the layout when the list is null or empty and hides it otherwise.
        if (context instanceof ActivityCreateGroup) {
            ActivityCreateGroup activity = (ActivityCreateGroup) context;

            if (activity.activeFragment instanceof GroupFragment_3) {

                GroupFragment_3 fr = (GroupFragment_3) activity.activeFragment;

                if (It.isEmptyList(getModelContacts())) {
                    fr.visibleNoColleagueLayout();
                } else {
                    fr.hideNoColleagueLayout();
                }
            }


        }
        return getModelContacts().size();
    }


    /**
     * Caches the cell's child views by id so onBindViewHolder does not search the hierarchy on
     * each bind.
     */
    class CellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout profilePictureLinearLayout;
        ImageView removeContactImageView;
        ImageView imgView;
        TextView contactTextView, txtView;
        TextView contactTimingDetailTextView;


        public CellHolder(View itemView, Context ctx) {
            super(itemView);
            profilePictureLinearLayout = itemView.findViewById(R.id.profilePictureLinearLayout);
            removeContactImageView = itemView.findViewById(R.id.removeContactImageView);
            imgView = itemView.findViewById(R.id.imgView);
            contactTimingDetailTextView = itemView.findViewById(R.id.contactSubDetailsTextView);
            contactTextView = itemView.findViewById(R.id.contactTextView);
            txtView = itemView.findViewById(R.id.textView);

        }

        @Override
        public void onClick(View v) {
        }
    }
}
