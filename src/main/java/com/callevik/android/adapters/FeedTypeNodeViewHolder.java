/*
 * Binds a NavigationNode to a feed tile showing an optional image, a title, an optional
 * description and a "view all posts" link that opens the feed screen for that node's id and
 * company. bindView always clears the views first, then fills them, then attaches the listener.
 * Clearing matters because the setters only write when a value is present, so a recycled holder
 * would otherwise keep the previous node's image or description. The child views are looked up
 * once in the constructor and reused for every bind.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.ui.feedPost.FeedAndPostActivity;
import com.callevik.android.utils.code.It;
import com.callevik.android.viewholders.TileViewHolder;
import com.callevik.android.widgets.GlideApp;

public class FeedTypeNodeViewHolder extends TileViewHolder {


    Context context;

    RelativeLayout feedTypeNodeParentRelativeLayout;
    ImageView feedTypeNodeImageView;
    TextView feedTypeNodeTitleTextView;
    TextView feedTypeNodeDescriptionTextView;
    TextView feedTypeNodeViewAllPostTextView;
    ImageView feedTypeNodeOptionImageView;

    /**
     * The adapter is passed to TileViewHolder; the context is kept for resources and for starting
     * the feed activity.
     */
    public FeedTypeNodeViewHolder(@NonNull View itemView, AdaniTilesAdapter adaniTilesAdapter, Context context) {
        super(itemView,adaniTilesAdapter);
        this.context = context;
        feedTypeNodeParentRelativeLayout = itemView.findViewById(R.id.parentContainerView);
        feedTypeNodeImageView = itemView.findViewById(R.id.feed_type_node_image_view);
        feedTypeNodeTitleTextView = itemView.findViewById(R.id.adaniTileTextView);
        feedTypeNodeDescriptionTextView = itemView.findViewById(R.id.feed_type_node_description_text_view);
        feedTypeNodeViewAllPostTextView = itemView.findViewById(R.id.feed_type_node_view_all_post_text_view);
        feedTypeNodeOptionImageView = itemView.findViewById(R.id.optionsImageView);
    }

    @Override
    public void bindView(NavigationNode navigationNode){
        clearViews();
        setViews(navigationNode);
        setClickListeners(navigationNode);
    }

    /**
     * Hides the image with the placeholder set and hides and empties the description, so a node
     * without media or description shows nothing rather than the last node's content.
     */
    private void clearViews() {
        feedTypeNodeImageView.setVisibility(View.GONE);
        feedTypeNodeImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder_image));
        feedTypeNodeTitleTextView.setText("");
        feedTypeNodeDescriptionTextView.setVisibility(View.GONE);
        feedTypeNodeDescriptionTextView.setText("");
    }

    private void setViews(NavigationNode navigationNode) {
        setImageViews(navigationNode.getMedia(),feedTypeNodeImageView,R.drawable.placeholder_image);
        setTextViews(navigationNode.getTitle(),navigationNode.getDescription());



    }
    private void setClickListeners(final NavigationNode navigationNode){
        setViewAllPostClickListener(navigationNode,feedTypeNodeViewAllPostTextView);
    }

    /**
     * The image is shown only when the media object is non-null and has a non-empty URL. Glide
     * loads it through the application context and shows the placeholder until the load finishes.
     */
    private void setImageViews(MediaAnswer feedTypeNodeImage, ImageView feedTypeNodeImageView, int placeholderImage) {
        if(It.isNotNull(feedTypeNodeImage)){
            if(It.isNotEmpty(feedTypeNodeImage.getUrl())){
                feedTypeNodeImageView.setVisibility(View.VISIBLE);
                GlideApp.with(ApplicationFile.getInstance()).load(feedTypeNodeImage.getUrl()).placeholder(placeholderImage).into(feedTypeNodeImageView);
            }
        }
    }
    /**
     * An empty title leaves the empty text set by clearViews. The description view is made visible
     * only for a non-empty description.
     */
    private void setTextViews(String title,String description) {
        if(It.isNotEmpty(title)){
            feedTypeNodeTitleTextView.setText(title);
        }
        if(It.isNotEmpty(description)){
            feedTypeNodeDescriptionTextView.setVisibility(View.VISIBLE);
            feedTypeNodeDescriptionTextView.setText(description);
        }
    }
    private void setViewAllPostClickListener(final NavigationNode navigationNode, TextView feedTypeNodeViewAllPostTextView) {
        feedTypeNodeViewAllPostTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The node's company id must be non-null when tapped, since toString() is called
                // on it to pass the id as a string.
                FeedAndPostActivity.startFeedActivity(context,navigationNode.getNodeId(),navigationNode.getCompanyId().toString());
            }
        });
    }
}
