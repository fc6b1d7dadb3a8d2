/*
 * Turns a list of news feed posts into RecyclerView rows, with one layout and one holder class for
 * each kind of post. getItemViewType reads each post's type string and, for media posts, the
 * content type to pick a view type. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder clears and refills the recycled holder from the same list. When a row is
 * attached to the window, the adapter may start a media download, trying Wi‑Fi first and mobile
 * data only if the Wi‑Fi path returned false. The list is kept by reference, so callers change it
 * and then pass a DiffUtil result to dispatchUpdatesTo.
 */
package com.callevik.android.ui.feedPost;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Jobs.JobDownloadMedia;
import com.callevik.android.R;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.log.Logger;

import java.util.List;

public class FeedPostRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type codes come from getItemViewType and are switched on in both create and bind.
     * The value -1 falls into the default branch of each switch, as does any code not listed here.
     */
    public static final int FEED_POST_TYPE_DEFAULT = -1;
    public static final int FEED_POST_TYPE_TEXT = 1;
    public static final int FEED_POST_TYPE_IMAGE = 2;
    public static final int FEED_POST_TYPE_VIDEO = 3;
    public static final int FEED_POST_TYPE_POLL = 4;
    public static final int FEED_POST_TYPE_LOADER = 5;
    /**
     * Passed to every content holder so row actions can reach the hosting screen. The loader
     * holder does not receive it.
     */
    FeedAndPostRecyclerViewAdapterInterface feedAndPostRecyclerViewAdapterInterface;
    /**
     * Assigned by reference, not copied, so positions read here follow whatever the caller has
     * done to the same list.
     */
    private List<SPNewsFeedModel> feedAndPostList;
    Context context;
    /**
     * Forwarded to each content holder. The text holder uses it to decide whether to attach any
     * click listeners.
     */
    private boolean isOpenFromCommentWindow;
    private final ConnectivityManager connManager;

    public FeedPostRecyclerViewAdapter(FeedAndPostRecyclerViewAdapterInterface feedAndPostRecyclerViewAdapterInterface, List<SPNewsFeedModel> feedAndPostList, boolean isOpenFromCommentWindow) {
        this.feedAndPostRecyclerViewAdapterInterface = feedAndPostRecyclerViewAdapterInterface;
        this.feedAndPostList = feedAndPostList;
        this.isOpenFromCommentWindow = isOpenFromCommentWindow;

        // Looked up once per adapter from the application instance and reused for every network
        // check made on attach.
        connManager = (ConnectivityManager) ApplicationFile.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case FEED_POST_TYPE_TEXT: {
                View textView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_type_feed_post_layout, parent, false);
                viewHolder = new FeedPostTextViewHolder(textView, feedAndPostRecyclerViewAdapterInterface, isOpenFromCommentWindow);
                break;
            }
            case FEED_POST_TYPE_IMAGE: {
                View imageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_type_feed_post_layout, parent, false);
                viewHolder = new FeedPostImageViewHolder(imageView, feedAndPostRecyclerViewAdapterInterface, isOpenFromCommentWindow);
                break;
            }
            case FEED_POST_TYPE_VIDEO: {
                View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_type_feed_post_layout, parent, false);
                viewHolder = new FeedPostVideoViewHolder(videoView, feedAndPostRecyclerViewAdapterInterface, isOpenFromCommentWindow);
                break;
            }
            case FEED_POST_TYPE_POLL: {
                View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_type_feed_post_layout, parent, false);
                viewHolder = new FeedPostPollViewHolder(videoView, feedAndPostRecyclerViewAdapterInterface, isOpenFromCommentWindow);
                break;
            }
            // The loader row reuses the chat loader layout and takes neither the callback
            // interface nor the comment-window flag.
            case FEED_POST_TYPE_LOADER: {
                View loaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_loader, parent, false);
                viewHolder = new FeedPostLoaderViewHolder(loaderView);
                break;
            }
            default:
                // Create a default view
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_type_feed_post_layout, parent, false);
                viewHolder = new FeedPostDefaultViewHolder(defaultView, feedAndPostRecyclerViewAdapterInterface, isOpenFromCommentWindow);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's stored view type instead of recomputing it from the list, so
        // each cast matches the class that onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case FEED_POST_TYPE_TEXT: {
                FeedPostTextViewHolder commentPostViewHolder = (FeedPostTextViewHolder) holder;
                // Clearing first resets views left over from the post this recycled holder showed
                // before. Fields that onBind skips for null data therefore do not keep stale
                // values.
                commentPostViewHolder.clearView();
                commentPostViewHolder.onBind(feedAndPostList.get(position));
                break;
            }
            case FEED_POST_TYPE_IMAGE: {
                FeedPostImageViewHolder commentPostViewHolder = (FeedPostImageViewHolder) holder;
                commentPostViewHolder.clearView();
                commentPostViewHolder.onBind(feedAndPostList.get(position));
                break;
            }
            case FEED_POST_TYPE_VIDEO: {
                FeedPostVideoViewHolder commentPostViewHolder = (FeedPostVideoViewHolder) holder;
                commentPostViewHolder.clearView();
                commentPostViewHolder.onBind(feedAndPostList.get(position));
                break;
            }
            case FEED_POST_TYPE_POLL: {
                FeedPostPollViewHolder commentPostViewHolder = (FeedPostPollViewHolder) holder;
                commentPostViewHolder.clearView();
                commentPostViewHolder.onBind(feedAndPostList.get(position));
                break;
            }
            case FEED_POST_TYPE_LOADER: {
                FeedPostLoaderViewHolder commentPostViewHolder = (FeedPostLoaderViewHolder) holder;
                commentPostViewHolder.clearView();
                commentPostViewHolder.onBind(feedAndPostList.get(position));
                break;
            }
            default:
                FeedPostDefaultViewHolder commentPostViewHolder = (FeedPostDefaultViewHolder) holder;
                commentPostViewHolder.clearView();
                commentPostViewHolder.onBind(feedAndPostList.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 without calling size when the list check fails, for example when the list is
        // null.
        return It.isNotEmptyList(feedAndPostList) ? feedAndPostList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        SPNewsFeedModel feedModel = feedAndPostList.get(position);
        // A null post type becomes the empty string. That matches no case and yields the default
        // type, instead of making the string switch throw.
        String postType = "";
        if (feedModel.getPostType() != null) {
            postType = feedModel.getPostType();
        }

        // Matching is case-sensitive. Text and media accept lower and upper case, while POLL and
        // LOADER match only upper case, so "poll" gets the default type.
        switch (postType) {
            case "text":
            case "TEXT":
                return FEED_POST_TYPE_TEXT;

            case "media":
            case "MEDIA":
                if (It.isNotNull(feedAndPostList.get(position).getMediaInfo())) {
                    // The content type is lowercased before searching, so "IMAGE/PNG" gives the
                    // image type and "video/mp4" the video type. Image is tested first, and
                    // anything else, such as "audio/mpeg", gives the default type.
                    if (feedAndPostList.get(position).getMediaInfo().getContentType().toLowerCase().contains("image")) {
                        return FEED_POST_TYPE_IMAGE;
                    } else if (feedAndPostList.get(position).getMediaInfo().getContentType().toLowerCase().contains("video")) {
                        return FEED_POST_TYPE_VIDEO;
                    } else {
                        return FEED_POST_TYPE_DEFAULT;
                    }
                } else {
                    return FEED_POST_TYPE_DEFAULT;
                }

            case "POLL":
                return FEED_POST_TYPE_POLL;

            case "LOADER":
                return FEED_POST_TYPE_LOADER;

            default:
                return FEED_POST_TYPE_DEFAULT;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The mobile path runs only when the Wi‑Fi path returns false, so at most one download
        // request is made per attach.
        boolean downloadingFromWifi = downloadFromWifi(holder);
        if (It.isFalse(downloadingFromWifi)) {
            boolean downloadingFromMobile = downloadFromMobile(holder);
            Logger.d("downloadingFromMobile", String.valueOf(downloadingFromMobile));
        } else {
            Logger.d("downloadingFromWifi", String.valueOf(downloadingFromWifi));
        }
    }

    private boolean downloadFromWifi(@NonNull RecyclerView.ViewHolder holder) {
        // Both the preferences object and the Wi‑Fi auto-download setting must be present and on.
        // Otherwise the method returns false without checking any network state.
        if (It.isNotNull(ApplicationFile.getInstance().getPreferences())
                && It.isTrue(ApplicationFile.getInstance().getPreferences().getMediaAutoDownloadUsingWifi())) {
            NetworkInfo activeNetwork = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (activeNetwork != null && activeNetwork.isConnected()) {

                //check for whether its already downloaded, queued, downloading then don't call again
                startUploadingAndDownloading(holder);

                // True means the Wi‑Fi path ran, not that a job started, since
                // startUploadingAndDownloading may still decline.
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private boolean downloadFromMobile(@NonNull RecyclerView.ViewHolder holder) {
        if (It.isNotNull(ApplicationFile.getInstance().getPreferences())
                && It.isTrue(ApplicationFile.getInstance().getPreferences().getMediaAutoDownloadUsingMobileData())) {
            // Same steps as the Wi‑Fi path, but gated by the mobile data setting and the mobile
            // network's connection state.
            NetworkInfo activeNetwork = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (activeNetwork != null && activeNetwork.isConnected()) {

                startUploadingAndDownloading(holder);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private void startUploadingAndDownloading(RecyclerView.ViewHolder holder) {
        SPNewsFeedModel feedPostModel = feedAndPostList.get(holder.getAdapterPosition());
        // Only image and video rows download, and only when the media is not downloaded,
        // downloading, uploading, uploaded or queued. Reattaching a row while its job is pending
        // therefore starts no second job.
        if ((holder instanceof FeedPostImageViewHolder || holder instanceof FeedPostVideoViewHolder)
                && It.isFalse(feedPostModel.getMediaInfo().getDownloaded())
                && It.isFalse(feedPostModel.getMediaInfo().isDownloading())
                && It.isFalse(feedPostModel.getMediaInfo().isUploading())
                && It.isFalse(feedPostModel.getMediaInfo().getUploaded())
                && It.isFalse(feedPostModel.getMediaInfo().getQueued())) {
            JobDownloadMedia.startMediaDownloadJob(feedPostModel, feedPostModel.getMediaInfo());
        }
    }


    /**
     * Applies the diff's notify calls to this adapter. The caller must update the shared list
     * first, so that positions read during rebinding match the new contents.
     */
    public void dispatchUpdatesTo(DiffUtil.DiffResult diffResult) {
        diffResult.dispatchUpdatesTo(this);
    }
}
