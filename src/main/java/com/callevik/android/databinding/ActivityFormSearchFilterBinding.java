/*
 * Declares the abstract binding for the activity_form_search_filter layout, with its views as
 * public final fields and static factories that inflate or bind it. The overloads without a
 * component use DataBindingUtil's default component. The overloads without a parent pass null and
 * false. So each path ends in one DataBindingUtil.inflate call or in bind, and the result is cast
 * to this type. A concrete subclass such as ActivityFormSearchFilterBindingImpl finds the views
 * and hands them to the constructor.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;
import com.callevik.android.filters.TokenAutoCompleteMultiUserTextView;
import com.callevik.android.spinners.CustomSpinner;

public abstract class ActivityFormSearchFilterBinding extends ViewDataBinding {
  @NonNull
  public final TextView endDateTextView;

  @NonNull
  public final LinearLayout filterDateRangeLayout;

  @NonNull
  public final LinearLayout filterSaveLayout;

  @NonNull
  public final TextView filterTvLblEndDate;

  @NonNull
  public final TextView filterTvLblStartDate;

  @NonNull
  public final LinearLayout formSearchCustomRange;

  @NonNull
  public final Toolbar formSearchFilterToolbar;

  @NonNull
  public final TokenAutoCompleteMultiUserTextView groupMembersTokenView;

  @NonNull
  public final CustomSpinner searchSpnRangeOption;

  @NonNull
  public final TextView startDateTextView;

  /**
   * Each view arrives already found in the inflated tree and is stored once; the fields are final,
   * so they keep the same views for the life of the binding.
   */
  protected ActivityFormSearchFilterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView endDateTextView, LinearLayout filterDateRangeLayout, LinearLayout filterSaveLayout,
      TextView filterTvLblEndDate, TextView filterTvLblStartDate, LinearLayout formSearchCustomRange,
      Toolbar formSearchFilterToolbar, TokenAutoCompleteMultiUserTextView groupMembersTokenView,
      CustomSpinner searchSpnRangeOption, TextView startDateTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endDateTextView = endDateTextView;
    this.filterDateRangeLayout = filterDateRangeLayout;
    this.filterSaveLayout = filterSaveLayout;
    this.filterTvLblEndDate = filterTvLblEndDate;
    this.filterTvLblStartDate = filterTvLblStartDate;
    this.formSearchCustomRange = formSearchCustomRange;
    this.formSearchFilterToolbar = formSearchFilterToolbar;
    this.groupMembersTokenView = groupMembersTokenView;
    this.searchSpnRangeOption = searchSpnRangeOption;
    this.startDateTextView = startDateTextView;
  }

  @NonNull
  public static ActivityFormSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFormSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root and attachToRoot go straight to DataBindingUtil.inflate, so with attachToRoot true the
    // inflated tree is added to root.
    return (ActivityFormSearchFilterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_form_search_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFormSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFormSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view into a hierarchy itself.
    return (ActivityFormSearchFilterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_form_search_filter, null, false, component);
  }

  public static ActivityFormSearchFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFormSearchFilterBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view already inflated from this layout instead of inflating a new one; the layout id
    // is passed along with it.
    return (ActivityFormSearchFilterBinding)bind(component, view, R.layout.activity_form_search_filter);
  }
}
