/*
 * Binds a media attachment's transfer state to views on screen, and keeps that state, its parent
 * record and its progress notification in step. The load entry points read flags on a MediaAnswer:
 * remote-queue fetch, local file, progress, uploaded, downloaded, uploading, downloading and
 * queued. From these they choose a finished, upload or download display, which sets the progress
 * view, a grey tint, the preview and a progress listener that starts or stops the transfer jobs.
 * The update and cancel methods rewrite those flags and hand off to performUpdates, which writes
 * the media back into the parent model that owns it, refreshes or closes the notification and
 * resends a finished chat. The parent is passed as a plain Object and dispatched by instanceof
 * over ModelChat, ModelFormAnswer, ModelMedia and SPNewsFeedModel, while one shared instance holds
 * a single-thread executor and the most recent video player.
 */
package com.callevik.android.tools;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jobs.JobDownloadMedia;
import com.callevik.android.Jobs.JobUploadMedia;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelMedia;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.receivers.ReceiverStopMediaChatProgress;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.ui.CircularProgress.ProgressListener;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.GalleryInFullScreenActivity;
import com.callevik.android.utils.CommonUtility;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton obtained through getInstance, so every caller shares its executor and its
 * player field, and a player set while one screen binds is visible to all others.
 */
public class UploadDownloadHelper {
    /**
     * Has one worker thread, so performUpdates work started from the main thread runs one job at a
     * time and never on the UI thread. It is created once, in the constructor.
     */
    private final Executor singleThreadPoolExecutor;
    /**
     * Marked volatile so the unlocked read in getInstance sees a fully constructed object that
     * another thread published.
     */
    private static volatile UploadDownloadHelper sInstance;
    /**
     * Holds the player created for the last local video bound in
     * setImageBasedOnContentTypeOfMediaForPlayerView. Each new video binding replaces it, and
     * audio players are never stored here.
     */
    ExoPlayer exoPlayer;

    private UploadDownloadHelper() {
        exoPlayer = null;
        // Any construction after the instance exists fails here, so the class cannot hold a second
        // executor next to the shared one.
        if (sInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
        singleThreadPoolExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call from any thread.
     */
    public static UploadDownloadHelper getInstance() {
        // The first check, without the lock, keeps the common path cheap. The second check, inside
        // the synchronized block, stops two threads that both saw null from each creating an
        // instance.
        if (sInstance == null) {
            synchronized (UploadDownloadHelper.class) {
                if (sInstance == null) {
                    sInstance = new UploadDownloadHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Entry point for a single image view. A media answer flagged as fetched from the download
     * queue is drawn straight from its URL. Otherwise the local URI, progress and flags choose the
     * finished, transferred, upload or download state. The group, field, thumbnail and id
     * arguments pass through to the tap handlers, so a tap can open the full-screen viewer at this
     * item.
     */
    public void loadMediaWithProgressAndCancelButton(
            Object mediaAnswerParent,
            final MediaAnswer mediaAnswer,
            final DownloadProgressView downloadProgressView,
            ImageView imageView,
            final UUID chatGroupRefKey,
            final UUID fieldKey,
            final ArrayList<BaseMediaInterface> thumbNails,
            final UUID mediaAnswerId) {
        // Remote-queue items skip progress handling. Glide loads the URL, caches the source data
        // on disk and decodes at most at window size, and no listener, tint or progress view is
        // touched on this path.
        if (mediaAnswer.isFetchedMediaDownloadQueue()) {
            GlideApp.with(imageView.getContext())
                    .load(mediaAnswer.getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(UtilitiesView.getWindowWidth(ApplicationFile.getInstance().getApplicationContext()), UtilitiesView.getWindowHeight(ApplicationFile.getInstance().getApplicationContext()))
                    .into(imageView);
        } else {
            // Every local path starts with the progress view hidden. The branches below show it
            // again only for a pending upload or download.
            downloadProgressView.setVisibility(View.GONE);
            // A non-null local URI leads to the finished, transferred or upload paths. A null one
            // leads to the download path.
            if (mediaAnswer.getLocalUri() != null) {
                // Progress of exactly 100 counts as finished even when the uploaded and downloaded
                // flags were not set. Here the tint is cleared and a tap handler is installed.
                if (mediaAnswer.getProgress() == 100) {
                    setVisibility(downloadProgressView, View.GONE);
                    imageView.setColorFilter(null);
                    setImageBasedOnContentTypeOfMedia(mediaAnswer, imageView, mediaAnswerParent);
                    // A tap opens office, PDF and APK files with the external document opener.
                    // Every other type goes to the full-screen gallery with the group, field and
                    // id keys.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String contentType = mediaAnswer.getContentType();
                            // These tests use contains, so longer subtypes still match.
                            // "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                            // contains "application/vnd.openxmlformats" and opens as a document,
                            // while "image/jpeg" matches none of them and goes to the gallery.
                            boolean isDocument = contentType.contains("application/pdf") ||
                                    contentType.contains("application/msword") ||
                                    contentType.contains("application/vnd.ms-excel") ||
                                    contentType.contains("application/vnd.ms-powerpoint") ||
                                    contentType.contains("application/vnd.openxmlformats") ||
                                    contentType.contains("application/vnd.android.package-archive");
                            if (isDocument) {
                                CommonUtility.openDocument(imageView.getContext(), mediaAnswer.getLocalUri());
                            } else {
                                GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, chatGroupRefKey, fieldKey, thumbNails, mediaAnswerId);
                            }
                        }
                    });
                } else if (mediaAnswer.getDownloaded() || mediaAnswer.getUploaded()) {
                    // The flags say the transfer finished but progress is not 100. The preview is
                    // shown untinted, and no tap handler is set here, so the view keeps whichever
                    // handler it had before.
                    setVisibility(downloadProgressView, View.GONE);
                    imageView.setColorFilter(null);
                    setImageBasedOnContentTypeOfMedia(mediaAnswer, imageView, mediaAnswerParent);
                } else {
                    // A local file that is neither at 100 nor flagged as transferred still needs
                    // uploading. The up arrow is shown, and onUpload picks the busy, queued or
                    // idle look.
                    downloadProgressView.setVisibility(View.VISIBLE);
                    downloadProgressView.setUpArrow();
                    onUpload(mediaAnswerParent, mediaAnswer, downloadProgressView, imageView, chatGroupRefKey, fieldKey, thumbNails, mediaAnswerId);
                }
            } else {
                // With no local file yet, the down arrow is shown, and onDownload chooses the look
                // and arms the download listener.
                downloadProgressView.setVisibility(View.VISIBLE);
                downloadProgressView.setDownArrow();
                onDownload(mediaAnswerParent, mediaAnswer, downloadProgressView, imageView);
            }
        }
    }

    /**
     * Shows the upload state, wires the progress listener to restart or stop the upload, and sets
     * a tap handler that opens the media. thumbnails is a raw ArrayList here and is handed to the
     * gallery unchanged.
     */
    private void onUpload(
            final Object mediaAnswerParent,
            final MediaAnswer mediaAnswer,
            final DownloadProgressView downloadProgressView,
            final ImageView imageView,
            final UUID chatGroupRefKey,
            final UUID fieldKey,
            final ArrayList thumbnails,
            final UUID mediaAnswerId) {
        // Clears any tint left from an earlier binding of this view, before the state below
        // decides whether to grey it again.
        imageView.setColorFilter(null);
        // There are three looks. An active upload shows the progress view in downloading mode with
        // a grey tint, a queued one shows the progress view with the tint, and an idle one shows
        // the progress view without tint.
        if (mediaAnswer.isUploading()) {
            Log.e("isuploading ", "" + mediaAnswer.isUploading());
            showProgress(mediaAnswer, downloadProgressView);

            // MULTIPLY with rgb(123, 123, 123) scales every colour channel by 123/255, about 0.48.
            // A white pixel (255) becomes 123, so the preview looks dimmed while the upload is
            // busy.
            imageView.setColorFilter(Color.rgb(123, 123, 123), android.graphics.PorterDuff.Mode.MULTIPLY);
        } else if (mediaAnswer.getQueued()) {
            setVisibility(downloadProgressView, View.VISIBLE);
            imageView.setColorFilter(Color.rgb(123, 123, 123), android.graphics.PorterDuff.Mode.MULTIPLY);
        } else {
            setVisibility(downloadProgressView, View.VISIBLE);
            imageView.setColorFilter(null);
        }
        // The preview is drawn after the tint is chosen. The preview code in this class changes
        // only the image and scale type, never the colour filter, so the tint chosen above stays.
        setImageBasedOnContentTypeOfMedia(mediaAnswer, imageView, mediaAnswerParent);
        // The progress view calls this listener with a boolean. The It.isFalse(invoked) branch
        // calls ReceiverStopMediaChatProgress.stopChatProgress with the local media id and resets
        // the view to the up arrow. The other branch restarts the upload according to the owner
        // class name stored on the media answer.
        downloadProgressView.setProgressListener(new ProgressListener() {
            @Override
            public void setProgressListener(boolean invoked) {
                if (It.isFalse(invoked)) {
                    ReceiverStopMediaChatProgress.stopChatProgress(mediaAnswer.getLocalMediaId());
                    setVisibility(downloadProgressView, View.VISIBLE);
                    downloadProgressView.setUpArrow();
                    // Undoes the setDownloading(true) made by showProgress.
                    downloadProgressView.setDownloading(false);
                } else {
                    // The owner is compared by class-name string rather than instanceof, so the
                    // media answer alone is enough. A chat is re-sent from its stored record, a
                    // ModelMedia owner gets a new upload job, and any other owner name does
                    // nothing.
                    if (It.isSame(mediaAnswer.getParentClassForMedia(), ModelChat.class.getName())) {
                        showProgress(mediaAnswer, downloadProgressView);
                        // UUID.fromString throws IllegalArgumentException if the stored parent id
                        // is not a UUID string. A chat that is missing from the database is
                        // skipped by the null check that follows.
                        ModelChat modelChat = ORMQueries.getChatWithId(UUID.fromString(mediaAnswer.getParentId()));
                        if (modelChat != null)
                            ChatUtilities.sendChat(modelChat, true);
                    } else if (It.isSame(mediaAnswer.getParentClassForMedia(), ModelMedia.class.getName())) {
                        showProgress(mediaAnswer, downloadProgressView);
                        JobUploadMedia.startMediaUploadJob(mediaAnswerParent, mediaAnswer);
                    }
                }
            }
        });

        // With no gallery context, meaning the group key, thumbnail list and id are all null, the
        // tap opens the file directly. fieldKey is not part of this test. Otherwise the
        // full-screen gallery opens.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatGroupRefKey == null && thumbnails == null && mediaAnswerId == null) {
                    UtilitiesFile.openMedia(ApplicationFile.getInstance().getApplicationContext(), mediaAnswer);
                } else {
                    GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, chatGroupRefKey, fieldKey, thumbnails, mediaAnswerId);
                }
            }
        });
    }

    /**
     * Two-view variant. thumbImageView always carries the preview and the pending-state tint.
     * mediaImageView is shown only once the media is finished or transferred, and is hidden while
     * an upload or download is pending. Unlike the single-view form, the finished state always
     * opens the gallery, with no document check.
     */
    public void loadMediaWithProgressAndCancelButton(
            Object mediaAnswerParent,
            final MediaAnswer mediaAnswer,
            final DownloadProgressView downloadProgressView,
            ImageView thumbImageView,
            final ImageView mediaImageView,
            final UUID chatGroupRefKey,
            final UUID fieldKey,
            final ArrayList<BaseMediaInterface> thumbNails,
            final UUID mediaAnswerId) {
        // Remote-queue items load their URL into the thumbnail at window size. mediaImageView's
        // visibility is left as it was.
        if (mediaAnswer.isFetchedMediaDownloadQueue()) {
            GlideApp.with(thumbImageView.getContext())
                    .load(mediaAnswer.getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(UtilitiesView.getWindowWidth(ApplicationFile.getInstance().getApplicationContext()), UtilitiesView.getWindowHeight(ApplicationFile.getInstance().getApplicationContext()))
                    .into(thumbImageView);

        } else {
            downloadProgressView.setVisibility(View.GONE);
            if (mediaAnswer.getLocalUri() != null) {
                if (mediaAnswer.getProgress() == 100) {
                    setVisibility(downloadProgressView, View.GONE);
                    // Reveals the main media view and gives both views the same tap handler, so
                    // either one opens the gallery at this item.
                    mediaImageView.setVisibility(View.VISIBLE);
                    thumbImageView.setColorFilter(null);
                    setImageBasedOnContentTypeOfMedia(mediaAnswer, thumbImageView, mediaAnswerParent);
                    mediaImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, chatGroupRefKey, fieldKey, thumbNails, mediaAnswerId);
                        }
                    });
                    thumbImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, chatGroupRefKey, fieldKey, thumbNails, mediaAnswerId);
                        }
                    });
                } else if (mediaAnswer.getDownloaded() || mediaAnswer.getUploaded()) {
                    // Transferred but not at 100: both views are visible, and no tap handlers are
                    // set here.
                    setVisibility(downloadProgressView, View.GONE);
                    mediaImageView.setVisibility(View.VISIBLE);
                    thumbImageView.setColorFilter(null);
                    setImageBasedOnContentTypeOfMedia(mediaAnswer, thumbImageView, mediaAnswerParent);
                } else {
                    // Pending upload. The main view is hidden, and the thumbnail stands in for it,
                    // with the tint and tap handler that onUpload sets.
                    downloadProgressView.setVisibility(View.VISIBLE);
                    mediaImageView.setVisibility(View.GONE);
                    downloadProgressView.setUpArrow();
                    onUpload(mediaAnswerParent, mediaAnswer, downloadProgressView, thumbImageView, chatGroupRefKey, fieldKey, thumbNails, mediaAnswerId);
                }
            } else {
                // Pending download uses the same arrangement with the down arrow. onDownload
                // clears the thumbnail's tap handler, so a tap opens nothing before the file
                // exists.
                downloadProgressView.setVisibility(View.VISIBLE);
                mediaImageView.setVisibility(View.GONE);
                downloadProgressView.setDownArrow();
                onDownload(mediaAnswerParent, mediaAnswer, downloadProgressView, thumbImageView);
            }
        }
    }

    /**
     * Shows the download state on imageView and arms the progress view to start or stop the
     * download. The grey tint and the cleared tap handler at the end apply in every state, so an
     * item that is not yet downloaded always looks dimmed and ignores taps.
     */
    private void onDownload(Object mediaAnswerParent, final MediaAnswer mediaAnswer, final DownloadProgressView downloadProgressView, ImageView imageView) {
        // Only an active download switches the progress view into downloading mode. Queued and
        // idle both just make it visible, so they look the same here.
        if (mediaAnswer.isDownloading()) {
            showProgress(mediaAnswer, downloadProgressView);
        } else if (mediaAnswer.getQueued()) {
            setVisibility(downloadProgressView, View.VISIBLE);
        } else {
            setVisibility(downloadProgressView, View.VISIBLE);
        }
        setImageBasedOnContentTypeOfMedia(mediaAnswer, imageView, mediaAnswerParent);
        downloadProgressView.setProgressListener(new ProgressListener() {
            @Override
            public void setProgressListener(boolean invoked) {
                if (It.isFalse(invoked)) {
                    // Without a local media id the stop call and the view change are both skipped.
                    if (mediaAnswer.getLocalMediaId() == null)
                        return;
                    ReceiverStopMediaChatProgress.stopChatProgress(mediaAnswer.getLocalMediaId());
                    setVisibility(downloadProgressView, View.VISIBLE);
                } else {
                    setVisibility(downloadProgressView, View.VISIBLE);
                    // A form answer is re-read from the database by its answer id, so the job
                    // receives the record loaded from storage rather than the instance bound to
                    // this view.
                    if (mediaAnswerParent instanceof ModelFormAnswer) {
                        ModelFormAnswer modelFormAnswer = (ModelFormAnswer) mediaAnswerParent;
                        ModelFormAnswer modelFormAnswer1 = ORMQueries.getModelFormAnswerWithId(modelFormAnswer.getAnswerId());
                        JobDownloadMedia.startMediaDownloadJob(modelFormAnswer1, mediaAnswer);
                    } else if (mediaAnswerParent instanceof ModelChat) {
                        ModelChat modelChat = (ModelChat) mediaAnswerParent;
                        // A chat's form answer is looked up with the chat id used as the answer
                        // id. When found, it is attached to the chat before the job starts;
                        // otherwise the chat is handed over as it is.
                        ModelFormAnswer modelFormAnswer = ORMQueries.getModelFormAnswerWithId(modelChat.getChatId());
                        if (modelFormAnswer != null) {
                            modelChat.setModelFormAnswer(modelFormAnswer);
                            JobDownloadMedia.startMediaDownloadJob(modelChat, mediaAnswer);
                        } else {
                            JobDownloadMedia.startMediaDownloadJob(mediaAnswerParent, mediaAnswer);
                        }
                    } else {
                        JobDownloadMedia.startMediaDownloadJob(mediaAnswerParent, mediaAnswer);
                    }
                }
            }
        });
        // The tap handler is cleared after the listener is set, so tapping the preview does
        // nothing until a later load call installs a handler for a finished state.
        imageView.setOnClickListener(null);
        imageView.setColorFilter(Color.rgb(123, 123, 123), android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Writes the visibility only when it differs from the current value, so repeated binds of the
     * same state make no further call into the view.
     */
    public void setVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility)
            view.setVisibility(visibility);
    }

    /**
     * Chooses the preview for a media answer in two chains. The first chain picks a Word,
     * PowerPoint or Excel icon by exact type, the PDF icon for PDF or Office Open XML types (with
     * a first-page render for local ModelMedia files), or else a generic file icon. The second
     * chain then replaces that image for video, audio and image types. A type such as "text/plain"
     * matches none of the second chain and keeps the generic icon.
     */
    private void setImageBasedOnContentTypeOfMedia(MediaAnswer mediaAnswer, ImageView imageView, Object mediaAnswerParent) {
        // With no content type the view keeps whatever image and scale type it already has.
        if (It.isNull(mediaAnswer.getContentType())) {
            return;
        }
        // Word, PowerPoint and Excel are tested with equals, so only the exact strings match, and
        // any longer type falls through to the later tests.
        if (mediaAnswer.getContentType().equals("application/msword")) {
            imageView.setImageResource(R.drawable.vector_ic_word);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (mediaAnswer.getContentType().equals("application/vnd.ms-powerpoint")) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(R.drawable.ic_ppt);

        } else if (mediaAnswer.getContentType().equals("application/vnd.ms-excel")) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(R.drawable.ic_excel);
        } else if (mediaAnswer.getContentType().contains("application/vnd.openxmlformats")
                || mediaAnswer.getContentType().equals("application/pdf")) {
            // Any type containing "application/vnd.openxmlformats" shares the PDF icon with PDFs
            // here. The render below replaces that icon only when the file opens as a PDF.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(R.drawable.ic_pdf);
            // Only ModelMedia owners with a local file get a rendered first page; every other
            // owner keeps the icon.
            if (mediaAnswerParent instanceof ModelMedia) {
                if (mediaAnswer.getLocalUri() != null) {
                    File pdfFile = new File(mediaAnswer.getLocalUri());
                    // Any failure while opening or rendering, such as a missing file or a file
                    // that is not a readable PDF, is caught and logged, and the PDF icon set above
                    // stays in place.
                    try {
                        final ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                        try {
                            // PdfRenderer exists from API 21 (Lollipop), so older devices keep the
                            // icon.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // Render the first page as the preview
                                PdfRenderer pdfRenderer = new PdfRenderer(parcelFileDescriptor);
                                try {
                                    PdfRenderer.Page rendererPage = pdfRenderer.openPage(0);
                                    try {
                                        // The bitmap takes the page's size in points at 4 bytes per pixel. A
                                        // 612 x 792 page needs 612 * 792 * 4 = 1,938,816 bytes.
                                        Bitmap bitmap = Bitmap.createBitmap(rendererPage.getWidth(), rendererPage.getHeight(), Bitmap.Config.ARGB_8888);
                                        rendererPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                                        imageView.setImageBitmap(bitmap);
                                    } finally {
                                        // Closing runs in reverse order: the page is closed before
                                        // its renderer, and the renderer before the descriptor it
                                        // reads from. Each finally still runs if a step above
                                        // throws.
                                        rendererPage.close();
                                    }
                                } finally {
                                    pdfRenderer.close();
                                }
                            }
                        } finally {
                            parcelFileDescriptor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Every type not matched above, including video, audio and image types, gets the
            // generic file icon first. The chain below overwrites it for those three.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(R.drawable.ic_file);
        }
        // In the second chain, video previews depend on the owner type. A video whose owner
        // matches none of the four model classes keeps the generic file icon.
        if (mediaAnswer.getContentType().contains("video")) {
            if (mediaAnswerParent instanceof ModelChat) {
                // Both branches under a chat load the same way: a local file goes to
                // ImageHelper.loadLocalImage, and otherwise the stored thumbnail bytes are shown
                // with a video placeholder. The outer test already found "video", so the else-if
                // that follows holds for any chat type other than "VIDEO".
                if (((ModelChat) mediaAnswerParent).getType().equals("VIDEO")) {
                    if (mediaAnswer.getLocalUri() != null) {
                        ImageHelper.loadLocalImage(mediaAnswer.getLocalUri(), imageView, ApplicationFile.getInstance().getApplicationContext(), true);
                    } else {
                        new ImageHelper.ImageHelperBuilder(imageView)
                                .setThumbnailImageByteArray(mediaAnswer.getThumbnail())
                                .setPlaceHolderDrawable(R.drawable.thumbnail_video)
                                .creaeImageHelper()
                                .loadImage();
                    }
                } else if (mediaAnswer.getContentType().toLowerCase().contains("video")) {
                    if (mediaAnswer.getLocalUri() != null) {
                        ImageHelper.loadLocalImage(mediaAnswer.getLocalUri(), imageView, ApplicationFile.getInstance().getApplicationContext(), true);
                    } else {
                        new ImageHelper.ImageHelperBuilder(imageView)
                                .setThumbnailImageByteArray(mediaAnswer.getThumbnail())
                                .setPlaceHolderDrawable(R.drawable.thumbnail_video)
                                .creaeImageHelper()
                                .loadImage();
                    }
                }
            } else if (mediaAnswerParent instanceof ModelMedia) {
                if (mediaAnswer.getLocalUri() != null) {
                    // This owner loads with the foreground context, where the other owners use the
                    // application context.
                    ImageHelper.loadLocalImage(mediaAnswer.getLocalUri(), imageView, ApplicationFile.getInstance().getForeGroundContext(), true);
                } else {
                    new ImageHelper.ImageHelperBuilder(imageView)
                            .setThumbnailImageByteArray(mediaAnswer.getThumbnail())
                            .setPlaceHolderDrawable(R.drawable.thumbnail_video)
                            .creaeImageHelper()
                            .loadImage();
                }
            } else if (mediaAnswerParent instanceof ModelFormAnswer) {
                // As with chats, this check repeats the outer "video" test and so holds whenever
                // this branch is reached.
                if (mediaAnswer.getContentType().toLowerCase().contains("video")) {
                    if (mediaAnswer.getLocalUri() != null) {
                        ImageHelper.loadLocalImage(mediaAnswer.getLocalUri(), imageView, ApplicationFile.getInstance().getApplicationContext(), true);
                    } else {
                        new ImageHelper.ImageHelperBuilder(imageView)
                                .setThumbnailImageByteArray(mediaAnswer.getThumbnail())
                                .setPlaceHolderDrawable(R.drawable.thumbnail_video)
                                .creaeImageHelper()
                                .loadImage();
                    }
                }
            } else if (mediaAnswerParent instanceof SPNewsFeedModel) {
                // News feed posts follow the same local-file or thumbnail rule as form answers.
                if (mediaAnswer.getContentType().toLowerCase().contains("video")) {
                    if (mediaAnswer.getLocalUri() != null) {
                        ImageHelper.loadLocalImage(mediaAnswer.getLocalUri(), imageView, ApplicationFile.getInstance().getApplicationContext(), true);
                    } else {
                        new ImageHelper.ImageHelperBuilder(imageView)
                                .setThumbnailImageByteArray(mediaAnswer.getThumbnail())
                                .setPlaceHolderDrawable(R.drawable.thumbnail_video)
                                .creaeImageHelper()
                                .loadImage();
                    }
                }
            }
        } else if (mediaAnswer.getContentType().contains("audio")) {
            // Audio gets a headset icon and reads no file. CircleImageView accepts only
            // CENTER_CROP and throws on other scale types, so it is left alone, and every other
            // view is set to FIT_CENTER.
            imageView.setImageResource(R.drawable.headset_48_px);
            if (imageView instanceof CircleImageView) {
                Log.d("", "");
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else if (mediaAnswer.getContentType().toLowerCase().contains("image")) {
            // Images fill and crop the view. A local file is loaded with open-on-tap turned off,
            // leaving taps to the handlers set by the load methods. Without a local file, the
            // stored thumbnail bytes stand in, with a placeholder.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mediaAnswer.getLocalUri() != null) {
                new ImageHelper.ImageHelperBuilder(mediaAnswer.getLocalUri(), imageView)
                        .setOpenImageOnTap(false)
                        .setThumbnailImageByteArray(mediaAnswer.getThumbnail())
                        .setPlaceHolderDrawable(R.drawable.vector_thumbnail_image)
                        .creaeImageHelper()
                        .loadImage();
            } else {
                new ImageHelper.ImageHelperBuilder(imageView)
                        .setThumbnailImageByteArray(mediaAnswer.getThumbnail())
                        .setPlaceHolderDrawable(R.drawable.vector_thumbnail_image)
                        .creaeImageHelper()
                        .loadImage();
            }
        }
    }

    // Persists the media state on its parent and refreshes the progress notification, off the main thread
    private void performUpdates(MediaAnswer mediaAnswer, Object mediaAnswerParent) {
        // Each call wraps one media answer in its own Observable, so the one-second debounce acts
        // only within that single stream and does not merge calls made in quick succession.
        Observable<MediaAnswer> observable = Observable.just(mediaAnswer);
        // From the main thread the work goes to the single-thread executor, which keeps database
        // and notification calls off the UI thread. From any other thread, trampoline runs it on
        // that same thread.
        observable.debounce(1000, TimeUnit.MILLISECONDS).subscribeOn(Looper.myLooper() == Looper.getMainLooper() ? Schedulers.from(singleThreadPoolExecutor) : Schedulers.trampoline()).subscribe(new Consumer<MediaAnswer>() {
            @Override
            public void accept(MediaAnswer mediaAnswer1) throws Exception {
                // From here on the work uses the object returned by cloneObjectToClass, not the
                // emitted instance.
                MediaAnswer mediaAnswer = CommonUtility.cloneObjectToClass(mediaAnswer1, MediaAnswer.class);
                // intValue keeps only the low 32 bits of the BigInteger built from the local media
                // id. That number is the notification id for both the close and the show calls
                // below.
                int notificationId = UtilitiesApplication.stringToBigInteger(mediaAnswer.getLocalMediaId()).intValue();

                // This check runs before the progress branches. A progress update of 100 sets the
                // finished flag together with clearing its matching busy flag, so the notification
                // closed here is not reopened by the upload or download branch below.
                if (mediaAnswer.getUploaded() || mediaAnswer.getDownloaded()) {
                    Log.e("closing notification", "closing notification");
                    UtilitiesNotification.closeNotificationWithId(notificationId);
                }
                // The parent decides where the state is saved: a chat through its form answer, or
                // a form answer under the field key named on the media. A ModelMedia is saved as a
                // map converted by the shared ObjectMapper and then stored, and a news feed post
                // through upsertPost. Any other parent type is not saved here.
                if (mediaAnswerParent instanceof ModelChat) {
                    ModelChat.updateModelChatForMediaAnswer(mediaAnswer, (ModelChat) mediaAnswerParent, ((ModelChat) mediaAnswerParent).getModelFormAnswer());
                } else if (mediaAnswerParent instanceof ModelFormAnswer) {
                    ModelFormAnswer.updateFormAnswerField((ModelFormAnswer) mediaAnswerParent, mediaAnswer, mediaAnswer.getFormAnswerFieldKeyName());
                } else if (mediaAnswerParent instanceof ModelMedia) {
                    ((ModelMedia) mediaAnswerParent).setMediaInfo(ApplicationFile.getInstance().getObjectMapper().convertValue(mediaAnswer, HashMap.class));
                    ((ModelMedia) mediaAnswerParent).createOrUpdate();
                } else if (mediaAnswerParent instanceof SPNewsFeedModel) {
                    ((SPNewsFeedModel) mediaAnswerParent).setMediaInfo(mediaAnswer);
                    SPNewsFeedModel.upsertPost((SPNewsFeedModel) mediaAnswerParent);
                }
                // Upload notifications pick their text by content type in a fixed order: image,
                // video, audio, then any "application" type, else a general media text. For
                // example, "application/pdf" with progress 40 shows the uploading-document text at
                // progress 40 with the upload status icon.
                if (mediaAnswer.isUploading()) {
                    if (mediaAnswer.getContentType().toLowerCase().contains("image")) {
                        UtilitiesNotification.showProgressNotificationWithName(null, "Upload Download", ApplicationFile.getInstance().getApplicationContext().getString(R.string.uploading_image), "", notificationId, mediaAnswer.getProgress(), android.R.drawable.stat_sys_upload);
                    } else if (mediaAnswer.getContentType().toLowerCase().contains("video")) {
                        UtilitiesNotification.showProgressNotificationWithName(null, "Upload Download", ApplicationFile.getInstance().getApplicationContext().getString(R.string.uploading_video), "", notificationId, mediaAnswer.getProgress(), android.R.drawable.stat_sys_upload);
                    } else if (mediaAnswer.getContentType().toLowerCase().contains("audio")) {
                        UtilitiesNotification.showProgressNotificationWithName(null, "Upload Download", ApplicationFile.getInstance().getApplicationContext().getString(R.string.uploading_audio), "", notificationId, mediaAnswer.getProgress(), android.R.drawable.stat_sys_upload);
                    } else if (mediaAnswer.getContentType().toLowerCase().contains("application")) {
                        UtilitiesNotification.showProgressNotificationWithName(null, "Upload Download", ApplicationFile.getInstance().getApplicationContext().getString(R.string.uploading_document), "", notificationId, mediaAnswer.getProgress(), android.R.drawable.stat_sys_upload);
                    } else {
                        UtilitiesNotification.showProgressNotificationWithName(null, "Upload Download", ApplicationFile.getInstance().getApplicationContext().getString(R.string.uploading_media), "", notificationId, mediaAnswer.getProgress(), android.R.drawable.stat_sys_upload);
                    }
                    Log.e("showProgress", mediaAnswer.getProgress() + "");
                } else if (mediaAnswer.isDownloading()) {
                    // Downloads use the same content-type mapping with the download status icon.
                    if (mediaAnswer.getContentType().toLowerCase().contains("image")) {
                        UtilitiesNotification.showProgressNotificationWithName(null, "Upload Download", ApplicationFile.getInstance().getApplicationContext().getString(R.string.downloading_image), "", notificationId, mediaAnswer.getProgress(), android.R.drawable.stat_sys_download);
                    } else if (mediaAnswer.getContentType().toLowerCase().contains("video")) {
                        UtilitiesNotification.showProgressNotificationWithName(null, "Upload Download", ApplicationFile.getInstance().getApplicationContext().getString(R.string.downloading_video), "", notificationId, mediaAnswer.getProgress(), android.R.drawable.stat_sys_download);
                    } else if (mediaAnswer.getContentType().toLowerCase().contains("audio")) {
                        UtilitiesNotification.showProgressNotificationWithName(null, "Upload Download", ApplicationFile.getInstance().getApplicationContext().getString(R.string.downloading_audio), "", notificationId, mediaAnswer.getProgress(), android.R.drawable.stat_sys_download);
                    } else if (mediaAnswer.getContentType().toLowerCase().contains("application")) {
                        UtilitiesNotification.showProgressNotificationWithName(null, "Upload Download", ApplicationFile.getInstance().getApplicationContext().getString(R.string.downloading_document), "", notificationId, mediaAnswer.getProgress(), android.R.drawable.stat_sys_download);
                    } else {
                        UtilitiesNotification.showProgressNotificationWithName(null, "Upload Download", ApplicationFile.getInstance().getApplicationContext().getString(R.string.downloading_media), "", notificationId, mediaAnswer.getProgress(), android.R.drawable.stat_sys_download);
                    }
                    Log.e("showProgress", mediaAnswer.getProgress() + "");
                } else if (mediaAnswer.getUploaded()) {
                    Log.e("JobUploadMedia", "Upload complete");
                    // A finished upload on a chat that is not yet in its sent state triggers a
                    // resend, so the chat goes out once its media upload completes.
                    if (mediaAnswerParent instanceof ModelChat) {
                        ModelChat modelChat = (ModelChat) mediaAnswerParent;
                        if (!ModelChat.isInSentState(modelChat))
                            ChatUtilities.sendChat(modelChat, true);
                    }
                }
            }
        });
    }

    /**
     * Does not read mediaAnswer and changes only the view: it makes the view visible and puts it
     * in downloading mode. The first listener branch in onUpload undoes that mode with
     * setDownloading(false).
     */
    private void showProgress(MediaAnswer mediaAnswer, DownloadProgressView downloadProgressView) {
        setVisibility(downloadProgressView, View.VISIBLE);
        downloadProgressView.setDownloading(true);
    }

    /**
     * Resets every upload flag and clears progress to null. It marks a chat parent as failed with
     * a message and a news feed parent as "RETRY", then saves through performUpdates and closes
     * the notification.
     */
    public void cancelUploadForMediaAnswer(
            MediaAnswer mediaAnswer, Object mediaAnswerParent) {

        mediaAnswer.setProgress(null);
        mediaAnswer.setUploaded(false);
        mediaAnswer.setUploading(false);
        mediaAnswer.setQueued(false);
        // The chat status and message are set on the object passed in; this method makes no
        // separate save call for the chat.
        if (mediaAnswerParent instanceof ModelChat) {
            ((ModelChat) mediaAnswerParent).setStatus("SUBMISSION_FAILED");
            ((ModelChat) mediaAnswerParent).setFormSubmissionErrorMessage("Upload failed");
        }
        // The post is saved at once here, and performUpdates saves it again after attaching the
        // media info.
        if (mediaAnswerParent instanceof SPNewsFeedModel) {
            ((SPNewsFeedModel) mediaAnswerParent).setPostState("RETRY");
            SPNewsFeedModel.upsertPost((SPNewsFeedModel) mediaAnswerParent);
        }
        // With uploading, queued and uploaded all false, performUpdates shows no progress
        // notification, so it does not reopen the notification closed on the next line.
        performUpdates(mediaAnswer, mediaAnswerParent);
        UtilitiesNotification.closeNotificationForMediaId(mediaAnswer.getLocalMediaId());
    }

    /**
     * Download counterpart of cancelUploadForMediaAnswer. The parent's own status is left
     * unchanged.
     */
    public void cancelDownloadForMediaAnswer(
            MediaAnswer mediaAnswer, Object parentMediaAnswer) {
        mediaAnswer.setProgress(null);
        mediaAnswer.setDownloaded(false);
        mediaAnswer.setDownloading(false);
        mediaAnswer.setQueued(false);
        performUpdates(mediaAnswer, parentMediaAnswer);
        UtilitiesNotification.closeNotificationForMediaId(mediaAnswer.getLocalMediaId());
    }

    /**
     * Records upload progress. At 100 the media is marked uploaded and a chat parent's uploaded
     * count rises by one, after which performUpdates closes the notification and may resend the
     * chat. Any other value marks it uploading, so a call with 40 updates the notification to 40.
     * Each call with 100 adds one to the count again.
     */
    public void updateUploadProgress(
            MediaAnswer mediaAnswer, Object parentMediaAnswer, int progress) {
        mediaAnswer.setProgress(progress);
        if (progress == 100) {
            if (parentMediaAnswer instanceof ModelChat) {
                ((ModelChat) parentMediaAnswer).setUploadedMediaCount(((ModelChat) parentMediaAnswer).getUploadedMediaCount() + 1);
            }
            if (parentMediaAnswer instanceof SPNewsFeedModel) {

            }
            // uploaded and uploading are set as a pair in both branches, so after this call
            // performUpdates sees exactly one of them true.
            mediaAnswer.setUploaded(true);
            mediaAnswer.setUploading(false);

        } else {
            mediaAnswer.setUploaded(false);
            mediaAnswer.setUploading(true);

        }
        performUpdates(mediaAnswer, parentMediaAnswer);
    }

    /**
     * Download counterpart. At 100 the media is marked downloaded, and performUpdates closes the
     * notification. Any other value, including 0, marks it downloading and refreshes the
     * notification.
     */
    public void updateDownloadProgress(
            MediaAnswer mediaAnswer, Object parentMediaAnswer, int progress) {
        mediaAnswer.setProgress(progress);
        if (progress == 100) {
            mediaAnswer.setDownloaded(true);
            mediaAnswer.setDownloading(false);
        } else {
            mediaAnswer.setDownloaded(false);
            mediaAnswer.setDownloading(true);
        }
        performUpdates(mediaAnswer, parentMediaAnswer);
    }

    /**
     * Player-view variant for video and audio. It makes the same state choice as the image entry
     * points, but has no remote-queue shortcut and no arrow icons, and its preview step builds an
     * ExoPlayer for a local file.
     */
    public void loadMediaWithProgressAndCancelButtonForPlayerView(
            Object mediaAnswerParent,
            final MediaAnswer mediaAnswer,
            final DownloadProgressView downloadProgressView,
            final PlayerView mPlayerView,
            final UUID chatGroupRefKey,
            final UUID fieldKey,
            final ArrayList<BaseMediaInterface> thumbNails,
            final UUID mediaAnswerId) {
        // A non-null local URI leads to finished, transferred or upload handling; a null one leads
        // to download.
        if (mediaAnswer.getLocalUri() != null) {
            if (mediaAnswer.getProgress() == 100) {
                setVisibility(downloadProgressView, View.GONE);
                setImageBasedOnContentTypeOfMediaForPlayerView(mediaAnswer, mPlayerView, mediaAnswerParent);

            } else if (mediaAnswer.getDownloaded() || mediaAnswer.getUploaded()) {
                setVisibility(downloadProgressView, View.GONE);
                setImageBasedOnContentTypeOfMediaForPlayerView(mediaAnswer, mPlayerView, mediaAnswerParent);
            } else {
                // Pending upload of a local file. The player is still prepared from that file
                // inside onUploadForPlayerView.
                onUploadForPlayerView(mediaAnswerParent, mediaAnswer, downloadProgressView, mPlayerView, chatGroupRefKey, fieldKey, thumbNails, mediaAnswerId);
            }
        } else {
            onDownloadForPlayerView(mediaAnswerParent, mediaAnswer, downloadProgressView, mPlayerView);
        }
    }

    /**
     * Upload state for a player view. Unlike onUpload, an idle upload hides the progress view, and
     * the listener's first branch only makes the view visible again.
     */
    private void onUploadForPlayerView(
            final Object mediaAnswerParent,
            final MediaAnswer mediaAnswer,
            final DownloadProgressView downloadProgressView,
            final PlayerView mPlayerView,
            final UUID chatGroupRefKey,
            final UUID fieldKey,
            final ArrayList thumbnails,
            final UUID mediaAnswerId) {
        if (mediaAnswer.isUploading()) {
            Log.e("isuploading ", "" + mediaAnswer.isUploading());
            showProgress(mediaAnswer, downloadProgressView);

        } else if (mediaAnswer.getQueued()) {
            setVisibility(downloadProgressView, View.VISIBLE);
        } else {
            setVisibility(downloadProgressView, View.GONE);
        }
        setImageBasedOnContentTypeOfMediaForPlayerView(mediaAnswer, mPlayerView, mediaAnswerParent);
        downloadProgressView.setProgressListener(new ProgressListener() {
            @Override
            public void setProgressListener(boolean invoked) {
                if (It.isFalse(invoked)) {
                    ReceiverStopMediaChatProgress.stopChatProgress(mediaAnswer.getLocalMediaId());
                    setVisibility(downloadProgressView, View.VISIBLE);
                } else {
                    // Restart works as in onUpload: a chat owner is re-sent by its stored parent
                    // id, and a ModelMedia owner gets a new upload job.
                    if (It.isSame(mediaAnswer.getParentClassForMedia(), ModelChat.class.getName())) {
                        showProgress(mediaAnswer, downloadProgressView);
                        ModelChat modelChat = ORMQueries.getChatWithId(UUID.fromString(mediaAnswer.getParentId()));
                        ChatUtilities.sendChat(modelChat, true);
                    } else if (It.isSame(mediaAnswer.getParentClassForMedia(), ModelMedia.class.getName())) {
                        showProgress(mediaAnswer, downloadProgressView);
                        JobUploadMedia.startMediaUploadJob(mediaAnswerParent, mediaAnswer);
                    }
                }
            }
        });

        // Same tap rule as onUpload, applied to the player view.
        mPlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chatGroupRefKey == null && thumbnails == null && mediaAnswerId == null) {
                    UtilitiesFile.openMedia(ApplicationFile.getInstance().getApplicationContext(), mediaAnswer);
                } else {
                    GalleryInFullScreenActivity.openMediaActivity(mediaAnswer, chatGroupRefKey, fieldKey, thumbnails, mediaAnswerId);
                }
            }
        });
    }

    /**
     * Download state for a player view. The listener resolves the parent for the download job the
     * same way onDownload does, but this method sets no tint and no tap handler.
     */
    private void onDownloadForPlayerView(
            Object mediaAnswerParent,
            final MediaAnswer mediaAnswer,
            final DownloadProgressView downloadProgressView,
            PlayerView mPlayerView) {
        if (mediaAnswer.isDownloading()) {
            showProgress(mediaAnswer, downloadProgressView);
        } else if (mediaAnswer.getQueued()) {
            setVisibility(downloadProgressView, View.VISIBLE);
        } else {
            setVisibility(downloadProgressView, View.VISIBLE);
        }
        setImageBasedOnContentTypeOfMediaForPlayerView(mediaAnswer, mPlayerView, mediaAnswerParent);
        downloadProgressView.setProgressListener(new ProgressListener() {
            @Override
            public void setProgressListener(boolean invoked) {
                if (It.isFalse(invoked)) {
                    ReceiverStopMediaChatProgress.stopChatProgress(mediaAnswer.getLocalMediaId());
                    setVisibility(downloadProgressView, View.VISIBLE);
                } else {
                    setVisibility(downloadProgressView, View.VISIBLE);
                    if (mediaAnswerParent instanceof ModelFormAnswer) {
                        ModelFormAnswer modelFormAnswer = (ModelFormAnswer) mediaAnswerParent;
                        ModelFormAnswer modelFormAnswer1 = ORMQueries.getModelFormAnswerWithId(modelFormAnswer.getAnswerId());
                        JobDownloadMedia.startMediaDownloadJob(modelFormAnswer1, mediaAnswer);
                    } else if (mediaAnswerParent instanceof ModelChat) {
                        ModelChat modelChat = (ModelChat) mediaAnswerParent;
                        ModelFormAnswer modelFormAnswer = ORMQueries.getModelFormAnswerWithId(modelChat.getChatId());
                        if (modelFormAnswer != null) {
                            modelChat.setModelFormAnswer(modelFormAnswer);
                            JobDownloadMedia.startMediaDownloadJob(modelChat, mediaAnswer);
                        } else {
                            JobDownloadMedia.startMediaDownloadJob(mediaAnswerParent, mediaAnswer);
                        }
                    } else {
                        JobDownloadMedia.startMediaDownloadJob(mediaAnswerParent, mediaAnswer);
                    }
                }
            }
        });

    }

    /**
     * Builds a player for local video or audio. Each rebuild first releases the player already
     * attached to the view, so rebinding does not leave an older player holding its resources. A
     * new player is then prepared, kept paused and attached.
     */
    private void setImageBasedOnContentTypeOfMediaForPlayerView(MediaAnswer mediaAnswer, PlayerView mPlayerView, Object mediaAnswerParent) {
        if (It.isNull(mediaAnswer.getContentType())) {
            return;
        }
        if (mediaAnswer.getContentType().contains("video")) {

            // Repeats the outer "video" test and so holds whenever this branch is reached.
            if (mediaAnswer.getContentType().toLowerCase().contains("video")) {
                if (mediaAnswer.getLocalUri() != null) {
                    // Controls appear only for a local video that can be played; without a local
                    // file they are hidden.
                    mPlayerView.showController();
                    DefaultTrackSelector trackSelector = new DefaultTrackSelector();
                    DefaultLoadControl loadControl = new DefaultLoadControl();

                    if (mPlayerView.getPlayer() != null) {
                        mPlayerView.getPlayer().release();
                    }
                    // The video player is kept in the shared field, so that field refers to the
                    // last video bound on any view.
                    exoPlayer = ExoPlayerFactory.newSimpleInstance(
                            new DefaultRenderersFactory(ApplicationFile.getInstance()),
                            trackSelector, loadControl);
                    String userAgent = Util.getUserAgent(ApplicationFile.getInstance(),
                            ApplicationFile.getInstance().getString(R.string.app_name));
                    // DefaultDataSource reads a URI with no scheme, or with the file scheme, as a
                    // local file, so a plain path stored as the local URI plays directly.
                    ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(
                            new DefaultDataSourceFactory(ApplicationFile.getInstance(), userAgent))
                            .setExtractorsFactory(new DefaultExtractorsFactory())
                            .createMediaSource(Uri.parse(mediaAnswer.getLocalUri()));
                    // prepare starts loading the source, and setPlayWhenReady(false) keeps
                    // playback paused until the user presses play.
                    exoPlayer.prepare(mediaSource);
                    exoPlayer.setPlayWhenReady(false);
                    mPlayerView.setPlayer(exoPlayer);
                } else {
                    mPlayerView.hideController();
                }
            }
        } else if (mediaAnswer.getContentType().contains("audio")) {
            // Audio needs a local file; with none, nothing on the view changes. Neither audio case
            // calls showController or hideController.
            if (mediaAnswer.getLocalUri() != null) {
                DefaultTrackSelector trackSelector = new DefaultTrackSelector();
                DefaultLoadControl loadControl = new DefaultLoadControl();
                if (mPlayerView.getPlayer() != null) {
                    mPlayerView.getPlayer().release();
                }
                // The audio player is held only by the view, not by the shared field.
                ExoPlayer audioPlayer = ExoPlayerFactory.newSimpleInstance(
                        new DefaultRenderersFactory(ApplicationFile.getInstance()),
                        trackSelector, loadControl);
                String userAgent = Util.getUserAgent(ApplicationFile.getInstance(),
                        ApplicationFile.getInstance().getString(R.string.app_name));
                ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(
                        new DefaultDataSourceFactory(ApplicationFile.getInstance(), userAgent))
                        .setExtractorsFactory(new DefaultExtractorsFactory())
                        .createMediaSource(Uri.parse(mediaAnswer.getLocalUri()));
                audioPlayer.prepare(mediaSource);
                audioPlayer.setPlayWhenReady(false);
                mPlayerView.setPlayer(audioPlayer);
            }
        }
    }

    /**
     * Document variant. It makes the same state choice but draws on an image view with document
     * icons or a rendered PDF page, and sets no remote-queue shortcut, arrows or tap handlers.
     */
    public void loadMediaWithProgressAndCancelButtonForDocument(
            Object mediaAnswerParent,
            final MediaAnswer mediaAnswer,
            final DownloadProgressView downloadProgressView,
            ImageView imageView,
            final UUID chatGroupRefKey,
            final UUID fieldKey,
            final ArrayList<BaseMediaInterface> thumbNails,
            final UUID mediaAnswerId) {

        if (mediaAnswer.getLocalUri() != null) {
            if (mediaAnswer.getProgress() == 100) {
                setVisibility(downloadProgressView, View.GONE);
                setImageBasedOnContentTypeOfMediaForDocument(mediaAnswer, imageView, mediaAnswerParent);

            } else if (mediaAnswer.getDownloaded() || mediaAnswer.getUploaded()) {
                setVisibility(downloadProgressView, View.GONE);
                setImageBasedOnContentTypeOfMediaForDocument(mediaAnswer, imageView, mediaAnswerParent);
            } else {
                // Pending upload of a local document.
                onUploadForDocument(mediaAnswerParent, mediaAnswer, downloadProgressView, imageView);
            }
        } else {
            onDownloadForDocument(mediaAnswerParent, mediaAnswer, downloadProgressView, imageView);
        }
    }

    /**
     * Upload state for a document view. The progress view is in downloading mode when busy,
     * visible when queued and hidden when idle. The restart rules match onUpload, and no tap
     * handler is set.
     */
    private void onUploadForDocument(
            final Object mediaAnswerParent,
            final MediaAnswer mediaAnswer,
            final DownloadProgressView downloadProgressView,
            ImageView imageView) {
        if (mediaAnswer.isUploading()) {
            Log.e("isuploading ", "" + mediaAnswer.isUploading());
            showProgress(mediaAnswer, downloadProgressView);

        } else if (mediaAnswer.getQueued()) {
            setVisibility(downloadProgressView, View.VISIBLE);
        } else {
            setVisibility(downloadProgressView, View.GONE);
        }
        setImageBasedOnContentTypeOfMediaForDocument(mediaAnswer, imageView, mediaAnswerParent);
        downloadProgressView.setProgressListener(new ProgressListener() {
            @Override
            public void setProgressListener(boolean invoked) {
                if (It.isFalse(invoked)) {
                    ReceiverStopMediaChatProgress.stopChatProgress(mediaAnswer.getLocalMediaId());
                    setVisibility(downloadProgressView, View.VISIBLE);
                } else {
                    if (It.isSame(mediaAnswer.getParentClassForMedia(), ModelChat.class.getName())) {
                        showProgress(mediaAnswer, downloadProgressView);
                        ModelChat modelChat = ORMQueries.getChatWithId(UUID.fromString(mediaAnswer.getParentId()));
                        ChatUtilities.sendChat(modelChat, true);
                    } else if (It.isSame(mediaAnswer.getParentClassForMedia(), ModelMedia.class.getName())) {
                        showProgress(mediaAnswer, downloadProgressView);
                        JobUploadMedia.startMediaUploadJob(mediaAnswerParent, mediaAnswer);
                    }
                }
            }
        });
    }

    /**
     * Download state for a document view. The listener starts the job with the same parent
     * resolution as onDownload, and no tint or tap change is made.
     */
    private void onDownloadForDocument(Object mediaAnswerParent, final MediaAnswer mediaAnswer, final DownloadProgressView downloadProgressView, ImageView imageView) {

        if (mediaAnswer.isDownloading()) {
            showProgress(mediaAnswer, downloadProgressView);
        } else if (mediaAnswer.getQueued()) {

            setVisibility(downloadProgressView, View.VISIBLE);

        } else {
            setVisibility(downloadProgressView, View.VISIBLE);
        }
        setImageBasedOnContentTypeOfMediaForDocument(mediaAnswer, imageView, mediaAnswerParent);
        downloadProgressView.setProgressListener(new ProgressListener() {
            @Override
            public void setProgressListener(boolean invoked) {
                if (It.isFalse(invoked)) {
                    ReceiverStopMediaChatProgress.stopChatProgress(mediaAnswer.getLocalMediaId());
                    setVisibility(downloadProgressView, View.VISIBLE);
                } else {
                    setVisibility(downloadProgressView, View.VISIBLE);
                    if (mediaAnswerParent instanceof ModelFormAnswer) {
                        ModelFormAnswer modelFormAnswer = (ModelFormAnswer) mediaAnswerParent;
                        ModelFormAnswer modelFormAnswer1 = ORMQueries.getModelFormAnswerWithId(modelFormAnswer.getAnswerId());
                        JobDownloadMedia.startMediaDownloadJob(modelFormAnswer1, mediaAnswer);
                    } else if (mediaAnswerParent instanceof ModelChat) {
                        ModelChat modelChat = (ModelChat) mediaAnswerParent;
                        ModelFormAnswer modelFormAnswer = ORMQueries.getModelFormAnswerWithId(modelChat.getChatId());
                        if (modelFormAnswer != null) {
                            modelChat.setModelFormAnswer(modelFormAnswer);
                            JobDownloadMedia.startMediaDownloadJob(modelChat, mediaAnswer);
                        } else {
                            JobDownloadMedia.startMediaDownloadJob(mediaAnswerParent, mediaAnswer);
                        }
                    } else {
                        JobDownloadMedia.startMediaDownloadJob(mediaAnswerParent, mediaAnswer);
                    }
                }
            }
        });
    }

    /**
     * Document preview. Exact matches pick the Word, PowerPoint or Excel icons, and a PDF with a
     * local file gets its first page rendered on API 21 and above. Everything else, Office Open
     * XML included, gets the generic file icon. For example,
     * "application/vnd.openxmlformats-officedocument.wordprocessingml.document" shows ic_file
     * here, where setImageBasedOnContentTypeOfMedia shows ic_pdf.
     */
    private void setImageBasedOnContentTypeOfMediaForDocument(MediaAnswer mediaAnswer, ImageView imageView, Object mediaAnswerParent) {
        if (It.isNull(mediaAnswer.getContentType())) {
            return;
        }

        if (mediaAnswer.getContentType().equals("application/msword")) {
            imageView.setImageResource(R.drawable.vector_ic_word);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (mediaAnswer.getContentType().equals("application/vnd.ms-powerpoint")) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(R.drawable.ic_ppt);

        } else if (mediaAnswer.getContentType().equals("application/vnd.ms-excel")) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(R.drawable.ic_excel);
        } else if (mediaAnswer.getContentType().equals("application/pdf")) {

            // A local PDF is rendered. If opening or rendering fails, the exception is caught and
            // logged, and the view keeps its earlier image.
            if (mediaAnswer.getLocalUri() != null) {
                File pdfFile = new File(mediaAnswer.getLocalUri());

                try {
                    final ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Padding is set to zero before rendering, so it stays at zero even if
                            // the render below then fails.
                            imageView.setPadding(0, 0, 0, 0);
                            PdfRenderer pdfRenderer = new PdfRenderer(parcelFileDescriptor);
                            try {
                                PdfRenderer.Page rendererPage = pdfRenderer.openPage(0);
                                try {
                                    // The bitmap takes the page's size in points, with no scaling
                                    // to the view's size.
                                    Bitmap bitmap = Bitmap.createBitmap(rendererPage.getWidth(), rendererPage.getHeight(), Bitmap.Config.ARGB_8888);
                                    rendererPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                                    imageView.setImageBitmap(bitmap);
                                } finally {
                                    rendererPage.close();
                                }
                            } finally {
                                pdfRenderer.close();
                            }
                        } else {
                            // Below API 21 there is no PdfRenderer, so the PDF icon is shown
                            // instead of a page.
                            imageView.setImageResource(R.drawable.ic_pdf);
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    } finally {
                        parcelFileDescriptor.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                // A PDF with no local file shows only the icon.
                imageView.setImageResource(R.drawable.ic_pdf);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(R.drawable.ic_file);
        }
    }
}
