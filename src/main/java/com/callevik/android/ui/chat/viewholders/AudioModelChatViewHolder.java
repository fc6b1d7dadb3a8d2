/*
 * Shows an audio chat message and plays it with a MediaPlayer. bindView fills in the title and
 * caption and starts the media load through UploadDownloadHelper. It then builds a new player from
 * the local file when one exists, and wires the play button and seek bar to that player. A
 * Runnable reposted every 100 ms on myHandler keeps the seek bar in step with playback. Pausing
 * and clearView stop that Runnable, and the end of the play-index stream pauses the player. The
 * BaseMediaInterface methods read the bound chat.
 */
package com.callevik.android.ui.chat.viewholders;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.tools.UploadDownloadHelper;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.utils.code.It;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.UUID;

public class AudioModelChatViewHolder extends ContainerModelChatViewHolder2<ModelChat> implements BaseMediaInterface {

    @BindView(R.id.play_button)
    ImageView audioPlayButton;

    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    @BindView(R.id.image_view)
    ImageView imageView;

    @BindView(R.id.topicTitleTextView)
    TextView topicTitleTextView;

    @BindView(R.id.list_item_chat_audio)
    RelativeLayout relativeLayout;

    @BindView(R.id.caption_layout)
    RelativeLayout captionLayout;

    @BindView(R.id.text_view_caption)
    TextView captionTextView;

    @BindView(R.id.downloadProgressView)
    DownloadProgressView downloadProgressBar;

    /**
     * Replaced on every bind. Null after a failed prepare.
     */
    MediaPlayer mediaPlayer;
    /**
     * Set in bindView; getUniqueId and getMediaAnswer read it, so the holder must be bound first.
     */
    private ModelChat modelChat;
    private double startTime = 0.0;
    private double finalTime = 0.0;
    /**
     * Handler() uses the Looper of the constructing thread, so updateSongTime runs there and
     * updates seekBar on that thread.
     */
    private Handler myHandler = new Handler();
    Handler handler = null;
    private View mMediaViewGroup;

    public AudioModelChatViewHolder(@NonNull View itemView, Context context, ChatListAdapterInterface chatListAdapterInterface) {
        super(itemView, context, chatListAdapterInterface);
    }

    @Override
    public void bindView(ModelChat item, int position, boolean isCurrentSearchResult, PublishSubject<Integer> playIndexInputStream) {
        super.bindView(item, position, isCurrentSearchResult);

        // Expects at least one media item; get(0) throws on an empty list.
        MediaAnswer mediaAnswer = item.getMedia().get(0);
        this.modelChat = item;
        topicTitleTextView.setVisibility(View.VISIBLE);
        topicTitleTextView.setText(mediaAnswer.getName());

        // Subscribes again on every bind. The observer reacts only when the stream completes, then
        // resets the button and pauses.
        if (playIndexInputStream != null) {
            playIndexInputStream.subscribe(getFirstObserver());
        }

        if (It.isNotEmpty(mediaAnswer.getCaption())) {

            captionLayout.setVisibility(View.VISIBLE);
            captionTextView.setVisibility(View.VISIBLE);

            // Escaping the caption first means only the appended &#160; entities are read as
            // markup; fromHtml turns them into a run of non-breaking spaces after the trimmed
            // text.
            String captionInSpan = Html.escapeHtml(mediaAnswer.getCaption().trim()) +
                    "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;";
            captionTextView.setText(Html.fromHtml(captionInSpan));
        } else {
            captionTextView.setVisibility(View.GONE);
            captionLayout.setVisibility(View.GONE);
        }

        // adding sender id
        if (It.isNotNull(item.getFromUserId())) {
            mediaAnswer.setSenderId(item.getFromUserId());
        }

        // Like the sender id, the local timestamp is written into the shared MediaAnswer itself,
        // so the loader below sees both.
        if (item.getLocalTimestamp() != null) {
            mediaAnswer.setClientTimestamp(item.getLocalTimestamp());
        }

        // Stays null when the adapter has no contact.
        UUID typingUserId = null;

        if (It.isNotNull(mChatListAdapterInterface.getModelContact())) {
            typingUserId = mChatListAdapterInterface.getModelContact().getUserId();
        }

        // Loads the media into imageView while downloadProgressBar shows progress. The group id
        // and the contact's user id are passed through.
        UploadDownloadHelper
                .getInstance()
                .loadMediaWithProgressAndCancelButton(item, mediaAnswer, downloadProgressBar, imageView, item.getGroupId(), typingUserId, null, null);


        // A new player is created on every bind. prepare() is synchronous and runs only when a
        // local URI exists. A failure is logged and the player is released.
        if (mediaPlayer != null) {
            // Removing the ticker before release keeps updateSongTime from calling
            // getCurrentPosition on a released player.
            myHandler.removeCallbacks(updateSongTime);
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();

        // Without a local URI the new player has no data source; the click handler ignores clicks
        // in that case because it checks the URI too.
        if (It.isNotNull(mediaAnswer.getLocalUri())) {

            try {
                mediaPlayer.setDataSource(mediaAnswer.getLocalUri());
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                // Setting the field to null makes the click handler and clearView skip this
                // player.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        // The listener captures mediaAnswer but reads the mediaPlayer field at click time, so it
        // uses whichever player the latest bind created.
        audioPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (It.isNotNull(mediaAnswer.getLocalUri()) && mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        audioPlayButton.setImageResource(R.drawable.ic_play_arrow_black_48dp);
                        myHandler.removeCallbacks(updateSongTime);
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                        // The duration and position are in milliseconds, so seek bar progress maps
                        // straight onto seekTo.
                        seekBar.setMax(mediaPlayer.getDuration());
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        // Removing before posting keeps a single ticker pending, even after
                        // repeated play and pause clicks.
                        myHandler.removeCallbacks(updateSongTime);
                        myHandler.postDelayed(updateSongTime, 100);
                        // Installed again on each start. Only user drags seek the player; the
                        // ticker's setProgress arrives with fromUser false, so it does not seek
                        // back into the player.
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                if (fromUser) {
                                    seekBar.setProgress(progress);
                                    mediaPlayer.seekTo(progress);
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });
                        audioPlayButton.setImageResource(R.drawable.ic_pause_black_48dp);
                    }
                }
            }
        });

    }


    /**
     * Ignores items and errors; only completion resets the play icon and pauses the player.
     */
    private Observer<Integer> getFirstObserver() {
        return new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                AudioModelChatViewHolder.this.audioPlayButton.setImageResource(R.drawable.ic_play_arrow_black_48dp);
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
            }
        };
    }


    /**
     * Reposts itself every 100 ms until removeCallbacks is called on myHandler.
     */
    private Runnable updateSongTime = new Runnable() {
        public void run() {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            myHandler.postDelayed(this, 100);
        }
    };


    /**
     * Stops the download indicator and the ticker, and resets the icon. The player is only paused
     * here; the next bindView releases it.
     */
    @Override
    public void clearView() {
        super.clearView();
        downloadProgressBar.setDownloading(false);
        myHandler.removeCallbacks(updateSongTime);
        audioPlayButton.setImageResource(R.drawable.ic_play_arrow_black_48dp);

        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public String getUniqueId() {
        // Uses the chat bound last.
        return modelChat.getChatId().toString();
    }

    @Override
    public MediaAnswer getMediaAnswer() {
        // Returns the first media item, or null when the chat has no media list.
        if (modelChat.getMedia() != null) {
            return modelChat.getMedia().get(0);
        } else {
            return null;
        }
    }

    @Override
    public String getName() {
        // Reads the sender name shown in mSenderNameTextView, which this class does not bind
        // itself.
        return mSenderNameTextView.getText().toString();
    }
}
