/*
 * Lists the tasks the user created for one group. Tapping a row opens MyTaskSubmissionActivity,
 * passing the group id and the tapped task as JSON extras built with the application's
 * ObjectMapper. The task list is held by reference. setStatusModels only replaces the field and
 * does not notify the adapter.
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
import com.callevik.android.MyTaskSubmissionActivity;
import com.callevik.android.R;
import com.callevik.android.dto.ModelTask;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.UUID;

public class AdapterMyCreatedTask extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<ModelTask> myCreatedTasks;
    Context context;
    UUID mGroupId;

    public AdapterMyCreatedTask(Context context, UUID mGroupId, ArrayList<ModelTask> myCreatedTasks) {
        this.myCreatedTasks = myCreatedTasks;
        this.context = context;
        this.mGroupId = mGroupId;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The holder receives the parent's context along with the inflated row.
        MyCreatedTaskViewHolder myCreatedTaskViewHolder = new
                MyCreatedTaskViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_mycreated_task, viewGroup, false), viewGroup.getContext());
        return myCreatedTaskViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        MyCreatedTaskViewHolder myCreatedTaskViewHolder = (MyCreatedTaskViewHolder) viewHolder;
        // Each reuse of a holder is cleared before the task at i is bound into it.
        myCreatedTaskViewHolder.clearView();
        myCreatedTaskViewHolder.bindView(myCreatedTasks.get(i), i);
        // The listener looks up myCreatedTasks at tap time using the bound position i, so it uses
        // whatever list the field holds then.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyTaskSubmissionActivity.class);
                intent.putExtra("groupId", mGroupId.toString());
                // If serialization fails, the "myCreatedTask" extra is null and the activity still
                // starts.
                String myCreatedTaskJson = null;
                try {
                    myCreatedTaskJson = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(myCreatedTasks.get(i));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                intent.putExtra("myCreatedTask", myCreatedTaskJson);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        // Returns the size only when It.isNotEmptyList accepts the list, and 0 otherwise.
        if (It.isNotEmptyList(myCreatedTasks)) {
            return myCreatedTasks.size();
        } else {
            return 0;
        }
    }


    /**
     * Despite the name, this returns the same created-task list the adapter displays.
     */
    public ArrayList<ModelTask> getStatusModels() {
        return myCreatedTasks;
    }

    public void setStatusModels(ArrayList<ModelTask> myCreatedTasks) {
        this.myCreatedTasks = myCreatedTasks;
    }
}
