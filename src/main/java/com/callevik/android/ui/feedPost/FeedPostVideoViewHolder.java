/*
 * Binds one video feed post to a recycled row: the constructor looks up every child view once,
 * then onBind fills the texts, profile image, media, like state and post-state indicators before
 * wiring click listeners. The media, its download progress and the fullscreen icon are handed to
 * UploadDownloadHelper along with a one-item list holding the post itself. clearView resets the
 * shared and video-specific views so a later bind starts from a blank state. Click listeners are
 * attached only when the holder was not created for the comment window. The helpers for listeners,
 * likes and post state are inherited from FeedPostViewHolder.
 */
package com.callevik.android.ui.feedPost;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.tools.UploadDownloadHelper;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.outlineprovider.CardViewOutlineProvider;

import java.util.ArrayList;
import java.util.UUID;

public class FeedPostVideoViewHolder extends FeedPostViewHolder {
    private ImageView imageView;
    private TextView textView, userNameTextView, dateTimeTextView, userStatusTextView, actionLikeTextView, actionViewCommentsTextView, likeCountTextView;
    Context context;
    private RelativeLayout videoTypeFeedPostParentRelativeLayout;
    private ImageView videoView;
    private ImageView optionMenuImageView, actionLikeImageView, actionViewCommentsImageView, fullScreenIcon, retryImageView;
    private LinearLayout likeUnlikeLinearLayout, profilePictureLinearLayout;
    private ProgressBar progressBar;
    private ExoPlayer exoPlayer;
    /**
     * Fixed at construction; when true, setClickListeners attaches nothing, so rows inside the
     * comment window get no listeners from this holder.
     */
    private boolean isOpenFromCommentWindow;
    private DownloadProgressView downloadProgressView;
    /**
     * Passed on to the like, likes-list, retry and user-name listener helpers; the rendering path
     * does not use it.
     */
    private FeedAndPostRecyclerViewAdapterInterface feedAndPostRecyclerViewAdapterInterface;

    public FeedPostVideoViewHolder(@NonNull View itemView, FeedAndPostRecyclerViewAdapterInterface feedAndPostRecyclerViewAdapterInterface, boolean isOpenFromCommentWindow) {
        super(itemView);
        this.feedAndPostRecyclerViewAdapterInterface = feedAndPostRecyclerViewAdapterInterface;
        this.isOpenFromCommentWindow = isOpenFromCommentWindow;
        profilePictureLinearLayout = (LinearLayout) itemView.findViewById(R.id.user_profile_circular_image_view);
        imageView = itemView.findViewById(R.id.imgView);
        textView = itemView.findViewById(R.id.textView);
        // Despite its name this is an ImageView; it is the media target passed to
        // UploadDownloadHelper next to fullScreenIcon and downloadProgressView.
        videoView = itemView.findViewById(R.id.image_view);
        fullScreenIcon = itemView.findViewById(R.id.fullscreen_icon);
        context = itemView.getContext();
        userNameTextView = itemView.findViewById(R.id.user_name_text_view);
        dateTimeTextView = itemView.findViewById(R.id.date_time_text_view);
        userStatusTextView = itemView.findViewById(R.id.user_status_text_view);
        optionMenuImageView = itemView.findViewById(R.id.option_menu_image_view);
        actionLikeTextView = itemView.findViewById(R.id.action_like_text_view);
        actionViewCommentsTextView = itemView.findViewById(R.id.action_view_comments_text_view);
        videoTypeFeedPostParentRelativeLayout = itemView.findViewById(R.id.text_type_feed_post_parent_relative_layout);
        likeCountTextView = itemView.findViewById(R.id.like_count_text_view);
        actionLikeImageView = itemView.findViewById(R.id.action_like_image_view);
        likeUnlikeLinearLayout = itemView.findViewById(R.id.like_unlike_linear_Layout);
        progressBar = itemView.findViewById(R.id.progress_bar);
        retryImageView = itemView.findViewById(R.id.retry_image_button);
        actionViewCommentsImageView = itemView.findViewById(R.id.action_view_comments_image_view);
        downloadProgressView = itemView.findViewById(R.id.downloadProgressView);

        // setOutlineProvider and setClipToOutline exist only from API 21, so older devices keep
        // the parent layout unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            videoTypeFeedPostParentRelativeLayout.setOutlineProvider(new CardViewOutlineProvider(0, 4, 3));
            videoTypeFeedPostParentRelativeLayout.setClipToOutline(true);
        }

        createRoundLayout(profilePictureLinearLayout);
    }

    /**
     * Views are filled before listeners are wired, and the listeners receive the same model
     * instance that setView just rendered.
     */
    @Override
    void onBind(SPNewsFeedModel feedAndPostModel) {
        // setting the views here
        setView(feedAndPostModel);

        //setting the click listeners here
        setClickListeners(feedAndPostModel);
    }

    @Override
    void clearView() {
        // clearing the views here
        clearCommonView(userNameTextView, dateTimeTextView, imageView, actionLikeImageView, progressBar, retryImageView, optionMenuImageView, context);
        // Runs after clearCommonView to reset the views only this holder owns, including the
        // status text and the download progress indicator.
        clearTextView();
    }

    @Override
    void setView(SPNewsFeedModel feedAndPostModel) {
        setTextView(feedAndPostModel);
        loadImageView(feedAndPostModel);
        handleActionLikeActionLayout(feedAndPostModel.getLikeInfo(), actionLikeTextView, actionLikeImageView, context);
        handlePostLayoutBasedOnItsStates(progressBar, retryImageView, feedAndPostModel.getPostState());
    }

    /**
     * Each text is written only when its source value passes the guard, so a missing field leaves
     * that view unchanged by this call.
     */
    private void setTextView(SPNewsFeedModel feedAndPostModel) {
        if (It.isNotNull(feedAndPostModel.getCreatedOn()))
            dateTimeTextView.setText(convertEpochTimeIntoDate(feedAndPostModel.getCreatedOn()));

        if (It.isNotNull(feedAndPostModel.getCreatedByName())) {
            if (It.isNotNull(feedAndPostModel.getCreatedBy())) {
                // createdBy must be a UUID string, since UUID.fromString throws
                // IllegalArgumentException otherwise. A match with the logged-in user shows the
                // you string resource instead of the stored name. For example, a post by the
                // current user renders as you, a post by anyone else shows its name, and a post
                // with a name but no creator id falls through to the plain name.
                if (UUID.fromString(feedAndPostModel.getCreatedBy()).equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId()))
                    userNameTextView.setText(R.string.you);
                else
                    userNameTextView.setText(feedAndPostModel.getCreatedByName());

            } else
                userNameTextView.setText(feedAndPostModel.getCreatedByName());
        }

        setUserStatusTextView(userStatusTextView, feedAndPostModel);
        setLikeCountTextView(likeCountTextView, feedAndPostModel);
        setCommentCountTextView(actionViewCommentsTextView, feedAndPostModel);
    }

    /**
     * Only ever makes the status view visible; hiding it for posts without a message relies on
     * clearTextView, which sets it to GONE.
     */
    private void setUserStatusTextView(TextView userStatusTextView, SPNewsFeedModel newsFeedPostRealmModel) {
        if (It.isNotEmpty(newsFeedPostRealmModel.getMessage())) {
            userStatusTextView.setVisibility(View.VISIBLE);
            userStatusTextView.setText(newsFeedPostRealmModel.getMessage());
        }
    }

    /**
     * Restores the like label colour and empties the counts and status so values from a previously
     * bound post cannot show through; the profile drawable is dropped before loadImageView loads a
     * new one.
     */
    private void clearTextView() {
        actionLikeTextView.setTextColor(context.getResources().getColor(R.color.light_black));
        likeCountTextView.setText("");
        actionViewCommentsTextView.setText("");
        userStatusTextView.setText("");
        userStatusTextView.setVisibility(View.GONE);
        imageView.setImageDrawable(null);
        downloadProgressView.setDownloading(false);
    }

    private void loadImageView(SPNewsFeedModel feedAndPostModel) {
        // The profile image address is built from the creator id, and the creator name and
        // textView go to loadImageUsingGlide along with it.
        String profileImageUrl = "https://static.example/" + feedAndPostModel.getCreatedBy() + "/profile";
        UtilitiesString.loadImageUsingGlide(imageView, textView, feedAndPostModel.getCreatedByName(), profileImageUrl, context);

        MediaAnswer mediaInfo = feedAndPostModel.getMediaInfo();

        // When the post has a message, it replaces the media caption; otherwise the caption
        // already on mediaInfo stays.
        if (It.isNotEmpty(feedAndPostModel.getMessage())) {
            mediaInfo.setCaption(feedAndPostModel.getMessage());
        }

        // The post itself, typed as BaseMediaInterface, is the only entry in the media list handed
        // to the helper.
        ArrayList<BaseMediaInterface> mediaInterfaceArrayList = new ArrayList<>();
        mediaInterfaceArrayList.add(feedAndPostModel);

        // The helper gets this row's download progress view, media target and fullscreen icon, and
        // nothing for its remaining parameters.
        UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButton(
                feedAndPostModel,
                mediaInfo,
                downloadProgressView,
                videoView,
                fullScreenIcon,
                null,
                null,
                mediaInterfaceArrayList,
                null
        );
    }

    private void setClickListeners(SPNewsFeedModel feedAndPostModel) {
        // All seven listener helpers are skipped in the comment window, and nothing here removes
        // listeners set earlier. A holder keeps one flag value, so it never switches between
        // modes.
        if (It.isFalse(isOpenFromCommentWindow)) {
            // setting the comment click listener here
            setCommentClickListener(context,actionViewCommentsTextView,actionViewCommentsImageView,feedAndPostModel.getPostId(),feedAndPostModel.getNodeId());

            //setting the like and unlike button click listener here
            setActionLikeUnlikeClickListener(feedAndPostModel,actionLikeTextView,actionLikeImageView,likeCountTextView,likeUnlikeLinearLayout,feedAndPostRecyclerViewAdapterInterface);

            //setting the like and unlike view click listener here
            displayAllLikesClickListener(feedAndPostModel,feedAndPostRecyclerViewAdapterInterface, likeCountTextView);

            // setting the retry image view click listener here
            setRetryImageViewClickListener(retryImageView,feedAndPostModel,feedAndPostRecyclerViewAdapterInterface);

            // setting the profile image view click listener here
            setUpUserProfileImageViewClickListener(imageView, feedAndPostModel);

            // setting the username text view click listener here
            setUpUserNameClickListener(userNameTextView, feedAndPostModel, feedAndPostRecyclerViewAdapterInterface);

            // setting the options image view click listener here
            setOptionsClickListener(feedAndPostModel,optionMenuImageView);
        }
    }

}
