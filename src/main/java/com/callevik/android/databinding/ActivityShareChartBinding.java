/*
 * Gives typed access to the six id-bearing views of the share-chart layout: a toolbar, the chart
 * image, a layout, a query-name text field, and save and share buttons. Every static inflate or
 * bind call goes through DataBindingUtil with that layout resource and casts the result to this
 * type. The subclass constructor fills the final fields, so each is set once.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;

public abstract class ActivityShareChartBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar activityShareChartToolbar;

  @NonNull
  public final ImageView chartImage;

  @NonNull
  public final LinearLayout shareChartLayout;

  @NonNull
  public final EditText shareChartQueryName;

  @NonNull
  public final Button shareChartSave;

  @NonNull
  public final Button shareChartShare;

  /**
   * Takes the views already found in the layout, plus the count of observed fields, which passes
   * to ViewDataBinding untouched.
   */
  protected ActivityShareChartBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Toolbar activityShareChartToolbar, ImageView chartImage, LinearLayout shareChartLayout, EditText shareChartQueryName, Button shareChartSave, Button shareChartShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityShareChartToolbar = activityShareChartToolbar;
    this.chartImage = chartImage;
    this.shareChartLayout = shareChartLayout;
    this.shareChartQueryName = shareChartQueryName;
    this.shareChartSave = shareChartSave;
    this.shareChartShare = shareChartShare;
  }

  @NonNull
  public static ActivityShareChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; the four-argument form does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShareChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityShareChartBinding) DataBindingUtil.inflate(inflater, R.layout.activity_share_chart, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShareChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given and attachToRoot is false, so the root comes back detached and without
    // parent-derived layout parameters.
    return (ActivityShareChartBinding) DataBindingUtil.inflate(inflater, R.layout.activity_share_chart, null, false, component);
  }

  public static ActivityShareChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityShareChartBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds to a view already inflated from activity_share_chart instead of inflating a new one.
    return (ActivityShareChartBinding)bind(component, view, R.layout.activity_share_chart);
  }
}
