/*
 * Connects a TaskTemplateParentFragment to its layout. The constructor finds six required views by
 * id in the source view, stores them in the fragment's fields, and makes two of them clickable,
 * calling chooseNewTemplate and chooseTemplateOnClick. unbind clears those fields and listeners,
 * and it may run only once per binding.
 */
package com.callevik.android.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.widgets.breadCrumb.BreadCrumbView;

public class TaskTemplateParentFragment_ViewBinding implements Unbinder {
  private TaskTemplateParentFragment target;

  /**
   * Kept apart from the fragment field so that unbind can still remove this view's listener after
   * that field is nulled.
   */
  private View chooseFormBackgroundView;

  private View chooseTemplateButtonView;

  @UiThread
  public TaskTemplateParentFragment_ViewBinding(final TaskTemplateParentFragment target,
      View source) {
    this.target = target;

    View view;
    target.breadCrumbView = Utils.findRequiredViewAsType(source, R.id.breadCrumbView, "field 'breadCrumbView'", BreadCrumbView.class);
    target.chooseTemplateContainer = Utils.findRequiredViewAsType(source, R.id.chooseTemplateContainer, "field 'chooseTemplateContainer'", LinearLayout.class);
    target.templateContainer = Utils.findRequiredViewAsType(source, R.id.templateContainer, "field 'templateContainer'", LinearLayout.class);
    // Fetched untyped first because the same object serves twice: it is cast to RelativeLayout for
    // the fragment field and kept as a View for the click listener.
    view = Utils.findRequiredView(source, R.id.chooseFormBackgroundContainer, "field 'chooseFormBackgroundContainer' and method 'chooseNewTemplate'");
    target.chooseFormBackgroundContainer = Utils.castView(view, R.id.chooseFormBackgroundContainer, "field 'chooseFormBackgroundContainer'", RelativeLayout.class);
    chooseFormBackgroundView = view;
    // The debouncing listener ignores further clicks until the main thread has processed a posted
    // re-enable, so a fast double tap calls chooseNewTemplate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseNewTemplate();
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseTemplateButton, "field 'chooseTemplateButton' and method 'chooseTemplateOnClick'");
    target.chooseTemplateButton = Utils.castView(view, R.id.chooseTemplateButton, "field 'chooseTemplateButton'", Button.class);
    chooseTemplateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseTemplateOnClick();
      }
    });
    target.formNameTextView = Utils.findRequiredViewAsType(source, R.id.formNameTextView, "field 'formNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskTemplateParentFragment target = this.target;
    // A null target marks an earlier unbind, so a second call throws instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.breadCrumbView = null;
    target.chooseTemplateContainer = null;
    target.templateContainer = null;
    target.chooseFormBackgroundContainer = null;
    target.chooseTemplateButton = null;
    target.formNameTextView = null;

    // Removing the listeners takes the anonymous listeners, which hold the fragment, off views
    // that may outlive it.
    chooseFormBackgroundView.setOnClickListener(null);
    chooseFormBackgroundView = null;
    chooseTemplateButtonView.setOnClickListener(null);
    chooseTemplateButtonView = null;
  }
}
