/*
 * Binds one video chat message into a row. It takes the chat's first media entry, stamps it with
 * the chat's local timestamp and sender, and hands it to the shared UploadDownloadHelper loader
 * together with the bound image views and progress view. It then styles the caption and the time
 * bubble over the thumbnail according to whether there is a caption and whether the send failed.
 * The bound chat is kept so the BaseMediaInterface getters can answer later, so those getters need
 * bindView to have run first.
 */
package com.callevik.android.ui.chat.viewholders;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.callevik.android.widgets.outlineprovider.CardViewOutlineProvider;

import java.util.UUID;

public class VideoModelChatViewHolder extends ContainerModelChatViewHolder2<ModelChat> implements BaseMediaInterface {

    @BindView(R.id.image_view)
    ImageView imgview;
    @BindView(R.id.videoView)
    ImageView videoView;
    @BindView(R.id.downloadProgressView)
    DownloadProgressView downloadProgressBar;
    @BindView(R.id.layout_chat_video_play)
    ImageView playImageView;
    @BindView(R.id.caption_text_view)
    TextView captionTextView;// To display caption
    RelativeLayout imageVideoChatView;
    ImageButton cancelProgressButton;
    @BindView(R.id.video_size_text_view)
    TextView videoSizeTextView;
    @BindView(R.id.date_time_text_view)
    TextView chatTimeBubbleTextView;
    @BindView(R.id.imgVwStatus)
    ImageView chatImageBubbleStatus;
    @BindView(R.id.chat_time_bubble_background)
    LinearLayout chatTimeBubbleBackground;

    /**
     * Set by bindView and read by getUniqueId and getMediaAnswer; it is null until the first bind.
     */
    private ModelChat modelChat;
    private View mVideoViewGroup;

    public VideoModelChatViewHolder(@NonNull View itemView, Context context, ChatListAdapterInterface chatListAdapterInterface) {
        super(itemView, context, chatListAdapterInterface);
    }

    @Override
    public void bindView(ModelChat modelChat, int position, boolean isLastPosition) {
        super.bindView(modelChat, position, isLastPosition);
        this.modelChat = modelChat;


        // Only the first media entry is shown. It is updated in place before loading, so the
        // loader sees the chat's local timestamp and sender id whenever those are present.
        MediaAnswer mediaAnswer = modelChat.getMedia().get(0);
        if (modelChat.getLocalTimestamp() != null) {
            mediaAnswer.setClientTimestamp(modelChat.getLocalTimestamp());
        }

        if (It.isNotNull(modelChat.getFromUserId())) {
            mediaAnswer.setSenderId(modelChat.getFromUserId());
        }

        // Outline clipping needs API 21, so older devices show the thumbnail unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imgview.setOutlineProvider(new CardViewOutlineProvider(0, 10, 0));
            imgview.setClipToOutline(true);
        }

        // The id passed to the loader comes from the adapter's contact, not from the chat, and it
        // stays null when the adapter has no contact.
        UUID fromUserId = null;
        if (It.isNotNull(mChatListAdapterInterface.getModelContact())) {
            fromUserId = mChatListAdapterInterface.getModelContact().getUserId();
        }
        videoSizeTextView.setVisibility(View.VISIBLE);
        videoSizeTextView.setText(mediaAnswer.getDisplaySize());
        // Loading is delegated to the shared helper singleton, which receives both thumbnail views
        // and downloadProgressBar along with the group and contact ids; the two trailing arguments
        // are null here.
        UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButton(
                modelChat,
                mediaAnswer,
                downloadProgressBar,
                imgview,
                videoView,
                modelChat.getGroupId(),
                fromUserId,
                null,
                null);

        setUpLongPressListener(imgview, modelChat);

        // Time bubble styling has three cases. With a caption, the bubble loses its background and
        // uses the primary text colour. Without one, a failed send (status matched
        // case-insensitively against SUBMISSION_FAILED) also loses the background but uses the
        // toolbar text colour. Any other status gets the bubble drawable with white text and a
        // white status icon.
        if (It.isNotEmpty(mediaAnswer.getCaption())) {
            chatTimeBubbleBackground.setBackground(null);
            chatTimeBubbleTextView.setTextColor(mContext.getResources().getColor(R.color.colorTextPrimary));
            chatImageBubbleStatus.setColorFilter(mContext.getResources().getColor(R.color.colorAccent));

            captionTextView.setVisibility(View.VISIBLE);
            // htmlEncode escapes markup in the trimmed caption so fromHtml renders it as text, and
            // the appended non-breaking-space entities pad the end of the caption.
            String captionText = TextUtils.htmlEncode(mediaAnswer.getCaption().trim()) + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160";
            captionTextView.setText(Html.fromHtml(captionText));

        } else {
            captionTextView.setVisibility(View.GONE);
            if ("SUBMISSION_FAILED".equalsIgnoreCase(modelChat.getStatus())) {
                chatTimeBubbleBackground.setBackground(null);
                chatTimeBubbleTextView.setTextColor(mContext.getResources().getColor(R.color.toolbarTextColor));
                chatImageBubbleStatus.setColorFilter(mContext.getResources().getColor(R.color.colorAccent));
            } else {
                chatTimeBubbleBackground.setBackground(mContext.getResources().getDrawable(R.drawable.background_chat_bubble_time));
                chatTimeBubbleTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                chatImageBubbleStatus.setColorFilter(mContext.getResources().getColor(R.color.white));
            }
        }

    }


    /**
     * Resets the progress view's downloading flag and hides the caption, on top of the base class
     * reset.
     */
    @Override
    public void clearView() {
        super.clearView();
        downloadProgressBar.setDownloading(false);
        captionTextView.setVisibility(View.GONE);
    }

    @Override
    public String getUniqueId() {
        return modelChat.getChatId().toString();
    }

    /**
     * Returns the same first media entry that bindView displayed, or null when the chat has no
     * media list.
     */
    @Override
    public MediaAnswer getMediaAnswer() {
        if (modelChat.getMedia() != null) {
            return modelChat.getMedia().get(0);
        } else return null;
    }

    @Override
    public String getName() {
        return mSenderNameTextView.getText().toString();
    }

}
