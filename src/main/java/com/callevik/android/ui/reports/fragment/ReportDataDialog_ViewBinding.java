/*
 * Binds each view field of a ReportDataDialog to the view with the matching id under a given root
 * view, and clears those fields again on unbind. The constructor fills 24 fields in one pass, and
 * unbind() nulls the same 24 fields. An instance works for one bind and one unbind: after unbind()
 * the target reference is gone, and a second call throws. This is the Butterknife Unbinder
 * contract, so whoever holds the binding must call unbind() when the dialog's views are torn down.
 */
package com.callevik.android.ui.reports.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callevik.android.R;

public class ReportDataDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled in; null means unbind() has already run, and unbind() uses
   * that to reject a second call.
   */
  private ReportDataDialog target;

  /**
   * Runs on the UI thread; source must be the root of the dialog's inflated layout, because every
   * id below is looked up inside it.
   */
  @UiThread
  public ReportDataDialog_ViewBinding(ReportDataDialog target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source or the view has a different type,
    // Butterknife throws an exception whose message carries the quoted field description, so a
    // layout change breaks here rather than later.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.reportContainerRecyclerView = Utils.findRequiredViewAsType(source, R.id.reportContainerRecyclerView, "field 'reportContainerRecyclerView'", RecyclerView.class);
    target.sortCountTextView = Utils.findRequiredViewAsType(source, R.id.sortCountTextView, "field 'sortCountTextView'", TextView.class);
    target.sortCountLayout = Utils.findRequiredViewAsType(source, R.id.sortCountLayout, "field 'sortCountLayout'", LinearLayout.class);
    target.sortImageView = Utils.findRequiredViewAsType(source, R.id.sortImageView, "field 'sortImageView'", ImageView.class);
    target.sortContainer = Utils.findRequiredViewAsType(source, R.id.sortContainer, "field 'sortContainer'", RelativeLayout.class);
    target.selectReportsImageView = Utils.findRequiredViewAsType(source, R.id.selectReportsImageView, "field 'selectReportsImageView'", ImageView.class);
    target.selectContainer = Utils.findRequiredViewAsType(source, R.id.selectContainer, "field 'selectContainer'", RelativeLayout.class);
    target.filterCountTextView = Utils.findRequiredViewAsType(source, R.id.filterCountTextView, "field 'filterCountTextView'", TextView.class);
    target.filterCountLayout = Utils.findRequiredViewAsType(source, R.id.filterCountLayout, "field 'filterCountLayout'", LinearLayout.class);
    target.filterImageView = Utils.findRequiredViewAsType(source, R.id.filterImageView, "field 'filterImageView'", ImageView.class);
    target.filterContainer = Utils.findRequiredViewAsType(source, R.id.filterContainer, "field 'filterContainer'", RelativeLayout.class);
    target.forwardImageView = Utils.findRequiredViewAsType(source, R.id.forwardImageView, "field 'forwardImageView'", ImageView.class);
    target.forwardContainer = Utils.findRequiredViewAsType(source, R.id.forwardContainer, "field 'forwardContainer'", RelativeLayout.class);
    target.bottomLayoutContainer = Utils.findRequiredViewAsType(source, R.id.bottomLayoutContainer, "field 'bottomLayoutContainer'", LinearLayout.class);
    target.reportContainer = Utils.findRequiredViewAsType(source, R.id.reportContainer, "field 'reportContainer'", RelativeLayout.class);
    target.layoutLastSync = Utils.findRequiredViewAsType(source, R.id.layoutLastSync, "field 'layoutLastSync'", LinearLayout.class);
    target.remoteFilterTextView = Utils.findRequiredViewAsType(source, R.id.remoteFilterTextView, "field 'remoteFilterTextView'", TextView.class);
    target.layoutViewForRemoteParameterMapping = Utils.findRequiredViewAsType(source, R.id.layoutViewForRemoteParameterMapping, "field 'layoutViewForRemoteParameterMapping'", LinearLayout.class);
    target.remoteApiParamContainer = Utils.findRequiredViewAsType(source, R.id.remoteApiParamContainer, "field 'remoteApiParamContainer'", LinearLayout.class);
    target.horizonalScrollViewInnerLayout = Utils.findRequiredViewAsType(source, R.id.horizonalScrollViewInnerLayout, "field 'horizonalScrollViewInnerLayout'", LinearLayout.class);
    target.horizonatalScollViewForLocalParameters = Utils.findRequiredViewAsType(source, R.id.horizonatalScollViewForLocalParameters, "field 'horizonatalScollViewForLocalParameters'", HorizontalScrollView.class);
    // The field is named floatingActionButton but is bound to the view with id filterButton.
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.filterButton, "field 'floatingActionButton'", FloatingActionButton.class);
    target.remoteFilterCountTextView = Utils.findRequiredViewAsType(source, R.id.remoteFilterCountTextView, "field 'remoteFilterCountTextView'", TextView.class);
  }

  /**
   * Subclasses that override this must call super, or the fields below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first so the instance field can be cleared before the dialog's
    // fields are touched.
    ReportDataDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call fails at the check above instead of
    // running again.
    this.target = null;

    // Dropping each view reference lets the views be collected once the dialog's layout is gone,
    // even if the dialog object itself lives on.
    target.progressBar = null;
    target.reportContainerRecyclerView = null;
    target.sortCountTextView = null;
    target.sortCountLayout = null;
    target.sortImageView = null;
    target.sortContainer = null;
    target.selectReportsImageView = null;
    target.selectContainer = null;
    target.filterCountTextView = null;
    target.filterCountLayout = null;
    target.filterImageView = null;
    target.filterContainer = null;
    target.forwardImageView = null;
    target.forwardContainer = null;
    target.bottomLayoutContainer = null;
    target.reportContainer = null;
    target.layoutLastSync = null;
    target.remoteFilterTextView = null;
    target.layoutViewForRemoteParameterMapping = null;
    target.remoteApiParamContainer = null;
    target.horizonalScrollViewInnerLayout = null;
    target.horizonatalScollViewForLocalParameters = null;
    target.floatingActionButton = null;
    target.remoteFilterCountTextView = null;
  }
}
