/*
 * Fallback row for feed items, holding a single text view looked up by id. Binding and clearing
 * write the same fixed text and ignore the model, so every item of this kind looks the same.
 */
package com.callevik.android.ui.feedPost;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevik.android.models.SPNewsFeedModel;

public class FeedPostDefaultViewHolder extends FeedPostViewHolder {
    TextView defaultTextView;
    private FeedAndPostRecyclerViewAdapterInterface feedAndPostRecyclerViewAdapterInterface;

    public FeedPostDefaultViewHolder(@NonNull View itemView, FeedAndPostRecyclerViewAdapterInterface
            feedAndPostRecyclerViewAdapterInterface, boolean prefLabels) {
        super(itemView);
        this.feedAndPostRecyclerViewAdapterInterface = feedAndPostRecyclerViewAdapterInterface;
        // The view is looked up once here and reused on every rebind of this holder.
        defaultTextView = itemView.findViewById(com.callevik.android.R.id.default_text_view);
    }

    @Override
    void onBind(SPNewsFeedModel spNewsFeedModel) {
        setView(spNewsFeedModel);
    }

    @Override
    void clearView() {
        clearTextView();
    }

    @Override
    void setView(SPNewsFeedModel spNewsFeedModel) {
        setTextView();
    }

    private void clearTextView() {
        defaultTextView.setText("");
    }

    private void setTextView() {
        defaultTextView.setText("");
    }


}
