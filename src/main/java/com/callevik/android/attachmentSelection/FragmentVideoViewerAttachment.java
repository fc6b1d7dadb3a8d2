/*
 * Plays a local video attachment inline on a SurfaceView, with a thumbnail overlay, a play/pause
 * toggle and a seek bar. Once the surface exists, surfaceCreated builds and prepares a MediaPlayer
 * for the file path, sets the seek bar's maximum to the duration, starts a once-a-second position
 * timer and sizes the surface to the video's shape. playMedia and pauseMedia swap the thumbnail
 * and the surface, save and restore stopPosition, and flip playPauseStatus; until onPrepared runs,
 * both only show a snackbar.
 */
package com.callevik.android.attachmentSelection;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.base.BaseFragment;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.utils.VideoThumbLoader;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentVideoViewerAttachment extends BaseFragment implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener {

    private SurfaceView surfaceViewVideo;
    private SurfaceHolder mSurfaceHolder;

    private TextView txtSize;
    /**
     * A cancelled Timer cannot schedule again, so updateSeek replaces it each time, and onDestroy
     * cancels the current one.
     */
    private Timer timer = new Timer();

    private View rootView;
    private ImageView imgPic, imgPlay, imgPlayPause;
    private SeekBar seekBarProgress;

    private VideoThumbLoader mVideoThumbLoader;
    private MediaPlayer mMediaPlayer;

    private MediaAnswer mediaAnswer;
    /**
     * Millisecond position that playMedia seeks to before starting; pauseMedia saves the current
     * position here and onCompletion resets it to 0.
     */
    private int stopPosition = 0;
    /**
     * True means the toggle's next tap plays; false while playing.
     */
    private boolean playPauseStatus = true;

    /**
     * Set only in onPrepared; it gates playMedia and pauseMedia and decides whether surfaceCreated
     * reuses the existing player.
     */
    private boolean mediaPreparedStatus = false;

    public static FragmentVideoViewerAttachment newInstance(MediaAnswer mediaObject) {
        FragmentVideoViewerAttachment frag = new FragmentVideoViewerAttachment();
        Bundle args = new Bundle();
        args.putSerializable("mediaObject", mediaObject);
        frag.setArguments(args);
        return frag;
    }


    @Override
    protected void initView(View view) {
        rootView = view.findViewById(R.id.video_rootView);
        imgPic = (ImageView) view.findViewById(R.id.image_video_thumbnail);
        imgPlay = (ImageView) view.findViewById(R.id.image_attachment_type);
        imgPlayPause = (ImageView) view.findViewById(R.id.imageView_playPause);
        txtSize = (TextView) view.findViewById(R.id.textView_size);
        seekBarProgress = (SeekBar) view.findViewById(R.id.seekBar_video_progress);

        surfaceViewVideo = (SurfaceView) view.findViewById(R.id.surface_view);


    }

    @Override
    protected void initData() {

        mVideoThumbLoader = new VideoThumbLoader();
        imgPic.setTag(mediaAnswer.getLocalUri());
        imgPlay.setImageResource(R.drawable.ic_video_play);
        txtSize.setText(getString(R.string.file_size) + " " + mediaAnswer.getDisplaySize());
        mVideoThumbLoader.showThumbByAsynctack(mediaAnswer.getLocalUri(),
                imgPic);

        // initListener adds the surface callback to this holder, so initData has to run before
        // initListener.
        mSurfaceHolder = surfaceViewVideo.getHolder();

    }

    @Override
    protected void getValues(Bundle bundle) {
        mediaAnswer = (MediaAnswer) bundle.getSerializable("mediaObject");
        System.out.println("media object:" + mediaAnswer.getLocalUri());
    }

    @Override
    protected void initListener() {
        mSurfaceHolder.addCallback(this);
        imgPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playPauseStatus)
                {
                    System.out.println("media object:" + mediaAnswer.getLocalUri());
                     playMedia();
                }
                else {
                    pauseMedia();
                }
            }
        });
        // The overlay icon always plays, resuming from stopPosition.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("media object:" + mediaAnswer.getLocalUri());
                playMedia();
            }
        });

        // Tapping the surface pauses; pauseMedia does nothing unless the player is playing.
        surfaceViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseMedia();
            }
        });


        seekBarProgress.setOnSeekBarChangeListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_viewer_attachment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A prepared player is kept and given the new surface; otherwise a new player is made.
        if (mMediaPlayer != null && mediaPreparedStatus) {
            mMediaPlayer.setDisplay(mSurfaceHolder);
        } else {
            if (mMediaPlayer != null) {
                // The timer is cancelled before release so that its task stops polling the
                // released player.
                timer.cancel();
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDisplay(mSurfaceHolder);
            try {
                mMediaPlayer.setDataSource(mediaAnswer.getLocalUri());
                mMediaPlayer.setOnPreparedListener(this);
                // prepare() blocks until the source is ready, so the duration read below is known. If
                // it throws, the error is logged, mediaPreparedStatus stays false and the rest is skipped.
                mMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        // Durations are in milliseconds, so a 90-second clip gives a maximum of 90000, and
        // progress values are positions passed straight to seekTo.
        seekBarProgress.setMax(mMediaPlayer.getDuration());
        updateSeek();
        mMediaPlayer.setOnCompletionListener(this);
        setVideoSize();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The only place mediaPreparedStatus becomes true; until it runs, play and pause show the
        // not-prepared snackbar.
        mediaPreparedStatus = true;
    }

    private void playMedia() {
        if (mediaPreparedStatus) {
            imgPic.setVisibility(View.GONE);
            imgPlay.setVisibility(View.GONE);
            surfaceViewVideo.setVisibility(View.VISIBLE);
            imgPlayPause.setImageResource(R.drawable.ic_pause_icon);
            // Resumes where pauseMedia left off, for example at 12500 ms, or from 0 after
            // completion.
            mMediaPlayer.seekTo(stopPosition);
            mMediaPlayer.start();
            playPauseStatus = false;
        } else {

            showSnakbar(rootView, "Media Player is not prepared. try again", false);
        }
    }

    private void pauseMedia() {
        if (mediaPreparedStatus) {
            // Only a playing player is paused, so repeated calls from onPause or a visibility
            // change leave the saved position alone.
            if (mMediaPlayer.isPlaying()) {
                surfaceViewVideo.setVisibility(View.GONE);
                imgPic.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.VISIBLE);
                stopPosition = mMediaPlayer.getCurrentPosition();
                mMediaPlayer.pause();
                imgPlayPause.setImageResource(R.drawable.ic_play_icon);
                playPauseStatus = true;
            }
        } else {

            showSnakbar(rootView, "Media Player is not prepared. try again", false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A visibility hint change while the fragment is visible pauses playback through the same
        // path as a tap.
        if (isVisible()) {
          pauseMedia();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseMedia();
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    private void updateSeek() {
        timer.cancel();
        timer = new Timer();
        // The task starts with no delay, then runs every 1000 ms on the Timer's own thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Progress is copied only while playing, so after a pause the bar keeps the last
                // position.
                if (mMediaPlayer.isPlaying()) {
                    seekBarProgress.setProgress(mMediaPlayer
                            .getCurrentPosition());

                }
            }
        }, 0, 1000);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // b is true only for user drags; the timer's setProgress calls arrive with false, so they
        // never trigger a seek back into the player.
        if (mMediaPlayer != null && b) {
            mMediaPlayer.seekTo(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    private void setVideoSize() {
        // The video's width-to-height ratio is compared with the display's to fit the whole video
        // on screen with its shape kept.
        float videoProportion = (float) mMediaPlayer.getVideoWidth() / (float) mMediaPlayer.getVideoHeight();
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        float screenProportion = (float) width / (float) height;

        // Get the SurfaceView layout parameters
        android.view.ViewGroup.LayoutParams lp = surfaceViewVideo.getLayoutParams();
        // Wider than the screen, so the video fills the width: a 1920x1080 video (1.78) on a
        // 1080x1920 display (0.56) becomes 1080 wide and 1080/1.78 = 607 high.
        if (videoProportion > screenProportion) {
            lp.width = width;
            lp.height = (int) ((float) width / videoProportion);
        } else {
            // Narrower or equal, so the video fills the height: a 720x1280 video (0.5625) on a
            // 1080x1800 display (0.6) becomes 0.5625*1800 = 1012 wide and 1800 high.
            lp.width = (int) (videoProportion * (float) height);
            lp.height = height;
        }
        // Commit the layout parameters
        surfaceViewVideo.setLayoutParams(lp);

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Playback has finished, so the next play starts from 0, and the thumbnail, overlay icon
        // and play icon come back.
        stopPosition = 0;
        surfaceViewVideo.setVisibility(View.GONE);
        imgPic.setVisibility(View.VISIBLE);
        imgPlay.setVisibility(View.VISIBLE);
        imgPlayPause.setImageResource(R.drawable.ic_play_icon);
        playPauseStatus = true;
    }
}
