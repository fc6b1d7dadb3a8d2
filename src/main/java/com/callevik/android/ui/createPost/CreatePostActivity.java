/*
 * Lets the user write a company feed post with a caption, an optional image or video, or both, and
 * then hands it off for sending. Tapping the attach area opens a bottom grid with camera, gallery
 * and video choices. The picked file comes back through onActivityResult, becomes the current
 * MediaAnswer, is shown as a rounded preview, and switches the post type from TEXT to MEDIA.
 * Tapping create builds a fresh SPNewsFeedModel from the intent's node and company ids. A post
 * with media is queued locally, given to an upload job, and the screen closes at once; a text-only
 * post is queued locally and sent by the presenter, which closes the screen through finishActivity
 * when the request ends.
 */
package com.callevik.android.ui.createPost;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.callevik.android.ApplicationFile;
import com.callevik.android.FilePickerUtils.DefaultCallback;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.Jobs.JobUploadMedia;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.adapters.AttachMediaOptionsAdapter;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppConstants;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.GlideApp;
import com.callevik.android.widgets.outlineprovider.CardViewOutlineProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CreatePostActivity extends CallevikActivity implements CreatePostView {

    /**
     * Intent extra keys that startCreatePostActivity writes and getDataFromIntent reads back; both
     * sides must use the same keys.
     */
    private static final String NODE_ID = "NODE_ID";
    private static final String COMPANY_ID = "COMPANY_ID";
    /**
     * Filled through inject() by the Dagger member injector, which writes this field directly, so
     * it cannot be private.
     */
    @Inject
    CreatePostPresenter<CreatePostView> createPostPresenter;
    /**
     * The views below are assigned by ButterKnife.bind in onCreate and stay null until then, which
     * is why every listener is set up after binding.
     */
    @BindView(R.id.attach_media_relative_layout)
    RelativeLayout attachMediaRelativeLayout;
    @BindView(R.id.caption_edit_text)
    EditText captionEditText;
    @BindView(R.id.attached_media_image_view)
    ImageView attachedMediaImageView;
    @BindView(R.id.create_post_material_button)
    MaterialButton createPostMaterialButton;
    @BindView(R.id.cancel_post_material_button)
    MaterialButton cancelPostMaterialButton;
    @BindView(R.id.toolbar)
    Toolbar createPostToolbar;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    /**
     * The picked attachment, or null when there is none; the create button's null check on it
     * chooses between the media path and the text-only path.
     */
    MediaAnswer mediaAnswer;
    String nodeId;
    String companyId;
    /**
     * Rebuilt on every accepted tap of the create button, so it holds the most recently built
     * post.
     */
    SPNewsFeedModel spNewsFeedModel;
    /**
     * Set to TEXT or MEDIA by this class and copied into the post type when the model is built.
     */
    String feedContentType;

    /**
     * Starts the screen for one node and company; both ids travel as intent extras and are copied
     * onto every post built here, null or not.
     */
    public static void startCreatePostActivity(Context context, String nodeId, String companyId) {
        Intent intent = new Intent(context, CreatePostActivity.class);
        intent.putExtra(NODE_ID, nodeId);
        intent.putExtra(COMPANY_ID, companyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);
        ButterKnife.bind(this);

        // TEXT is the default until a file is attached, and it is set first so that a post built
        // without an attachment never has a null type.
        setFeedContentType("TEXT");
        // The ids must be loaded before the create listener can build a post from them.
        getDataFromIntent();
        setUpAttachMediaRelativeLayoutClickListener();
        setUpCreatePostToolbar();
        setUpCreatePostButtonClickListener();
        setCancelPostButtonClickListener();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * The three request codes below are handled here only when the result is OK and carries data,
     * and each branch ends in return. Every other result, including cancelled or data-less ones,
     * falls through to EasyImage.handleActivityResult, whose onImagePicked callback attaches the
     * returned image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 7462) {
                // Only the first path in the PHOTOS list is used; the cast assumes the extra is an
                // ArrayList of strings.
                String path = ((ArrayList<String>) data.getSerializableExtra("PHOTOS")).get(0);
                setFeedContentType("MEDIA");
                setMediaAnswerAndHandleItsLayout(path, "image");
                return;
            } else if (requestCode == 7466) {
                if (resultCode == Activity.RESULT_OK) {
                    String videoPath = UtilitiesFile.getFilePath(this, data.getData());
                    // 104857600 bytes is 100 × 1024 × 1024. A larger video is rejected with a
                    // toast before the type changes, so any earlier attachment and the current
                    // type stay as they were.
                    if (new File(videoPath).length() > 104857600L) {
                        UtilitiesView.showToastWithString(getString(R.string.video_size_too_large));
                        return;
                    }
                    setFeedContentType("MEDIA");
                    setMediaAnswerAndHandleItsLayout(videoPath, "video");
                    return;
                }
            } else if (requestCode == AppConstants.REQUEST_VIDEO_CAPTURE) {
                if (resultCode == Activity.RESULT_OK) {
                    String videoPath = UtilitiesFile.getFilePath(this, data.getData());
                    if (new File(videoPath).length() > 104857600L) {
                        UtilitiesView.showToastWithString(getString(R.string.video_size_too_large));
                        return;
                    }
                    setFeedContentType("MEDIA");
                    setMediaAnswerAndHandleItsLayout(videoPath, "video");
                    return;
                }
            }
        }

        // Reached for every result not consumed above. Errors are ignored and a multi-image result
        // is only logged, so neither attaches anything.
        EasyImage.handleActivityResult(requestCode, resultCode, data, CreatePostActivity.this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // A single returned image becomes the attachment and switches the post to MEDIA.
                setFeedContentType("MEDIA");
                setMediaAnswerAndHandleItsLayout(imageFile.getPath(), "image");
            }

            @Override
            public void onMultipleImagesPicked(ArrayList imagesPath, int type) {
                Log.d("", "");
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);
            }
        });
    }

    private void setUpAttachMediaRelativeLayoutClickListener() {
        attachMediaRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                setUpAttachOptions();
            }
        });
    }

    /**
     * Stores a new MediaAnswer for the path and swaps the attach area for a preview of it; an
     * empty path leaves both the stored attachment and the layout unchanged. The attach area is
     * made INVISIBLE rather than GONE, so it keeps its space, and cancel brings it back. Images
     * and videos share the same Glide preview loaded from getLocalUri().
     */
    private void setMediaAnswerAndHandleItsLayout(String path, String mediaType) {
        if (It.isNotEmpty(path)) {
            MediaAnswer mediaAnswer = new MediaAnswer(path);
            mediaAnswer.setContentType(mediaType);
            setMediaAnswer(mediaAnswer);
            givePostImageCardViewAppearance();
            if (It.isNotNull(mediaAnswer)
                    && (It.isSame(mediaType, "image")
                            || It.isSame(mediaType, "video"))) {
                attachedMediaImageView.setVisibility(View.VISIBLE);
                attachMediaRelativeLayout.setVisibility(View.INVISIBLE);
                loadImageUsingGlide(attachedMediaImageView, mediaAnswer.getLocalUri(), R.drawable.placeholder_image);
            }
        }
    }

    /**
     * Shows camera, gallery and video as a three-column grid at the bottom of the screen, built on
     * ApplicationFile's foreground context rather than on this activity; each choice starts a
     * picker whose result returns through onActivityResult.
     */
    private void setUpAttachOptions() {
        String[] myResArray = {getString(R.string.camera), getString(R.string.gallery), getString(R.string.video)};
        AttachMediaOptionsAdapter attachMediaOptionsAdapter = new AttachMediaOptionsAdapter(this, R.layout.image_text_layout, myResArray);

        DialogPlus.newDialog(ApplicationFile.getInstance().getForeGroundContext())
                .setAdapter(attachMediaOptionsAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        // The action is chosen by comparing the clicked item with the adapter's
                        // constants; the position is not used.
                        if (item.equals(AttachMediaOptionsAdapter.GALLERY)) {
                            EasyImage.pickImage(CreatePostActivity.this);
                        } else if (item.equals(AttachMediaOptionsAdapter.VIDEO)) {
                            // The video choice asks a second question: record with the camera or
                            // pick from the gallery.
                            AlertDialog.Builder builder = new AlertDialog.Builder(CreatePostActivity.this);
                            builder.setMessage(R.string.select_video_from)
                                    .setPositiveButton(R.string.camera, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            UtilitiesFile.recordVideo(CreatePostActivity.this, 0, 1, 26214400L);
                                        }
                                    })
                                    .setNegativeButton(R.string.gallery, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            EasyImage.pickVideo(CreatePostActivity.this, 7466);
                                        }
                                    });
                            builder.create().show();
                        } else if (item.equals(AttachMediaOptionsAdapter.CAMERA)) {
                            EasyImage.openCameraAndEdit(CreatePostActivity.this, ChatListFragment.UPLOAD_MEDIA_FROM_CAMERA);
                        }
                    }
                })
                .setContentHolder(new GridHolder(3))
                .setGravity(Gravity.BOTTOM)
                .create().show();
    }

    /**
     * The request is built on the application context, so it is not tied to this activity's
     * lifecycle; the placeholder shows until the file is decoded.
     */
    private void loadImageUsingGlide(ImageView imageView, String url, int defaultImage) {
        GlideApp.with(ApplicationFile.getInstance())
                .load(url)
                .placeholder(defaultImage)
                .into(imageView);
    }

    /**
     * getSupportActionBar() returns the toolbar's bar only after setSupportActionBar, so that call
     * must come first.
     */
    private void setUpCreatePostToolbar() {
        setSupportActionBar(createPostToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Reads the ids that startCreatePostActivity put in; the extras bundle itself has to exist.
     */
    private void getDataFromIntent() {
        setNodeId((String) getIntent().getExtras().get(NODE_ID));
        setCompanyId((String) getIntent().getExtras().get(COMPANY_ID));
    }

    /**
     * Outline clipping needs API 21 (LOLLIPOP); on older devices the preview keeps its unclipped
     * shape.
     */
    private void givePostImageCardViewAppearance() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            attachedMediaImageView.setOutlineProvider(new CardViewOutlineProvider(4, 2, 2));
            attachedMediaImageView.setClipToOutline(true);
        }
    }

    /**
     * debounce(400 ms) emits a tap only after 400 ms with no further tap, so a quick burst of taps
     * yields one post, handled 400 ms after the last tap. The handler runs on the main thread
     * because the debounce timer uses that scheduler.
     */
    private void setUpCreatePostButtonClickListener() {
        RxView.clicks(createPostMaterialButton)
                .debounce(400L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (UtilitiesApplication.checkIfInternetAvailable()) {
                            // A new model with a new UUID post id is built on each accepted tap
                            // from the current type and ids.
                            setSpNewsFeedModel();
                            // With media attached the caption is optional. The post is queued
                            // locally, handed to JobUploadMedia, and the screen closes at once
                            // without waiting for the upload.
                            if (It.isNotNull(getMediaAnswer())) {
                                if (It.isNotEmpty(captionEditText.getText().toString())) {
                                    spNewsFeedModel.setMessage(captionEditText.getText().toString());
                                }
                                spNewsFeedModel.setMediaInfo(getMediaAnswer());
                                spNewsFeedModel.setPostState("QUEUED");
                                SPNewsFeedModel.upsertPost(spNewsFeedModel);
                                JobUploadMedia.startMediaUploadJob(getSpNewsFeedModel(), mediaAnswer);
                                finish();
                            } else if (It.isNotEmpty(captionEditText.getText().toString())) {
                                spNewsFeedModel.setMessage(captionEditText.getText().toString());
                                spNewsFeedModel.setPostState("QUEUED");
                                SPNewsFeedModel.upsertPost(spNewsFeedModel);
                                nestedScrollView.setVisibility(View.GONE);
                                progressBar.setVisibility(View.VISIBLE);
                                createPostPresenter.addPost(spNewsFeedModel);
                            } else {
                                // With neither a caption nor media, nothing is stored.
                                Toast.makeText(CreatePostActivity.this, R.string.please_enter_what_do_u_want_to_share, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showToastNoInternetAvailable();
                        }
                    }
                });
    }

    /**
     * Drops the attachment and returns to a text post; the screen stays open and the caption is
     * kept.
     */
    private void setCancelPostButtonClickListener() {
        cancelPostMaterialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMediaAnswer(null);
                setFeedContentType("TEXT");
                attachedMediaImageView.setVisibility(View.GONE);
                attachMediaRelativeLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showToastNoInternetAvailable() {
        showToast(R.string.no_internet_connection);
    }

    public MediaAnswer getMediaAnswer() {
        return mediaAnswer;
    }

    public void setMediaAnswer(MediaAnswer mediaAnswer) {
        this.mediaAnswer = mediaAnswer;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public SPNewsFeedModel getSpNewsFeedModel() {
        return spNewsFeedModel;
    }

    public String getFeedContentType() {
        return feedContentType;
    }

    public void setFeedContentType(String feedContentType) {
        this.feedContentType = feedContentType;
    }

    /**
     * The company id fills both identifier and companyId, the type is fixed to COMPANY, createdOn
     * is the current epoch time in milliseconds, and the author name comes from stored
     * preferences.
     */
    public void setSpNewsFeedModel() {
        SPNewsFeedModel spNewsFeedModel = new SPNewsFeedModel();
        spNewsFeedModel.setNodeId(getNodeId());
        spNewsFeedModel.setType("COMPANY");
        spNewsFeedModel.setIdentifier(getCompanyId());
        spNewsFeedModel.setCreatedOn(System.currentTimeMillis());
        spNewsFeedModel.setPostType(getFeedContentType());
        spNewsFeedModel.setPostId(String.valueOf(UUID.randomUUID()));
        spNewsFeedModel.setCreatedByName(ApplicationFile.getInstance().getPreferences().getLoggedInUserName());
        spNewsFeedModel.setCompanyId(getCompanyId());
        this.spNewsFeedModel = spNewsFeedModel;
    }


    /**
     * Called by CreatePostPresenter after addPost has stored the final SENT or RETRY state.
     */
    @Override
    public void finishActivity() {
        finish();
    }
}
