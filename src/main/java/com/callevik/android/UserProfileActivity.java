/*
 * Shows one contact's profile screen. It reads a user id and an origin flag from the launching
 * Intent, then loads that contact and the user's locally stored chat media from the database. It
 * fills a round avatar, the optional detail rows and the toolbar title. The avatar starts as an
 * initials badge and is replaced by the downloaded picture only when Glide delivers it, and only
 * then does the picture become tappable. The userId and modelContact fields are set once in
 * onCreate, and every click listener reads them later, so those listeners assume onCreate has
 * completed.
 */
package com.callevik.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.types.AppIntents;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.BaseMediaObject;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;
import com.callevik.android.ui.mediaGroupMember.gallery.GalleryActivity;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.GlideApp;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UserProfileActivity extends CallevikActivity {

    /**
     * Looked up in onCreate from userId; the toolbar title, the detail rows and every click
     * listener read it afterwards.
     */
    private ModelContact modelContact;
    @BindView(R.id.profile_picture_linear_layout)
    LinearLayout profilePictureLinearLayout;
    @BindView(R.id.imgView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView txtView;
    @BindView(R.id.email_text_view)
    TextView emailTextView;
    @BindView(R.id.email_answer_text_view)
    TextView emailAnswerTextView;
    @BindView(R.id.contact_text_view)
    TextView contactTextView;
    @BindView(R.id.contact_answer_text_view)
    TextView contactAnswerTextView;
    @BindView(R.id.designation_text_view)
    TextView designationTextView;
    @BindView(R.id.role_text_view)
    TextView roleTextView;
    @BindView(R.id.phone_image_view)
    ImageView phoneImageView;
    @BindView(R.id.chat_icon_image_view)
    ImageView chatIconImageView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.files_image_view)
    ImageView openAllMedia;
    /**
     * Raw id taken from the Intent extra; both database lookups pass it to UUID.fromString, which
     * throws IllegalArgumentException unless it is in UUID form.
     */
    private String userId;
    /**
     * Extra keys written by startUserProfileActivity and read by getDataFromIntent; both sides
     * must use the same constants.
     */
    private static final String USER_ID = "USER_ID";
    private static final String FROM_ONE_TO_ONE = "FROM_ONE_TO_ONE";
    /**
     * Chooses how the chat icon navigates; it is true when the extra is missing, because
     * getBoolean is given that default.
     */
    private boolean isFromOneToOneChat;
    /**
     * Set in onCreate and reused by the picture's click listener, so the full-screen viewer loads
     * the same address as the avatar.
     */
    private String url;

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Must come before every later step, since each one touches the view fields filled by this
        // binding.
        ButterKnife.bind(this);
        // Runs before the media query and the contact lookup, because both of them read userId.
        getDataFromIntent();
        // Fetched once here, so the gallery button shows this snapshot rather than media that
        // arrives later.
        List<BaseMediaInterface> mediaList = getAllMediaOfCurrentConversation();
        try {
            setModelContact(ORMQueries.getFriendByUserId(UUID.fromString(getUserId_2())));
        } catch (SQLException e) {
            e.printStackTrace();
            // Without a contact, the later steps would dereference it, so the screen closes and
            // onCreate stops here.
            finish();
            return;
        }
        createRoundLayout(profilePictureLinearLayout);
        // The picture address is derived from the contact's user id plus a fixed "/profile"
        // suffix.
        url = "https://static.example/" + getModelContact().getUserId().toString() + "/profile";
        loadImageUsingGlide(imageView, txtView, modelContact.getUserName(), url);
        setUserPersonalInformation(modelContact);
        setClickListeners();
        setOpenAllMedia(mediaList);
        setUpToolbar();
    }

    /**
     * Keeps only the chat items whose media answer has a non-null local URI; for example, three
     * media chats of which one has no local file yield two entries. If the query throws
     * SQLException, the list comes back empty instead of failing the screen.
     */
    private List<BaseMediaInterface> getAllMediaOfCurrentConversation() {
        List<BaseMediaInterface> mediaObjectList = new ArrayList<>();
        try {
            List<ModelChat> modelChatList = ORMQueries.getUserAllMedia(ApplicationFile.getInstance().getForeGroundContext(), UUID.fromString(userId));
            for (int i = 0; i < modelChatList.size(); i++) {
                BaseMediaInterface mediaObject = modelChatList.get(i);
                if (mediaObject.getMediaAnswer().getLocalUri() != null) {
                    mediaObjectList.add(mediaObject);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return mediaObjectList;
    }

    private void getDataFromIntent() {
        // The cast matches startUserProfileActivity, which stores the id as a String.
        setUserId((String) getIntent().getExtras().get(USER_ID));
        isFromOneToOneChat = getIntent().getExtras().getBoolean(FROM_ONE_TO_ONE, true);
    }

    private void createRoundLayout(LinearLayout linearLayout) {
        // Outline clipping exists only from Lollipop onward; on older versions the avatar
        // container stays rectangular.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            linearLayout.setOutlineProvider(new CircularOutlineProvider());
            linearLayout.setClipToOutline(true);
        }
    }

    private void setClickListeners() {
        setCallClickListener();
        setChatIconClickListener();
    }

    private void setOpenAllMedia(List<BaseMediaInterface> mediaList) {
        openAllMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
                // The cast to ArrayList selects the Serializable overload of putExtra, since the
                // List interface itself is not Serializable.
                intent.putExtra("mediaList", (ArrayList) mediaList);
                intent.putExtra("toolBarTittle", getModelContact().getName());
                startActivity(intent);
            }
        });
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getModelContact().getName());
    }

    private void setChatIconClickListener() {
        chatIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From a one-to-one chat, the chat screen is opened with an extra true argument
                // and this screen stays open; otherwise the chat opens and this activity finishes,
                // so Back does not return to the profile.
                if(isFromOneToOneChat){
                    AppIntents.openUserChatScreen(UserProfileActivity.this,modelContact,true);
                }
                else{
                    AppIntents.openUserChatScreen(UserProfileActivity.this,modelContact);
                    finish();
                }

            }
        });
    }

    private void setCallClickListener() {
        phoneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppIntents.call(UserProfileActivity.this, getModelContact().getPhone());
            }
        });
    }

    /**
     * Attached only from onResourceReady, so the initials placeholder is never clickable. It wraps
     * the profile URL in a single-item list marked as downloaded and hands that list to the
     * full-screen viewer.
     */
    private void userProfileImageClickListener() {
        profilePictureLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BaseMediaInterface> mediaList = new ArrayList<>();
                MediaAnswer mediaAnswer = new MediaAnswer();
                mediaAnswer.setUrl(url);
                mediaAnswer.setContentType("image");
                mediaAnswer.setDownloaded(true);
                BaseMediaObject mediaObject = new BaseMediaObject(getModelContact().getUserId().toString(), mediaAnswer, getModelContact().getName());
                mediaObject.getMediaAnswer().setFetchedMediaDownloadQueue(true);
                mediaList.add(mediaObject);
                GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, null, null, mediaList, null);
            }
        });
    }

    /**
     * For email and phone, the label and its value are shown or hidden together, so an empty field
     * leaves no orphan label. Designation and role each have a single view.
     */
    private void setUserPersonalInformation(ModelContact modelContact) {
        if (It.isNotEmpty(modelContact.getEmail())) {
            emailTextView.setVisibility(View.VISIBLE);
            emailAnswerTextView.setVisibility(View.VISIBLE);
            emailAnswerTextView.setText(modelContact.getEmail());
        } else {
            emailTextView.setVisibility(View.GONE);
            emailAnswerTextView.setVisibility(View.GONE);
        }
        if (It.isNotEmpty(modelContact.getPhone())) {
            contactTextView.setVisibility(View.VISIBLE);
            contactAnswerTextView.setVisibility(View.VISIBLE);
            contactAnswerTextView.setText(modelContact.getPhone());
        } else {
            contactTextView.setVisibility(View.GONE);
            contactAnswerTextView.setVisibility(View.GONE);
        }

        if (It.isNotEmpty(modelContact.getDesignation())) {
            designationTextView.setVisibility(View.VISIBLE);
            designationTextView.setText(modelContact.getDesignation());
        } else {
            designationTextView.setVisibility(View.GONE);

        }
        if (It.isNotEmpty(modelContact.getRole())) {
            roleTextView.setVisibility(View.VISIBLE);
            roleTextView.setText(modelContact.getRole());
        } else {
            roleTextView.setVisibility(View.GONE);

        }
    }


    /**
     * The initials badge is made visible first as a placeholder, and the listener below swaps the
     * views once the outcome is known. DiskCacheStrategy.DATA caches the fetched source bytes.
     */
    private void loadImageUsingGlide(ImageView imageView, TextView txtView, String text, String url) {
        txtView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        txtView.setBackground(UtilitiesString.getGradientDrawable(txtView, text, getActivityContext()));
        txtView.setText(UtilitiesString.getPreviewText(text));
        GlideApp.with(getActivityContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        txtView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        // Returning false lets Glide continue with its own failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        txtView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        userProfileImageClickListener();
                        // Returning false lets Glide still place the drawable into imageView.
                        return false;
                    }
                })
                .into(imageView);
    }

    public ModelContact getModelContact() {
        return modelContact;
    }

    public void setModelContact(ModelContact modelContact) {
        this.modelContact = modelContact;
    }


    public String getUserId_2() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Writes the same two extras that getDataFromIntent reads back.
     */
    public static void startUserProfileActivity(Context context, String userId, boolean isFromOneToOneChat) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(FROM_ONE_TO_ONE, isFromOneToOneChat);
        context.startActivity(intent);
    }

}
