/*
 * Wires a RelatedLinkViewHolder to its row layout: the constructor finds each required view by id
 * and loads the color-code array, and unbind releases the view references.
 */
package com.callevik.android.ui.caseManagement.relatedLinks;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class RelatedLinkViewHolder_ViewBinding implements Unbinder {
  private RelatedLinkViewHolder target;

  @UiThread
  public RelatedLinkViewHolder_ViewBinding(RelatedLinkViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the stated
    // type, and the message names the field.
    target.relatedLinkName = Utils.findRequiredViewAsType(source, R.id.relatedLinkName, "field 'relatedLinkName'", TextView.class);
    target.relatedLinkCount = Utils.findRequiredViewAsType(source, R.id.relatedLinkCount, "field 'relatedLinkCount'", TextView.class);
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    Context context = source.getContext();
    // The color array comes from resources rather than the view tree, and unbind leaves it in
    // place.
    target.bubbleCodes = context.getResources().getStringArray(R.array.case_management);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedLinkViewHolder target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relatedLinkName = null;
    target.relatedLinkCount = null;
    target.viewLayout = null;
    target.textView = null;
  }
}
