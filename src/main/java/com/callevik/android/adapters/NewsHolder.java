/*
 * Holds the views for one news card. A tap opens HTMLViewActivity for the NewsFeedModel at the
 * same position in the owning AdapterNewsFeed's newsList. The URL and title go to that activity as
 * "HTML_URL" and "title" extras. The adapter's context and list are read when the click happens,
 * so the holder uses whatever data the adapter has at that moment.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.HTMLViewActivity;
import com.callevik.android.R;
import com.callevik.android.models.NewsFeedModel;

class NewsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView newsFeedImageView;
    TextView newsTitleTextView;
    CardView cardViewNewsTile;
    TextView newsDescriptionTextView;
    Button retryButton;
    ProgressBar progressBar;
    AdapterNewsFeed adapterNewsFeed;

    public NewsHolder(View view, AdapterNewsFeed adapterNewsFeed, Context context) {
        super(view);
        newsFeedImageView = (ImageView) view.findViewById(R.id.newsCardImageView);
        newsTitleTextView = (TextView) view.findViewById(R.id.newsCardTitleTextView);
        // itemView is the same view passed to super(view), so this lookup searches the same layout
        // as the others.
        cardViewNewsTile = itemView.findViewById(R.id.cardViewNewsFeed);
        newsDescriptionTextView = (TextView) view.findViewById(R.id.newsCardDescriptionTextView);
        retryButton = (Button) view.findViewById(R.id.retryButtonNewsFeedButton);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBarNewsFeed);
        this.adapterNewsFeed = adapterNewsFeed;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Starts the activity from the adapter's context. That context and the news list must
        // still be set on the adapter when the tap happens.
        Intent intent = new Intent(adapterNewsFeed.context, HTMLViewActivity.class);
        Bundle bundle = new Bundle();
        NewsFeedModel newsFeedModel = adapterNewsFeed.newsList.get(getAdapterPosition());
        // The two keys must match the names HTMLViewActivity reads its extras under.
        bundle.putString("HTML_URL", newsFeedModel.getUrl());
        bundle.putString("title", newsFeedModel.getTitle());
        intent.putExtras(bundle);
        adapterNewsFeed.context.startActivity(intent);
    }

}
