/*
 * Holds the preview image, caption and progress views of a document row and keeps the caption in
 * step with the shared listener. The constructor binds the views and makes a tap on the preview
 * first update the status bar. It then shows the caption only if viewClicked returns true for the
 * row's media answer and that answer has a non-empty caption. onBindView stores the item and
 * applies the same caption rule.
 */
package com.callevik.android.ui.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.utils.code.It;

public class OpenDocumentViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_view_pdf)
    ImageView imageView;

    @BindView(R.id.caption_text_view)
    TextView captionText;

    @BindView(R.id.downloadProgressView)
    DownloadProgressView downloadProgressBar;

    /**
     * Set by onBindView and read in the click handler, so binding must come before any tap.
     */
    BaseMediaInterface baseMediaInterface;
    ContentClickListener mContentClickListener;
    public OpenDocumentViewHolder(@NonNull View itemView,
                                  ContentClickListener contentClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContentClickListener = contentClickListener;

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContentClickListener != null) {
                    mContentClickListener.setStatusBarVisiblity();
                    if (mContentClickListener.viewClicked(
                            baseMediaInterface.getMediaAnswer())) {
                        if (It.isNotNull(captionText)) {
                            if (It.isNotEmpty(
                                    baseMediaInterface.getMediaAnswer().getCaption())) {
                                captionText.setVisibility(View.VISIBLE);
                                captionText.setText(baseMediaInterface.getMediaAnswer()
                                        .getCaption());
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

        // With a null listener the item is still stored, but the caption is left as it was.
        if (mContentClickListener != null) {
            if (mContentClickListener.viewClicked(baseMediaInterface.getMediaAnswer())) {
                if (It.isNotNull(captionText)) {
                    if (It.isNotEmpty(baseMediaInterface.getMediaAnswer().getCaption())) {
                        captionText.setText(baseMediaInterface.getMediaAnswer()
                                .getCaption());
                        captionText.setVisibility(View.VISIBLE);
                    } else {
                        captionText.setVisibility(View.GONE);
                    }
                }
            } else {
                // When the listener returns false, the caption is hidden even if it has text.
                captionText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The adapter calls this on attach, before rebinding, so a reused row starts with its progress
     * view not downloading.
     */
    public void onClearView() {
        downloadProgressBar.setDownloading(false);
    }
}
