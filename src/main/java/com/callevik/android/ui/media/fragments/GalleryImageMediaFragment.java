/*
 * Shows one image item of a full-screen gallery. onCreateView refills the fields when needed,
 * binds the views, resets progress and calls onBindView, which looks up the model and media for
 * the item, shows either the GIF view or the zoomable view and passes the shown one to
 * UploadDownloadHelper's image loader. The hosting listener decides caption visibility on creation
 * and on each tap of the zoomable view, and tapping the caption switches between its first 100
 * characters plus a "... Read More" suffix and the full text. While started, the page takes
 * GalleryEventBus events for its item from the default EventBus and rebinds with their media.
 */
package com.callevik.android.ui.media.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.BaseModel;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.tools.UploadDownloadHelper;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.BaseMediaObject;
import com.callevik.android.ui.media.ContentClickListener;
import com.callevik.android.ui.media.GalleryEventBus;
import com.callevik.android.ui.media.GalleryInFullScreenPresenter;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.TouchImageView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Gallery page for one image item. GIF content goes to a plain ImageView and everything else to
 * the zoomable view. Every input comes through the setters called in newInstance, before the view
 * is created; a page re-created by the system reads its item from its arguments and the rest from
 * its gallery.
 */
public class GalleryImageMediaFragment extends Fragment {
    private static final String TAG = "GalleryImageMediaFragment";

    /**
     * Filled by ButterKnife.bind in onCreateView. Only one of the two image views is visible at a
     * time; setUpUploadAndDownloadHelper picks which.
     */
    public @BindView(R.id.image_view) TouchImageView imageView;
    public @BindView(R.id.gif_image_view) ImageView gifImageView;

    @BindView(R.id.downloadProgressView) DownloadProgressView downloadProgressBar;
    @BindView(R.id.caption_text_view) TextView captionText;

    private ContentClickListener mContentClickListener;
    /**
     * Null after a plain constructor call, which onCreateView takes as the sign to refill every
     * field.
     */
    private BaseMediaInterface baseMediaInterface;
    private UtilitiesDateTime utilitiesDateTime = new UtilitiesDateTime();
    private UUID mGroupId;
    private UUID mUserId;
    private UUID mAnswerId;
    /**
     * onBindView casts this to ArrayList, so the list set here must be an ArrayList.
     */
    private List<BaseMediaInterface> baseMediaInterfacesList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // container must be non-null, since its context is used to inflate.
        View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_each_image, container, false);
        // Re-created by the system (rotation, process restore), the page has lost its fields: its item
        // comes back from the arguments, the rest from the gallery, which hands the same to every page.
        if (baseMediaInterface == null) {
            // The hosting activity must implement ContentClickListener for these casts to succeed.
            GalleryInFullScreenPresenter<?> gallery = ((ContentClickListener) getActivity()).getPresenter();
            setBaseMediaInterface((BaseMediaInterface) getArguments().getSerializable("media"));
            setContentClickListener((ContentClickListener) getActivity());
            setmGroupId(gallery.getGroupId());
            setmUserId(gallery.getUserId());
            setmAnswerId(gallery.getAnswerId());
            setBaseMediaInterfacesList(gallery.getBaseMediaInterfaceList());
        }
        // Bound before onClearView and onBindView, which both use the bound views.
        ButterKnife.bind(this, rootView);
        onClearView();
        onBindView(getBaseMediaInterface());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the status bar; a true viewClicked shows a non-empty caption, cut
                // to 100 characters plus the suffix when longer, and hides an empty one, while
                // false hides it.
                if(mContentClickListener != null){
                    mContentClickListener.setStatusBarVisiblity();
                    if(mContentClickListener.viewClicked(baseMediaInterface.getMediaAnswer())){
                        if(It.isNotNull(captionText)){
                            if(It.isNotEmpty(baseMediaInterface.getMediaAnswer().getCaption())){
                                captionText.setVisibility(View.VISIBLE);
                                // A 150-character caption shows characters 0 to 99, a space and
                                // the white bold suffix; only the suffix is parsed as HTML.
                                if(baseMediaInterface.getMediaAnswer().getCaption().length() > 100 ) {
                                    captionText.setText(TextUtils.concat(baseMediaInterface.getMediaAnswer().getCaption().substring(0, 100), " ", Html.fromHtml("<font color=\"" + ContextCompat.getColor(ApplicationFile.getInstance(), R.color.white) + "\"><b>... Read More</b></font>")));
                                } else {
                                    captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());
                                }

                            } else {
                                captionText.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        captionText.setVisibility(View.GONE);
                    }
                }
            }
        });


        // Applies the same rule on creation without toggling the status bar; this block relies on
        // captionText having been bound.
        if(mContentClickListener != null){

            if(mContentClickListener.viewClicked(baseMediaInterface.getMediaAnswer())){
                if(It.isNotEmpty(baseMediaInterface.getMediaAnswer().getCaption())){
                    captionText.setVisibility(View.VISIBLE);
                    if(baseMediaInterface.getMediaAnswer().getCaption().length() > 100 ) {
                        captionText.setText(TextUtils.concat(baseMediaInterface.getMediaAnswer().getCaption().substring(0, 100), " ", Html.fromHtml("<font color=\"" + ContextCompat.getColor(ApplicationFile.getInstance(), R.color.white) + "\"><b>... Read More</b></font>")));
                    } else {
                        captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());
                    }
                } else {
                    captionText.setVisibility(View.GONE);
                }
            } else {
                captionText.setVisibility(View.GONE);
            }
        }

        captionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = captionText.getText().toString();
                // Text ending in "Read More" is the cut form, so a tap shows the whole caption;
                // otherwise a long caption is cut again and a short one is set unchanged.
                if(s.endsWith("Read More")){
                    captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());
                } else {
                    if(baseMediaInterface.getMediaAnswer().getCaption().length() > 100 ) {
                        captionText.setText(TextUtils.concat(baseMediaInterface.getMediaAnswer().getCaption().substring(0, 100), " ", Html.fromHtml("<font color=\"" + ContextCompat.getColor(ApplicationFile.getInstance(), R.color.white) + "\"><b>... Read More</b></font>")));
                    } else {
                        captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Resets the progress view before super.onDestroyView; the bound fields are not cleared,
        // so the view is still reachable.
        onClearView();
        super.onDestroyView();
    }

    public void onBindView(final BaseMediaInterface mediaObject) {
        // Uses the page's current ids and list, which must be set first; the item comes from the
        // caller, so an event can bind new media without replacing baseMediaInterface.
        setUpUploadAndDownloadHelper(mediaObject, downloadProgressBar, gifImageView, imageView, mGroupId, mUserId, (ArrayList<BaseMediaInterface>)baseMediaInterfacesList, mAnswerId);
        // Set on every bind, after the loader has been given the view.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setAdjustViewBounds(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters to mirror the register in onStart, so events reach the page only while it is
        // started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }



    /**
     * Picks the model and media, then the view. Only with a user id is a stored chat looked up by
     * the item's uniqueId; if found, it becomes the model and gives its first media. A group id
     * with no answer id looks the chat up again and uses it even when null. Otherwise an answer id
     * replaces the model with the one read for that answer, unless the media's parent class name
     * contains "modelmedia".
     */
    private void setUpUploadAndDownloadHelper(BaseMediaInterface baseMediaInterface, DownloadProgressView downloadProgressBar, ImageView gifView, final ImageView imageView, UUID mGroupId, UUID mUserId, ArrayList<BaseMediaInterface> baseMediaInterfaceList, UUID mAnswerID){
        BaseModel baseModel = null;
        MediaAnswer groupMedia = baseMediaInterface.getMediaAnswer();
        ModelChat chat = null;
        if(It.isNotNull(mUserId)){
            // getUniqueId must hold a UUID string, or UUID.fromString throws
            // IllegalArgumentException.
            chat = ORMQueries.getChatWithId(UUID.fromString(baseMediaInterface.getUniqueId()));
            baseModel = chat;
            if(chat != null) {
                groupMedia = chat.getMedia().get(0);
            }
        }
        if(It.isNotNull(mGroupId) && It.isNull(mAnswerID)){
            ModelChat chat1 = ORMQueries.getChatWithId(UUID.fromString(baseMediaInterface.getUniqueId()));
            baseModel = chat1;
            if(chat1 != null){
                groupMedia = chat1.getMedia().get(0);
            }
        } else {
            if (It.isNotNull(groupMedia.getParentClassForMedia()) && groupMedia.getParentClassForMedia().toLowerCase().contains("modelmedia")) {
                // keep the chat model
            } else if (It.isNotNull(mAnswerID)) {
                baseModel = ORMQueries.getModelFormAnswerWithId(mAnswerID);
            }
        }
        // The GIF view is chosen only when a foreground context exists and the content type
        // contains "gif"; the test is case-sensitive, so "image/gif" matches and "image/GIF" does
        // not. Otherwise the zoomable view loads the media.
        if(ApplicationFile.getInstance().getForeGroundContext() != null && groupMedia.getContentType().contains("gif")){
            gifView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButton(baseModel, groupMedia, downloadProgressBar, gifView, mGroupId, mUserId, baseMediaInterfaceList, mAnswerID);
        } else {
            gifView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButton(baseModel, groupMedia, downloadProgressBar, imageView, mGroupId, mUserId, baseMediaInterfaceList, mAnswerID);
        }
    }

    public void onClearView() {
        // Called in onCreateView before binding and in onDestroyView, so each view life starts
        // with the progress view not downloading.
        downloadProgressBar.setDownloading(false);
    }

    public BaseMediaInterface getBaseMediaInterface() {
        return baseMediaInterface;
    }

    public void setBaseMediaInterface(BaseMediaInterface baseMediaInterface) {
        this.baseMediaInterface = baseMediaInterface;
    }

    public ContentClickListener getContentClickListener() {
        return mContentClickListener;
    }

    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.mContentClickListener = contentClickListener;
    }

    public static GalleryImageMediaFragment newInstance(BaseMediaInterface baseMediaInterface, ContentClickListener contentClickListener, UUID mGroupId, UUID mUserId, UUID mAnswerID, List<BaseMediaInterface> baseMediaInterfaceList) {
        GalleryImageMediaFragment fragment = new GalleryImageMediaFragment();
        fragment.setBaseMediaInterface(baseMediaInterface);
        fragment.setContentClickListener(contentClickListener);
        fragment.setmGroupId(mGroupId);
        fragment.setmUserId(mUserId);
        fragment.setmAnswerId(mAnswerID);
        fragment.setBaseMediaInterfacesList(baseMediaInterfaceList);
        // The item also goes in the arguments, which outlive a re-creation of the page.
        Bundle arguments = new Bundle();
        // The cast requires the concrete item class to implement Serializable, or newInstance
        // throws ClassCastException.
        arguments.putSerializable("media", (Serializable) baseMediaInterface);
        fragment.setArguments(arguments);
        return fragment;
    }

    public UUID getmGroupId() {
        return mGroupId;
    }

    public void setmGroupId(UUID mGroupId) {
        this.mGroupId = mGroupId;
    }

    public UUID getmUserId() {
        return mUserId;
    }

    public void setmUserId(UUID mUserId) {
        this.mUserId = mUserId;
    }

    public UUID getmAnswerId() {
        return mAnswerId;
    }

    public void setmAnswerId(UUID mAnswerId) {
        this.mAnswerId = mAnswerId;
    }

    public List<BaseMediaInterface> getBaseMediaInterfacesList() {
        return baseMediaInterfacesList;
    }

    public void setBaseMediaInterfacesList(List<BaseMediaInterface> baseMediaInterfacesList) {
        this.baseMediaInterfacesList = baseMediaInterfacesList;
    }

    //subscribe
    public void onEventMainThread(GalleryEventBus eventBus) {
        // The event's id, media and local path from getName are wrapped in a BaseMediaObject so
        // onBindView can take them like an item.
        String uniqueId = eventBus.getUniqueId();
        MediaAnswer mediaAnswer = eventBus.getMediaAnswer();
        String localPath = eventBus.getName();

        BaseMediaObject baseMediaObject = new BaseMediaObject(uniqueId, mediaAnswer, localPath);

        // Only an event for this page's item rebinds it; baseMediaInterface is kept, so the
        // caption handlers go on reading the old item's caption.
        if(It.isNotNull(baseMediaInterface)){
            if(uniqueId.equals(baseMediaInterface.getUniqueId())){
                // bind views
                onBindView(baseMediaObject);
                // The presenter of mContentClickListener, which must be set, receives the event's
                // media.
                mContentClickListener.getPresenter().setMediaAnswer(mediaAnswer);
           }
        }
    }
}
