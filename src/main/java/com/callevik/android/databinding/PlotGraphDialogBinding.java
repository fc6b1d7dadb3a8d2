/*
 * Typed binding for the plot graph dialog layout, exposing twelve of its views as final public
 * fields. These are four TokenAutoCompleteTypeTextView inputs, four TextViews, a scroll view, a
 * container LinearLayout, the root RelativeLayout and a Button. The constructor takes the views in
 * alphabetical field-name order, which differs from the slot order the subclass reads them in, so
 * every argument must match its parameter by name. Static inflate overloads build the hierarchy
 * from R.layout.plot_graph_dialog, and bind overloads wrap an existing view. Overloads without a
 * component argument use DataBindingUtil's default component.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;
import com.callevik.android.filters.TokenAutoCompleteTypeTextView;

public abstract class PlotGraphDialogBinding extends ViewDataBinding {
  /**
   * Like every field here, it is assigned once from the view with the matching id and is never
   * reassigned.
   */
  @NonNull
  public final TokenAutoCompleteTypeTextView compareGraphAutoCompleteView;

  @NonNull
  public final TextView compareGraphTextView;

  /**
   * Inner LinearLayout, found at slot 2 of the subclass's bindings array, just inside scrollView1.
   */
  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final TokenAutoCompleteTypeTextView pickChartTypeAutoCompleteView;

  @NonNull
  public final TextView pickChartTypeTextView;

  @NonNull
  public final TokenAutoCompleteTypeTextView pickXAxisAutoCompleteTextView;

  @NonNull
  public final TextView pickXAxisTextView;

  @NonNull
  public final TokenAutoCompleteTypeTextView plotGraphForAutoCompleteView;

  @NonNull
  public final TextView plotGraphForTextView;

  /**
   * Root view of the layout. The subclass clears its tag so the binding can be recorded on it.
   */
  @NonNull
  public final RelativeLayout relLayout;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * View with id showGraphsButton, from the last slot, 11.
   */
  @NonNull
  public final Button showGraphsButton;

  /**
   * Parameters run alphabetically by field name, not in layout order. A subclass passing views
   * positionally must follow this order, or fields will refer to the wrong views.
   */
  protected PlotGraphDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TokenAutoCompleteTypeTextView compareGraphAutoCompleteView,
      TextView compareGraphTextView, LinearLayout containerView,
      TokenAutoCompleteTypeTextView pickChartTypeAutoCompleteView, TextView pickChartTypeTextView,
      TokenAutoCompleteTypeTextView pickXAxisAutoCompleteTextView, TextView pickXAxisTextView,
      TokenAutoCompleteTypeTextView plotGraphForAutoCompleteView, TextView plotGraphForTextView,
      RelativeLayout relLayout, ScrollView scrollView1, Button showGraphsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compareGraphAutoCompleteView = compareGraphAutoCompleteView;
    this.compareGraphTextView = compareGraphTextView;
    this.containerView = containerView;
    this.pickChartTypeAutoCompleteView = pickChartTypeAutoCompleteView;
    this.pickChartTypeTextView = pickChartTypeTextView;
    this.pickXAxisAutoCompleteTextView = pickXAxisAutoCompleteTextView;
    this.pickXAxisTextView = pickXAxisTextView;
    this.plotGraphForAutoCompleteView = plotGraphForAutoCompleteView;
    this.plotGraphForTextView = plotGraphForTextView;
    this.relLayout = relLayout;
    this.scrollView1 = scrollView1;
    this.showGraphsButton = showGraphsButton;
  }

  @NonNull
  public static PlotGraphDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlotGraphDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot true, the dialog content is added to root. Otherwise root only supplies
    // layout params.
    return DataBindingUtil.<PlotGraphDialogBinding>inflate(inflater, R.layout.plot_graph_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static PlotGraphDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlotGraphDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, as a standalone hierarchy the caller can place itself.
    return DataBindingUtil.<PlotGraphDialogBinding>inflate(inflater, R.layout.plot_graph_dialog, null, false, component);
  }

  public static PlotGraphDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PlotGraphDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view came from plot_graph_dialog.
    return (PlotGraphDialogBinding)bind(component, view, R.layout.plot_graph_dialog);
  }
}
