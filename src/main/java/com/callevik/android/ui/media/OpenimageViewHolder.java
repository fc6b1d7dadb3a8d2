/*
 * Backs one full-screen image page in a RecyclerView. The constructor only binds views and keeps
 * the click listener. onBindView stores the item, installs a fresh tap handler on the image for
 * that item, and sets the caption by asking the listener's viewClicked about the item's media
 * answer. onClearView resets the download indicator.
 */
package com.callevik.android.ui.media;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.TouchImageView;

public class OpenimageViewHolder  extends RecyclerView.ViewHolder {
    ContentClickListener mContentClickListener;
    BaseMediaInterface baseMediaInterface;

    @BindView(R.id.image_view)
    public TouchImageView imageView;

    @BindView(R.id.downloadProgressView)
    DownloadProgressView downloadProgressBar;

    @BindView(R.id.caption_text_view)
     TextView captionText;


    public OpenimageViewHolder(@NonNull View itemView, ContentClickListener contentClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContentClickListener = contentClickListener;

    }


    public void onBindView(BaseMediaInterface bmi) {

        baseMediaInterface = bmi;
        // Every bind installs a new handler that replaces the previous one; it captures bmi, so a
        // recycled holder reacts to taps for its latest item only.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (mContentClickListener != null) {
                        // Tap order is setStatusBarVisiblity first, then viewClicked. A true
                        // result shows the caption when it is non-empty and hides it otherwise,
                        // and a false result hides it.
                        mContentClickListener.setStatusBarVisiblity();
                        if (mContentClickListener.viewClicked(bmi.getMediaAnswer())) {

                            if (It.isNotNull(captionText)) {
                                if (It.isNotEmpty(bmi.getMediaAnswer().getCaption())) {
                                    captionText.setVisibility(View.VISIBLE);
                                    captionText.setText(bmi.getMediaAnswer().getCaption());
                                } else
                                    captionText.setVisibility(View.GONE);
                            }
                        } else {
                            captionText.setVisibility(View.GONE);
                        }

                    }
            }
        });

        // The bind-time check calls mContentClickListener directly, so the listener must be
        // non-null before onBindView. This check also skips the status bar call that a tap makes.
        if (mContentClickListener.viewClicked(bmi.getMediaAnswer())) {
                if (It.isNotEmpty(bmi.getMediaAnswer().getCaption())) {
                    captionText.setVisibility(View.VISIBLE);
                    captionText.setText(bmi.getMediaAnswer().getCaption());
                } else
                    captionText.setVisibility(View.GONE);


        } else {
            captionText.setVisibility(View.GONE);
        }
    }

    public void onClearView() {
        // Turns off the downloading state of the progress view when the holder is cleared.
        downloadProgressBar.setDownloading(false);

    }

}
