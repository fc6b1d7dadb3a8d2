/*
 * Exposes the six views with ids in the sumbitform_dashboard layout as final fields: a toolbar,
 * one text view, two buttons and two image buttons. Static inflate and bind methods create or
 * attach the binding. Each overload without a component argument substitutes
 * DataBindingUtil.getDefaultComponent() and forwards to its counterpart, which passes
 * R.layout.sumbitform_dashboard to DataBindingUtil or ViewDataBinding.bind and casts the result to
 * this type.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;

public abstract class SumbitformDashboardBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityTvFormUpdate;

  @NonNull
  public final ImageButton buttonDraftForm;

  @NonNull
  public final Button buttonSubmitForm;

  @NonNull
  public final Button donebtn;

  @NonNull
  public final ImageButton linkFormImageButton;

  /**
   * SumbitformDashboardBindingImpl fills this from bindings[0], so the Toolbar is the layout's
   * root view.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are stored in declaration order; the two ImageButton and two Button parameters can
   * be swapped without a compile error.
   */
  protected SumbitformDashboardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView activityTvFormUpdate, ImageButton buttonDraftForm,
      Button buttonSubmitForm, Button donebtn, ImageButton linkFormImageButton,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTvFormUpdate = activityTvFormUpdate;
    this.buttonDraftForm = buttonDraftForm;
    this.buttonSubmitForm = buttonSubmitForm;
    this.donebtn = donebtn;
    this.linkFormImageButton = linkFormImageButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public static SumbitformDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SumbitformDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast assumes the layout is mapped to this binding type.
    return (SumbitformDashboardBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.sumbitform_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static SumbitformDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SumbitformDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null parent and no attachment: the caller must add the returned root to a parent itself.
    return (SumbitformDashboardBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.sumbitform_dashboard, null, false, component);
  }

  public static SumbitformDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SumbitformDashboardBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view passed in must come from sumbitform_dashboard for the lookup and cast to succeed.
    return (SumbitformDashboardBinding)bind(component, view, R.layout.sumbitform_dashboard);
  }
}
