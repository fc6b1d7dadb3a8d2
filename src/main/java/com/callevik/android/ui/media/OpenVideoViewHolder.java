/*
 * Backs one full-screen video page in a RecyclerView. The constructor binds the player, progress
 * and caption views through ButterKnife and puts a tap handler on the player, and onBindView
 * records the item the page shows. On both a tap and a bind, the boolean from the click listener's
 * viewClicked for the item's media answer decides whether the caption is shown. onClearView resets
 * the download indicator.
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

public class OpenVideoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Passed in by the constructor and may be null; when it is null, taps and binds leave the
     * caption as it is.
     */
    ContentClickListener mContentClickListener;

    /**
     * The item last passed to onBindView; the tap handler reads the media answer from it, so a tap
     * must come after a bind.
     */
    BaseMediaInterface baseMediaInterface;

    @BindView(R.id.downloadProgressView)
    DownloadProgressView downloadProgressBar;

    @BindView(R.id.video_view)
    PlayerView videoPlayerView;

    @BindView(R.id.caption_text_view)
    TextView captionText;

    public OpenVideoViewHolder(@NonNull View itemView, ContentClickListener contentClickListener) {
        super(itemView);
        // Must run before any view field is used, because it fills the three @BindView fields from
        // itemView.
        ButterKnife.bind(this, itemView);
        mContentClickListener = contentClickListener;

        videoPlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (mContentClickListener != null) {
                        mContentClickListener.setStatusBarVisiblity();
                        // A tap calls setStatusBarVisiblity first, then viewClicked. A true result
                        // shows the caption when the answer has non-empty text and hides it
                        // otherwise, and a false result hides it.
                        if (mContentClickListener.viewClicked(baseMediaInterface.getMediaAnswer())) {
                            if (It.isNotNull(captionText)) {
                                if (It.isNotEmpty(baseMediaInterface.getMediaAnswer().getCaption())) {
                                    captionText.setVisibility(View.VISIBLE);
                                    captionText.setText(baseMediaInterface.getMediaAnswer().getCaption());
                                } else
                                    captionText.setVisibility(View.GONE);
                            }
                        } else
                            captionText.setVisibility(View.GONE);
                    }
            }
        });

    }

    public void onBindView(BaseMediaInterface bmi) {
        baseMediaInterface=bmi;
        if (mContentClickListener != null) {

            // Applies the same caption rule as the tap handler but skips the status bar call, so
            // binding only sets the caption and does not touch the status bar.
            if (mContentClickListener.viewClicked(bmi.getMediaAnswer())) {
                if (It.isNotNull(captionText)) {
                    if (It.isNotEmpty(bmi.getMediaAnswer().getCaption())) {
                        captionText.setVisibility(View.VISIBLE);
                        captionText.setText(bmi.getMediaAnswer().getCaption());
                    }else
                        captionText.setVisibility(View.GONE);
                }
            }
            else
                captionText.setVisibility(View.GONE);

        }


    }

    public void onClearView() {
        // Turns off the downloading state of the progress view when the holder is cleared.
        downloadProgressBar.setDownloading(false);

    }
}
