/*
 * Shows task submission statuses, one row per StatusModel, bound through AssignedTasksViewHolder.
 * Tapping a row opens MyTaskStatusActivity with the group id, that row's status and the task; the
 * status and the task are serialized to JSON with the application's shared ObjectMapper.
 */
package com.callevik.android;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.adapters.AssignedTasksViewHolder;
import com.callevik.android.dto.ModelTask;
import com.callevik.android.models.StatusModel;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.UUID;

public class AdapterMyTaskSubmission extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<StatusModel> statusModels;
    Context context;
    UUID mGroupId;
    ModelTask modelTask;

    public AdapterMyTaskSubmission(Context context, UUID mGroupId, ArrayList<StatusModel> statusModels,
        ModelTask modelTask) {
        this.statusModels = statusModels;
        this.context = context;
        this.mGroupId = mGroupId;
        this.modelTask = modelTask;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AssignedTasksViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_assigned_task, parent, false), parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AssignedTasksViewHolder assignedTasksViewHolder = (AssignedTasksViewHolder) holder;
        assignedTasksViewHolder.clearView();
        // clearView runs before bindView so a recycled holder carries nothing over from its
        // previous row.
        assignedTasksViewHolder.bindView(statusModels.get(position), position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyTaskStatusActivity.class);
                // The groupId extra is left out entirely when no group id was given.
                if (mGroupId != null) {
                    intent.putExtra("groupId", mGroupId.toString());
                }
                String taskStatus = null;
                String myTaskStatus = null;
                // If serialization throws, the stack trace is printed and the extras below are
                // still sent, with null for any value not yet produced. For example, a failure on
                // the task leaves taskStatus set and myTaskCreated null.
                try {

                    // Uses the position captured when this row was bound.
                    if (It.isNotEmptyList(statusModels) && It.isNotNull(statusModels.get(position))) {
                        taskStatus = ApplicationFile.getInstance().getObjectMapper()
                            .writeValueAsString(statusModels.get(position));
                    }
                    if (It.isNotNull(modelTask)) {
                        myTaskStatus = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelTask);
                    }

                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                intent.putExtra("taskStatus", taskStatus);
                intent.putExtra("myTaskCreated", myTaskStatus);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return statusModels.size();
    }

    public ArrayList<StatusModel> getStatusModels() {
        return statusModels;
    }

    /**
     * Only swaps the list reference; nothing is redrawn until the adapter is notified.
     */
    public void setStatusModels(ArrayList<StatusModel> statusModels) {
        this.statusModels = statusModels;
    }
}
