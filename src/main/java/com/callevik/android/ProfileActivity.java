/*
 * Shows the logged-in user's profile: name, email and phone from preferences, a profile image
 * loaded over the network, and a list of the user's company profiles read from the local database.
 * Tapping the edit icon opens a dialog whose value is sent to the server; on success the new name
 * and a returned token are stored in preferences. Picking an image runs a three-step chain: ask
 * the server where to upload the file's metadata-described bytes, PUT the file on a background
 * thread while a notification tracks progress, then record the new image URL on the server and
 * post an event that reloads the image. EventBus registration in onCreate and unregistration in
 * onDestroy bracket the photo-changed and company-approved handlers, and onResume rebuilds the
 * company list.
 */
package com.callevik.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.callevik.android.Events.EventCompanyApproved;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.CallBackSuccessAndFailureResponse;
import com.callevik.android.Networking.NetworkCall;
import com.callevik.android.Networking.ProgressRequestBody;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceImageUpload;
import com.callevik.android.Networking.ServiceInterfaceLoginApi;
import com.callevik.android.Networking.UserApi;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.MediaUploadPojo;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.onClicks.OnClickListenerSelectImage;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.tools.UtilitiesText;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppIntents;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.GlideApp;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Also acts as the upload progress listener, because it passes itself to ProgressRequestBody; the
 * notification those callbacks update is identified by profileUploadNotification.
 */
public class ProfileActivity extends CallevikActivity implements ProgressRequestBody.UploadCallbacks {

    private static final String TAG = "ProfileActivity";
    @BindView(R.id.image_view)
    LinearLayout thumbView;
    @BindView(R.id.imgView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.linearLayoutCompanyList)
    LinearLayout linearLayoutCompanyList;

    @BindView(R.id.userNameTxt)
    TextView userNameTextView;

    @BindView(R.id.phoneNumberTxt)
    TextView phoneNumberText;

    @BindView(R.id.emailTxt)
    TextView emailTextView;
    @BindView(R.id.editUserName)
    ImageView editUserNameView;
    UtilitiesText utilitiesText;
    UtilitiesFile utilitiesFile;
    /**
     * Set to a fresh id when each upload starts; onProgressUpdate and onError address the
     * notification through it, so a later upload overwrites the id the earlier one's callbacks
     * use.
     */
    int profileUploadNotification;

    @Override
    public String getScreenName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.profile);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);

        // Recolours the up arrow as the app bar scrolls: white only when fully expanded (offset
        // 0), the toolbar text colour otherwise. With a scroll range of 300, offset 0 gives white,
        // while -150 and -300 both give the toolbar colour.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A new drawable is fetched on every offset change and filtered before it is set
                // as the indicator.
                Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.vector_toolbar_up_white,  null);
                if (verticalOffset == 0) {
                    // Expanded
                    upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                    ProfileActivity.this.getSupportActionBar().setHomeAsUpIndicator(upArrow);
                    ProfileActivity.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                } else if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Collapsed
                    upArrow.setColorFilter(getResources().getColor(R.color.toolbarTextColor), PorterDuff.Mode.SRC_ATOP);
                    ProfileActivity.this.getSupportActionBar().setHomeAsUpIndicator(upArrow);
                    ProfileActivity.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
                else {
                    // Somewhere in between
                    upArrow.setColorFilter(getResources().getColor(R.color.toolbarTextColor), PorterDuff.Mode.SRC_ATOP);
                    ProfileActivity.this.getSupportActionBar().setHomeAsUpIndicator(upArrow);
                    ProfileActivity.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            }
        });
        utilitiesText = new UtilitiesText();
        utilitiesFile = new UtilitiesFile();
        // Binding must follow setContentView and precede any read of a bound field;
        // userNameTextView and the other views used just below are null until this call.
        ButterKnife.bind(this);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);


            // Header values come from what is stored in preferences, not from a network request.
            userNameTextView.setText(preferences.getLoggedInUserName());
            emailTextView.setText(preferences.getLoggedInUserEmail());
            phoneNumberText.setText(preferences.getLoggedInUserPhone());
            //disabled edit text for user name
            userNameTextView.setTag(userNameTextView.getKeyListener());
            userNameTextView.setKeyListener(null);

        // The picked image comes back through onActivityResult, where EasyImage decodes it.
        fab.setOnClickListener(
                new OnClickListenerSelectImage(this, 0, "SQUARE")
        );
        // The URL depends only on the user id, so it stays the same after the image changes; this
        // is why loadProfileImageWithGlide bypasses caching.
        String profileImage = "https://static.profiles.example/" + preferences.getLastLoggedInUserId().toString() + "/profile";
        loadProfileImageWithGlide(imageView, profileImage, ImageHelper.getTextDrawable(preferences.getLoggedInUserName()));
        setupEditUserNameClickListener();
        setClickListenerForNewCompanyProfile();
        // The onEventMainThread handlers below get photo and company events only while registered.
        EventBus.getDefault().register(this);
    }

    /**
     * Accepts either a URL or a local file path. Both Glide memory and disk caches are skipped, so
     * reloading the fixed profile URL fetches the current image instead of an earlier copy. The
     * placeholder shows while loading, and the request is tied to the application rather than this
     * activity's lifecycle.
     */
    private void loadProfileImageWithGlide(ImageView profileImageView, String imageUrl, Drawable placeHolderDrawable) {
        profileImageView.setVisibility(View.VISIBLE);
        GlideApp.with(ApplicationFile.getInstance()).load(imageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)

                .placeholder(placeHolderDrawable)
                .into(profileImageView);
    }

    @Override
    protected void inject(ActivityComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    /**
     * Builds a new rename dialog on every tap, prefilled with the name currently on screen.
     */
    private void setupEditUserNameClickListener() {
        editUserNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                Context ctx = ProfileActivity.this;
                LinearLayout layout = new LinearLayout(ProfileActivity.this);
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setLayoutParams(parms);
                layout.setGravity(Gravity.CLIP_VERTICAL);
                // Padding values are raw pixels, so their visible size varies with screen density.
                layout.setPadding(40, 20, 40, 20);


                TextView tv = new TextView(ProfileActivity.this);

                tv.setText(R.string.update_user_name);
                tv.setPadding(40, 40, 40, 20);
                tv.setGravity(Gravity.LEFT);
                tv.setTextSize(20);
                // Single-line plain-text field; the custom title view set below replaces the
                // standard dialog title.
                EditText et=new EditText(ProfileActivity.this);
                et.setText(userNameTextView.getText());
                et.setInputType(InputType.TYPE_CLASS_TEXT);
                et.setMaxLines(1);
                LinearLayout.LayoutParams ip=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ip.bottomMargin = 5;
                layout.addView(et,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                builder.setView(layout);
                builder.setCustomTitle(tv);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       // Empty input just closes the dialog with no request, keeping the current
                       // name.
                       if(It.isNotEmpty(et.getText().toString())) {
                           updateUserName(et.getText().toString());

                       }
                    }
                });


                final AlertDialog dialog = builder.create();
                // A failure to show the dialog is only printed, leaving the screen as it was.
                try {
                    dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the new name as a one-entry map under "name". One snackbar reports both progress and
     * outcome: it is shown before the request, then re-texted and shown again when the result
     * arrives.
     */
    private void updateUserName(final String userName) {
        UserApi userApi = RetrofitFactory.getInstance().create(UserApi.class);
        HashMap<String, String> body = new HashMap<>();
        body.put("name", userName);
        final Snackbar snackbar = UtilitiesView.getSnackBar(userNameTextView, getString(R.string.updating_username), Snackbar.LENGTH_LONG);
        // The snackbar's own text view is looked up so its colour can be set, green on success and
        // red on failure.
        TextView snackBarTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackbar.show();
        RetrofitFactory.handleRequestWithCallBackResponse(userApi.updateUserName(body), new CallBackSuccessAndFailureResponse() {
            @Override
            public void onSuccess(Response<SPResult> response) {
                snackbar.setText(R.string.username_updated);
                snackBarTextView.setTextColor(getResources().getColor(R.color.green));
                userNameTextView.setText(userName);
                preferences.setLoggedInUserName(userName);
                HashMap<String, String> result = (HashMap<String, String>) response.body().getResponse();
                preferences.setUserLoggedInWithToken(result.get("token"));
                snackbar.show();
            }

            @Override
            public void onFailure(Response<SPResult> response) {
                snackbar.setText(R.string.username_update_field);
                snackBarTextView.setTextColor(getResources().getColor(R.color.colorMaterialRed));
                snackbar.show();
            }
        });
    }

    private void setClickListenerForNewCompanyProfile() {
        findViewById(R.id.rl_add_company_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Companies added on that screen appear when this screen returns, because onResume
                // rebuilds the list.
                new AppIntents().openSelectCompanyScreen(ProfileActivity.this);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display as well, since onResume follows onCreate, so the list is filled
        // here rather than in onCreate.
        loadAllCompaniesList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the destroyed activity would stay
        // registered and keep receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a single picked image is acted on; picker errors, cancels and multi-picks are
        // ignored.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // The upload starts first, and the preview then shows the local file at once
                // without waiting for the server.
                uploadImageStart(imageFile.getAbsolutePath());
                loadProfileImageWithGlide(imageView, imageFile.getAbsolutePath(), ImageHelper.getTextDrawable(preferences.getLoggedInUserName()));
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onMultipleImagesPicked(ArrayList<File> imageFiles, int type) {

            }
        });
    }

    /**
     * First step of the image chain: describes the file (content type, name, extension, size as a
     * string) and asks the server where to put it. The reply is read as a string map whose putUrl
     * and getUrl entries drive the next step.
     */
    private void uploadImageStart(String imagePath) {
        ServiceImageUpload serviceImageUpload = RetrofitFactory.getInstance().create(ServiceImageUpload.class);

        final File file2 = new File(imagePath);
        final MediaUploadPojo mediaUploadPojo = new MediaUploadPojo();
        mediaUploadPojo.setContentType(UtilitiesFile.getContentType(imagePath));
        mediaUploadPojo.setFileName(file2.getName());
        mediaUploadPojo.setFileExtension(UtilitiesFile.getExtension(imagePath));
        mediaUploadPojo.setFileSize(UtilitiesFile.getFileSize(file2).toString());

        Call<SPResult> call = serviceImageUpload.getUserProfileMediaUrls(mediaUploadPojo);
        RetrofitFactory.handleRequest(call, R.string.updating_image, new CallBackSuccess() {
            @Override
            public void execute(SPResult result) {
                HashMap<String, String> result1 = (HashMap<String, String>) result.getResponse();
                try {
                    uploadAndUpdateUserProfileOnServer(result1, mediaUploadPojo, file2);
                } catch (IOException e) {
                    // An IOException from the next step ends the chain with a toast.
                    UtilitiesView.showToastWithId(R.string.some_error_occurred);
                }
            }
        });
    }

    /**
     * Second and third steps. A fresh time-based notification id is stored in the field so the
     * progress and error callbacks reach the same notification, which starts at 0 progress.
     */
    private void uploadAndUpdateUserProfileOnServer(HashMap<String, String> result, final MediaUploadPojo mediaUploadPojo, final File file2) throws IOException {
        profileUploadNotification = UtilitiesNotification.getUniqueIntForTime();
        UtilitiesNotification.showProgressNotificationWithName(null, "Upload Download",
                "Updating profile image", "", profileUploadNotification,
                0, android.R.drawable.stat_sys_upload);
        // putUrl receives the file bytes; getUrl is the address saved as the new profile image
        // once the upload succeeds.
        final String putUrl = result.get("putUrl");
        final String getUrl = result.get("getUrl");
        // The body reports to this activity's UploadCallbacks methods, which drive the
        // notification.
        final ProgressRequestBody progressRequestBody = new ProgressRequestBody(file2, this);

        // execute() blocks until the upload finishes, so it runs on a new thread and not on the
        // main thread.
        new Thread() {
            @Override
            public void run() {

                final Call<Void> uploadCall = RetrofitFactory.getInstance().create(NetworkCall.class).
                        uploadFile(mediaUploadPojo.getContentType(), putUrl, progressRequestBody);

                // Stays null when execute throws, which sends control to the final else branch.
                Response<Void> response = null;
                try {
                    response = uploadCall.execute();
                } catch (final IOException e) {
                    ProfileActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UtilitiesView.showToastWithId(R.string.some_error_occurred);
                        }
                    });

                }
                // Only a successful HTTP status goes on to the profile update; a failed status or
                // no response ends with an error toast.
                if (It.isNotNull(response)) {
                    if (response.isSuccessful()) {
                        // Records the new image URL for the logged-in user id, using the
                        // one-operation list from getUserProfileBody.
                        Call<SPResult> call = RetrofitFactory.getInstance()
                                .create(ServiceInterfaceLoginApi.class)
                                .updateUserImageProfile(ApplicationFile.getInstance().getPreferences().getLoggedInUserId(),
                                        getUserProfileBody(getUrl));
                        RetrofitFactory.handleRequest(call, null, new CallBackSuccess() {
                            @Override
                            public void execute(SPResult result) {
                                // The stored image URL changes only after the server accepts it;
                                // the posted event reaches onEventMainThread, which reloads the
                                // image.
                                preferences.setLoggedInImageUrl(getUrl);
                                EventPhotoChanged eventPhotoChanged = new EventPhotoChanged(getUrl);
                                EventBus.getDefault().post(eventPhotoChanged);
                                // Toasts need the main thread, and this callback may run
                                // elsewhere.
                                ApplicationFile.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UtilitiesView.showToastWithId(R.string.profile_image_updated);
                                    }
                                });
                            }
                        });
                    } else {
                        UtilitiesView.showToastWithId(R.string.some_error_occurred);
                    }
                } else {
                    UtilitiesView.showToastWithId(R.string.some_error_occurred);
                }
                // Reached after every outcome of the upload attempt, removing the progress
                // notification.
                UtilitiesNotification.closeNotificationWithId(profileUploadNotification);
            }
        }.start();
    }


    /**
     * EventBus calls this on the main thread while the activity is registered; with caching
     * bypassed, the uploaded image replaces the local preview.
     */
    public void onEventMainThread(EventPhotoChanged eventPhotoChanged) {
       String profileImage = eventPhotoChanged.url;
        loadProfileImageWithGlide(imageView, profileImage, ImageHelper.getTextDrawable(preferences.getLoggedInUserName()));

    }

    /**
     * Builds a list holding one replace operation on imageUrl, for example [{op=replace,
     * path=imageUrl, value=the given URL}].
     */
    private ArrayList<HashMap> getUserProfileBody(String imageUrl) {
        ArrayList<HashMap> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("op", "replace");
        map.put("path", "imageUrl");
        map.put("value", imageUrl);
        list.add(map);
        return list;
    }

    /**
     * Rebuilds the company rows from the local database. A null result returns early and keeps the
     * existing rows; an empty list clears the container and adds nothing.
     */
    void loadAllCompaniesList() {
        final List<ModelCompanyUserProfile> companyUserProfiles = SPOrmliteHelper.getInstance(this).getCompanyUserProfiles();
        if (companyUserProfiles == null) {
            return;
        }
        Log.i("logAddCompanyProfile", String.valueOf(companyUserProfiles.size()));
        // Clearing first stops repeated calls from onResume and the approval event from stacking
        // duplicate rows.
        linearLayoutCompanyList.removeAllViews();
        // The counter is 1-based so it equals the size on the last row: with 3 profiles it runs 1,
        // 2, 3, and the third row hides its separator.
        int counter = 1;
        TextView companyName;
        TextView designation;
        TextView officialEmail;
        LinearLayout Layout_company_profile;
        TextView statusTextView;
        // These locals shadow the activity's imageView and textView fields; inside the loop they
        // refer to each row's views, not the header image.
        ImageView imageView;
        TextView textView;


        for (ModelCompanyUserProfile companyUserProfile : companyUserProfiles) {
            View layout = View.inflate(this, R.layout.tab_item_company, null);
            companyName = (TextView) layout.findViewById(R.id.companyNameTextView);
            designation = (TextView) layout.findViewById(R.id.designationTextView);
            officialEmail = (TextView) layout.findViewById(R.id.officialEmailTextView);
            statusTextView = (TextView) layout.findViewById(R.id.statusTextView);
            Layout_company_profile = (LinearLayout) layout.findViewById(R.id.iv_company_profile);
            imageView= (ImageView) layout.findViewById(R.id.imgView);
            textView = (TextView) layout.findViewById(R.id.textView);
            //implementing circle image view
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Layout_company_profile.setOutlineProvider(new CircularOutlineProvider());
                Layout_company_profile.setClipToOutline(true);
            }
            UtilitiesString.loadImageUsingGlide(imageView, textView, companyUserProfile.getCompanyName(),null,getActivityContext());

            View separatorView = layout.findViewById(R.id.separatorView);
            companyName.setText(companyUserProfile.getCompanyName());
            designation.setText(companyUserProfile.getDesignation());

            // The email line is hidden when the email is null or empty.
            if ((companyUserProfile.getOfficialEmail() != null) && !(companyUserProfile.getOfficialEmail().equals(""))) {
                officialEmail.setText(companyUserProfile.getOfficialEmail());
            } else {
                officialEmail.setVisibility(View.GONE);
            }

            if (companyUserProfiles.size() == counter) {
                separatorView.setVisibility(View.GONE);
            }
            // APPROVED uses the dark accent, UNAPPROVED orange, and any other value red; a null
            // status shows empty text in the layout's default colour.
            if (It.isNotNull(companyUserProfile.getStatus())) {
                statusTextView.setText(companyUserProfile.getStatus());
                if (companyUserProfile.getStatus().equals("APPROVED")) {
                    statusTextView.setTextColor(ContextCompat.getColor(ProfileActivity.this, R.color.colorAccentDark));
                } else if (companyUserProfile.getStatus().equals("UNAPPROVED")) {
                    statusTextView.setTextColor(ContextCompat.getColor(ProfileActivity.this, R.color.colorMaterialOrange));
                }
                else {
                    statusTextView.setTextColor(Color.RED);
                }
            } else {
                statusTextView.setText("");
            }
            linearLayoutCompanyList.addView(layout);
            counter++;
        }
    }

    public void onEventMainThread(EventCompanyApproved eventCompanyApproved) {
        // Approval changes the stored status, so the rows are rebuilt to show the new colour.
        loadAllCompaniesList();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onProgressUpdate(int progress, Call<Void> call) {
        // Reuses the current upload's id so the existing notification's bar advances instead of a
        // new notification appearing.
        UtilitiesNotification.showProgressNotificationWithName(null, "Upload Download",
                "Updating profile image", "", profileUploadNotification,
                progress, android.R.drawable.stat_sys_upload);

    }

    @Override
    public void onError() {
        // Replaces the progress notification with a failure message under the same id.
        UtilitiesNotification.showNotificationWithTitleAndContent(null, "Upload Download",
                "Upload Failed", "",profileUploadNotification);
    }


}
