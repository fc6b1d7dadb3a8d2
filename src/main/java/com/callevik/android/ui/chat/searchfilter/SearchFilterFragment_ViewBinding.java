/*
 * Looks up the fragment's progressbar in the dialog view by id and fails if it is missing; unbind
 * clears it again.
 */
package com.callevik.android.ui.chat.searchfilter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class SearchFilterFragment_ViewBinding implements Unbinder {
  private SearchFilterFragment target;

  @UiThread
  public SearchFilterFragment_ViewBinding(SearchFilterFragment target, View source) {
    this.target = target;

    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFilterFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
  }
}
