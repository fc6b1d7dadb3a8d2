/*
 * Connects ReportDailogFragment to its inflated layout. It looks up the table, OK button and title
 * text by id, stores them in the fragment's fields and routes OK button clicks to okButtonClick.
 * unbind clears those fields and the click listener.
 */
package com.callevik.android.ui.reports;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrencoskun.tableview.TableView;
import com.callevik.android.R;

public class ReportDailogFragment_ViewBinding implements Unbinder {
  private ReportDailogFragment target;

  /**
   * Kept so unbind can remove the listener from the OK button.
   */
  private View view7f0905e6;

  @UiThread
  public ReportDailogFragment_ViewBinding(final ReportDailogFragment target, View source) {
    this.target = target;

    View view;
    target.tableView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'tableView'", TableView.class);
    view = Utils.findRequiredView(source, R.id.okButton, "field 'okButton' and method 'okButtonClick'");
    target.okButton = Utils.castView(view, R.id.okButton, "field 'okButton'", Button.class);
    view7f0905e6 = view;
    // The debouncing listener ignores taps that follow one another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okButtonClick();
      }
    });
    target.reportTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleHeaderForReportTextView, "field 'reportTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDailogFragment target = this.target;
    // A second call to unbind throws, since target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
    target.okButton = null;
    target.reportTitleTextView = null;

    view7f0905e6.setOnClickListener(null);
    view7f0905e6 = null;
  }
}
