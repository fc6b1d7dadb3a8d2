/*
 * Chat-list row for a shared document. Binding shows the first media item's name, size and
 * extension and an optional caption. When the file is a PDF with a local path, it also shows a
 * rendered preview of page one. Rendered previews are cached in BitmapInMemoryLruCache under the
 * chat id, so rebinding the same message reuses the bitmap instead of reopening the file. Download
 * progress and the thumbnail go to UploadDownloadHelper, and tapping the preview or the title
 * opens the local file when one exists. The media-interface methods read the chat stored by the
 * latest bindView, so bindView must run first.
 */
package com.callevik.android.ui.chat.viewholders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.callevik.android.R;
import com.callevik.android.cache.BitmapInMemoryLruCache;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.tools.UploadDownloadHelper;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.utils.CommonUtility;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.outlineprovider.CardViewOutlineProvider;

import java.io.File;
import java.util.UUID;

public class DocumentModelChatViewHolder extends ContainerModelChatViewHolder2<ModelChat> implements BaseMediaInterface {
    @BindView(R.id.caption_layout)
    RelativeLayout captionLayout;
    @BindView(R.id.text_view_caption)
    TextView captionTextView;
    @BindView(R.id.downloadProgressView)
    DownloadProgressView downloadProgressBar;
    @BindView(R.id.text_view_file_info)
    TextView fileInfoTextView;
    @BindView(R.id.image_view)
    ImageView imgview;
    private View mMediaViewGroup;
    /**
     * Set by bindView. getUniqueId and getMediaAnswer dereference it, so calling either before the
     * first bind throws NullPointerException.
     */
    private ModelChat modelChat;
    @BindView(R.id.image_view_pdf)
    ImageView pdfImageView;
    @BindView(R.id.topicTitleTextView)
    TextView topicTitleTextView;
    /**
     * Holds the page render; set back to null when rendering fails so a partly drawn bitmap never
     * reaches the cache.
     */
    private Bitmap bitmap = null;

    public DocumentModelChatViewHolder(@NonNull View view, Context context, ChatListAdapterInterface chatListAdapterInterface) {
        super(view, context, chatListAdapterInterface);
    }

    @Override
    public void bindView(ModelChat modelChat, int i, boolean z) {
        super.bindView(modelChat, i, z);
        final MediaAnswer mediaAnswer = modelChat.getMedia().get(0);
        this.modelChat = modelChat;
        this.topicTitleTextView.setVisibility(View.VISIBLE);
        String name = mediaAnswer.getName();
        this.topicTitleTextView.setText(name);
        this.fileInfoTextView.setVisibility(View.VISIBLE);
        // For a display size of 2 MB and an extension of pdf this shows 2 MB • PDF; the extension
        // is upper-cased whatever case the file name used.
        this.fileInfoTextView.setText(mediaAnswer.getDisplaySize() + " • " + UtilitiesFile.getFileExtension(mediaAnswer.getName()).toUpperCase());
        if (It.isNotEmpty(mediaAnswer.getCaption())) {
            this.captionLayout.setVisibility(View.VISIBLE);
            this.captionTextView.setVisibility(View.VISIBLE);
            // The caption is trimmed and HTML-escaped so any markup in it shows as literal text.
            // Non-breaking-space entities are appended as trailing padding, which Html.fromHtml
            // turns into spaces.
            this.captionTextView.setText(Html.fromHtml(Html.escapeHtml(mediaAnswer.getCaption().trim()) + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160"));
        } else {
            this.captionLayout.setVisibility(View.GONE);
            this.captionTextView.setVisibility(View.GONE);
        }
        // Sender id and local timestamp are copied onto the media item before it goes to
        // UploadDownloadHelper below, so the loader receives them with the media.
        if (It.isNotNull(modelChat.getFromUserId())) {
            mediaAnswer.setSenderId(modelChat.getFromUserId());
        }
        if (modelChat.getLocalTimestamp() != null) {
            mediaAnswer.setClientTimestamp(modelChat.getLocalTimestamp());
        }
        // The preview needs PdfRenderer (API 21+), a local path and a PDF content type; in every
        // other case the preview view is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaAnswer.getLocalUri() != null && mediaAnswer.getContentType().contains("application/pdf")) {
            this.pdfImageView.setVisibility(View.VISIBLE);
            // Lookup and store both use the chat id as a string, so a page rendered once is reused
            // on every later bind of the same message.
            if (BitmapInMemoryLruCache.getInstance().getBitmap(String.valueOf(modelChat.getChatId())) == null) {
                File file = new File(mediaAnswer.getLocalUri());
                // try-with-resources closes the page, renderer and descriptor in reverse order,
                // even when opening or rendering throws.
                try (ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                     PdfRenderer pdfRenderer = new PdfRenderer(fileDescriptor);
                     PdfRenderer.Page openPage = pdfRenderer.openPage(0)) {
                    // ARGB_4444 uses 2 bytes per pixel. Page sizes are in points, so a 612×792
                    // page needs 612·792·2 = 969,408 bytes, about 0.97 MB.
                    this.bitmap = Bitmap.createBitmap(openPage.getWidth(), openPage.getHeight(), Bitmap.Config.ARGB_4444);
                    // With a null clip and transform, the whole page is scaled to fill the bitmap.
                    openPage.render(this.bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.bitmap = null;
                }
                setImageCorner(this.pdfImageView);
                if (this.bitmap != null) {
                    BitmapInMemoryLruCache.getInstance().addBitmap(modelChat.getChatId().toString(), this.bitmap);
                }
                // After a failed render this sets a null bitmap, which clears any preview left
                // over from a recycled row.
                this.pdfImageView.setImageBitmap(this.bitmap);
            } else {
                this.pdfImageView.setImageBitmap(BitmapInMemoryLruCache.getInstance().getBitmap(String.valueOf(modelChat.getChatId())));
            }
        } else {
            this.pdfImageView.setVisibility(View.GONE);
        }
        // Passes the contact's user id when the adapter has a contact, otherwise null.
        UUID id = It.isNotNull(this.mChatListAdapterInterface.getModelContact()) ? this.mChatListAdapterInterface.getModelContact().getUserId() : null;
        UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButton(modelChat, mediaAnswer, this.downloadProgressBar, this.imgview, modelChat.getGroupId(), id, null, null);
        setUpLongPressListener(this.pdfImageView, modelChat);
        // Click listeners are attached again on every bind so they capture the current
        // mediaAnswer. The local path is read at tap time, so a download that finishes after
        // binding can still be opened.
        this.pdfImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaAnswer.getLocalUri() != null) {
                    CommonUtility.openDocument(DocumentModelChatViewHolder.this.mContext, mediaAnswer.getLocalUri());
                }
            }
        });
        this.topicTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (It.isNotNull(mediaAnswer.getLocalUri())) {
                    CommonUtility.openDocument(DocumentModelChatViewHolder.this.imgview.getContext(), mediaAnswer.getLocalUri());
                }
            }
        });
    }

    /**
     * Outline clipping exists only from API 21; on older devices the image keeps square corners.
     */
    private void setImageCorner(ImageView imageView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setOutlineProvider(new CardViewOutlineProvider(1, 4, 0));
            imageView.setClipToOutline(true);
        }
    }

    @Override
    public void clearView() {
        super.clearView();
        // Clears the downloading state so a recycled row doesn't keep showing progress for its
        // previous message.
        this.downloadProgressBar.setDownloading(false);
    }

    @Override
    public String getUniqueId() {
        return this.modelChat.getChatId().toString();
    }

    @Override
    public MediaAnswer getMediaAnswer() {
        if (this.modelChat.getMedia() != null) {
            return this.modelChat.getMedia().get(0);
        }
        return null;
    }

    @Override
    public String getName() {
        // Returns the displayed sender name, not the document's file name.
        return this.mSenderNameTextView.getText().toString();
    }
}
