/*
 * Holds final references to the views of the activity_form layout and offers static ways to obtain
 * them. The inflate overloads build the layout through DataBindingUtil, while the bind overloads
 * attach to a view that already exists. Overloads without a DataBindingComponent fill in
 * DataBindingUtil.getDefaultComponent() and forward to the full form, so every path ends in one of
 * two calls keyed by R.layout.activity_form. A subclass supplies the views through the protected
 * constructor.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;

public abstract class ActivityFormBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar activitySubmitFormToolbar;

  @NonNull
  public final TextView activityTvFormUpdate;

  @NonNull
  public final ImageButton buttonDraftForm;

  @NonNull
  public final Button buttonSubmitForm;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final ImageButton linkFormImageButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout submitFormLayout;

  @NonNull
  public final TextView warningTextView;

  /**
   * Stores each view as given; a subclass decides which bound view goes to which parameter, so the
   * parameter order here is the contract it must follow.
   */
  protected ActivityFormBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Toolbar activitySubmitFormToolbar, TextView activityTvFormUpdate,
      ImageButton buttonDraftForm, Button buttonSubmitForm, LinearLayout formLayout,
      ImageButton linkFormImageButton, ScrollView scrollView, RelativeLayout submitFormLayout,
      TextView warningTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySubmitFormToolbar = activitySubmitFormToolbar;
    this.activityTvFormUpdate = activityTvFormUpdate;
    this.buttonDraftForm = buttonDraftForm;
    this.buttonSubmitForm = buttonSubmitForm;
    this.formLayout = formLayout;
    this.linkFormImageButton = linkFormImageButton;
    this.scrollView = scrollView;
    this.submitFormLayout = submitFormLayout;
    this.warningTextView = warningTextView;
  }

  @NonNull
  public static ActivityFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters; the cast assumes the layout
    // id yields an ActivityFormBinding.
    return (ActivityFormBinding) DataBindingUtil.inflate(inflater, R.layout.activity_form, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the returned root view is detached and gets no parent
    // layout parameters.
    return (ActivityFormBinding) DataBindingUtil.inflate(inflater, R.layout.activity_form, null, false, component);
  }

  public static ActivityFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFormBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an existing view under the activity_form layout id instead of inflating a new one.
    return (ActivityFormBinding)bind(component, view, R.layout.activity_form);
  }
}
