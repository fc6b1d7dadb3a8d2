/*
 * Gives typed access to the five id-bearing views of the submit-form layout: a toolbar, an update
 * text view, submit and link image buttons, and the form's LinearLayout. The static inflate and
 * bind methods delegate to DataBindingUtil with that layout resource and cast the binding it
 * returns. The subclass supplies the views through the constructor, and the final fields keep them
 * for the binding's life.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;

public abstract class ActivitySubmitFormBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar activitySubmitFormToolbar;

  @NonNull
  public final TextView activityTvFormUpdate;

  @NonNull
  public final ImageButton buttonSubmitForm;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final ImageButton linkFormImageButton;

  /**
   * Receives the views the subclass looked up and forwards the observed-field count to
   * ViewDataBinding.
   */
  protected ActivitySubmitFormBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Toolbar activitySubmitFormToolbar, TextView activityTvFormUpdate, ImageButton buttonSubmitForm, LinearLayout formLayout, ImageButton linkFormImageButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySubmitFormToolbar = activitySubmitFormToolbar;
    this.activityTvFormUpdate = activityTvFormUpdate;
    this.buttonSubmitForm = buttonSubmitForm;
    this.formLayout = formLayout;
    this.linkFormImageButton = linkFormImageButton;
  }

  @NonNull
  public static ActivitySubmitFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySubmitFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivitySubmitFormBinding) DataBindingUtil.inflate(inflater, R.layout.activity_submit_form, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySubmitFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySubmitFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the returned root is unattached and has no parent-derived
    // layout parameters.
    return (ActivitySubmitFormBinding) DataBindingUtil.inflate(inflater, R.layout.activity_submit_form, null, false, component);
  }

  public static ActivitySubmitFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySubmitFormBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps an existing view inflated from activity_submit_form rather than creating a new
    // hierarchy.
    return (ActivitySubmitFormBinding)bind(component, view, R.layout.activity_submit_form);
  }
}
