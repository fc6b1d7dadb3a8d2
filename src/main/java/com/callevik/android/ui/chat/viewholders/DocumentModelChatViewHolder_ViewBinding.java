/*
 * Butter Knife binding for the document row. The parent binding wires the shared container views
 * first, then this one looks up the image, PDF preview, file info, progress, title and caption
 * views. unbind clears these fields, then lets the parent release the rest, and throws if called
 * twice.
 */
package com.callevik.android.ui.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;

public class DocumentModelChatViewHolder_ViewBinding extends ContainerModelChatViewHolder2_ViewBinding {
  private DocumentModelChatViewHolder target;

  @UiThread
  public DocumentModelChatViewHolder_ViewBinding(DocumentModelChatViewHolder target, View source) {
    // The parent's views are bound first; a missing id among the lookups below throws as well.
    super(target, source);
    this.target = target;
    target.imgview = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imgview'", ImageView.class);
    target.pdfImageView = Utils.findRequiredViewAsType(source, R.id.image_view_pdf, "field 'pdfImageView'", ImageView.class);
    target.fileInfoTextView = Utils.findRequiredViewAsType(source, R.id.text_view_file_info, "field 'fileInfoTextView'", TextView.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressBar'", DownloadProgressView.class);
    target.topicTitleTextView = Utils.findRequiredViewAsType(source, R.id.topicTitleTextView, "field 'topicTitleTextView'", TextView.class);
    target.captionTextView = Utils.findRequiredViewAsType(source, R.id.text_view_caption, "field 'captionTextView'", TextView.class);
    target.captionLayout = Utils.findRequiredViewAsType(source, R.id.caption_layout, "field 'captionLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DocumentModelChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgview = null;
    target.pdfImageView = null;
    target.fileInfoTextView = null;
    target.downloadProgressBar = null;
    target.topicTitleTextView = null;
    target.captionTextView = null;
    target.captionLayout = null;

    // Runs last so the parent clears the shared views; skipping it would leave those views
    // referenced by the holder.
    super.unbind();
  }
}
