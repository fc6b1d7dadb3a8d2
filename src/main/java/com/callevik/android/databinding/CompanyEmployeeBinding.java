/*
 * Gives typed access to the five id-bearing views of the company_employee layout: an image, three
 * text views and a LinearLayout. It also provides static factories for obtaining the binding. The
 * inflate overloads create the views and the binding together through DataBindingUtil, and the
 * bind overloads wrap an existing view. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The concrete instance is a subclass such as
 * CompanyEmployeeBindingImpl, which passes the views to the protected constructor.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CompanyEmployeeBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivCompanyEmployee;

  @NonNull
  public final TextView tvEmployeeDesignation;

  @NonNull
  public final TextView tvEmployeeEmailId;

  @NonNull
  public final TextView tvEmployeeName;

  @NonNull
  public final LinearLayout userDetailLayout;

  /**
   * Views are positional and must arrive in the declared field order, because the subclass depends
   * on that order when casting its binding slots.
   */
  protected CompanyEmployeeBinding(final DataBindingComponent bindingComponent, final View root,
      final int localFieldCount, final ImageView ivCompanyEmployee,
      final TextView tvEmployeeDesignation, final TextView tvEmployeeEmailId,
      final TextView tvEmployeeName, final LinearLayout userDetailLayout) {

    super(bindingComponent, root, localFieldCount);

    this.ivCompanyEmployee = ivCompanyEmployee;
    this.tvEmployeeDesignation = tvEmployeeDesignation;
    this.tvEmployeeEmailId = tvEmployeeEmailId;
    this.tvEmployeeName = tvEmployeeName;
    this.userDetailLayout = userDetailLayout;
  }

  @NonNull
  public static CompanyEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CompanyEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Casts the binding DataBindingUtil builds for company_employee. When root is null or
    // attachToRoot is false, the new view is left without a parent.
    return ((CompanyEmployeeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.callevik.android.R.layout.company_employee, root, attachToRoot, component));
  }

  @NonNull
  public static CompanyEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CompanyEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Uses a null parent and attachToRoot false, so the caller must add the returned root to a
    // parent itself.
    return ((CompanyEmployeeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.callevik.android.R.layout.company_employee, null, false, component));
  }

  public static CompanyEmployeeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CompanyEmployeeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Builds the binding for a view that was already inflated from company_employee.
    return (CompanyEmployeeBinding)bind(component, view, com.callevik.android.R.layout.company_employee);
  }
}
