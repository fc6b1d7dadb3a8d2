/*
 * Shared base for feed post rows: subclasses fill the common text, image and state views and wire
 * the click handlers for comments, user names, retry, admin options and likes. Liking and unliking
 * update the screen first. The blocking network call then runs on the io scheduler inside an
 * RxJava 2 chain that is added to the adapter's composite disposable, and the post's likeInfo map
 * is changed there. On the ui scheduler the post is either saved or its views are rebuilt from the
 * stored model. The isApiCallEnded flag blocks new like clicks until the pending request finishes.
 */
package com.callevik.android.ui.feedPost;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fasterxml.jackson.core.type.TypeReference;
import com.jakewharton.rxbinding.view.RxView;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Jobs.JobUploadMedia;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceNodeApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.PostOptions;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.ui.comments.CommentsActivity;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.GlideApp;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Subclasses implement clearView, onBind and setView and call the protected helpers below with
 * their own view references, so one set of logic serves every post layout.
 */
public abstract class FeedPostViewHolder extends RecyclerView.ViewHolder {
  /**
   * Taken from the item view at construction; used for string resources, toasts, drawables and
   * colors in every helper that does not take its own Context.
   */
  public Context context;
  /**
   * This flag is used to make sure that multiple clicks aren't considered.
   */
  private boolean isApiCallEnded = true;

  public FeedPostViewHolder(@NonNull View itemView) {
    super(itemView);
    this.context = itemView.getContext();
  }

  /**
   * Sets the text for the total comment count.
   */
  protected void setCommentCountTextView(TextView commentCountTextView, SPNewsFeedModel
          spNewsFeedModel) {
    // Starts at 0 so that a SQLException leaves the label as the plain comments string with no
    // number.
    Integer commentCount = 0;

    try {
      // The count comes from the local database, not from the server, so it reflects only comments
      // already stored on the device.
      commentCount = ORMQueries.getFeedCommentCount(spNewsFeedModel.getPostId());
    } catch (SQLException e) {
      e.printStackTrace();
    }

    // A count of 3 shows as "3" followed by the comments string; a count of 0 shows the comments
    // string alone.
    if (It.isNotSame(commentCount.intValue(), 0)) {
      commentCountTextView.setText(commentCount.toString() + " " + context.getString(R.string.comments));
    } else {
      commentCountTextView.setText(context.getString(R.string.comments));
    }
  }

  /**
   * Sets up the click listener for the user profile image view.
   */
  protected void setUpUserProfileImageViewClickListener(ImageView userImageView, SPNewsFeedModel spNewsFeedModel) {
    userImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String url = "https://static.callevik.com/" + spNewsFeedModel.getCreatedBy() + "/profile";

        ArrayList<MediaAnswer> list = new ArrayList<>();
        MediaAnswer mediaAnswer = new MediaAnswer();
        mediaAnswer.setUrl(url);
        mediaAnswer.setContentType("image");
        list.add(mediaAnswer);
      }
    });
  }

  /**
   * Sets up the click listener for the user name.
   */
  protected void setUpUserNameClickListener(TextView userNameTextView, SPNewsFeedModel spNewsFeedModel, FeedAndPostRecyclerViewAdapterInterface feedAndPostRecyclerViewAdapterInterface) {
    // The name is clickable only when the post has a creator. createdBy must be a valid UUID
    // string, or UUID.fromString throws IllegalArgumentException. For the logged-in user's own
    // posts the background is removed and no listener is set, so tapping one's own name does
    // nothing.
    if (It.isNotNull(spNewsFeedModel.getCreatedBy())) {
      if (!UUID.fromString(spNewsFeedModel.getCreatedBy()).equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId())) {
        userNameTextView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Checked again at click time because the captured model is read when the tap happens,
            // not when the row was bound.
            if (It.isNotNull(spNewsFeedModel.getCreatedBy())) {
              feedAndPostRecyclerViewAdapterInterface.openUserProfile(UUID.fromString(spNewsFeedModel.getCreatedBy()));
            }
          }
        });
      } else {
        userNameTextView.setBackground(null);
      }
    }
  }

  /**
   * Sets up the retry click listener.
   */
  protected void setRetryImageViewClickListener(ImageView retryImageView, SPNewsFeedModel spNewsFeedModel,
                                                FeedAndPostRecyclerViewAdapterInterface feedAndPostRecyclerViewAdapterInterface) {
    retryImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without connectivity, only a toast is shown and the post keeps its current state, so the
        // retry icon stays visible.
        if (UtilitiesApplication.checkIfInternetAvailable()) {
          // A MEDIA post is set to QUEUED and saved before the upload job starts, so the row shows
          // the progress bar. A TEXT post is sent again through addPost, which later saves it as
          // SENT or RETRY. Any other post type is ignored.
          if (It.isSame(spNewsFeedModel.getPostType(), "MEDIA")) {
            spNewsFeedModel.setPostState("QUEUED");
            SPNewsFeedModel.upsertPost(spNewsFeedModel);
            JobUploadMedia.startMediaUploadJob(spNewsFeedModel, spNewsFeedModel.getMediaInfo());
          } else if (It.isSame(spNewsFeedModel.getPostType(), "TEXT")) {
            addPost(feedAndPostRecyclerViewAdapterInterface, spNewsFeedModel);
          }
        } else {
          Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast
                  .LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * Handles that showing post state layout based on its current state
   */
  protected void handlePostLayoutBasedOnItsStates(ProgressBar uploadProgressBar, ImageView retryImageView, String
          postState) {
    // An empty state counts as SENT, so a post with no state shows neither the progress bar nor
    // the retry icon.
    if (It.isEmpty(postState)) {
      postState = "SENT";
    }

    // SENT hides both views, QUEUED shows only the progress bar, and RETRY shows only the retry
    // icon. Any other value hides both, the same as SENT.
    switch (postState) {
      case "SENT": {
        uploadProgressBar.setVisibility(View.GONE);
        retryImageView.setVisibility(View.GONE);
        break;
      }
      case "QUEUED": {
        uploadProgressBar.setVisibility(View.VISIBLE);
        retryImageView.setVisibility(View.GONE);
        break;
      }
      case "RETRY": {
        uploadProgressBar.setVisibility(View.GONE);
        retryImageView.setVisibility(View.VISIBLE);
        break;
      }
      default: {
        uploadProgressBar.setVisibility(View.GONE);
        retryImageView.setVisibility(View.GONE);
        break;
      }
    }
  }

  /**
   * Clears all the views.
   */
  abstract void clearView();

  /**
   * Sets up the common views.
   */
  abstract void onBind(SPNewsFeedModel spNewsFeedModel);

  /**
   * Sets up the parent specific views.
   */
  abstract void setView(SPNewsFeedModel spNewsFeedModel);

  /**
   * Clears the common layout views.
   */
  protected void clearCommonView(TextView postTextView, TextView timeTextView, ImageView
          userImageView, ImageView likeImageBlueView, ProgressBar uploadProgressBar, ImageView
                                         retryImageView, ImageView optionImageView, Context context) {
    // A recycled holder still shows the previous post, so text, avatar and upload state are reset.
    // The like icon goes back to the unliked drawable before the new post is bound.
    postTextView.setText("");
    timeTextView.setText("");
    likeImageBlueView.setImageDrawable(context.getResources().getDrawable(R.drawable.hot_like));
    userImageView.setImageDrawable(null);

    uploadProgressBar.setVisibility(View.GONE);
    retryImageView.setVisibility(View.GONE);
  }

  /**
   * Load image to the imageView with place holder.
   */
  protected void loadImage(ImageView imageView, String url, int placeHolderDrawableId) {
    // Glide is given the application context, so the request follows the application's lifecycle
    // rather than the hosting screen's. Both listener methods return false, so Glide still places
    // the placeholder and the loaded image into the view itself. A failure only prints its stack
    // trace.
    GlideApp.with(ApplicationFile.getInstance()).load(url).placeholder(placeHolderDrawableId).listener(new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (e != null) {
          e.printStackTrace();
        }
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
      }
    }).into(imageView);
  }

  /**
   * Sets the layout into a round layout.
   */
  protected void createRoundLayout(LinearLayout linearLayout) {
    // Outline providers and clipping to an outline exist only from Lollipop on. On older devices
    // the layout stays rectangular.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      linearLayout.setOutlineProvider(new CircularOutlineProvider());
      linearLayout.setClipToOutline(true);
    }
  }

  /**
   * Sets the click listener for the comment views.
   */
  protected void setCommentClickListener(Context context, TextView commentTextView,
                                         ImageView commentImageView, String nodeId, String postId) {
    // The comment text and the comment icon open the same comments screen for this node and post.
    commentTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CommentsActivity.startCommentsActivityForFeeds(context, nodeId, postId);
      }
    });
    commentImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CommentsActivity.startCommentsActivityForFeeds(context, nodeId, postId);
      }
    });
  }

  /**
   * Converts the given epoch time to a date.
   */
  protected String convertEpochTimeIntoDate(Long updatedAt) {
    // updatedAt is in milliseconds since the epoch and must not be null, because it is unboxed
    // here. The pattern comes from a string resource and is formatted in the device's default time
    // zone and locale.
    Date date = new Date(updatedAt);
    SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.time_feed_post));
    return sdf.format(date);
  }

  /**
   * Handles the likes and their views.
   */
  /************************************************************************************************/

  /**
   * Sets the click listener for the likes text view.
   * Fetches and shows all likes unless the text shows that there are no likes.
   */
  protected void displayAllLikesClickListener(SPNewsFeedModel spNewsFeedModel, FeedAndPostRecyclerViewAdapterInterface
          feedAndPostRecyclerViewAdapterInterface, TextView likeCountTextView) {
    likeCountTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The test compares the shown text with the no-likes string, so it works only while
        // setLikeCountTextView and updateLikeCountTextView write that exact string for a count of
        // zero.
        if (It.isNotNull(likeCountTextView.getText()) && It.isNotSame(likeCountTextView.getText().toString(), context.getString(R.string.no_likes))) {
          getAllLikes(spNewsFeedModel, feedAndPostRecyclerViewAdapterInterface);
        }
      }
    });
  }

  /**
   * Gets all the likes associated with an entity id.
   */
  private void getAllLikes(SPNewsFeedModel spNewsFeedModel, FeedAndPostRecyclerViewAdapterInterface
          feedAndPostRecyclerViewAdapterInterface) {
    // When offline, only a toast is shown, and no progress dialog is opened.
    if (It.isFalse(UtilitiesApplication.checkIfInternetAvailable())) {
      Toast.makeText(context, R.string.internet_is_not_available, Toast.LENGTH_SHORT).show();
      return;
    }

    // The dialog opens on the calling thread before the chain starts and is closed at the top of
    // the success consumer.
    RetrofitFactory.showProgressDialog(context.getString(R.string.fetching_likes));

    // Observable.just(true) only starts the chain. Because of subscribeOn, the flatMap body with
    // the blocking request runs on the io scheduler, and the result reaches the consumer on the ui
    // scheduler.
    feedAndPostRecyclerViewAdapterInterface.getCompositeDisposableForFeed()
            .add(Observable.just(true)
                    .flatMap(new Function<Boolean, ObservableSource<Pair<List<ModelLike>, Boolean>>>() {
                      @Override
                      public ObservableSource<Pair<List<ModelLike>, Boolean>> apply(Boolean aBoolean) throws Exception {

                        // The pair holds the list of likes first (null on failure) and the success
                        // flag second.
                        Pair<List<ModelLike>, Boolean> listBooleanPair = apiCallGetAllLikes(spNewsFeedModel);
                        List<ModelLike> likes = listBooleanPair.first;
                        // If the logged-in user appears in the list, selfLike is set to true, and
                        // the map is created first when missing. This path never sets selfLike to
                        // false.
                        if (It.isTrue(isThisPostLikedByLoggedInUser(likes))) {
                          if (It.isNull(spNewsFeedModel.getLikeInfo())) {
                            HashMap<String, Object> likeInfo = new HashMap<>();
                            spNewsFeedModel.setLikeInfo(likeInfo);
                            spNewsFeedModel.getLikeInfo().put("selfLike", true);
                          } else {
                            spNewsFeedModel.getLikeInfo().put("selfLike", true);
                          }
                        }

                        /**
                         * Now update the like info map.
                         */
                        if (It.isNotEmptyList(likes)) {
                          if (It.isNotNull(spNewsFeedModel.getLikeInfo())) {
                            spNewsFeedModel.getLikeInfo().put("likeCount", likes.size());
                          } else {
                            HashMap<String, Object> likeInfo = new HashMap<>();
                            likeInfo.put("likeCount", likes.size());
                            spNewsFeedModel.setLikeInfo(likeInfo);
                          }
                        }
                        return Observable.just(listBooleanPair);
                      }
                    })
                    .observeOn(feedAndPostRecyclerViewAdapterInterface.getSchedulerProviderForFeed().ui())
                    .subscribeOn(feedAndPostRecyclerViewAdapterInterface.getSchedulerProviderForFeed().io())
                    .subscribe(new Consumer<Pair<List<ModelLike>, Boolean>>() {
                      @Override
                      public void accept(Pair<List<ModelLike>, Boolean> listBooleanPair) throws Exception {
                        UtilitiesApplication.dismissProgressBar();
                        // The likes are shown only when the request succeeded and returned at
                        // least one like. The updated model is saved only in that case, so
                        // selfLike or likeCount changes made in flatMap on failure are not
                        // persisted.
                        if (It.isTrue(listBooleanPair.second)) {
                          if (It.isNotEmptyList(listBooleanPair.first)) {
                            // The list is cast through List<?> to fit the Object-typed spinner
                            // call. It holds at runtime because the TypeReference makes Jackson
                            // build an ArrayList.
                            SpinnerFragment.showOptionsList((ArrayList<Object>)
                                    (List<?>) listBooleanPair.first, "", "");
                            /**
                             * Now update the post.
                             */
                            SPNewsFeedModel.upsertPost(spNewsFeedModel);
                          }
                        }
                      }
                    }));
  }

  /**
   * Checks if this post is already liked by the logged in user.
   */
  private Boolean isThisPostLikedByLoggedInUser(List<ModelLike> modelLikeList) {
    // An empty list means false. Otherwise each like's userId is compared with the string form of
    // the logged-in user's UUID, and the first match returns true.
    if (It.isEmptyList(modelLikeList)) return false;
    for (ModelLike like : modelLikeList) {
      if (It.isSame(like.getUserId(), ApplicationFile.getInstance().getPreferences().getLoggedInUserId().toString())) {
        return true;
      }
    }
    return false;
  }
  /************************************************************************************************/


  /**
   * Add post.
   */
  /************************************************************************************************/
  private void addPost(FeedAndPostRecyclerViewAdapterInterface feedAndPostRecyclerViewAdapterInterface, SPNewsFeedModel localSpNewsFeedModel) {
    // Both the request and the consumer run on the io scheduler, since the consumer does only
    // database writes and no view work. On success the local copy is deleted and the model
    // returned by the server is saved as SENT. On failure the local copy is saved as RETRY, which
    // shows the retry icon.
    feedAndPostRecyclerViewAdapterInterface.getCompositeDisposableForFeed()
            .add(Observable.just(true)
                    .flatMap(new Function<Boolean, ObservableSource<Pair<Boolean, SPNewsFeedModel>>>() {
                      @Override
                      public ObservableSource<Pair<Boolean, SPNewsFeedModel>> apply(Boolean aBoolean) throws Exception {


                        // The blocking request runs inside flatMap, so it runs on the io scheduler
                        // set by subscribeOn.
                        return Observable.just(apiCallToAppPost(localSpNewsFeedModel));
                      }
                    })
                    .subscribeOn(feedAndPostRecyclerViewAdapterInterface.getSchedulerProviderForFeed().io())
                    .observeOn(feedAndPostRecyclerViewAdapterInterface.getSchedulerProviderForFeed().io())
                    .subscribe(new Consumer<Pair<Boolean, SPNewsFeedModel>>() {
                      @Override
                      public void accept(Pair<Boolean, SPNewsFeedModel> booleanSPNewsFeedModelPair) throws Exception {
                        if (It.isTrue(booleanSPNewsFeedModelPair.first)) {
                          SPNewsFeedModel.deletePost(localSpNewsFeedModel);
                          booleanSPNewsFeedModelPair.second.setPostState("SENT");
                          SPNewsFeedModel.upsertPost(booleanSPNewsFeedModelPair.second);
                        } else {
                          localSpNewsFeedModel.setPostState("RETRY");
                          SPNewsFeedModel.upsertPost(localSpNewsFeedModel);
                        }
                      }
                    }));
  }

  /**
   * Returns a pair of the success flag and the model returned by the server. The lists are read
   * right after the request call returns, so the code relies on a callback having run by then. An
   * anonymous class cannot assign a local variable, so the one-element lists carry the result out.
   */
  private Pair<Boolean, SPNewsFeedModel> apiCallToAppPost(SPNewsFeedModel model) {

    ArrayList<Boolean> apiResultList = new ArrayList<>();
    ArrayList<SPNewsFeedModel> spNewsFeedModelArrayList = new ArrayList<>();

    RetrofitFactory.handleRequestSyncWithoutProgressDialog(RetrofitFactory.getInstance()
            .create(ServiceNodeApi.class)
            .addPost(model.getPostId(), model), R.string.adding_post, new CallBackSuccessAndFailure() {
      @Override
      public void onSuccess(SPResult result) {
        Object response = result.getResponse();
        // The untyped response is converted into a full SPNewsFeedModel with the application's
        // shared ObjectMapper.
        SPNewsFeedModel spNewsFeedModel = ApplicationFile.getInstance().getObjectMapper().convertValue(response, SPNewsFeedModel.class);
        spNewsFeedModelArrayList.add(spNewsFeedModel);
        apiResultList.add(true);
      }

      @Override
      public void onFailure(SPResult result) {
        Log.d("", "");
        spNewsFeedModelArrayList.add(null);
        apiResultList.add(false);
      }
    });

    // An empty list means neither callback ran. A failure entry is added so the get(0) calls below
    // do not throw IndexOutOfBoundsException.
    if (apiResultList.size() == 0) {
      apiResultList.add(false);
      spNewsFeedModelArrayList.add(null);
    }

    return new Pair<Boolean, SPNewsFeedModel>(
            apiResultList.get(0), spNewsFeedModelArrayList.get(0));
  }

  /**
   * Uses the same callback-into-list pattern as apiCallToAppPost, for entity type POST. The pair
   * order is reversed here: the likes list comes first and the flag second.
   */
  private Pair<List<ModelLike>, Boolean> apiCallGetAllLikes(SPNewsFeedModel spNewsFeedModel) {
    ArrayList<Boolean> apiResultList = new ArrayList<>();
    List<List<ModelLike>> modelLikeList = new ArrayList<>();

    RetrofitFactory.handleRequestSyncWithoutProgressDialog(RetrofitFactory.getInstance()
            .create(ServiceNodeApi.class)
            .getAllLikes(spNewsFeedModel.getPostId(), "POST"), R.string.fetching_likes, new CallBackSuccessAndFailure() {
      @Override
      public void onSuccess(SPResult result) {
        Object response = result.getResponse();
        // The TypeReference gives Jackson the element type, so the result is a typed ArrayList of
        // ModelLike rather than a list of maps.
        List<ModelLike> likes = ApplicationFile.getInstance().getObjectMapper().convertValue(response, new TypeReference<ArrayList<ModelLike>>() {
        });
        modelLikeList.add(likes);
        apiResultList.add(true);
      }

      @Override
      public void onFailure(SPResult result) {
        apiResultList.add(false);
        modelLikeList.add(null);
      }
    });
    // If no callback ran, the result falls back to a null list with a false flag.
    if (apiResultList.size() == 0) {
      apiResultList.add(false);
      modelLikeList.add(null);
    }

    return new Pair<List<ModelLike>, Boolean>(
            modelLikeList.get(0), apiResultList.get(0));
  }

  /**************************************************************************************************/

  /**
   * Like and Unlike a post.
   */
  protected void setActionLikeUnlikeClickListener(SPNewsFeedModel spNewsFeedModel, TextView
          actionLikeTextView, ImageView actionLikeImageView, TextView likeCountTextView, LinearLayout actionLikeLayout,
                                                  FeedAndPostRecyclerViewAdapterInterface feedAndPostRecyclerViewAdapterInterface) {
    // The debounce runs on the main thread and emits only the last click of a burst that is
    // followed by 400 ms of quiet. Taps at 0, 150 and 300 ms produce one event at about 700 ms.
    // This uses RxBinding's RxJava 1 API, separate from the RxJava 2 chains below.
    RxView.clicks(actionLikeLayout)
            .debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(new Action1<Void>() {
              @Override
              public void call(Void aVoid) {
                // Clicks are dropped while a like or unlike request is still pending.
                if (It.isTrue(isApiCallEnded)) {
                  // A missing selfLike, or a missing map, is set to false, so the Boolean cast
                  // below always sees a value. This also ensures the map exists before
                  // updateLikeCountTextView reads it.
                  if (It.isNotNull(spNewsFeedModel.getLikeInfo())) {
                    if (It.isNull(spNewsFeedModel.getLikeInfo().get("selfLike"))) {
                      spNewsFeedModel.getLikeInfo().put("selfLike", false);
                    }
                  } else {
                    HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                    stringObjectHashMap.put("selfLike", false);
                    spNewsFeedModel.setLikeInfo(stringObjectHashMap);
                  }

                  // The click toggles the state: a post the user already likes is unliked, and any
                  // other post is liked.
                  if (It.isTrue((Boolean) spNewsFeedModel.getLikeInfo().get("selfLike"))) {
                    unLikePost(spNewsFeedModel, feedAndPostRecyclerViewAdapterInterface, actionLikeTextView, actionLikeImageView, likeCountTextView);
                  } else {
                    likePost(spNewsFeedModel, feedAndPostRecyclerViewAdapterInterface, actionLikeTextView, actionLikeImageView, likeCountTextView);
                  }
                }
              }
            });
  }

  /**
   * Likes the post.
   */
  protected void likePost(SPNewsFeedModel spNewsFeedModel, FeedAndPostRecyclerViewAdapterInterface
          feedAndPostRecyclerViewAdapterInterface, TextView actionLikeTextView,
                          ImageView actionLikeImageView, TextView likeCountTextView) {
    // Cleared first so further clicks are ignored until a consumer below sets the flag again.
    isApiCallEnded = false;
    // The icon and count change before the request is sent. updateLikeCountTextView needs
    // getLikeInfo to be non-null, which the click handler guarantees.
    updateActionLikeViews(actionLikeTextView, actionLikeImageView, context);
    updateLikeCountTextView(likeCountTextView, spNewsFeedModel, true);

    feedAndPostRecyclerViewAdapterInterface.getCompositeDisposableForFeed()
            .add(Observable.just(true)
                    .flatMap(new Function<Boolean, ObservableSource<Pair<ModelLike, Boolean>>>() {
                      @Override
                      public ObservableSource<Pair<ModelLike, Boolean>> apply(Boolean aBoolean) throws Exception {
                        // The request body names the post as entity type POST, the like type LIKE,
                        // the logged-in user and the post's node.
                        LikePostObject likePostObject = new LikePostObject();
                        likePostObject.setEntityType("POST");
                        likePostObject.setEntityId(spNewsFeedModel.getPostId());
                        likePostObject.setLikeType("LIKE");
                        likePostObject.setUserId(ApplicationFile.getInstance().getPreferences().getLoggedInUserId().toString());
                        likePostObject.setNodeId(spNewsFeedModel.getNodeId());
                        Pair<ModelLike, Boolean> modelLikeBooleanPair = apiCallToLikePost(likePostObject);
                        ModelLike modelLike = modelLikeBooleanPair.first;
                        if (It.isTrue(modelLikeBooleanPair.second)) {
                          if (It.isNull(spNewsFeedModel.getLikeInfo())) {
                            HashMap<String, Object> likeInfo = new HashMap<>();
                            spNewsFeedModel.setLikeInfo(likeInfo);
                          }
                          // The server's totalLikesCount string replaces the local count; for
                          // example, "5" is stored as 5. A non-numeric value throws
                          // NumberFormatException inside flatMap, which reaches the error consumer
                          // and undoes the change on screen.
                          spNewsFeedModel.getLikeInfo().put("likeCount", Integer.parseInt(modelLike.getTotalLikesCount()));
                          spNewsFeedModel.getLikeInfo().put("selfLike", true);
                        }

                        return Observable.just(modelLikeBooleanPair);
                      }
                    })
                    .subscribeOn(feedAndPostRecyclerViewAdapterInterface.getSchedulerProviderForFeed().io())
                    .observeOn(feedAndPostRecyclerViewAdapterInterface.getSchedulerProviderForFeed().ui())
                    .subscribe(new Consumer<Pair<ModelLike, Boolean>>() {
                      @Override
                      public void accept(Pair<ModelLike, Boolean> modelLikeBooleanPair) throws Exception {
                        /**
                         * If something failed, show the stored model's state again.
                         * */

                        if (It.isTrue(modelLikeBooleanPair.second)) {
                          SPNewsFeedModel.upsertPost(spNewsFeedModel);
                        } else {
                          updateActionUnLikeViews(actionLikeTextView, actionLikeImageView, context);
                          setLikeCountTextView(likeCountTextView, spNewsFeedModel);
                        }
                        // Reset here and in the error consumer, so a failed request does not block
                        // like clicks for good.
                        isApiCallEnded = true;
                      }
                    }, new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                        // An exception in the chain undoes the change on screen the same way a
                        // failed response does.
                        throwable.printStackTrace();
                        updateActionUnLikeViews(actionLikeTextView, actionLikeImageView, context);
                        setLikeCountTextView(likeCountTextView, spNewsFeedModel);
                        isApiCallEnded = true;
                      }
                    }));
  }

  /**
   * Uses the same callback-into-list pattern. It returns the ModelLike parsed from the response
   * together with the success flag, or null and false.
   */
  private Pair<ModelLike, Boolean> apiCallToLikePost(LikePostObject likePostObject) {
    ArrayList<Boolean> apiResultList = new ArrayList<>();
    ArrayList<ModelLike> modelLikeList = new ArrayList<>();

    RetrofitFactory.handleRequestSyncWithoutProgressDialog(RetrofitFactory.getInstance()
            .create(ServiceNodeApi.class)
            .likePost(likePostObject), context.getString(R.string.like_post), new CallBackSuccessAndFailure() {
      @Override
      public void onSuccess(SPResult result) {
        Object response = result.getResponse();
        ModelLike modelLike = ApplicationFile.getInstance().getObjectMapper().convertValue(response, ModelLike.class);
        modelLikeList.add(modelLike);
        apiResultList.add(true);
      }

      @Override
      public void onFailure(SPResult result) {
        modelLikeList.add(null);
        apiResultList.add(false);
      }
    });

    if (apiResultList.size() == 0) {
      modelLikeList.add(null);
      apiResultList.add(false);
    }

    return new Pair<ModelLike, Boolean>(
            modelLikeList.get(0), apiResultList.get(0));
  }

  /**
   * Unlikes the post.
   */
  private Boolean apiCallToUnLikePost(String modelId, String entityType) {
    ArrayList<Boolean> apiResultList = new ArrayList<>();

    RetrofitFactory.handleRequestSyncWithoutProgressDialog(RetrofitFactory.getInstance()
            .create(ServiceNodeApi.class)
            .UnLikePost(modelId, entityType), context.getString(R.string.unlike_post), new CallBackSuccessAndFailure() {
      @Override
      public void onSuccess(SPResult result) {
        Object response = result.getResponse();
        apiResultList.add(true);
      }

      @Override
      public void onFailure(SPResult result) {
        Log.d("", "");
        apiResultList.add(false);
      }
    });

    // If no callback ran, the result counts as a failure.
    if (apiResultList.size() == 0) {
      apiResultList.add(false);
    }

    return apiResultList.get(0);
  }

  /**
   * unlikes the post.
   */
  protected void unLikePost(SPNewsFeedModel spNewsFeedModel, FeedAndPostRecyclerViewAdapterInterface
          feedAndPostRecyclerViewAdapterInterface, TextView actionLikeTextView,
                            ImageView actionLikeImageView, TextView likeCountTextView) {
    // Mirrors likePost: the flag is cleared and the unliked views and decreased count are shown
    // before the request is sent.
    isApiCallEnded = false;
    updateActionUnLikeViews(actionLikeTextView, actionLikeImageView, context);
    // The display drops by one at once; for example, a stored count of 3 shows "2" with the plural
    // string, and a stored count of 1 shows the no-likes string.
    updateLikeCountTextView(likeCountTextView, spNewsFeedModel, false);

    feedAndPostRecyclerViewAdapterInterface.getCompositeDisposableForFeed()
            .add(Observable.just(true)
                    .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                      @Override
                      public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {

                        // The like is removed by post id and entity type POST. The blocking call
                        // runs on the io scheduler.
                        Boolean success = apiCallToUnLikePost(spNewsFeedModel.getPostId(), "POST");
                        if (It.isTrue(success)) {
                          if (It.isNull(spNewsFeedModel.getLikeInfo())) {
                            HashMap<String, Object> likeInfo = new HashMap<>();
                            spNewsFeedModel.setLikeInfo(likeInfo);
                          }

                          // The new count is computed locally, not taken from the server; for
                          // example, 3 becomes 2. A post with no stored likeCount keeps none.
                          if (It.isNotNull(spNewsFeedModel.getLikeInfo().get("likeCount"))) {
                            Integer likeCount = (Integer) spNewsFeedModel.getLikeInfo().get("likeCount");
                            spNewsFeedModel.getLikeInfo().put("likeCount", likeCount - 1);
                          }

                          spNewsFeedModel.getLikeInfo().put("selfLike", false);
                        }

                        return Observable.just(success);
                      }
                    })
                    .subscribeOn(feedAndPostRecyclerViewAdapterInterface.getSchedulerProviderForFeed().io())
                    .observeOn(feedAndPostRecyclerViewAdapterInterface.getSchedulerProviderForFeed().ui())
                    .subscribe(new Consumer<Boolean>() {
                      @Override
                      public void accept(Boolean success) throws Exception {
                        // On failure the liked icon returns, and the count is redrawn from the
                        // model, which was not changed.
                        if (It.isTrue(success)) {
                          SPNewsFeedModel.upsertPost(spNewsFeedModel);
                        } else {
                          updateActionLikeViews(actionLikeTextView, actionLikeImageView, context);
                          setLikeCountTextView(likeCountTextView, spNewsFeedModel);
                        }
                        isApiCallEnded = true;
                      }
                    }));
  }

  /**
   * Updated the actionLikeUpdated views when we open the post data.
   */
  protected void handleActionLikeActionLayout(HashMap hashMap, TextView actionLikeTextView,
                                              ImageView actionLikeImageView, Context context) {
    // A null map or a missing selfLike leaves both views as they are.
    if (It.isNotNull(hashMap)) {
      if (It.isNotNull(hashMap.get("selfLike"))) {
        // The value must be a Boolean. This holds for the values the like handlers in this class
        // write.
        if (It.isTrue((Boolean) hashMap.get("selfLike"))) {
          updateActionLikeViews(actionLikeTextView, actionLikeImageView, context);
        } else {
          updateActionUnLikeViews(actionLikeTextView, actionLikeImageView, context);
        }
      }
    }
  }

  /**
   * Sets the like count text view.
   */
  protected void setLikeCountTextView(TextView likeCountTextView, SPNewsFeedModel
          spNewsFeedModel) {
    // A missing map or a missing likeCount counts as zero likes.
    Integer likeCount = 0;
    if (It.isNotNull(spNewsFeedModel.getLikeInfo()) && It.isNotNull(spNewsFeedModel.getLikeInfo().get("likeCount"))) {
      likeCount = (Integer) spNewsFeedModel.getLikeInfo().get("likeCount");
    }
    // For example, 0 shows the no-likes string, 1 shows "1" with the singular string, and 7 shows
    // "7" with the plural string.
    if (It.isSame(likeCount.intValue(), 0)) {
      likeCountTextView.setText(context.getString(R.string.no_likes));
    } else if (It.isSame(likeCount.intValue(), 1)) {
      likeCountTextView.setText("1 " + context.getString(R.string.like));
    } else {
      likeCountTextView.setText(likeCount.toString() + " " + context.getString(R.string.likes));
    }
  }

  /**
   * Updates the views for like layout.
   */
  protected void updateActionLikeViews(TextView actionLikeTextView, ImageView actionLikeImageView, Context context) {
    // Shows the liked state with the blue like icon and the blue text color.
    actionLikeImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_blue_like));
    actionLikeTextView.setTextColor(context.getResources().getColor(R.color.ic_blue_like_color));
  }

  /**
   * Updates the views for unlike layout.
   */
  protected void updateActionUnLikeViews(
          TextView actionLikeTextView, ImageView actionLikeImageView, Context context) {
    // Shows the unliked state with the default like icon and light black text.
    actionLikeImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.hot_like));
    actionLikeTextView.setTextColor(context.getResources().getColor(R.color.light_black));
  }

  /**
   * Updates the like count textView.
   */
  private void updateLikeCountTextView(TextView likeCountTextView, SPNewsFeedModel
          spNewsFeedModel, boolean isLiked) {
    // likeInfo must not be null. The shown count is the stored count plus or minus one, and the
    // model is not changed; only a successful request updates the stored count.
    Integer likeCount = (Integer) spNewsFeedModel.getLikeInfo().get("likeCount");
    if (It.isNull(likeCount)) {
      likeCount = 0;
    }

    if (It.isTrue(isLiked)) {
      likeCount++;
    } else {
      likeCount--;
    }

    // The same three text cases as setLikeCountTextView; for example, a stored 0 after a like
    // shows "1" with the singular string.
    if (It.isSame(likeCount.intValue(), 0)) {
      likeCountTextView.setText(context.getString(R.string.no_likes));
    } else if (It.isSame(likeCount.intValue(), 1)) {
      likeCountTextView.setText("1 " + context.getString(R.string.like));
    } else {
      likeCountTextView.setText(likeCount.toString() + " " + context.getString(R.string.likes));
    }
  }

  /**
   * Handles the sound when the user likes the post.
   */
  private void playLikeNotificationSound() {
    try {
      Context context = ApplicationFile.getInstance().getApplicationContext();
      Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/"
              + R.raw.itunes_pop_trimmed);
      Ringtone r = RingtoneManager.getRingtone(context, uri);
      r.play();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**************************************************************************************************/

  /**
   * Show bubble Options to admin as a spinner.
   */

  protected void showbubbleOptions(SPNewsFeedModel spNewsFeedModel) {

    // Posts without a node get no options.
    if (spNewsFeedModel.getNodeId() == null) {
      return;
    }
    // The node comes from the local dashboard data; a node without a company ends the method with
    // no menu.
    NavigationNode navigationNode = ORMQueries.getDashboardNodesWithId(UUID.fromString(spNewsFeedModel.getNodeId()));
    if (navigationNode.getCompanyId() == null) {
      return;
    }
    ModelCompanyUserProfile companyProfile = ORMQueries.getCompanyProfile(navigationNode.getCompanyId());
    boolean isAdmin;
    // The user counts as admin only when a local company profile exists and its role is ADMIN.
    // Non-admins get no menu at all.
    if (It.isNotNull(companyProfile) && It.isSame(companyProfile.getRole(), "ADMIN")) {
      isAdmin = true;
    } else {
      isAdmin = false;
    }
    ArrayList<String> options = new ArrayList<>();
    if (!isAdmin) {
      return;
    }
    // The menu has a single DELETE option.
    options.add(PostOptions.DELETE);
    SpinnerFragment.showOptionsList(options, "", null, new CallBackSpinner() {
      @Override
      public void onclick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment dialog) {
        // The option at the tapped position is compared by value.
        if (options.get(position).equals(PostOptions.DELETE)) {
          // The post is deleted on the server first. The local copy is removed only in the success
          // callback, so a failed delete leaves the post in the feed.
          RetrofitFactory.handleRequest(RetrofitFactory.getInstance()
                          .create(ServiceNodeApi.class)
                          .deletePost(spNewsFeedModel.getNodeId(), spNewsFeedModel.getPostId()),
                  context.getString(R.string.deleting_post), new CallBackSuccess() {
                    @Override
                    public void execute(SPResult result) {
                      SPNewsFeedModel.deletePost(spNewsFeedModel);

                    }
                  });
        }
      }
    });
  }

  protected void setOptionsClickListener(SPNewsFeedModel spNewsFeedModel, ImageView
          optionImageView) {
    // The menu is built when the icon is tapped, so the admin check uses the role stored at that
    // moment, not at bind time.
    optionImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showbubbleOptions(spNewsFeedModel);
      }
    });
  }

}
