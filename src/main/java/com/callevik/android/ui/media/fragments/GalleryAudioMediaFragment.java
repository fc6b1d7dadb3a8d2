/*
 * onCreateView inflates the page, restores lost inputs, binds views, releases any old player and
 * then binds the item. Binding passes the item through a lookup that picks which stored model and
 * media answer go to UploadDownloadHelper, and then links the playback controls to the view's
 * player. Taps on the player surface and on the caption change which controls and caption text are
 * shown. The page is registered on EventBus only between onStart and onStop, and updates to its
 * item arrive through onEventMainThread. onClearView stops and releases the player at creation and
 * again when the view is destroyed.
 */
package com.callevik.android.ui.media.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
 * One audio page of the gallery. newInstance sets its inputs, and onCreateView needs
 * baseMediaInterface and the content click listener to be present by then; a page re-created by
 * the system takes them back from its arguments and its gallery.
 */
public class GalleryAudioMediaFragment extends Fragment {
    private static final String TAG = "GalleryAudioMediaFragment";
    private UUID mGroupId;
    private UUID mUserId;
    private UUID mAnswerId;
    /**
     * Set by newInstance, or set to the hosting activity on re-creation. Its viewClicked result
     * decides whether the controls and caption show, and it also receives the player view and
     * supplies the presenter.
     */
    private ContentClickListener mContentClickListener;

    private UtilitiesDateTime utilitiesDateTime = new UtilitiesDateTime();

    private BaseMediaInterface baseMediaInterface;

    @BindView(R.id.caption_text_view)
    TextView captionText;

    @BindView(R.id.controls)
    PlayerControlView controls;

    @BindView(R.id.audio_player_view)
    public PlayerView audioPlayerView;

    @BindView(R.id.downloadProgressView)
    DownloadProgressView downloadProgressBar;

    /**
     * Handed unchanged to the download helper; onBindView casts it to ArrayList, so it must be an
     * ArrayList or null.
     */
    private List<BaseMediaInterface> baseMediaInterfacesList;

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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates from the container's context, so the page needs a non-null container.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_each_audio, container, false);
        // Re-created by the system (rotation, process restore), the page has lost its fields: its item
        // comes back from the arguments, the rest from the gallery, which hands the same to every page.
        if (baseMediaInterface == null) {
            // The hosting activity must implement ContentClickListener; its presenter supplies the
            // ids and the item list.
            GalleryInFullScreenPresenter<?> gallery = ((ContentClickListener) getActivity()).getPresenter();
            // Reads back the item that newInstance stored under "media".
            setBaseMediaInterface((BaseMediaInterface) getArguments().getSerializable("media"));
            setContentClickListener((ContentClickListener) getActivity());
            setmGroupId(gallery.getGroupId());
            setmUserId(gallery.getUserId());
            setmAnswerId(gallery.getAnswerId());
            setBaseMediaInterfacesList(gallery.getBaseMediaInterfaceList());
        }
        // Views must be bound before onClearView and onBindView run, because both touch the
        // progress view and the player view.
        ButterKnife.bind(this, view);
        // Stops and releases any player still attached to the view before onBindView starts
        // loading again.
        onClearView();
        onBindView(getBaseMediaInterface());
        audioPlayerView.getVideoSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContentClickListener != null) {
                    mContentClickListener.setStatusBarVisiblity();
                    // A true result shows the controls and the caption, and a false result hides
                    // both. The tap reaches the listener only through the video surface of the
                    // player view.
                    if (mContentClickListener.viewClicked(baseMediaInterface.getMediaAnswer())) {
                        controls.show();
                        if (It.isNotNull(captionText)) {
                            if (It.isNotEmpty(baseMediaInterface.getMediaAnswer().getCaption())) {
                                captionText.setVisibility(View.VISIBLE);
                                // Example: a 150-character caption shows its first 100 characters,
                                // a space and a bold white "... Read More". A caption of 100
                                // characters or fewer is shown whole.
                                if (baseMediaInterface.getMediaAnswer().getCaption().length() > 100) {
                                    final String DISPLAY_HTML_STR1 = "<font color=\"" + ContextCompat.getColor(ApplicationFile.getInstance(), R.color.white) + "\"><b>... Read More</b></font>";
                                    captionText.setText(TextUtils.concat(baseMediaInterface.getMediaAnswer().getCaption().substring(0, 100), " ", Html.fromHtml(DISPLAY_HTML_STR1)));
                                } else
                                    captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());
                            } else
                                captionText.setVisibility(View.GONE);
                        }
                    } else {
                        controls.hide();
                        captionText.setVisibility(View.GONE);

                    }
                }
            }
        });

        // Sets the starting state of the page with the same rule a tap uses, but without the
        // status bar call.
        if (mContentClickListener != null) {
            if (mContentClickListener.viewClicked(baseMediaInterface.getMediaAnswer())) {
                controls.show();
                if (It.isNotNull(captionText)) {
                    if (It.isNotEmpty(baseMediaInterface.getMediaAnswer().getCaption())) {
                        captionText.setVisibility(View.VISIBLE);
                        if (baseMediaInterface.getMediaAnswer().getCaption().length() > 100) {
                            final String DISPLAY_HTML_STR1 = "<font color=\"" + ContextCompat.getColor(ApplicationFile.getInstance(), R.color.white) + "\"><b>... Read More</b></font>";
                            captionText.setText(TextUtils.concat(baseMediaInterface.getMediaAnswer().getCaption().substring(0, 100), " ", Html.fromHtml(DISPLAY_HTML_STR1)));
                        } else
                            captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());
                    } else
                        captionText.setVisibility(View.GONE);

                }
            } else {
                controls.hide();
                captionText.setVisibility(View.GONE);
            }

        }
        // Runs with no null check, so the listener must be set by this point.
        mContentClickListener.playerView(audioPlayerView);
        // Toggles between the truncated caption and the full caption
        captionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Html.fromHtml leaves plain "... Read More" in the text, so a truncated caption
                // ends with "Read More" and a tap shows it in full. A tap on the full text
                // truncates it again when it is longer than 100 characters, and otherwise sets the
                // same text again.
                if (captionText.getText().toString().endsWith("Read More")) {
                    captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());
                } else {
                    if (baseMediaInterface.getMediaAnswer().getCaption().length() > 100) {
                        final String DISPLAY_HTML_STR1 = "<font color=\"" + ContextCompat.getColor(ApplicationFile.getInstance(), R.color.white) + "\"><b>... Read More</b></font>";
                        captionText.setText(TextUtils.concat(baseMediaInterface.getMediaAnswer().getCaption().substring(0, 100), " ", Html.fromHtml(DISPLAY_HTML_STR1)));
                    } else
                        captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());

                }
            }
        });
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player together with the view, so no player stays attached after the view
        // is gone.
        onClearView();
    }

    public void onBindView(BaseMediaInterface bmi) {
        // Uses the ids and list stored on the page and takes only the item from the argument, so
        // the event path can rebind a new item with the same context.
        setUpUploadAndDownloadHelperForPlayerView(bmi, downloadProgressBar, audioPlayerView, mGroupId, getmUserId(), (ArrayList<BaseMediaInterface>) baseMediaInterfacesList, mAnswerId);
        // Gives the controls whatever player the view holds once the helper call returns; if the
        // view has no player yet, the controls get null.
        controls.setPlayer(audioPlayerView.getPlayer());
    }

    private void setUpUploadAndDownloadHelperForPlayerView(BaseMediaInterface bmi, DownloadProgressView downloadProgressView, PlayerView videoPlayerView,
                                                           UUID groupId, UUID userId, ArrayList<BaseMediaInterface> baseMediaInterfacesList, UUID answerID) {
        // Starts from the answer in bmi; the branches below may replace it with the first media of
        // a stored chat, and they choose the model to load against.
        MediaAnswer mediaAnswer = bmi.getMediaAnswer();
        BaseModel baseModel = null;
        // A user id selects the direct-chat case. The item's unique id, parsed as a UUID, names
        // the chat, and if the chat is found its first media item becomes mediaAnswer.
        if (It.isNotNull(userId)) {// in case of DM Chat
            baseModel = ORMQueries.getChatWithId(UUID.fromString(bmi.getUniqueId()));

            if (baseModel != null) {
                mediaAnswer = ((ModelChat) baseModel).getMedia().get(0);
            }
        }
        // A group id with no answer id repeats that lookup and overrides the direct-chat result.
        // Otherwise, a parent class containing "modelmedia" in any letter case keeps the earlier
        // model and answer. Only after that does an answer id load the answer's model.
        if (It.isNotNull(groupId) && It.isNull(answerID)) {// for gallery group chat
            baseModel = ORMQueries.getChatWithId(UUID.fromString(bmi.getUniqueId()));

            if (baseModel != null) {
                mediaAnswer = ((ModelChat) baseModel).getMedia().get(0);
            }
        } else if (It.isNotNull(mediaAnswer.getParentClassForMedia())
                && mediaAnswer.getParentClassForMedia().toLowerCase().contains("modelmedia")) {// for chat Media
        } else if (It.isNotNull(answerID)) {// for answer in group chat
            // Example: with a user id, a null group id, an answer id and a parent class without
            // "modelmedia", the chat lookup runs first. This step then replaces baseModel, while
            // mediaAnswer keeps the chat's first media.
            baseModel = ORMQueries.getModelFormAnswerWithId(answerID);
        }
        // baseModel reaches the helper as null when no branch set it or when the lookup found
        // nothing.
        UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButtonForPlayerView(baseModel, mediaAnswer, downloadProgressView, videoPlayerView, groupId, userId, baseMediaInterfacesList, answerID);
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d("", "");
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("", "");
    }

    public void onClearView() {
        // The progress view is reset first; a player is stopped and then released only when one is
        // attached.
        downloadProgressBar.setDownloading(false);
        if (audioPlayerView != null) {
            if (audioPlayerView.getPlayer() != null) {
                audioPlayerView.getPlayer().stop();
                audioPlayerView.getPlayer().release();
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("", "");
        // Pairs with the registration in onStart, so events reach this page only while it is
        // started.
        EventBus.getDefault().unregister(this);


    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus delivers GalleryEventBus posts to onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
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
        mContentClickListener = contentClickListener;
    }

    public static GalleryAudioMediaFragment newInstance(BaseMediaInterface bmi, ContentClickListener contentClickListener, UUID mGroupId, UUID mUserId, UUID mAnswerId, List<BaseMediaInterface> baseMediaInterfacesList) {
        GalleryAudioMediaFragment audioMediaFragment = new GalleryAudioMediaFragment();
        audioMediaFragment.setBaseMediaInterface(bmi);
        audioMediaFragment.setContentClickListener(contentClickListener);
        audioMediaFragment.setmGroupId(mGroupId);
        audioMediaFragment.setmUserId(mUserId);
        audioMediaFragment.setmAnswerId(mAnswerId);
        audioMediaFragment.setBaseMediaInterfacesList(baseMediaInterfacesList);
        // The item also goes in the arguments, which outlive a re-creation of the page.
        Bundle arguments = new Bundle();
        // bmi must be Serializable, or this cast throws ClassCastException.
        arguments.putSerializable("media", (Serializable) bmi);
        audioMediaFragment.setArguments(arguments);
        return audioMediaFragment;
    }

    // EventBus callback: rebinds this page when its media item was updated
    public void onEventMainThread(GalleryEventBus blend) {
        String unique_id = blend.getUniqueId();
        MediaAnswer mediaAnswer = blend.getMediaAnswer();
        String fragmentName = blend.getName();
        // The new object wraps the event's id, answer and name; the page's own baseMediaInterface
        // is not replaced, so captions still read from the old item.
        BaseMediaObject baseMediaObject = new BaseMediaObject(unique_id, mediaAnswer, fragmentName);
        if (It.isNotNull(baseMediaInterface)) {
            // Calls equals on the event's id, so that id must be non-null; events for other pages
            // are ignored.
            if (unique_id.equals(baseMediaInterface.getUniqueId())) {
                onBindView(baseMediaObject);
                // Gives the presenter the updated answer after the player is rebound to it.
                mContentClickListener.getPresenter().setMediaAnswer(mediaAnswer);
            }

        }
    }
}
