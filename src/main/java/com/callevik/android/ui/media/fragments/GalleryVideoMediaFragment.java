/*
 * Shows one video of a full-screen gallery. The page binds its views and hands the item to
 * UploadDownloadHelper, which loads it into the player and shows download progress. Taps on the
 * video then show or hide the controls and caption through the ContentClickListener. The item,
 * listener and ids come from newInstance or, after re-creation, from the arguments and the
 * activity's presenter, and they must be set before onCreateView binds. While started, the page
 * listens on the default EventBus; an event for its own item rebinds the player with the new media
 * answer.
 */
package com.callevik.android.ui.media.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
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

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One gallery page showing a single video with caption, controls and download progress. All state
 * arrives through the setters in newInstance; a page re-created by the system reads its item from
 * its arguments and the rest from its gallery.
 */
public class GalleryVideoMediaFragment extends Fragment {
    private static final String TAG = "GalleryVideoMediaFragment";

    @BindView(R.id.video_view)
    public PlayerView videoPlayerView;

    @BindView(R.id.caption_text_view)
    TextView captionText;

    @BindView(R.id.controls)
    PlayerControlView controls;

    @BindView(R.id.downloadProgressView)
    DownloadProgressView downloadProgressBar;

    /**
     * The item this page shows; onCreateView treats null here as the sign that the system
     * re-created the page.
     */
    private BaseMediaInterface baseMediaInterface;
    /**
     * The gallery's whole list, passed on to UploadDownloadHelper; onBindView casts it to
     * ArrayList, so it must be an ArrayList or null.
     */
    private List<BaseMediaInterface> baseMediaInterfacesList;
    /**
     * mUserId travels on as modelId. When it is set, the item's media is read from the stored
     * chat. mGroupId without mAnswerId makes that chat the owning model; otherwise mAnswerId can
     * select a form answer.
     */
    private UUID mGroupId, mUserId, mAnswerId;
    private UtilitiesDateTime utilitiesDateTime = new UtilitiesDateTime();

    /**
     * Usually the hosting activity. On each tap it decides whether the controls and caption show,
     * and at creation it receives the player view; when null, all of that is skipped.
     */
    private ContentClickListener mContentClickListener;

    public GalleryVideoMediaFragment() {
    }

    /**
     * Getter for {@link #baseMediaInterfacesList}
     */
    public List<BaseMediaInterface> getBaseMediaInterfacesList() {
        return baseMediaInterfacesList;
    }

    /**
     * Setter for {@link #baseMediaInterfacesList}
     */
    public void setBaseMediaInterfacesList(List<BaseMediaInterface> baseMediaInterfacesList) {
        this.baseMediaInterfacesList = baseMediaInterfacesList;
    }

    /**
     * Getter for {@link #mGroupId}
     */
    public UUID getmGroupId() {
        return mGroupId;
    }

    /**
     * Setter for {@link #mGroupId}
     */
    public void setmGroupId(UUID mGroupId) {
        this.mGroupId = mGroupId;
    }

    /**
     * Getter for {@link #mUserId}
     */
    public UUID getmUserId() {
        return mUserId;
    }

    /**
     * Setter for {@link #mUserId}
     */
    public void setmUserId(UUID mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * Getter for {@link #mAnswerId}
     */
    public UUID getmAnswerId() {
        return mAnswerId;
    }

    /**
     * Setter for {@link #mAnswerId}
     */
    public void setmAnswerId(UUID mAnswerId) {
        this.mAnswerId = mAnswerId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_each_video, container, false);
        // Re-created by the system (rotation, process restore), the page has lost its fields: its item
        // comes back from the arguments, the rest from the gallery, which hands the same to every page.
        if (baseMediaInterface == null) {
            // Requires the activity to implement ContentClickListener and the arguments to hold
            // "media"; otherwise the cast or lookup throws.
            GalleryInFullScreenPresenter<?> gallery = ((ContentClickListener) getActivity()).getPresenter();
            setBaseMediaInterface((BaseMediaInterface) getArguments().getSerializable("media"));
            setContentClickListener((ContentClickListener) getActivity());
            setmGroupId(gallery.getGroupId());
            setmUserId(gallery.getUserId());
            setmAnswerId(gallery.getAnswerId());
            setBaseMediaInterfacesList(gallery.getBaseMediaInterfaceList());
        }
        // Binding must come before onClearView and onBindView, which use the bound views directly.
        ButterKnife.bind(this, rootView);
        // Resets the progress view and releases any player the fresh player view holds before the
        // helper loads the item.
        onClearView();
        onBindView(getBaseMediaInterface());
        // A tap on the video surface first updates the status bar. Then viewClicked returning true
        // shows the controls and, if there is one, the caption; false hides both.
        videoPlayerView.getVideoSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContentClickListener != null) {
                    mContentClickListener.setStatusBarVisiblity();
                    if (mContentClickListener.viewClicked(baseMediaInterface.getMediaAnswer())) {
                        controls.show();
                        if (It.isNotNull(captionText)) {
                            if (It.isNotEmpty(baseMediaInterface.getMediaAnswer().getCaption())) {
                                captionText.setVisibility(View.VISIBLE);
                                // Captions longer than 100 characters show only their first 100
                                // plus a bold " ... Read More" tail. A 150-character caption shows
                                // characters 0 to 99 and the tail. Only the tail is parsed as HTML,
                                // so markup inside the caption shows as plain text.
                                if (baseMediaInterface.getMediaAnswer().getCaption().length() > 100) {
                                    captionText.setText(TextUtils.concat(baseMediaInterface.getMediaAnswer()
                                            .getCaption().substring(0, 100), " ",
                                            Html.fromHtml("<font color=\""
                                            + ContextCompat.getColor(ApplicationFile.getInstance(), R.color.white)
                                            + "\"><b>... Read More</b></font>")));
                                } else {
                                    captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());
                                }
                            } else {
                                captionText.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        controls.hide();
                        captionText.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Applies the same show or hide state once at creation, without waiting for a tap, and
        // then hands the player view to the listener.
        if (mContentClickListener != null) {
            if (mContentClickListener.viewClicked(baseMediaInterface.getMediaAnswer())) {
                controls.show();
                if (It.isNotNull(captionText)) {
                    if (It.isNotEmpty(baseMediaInterface.getMediaAnswer().getCaption())) {
                        captionText.setVisibility(View.VISIBLE);
                        if (baseMediaInterface.getMediaAnswer().getCaption().length() > 100) {
                            captionText.setText(TextUtils.concat(baseMediaInterface.getMediaAnswer()
                                    .getCaption().substring(0, 100), " ",
                                    Html.fromHtml("<font color=\""
                                    + ContextCompat.getColor(ApplicationFile.getInstance(), R.color.white)
                                    + "\"><b>... Read More</b></font>")));
                        } else {
                            captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());
                        }
                    } else {
                        captionText.setVisibility(View.GONE);
                    }
                }
            } else {
                controls.hide();
                captionText.setVisibility(View.GONE);
            }
            mContentClickListener.playerView(videoPlayerView);
        }
        // A caption tap toggles between the collapsed and full text. The collapsed form ends with
        // "Read More", so a tap expands it to the full caption; any other text is collapsed again
        // only if the caption exceeds 100 characters. A 100-character caption therefore always
        // shows whole.
        captionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (captionText.getText().toString().endsWith("Read More")) {
                    captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());
                } else {
                    if (baseMediaInterface.getMediaAnswer().getCaption().length() > 100) {
                        captionText.setText(TextUtils.concat(baseMediaInterface.getMediaAnswer().getCaption().substring(0, 100), " ",
                                Html.fromHtml("<font color=\""
                                + ContextCompat.getColor(ApplicationFile.getInstance(), R.color.white)
                                + "\"><b>... Read More</b></font>")));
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
        // Tearing down the view also stops and releases the player, so playback does not outlive
        // the page's views.
        super.onDestroyView();
        onClearView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart, so events reach the page only between start and
        // stop.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Loads baseMedia through the helper, then attaches the control bar to whatever player the
     * view holds afterwards. The order matters because the controls follow the player object
     * present at that moment.
     */
    public void onBindView(BaseMediaInterface baseMedia) {
        setUpUploadAndDownloadHelperForPlayerView(baseMedia, downloadProgressBar, videoPlayerView, mGroupId, getmUserId(), (ArrayList<BaseMediaInterface>) baseMediaInterfacesList, mAnswerId);
        controls.setPlayer(videoPlayerView.getPlayer());
    }

    /**
     * Picks the media and the owning model for the helper. Media starts as the item's own answer;
     * with modelId set, the first media of the stored chat found by the item's unique id replaces
     * it. The model is that chat again when groupID is set and answerId is null. It is the earlier
     * chat, possibly null, when the media's parent class name contains "modelmedia" in any case or
     * answerId is null. Otherwise it is the form answer found by answerId.
     */
    private void setUpUploadAndDownloadHelperForPlayerView(BaseMediaInterface baseMediaInterface, DownloadProgressView downloadProgress, PlayerView playerView, UUID groupID, UUID modelId, ArrayList<BaseMediaInterface> baseMediaInterface_imagesList, UUID answerId) {
        MediaAnswer mediaModel;
        ModelChat chatModel = null;
        mediaModel = baseMediaInterface.getMediaAnswer();
        if (It.isNotNull(modelId)) {
            // UUID.fromString throws when the item's unique id is not a UUID string.
            chatModel = ORMQueries.getChatWithId(UUID.fromString(baseMediaInterface.getUniqueId()));
            if (chatModel != null)
                mediaModel = chatModel.getMedia().get(0);
        }
        BaseModel baseModel = null;
        if (It.isNotNull(groupID) && It.isNull(answerId)) {
            baseModel = ORMQueries.getChatWithId(UUID.fromString(baseMediaInterface.getUniqueId()));
            if (baseModel != null)
                mediaModel = ((ModelChat) baseModel).getMedia().get(0);
        } else if ((It.isNotNull(mediaModel.getParentClassForMedia()) && mediaModel.getParentClassForMedia().toLowerCase().contains("modelmedia")) || !It.isNotNull(answerId)) {
            baseModel = chatModel;
        } else {
            baseModel = ORMQueries.getModelFormAnswerWithId(answerId);
        }
        UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButtonForPlayerView(baseModel, mediaModel, downloadProgress, playerView, groupID, modelId, baseMediaInterface_imagesList, answerId);
    }

    /**
     * Runs from onCreateView and onDestroyView; downloadProgressBar must already be bound, and a
     * player is stopped and released only if the view holds one.
     */
    public void onClearView() {
        downloadProgressBar.setDownloading(false);
        if (videoPlayerView != null && videoPlayerView.getPlayer() != null) {
            videoPlayerView.getPlayer().stop();
            videoPlayerView.getPlayer().release();
        }
    }

    /**
     * Returns {@link #baseMediaInterface}
     */
    public BaseMediaInterface getBaseMediaInterface() {
        return baseMediaInterface;
    }

    /**
     * Sets the value of {@link #baseMediaInterface}
     */
    public void setBaseMediaInterface(BaseMediaInterface baseMediaInterface) {
        this.baseMediaInterface = baseMediaInterface;
    }

    /**
     * Returns {@link #mContentClickListener}
     */
    public ContentClickListener getContentClickListener() {
        return mContentClickListener;
    }

    /**
     * Sets the value of {@link #mContentClickListener}
     */
    public void setContentClickListener(ContentClickListener contentClickListener) {
        mContentClickListener = contentClickListener;
    }

    /**
     * Builds a page with all state set directly; of that state, only the item survives a
     * re-creation. baseMediaInterface must implement Serializable, or the cast throws.
     */
    public static GalleryVideoMediaFragment newInstance(BaseMediaInterface baseMediaInterface, ContentClickListener contentClickListener, UUID groupID, UUID modelId, UUID answerId, List<BaseMediaInterface> baseMediaInterfaces) {
        GalleryVideoMediaFragment fragment = new GalleryVideoMediaFragment();
        fragment.setBaseMediaInterface(baseMediaInterface);
        fragment.setContentClickListener(contentClickListener);
        fragment.setmGroupId(groupID);
        fragment.setmUserId(modelId);
        fragment.setmAnswerId(answerId);
        fragment.setBaseMediaInterfacesList(baseMediaInterfaces);
        // The item also goes in the arguments, which outlive a re-creation of the page.
        Bundle arguments = new Bundle();
        arguments.putSerializable("media", (Serializable) baseMediaInterface);
        fragment.setArguments(arguments);
        return fragment;
    }

    //EVENTBUS SUBSCRIBERS STARTS HERE
    public void onEventMainThread(GalleryEventBus galleryEventBus) {
        String uniqueId = galleryEventBus.getUniqueId();
        MediaAnswer mediaAnswer = galleryEventBus.getMediaAnswer();
        String position = galleryEventBus.getName();
        BaseMediaObject baseMediaObject = new BaseMediaObject(uniqueId, mediaAnswer, position);
        if (It.isNotNull(baseMediaInterface) && uniqueId.equals(baseMediaInterface.getUniqueId())) {
            onBindView(baseMediaObject);
            if (mContentClickListener != null) {
                mContentClickListener.getPresenter().setMediaAnswer(mediaAnswer);
            }
        }
    }
}
