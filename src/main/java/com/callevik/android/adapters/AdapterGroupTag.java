/*
 * Lists a group's tag strings, one row per tag. Each row's manage view opens the tag detail screen
 * for that tag and group. Its share text builds a plain-text message from the tag name and a
 * download link and hands it to a share intent. refreshTagList reloads the group from the database
 * and redraws every row with its current tags.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.types.AppIntents;
import com.callevik.android.types.Preferences;

import java.util.HashMap;
import java.util.List;

public class AdapterGroupTag extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ModelGroup modelGroup;
    private  List<String> tags;
    int rowHeight;
    AlertDialog myDialog;
    AlertDialog.Builder builder;
    View alertView;

    Preferences preferences;

    public AdapterGroupTag(Context context, ModelGroup modelGroup, List<String> tags) {
        this.context = context;
        this.modelGroup = modelGroup;
        this.tags = tags;
        preferences = ApplicationFile.getInstance().getPreferences();
        // This starting value is replaced by the holder's rowHeight each time onCreateViewHolder
        // runs.
        rowHeight = (int) context.getResources().getDimension(R.dimen.group_member_cell_height);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        View itemLayoutView;
        Log.d("onCreateViewHolder ", "on CreateView Holder Called in AdapterGroup tag");
        itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_group_tag, parent, false);
        TagDetailRowHolder detailRowHolder = new TagDetailRowHolder(itemLayoutView, this);
        rowHeight = detailRowHolder.rowHeight;
        return detailRowHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {
        final TagDetailRowHolder detailRowHolder = (TagDetailRowHolder) viewHolder;
        // The tag is captured at bind time, so the manage click opens the tag this row was last
        // bound to.
        final String selectedTag = tags.get(pos);
        detailRowHolder.tagNameTextview.setText(selectedTag);
        detailRowHolder.manageTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGroupTagModificationActivity(view, selectedTag);
            }
        });
        detailRowHolder.shareTagTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> messages = new HashMap<>();
                messages.put("contentType", "text/plain");
               // The message uses the tag text the row currently shows, which after binding equals
               // selectedTag.
               String message =  ApplicationFile.getInstance().getResources().getString(R.string.share_tag_message,
                                detailRowHolder.tagNameTextview.getText().toString(),"https://portal.example/download"                       );
                messages.put("content", message);
                new AppIntents().openShareIntent(context, messages);
            }
        });
    }

    private void openGroupTagModificationActivity(View view, String selectedTag ) {
        new AppIntents().openGroupTagDetailActivity(context, selectedTag, modelGroup);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }



    /**
     * Does nothing while no group is set. Otherwise it swaps in the stored group and its tag list
     * and redraws all rows, because the old list may differ in length or order.
     */
    public void refreshTagList() {
        if (modelGroup != null) {
            modelGroup = ORMQueries.getGroupById(modelGroup.getGroupId());
            tags = modelGroup.getTags();
            notifyDataSetChanged();
        }
    }
}
