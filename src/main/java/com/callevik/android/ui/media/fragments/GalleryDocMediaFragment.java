/*
 * Shows one document item of a full-screen gallery and keeps it in step with downloads.
 * onCreateView refills the fields when needed, binds the views and resets the progress view, then
 * onBindView looks up the stored model and media for the item and hands them, with the preview and
 * progress views, to UploadDownloadHelper's document loader. A tap on the preview asks the hosting
 * listener whether to show the caption, and a tap on the caption switches it between its cut and
 * full forms. Between onStart and onStop the page is registered on the default EventBus, and a
 * GalleryEventBus event for its item rebinds it with the event's media.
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
 * Gallery page for one document item: a zoomable preview, download progress and a caption that can
 * be cut short or shown in full. Every input comes through the setters called in newInstance, so
 * they must be set before the view is created; a page re-created by the system reads its item from
 * its arguments and the rest from its gallery.
 */
public class GalleryDocMediaFragment extends Fragment {
    private static final String TAG = "GalleryDocMediaFragment";

    /**
     * The item this page shows. A plain constructor call leaves it null, which is why onCreateView
     * treats null as the sign that every field must be refilled.
     */
    private BaseMediaInterface baseMediaInterface;
    /**
     * Passed on to the loader. onBindView casts it to ArrayList, so any list set here must be an
     * ArrayList or binding throws ClassCastException.
     */
    private List<BaseMediaInterface> baseMediaInterfacesList;

    /**
     * The three views are filled by ButterKnife.bind in onCreateView and are null before it, so
     * every method that touches them must run after that bind.
     */
    public @BindView(R.id.image_view_pdf) TouchImageView imageView;
    @BindView(R.id.downloadProgressView) DownloadProgressView downloadProgressBar;
    @BindView(R.id.caption_text_view) TextView captionText;

    /**
     * Usually the hosting activity. It toggles the status bar, answers whether the caption is
     * shown, and supplies the presenter that event handling updates.
     */
    private ContentClickListener mContentClickListener;

    private UtilitiesDateTime utilitiesDateTime = new UtilitiesDateTime();

    /**
     * Which of these ids are non-null decides how setUpUploadAndDownloadHelperForDocument finds
     * the model and media to load.
     */
    private UUID mGroupId;
    private UUID mUserId;
    private UUID mAnswerId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_each_doc, container, false);
        // Re-created by the system (rotation, process restore), the page has lost its fields: its item
        // comes back from the arguments, the rest from the gallery, which hands the same to every page.
        if (baseMediaInterface == null) {
            // The hosting activity must implement ContentClickListener, or this cast throws
            // ClassCastException.
            GalleryInFullScreenPresenter<?> gallery = ((ContentClickListener) getActivity()).getPresenter();
            setBaseMediaInterface((BaseMediaInterface) getArguments().getSerializable("media"));
            setContentClickListener((ContentClickListener) getActivity());
            setmGroupId(gallery.getGroupId());
            setmUserId(gallery.getUserId());
            setmAnswerId(gallery.getAnswerId());
            setBaseMediaInterfacesList(gallery.getBaseMediaInterfaceList());
        }
        // Binding comes first because onClearView, onBindView and the listeners below all use the
        // bound views.
        ButterKnife.bind(this, rootView);
        onClearView();
        onBindView(getBaseMediaInterface());
        // A tap on the preview first toggles the status bar, then viewClicked decides the caption:
        // on true a non-empty caption is shown in its cut form and an empty one is hidden; on
        // false the caption is hidden.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mContentClickListener != null){
                    mContentClickListener.setStatusBarVisiblity();
                    if(mContentClickListener.viewClicked(baseMediaInterface.getMediaAnswer())){
                        if(It.isNotNull(captionText)){
                            if(It.isNotEmpty(baseMediaInterface.getMediaAnswer().getCaption())){
                                captionText.setVisibility(View.VISIBLE);
                                // A caption over 100 characters is cut to its first 100 and given
                                // a white bold " ... Read More" suffix. A 150-character caption
                                // shows characters 0 to 99 plus the suffix. Only the suffix is
                                // parsed as HTML.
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

        // initial caption state
        if(mContentClickListener != null){

            // Sets the caption on creation by the same rule as a tap on the preview, but without
            // toggling the status bar, so a new view opens with the caption state the listener
            // reports.
            if(mContentClickListener.viewClicked(baseMediaInterface.getMediaAnswer())){
                if(It.isNotNull(captionText)){
                    if(It.isNotEmpty(baseMediaInterface.getMediaAnswer().getCaption())){
                        if(baseMediaInterface.getMediaAnswer().getCaption().length() > 100 ) {
                            captionText.setText(TextUtils.concat(baseMediaInterface.getMediaAnswer().getCaption().substring(0, 100), " ", Html.fromHtml("<font color=\"" + ContextCompat.getColor(ApplicationFile.getInstance(), R.color.white) + "\"><b>... Read More</b></font>")));
                        } else {
                            captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());
                        }
                        captionText.setVisibility(View.VISIBLE);
                    } else {
                        captionText.setVisibility(View.GONE);
                    }
                }
            } else {
                captionText.setVisibility(View.GONE);
            }
        }

        // click on caption read view
        captionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown text that ends in "Read More" marks the cut form, so a tap expands it; any
                // other text is cut again. A 150-character caption thus alternates between 100
                // characters plus the suffix and all 150 characters.
                String s = captionText.getText().toString();
                if(s.endsWith("Read More")){
                    captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());
                } else {
                    // A caption of 100 characters or fewer has no cut form, so tapping it just
                    // sets the same full text again.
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
    public void onStop() {
        super.onStop();
        // Unregisters in onStop to mirror the register in onStart, so events reach the page only
        // while it is started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus finds onEventMainThread by its name and calls it on the main thread for each
        // posted GalleryEventBus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the progress view once the view is torn down; the bound fields are not cleared,
        // so downloadProgressBar still refers to the old view.
        onClearView();
    }

    public void onBindView(BaseMediaInterface mediaObject) {
        // Uses the page's current ids and list, so they must be set before the first call; the
        // item comes from the caller, which lets an event bind new media without replacing
        // baseMediaInterface.
        setUpUploadAndDownloadHelperForDocument(mediaObject, downloadProgressBar, imageView, mGroupId, getmUserId(), (ArrayList<BaseMediaInterface>) baseMediaInterfacesList, getmAnswerId());
    }

    /**
     * Picks the model and media for the loader. The item's own media is the default, replaced by
     * the first media of a stored chat found by the item's uniqueId. A group id with no answer id
     * passes the chat looked up again, even if null; otherwise media whose parent class name
     * contains "modelmedia" passes the chat from the user-id lookup, an answer id passes the model
     * read for that answer, and anything else passes that chat.
     */
    private void setUpUploadAndDownloadHelperForDocument(BaseMediaInterface baseMediaInterface, DownloadProgressView downloadProgressBar, final ImageView imageView, UUID mGroupId, UUID mUserID, ArrayList<BaseMediaInterface> baseMediaInterfaceArrayList, UUID mAnswerID){
        MediaAnswer groupMedia = baseMediaInterface.getMediaAnswer();
        BaseModel baseModel = null;
        ModelChat chat = null;
        if(It.isNotNull(mUserID)){
            // getUniqueId must hold a UUID string, or UUID.fromString throws
            // IllegalArgumentException. With no user id, chat stays null, and so does the model
            // passed in the last two branches.
            chat = ORMQueries.getChatWithId(UUID.fromString(baseMediaInterface.getUniqueId()));
            if(chat != null) {
                groupMedia = chat.getMedia().get(0);
            }
        }
        if(It.isNotNull(mGroupId) && It.isNull(mAnswerID)){
            ModelChat chat1 = ORMQueries.getChatWithId(UUID.fromString(baseMediaInterface.getUniqueId()));
            if(chat1 != null){
                groupMedia = chat1.getMedia().get(0);
            }
            // The model is the looked-up chat even when it is null, in which case the media stays
            // as it was.
            baseModel = chat1;
            UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButtonForDocument(baseModel, groupMedia, downloadProgressBar, imageView, mGroupId, mUserID, baseMediaInterfaceArrayList, mAnswerID);
        } else {
            // The parent class name is lowercased first, so "ModelMedia" and "modelmedia" both
            // match; a null name falls through to the answer id test.
            if (It.isNotNull(groupMedia.getParentClassForMedia()) && groupMedia.getParentClassForMedia().toLowerCase().contains("modelmedia")) {
                UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButtonForDocument(chat, groupMedia, downloadProgressBar, imageView, mGroupId, mUserID, baseMediaInterfaceArrayList, mAnswerID);
            } else if (It.isNotNull(mAnswerID)) {
                baseModel = ORMQueries.getModelFormAnswerWithId(mAnswerID);
                UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButtonForDocument(baseModel, groupMedia, downloadProgressBar, imageView, mGroupId, mUserID, baseMediaInterfaceArrayList, mAnswerID);
            } else {
                UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButtonForDocument(chat, groupMedia, downloadProgressBar, imageView, mGroupId, mUserID, baseMediaInterfaceArrayList, mAnswerID);
            }
        }
    }

    public void onClearView() {
        // Called in onCreateView before binding and again in onDestroyView, so each view life
        // starts with the progress view not downloading.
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

    public static GalleryDocMediaFragment newInstance(BaseMediaInterface baseMediaInterface, ContentClickListener contentClickListener, UUID groupId, UUID userId, UUID answerId, List<BaseMediaInterface> baseMediaInterfaceList) {
        GalleryDocMediaFragment fragment = new GalleryDocMediaFragment();
        fragment.setBaseMediaInterface(baseMediaInterface);
        fragment.setContentClickListener(contentClickListener);
        fragment.setmGroupId(groupId);
        fragment.setmUserId(userId);
        fragment.setmAnswerId(answerId);
        fragment.setBaseMediaInterfacesList(baseMediaInterfaceList);
        // The item also goes in the arguments, which outlive a re-creation of the page.
        Bundle arguments = new Bundle();
        // The cast requires the concrete item class to implement Serializable, or newInstance
        // throws ClassCastException.
        arguments.putSerializable("media", (Serializable) baseMediaInterface);
        fragment.setArguments(arguments);
        return fragment;
    }

    public List<BaseMediaInterface> getBaseMediaInterfacesList() {
        return baseMediaInterfacesList;
    }

    public void setBaseMediaInterfacesList(List<BaseMediaInterface> baseMediaInterfacesList) {
        this.baseMediaInterfacesList = baseMediaInterfacesList;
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

    //subscribe
    public void onEventMainThread(GalleryEventBus eventBus) {
        // Each event carries an item id, media and a local path read from getName; they are
        // wrapped in a BaseMediaObject so onBindView can take them like an item.
        String uniqueId = eventBus.getUniqueId();
        MediaAnswer mediaAnswer = eventBus.getMediaAnswer();
        String localPath = eventBus.getName();

        BaseMediaObject baseMediaObject = new BaseMediaObject(uniqueId, mediaAnswer, localPath);

        // Events for other items are ignored. A match rebinds with the event's media, but
        // baseMediaInterface is not replaced, so the caption handlers keep reading the old item's
        // caption.
        if(It.isNotNull(baseMediaInterface)){
            if(uniqueId.equals(baseMediaInterface.getUniqueId())){
                // bind views
                onBindView(baseMediaObject);
                // Needs mContentClickListener to be set, as its presenter receives the new media.
                mContentClickListener.getPresenter().setMediaAnswer(mediaAnswer);
           }
        }
    }
}
