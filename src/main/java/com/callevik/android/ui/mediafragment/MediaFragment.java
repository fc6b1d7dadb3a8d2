/*
 * Shows the media items of one directory in a two-column grid or a single-column list, and lets a
 * user add images, documents, video or audio to that directory. On each resume the fragment asks
 * the injected presenter to refresh the directory; showMediaListFromDb then replaces the shared
 * lists in place. When those lists are still empty and the logged-in member is known, getAllMedia
 * fetches the directory from the server, stores it in the local database and refreshes again.
 * Adding media follows one path: a floating button menu, a permission check, a system or library
 * picker, onActivityResult, a naming dialog, and finally onOkButtonClicked, which saves a new
 * record and starts an upload job. EventBus events, received between onStart and onStop, add,
 * update or remove single rows for this directory. modelMediaList and baseMediaInterfaceList are
 * held by the adapter and must stay in the same order.
 */
package com.callevik.android.ui.mediafragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventAddMediaToDirectory;
import com.callevik.android.Events.EventMemberStatusChanged;
import com.callevik.android.Events.EventRefreshDirectory;
import com.callevik.android.Events.EventRemoveMediaFromDirectory;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.FilePickerUtils.FilePickerHelper;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Jobs.JobUploadMedia;
import com.callevik.android.Networking.CallBackIncludingNetworkFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceMediaApi;
import com.callevik.android.R;
import com.callevik.android.adapters.ImageAdapter;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelMedia;
import com.callevik.android.models.ModelMediaDirectory;
import com.callevik.android.onClicks.OnClickListenerSelectImage;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.outlineprovider.CardViewOutlineProvider;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import retrofit2.Call;

public class MediaFragment extends BaseFragment implements IMediaFragmentView {

    /**
     * Loaded once in onCreateView; animateFAB plays them on the four secondary buttons to show or
     * hide the upload menu.
     */
    private Animation fab_open, fab_close;
    /**
     * Request codes for startActivityForResult; onActivityResult uses AUDIO and VIDEO to pick its
     * branch, and UPLOAD_IMAGE_TO_DIRECTORY is handed to the image selector.
     */
    public final static int AUDIO = 1;
    public final static int VIDEO = 2;
    public final static int UPLOAD_IMAGE_TO_DIRECTORY = 3;
    private RecyclerView recyclerView;
    /**
     * Handed by reference to the adapter, so it is cleared, added to and indexed in place and
     * never reassigned after onCreate.
     */
    private List<ModelMedia> modelMediaList;
    /**
     * Holds the same items as modelMediaList in the same order; the remove handler deletes the
     * same index from both lists.
     */
    private List<BaseMediaInterface> baseMediaInterfaceList;
    private ImageAdapter imageAdapter;
    /**
     * False means a two-column grid; the value only takes effect when switchLayout runs.
     */
    private boolean isLayoutList = false;
    public ActivityChatScreen activityChatScreen;
    /**
     * Read from the arguments; used to filter EventBus events and as the directory for server
     * requests and new media records.
     */
    private String directoryId;
    /**
     * Parsed from the JSON argument in onCreate; it stays null when there are no arguments or
     * parsing throws.
     */
    private ModelMediaDirectory mediaDirectory;
    private FloatingActionButton fab;
    private ImageView fab1, fab2, fabVideo, fabAudio;
    private ImageView imgView;
    private String imgUrl;
    private RelativeLayout bannerImageLayout;
    private LinearLayout emptyLayout;
    /**
     * Flipped only by animateFAB; true while the secondary upload buttons are shown and clickable.
     */
    private Boolean isFabOpen = false;
    private ProgressBar progressBar;

    /**
     * Filled by inject(FragmentComponent); refreshList delegates to it.
     */
    @Inject
    MediaPresenter<IMediaFragmentView> mMediaPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an ActivityChatScreen, because later code reads its group, toolbar and
        // logged-in member; any other host fails this cast.
        activityChatScreen = (ActivityChatScreen) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, directoryId, imgUrl and mediaDirectory all stay null.
        if (getArguments() != null) {
            String title = getArguments().getString("title");
            directoryId = getArguments().getString("directoryId");
            imgUrl = getArguments().getString("bannerUrl");
            String directoryString = getArguments().getString("BUNDLE_KEY_MEDIA_DIRECTORY");
            // A parse failure is only logged, leaving mediaDirectory null.
            try {
                mediaDirectory = ApplicationFile.getInstance().getObjectMapper().readValue(directoryString, ModelMediaDirectory.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Both lists are created here, before onCreateView, so the adapter and the event handlers
        // always share these same instances.
        modelMediaList = new ArrayList<ModelMedia>();
        baseMediaInterfaceList = new ArrayList<BaseMediaInterface>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needed so the fragment receives onOptionsItemSelected calls.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        imgView = (ImageView) view.findViewById(R.id.imageView1);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab1 = (ImageView) view.findViewById(R.id.fab1);
        fab2 = (ImageView) view.findViewById(R.id.fab2);
        fabVideo = (ImageView) view.findViewById(R.id.fragment_media_fab_video);
        fabAudio = (ImageView) view.findViewById(R.id.fragment_media_fab_audio);
        fab_open = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fab_close);

        // The main button only toggles the menu; each secondary button below closes the menu first
        // and then starts its action.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateFAB();
            }
        });

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateFAB();
                onAttachDocumentClicked();
            }
        });

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateFAB();
                onRecommendationClicked();
            }
        });
        fabVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateFAB();
                uploadVideo();
            }
        });

        fabAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateFAB();
                uploadAudio();
            }
        });

        bannerImageLayout = (RelativeLayout) view.findViewById(R.id.bannerImageLayout);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_fragment_media);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout_media_fragment);
        // The refresh item lives on the host's toolbar; if the menu or the item is not there yet,
        // the click listener is not set and that item does nothing here.
        ActivityChatScreen chatScreen = (ActivityChatScreen) getActivity();
        if(chatScreen!=null){
            if(chatScreen.toolBar.getMenu()!=null){
                if(chatScreen.toolBar.getMenu().findItem(R.id.refresh_button_media_fragment)!=null){
                    chatScreen.toolBar.getMenu().findItem(R.id.refresh_button_media_fragment).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            getAllMedia();
                            return true;
                        }
                    });
                }
            }
        }
        showHideEmptyLayout(It.isEmptyList(modelMediaList));
        // With no banner URL, the whole banner layout is removed from the layout rather than
        // showing an empty image.
        if (imgUrl != null) {
            ImageHelper.loadImage(imgUrl, imgView, null, getActivity(), true);
        } else {
            bannerImageLayout.setVisibility(View.GONE);
        }
        // The adapter gets both shared lists, the directory, and display options that carry the
        // auth token for image downloads.
        imageAdapter = new ImageAdapter(activityChatScreen, modelMediaList, MediaFragment.this, getDisplayImageOptions(), baseMediaInterfaceList, false, mediaDirectory);
        // Starts as a two-column grid, which matches isLayoutList being false.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        imageAdapter.setLayoutList(isLayoutList);
        recyclerView.setAdapter(imageAdapter);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The generic refresh item is consumed without doing anything; media reloads come from the
        // toolbar listener set in onCreateView.
        if (item.getItemId() == R.id.refresh) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so rows added while the fragment was stopped (when it receives no
        // events) are picked up again.
        refreshList();
        // The server is only asked when the logged-in member is known and the list is still empty
        // after refreshList returns.
        if(activityChatScreen.modelGroupMemberLoggedInUser!=null && It.isEmptyList(modelMediaList)){
            getAllMedia();
        }
        showHideEmptyLayout(It.isEmptyList(modelMediaList));

        // The upload button stays visible only when the member is known, is an admin, and the
        // directory is not imported; for example, an admin viewing an imported directory still
        // loses it.
        if (activityChatScreen.modelGroupMemberLoggedInUser != null) {
            if (!activityChatScreen.modelGroupMemberLoggedInUser.isAdmin() || mediaDirectory.isImported()) {
                hideUploadFabButton();
            }
        } else {
            hideUploadFabButton();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A document pick is accepted whenever data is present, whatever the resultCode; audio and
        // video need RESULT_OK; every other request code, including the image picker, goes to
        // EasyImage.
        if (requestCode == FilePickerHelper.PICK_FILE && data != null) {
            openFileNameDialog(FilePickerHelper.getFilePathFromBundle(data));
        } else if (resultCode == Activity.RESULT_OK && (requestCode == AUDIO || requestCode == VIDEO)) {
            // Converts the returned content Uri to a file path; a null or empty path makes
            // openFileNameDialog show an error toast instead of the dialog.
            String filePath = UtilitiesFile.getFilePath(getContext(), data.getData());
            openFileNameDialog(filePath);
        } else {
            // Handle the image
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {

                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                }

                @Override
                public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                    // The picked image is compressed before its path goes to the naming dialog, so
                    // the dialog preview and the upload both use that same file.
                    UtilitiesFile.compressFile(imageFile);
                    String filePath = imageFile.getAbsolutePath();
                    openFileNameDialog(filePath);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {}

                @Override
                public void onMultipleImagesPicked(ArrayList<File> imageFiles, int type) {}
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the visible
        // period; greenrobot EventBus calls the onEventMainThread methods on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    /*------ EventBus ---------*/
    public void onEventMainThread(EventRefreshDirectory e) {
        // Events for other directories are ignored.
        if (e.directoryId.equals(directoryId)) {
            refreshList();
        }
    }

    /**
     * Looks up the row by media id and removes the same index from both lists; an unknown id gives
     * -1 and nothing changes.
     */
    public void onEventMainThread(EventRemoveMediaFromDirectory e) {
        if (e.directoryId.equals(directoryId)) {
            int position = getMediaPosition(e.mediaId, modelMediaList);
            if (position >= 0) {
                modelMediaList.remove(position);
                baseMediaInterfaceList.remove(position);
                imageAdapter.notifyItemRemoved(position);
            }
        }
    }

    /**
     * Only media whose directory matches this fragment are handled.
     */
    public void onEventMainThread(EventAddMediaToDirectory e) {
        if (e.getModelMedia().getDirectoryId().equals(directoryId)) {
            // An update replaces the entry in modelMediaList and redraws just that row; an update
            // for an id not in the list is dropped.
            if (e.isUpdate()) {
                int position = getMediaPosition(e.getModelMedia(), modelMediaList);
                if (position >= 0) {
                    modelMediaList.set(position, e.getModelMedia());
                    imageAdapter.notifyItemChanged(position);
                }
            }
            else {
                // A new item is appended to both lists to keep them aligned, followed by a full
                // redraw and a recheck of the empty state.
                modelMediaList.add(e.getModelMedia());
                baseMediaInterfaceList.add(e.getModelMedia());
                imageAdapter.notifyDataSetChanged();
                showHideEmptyLayout(It.isEmptyList(modelMediaList));
            }
        }
    }

    /**
     * Linear scan over a copy of the list, comparing media ids case-insensitively; position starts
     * at -1 and is incremented before each check, so a match on the first element returns 0. For
     * example, searching "b" in [a, B, c] returns 1, and no match returns -1.
     */
    private int getMediaPosition(ModelMedia modelMedia, List<ModelMedia> modelMediaList) {
        int position = -1;
        for (ModelMedia modelMedia1 : new ArrayList<ModelMedia>(modelMediaList)) {
            position++;
            if (modelMedia1.getMediaId().equalsIgnoreCase(modelMedia.getMediaId())) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Same scan, but matches each item's media id against the given string directly.
     */
    private int getMediaPosition(String directoryId, List<ModelMedia> modelMediaList) {
        int position = -1;
        for (ModelMedia modelMedia1 : new ArrayList<ModelMedia>(modelMediaList)) {
            position++;
            if (modelMedia1.getMediaId().equalsIgnoreCase(directoryId)) {
                return position;
            }
        }
        return -1;
    }

    @SuppressLint("RestrictedApi")
    public void onEventMainThread(EventMemberStatusChanged e) {
        if (It.isNotNull(e.groupId)) {
            ModelGroupMember modelGroupMember = ORMQueries.getGroupMemberById(e.groupId, preferences.getLoggedInUserId());
            if (modelGroupMember != null && modelGroupMember.isSuperAdmin()) {
                fab.setVisibility(View.VISIBLE);
            } else {
                fab.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void refreshList() {
        mMediaPresenter.refreshMediaList(directoryId);
    }

    /**
     * Reads isLayoutList, so callers set it with setIsLayoutList first; setting the adapter again
     * makes the RecyclerView rebind every row under the new layout manager.
     */
    public void switchLayout() {
        if (isLayoutList) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        imageAdapter.setLayoutList(isLayoutList);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
    }

    public boolean isLayoutList() {
        return isLayoutList;
    }

    public void setIsLayoutList(boolean isLayoutList) {
        this.isLayoutList = isLayoutList;
    }

    /**
     * Builds a local record for the picked file: group from the host, this directory, type
     * "MEDIA", the logged-in user, the current time in milliseconds as text, and a random UUID as
     * media id. The file path and chosen name travel as a MediaAnswer, which Jackson turns into a
     * map stored as mediaInfo. The record is saved before the upload job starts, so the job works
     * from a stored record.
     */
    private void onOkButtonClicked(String fileName, String filePath) {
        ModelMedia modelMedia = new ModelMedia();
        modelMedia.setGroupId(activityChatScreen.modelGroup.getGroupId().toString());
        modelMedia.setDirectoryId(directoryId);
        modelMedia.setType("MEDIA");
        modelMedia.setAddedBy(preferences.getLoggedInUserId().toString());
        modelMedia.setAddedOn(System.currentTimeMillis() + "");
        modelMedia.setMediaId(UUID.randomUUID().toString());
        MediaAnswer mediaAnswer = new MediaAnswer(filePath, fileName);
        mediaAnswer.setParentClassForMedia("modelMedia");
        HashMap<String, Object> mediaAnswerMap = ApplicationFile.getInstance().getObjectMapper().convertValue(mediaAnswer, HashMap.class);
        modelMedia.setMediaInfo(mediaAnswerMap);
        modelMedia.createOrUpdate();
        uploadMediaStart(modelMedia);
    }

    /**
     * Appends without clearing; showMediaListFromDb clears the list first so the two lists stay
     * aligned.
     */
    private void getMediaAnswerFromModelMedia(List<ModelMedia> modelMediaList1) {
        for (int i = 0; i < modelMediaList1.size(); i++) {
            baseMediaInterfaceList.add(modelMediaList1.get(i));
        }
    }

    /**
     * Starts the image selector directly with a null view, passing UPLOAD_IMAGE_TO_DIRECTORY and
     * "FREESTYLE"; its result returns through the EasyImage branch of onActivityResult.
     */
    private void onRecommendationClicked() {
        OnClickListenerSelectImage listenerSelectImage = new OnClickListenerSelectImage(MediaFragment.this, UPLOAD_IMAGE_TO_DIRECTORY, "FREESTYLE");
        listenerSelectImage.onClick(null);
    }

    private void onAttachDocumentClicked() {
        // Asks for both storage permissions at once; if any is denied, a toast explains and the
        // picker does not open. A rationale request simply continues, so the system prompt is
        // shown again.
        Dexter.checkPermissions(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.getDeniedPermissionResponses().size() > 0) {
                    UtilitiesView.showToastWithId(R.string.camera_storage_permission);
                } else {
                    FilePickerHelper.openFilePicker(MediaFragment.this);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Shows the progress bar and asks the server for every media item in this group and directory.
     */
    private void getAllMedia() {
        Call<SPResult> mediaListCall = RetrofitFactory.getInstance().create(ServiceMediaApi.class).getAllMedia(activityChatScreen.modelGroup.getGroupId().toString(), directoryId);
        progressBar.setVisibility(View.VISIBLE);
        RetrofitFactory.handleRequest(mediaListCall, null, new CallBackIncludingNetworkFailure() {
            @Override
            public void onSuccess(SPResult spResult) {
                progressBar.setVisibility(View.GONE);
                try {
                    // The unchecked cast is only used for its size; an empty response shows the
                    // empty layout without touching the database.
                    if (((ArrayList<ModelMedia>) spResult.getResponse()).size() != 0) {
                        // The untyped response is written to JSON and read back with a
                        // TypeReference, so Jackson builds real ModelMedia objects before they are
                        // stored locally.
                        String jsonString = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(spResult.getResponse());
                        List<ModelMedia> modelMediaList = ApplicationFile.getInstance().getObjectMapper().readValue(jsonString, new TypeReference<ArrayList<ModelMedia>>() {
                        });
                        SPOrmliteHelper.getInstance().addMediaInLocalDB(modelMediaList, activityChatScreen.modelGroup.getGroupId().toString());
                    }else {
                        showHideEmptyLayout(true);
                    }
                    // Reloads from the presenter in both branches; an IOException during
                    // conversion skips this reload.
                    refreshList();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A failure reported by the server only hides the progress bar; a thrown failure is
            // also passed to handleFailure.
            @Override
            public void onFailure(SPResult resultObject) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                progressBar.setVisibility(View.GONE);
                RetrofitFactory.handleFailure(t);
            }
        });
    }

    /**
     * Opens a chooser over any app that returns video content; the result arrives with request
     * code VIDEO.
     */
    private void uploadVideo() {
        Dexter.checkPermissions(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.getDeniedPermissionResponses().size() > 0) {
                    UtilitiesView.showToastWithId(R.string.camera_storage_permission);
                } else {
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), VIDEO);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Unlike the video and document paths, this one also requests the camera permission; denying
     * any of the three blocks the audio picker.
     */
    private void uploadAudio() {
        Dexter.checkPermissions(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.getDeniedPermissionResponses().size() > 0) {
                    UtilitiesView.showToastWithId(R.string.camera_storage_permission);
                } else {
                    Intent intent = new Intent();
                    intent.setType("audio/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Audio"), AUDIO);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void uploadMediaStart(ModelMedia modelMedia) {
        // The upload job receives the record and a MediaAnswer rebuilt from the mediaInfo map
        // stored on it.
        JobUploadMedia.startMediaUploadJob(modelMedia, ModelMedia.getMediaAnswerObject(modelMedia.getMediaInfo()));
    }

    /**
     * Shows a naming dialog with a preview chosen from the path's content type: images and videos
     * load from the local file, a PDF shows its first page, and other types show a padded icon for
     * the file. An unknown content type leaves the preview empty but still shows the dialog; a
     * null or empty path only shows an error toast.
     */
    private void openFileNameDialog(final String url) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.file_name);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.image_view);
        Button okBtn = (Button) dialog.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);
        final EditText edFileName = (EditText) dialog.findViewById(R.id.edFileName);

        if (url !=null && !url.isEmpty()) {
            String fileContentType = UtilitiesFile.getContentType(url);
            if (fileContentType != null) {
                imgView.setVisibility(View.VISIBLE);
                if (fileContentType.contains("image") || fileContentType.contains("video")) {
                    ImageHelper.loadLocalImage(url, imageView, getActivity(), false);
                } else if (fileContentType.contains("application/pdf")) {
                    // PdfRenderer exists only from API 21, so on older devices a PDF gets no
                    // preview.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        File file = new File(url);
                        Bitmap bitmap = null;
                        ParcelFileDescriptor fileDescriptor = null;
                        PdfRenderer renderer = null;
                        PdfRenderer.Page currentPage = null;
                        try {

                            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                            renderer = new PdfRenderer(fileDescriptor);
                            // The first page is rendered at its size in points; for example, a 612
                            // by 792 page gives a 612 by 792 bitmap. Null clip and transform mean
                            // the whole page, and mode 1 is the display rendering mode.
                            currentPage = renderer.openPage(0);

                            // PdfRenderer renders only into ARGB_8888 bitmaps.
                            bitmap = Bitmap.createBitmap(currentPage.getWidth(), currentPage.getHeight(), Bitmap.Config.ARGB_8888);
                            currentPage.render(bitmap, null, null, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closes the page, the renderer and the descriptor in the reverse
                            // order of opening; if opening failed, bitmap stays null and the
                            // preview is blank.
                            if (currentPage != null) {
                                currentPage.close();
                            }
                            if (renderer != null) {
                                renderer.close();
                            }
                            if (fileDescriptor != null) {
                                try {
                                    fileDescriptor.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Clips the preview to a rounded card outline.
                            imageView.setOutlineProvider(new CardViewOutlineProvider(1, 4, 0));
                            imageView.setClipToOutline(true);
                        }
                        imageView.setImageBitmap(bitmap);
                    }
                }
                else {
                    imageView.setPadding(100, 100, 100, 100);
                    ImageHelper.loadImageToDrawable(imageView, UtilitiesFile.getDrawableForUrl(url));
                }
            }

            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any non-empty name is accepted, whitespace included; an empty name shows a
                    // toast and leaves the dialog open.
                    if (edFileName.getText() != null && !edFileName.getText().toString().equals("")) {
                        onOkButtonClicked(edFileName.getText().toString(), url);
                        dialog.dismiss();
                    } else {
                        UtilitiesView.showToastWithString(getString(R.string.please_enter_file_name));
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            UtilitiesView.showToastWithId(R.string.selected_file_cannot_processed);
        }

    }

    private DisplayImageOptions getDisplayImageOptions() {
        // Downloads carry the logged-in user's token under the key "auth"; images are cached on
        // disk and in memory, scaled exactly, and fade in over 300 ms.
        Preferences preferences = new Preferences(ApplicationFile.getInstance());
        Map<String, String> authMap = new HashMap<>();
        authMap.put("auth", preferences.getLoggedInUserToken());
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(300))
                .extraForDownloader(authMap)
                .build();
        return defaultOptions;
    }

    private void animateFAB() {
        // Closing plays the close animation on all four secondary buttons and turns off their
        // clicks, so the hidden buttons cannot be tapped.
        if (isFabOpen) {
            rotateFabBackward();
            fab1.startAnimation(fab_close);
            fab2.startAnimation(fab_close);
            fabAudio.startAnimation(fab_close);
            fabVideo.startAnimation(fab_close);
            fab1.setClickable(false);
            fab2.setClickable(false);
            fabVideo.setClickable(false);
            fabAudio.setClickable(false);
            isFabOpen = false;
            Log.d("Animation", "close");
        } else {
            rotateFabForward();
            fab1.startAnimation(fab_open);
            fab2.startAnimation(fab_open);
            fab1.setClickable(true);
            fab2.setClickable(true);
            fabAudio.startAnimation(fab_open);
            fabVideo.startAnimation(fab_open);
            fabAudio.setClickable(true);
            fabVideo.setClickable(true);
            isFabOpen = true;
            Log.d("Animation", "open");

        }
    }

    private void rotateFabForward() {
        // Rotates the main button to 135 degrees over 300 ms using a hardware layer; an overshoot
        // tension of zero means the rotation does not pass its target.
        ViewCompat.animate(fab)
                .rotation(135.0F)
                .withLayer()
                .setDuration(300L)
                .setInterpolator(new OvershootInterpolator(0))
                .start();
    }

    private void rotateFabBackward() {
        // Rotates the main button back to 0 degrees with the same timing as rotateFabForward.
        ViewCompat.animate(fab)
                .rotation(0.0F)
                .withLayer()
                .setDuration(300L)
                .setInterpolator(new OvershootInterpolator(0))
                .start();
    }

    @SuppressLint("RestrictedApi")
    private void hideUploadFabButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        fab.setVisibility(View.INVISIBLE);
    }

    private void showHideEmptyLayout(boolean show){
        emptyLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showMediaListFromDb(List<ModelMedia> results) {
        // Replaces the contents of both shared lists in place rather than assigning new lists,
        // because the adapter holds these instances; rebuilding baseMediaInterfaceList from the
        // same items keeps the indices aligned.
        modelMediaList.clear();
        baseMediaInterfaceList.clear();
        modelMediaList.addAll(results);
        getMediaAnswerFromModelMedia(modelMediaList);
        showHideEmptyLayout(It.isEmptyList(modelMediaList));
        imageAdapter.notifyDataSetChanged();
    }
}
