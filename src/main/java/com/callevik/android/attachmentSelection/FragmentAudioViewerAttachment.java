/*
 * Plays a local audio attachment: the MediaAnswer arrives through the arguments bundle, and
 * initData shows its size, loads embedded cover art on a background task, prepares a MediaPlayer
 * and starts a once-a-second timer that moves the seek bar. The play/pause button and user drags
 * on the seek bar drive the player, while pausing the fragment, finishing playback or a
 * visibility-hint change return it to the paused state. initListener uses the player created in
 * initData, so initData must have run first; onDestroyView cancels the timer and releases the
 * player.
 */
package com.callevik.android.attachmentSelection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.base.BaseFragment;
import com.callevik.android.models.MediaAnswer;

import java.util.Timer;
import java.util.TimerTask;

public class FragmentAudioViewerAttachment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private View rootView;
    private MediaPlayer mediaPlayer;
    private MediaAnswer mediaAnswer;

    private ImageView imgPreview;
    private TextView txtSize;
    private ImageView imgPlayPause;
    private SeekBar seekBarProgress;

    /**
     * True means the button shows play and the next tap starts playback; false means playing, and
     * the next tap pauses.
     */
    private boolean playPauseStatus = true;
    /**
     * Set only by onPrepared; start and pause are refused with a snackbar while it is false, for
     * example after prepare threw.
     */
    private boolean mediaPreparedStatus = false;
    /**
     * A single timer per view, scheduled once from initData and cancelled in onDestroyView.
     */
    private Timer timer;


    public static FragmentAudioViewerAttachment newInstance(MediaAnswer mediaAnswer) {

        FragmentAudioViewerAttachment fragment = new FragmentAudioViewerAttachment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mediaObject", mediaAnswer);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_audio_viewer_attachment;
    }

    @Override
    protected void initView(View view) {

        rootView = view.findViewById(R.id.audio_viewer_root);
        imgPreview = (ImageView) view.findViewById(R.id.imageView_audio_preview);
        imgPlayPause = (ImageView) view.findViewById(R.id.imageView_playPause);
        seekBarProgress = (SeekBar) view.findViewById(R.id.seekBar_audio_progress);
        txtSize = (TextView) view.findViewById(R.id.textView_size);

    }

    @Override
    protected void initData() {

        txtSize.setText(getString(R.string.file_size) + " " + mediaAnswer.getDisplaySize());
        new GetAudioThumbnail(imgPreview).execute(mediaAnswer.getLocalUri());

        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(mediaAnswer.getLocalUri());
            mediaPlayer.setOnPreparedListener(this);
            // prepare is synchronous; if it or setDataSource throws, the error is only printed and
            // mediaPreparedStatus stays false.
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The seek bar is measured in milliseconds, matching getCurrentPosition and seekTo, so a
        // 95000 ms track gives max 95000 and progress 10000 after ten seconds.
        seekBarProgress.setMax(mediaPlayer.getDuration());
        updateSeek();

    }

    @Override
    protected void getValues(Bundle bundle) {
        mediaAnswer = (MediaAnswer) bundle.getSerializable("mediaObject");

    }

    @Override
    protected void initListener() {

        imgPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playPauseStatus) {

                    System.out.println("media object:" + mediaAnswer.getLocalUri());

                    if (mediaPreparedStatus) {

                        mediaPlayer.start();
                        imgPlayPause.setImageResource(R.drawable.ic_pause_icon);
                        playPauseStatus = false;

                    } else {
                        showSnakbar(rootView, "Media Player is not prepared. try again", false);
                    }
                } else {
                    pauseMedia();
                }
            }
        });

        seekBarProgress.setOnSeekBarChangeListener(this);

        // Needs mediaPlayer from initData; before that it is null.
        mediaPlayer.setOnCompletionListener(this);

    }

    private void pauseMedia() {
        // Also keeps the player untouched after onDestroyView has released it and cleared this
        // flag.
        if (mediaPreparedStatus) {

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }

            imgPlayPause.setImageResource(R.drawable.ic_play_icon);
            playPauseStatus = true;

        } else {
            showSnakbar(rootView, "Media Player is not prepared. try again", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseMedia();
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPreparedStatus = false;
        super.onDestroyView();
    }

    private void updateSeek() {
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread and only updates while playing, so a paused track keeps
                // its bar position.
                if (mediaPlayer.isPlaying()) {
                    seekBarProgress.setProgress(mediaPlayer.getCurrentPosition());
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only user drags seek; the timer's own setProgress calls arrive with fromUser false and
        // so do not feed back into seekTo.
        if (mediaPlayer != null && b) {
            mediaPlayer.seekTo(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pauses on any hint change while the fragment is visible, whether the new hint is visible
        // or hidden.
        if (isVisible()) {
            pauseMedia();
        }
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPreparedStatus = true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        seekBarProgress.setProgress(0);
        // Rewinds the bar and calls onPause, which runs pauseMedia to show the play icon again.
        onPause();
    }

    /**
     * Reads the embedded picture from the audio file off the main thread and puts it, or a generic
     * audio icon, in the given ImageView.
     */
    private class GetAudioThumbnail extends AsyncTask<String, Void, Bitmap> {

        private ImageView imgThumbnail;

        public GetAudioThumbnail(ImageView imgThumbnail) {
            this.imgThumbnail = imgThumbnail;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            byte[] data = null;

            try {
                mmr.setDataSource(strings[0]);
                data = mmr.getEmbeddedPicture();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Bitmap bmp;
            if (data != null) {
                bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                return bmp;
            } else return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if (bitmap != null && !bitmap.equals("")) {
                imgThumbnail.setImageBitmap(bitmap);
            } else {
                imgThumbnail.setImageResource(R.drawable.ic_audio);
                imgThumbnail.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
