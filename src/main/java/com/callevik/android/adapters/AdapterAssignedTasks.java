/*
 * Lists StatusModel tasks in a RecyclerView and opens ChatStatusActivity for the tapped task. Each
 * bind first clears the holder and then fills it. It also attaches a click listener that sends the
 * group id as a string and the task serialized to JSON by the application's object mapper.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.ApplicationFile;
import com.callevik.android.ChatStatusActivity;
import com.callevik.android.R;
import com.callevik.android.models.StatusModel;

import java.util.ArrayList;
import java.util.UUID;

public class AdapterAssignedTasks extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<StatusModel> statusModels;
    Context context;
    UUID mGroupId;


    public AdapterAssignedTasks(Context context, UUID groupId, ArrayList<StatusModel> statusModelArrayList) {
        this.statusModels = statusModelArrayList;
        this.context = context;
        this.mGroupId = groupId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder gets the parent view's context, while the click listener below starts the
        // activity from the adapter's own context.
        return new AssignedTasksViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_assigned_task, parent, false), parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        AssignedTasksViewHolder assignedTasksViewHolder = (AssignedTasksViewHolder) holder;
        assignedTasksViewHolder.clearView();
        assignedTasksViewHolder.bindView(statusModels.get(position), position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ChatStatusActivity.class);
                // mGroupId must be non-null here, or toString throws when the row is tapped.
                intent.putExtra("groupId",mGroupId.toString());
                String statusJSONString= null;
                // If serialization fails the stack trace is printed, the taskStatus extra is null
                // and the activity still starts.
                try {
                    statusJSONString = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(statusModels.get(position));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                intent.putExtra("taskStatus",statusJSONString);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return statusModels.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it affect what the
     * adapter shows.
     */
    public ArrayList<StatusModel> getStatusModels() {
        return statusModels;
    }

    /**
     * Swaps the list without notifying observers; call notifyDataSetChanged afterwards for the
     * change to appear.
     */
    public void setStatusModels(ArrayList<StatusModel> statusModels) {
        this.statusModels = statusModels;
    }
}
