/*
 * Lets the user name a media directory, mark it importable with a switch and optionally pick a
 * banner image, then creates the directory on the server for the group whose id arrives in the
 * launching intent. The submit button validates the name and calls createDirectory, which posts
 * the directory, stores the server's copy locally under that group id and finishes with a result
 * code. Picked images arrive through onActivityResult, which records the file path and shows a
 * preview. uploadMediaOnServer asks the server for upload URLs, PUTs the file on a background
 * thread and then reports the file to the group API. A spinner item click adds the chosen contact
 * to modelGroup and posts a member-list refresh event.
 */
package com.callevik.android;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.NetworkCall;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceImageUpload;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.Networking.ServiceMediaApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.MediaUploadPojo;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelMediaDirectory;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppConstants;
import com.callevik.android.types.Preferences;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

///
/// This activity is responsible for letting the user create a directory.
///

public class ActivityCreateDirectory extends CallevikActivity {

    public Button submitButton;
    public EditText edMediaName;
    public ModelGroup modelGroup;
    public SpinnerFragment spinnerFragment;
    /**
     * Absolute path of the picked image, set in onImagePicked; addMedia treats null or empty as
     * "no image".
     */
    String imageUri;
    /**
     * Last path segment of imageUri.
     */
    String imageName;
    /**
     * Sent as the directory's url field by buildDirectoryParams.
     */
    String bannerUrl;
    /**
     * Mirrors the access switch and is sent as the directory's importable flag.
     */
    boolean isPublicDirectory;
    /**
     * Must be UUID text, because createDirectory parses it with UUID.fromString after the server
     * call succeeds.
     */
    private String groupId;
    private EventBus bus = EventBus.getDefault();
    Switch switchOpenGroup;

    ImageView imgView;
    FloatingActionButton imagePickerFloatingButton;
    Context mContext;

    /**
     * Wraps a plain string in a request body labelled as JSON.
     */
    public static RequestBody toRequestBody(String value) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), value);
        return body;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_media);

        // The launching intent must carry this extra; it becomes the only group in the create
        // request and the local group id of the saved directory.
        groupId = this.getIntent().getStringExtra("groupId");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.add_directory);

        edMediaName = (EditText) findViewById(R.id.edMediaName);
        submitButton = (Button) findViewById(R.id.submitButton);
        imgView = (ImageView) findViewById(R.id.image_view);
        imagePickerFloatingButton = (FloatingActionButton) findViewById(R.id.imagePickerFloatingButton);
        switchOpenGroup = (Switch) findViewById(R.id.switchAccess);
        mContext = this;

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a name that passes validation is sent; this path calls createDirectory
                // directly and does not go through addMedia.
                if (checkEnteredDetails())
                    createDirectory();
            }
        });

        // Starts as false and changes only through the switch listener below.
        isPublicDirectory = false;
        switchOpenGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isPublicDirectory = true;
                } else {
                    isPublicDirectory = false;
                }
            }
        });

    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * Rejects a null or empty name, then a name longer than 20 characters, showing a toast for
     * each; for example, a 20-character name passes and a 21-character name fails.
     */
    private boolean checkEnteredDetails() {
        if (null == edMediaName.getText() || edMediaName.getText().toString().equals("")) {
            UtilitiesView.showToastWithString(getString(R.string.please_enter_media_name));
            return false;
        }
        if (edMediaName.getText().toString().length() > 20) {
            UtilitiesView.showToastWithString(getString(R.string.directory_editname_should_contain_less_than_20_characters));
            return false;
        }

        return true;
    }

    /**
     * Without an image path, goes straight to directory creation; otherwise it starts the image
     * upload and does not call createDirectory.
     */
    private void addMedia() {
        if (null == imageUri || imageUri.equals("")) {
            createDirectory();
        } else {
            uploadMediaOnServer(imageUri, imageName);
        }
    }

    /**
     * The groups array always holds exactly one entry, this activity's groupId.
     */
    private ModelMediaDirectory buildDirectoryParams() {

        ModelMediaDirectory modelMediaDirectory = new ModelMediaDirectory();
        modelMediaDirectory.setName(edMediaName.getText().toString());
        modelMediaDirectory.setUrl(bannerUrl);
        modelMediaDirectory.setImportable(isPublicDirectory);
        String imageArray[] = new String[1];
        imageArray[0] = groupId;
        modelMediaDirectory.setGroups(imageArray);

        return modelMediaDirectory;
    }

    /**
     * Runs the create request through RetrofitFactory.handleRequest with a progress message. On
     * success it saves the returned directory and finishes. An IOException while mapping shows an
     * invalid-response toast. An SQLException is only printed. In both failure cases the activity
     * stays open, because setActivityResult comes last in the try block.
     */
    public void createDirectory() {

        Preferences preferences = new Preferences(ApplicationFile.getInstance());
        ServiceMediaApi serviceMediaApi = RetrofitFactory.getInstance().create(ServiceMediaApi.class);

        RetrofitFactory.handleRequest(serviceMediaApi.addMediaDirectory(buildDirectoryParams()),
                getString(R.string.adding_directory),
                new CallBackSuccess() {
                    @Override
                    public void execute(SPResult response) {
                        try {

                            UtilitiesView.showToastWithString(getString(R.string.directory_successfully_created));

                            // The response arrives as an untyped object, so it is written to JSON
                            // and read back as ModelMediaDirectory; objectMapper is the field
                            // injected on CallevikActivity.
                            String body = objectMapper.writeValueAsString(response.getResponse());

                            ModelMediaDirectory mediaDirectory = objectMapper.readValue(body, ModelMediaDirectory.class);
                            // The server copy is tagged with the local group id before it is
                            // stored, so local queries can find it by group.
                            mediaDirectory.setGroupId(UUID.fromString(groupId));

                            ORMQueries.getMediaDirectoryDao().create(mediaDirectory);

                            // Result code reported to the caller when the directory was created
                            setActivityResult(AppConstants.RESULT_DIRECTORY_ADDED);


                        } catch (IOException e) {
                            UtilitiesView.showToastWithString(getString(R.string.invalid_response));
                            e.printStackTrace();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Dismisses the spinner first, then treats the clicked adapter item as a ModelContact.
     * modelGroup must already be set, since its group id is used for the request. On success it
     * shows the server message, stores the member tagged with that group id, and posts a refresh
     * event for any member-list subscribers.
     */
    @Override
    public void onSpinnerItemClick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment) {

        spinnerFragment.dismiss();

        ListView listView = (ListView) parent;
        final ListAdapter listAdapter = listView.getAdapter();
        final ModelContact modelContact = (ModelContact) listAdapter.getItem(position);

        // Add the selected contact as a group member

        ServiceInterfaceGroupApi serviceGroupApi = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);

        RetrofitFactory.handleRequest(
                serviceGroupApi.addGroupMember(this.modelGroup.getGroupId(), modelContact.getUserId()),
                R.string.adding_new_group_member,
                new CallBackSuccess() {
                    @Override
                    public void execute(SPResult response) {

                        Toast.makeText(getApplicationContext(), response.getMessage(),
                                Toast.LENGTH_SHORT).show();
                        ModelGroupMember modelGroupMember = objectMapper.convertValue(response.getResponse(), ModelGroupMember.class);
                        modelGroupMember.setGroupId(ActivityCreateDirectory.this.modelGroup.getGroupId());
                        SPOrmliteHelper.getInstance().addGroupMember(modelGroupMember);

                        // Update the member list
                        EventRefreshGroupMemberList eventRefreshGroupMemberList = new EventRefreshGroupMemberList();
                        bus.post(eventRefreshGroupMemberList);


                    }
                });


    }


    /**
     * Reads the MediaStore DATA column from the first row the content URI returns.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = this.managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns here, before super and before EasyImage, so
        // cancellations never reach onCanceled.
        if (resultCode != RESULT_OK) return;

        super.onActivityResult(requestCode, resultCode, data);

        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                imageUri = imageFile.getAbsolutePath();
                // For "/storage/pics/a.jpg" this yields "a.jpg".
                imageName = imageUri.substring(imageUri.lastIndexOf("/") + 1);
                // Shows the picked file in the preview image view.
                ImageHelper.loadImage(imageUri, imgView, null, ActivityCreateDirectory.this, true);
            }

            @Override
            public void onMultipleImagesPicked(ArrayList imageFiles, int type) {
                // Nothing to do
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {

            }
        });

    }

    /**
     * Posts to the UI thread, fills a MediaUploadPojo from imageUri (content type, extension,
     * size) and groupId, and asks the server for upload URLs. The returned map goes to
     * uploadAndUpdateGroupImageFile. Any exception while building the request dismisses the
     * progress bar and shows a retry toast.
     */
    private void uploadMediaOnServer(final String path, String s) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ServiceImageUpload mediaUploadServiceApi = RetrofitFactory.getInstance().create(ServiceImageUpload.class);
                    final File file = new File(path);
                    final MediaUploadPojo mediaUploadPojo = new MediaUploadPojo();
                    mediaUploadPojo.setContentType(UtilitiesFile.getContentType(imageUri));
                    mediaUploadPojo.setFileExtension(UtilitiesFile.getExtension(imageUri));
                    mediaUploadPojo.setFileSize(UtilitiesFile.getFileSize(file).toString());
                    mediaUploadPojo.setGroupId(groupId);

                    RetrofitFactory.handleRequest(mediaUploadServiceApi.getGroupMediaUrls(mediaUploadPojo), null,
                            new CallBackSuccess() {
                                @Override
                                public void execute(SPResult result) {
                                    // The response is expected to be a map holding "putUrl" and
                                    // "getUrl".
                                    HashMap response = (HashMap) result.getResponse();
                                    try {
                                        uploadAndUpdateGroupImageFile(response, mediaUploadPojo, file);
                                    } catch (IOException e) {
                                        UtilitiesView.showToastWithId(R.string.some_error_occurred);
                                    }

                                }
                            }
                    );

                } catch (Exception e) {
                    UtilitiesApplication.dismissProgressBar();
                    UtilitiesView.showToastWithString(getString(R.string.something_went_wrong_please_try_later));
                }
            }
        });
    }

    /**
     * Sets the result before finishing, so the caller receives the code, for example
     * RESULT_DIRECTORY_ADDED.
     */
    private void setActivityResult(int resultCode) {
        setResult(resultCode);
        this.finish();
    }

    /**
     * PUTs the file to putUrl on a new thread, because call.execute blocks. A 2xx reply then
     * stores getUrl as the pojo's file name and sends it to updateGroupImageProfile, which has an
     * empty success callback. An IOException leaves response null, and that case and a non-2xx
     * reply both show an error toast.
     */
    private void uploadAndUpdateGroupImageFile(final HashMap dataMap, final MediaUploadPojo mediaUploadPojo, final File file) throws IOException {
        try {
            final String putUrl = (String) dataMap.get("putUrl");
            final String getUrl = (String) dataMap.get("getUrl");
            new Thread(){
                @Override
                public void run() {
                    // The content type recorded in the pojo labels the raw file bytes.
                    RequestBody requestBody = RequestBody.create(MediaType.parse(mediaUploadPojo.getContentType()), file);
                    Call<Void> call = RetrofitFactory.getInstance().create(NetworkCall.class).uploadFileWithRequestBody(putUrl, requestBody);
                    Response<Void> response = null;
                    try {
                        response = call.execute();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    if (response != null && response.isSuccessful()) {
                        ServiceInterfaceGroupApi groupApi = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);
                        mediaUploadPojo.setFileName(getUrl);
                        RetrofitFactory.handleRequest(groupApi.updateGroupImageProfile(mediaUploadPojo),
                                null,
                                new CallBackSuccess() {
                                    @Override
                                    public void execute(SPResult result) {

                                    }
                                });
                    } else {
                        UtilitiesView.showToastWithId(R.string.some_error_occurred);
                    }
                }
            }.start();
        } catch (Exception e) {
            UtilitiesView.showToastWithId(R.string.some_error_occurred);
        }
    }
}
