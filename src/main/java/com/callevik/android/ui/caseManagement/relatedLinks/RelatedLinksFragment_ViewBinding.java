/*
 * Connects a RelatedLinksFragment to its inflated layout. The constructor looks up the recycler
 * view and the progress bar by id, and unbind drops both references so the fragment no longer
 * holds those views.
 */
package com.callevik.android.ui.caseManagement.relatedLinks;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.widgets.EmptyRecyclerView;

public class RelatedLinksFragment_ViewBinding implements Unbinder {
  private RelatedLinksFragment target;

  @UiThread
  public RelatedLinksFragment_ViewBinding(RelatedLinksFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not an EmptyRecyclerView.
    target.mRelatedLinkRecyclerView = Utils.findRequiredViewAsType(source, R.id.relatedLinkRecyclerView, "field 'mRelatedLinkRecyclerView'", EmptyRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedLinksFragment target = this.target;
    // Unbinding twice fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelatedLinkRecyclerView = null;
    target.progressBar = null;
  }
}
