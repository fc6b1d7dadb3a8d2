/*
 * Row holder whose onBind, clearView and setView all do nothing, so the row shows only the layout
 * it was inflated with, whatever model is bound.
 */
package com.callevik.android.ui.feedPost;

import android.view.View;

import androidx.annotation.NonNull;

import com.callevik.android.models.SPNewsFeedModel;

public class FeedPostLoaderViewHolder extends FeedPostViewHolder{

  public FeedPostLoaderViewHolder(@NonNull View itemView) {
    super(itemView);
  }

  @Override
  void onBind(SPNewsFeedModel spNewsFeedModel) {
    //Load nothing here.
  }

  @Override
  void clearView() {

  }

  @Override
  void setView(SPNewsFeedModel spNewsFeedModel) {

  }
}
