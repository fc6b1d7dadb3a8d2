/*
 * Typed binding for the company header layout. It holds one bindable profile object and offers
 * static entry points that either inflate R.layout.company_header_layout or wrap a view already
 * inflated from it. Each inflate or bind overload without a component argument supplies
 * DataBindingUtil's default component and forwards to the overload that takes one. Storing the
 * profile is left to setEmployee in the concrete subclass.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;
import com.callevik.android.models.ModelCompanyUserProfile;

public abstract class CompanyHeaderLayoutBinding extends ViewDataBinding {
  @Bindable
  protected ModelCompanyUserProfile mEmployee;

  protected CompanyHeaderLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * CompanyHeaderLayoutBindingImpl implements this by assigning the argument to mEmployee. Null is
   * accepted.
   */
  public abstract void setEmployee(@Nullable ModelCompanyUserProfile employee);

  @Nullable
  public ModelCompanyUserProfile getEmployee() {
    return mEmployee;
  }

  @NonNull
  public static CompanyHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CompanyHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot true, LayoutInflater adds the new hierarchy to root. With a null root, the
    // layout's own root layout params are not applied.
    return DataBindingUtil.<CompanyHeaderLayoutBinding>inflate(inflater, R.layout.company_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CompanyHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CompanyHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned binding's
    // root view itself.
    return DataBindingUtil.<CompanyHeaderLayoutBinding>inflate(inflater, R.layout.company_header_layout, null, false, component);
  }

  public static CompanyHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CompanyHeaderLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from company_header_layout.
    return (CompanyHeaderLayoutBinding)bind(component, view, R.layout.company_header_layout);
  }
}
