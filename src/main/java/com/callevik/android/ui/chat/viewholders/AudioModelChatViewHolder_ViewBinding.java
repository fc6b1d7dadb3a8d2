/*
 * Binds the eight view fields of AudioModelChatViewHolder on top of the parent binding. The
 * constructor calls super first so the inherited fields are bound, then looks up each of its own
 * ids in the source view. unbind works in reverse: it nulls its own fields, then delegates to
 * super.unbind to clear the inherited ones.
 */
package com.callevik.android.ui.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;

public class AudioModelChatViewHolder_ViewBinding extends ContainerModelChatViewHolder2_ViewBinding {
    private AudioModelChatViewHolder target;

    @UiThread
    public AudioModelChatViewHolder_ViewBinding(AudioModelChatViewHolder target, View source) {
        // Must come first; the parent binding fills the inherited fields of the same target.
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or has another view type, and the message names
        // the field.
        target.audioPlayButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'audioPlayButton'", ImageView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.topicTitleTextView = Utils.findRequiredViewAsType(source, R.id.topicTitleTextView, "field 'topicTitleTextView'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.list_item_chat_audio, "field 'relativeLayout'", RelativeLayout.class);
        target.captionLayout = Utils.findRequiredViewAsType(source, R.id.caption_layout, "field 'captionLayout'", RelativeLayout.class);
        target.captionTextView = Utils.findRequiredViewAsType(source, R.id.text_view_caption, "field 'captionTextView'", TextView.class);
        target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressBar'", DownloadProgressView.class);
    }

    @Override
    public void unbind() {
        AudioModelChatViewHolder target = this.target;
        // A second unbind throws here, since target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.audioPlayButton = null;
        target.seekBar = null;
        target.imageView = null;
        target.topicTitleTextView = null;
        target.relativeLayout = null;
        target.captionLayout = null;
        target.captionTextView = null;
        target.downloadProgressBar = null;
        // The parent keeps its own target reference, so it checks and clears it on its own.
        super.unbind();

    }
}
