/*
 * Shows each AssigneeList entry as a row with its name, a round avatar drawn from the name and a
 * check mark, and lets taps toggle selection. A tap flips the entry's selected flag and adds it to
 * or removes it from selectedList. refreshList then redraws every row and passes selectedList to
 * the hosting ActivityAssignee. Both lists belong to the caller and are changed in place.
 */
package com.callevik.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.tools.ImageHelper;

import java.util.ArrayList;

public class AssigneeRecyclerViewAdapter extends RecyclerView.Adapter<AssigneeRecyclerViewAdapter.MyviewHolder> {
    private LayoutInflater inflater;
    Context context;
    /**
     * Rows are read from this list by position, and getItemCount is its size.
     */
    ArrayList<AssigneeList> assigneeList;
    /**
     * Holds the entries ticked so far. Removal matches entries through AssigneeList's equals.
     */
    ArrayList<AssigneeList> selectedList;

    public AssigneeRecyclerViewAdapter(Context context, ArrayList<AssigneeList> assigneeList, ArrayList<AssigneeList> selectedList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.assigneeList = assigneeList;
        this.selectedList = selectedList;
    }


    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself.
        View view = inflater.inflate(R.layout.assignee_item, parent, false);
        MyviewHolder holder = new MyviewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyviewHolder holder, final int position) {
        String name = assigneeList.get(position).getName();
        holder.assigneeName.setText(name);
        // getSelected returns a Boolean that may be null. Null counts as not selected, and the
        // null check keeps the unboxing from throwing.
        if (assigneeList.get(position).getSelected() != null && assigneeList.get(position).getSelected())
            holder.seletedImage.setVisibility(View.VISIBLE);
        else
            holder.seletedImage.setVisibility(View.GONE);
        ImageHelper.setRoundedDrawable(holder.assigneeImage, name);
        holder.assigneeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the same rule, treating null as unselected, as the binding above.
                if (assigneeList.get(position).getSelected() != null && assigneeList.get(position).getSelected()) {
                    assigneeList.get(position).setSelected(false);
                    // Entries are added only when the flag was off and removed only when it was
                    // on, which keeps selectedList in step with the flags.
                    selectedList.remove(assigneeList.get(position));
                    holder.seletedImage.setVisibility(View.GONE);
                    refreshList();
                } else {
                    assigneeList.get(position).setSelected(true);
                    selectedList.add(assigneeList.get(position));
                    holder.seletedImage.setVisibility(View.VISIBLE);
                    refreshList();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return assigneeList.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView assigneeName;
        ImageView seletedImage;
        ImageView assigneeImage;
        RelativeLayout assigneeRelativeLayout;


        public MyviewHolder(View itemView) {
            super(itemView);
            assigneeName = itemView.findViewById(R.id.assignee_name);
            seletedImage = itemView.findViewById(R.id.selectedImageView);
            assigneeImage = itemView.findViewById(R.id.assignee_ImgVw);
            assigneeRelativeLayout = itemView.findViewById(R.id.assigneeRelativeLayout);
        }

    }

    /**
     * context must be an ActivityAssignee, or the cast throws ClassCastException.
     * notifyDataSetChanged rebinds all rows before the activity receives the list.
     */
    public void refreshList() {
        notifyDataSetChanged();
        ((ActivityAssignee) context).displaySelectedScrollList(selectedList);
    }
}
