/*
 * Holds the views of one report item in a report list: title, "no data" text, table, bar, line and
 * pie charts, legend, indicator scroller, and chart containers with their vertical axis labels.
 * The constructor looks up every view by id from the inflated item, and the getters and setters
 * give binding code direct access to them or let it swap one out. The holder opts out of
 * recycling, so each holder stays attached to a single item's views and chart state.
 */
package com.callevik.android.ui.reports;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.flexbox.FlexboxLayout;
import com.callevik.android.R;
import com.callevik.android.models.ReportData;

/**
 * Field declarations are spread between the accessors; every field is assigned once in the
 * constructor and can later be replaced through its setter.
 */
class ReportViewHolder extends RecyclerView.ViewHolder {
    private TextView noDataAvailableTextView;

    public TableView getTableView() {
        return tableView;
    }

    public void setTableView(TableView tableView) {
        this.tableView = tableView;
    }

    public BarChart getBarChart() {
        return barChart;
    }

    public void setBarChart(BarChart barChart) {
        this.barChart = barChart;
    }

    public LineChart getLineChart() {
        return lineChart;
    }

    public TextView getNoDataAvailableTextView() {
        return noDataAvailableTextView;
    }

    public void setNoDataAvailableTextView(TextView noDataAvailableTextView) {
        this.noDataAvailableTextView = noDataAvailableTextView;
    }

    public void setLineChart(LineChart lineChart) {
        this.lineChart = lineChart;
    }



    public TextView getReportTitleTextView() {
        return reportTitleTextView;
    }

    public void setReportTitleTextView(TextView reportTitleTextView) {
        this.reportTitleTextView = reportTitleTextView;
    }

    /**
     * Looked up from titleHeaderForReportTextView in the item layout.
     */
    private TextView reportTitleTextView ;
    private TableView tableView;
    private BarChart barChart;

    public LinearLayout getCellContainerLayout() {
        return cellContainerLayout;
    }

    public void setCellContainerLayout(LinearLayout cellContainerLayout) {
        this.cellContainerLayout = cellContainerLayout;
    }

    private LineChart lineChart;
    private PieChart pieChart;
    /**
     * cellContainerLayout maps to reportsDataContainer, while titleHeaderForReportContainerLayout
     * wraps the report title.
     */
    private LinearLayout cellContainerLayout, titleHeaderForReportContainerLayout;

    public PieChart getPieChart() {
        return pieChart;
    }

    public void setPieChart(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    public LinearLayout getTitleHeaderForReportContainerLayout() {
        return titleHeaderForReportContainerLayout;
    }

    public void setTitleHeaderForReportContainerLayout(LinearLayout titleHeaderForReportContainerLayout) {
        this.titleHeaderForReportContainerLayout = titleHeaderForReportContainerLayout;
    }

    public FlexboxLayout getFlexboxLegendLayout() {
        return flexboxLegendLayout;
    }

    public void setFlexboxLegendLayout(FlexboxLayout flexboxLegendLayout) {
        this.flexboxLegendLayout = flexboxLegendLayout;
    }

    /**
     * The flexbox lets legend entries wrap onto several lines.
     */
    private FlexboxLayout flexboxLegendLayout;

    public HorizontalScrollView getIndicationScrollView() {
        return indicationScrollView;
    }

    public void setIndicationScrollView(HorizontalScrollView indicationScrollView) {
        this.indicationScrollView = indicationScrollView;
    }

    public LinearLayout getBarChartContainerLayout() {
        return barChartContainerLayout;
    }

    public void setBarChartContainerLayout(LinearLayout barChartContainerLayout) {
        this.barChartContainerLayout = barChartContainerLayout;
    }

    public LinearLayout getLineChartContainerLayout() {
        return lineChartContainerLayout;
    }

    public void setLineChartContainerLayout(LinearLayout lineChartContainerLayout) {
        this.lineChartContainerLayout = lineChartContainerLayout;
    }

    public VerticalTextView getVerticalTextViewBarChart() {
        return verticalTextViewBarChart;
    }

    public void setVerticalTextViewBarChart(VerticalTextView verticalTextViewBarChart) {
        this.verticalTextViewBarChart = verticalTextViewBarChart;
    }

    public VerticalTextView getVerticalTextViewLineChart() {
        return verticalTextViewLineChart;
    }

    public void setVerticalTextViewLineChart(VerticalTextView verticalTextViewLineChart) {
        this.verticalTextViewLineChart = verticalTextViewLineChart;
    }

    private HorizontalScrollView indicationScrollView;
    private LinearLayout barChartContainerLayout;
    private LinearLayout lineChartContainerLayout;
    /**
     * Vertical text views placed beside the bar and line chart containers.
     */
    private VerticalTextView verticalTextViewBarChart;

    private VerticalTextView verticalTextViewLineChart;

    /**
     * The context and report data parameters are accepted for the caller's convenience; the
     * lookups below depend only on itemView.
     */
    public ReportViewHolder(@NonNull View itemView, Context context, ReportData reportData) {
        super(itemView);

        // Marking the holder non-recyclable keeps RecyclerView from handing it to another
        // position. Charts and tables configured for one report are then not carried into a
        // different report.
        setIsRecyclable(false);
        // Each findViewById returns null if the item layout lacks that id, so any view the binding
        // code uses must exist in the layout it inflates.
        reportTitleTextView = itemView.findViewById(R.id.titleHeaderForReportTextView);
        noDataAvailableTextView = itemView.findViewById(R.id.noDataAvailableTextView);
        tableView = itemView.findViewById(R.id.reportTableView);
        barChart = itemView.findViewById(R.id.reportBarChart);
        pieChart = itemView.findViewById(R.id.pieChart);
        lineChart = itemView.findViewById(R.id.reportLineChart);
        cellContainerLayout = itemView.findViewById(R.id.reportsDataContainer);
        titleHeaderForReportContainerLayout = itemView.findViewById(R.id.titleHeaderForReportContainerLayout);
        flexboxLegendLayout = itemView.findViewById(R.id.flexBoxLegendLayout);
        indicationScrollView = itemView.findViewById(R.id.indicatorScrollView);
        barChartContainerLayout = itemView.findViewById(R.id.barChartContainerView);
        lineChartContainerLayout = itemView.findViewById(R.id.lineChartContainerView);
        verticalTextViewBarChart = itemView.findViewById(R.id.verticalTextViewBarChart);
        verticalTextViewLineChart = itemView.findViewById(R.id.verticalTextViewLineChart);

    }
}
