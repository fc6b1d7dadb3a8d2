/*
 * Binds the views of ReportDataActivity's window to its fields. Each id is looked up under the
 * source view, cast to the field's type and stored. The select and forward containers get click
 * listeners that call selectReportContainer and forwardReport. unbind undoes every assignment and
 * removes both listeners, after which the activity's view fields are null.
 */
package com.callevik.android.ui.reports;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callevik.android.R;

public class ReportDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ReportDataActivity target;

  /**
   * The select container, kept so unbind can detach its listener.
   */
  private View view7f090766;

  /**
   * The forward container, kept for the same reason.
   */
  private View view7f0903d4;

  @UiThread
  public ReportDataActivity_ViewBinding(ReportDataActivity target) {
    // Searches the whole window from its decor view, so any bound id must be present somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDataActivity_ViewBinding(final ReportDataActivity target, View source) {
    // Views are assigned in the order listed, so if one lookup fails, the ones before it are
    // already set on the activity.
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type makes binding fail instead
    // of leaving a null field.
    target.reportTitleTextView = Utils.findRequiredViewAsType(source, R.id.activityTitleTextView, "field 'reportTitleTextView'", TextView.class);
    target.lastSyncedTimeStampTextView = Utils.findRequiredViewAsType(source, R.id.lastSyncedTimeStampTextView, "field 'lastSyncedTimeStampTextView'", TextView.class);
    target.refreshCurrentReportButton = Utils.findRequiredViewAsType(source, R.id.refreshCurrentReportButton, "field 'refreshCurrentReportButton'", ImageButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.reportContainerRecyclerView = Utils.findRequiredViewAsType(source, R.id.reportContainerRecyclerView, "field 'reportContainerRecyclerView'", RecyclerView.class);
    // Sort and filter each bind a count text, its layout, an icon and a container; only the select
    // and forward containers receive clicks here.
    target.sortCountTextView = Utils.findRequiredViewAsType(source, R.id.sortCountTextView, "field 'sortCountTextView'", TextView.class);
    target.sortCountLayout = Utils.findRequiredViewAsType(source, R.id.sortCountLayout, "field 'sortCountLayout'", LinearLayout.class);
    target.sortImageView = Utils.findRequiredViewAsType(source, R.id.sortImageView, "field 'sortImageView'", ImageView.class);
    target.sortContainer = Utils.findRequiredViewAsType(source, R.id.sortContainer, "field 'sortContainer'", RelativeLayout.class);
    target.selectReportsImageView = Utils.findRequiredViewAsType(source, R.id.selectReportsImageView, "field 'selectReportsImageView'", ImageView.class);
    // Looked up as a plain View first, so the same object can be cast into the field, stored for
    // unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.selectContainer, "field 'selectContainer' and method 'selectReportContainer'");
    target.selectContainer = Utils.castView(view, R.id.selectContainer, "field 'selectContainer'", RelativeLayout.class);
    view7f090766 = view;
    // Clicks are debounced, and the tapped view is passed on to selectReportContainer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectReportContainer(v);
      }
    });
    target.filterCountTextView = Utils.findRequiredViewAsType(source, R.id.filterCountTextView, "field 'filterCountTextView'", TextView.class);
    target.filterCountLayout = Utils.findRequiredViewAsType(source, R.id.filterCountLayout, "field 'filterCountLayout'", LinearLayout.class);
    target.filterImageView = Utils.findRequiredViewAsType(source, R.id.filterImageView, "field 'filterImageView'", ImageView.class);
    target.filterContainer = Utils.findRequiredViewAsType(source, R.id.filterContainer, "field 'filterContainer'", RelativeLayout.class);
    target.forwardImageView = Utils.findRequiredViewAsType(source, R.id.forwardImageView, "field 'forwardImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.forwardContainer, "field 'forwardContainer' and method 'forwardReport'");
    target.forwardContainer = Utils.castView(view, R.id.forwardContainer, "field 'forwardContainer'", RelativeLayout.class);
    view7f0903d4 = view;
    // Unlike the select handler, forwardReport takes no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forwardReport();
      }
    });
    // The remaining views, up to remoteFilterCountTextView, are bound as fields only, with no
    // listeners.
    target.bottomLayoutContainer = Utils.findRequiredViewAsType(source, R.id.bottomLayoutContainer, "field 'bottomLayoutContainer'", LinearLayout.class);
    target.reportContainer = Utils.findRequiredViewAsType(source, R.id.reportContainer, "field 'reportContainer'", RelativeLayout.class);
    target.layoutLastSync = Utils.findRequiredViewAsType(source, R.id.layoutLastSync, "field 'layoutLastSync'", LinearLayout.class);
    target.remoteFilterTextView = Utils.findRequiredViewAsType(source, R.id.remoteFilterTextView, "field 'remoteFilterTextView'", TextView.class);
    target.layoutViewForRemoteParameterMapping = Utils.findRequiredViewAsType(source, R.id.layoutViewForRemoteParameterMapping, "field 'layoutViewForRemoteParameterMapping'", LinearLayout.class);
    target.remoteApiParamContainer = Utils.findRequiredViewAsType(source, R.id.remoteApiParamContainer, "field 'remoteApiParamContainer'", LinearLayout.class);
    target.horizonalScrollViewInnerLayout = Utils.findRequiredViewAsType(source, R.id.horizonalScrollViewInnerLayout, "field 'horizonalScrollViewInnerLayout'", LinearLayout.class);
    target.horizonatalScollViewForLocalParameters = Utils.findRequiredViewAsType(source, R.id.horizonatalScollViewForLocalParameters, "field 'horizonatalScollViewForLocalParameters'", HorizontalScrollView.class);
    // The field name and the id differ: floatingActionButton is bound to R.id.filterButton.
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.filterButton, "field 'floatingActionButton'", FloatingActionButton.class);
    target.remoteFilterCountTextView = Utils.findRequiredViewAsType(source, R.id.remoteFilterCountTextView, "field 'remoteFilterCountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDataActivity target = this.target;
    // Each binding can be released once; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    // From here on, any code in the activity that reads these fields sees null.
    target.reportTitleTextView = null;
    target.lastSyncedTimeStampTextView = null;
    target.refreshCurrentReportButton = null;
    target.progressBar = null;
    target.toolbar = null;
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

    // The anonymous listeners capture the activity, so removing them ends the views' references
    // back to it.
    view7f090766.setOnClickListener(null);
    view7f090766 = null;
    view7f0903d4.setOnClickListener(null);
    view7f0903d4 = null;
  }
}
