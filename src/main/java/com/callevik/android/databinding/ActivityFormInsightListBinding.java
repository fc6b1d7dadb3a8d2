/*
 * Gives typed, final access to the views of the activity_form_insight_list layout, plus static
 * factories that obtain a binding either by inflating that layout or by attaching to an already
 * inflated view. The short inflate and bind overloads add DataBindingUtil.getDefaultComponent()
 * and forward to the longer ones. Those pass R.layout.activity_form_insight_list to the data
 * binding library and cast its result. Concrete view lookup happens in a subclass that calls the
 * protected constructor.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;

public abstract class ActivityFormInsightListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityCardView;

  @NonNull
  public final ListView activityFormInsightListView;

  @NonNull
  public final Toolbar activityFormInsightToolbar;

  @NonNull
  public final TextView activityFormInsightTxtFormName;

  @NonNull
  public final TextView activityFormTvLastSyncedAt;

  @NonNull
  public final RelativeLayout formInsightRlFormHeader;

  @NonNull
  public final RecyclerView myRecyclerView;

  /**
   * Callers must pass the views in this parameter order; each is stored unchanged and exposed as a
   * final field.
   */
  protected ActivityFormInsightListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout activityCardView, ListView activityFormInsightListView,
      Toolbar activityFormInsightToolbar, TextView activityFormInsightTxtFormName,
      TextView activityFormTvLastSyncedAt, RelativeLayout formInsightRlFormHeader,
      RecyclerView myRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityCardView = activityCardView;
    this.activityFormInsightListView = activityFormInsightListView;
    this.activityFormInsightToolbar = activityFormInsightToolbar;
    this.activityFormInsightTxtFormName = activityFormInsightTxtFormName;
    this.activityFormTvLastSyncedAt = activityFormTvLastSyncedAt;
    this.formInsightRlFormHeader = formInsightRlFormHeader;
    this.myRecyclerView = myRecyclerView;
  }

  @NonNull
  public static ActivityFormInsightListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFormInsightListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Passing attachToRoot true adds the inflated tree to root; false only borrows root's layout
    // parameters.
    return (ActivityFormInsightListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_form_insight_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFormInsightListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFormInsightListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given here, so the view comes back unattached.
    return (ActivityFormInsightListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_form_insight_list, null, false, component);
  }

  public static ActivityFormInsightListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFormInsightListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an already inflated view using this layout id rather than creating new views.
    return (ActivityFormInsightListBinding)bind(component, view, R.layout.activity_form_insight_list);
  }
}
