/*
 * Gives typed access to the four id-bearing views of the aggregate-option dialog: two column token
 * fields for the aggregate and group-by columns, a type token field and a button. Each inflate or
 * bind overload reaches DataBindingUtil with the aggregate_option_dialog layout and casts the
 * binding it gets back. The subclass passes in the views once, and these final fields hold them
 * from then on.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;
import com.callevik.android.filters.TokenAutoCompleteColumnTextView;
import com.callevik.android.filters.TokenAutoCompleteTypeTextView;

public abstract class AggregateOptionDialogBinding extends ViewDataBinding {
  @NonNull
  public final TokenAutoCompleteColumnTextView aggregateAutoCompleteView;

  @NonNull
  public final Button aggregateButton;

  @NonNull
  public final TokenAutoCompleteTypeTextView aggregationTypeAutoCompleteView;

  @NonNull
  public final TokenAutoCompleteColumnTextView groupByColumnAutoCompleteView;

  /**
   * Stores the four views handed in by the subclass and forwards the observed-field count to
   * ViewDataBinding.
   */
  protected AggregateOptionDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TokenAutoCompleteColumnTextView aggregateAutoCompleteView, Button aggregateButton, TokenAutoCompleteTypeTextView aggregationTypeAutoCompleteView, TokenAutoCompleteColumnTextView groupByColumnAutoCompleteView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aggregateAutoCompleteView = aggregateAutoCompleteView;
    this.aggregateButton = aggregateButton;
    this.aggregationTypeAutoCompleteView = aggregationTypeAutoCompleteView;
    this.groupByColumnAutoCompleteView = groupByColumnAutoCompleteView;
  }

  @NonNull
  public static AggregateOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default DataBindingComponent and leaves the inflation to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AggregateOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (AggregateOptionDialogBinding) DataBindingUtil.inflate(inflater, R.layout.aggregate_option_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AggregateOptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AggregateOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the dialog's root is returned detached and without
    // parent-derived layout parameters.
    return (AggregateOptionDialogBinding) DataBindingUtil.inflate(inflater, R.layout.aggregate_option_dialog, null, false, component);
  }

  public static AggregateOptionDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AggregateOptionDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Attaches to a view already inflated from aggregate_option_dialog instead of inflating again.
    return (AggregateOptionDialogBinding)bind(component, view, R.layout.aggregate_option_dialog);
  }
}
