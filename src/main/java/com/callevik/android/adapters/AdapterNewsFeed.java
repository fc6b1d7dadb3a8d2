/*
 * Shows news tiles from the newsFeedModels list of a NewsFeedFragment. The adapter uses the
 * fragment's activity as its context and shares the fragment's list by reference. Binding sets the
 * title and description. It either loads the image at a 100dp width or collapses the image to zero
 * width when there is no URL.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.NewsFeedFragment;
import com.callevik.android.R;
import com.callevik.android.models.NewsFeedModel;
import com.callevik.android.tools.ImageHelper;

import java.util.ArrayList;

public class AdapterNewsFeed extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<NewsFeedModel> newsList;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_tile_cell, parent, false);

        return new NewsHolder(view, this, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Converts 100dp to pixels for the image width; at density 2.0 this gives 200 px, and at
        // 3.0 it gives 300 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                100, context.getResources().getDisplayMetrics());

        NewsHolder newsHolder = (NewsHolder) holder;

        NewsFeedModel newsFeedModel = newsList.get(position);

        // The retry button is hidden on every bind, so a recycled tile never shows it.
        newsHolder.retryButton.setVisibility(View.GONE);
        if (newsFeedModel.getUrlToImage() != null) {
            newsHolder.newsFeedImageView.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(newsFeedModel.getUrlToImage(), newsHolder.newsFeedImageView,
                    newsHolder.progressBar, context, true);

            // Builds a helper for the same view and URL with tap-to-open turned off, then loads
            // through it.
            ImageHelper.ImageHelperBuilder imageHelperBuilder =
                    new ImageHelper.ImageHelperBuilder(newsHolder.newsFeedImageView);
            imageHelperBuilder.setImageUri(newsFeedModel.getUrlToImage())
                    .setProgressBar(newsHolder.progressBar)
                    .setContext(context).setOpenImageOnTap(false)
                    .creaeImageHelper().loadImage();

            newsHolder.newsFeedImageView.getLayoutParams().width = (int) px;
        } else {
            newsHolder.progressBar.setVisibility(View.GONE);
            // Zero width together with GONE lets the text take the whole tile.
            newsHolder.newsFeedImageView.getLayoutParams().width = 0;
            newsHolder.newsFeedImageView.setVisibility(View.GONE);

        }
        // The width was changed directly on the layout params, so a new layout pass is requested
        // to apply it.
        newsHolder.cardViewNewsTile.requestLayout();

        newsHolder.newsTitleTextView.setText(newsFeedModel.getTitle());
        newsHolder.newsDescriptionTextView.setText(newsFeedModel.getDescription());

    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }


    /**
     * The context parameter is not used. The fragment must be attached, because a null getActivity
     * leaves context null and binding then fails when reading resources.
     */
    public AdapterNewsFeed(Context context, NewsFeedFragment newsFeedFragment) {

        this.context = newsFeedFragment.getActivity();
        // Shares the fragment's list, so additions made there show once the adapter is notified.
        this.newsList = newsFeedFragment.newsFeedModels;
    }
}
