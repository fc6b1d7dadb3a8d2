/*
 * Shows an image chat message inside the shared chat-row container. bindView first lets the base
 * class fill the common row views. It then stamps the first media answer with the chat's local
 * timestamp and sender and hands it to UploadDownloadHelper, which loads the image into imgview
 * while driving the progress view. Finally it styles the time bubble by whether there is a caption
 * and by the message status. The row remembers the bound chat, and the BaseMediaInterface getters
 * read the id, media and sender name from it after binding.
 */
package com.callevik.android.ui.chat.viewholders;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ImageModelChatViewHolder extends ContainerModelChatViewHolder2<ModelChat>
    implements BaseMediaInterface{

  @BindView(R.id.image_view)
  ImageView imgview;

  @BindView(R.id.gifView)
  ImageView gifView;

  @BindView(R.id.downloadProgressView)
  DownloadProgressView downloadProgressBar;

  @BindView(R.id.caption_text_view)
  TextView captionTextView;

  @BindView(R.id.chat_time_bubble_background)
  LinearLayout chatTimeBubbleBackground;

  @BindView(R.id.date_time_text_view)
  TextView chatTimeBubbleTextView;

  @BindView(R.id.imgVwStatus)
  ImageView chatImageBubbleStatus;

  /**
   * Set on every bindView. getUniqueId and getMediaAnswer read it, so calling either before the
   * first bind throws NullPointerException.
   */
  private ModelChat modelChat;
  private View mImageViewGroup;

  public ImageModelChatViewHolder(@NonNull View v, Context context, ChatListAdapterInterface chatListAdapterInterface) {
    super(v, context, chatListAdapterInterface);
  }

  /**
   * Precondition: chat.getMedia() is non-null and has at least one entry. The get(0) below runs
   * outside the try, so an empty or missing list throws out of bindView.
   */
  @Override
  public void bindView(ModelChat chat, int position, boolean isEditable) {
    super.bindView(chat, position, isEditable);
    this.modelChat = chat;
    MediaAnswer mediaAnswer = chat.getMedia().get(0);

    try {
      // These two setters change the shared MediaAnswer object in place, copying the chat's local
      // timestamp and sender onto it before loading. A null timestamp or sender leaves the
      // answer's own value as it was.
      if(chat.getLocalTimestamp() != null) {
        mediaAnswer.setClientTimestamp(chat.getLocalTimestamp());
      }
      if(It.isNotNull(chat.getFromUserId())){
        mediaAnswer.setSenderId(chat.getFromUserId());
      }
      // The id of the contact the adapter currently holds, or null when there is none. It is
      // passed to the loader alongside the chat's group id.
      UUID typingId = It.isNotNull(mChatListAdapterInterface.getModelContact()) ? mChatListAdapterInterface.getModelContact().getUserId() : null;
      // Loads the media into imgview and drives downloadProgressBar; the last two arguments are
      // passed as null.
      UploadDownloadHelper.getInstance().loadMediaWithProgressAndCancelButton(chat,
          mediaAnswer,
          downloadProgressBar,
          imgview,
          chat.getGroupId(),
          typingId,
          null,
          null);

    } catch (Exception e) {
      // Any failure while stamping or starting the load is only printed. Binding continues, so the
      // row still gets its corners, long-press handler and caption styling.
      e.printStackTrace();
    }

    //#: Setting up Rounded ImageView Bitmap Corners
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Clips the image to an outline with rounded corners. The Lollipop check exists because
      // View.setOutlineProvider and setClipToOutline were added in API 21.
      imgview.setOutlineProvider(new CardViewOutlineProvider(0,10,0));
      imgview.setClipToOutline(true);
    }

    // Long-press on the image goes through the base class's handler with the bound chat.
    setUpLongPressListener(imgview, chat);

    //#: Checking for Caption
    if (It.isNotEmpty(mediaAnswer.getCaption())) {
      chatTimeBubbleBackground.setBackground(null);
      chatTimeBubbleTextView.setTextColor(mContext.getResources().getColor(R.color.colorTextPrimary));
      chatImageBubbleStatus.setColorFilter(mContext.getResources().getColor(R.color.colorAccent));
      captionTextView.setVisibility(View.VISIBLE);
      // The caption is HTML-escaped, so a caption such as a<b> is shown literally, and then a run
      // of non-breaking-space entities is added after it. This stretches the caption's last line
      // with blank space that trim() or HTML whitespace collapsing would not remove.
      String space = "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160";
      String captionText = TextUtils.htmlEncode(mediaAnswer.getCaption().trim()) + space;
      captionTextView.setText(Html.fromHtml(captionText));
    } else {
      captionTextView.setVisibility(View.GONE);
      // Without a caption, a failed submission drops the dark time background as well, whereas
      // every other status gets the dark bubble background with white text and a white status
      // icon.
      if ("SUBMISSION_FAILED".equalsIgnoreCase(chat.getStatus())) {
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

  @Override
  public void clearView() {
    super.clearView();
    // Resets the caption and download state only when the views are still bound; once unbind() has
    // nulled them, the base cleanup still runs.
    if (captionTextView != null) {
      captionTextView.setText("");
      captionTextView.setVisibility(View.GONE);
      downloadProgressBar.setDownloading(false);
    }
  }

  @Override
  public String getUniqueId() {
    // Returns the chat id as text, which serves as this row's unique key for the media interface.
    return modelChat.getChatId().toString();
  }

  @Override
  public MediaAnswer getMediaAnswer() {
    // A null media list gives null, but an empty list still throws from get(0).
    if(modelChat.getMedia() != null){
      return modelChat.getMedia().get(0);
    } else {
      return null;
    }
  }

  @Override
  public String getName() {
    // Reads the sender name from the label as it is currently displayed, not from the model, so it
    // reflects whatever the last bind wrote into the view.
    return mSenderNameTextView.getText().toString();
  }
}
