/*
 * Declares final references to the views of the activity_form_query_card_view layout: a CardView
 * and a separator view, bar, line and pie charts from MPAndroidChart, two TableLayouts, a
 * HorizontalScrollView, a CustomSpinner, several ImageViews, and pairs of header and value
 * TextViews. Static inflate overloads build that layout through DataBindingUtil, and bind
 * overloads wrap a view that already exists; the shorter forms add the default component and
 * forward. A subclass resolves the views and hands them to the protected constructor in its
 * parameter order.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.callevik.android.R;
import com.callevik.android.spinners.CustomSpinner;

public abstract class ActivityFormQueryCardViewBinding extends ViewDataBinding {
  @NonNull
  public final View activityFormCarViewSepartor;

  @NonNull
  public final CardView activityFormCardView;

  /**
   * Bar, line and pie charts are each held as separate final fields, so all three exist together
   * on every binding.
   */
  @NonNull
  public final BarChart cardViewBarChart;

  @NonNull
  public final TextView cardViewBtnViewOption;

  /**
   * These header TextViews for avg, max, min and total are kept apart from the matching value
   * TextViews declared further down, giving four header and value pairs.
   */
  @NonNull
  public final TextView cardViewHdrAvg;

  @NonNull
  public final TextView cardViewHdrMax;

  @NonNull
  public final TextView cardViewHdrMin;

  @NonNull
  public final TextView cardViewHdrTotal;

  @NonNull
  public final LinearLayout cardViewLayoutChart;

  @NonNull
  public final LineChart cardViewLineChart;

  @NonNull
  public final PieChart cardViewPieChart;

  @NonNull
  public final TextView cardViewTxtAvg;

  @NonNull
  public final TextView cardViewTxtMax;

  @NonNull
  public final TextView cardViewTxtMin;

  @NonNull
  public final TextView cardViewTxtQueryName;

  @NonNull
  public final TextView cardViewTxtTotal;

  @NonNull
  public final LinearLayout formQueryBasicOps;

  @NonNull
  public final HorizontalScrollView formQueryHsvTabularChart;

  @NonNull
  public final ImageView formQueryIvAggregateDimensions;

  @NonNull
  public final ImageView formQueryIvPivotDimensions;

  @NonNull
  public final LinearLayout formQueryLlRenderChart;

  @NonNull
  public final ImageView formQueryShareChart;

  /**
   * Typed as the app's own CustomSpinner, so the view at this position in the layout must be a
   * CustomSpinner for a subclass's cast to succeed.
   */
  @NonNull
  public final CustomSpinner formQuerySpnChartType;

  @NonNull
  public final TableLayout formQueryTabularChart;

  @NonNull
  public final TableLayout tableHeader;

  /**
   * Takes 25 views after the three base arguments, ordered alphabetically by field name; a
   * subclass must pass them in exactly this order.
   */
  protected ActivityFormQueryCardViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View activityFormCarViewSepartor, CardView activityFormCardView,
      BarChart cardViewBarChart, TextView cardViewBtnViewOption, TextView cardViewHdrAvg,
      TextView cardViewHdrMax, TextView cardViewHdrMin, TextView cardViewHdrTotal,
      LinearLayout cardViewLayoutChart, LineChart cardViewLineChart, PieChart cardViewPieChart,
      TextView cardViewTxtAvg, TextView cardViewTxtMax, TextView cardViewTxtMin,
      TextView cardViewTxtQueryName, TextView cardViewTxtTotal, LinearLayout formQueryBasicOps,
      HorizontalScrollView formQueryHsvTabularChart, ImageView formQueryIvAggregateDimensions,
      ImageView formQueryIvPivotDimensions, LinearLayout formQueryLlRenderChart,
      ImageView formQueryShareChart, CustomSpinner formQuerySpnChartType,
      TableLayout formQueryTabularChart, TableLayout tableHeader) {
    // The base class receives the component, root and local field count before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityFormCarViewSepartor = activityFormCarViewSepartor;
    this.activityFormCardView = activityFormCardView;
    this.cardViewBarChart = cardViewBarChart;
    this.cardViewBtnViewOption = cardViewBtnViewOption;
    this.cardViewHdrAvg = cardViewHdrAvg;
    this.cardViewHdrMax = cardViewHdrMax;
    this.cardViewHdrMin = cardViewHdrMin;
    this.cardViewHdrTotal = cardViewHdrTotal;
    this.cardViewLayoutChart = cardViewLayoutChart;
    this.cardViewLineChart = cardViewLineChart;
    this.cardViewPieChart = cardViewPieChart;
    this.cardViewTxtAvg = cardViewTxtAvg;
    this.cardViewTxtMax = cardViewTxtMax;
    this.cardViewTxtMin = cardViewTxtMin;
    this.cardViewTxtQueryName = cardViewTxtQueryName;
    this.cardViewTxtTotal = cardViewTxtTotal;
    this.formQueryBasicOps = formQueryBasicOps;
    this.formQueryHsvTabularChart = formQueryHsvTabularChart;
    this.formQueryIvAggregateDimensions = formQueryIvAggregateDimensions;
    this.formQueryIvPivotDimensions = formQueryIvPivotDimensions;
    this.formQueryLlRenderChart = formQueryLlRenderChart;
    this.formQueryShareChart = formQueryShareChart;
    this.formQuerySpnChartType = formQuerySpnChartType;
    this.formQueryTabularChart = formQueryTabularChart;
    this.tableHeader = tableHeader;
  }

  @NonNull
  public static ActivityFormQueryCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFormQueryCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on the layout id producing this binding type; attachToRoot decides whether
    // the card is added to root.
    return (ActivityFormQueryCardViewBinding) DataBindingUtil.inflate(inflater, R.layout.activity_form_query_card_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFormQueryCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFormQueryCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false returns the card detached, for callers that add it to a container
    // themselves.
    return (ActivityFormQueryCardViewBinding) DataBindingUtil.inflate(inflater, R.layout.activity_form_query_card_view, null, false, component);
  }

  public static ActivityFormQueryCardViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFormQueryCardViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view for this layout id instead of inflating a new card.
    return (ActivityFormQueryCardViewBinding)bind(component, view, R.layout.activity_form_query_card_view);
  }
}
