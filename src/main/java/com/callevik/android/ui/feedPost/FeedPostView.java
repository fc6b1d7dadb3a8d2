/*
 * Contract a feed screen implements so its caller can read the node id and post list, and push
 * list changes either by position or as a DiffUtil result.
 */
package com.callevik.android.ui.feedPost;

import androidx.recyclerview.widget.DiffUtil;

import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.ui.base.IView;

import java.util.List;
import java.util.UUID;

public interface FeedPostView extends IView {

    String getNodeId();

    List<SPNewsFeedModel> getFeedAndPostList();

    void notifyItemDeleted(Integer position);

    void scrollToPosition(Integer position);

    void notifyItemChange(Integer position);

    void notifyItemInserted(Integer position);

    void updateTitle(String title);

    void showUserProfileActivity(UUID userId);

    void showProgressBar();

    void setFeedAndPostList(List<SPNewsFeedModel> feedAndPostList);

    /**
     * Applies a whole precomputed DiffUtil.DiffResult at once, instead of the per-position notify
     * calls above.
     */
    void notifyDataUsingDiffUtil(DiffUtil.DiffResult diffResult);

    void showToastNoInternetAvailable();
}
