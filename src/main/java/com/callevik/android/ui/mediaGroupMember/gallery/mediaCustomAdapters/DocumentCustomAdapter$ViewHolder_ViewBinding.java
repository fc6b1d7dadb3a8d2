/*
 * Fills the five view fields of DocumentCustomAdapter.ViewHolder from a document row by resource
 * id, and nulls them again on unbind. The holder's constructor calls ButterKnife.bind, which
 * creates this class, so the fields are set before the adapter first binds the holder.
 */
package com.callevik.android.ui.mediaGroupMember.gallery.mediaCustomAdapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class DocumentCustomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DocumentCustomAdapter.ViewHolder target;

  @UiThread
  public DocumentCustomAdapter$ViewHolder_ViewBinding(DocumentCustomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view is of another type, and the quoted
    // field name appears in the error. The row layout must therefore contain all five ids,
    // including the date view.
    target.titleAndInfoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.title_info_relative_layout, "field 'titleAndInfoRelativeLayout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.info_text_view, "field 'infoTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentCustomAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleAndInfoRelativeLayout = null;
    target.imageView = null;
    target.titleTextView = null;
    target.infoTextView = null;
    target.dateTextView = null;
  }
}
