/*
 * Shows one text feed post: author name and picture, time, message, like and comment counts, and
 * post state, using helpers from the FeedPostViewHolder base. The constructor looks up every child
 * view once and styles the card. On each reuse the adapter calls clearView and then onBind, which
 * fills the views through setView before attaching listeners. When opened from a comment window no
 * listeners are attached. Actions that need the hosting screen go through the callback interface.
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

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.outlineprovider.CardViewOutlineProvider;

import java.util.UUID;

public class FeedPostTextViewHolder extends FeedPostViewHolder {

    private FeedAndPostRecyclerViewAdapterInterface feedAndPostRecyclerViewAdapterInterface;
    private Context context;
    private LinearLayout profilePictureLinearLayout;
    private ImageView imageView;
    private TextView textView;
    private TextView userNameTextView;
    private TextView dateTimeTextView;
    private ImageView optionMenuImageView;
    private TextView userStatusTextView;
    private TextView actionLikeTextView;
    private TextView actionViewCommentsTextView;
    private RelativeLayout textTypeFeedPostParentRelativeLayout;
    private TextView likeCountTextView;
    private ProgressBar progressBar;
    private ImageView retryImageView;
    private ImageView actionViewCommentsImageView;
    private ImageView actionLikeImageView;
    private LinearLayout likeUnlikeLinearLayout;
    /**
     * When true, setClickListeners attaches nothing, so the post is display-only.
     */
    private boolean isOpenFromCommentWindow;

    public FeedPostTextViewHolder(@NonNull View textPostView, FeedAndPostRecyclerViewAdapterInterface feedAndPostRecyclerViewAdapterInterface, boolean isOpenFromCommentWindow) {
        super(textPostView);
        this.feedAndPostRecyclerViewAdapterInterface = feedAndPostRecyclerViewAdapterInterface;
        this.isOpenFromCommentWindow = isOpenFromCommentWindow;
        context = textPostView.getContext();

        // The profile picture container, which is rounded at the end of the constructor.
        profilePictureLinearLayout = textPostView.findViewById(R.id.user_profile_circular_image_view);
        imageView = textPostView.findViewById(R.id.imgView);
        textView = textPostView.findViewById(R.id.textView);
        userNameTextView = textPostView.findViewById(R.id.user_name_text_view);
        dateTimeTextView = textPostView.findViewById(R.id.date_time_text_view);
        optionMenuImageView = textPostView.findViewById(R.id.option_menu_image_view);
        userStatusTextView = textPostView.findViewById(R.id.user_status_text_view);
        actionLikeTextView = textPostView.findViewById(R.id.action_like_text_view);
        actionViewCommentsTextView = textPostView.findViewById(R.id.action_view_comments_text_view);
        textTypeFeedPostParentRelativeLayout = textPostView.findViewById(R.id.text_type_feed_post_parent_relative_layout);
        likeCountTextView = textPostView.findViewById(R.id.like_count_text_view);
        actionLikeImageView = textPostView.findViewById(R.id.action_like_image_view);
        likeUnlikeLinearLayout = textPostView.findViewById(R.id.like_unlike_linear_Layout);
        progressBar = textPostView.findViewById(R.id.progress_bar);
        retryImageView = textPostView.findViewById(R.id.retry_image_button);
        actionViewCommentsImageView = textPostView.findViewById(R.id.action_view_comments_image_view);
        // Outline clipping needs API 21, so on older devices the card is drawn without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textTypeFeedPostParentRelativeLayout.setOutlineProvider(new CardViewOutlineProvider(0, 4, 3));
            textTypeFeedPostParentRelativeLayout.setClipToOutline(true);
        }
        // Rounds the profile picture container using the base class helper.
        createRoundLayout(profilePictureLinearLayout);
    }

    @Override
    void onBind(SPNewsFeedModel feedPostModel) {
        // Views are filled before listeners are attached, and both steps read the same model.
        setView(feedPostModel);
        setClickListeners(feedPostModel);
    }

    /**
     * clear view before binding
     */
    @Override
    void clearView() {
        // The base helper resets the views shared by all post kinds, then clearTextView resets the
        // fields only this layout has.
        clearCommonView(userNameTextView, dateTimeTextView, imageView, actionLikeImageView, progressBar, retryImageView, optionMenuImageView, context);
        clearTextView();
    }


    /**
     * loads view data from feedpostmodel and also from application
     *
     * @param feedPostModel contains all information of a text post type feedpost
     */
    @Override
    void setView(SPNewsFeedModel feedPostModel) {
        // Labels and counts are filled first, then the author image loads. After that the like
        // action is styled from the like info, and the progress and retry icons follow the post
        // state.
        setTextView(feedPostModel);
        loadImageView(feedPostModel);
        handleActionLikeActionLayout(feedPostModel.getLikeInfo(), actionLikeTextView, actionLikeImageView, context);
        handlePostLayoutBasedOnItsStates(progressBar, retryImageView, feedPostModel.getPostState());
    }

    /**
     * this function set click listeners to all the actionable view
     */
    private void setClickListeners(SPNewsFeedModel feedPostModel) {
        // Every listener, including retry, options, author name and picture, is attached only
        // outside the comment window.
        if (It.isFalse(isOpenFromCommentWindow)) {
            setCommentClickListener(context, actionViewCommentsTextView, actionViewCommentsImageView, feedPostModel.getPostId(), feedPostModel.getNodeId());
            setActionLikeUnlikeClickListener(feedPostModel, actionLikeTextView, actionLikeImageView, likeCountTextView, likeUnlikeLinearLayout, feedAndPostRecyclerViewAdapterInterface);
            displayAllLikesClickListener(feedPostModel, feedAndPostRecyclerViewAdapterInterface, likeCountTextView);
            setRetryImageViewClickListener(retryImageView, feedPostModel, feedAndPostRecyclerViewAdapterInterface);
            setUpUserProfileImageViewClickListener(imageView, feedPostModel);
            setUpUserNameClickListener(userNameTextView, feedPostModel, feedAndPostRecyclerViewAdapterInterface);
            setOptionsClickListener(feedPostModel, optionMenuImageView);
        }
    }

    private void clearTextView() {
        actionViewCommentsTextView.setText("");
        userStatusTextView.setText("");
        // Resets the like label colour so a recycled row starts from the neutral colour before the
        // like state is applied.
        actionLikeTextView.setTextColor(context.getResources().getColor(R.color.light_black));
        likeCountTextView.setText("");
    }

    private void setTextView(SPNewsFeedModel feedPostModel) {
        if (It.isNotNull(feedPostModel.getCreatedOn())) {
            dateTimeTextView.setText(convertEpochTimeIntoDate(feedPostModel.getCreatedOn()));
        }
        // clearTextView blanked the status text beforehand, so a null message leaves it empty.
        if (It.isNotNull(feedPostModel.getMessage())) {
            userStatusTextView.setText(feedPostModel.getMessage());
        }
        // The name is set only when a creator name exists. The creator id, if present, decides
        // whether the localized "you" string replaces it.
        if (It.isNotNull(feedPostModel.getCreatedByName())) {
            if (It.isNotNull(feedPostModel.getCreatedBy())) {
                // UUID.fromString throws IllegalArgumentException for an id not in UUID form. A
                // match with the logged-in user's id shows "you" instead of the name.
                if (UUID.fromString(feedPostModel.getCreatedBy()).equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId())) {
                    userNameTextView.setText(R.string.you);
                } else {
                    userNameTextView.setText(feedPostModel.getCreatedByName());
                }
            } else {
                userNameTextView.setText(feedPostModel.getCreatedByName());
            }
        }
        // Like and comment counts are written by base class helpers into fields that clearTextView
        // emptied.
        setLikeCountTextView(likeCountTextView, feedPostModel);
        setCommentCountTextView(actionViewCommentsTextView, feedPostModel);
    }

    /**
     * this loads profile picture of the author with glide
     *
     * @param feedAndPostModel a model of feedpost which contains author information
     */
    private void loadImageView(SPNewsFeedModel feedAndPostModel) {
        // The picture address depends only on the creator id, so all posts by one author load the
        // same image.
        String profilePictureUrl = "https://static.app.example/" + feedAndPostModel.getCreatedBy() + "/profile";
        // Loading is delegated to the string utility, which also receives the text view and the
        // creator's name.
        UtilitiesString.loadImageUsingGlide(imageView, textView, feedAndPostModel.getCreatedByName(), profilePictureUrl, context);
    }
}
