/*
 * Holds the player, caption and download progress views of an audio row and decides when the
 * caption shows. ButterKnife.bind fills the annotated fields in the constructor, which then sets a
 * click handler on the player view. The caption is visible only when the shared listener's
 * viewClicked returns true for the row's media answer and that answer has a non-empty caption.
 * onBindView applies this rule when the row is bound, and a tap updates the status bar and then
 * applies it again.
 */
package com.callevik.android.ui.media;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.PlayerView;
import com.callevik.android.R;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.utils.code.It;

public class OpenAudioViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.audio_player_view)
    PlayerView audioPlayerView;

    @BindView(R.id.caption_text_view)
    TextView captionText;

    @BindView(R.id.downloadProgressView)
    DownloadProgressView downloadProgressBar;

    /**
     * Set by onBindView and read by the click handler, so onBindView must run before the first
     * tap.
     */
    BaseMediaInterface baseMediaInterface;
    ContentClickListener mContentClickListener;

    public OpenAudioViewHolder(@NonNull View itemView,
                               ContentClickListener contentClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mContentClickListener = contentClickListener;
        audioPlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContentClickListener != null) {
                    mContentClickListener.setStatusBarVisiblity();
                    if (mContentClickListener.viewClicked(baseMediaInterface.getMediaAnswer())) {
                        if (It.isNotNull(captionText)) {
                            if (It.isNotEmpty(
                                    baseMediaInterface.getMediaAnswer().getCaption())) {
                                captionText.setVisibility(View.VISIBLE);
                                captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());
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
    }

    public void onBindView(BaseMediaInterface baseMediaInterface) {
        this.baseMediaInterface = baseMediaInterface;

        // Unlike the click handler, this calls the listener without a null check, so the holder
        // needs a non-null listener.
        if (mContentClickListener.viewClicked(baseMediaInterface.getMediaAnswer())) {
            if (It.isNotNull(captionText)) {
                if (It.isNotEmpty(baseMediaInterface.getMediaAnswer().getCaption())) {
                    captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());
                    captionText.setVisibility(View.VISIBLE);
                }else
                captionText.setVisibility(View.GONE);
            }
        } else {
            captionText.setVisibility(View.GONE);
        }
    }


    /**
     * The adapter calls this on attach, before rebinding, so the progress view starts from its
     * not-downloading state.
     */
    public void onClearView() {
        downloadProgressBar.setDownloading(false);
    }
}
