/*
 * Binds one image feed post into a list row. The constructor looks up every child view once, then
 * onBind runs setView to fill them from an SPNewsFeedModel and setClickListeners to wire the
 * actions. setView fills the author name, date and status text, loads the avatar and the post
 * media, and sets the like and post-state views through helpers inherited from FeedPostViewHolder.
 * clearView resets these views so a recycled row never shows the previous post's status text,
 * media, spinner or like color. When the holder is built for the comment window, setClickListeners
 * attaches nothing.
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

public class FeedPostImageViewHolder extends FeedPostViewHolder {

  /**
   * Adapter callback handed to the like, likes-list, retry and user-name listeners.
   */
  private FeedAndPostRecyclerViewAdapterInterface feedAndPostRecyclerViewAdapterInterface;
  /**
   * When true, setClickListeners skips every listener, so the row only displays the post.
   */
  private boolean isOpenFromCommentWindow;

  private LinearLayout profilePictureLinearLayout;
  /**
   * imageView shows the author's avatar through loadImageUsingGlide, while userStatusImageView
   * receives the post media from UploadDownloadHelper.
   */
  private ImageView imageView, userStatusImageView, actionLikeImageView, actionViewCommentsImageView, optionMenuImageView, retryImageView;
  /**
   * textView is passed next to imageView with the author name to loadImageUsingGlide.
   */
  private TextView textView, userNameTextView, userStatusTextView, dateTimeTextView, likeCountTextView, actionLikeTextView, actionViewCommentsTextView;
  private LinearLayout likeUnlikeLinearLayout;
  private ProgressBar progressBar;
  private DownloadProgressView downloadProgressView;
  private RelativeLayout imageTypeFeedPostParentRelativeLayout;
  /**
   * Taken from itemView; used for resource colors and passed to the base-class helpers.
   */
  private Context context;

  public FeedPostImageViewHolder(
          @NonNull View itemView,
          FeedAndPostRecyclerViewAdapterInterface feedAndPostRecyclerViewAdapterInterface,
          boolean isOpenFromCommentWindow) {
    super(itemView);
    this.feedAndPostRecyclerViewAdapterInterface = feedAndPostRecyclerViewAdapterInterface;
    this.isOpenFromCommentWindow = isOpenFromCommentWindow;

    // This view is later made round by createRoundLayout, once per holder rather than once per
    // bind.
    profilePictureLinearLayout = itemView.findViewById(R.id.user_profile_circular_image_view);
    imageView                            = itemView.findViewById(R.id.imgView);
    textView                             = itemView.findViewById(R.id.textView);
    downloadProgressView                 = itemView.findViewById(R.id.downloadProgressView);
    context                              = itemView.getContext();
    userNameTextView                     = itemView.findViewById(R.id.user_name_text_view);
    userStatusTextView                   = itemView.findViewById(R.id.user_status_text_view);
    dateTimeTextView                     = itemView.findViewById(R.id.date_time_text_view);
    optionMenuImageView                  = itemView.findViewById(R.id.option_menu_image_view);
    userStatusImageView                  = itemView.findViewById(R.id.user_status_image_view);
    actionLikeTextView                   = itemView.findViewById(R.id.action_like_text_view);
    actionViewCommentsTextView           = itemView.findViewById(R.id.action_view_comments_text_view);
    // The outer layout of the post, looked up under the text_type_feed_post_parent_relative_layout
    // id; it gets the card outline below.
    imageTypeFeedPostParentRelativeLayout= itemView.findViewById(R.id.text_type_feed_post_parent_relative_layout);
    likeCountTextView                    = itemView.findViewById(R.id.like_count_text_view);
    actionLikeImageView                  = itemView.findViewById(R.id.action_like_image_view);
    likeUnlikeLinearLayout               = itemView.findViewById(R.id.like_unlike_linear_Layout);
    progressBar                          = itemView.findViewById(R.id.progress_bar);
    retryImageView                       = itemView.findViewById(R.id.retry_image_button);
    actionViewCommentsImageView          = itemView.findViewById(R.id.action_view_comments_image_view);

    // setOutlineProvider and setClipToOutline exist only from API 21, so older devices show these
    // views without the card clipping.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

      /*
       * Set CardView effect to the post layout and the status image
       * */
      imageTypeFeedPostParentRelativeLayout.setOutlineProvider(new CardViewOutlineProvider(0, 4, 3));
      imageTypeFeedPostParentRelativeLayout.setClipToOutline(true);

      userStatusImageView.setOutlineProvider(new CardViewOutlineProvider(0, 2, 0));
      userStatusImageView.setClipToOutline(true);
    }

    createRoundLayout(profilePictureLinearLayout);
  }

  /**
   * setView runs before setClickListeners, and the listeners capture this model, so a rebind
   * replaces both content and targets.
   */
  @Override
  void onBind(SPNewsFeedModel spNewsFeedModel) {
    setView(spNewsFeedModel);
    setClickListeners(spNewsFeedModel);
  }

  /**
   * The base helper resets the views shared by all post types first, then the image-specific views
   * are reset.
   */
  @Override
  void clearView() {
    clearCommonView(userNameTextView, dateTimeTextView, imageView,
            actionLikeImageView, progressBar, retryImageView, optionMenuImageView, context);
    clearImageView();
    clearTextView();
  }

  @Override
  void setView(SPNewsFeedModel spNewsFeedModel) {
    setTextView(spNewsFeedModel);
    loadImageView(spNewsFeedModel);
    handleActionLikeActionLayout(spNewsFeedModel.getLikeInfo(),
            actionLikeTextView, actionLikeImageView, context);
    handlePostLayoutBasedOnItsStates(progressBar, retryImageView,
            spNewsFeedModel.getPostState());
  }

  /**
   * Drops the old media drawable and stops the download indicator, so a recycled row doesn't flash
   * the previous image or progress.
   */
  private void clearImageView(){
    userStatusImageView.setImageDrawable(null);
    downloadProgressView.setDownloading(false);
  }

  private void clearTextView(){
    // Restores the default like color, since handleActionLikeActionLayout may have changed it for
    // a liked post.
    actionLikeTextView.setTextColor(context.getResources().getColor(R.color.light_black));

    likeCountTextView.setText("");
    actionViewCommentsTextView.setText("");

    userStatusTextView.setText("");
    // Status starts hidden; setUserStatusTextView shows it again only when the new post has a
    // message.
    userStatusTextView.setVisibility(View.GONE);
  }

  private void setTextView(SPNewsFeedModel spNewsFeedModel){

    // When createdOn is null the date view is left as it is.
    if(It.isNotNull(spNewsFeedModel.getCreatedOn())) {
      dateTimeTextView.setText(convertEpochTimeIntoDate(spNewsFeedModel.getCreatedOn()));
    }

    // The name is set only when createdByName exists; if createdBy matches the logged-in user's
    // UUID, the "you" string replaces it. UUID.fromString throws IllegalArgumentException on a
    // malformed createdBy.
    if(It.isNotNull(spNewsFeedModel.getCreatedByName())){
      if(It.isNotNull(spNewsFeedModel.getCreatedBy())){
        UUID senderID = UUID.fromString(spNewsFeedModel.getCreatedBy());

        if(senderID.equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId())){
          userNameTextView.setText(R.string.you);
        } else {
          userNameTextView.setText(spNewsFeedModel.getCreatedByName());
        }
      } else {
        userNameTextView.setText(spNewsFeedModel.getCreatedByName());
      }
    }

    /*
     * Set the user status layout.
     * User Status : the message posted with the image.
     */
    setUserStatusTextView(userStatusTextView, spNewsFeedModel);

    setLikeCountTextView(likeCountTextView, spNewsFeedModel);

    setCommentCountTextView(actionViewCommentsTextView, spNewsFeedModel);
  }

  /**
   * Only shows the view and never hides it, so it relies on clearTextView having hidden it
   * beforehand.
   */
  private void setUserStatusTextView(TextView userStatusTextView, SPNewsFeedModel spNewsFeedModel){
    if(It.isNotEmpty(spNewsFeedModel.getMessage())){
      userStatusTextView.setVisibility(View.VISIBLE);
      userStatusTextView.setText(spNewsFeedModel.getMessage());
    }
  }

  private void loadImageView(SPNewsFeedModel spNewsFeedModel){
    // The avatar URL is a fixed static host plus the creator id plus "/profile"; for creator "abc"
    // the path ends in "abc/profile".
    String profilResourceURL = "https://static.example/" + spNewsFeedModel.getCreatedBy() + "/" + "profile";
    UtilitiesString.loadImageUsingGlide(
            imageView, textView, spNewsFeedModel.getCreatedByName(), profilResourceURL, context);

    MediaAnswer mediaAnswer = spNewsFeedModel.getMediaInfo();
    // The post message is copied into the media caption, which changes the model's MediaAnswer
    // itself; this reads getMediaInfo without a null check.
    if(It.isNotEmpty(spNewsFeedModel.getMessage())){
      mediaAnswer.setCaption(spNewsFeedModel.getMessage());
    }

    // The media list holds just this post, so the media helper sees it as a single item.
    ArrayList<BaseMediaInterface> mediaList = new ArrayList<>();
    mediaList.add(spNewsFeedModel);
    UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButton(
            spNewsFeedModel, mediaAnswer, downloadProgressView, userStatusImageView, null, null, mediaList, null);
  }

  private void setClickListeners(
          SPNewsFeedModel spNewsFeedModel){
    // Every listener below is attached only outside the comment window.
    if(It.isFalse(isOpenFromCommentWindow)) {
      setCommentClickListener(context, actionViewCommentsTextView,
              actionViewCommentsImageView, spNewsFeedModel.getPostId(), spNewsFeedModel.getNodeId());

      setActionLikeUnlikeClickListener(spNewsFeedModel, actionLikeTextView,
              actionLikeImageView, likeCountTextView, likeUnlikeLinearLayout,
              feedAndPostRecyclerViewAdapterInterface);
      displayAllLikesClickListener(spNewsFeedModel,
              feedAndPostRecyclerViewAdapterInterface, likeCountTextView);
      setRetryImageViewClickListener(retryImageView, spNewsFeedModel, feedAndPostRecyclerViewAdapterInterface);

      setUpUserProfileImageViewClickListener(imageView, spNewsFeedModel);
      setUpUserNameClickListener(userNameTextView, spNewsFeedModel, feedAndPostRecyclerViewAdapterInterface);

      setOptionsClickListener(spNewsFeedModel, optionMenuImageView);
    }
  }
}
