/*
 * Binds each ReportData in a list to a recycled report card that shows at most one of a bar, line,
 * pie or donut chart, a table, a row of indicator cards, or a no-data message, chosen by the
 * report's chart type. Every bind first hides all of these views and clears the legend, so a
 * recycled holder keeps nothing from the report it showed before. Chart legends are copied into a
 * flexbox of inflated label views, and the chart's own legend is turned off. Taps on bars, pie
 * slices and indicator cards all go to showFilteredReport, which filters a dependent report by the
 * tapped label and opens it in a dialog. The RecyclerView captured in onAttachedToRecyclerView
 * supplies the height used to size bar charts.
 */
package com.callevik.android.ui.reports;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.flexbox.FlexboxLayout;
import com.callevik.android.R;
import com.callevik.android.custom.components.Cell;
import com.callevik.android.models.ColumnData;
import com.callevik.android.models.DependentConfiguration;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.ReportData;
import com.callevik.android.models.ReportGraphNode;
import com.callevik.android.models.ReportOperation;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.Locale;

public class AdapterReports extends RecyclerView.Adapter<ReportViewHolder> {

    /**
     * Activity used to inflate legend labels and indicator cards and handed to the
     * dependent-report dialog.
     */
    AppCompatActivity context;
    /**
     * Reports bound by adapter position; showFilteredReport also uses this list to look up a
     * dependent report by index.
     */
    private ArrayList<ReportData> transformedReportDatas;
    /**
     * Parallel list read at the same position as the main list; the table setup receives its
     * entry, and its last element is passed to the dependent-report dialog.
     */
    private ArrayList<ReportData> transformedReportDatasCopy;
    /**
     * Its report config decides whether the title header of each card is shown.
     */
    NavigationNode navigationNode;
    /**
     * Set when the adapter is attached; its height sizes bar charts, so it is null until
     * attachment.
     */
    RecyclerView mRecyclerView;

    public ArrayList<ReportData> getTransformedReportDatas() {
        return transformedReportDatas;
    }

    /**
     * Replaces only the list reference; no change notification is sent from here, so the caller
     * must notify the adapter for the new list to appear.
     */
    public void setTransformedReportDatas(ArrayList<ReportData> transformedReportDatas) {
        this.transformedReportDatas = transformedReportDatas;
    }

    /**
     * Both lists are indexed by the same position, so the copy list must have an entry for every
     * position of the main list that gets bound.
     */
    public AdapterReports(AppCompatActivity context, NavigationNode navigationNode, ArrayList<ReportData> transformedReportDatas, ArrayList<ReportData> transformedReportDatasCopy) {
        this.transformedReportDatas = transformedReportDatas;
        this.transformedReportDatasCopy = transformedReportDatasCopy;
        this.context = context;
        this.navigationNode = navigationNode;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Every report uses one view type, so all holders inflate the same report_layout and any
        // holder can be recycled for any report.
        return 0;
    }

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_layout, parent, false);
        // Because the view type is always 0, each holder is built with the first report no matter
        // which position it will show; the per-position content is applied in onBindViewHolder.
        ReportViewHolder reportViewHolder = new ReportViewHolder(layout, context, transformedReportDatas.get(viewType));
        return reportViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {

            TableView tableView = holder.getTableView();
            // The report and its copy are read at the same index from the two parallel lists.
            ReportData transformedReportData = transformedReportDatas.get(position);
            ReportData transformedReportDataCopy = transformedReportDatasCopy.get(position);

            // Logs the title at error level on each bind.
            Log.e("onBindCellViewHolder","onBindCellViewHolder -- " + transformedReportData.getTitle());

            BarChart barChart = holder.getBarChart();

            LinearLayout barChartContainerLayout = holder.getBarChartContainerLayout();
            LinearLayout lineChartContainerLayout = holder.getLineChartContainerLayout();

            LineChart lineChart = holder.getLineChart();

            TextView noDataAvailableTextView = holder.getNoDataAvailableTextView();
            HorizontalScrollView indicationScrollView = holder.getIndicationScrollView();
            // The indicator cards go into this layout, which lives inside the horizontal scroll
            // view.
            LinearLayout indicatorLayout = indicationScrollView.findViewById(R.id.indicatorLayout);
            PieChart pieChart = holder.getPieChart();
            // Every content view is hidden first so a recycled holder shows nothing from its
            // previous report; the branches below reveal only the view they fill.
            indicationScrollView.setVisibility(View.GONE);

            barChart.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
            tableView.setVisibility(View.GONE);
            lineChartContainerLayout.setVisibility(View.GONE);
            barChartContainerLayout.setVisibility(View.GONE);
            noDataAvailableTextView.setVisibility(View.GONE);
            FlexboxLayout flexboxLegendLayout = holder.getFlexboxLegendLayout();
            // Labels from an earlier bind are removed before new ones are added, or they would
            // pile up on each recycle.
            flexboxLegendLayout.removeAllViews();

            // Axis titles from a previous bind are cleared; the chart branches set them again only
            // when a title is configured.
            holder.getVerticalTextViewBarChart().setText("");
            holder.getVerticalTextViewLineChart().setText("");

            holder.getReportTitleTextView().setText(transformedReportData.getTitle());

            // The header appears only when the navigation node has a report config and it is
            // scrollable; a null config hides it.
            if(navigationNode.getReportConfig() != null && navigationNode.getReportConfig().isScrollable()) {
                holder.getTitleHeaderForReportContainerLayout().setVisibility(View.VISIBLE);
            }
            else {
                holder.getTitleHeaderForReportContainerLayout().setVisibility(View.GONE);
            }

            // A report with no rows shows only the no-data message and stops here, with every
            // chart, table and indicator left hidden.
            if(It.isEmptyList(transformedReportData.getRows())) {
                noDataAvailableTextView.setVisibility(View.VISIBLE);
                return;
            }
            if(transformedReportData != null && transformedReportData.getChartType() != null) {

                // The chart type is compared in lower case, so "Bar", "bar" and "BAR" all match; a
                // type matching none of the branches leaves every content view hidden.
                if(transformedReportData.getChartType().toLowerCase(Locale.ROOT).equals("BAR".toLowerCase(Locale.ROOT))){

                    // Axis bounds are reset before the new data goes in because the grouped branch
                    // below fixes a minimum and maximum that would otherwise carry over to an
                    // ungrouped chart in a recycled holder.
                    barChart.getXAxis().resetAxisMinimum();
                    barChart.getXAxis().resetAxisMaximum();
                    barChart.setData(ReportDataActivity.getBarData(transformedReportData, barChart));

                    barChart.getAxisRight().setDrawGridLines(false);
                    barChart.getAxisLeft().setDrawGridLines(false);
                    barChart.getXAxis().setDrawGridLines(false);

                    // An empty description hides the chart's default description text.
                    Description description = new Description();
                    description.setText("");
                    barChart.setDescription(description);

                    //------------------ Logic for grouped bars on x axis ------------------------

                    if(!(barChart.getData().getDataSets().isEmpty())){

                        // The number of x positions is taken from the first data set and used as
                        // the number of bar groups.
                        int intxcount= barChart.getData().getDataSets().get(0).getEntryCount();


                        // Bars are grouped side by side only when there are two or more data sets;
                        // a single data set keeps the default layout.
                        if(barChart.getBarData().getDataSetCount()>1)
                        {
                            barChart.getXAxis().setAxisMinimum(0);
                            barChart.getBarData().setBarWidth(0.45f);
                            // The group width is the data set count times bar width plus bar
                            // space, plus the group space; with 2 data sets that is 2 × (0.45 +
                            // 0.02) + 0.06 = 1.0, so 5 entries give an axis from 0 to 5.
                            barChart.getXAxis().setAxisMaximum(0 + barChart.getBarData().getGroupWidth(0.06f, 0.02f) * intxcount);

                            // The grouping starts at x = 0 to match the axis minimum set above,
                            // and it follows setBarWidth because the group width depends on the
                            // bar width.
                            barChart.groupBars(0,0.06f, 0.02f);
                        }
                    }

                    // Logic for bar chart height
                    if(transformedReportData.getReportConfig() != null && transformedReportData.getReportConfig().isScrollable()) {
                        // A scrollable report gets a third of the list height and any other report
                        // 90%; for a 1200 px RecyclerView that is 400 px or 1080 px.
                        ViewGroup.LayoutParams params = barChart.getLayoutParams();
                        params.height = mRecyclerView.getHeight() / 3;
                    }
                    else {
                        ViewGroup.LayoutParams params = barChart.getLayoutParams();
                        params.height = (int)(mRecyclerView.getHeight() *0.90);
                    }

                    // The white background color is resolved through the table view's context.
                    barChart.setBackgroundColor(ContextCompat.getColor(tableView.getContext(), R.color.white));

                    barChart.setVisibility(View.VISIBLE);
                    barChartContainerLayout.setVisibility(View.VISIBLE);

                    // Only the left axis shows values.
                    barChart.getAxisRight().setEnabled(false);
                    Legend legend = barChart.getLegend();
                    legend.setWordWrapEnabled(true);
                    legend.setDrawInside(false);
                    legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
                    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                    legend.setOrientation(Legend.LegendOrientation.VERTICAL);

                    // Each entry of the chart's legend becomes a label view with a color swatch
                    // and text in the flexbox, which stands in for the built-in legend turned off
                    // below.
                    for (LegendEntry legendEntry : legend.getEntries()) {

                        @SuppressLint("InflateParams") LinearLayout legendLayout = (LinearLayout) View.inflate(context, R.layout.legend_label_view, null);
                        View colorView = legendLayout.findViewById(R.id.legendColorView);
                        TextView legendTextView = legendLayout.findViewById(R.id.legendTextView);

                        legendTextView.setText(legendEntry.label);
                        colorView.setBackgroundColor(legendEntry.formColor);
                        flexboxLegendLayout.addView(legendLayout);

                    }

                    barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry e, Highlight h) {

                            // A new marker is made on every tap and replaces the previous one; it
                            // shows the tapped x label and y value.
                            CustomMarkerView customMarkerView = new CustomMarkerView(context, barChart.getXAxis().getValueFormatter());
                            customMarkerView.setChartView(barChart);
                            barChart.setMarker(customMarkerView);

                            // The numeric x of the tapped bar is turned into the category label
                            // the axis displays, and that text is the single filter value.
                            String selectedItem = barChart.getXAxis().getValueFormatter().getFormattedValue(e.getX());

                            ArrayList<String> filterList = new ArrayList<>();
                            filterList.add(selectedItem);

                            // A normal report filters by its first column; any other report
                            // filters by the column of the first node of its flat utility model.
                            if(transformedReportData.isNormalReport()) {
                                showFilteredReport(context, transformedReportData.getColumns().get(0), transformedReportData, filterList, transformedReportDatas, transformedReportDatasCopy);
                            }
                            else {
                                ReportGraphNode reportGraphNode = transformedReportData.getReportUtilityModel().getFlatReportUtilityModel().get(0);
                                showFilteredReport(context, reportGraphNode.getColumnData(), transformedReportData, filterList, transformedReportDatas, transformedReportDatasCopy);
                            }

                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });

                    // The built-in legend is turned off because the flexbox labels replace it.
                    legend.setEnabled(false);

                    // The vertical axis title is shown only when the chart config exists and gives
                    // a y-axis title; otherwise the view is hidden.
                    if(transformedReportData.getChartConfig() != null && transformedReportData.getChartConfig().getyAxisTitle() != null) {
                        holder.getVerticalTextViewBarChart().setVisibility(View.VISIBLE);
                        holder.getVerticalTextViewBarChart().setText(transformedReportData.getChartConfig().getyAxisTitle());
                    }
                    else {
                        holder.getVerticalTextViewBarChart().setVisibility(View.GONE);
                    }

                }
                else if(transformedReportData.getChartType().toLowerCase(Locale.ROOT).equals("LINE".toLowerCase(Locale.ROOT)))  {

                    LineData lineData = ReportDataActivity.getLineData(transformedReportData, lineChart);
                    // Values are not drawn at the line points.
                    lineData.setDrawValues(false);

                    lineChart.getAxisRight().setDrawGridLines(false);
                    lineChart.getAxisLeft().setDrawGridLines(false);
                    lineChart.getXAxis().setDrawGridLines(false);

                    lineChart.setData(lineData);

                    lineChart.setBackgroundColor(ContextCompat.getColor(tableView.getContext(), R.color.white));
                    // The chart is told its data changed right after the new data is set.
                    lineChart.notifyDataSetChanged();
                    lineChart.setVisibility(View.VISIBLE);

                    Description description = new Description();
                    description.setText("");
                    lineChart.setDescription(description);

                    lineChart.setBackgroundColor(ContextCompat.getColor(tableView.getContext(), R.color.white));
                    lineChart.setVisibility(View.VISIBLE);
                    // The container holds the line chart and its vertical title, so both become
                    // visible together.
                    lineChartContainerLayout.setVisibility(View.VISIBLE);
                    lineChart.getAxisRight().setEnabled(false);
                    Legend legend = lineChart.getLegend();
                    legend.setWordWrapEnabled(true);
                    legend.setDrawInside(false);
                    legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
                    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                    legend.setOrientation(Legend.LegendOrientation.VERTICAL);

                    for (LegendEntry legendEntry : legend.getEntries()) {
                        @SuppressLint("InflateParams") LinearLayout legendLayout = (LinearLayout) View.inflate(context, R.layout.legend_label_view, null);
                        View colorView = legendLayout.findViewById(R.id.legendColorView);
                        TextView legendTextView = legendLayout.findViewById(R.id.legendTextView);

                        legendTextView.setText(legendEntry.label);
                        colorView.setBackgroundColor(legendEntry.formColor);
                        flexboxLegendLayout.addView(legendLayout);

                    }

                    // The flexbox labels built above replace the built-in legend.
                    legend.setEnabled(false);

                    if(transformedReportData.getChartConfig() != null && transformedReportData.getChartConfig().getyAxisTitle() != null) {
                        holder.getVerticalTextViewLineChart().setVisibility(View.VISIBLE);
                        holder.getVerticalTextViewLineChart().setText(transformedReportData.getChartConfig().getyAxisTitle());
                    }
                    else {
                        holder.getVerticalTextViewLineChart().setVisibility(View.GONE);
                    }

                }
                else if(transformedReportData.getChartType().toLowerCase(Locale.ROOT).equals("PIE".toLowerCase(Locale.ROOT))
                        || transformedReportData.getChartType().toLowerCase(Locale.ROOT).equals("DONUT".toLowerCase(Locale.ROOT))) {

                    // Pie and donut reports share this branch; both use the data returned by
                    // getPieData.
                    pieChart.setData(ReportDataActivity.getPieData(transformedReportData, pieChart));
                    pieChart.setVisibility(View.VISIBLE);
                    Legend legend = pieChart.getLegend();
                    legend.setWordWrapEnabled(true);
                    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
                    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                    legend.setOrientation(Legend.LegendOrientation.VERTICAL);
                    legend.setDrawInside(false);
                    legend = pieChart.getLegend();
                    legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
                    legend.setYOffset(0f);
                    legend.setEnabled(false);

                    pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry e, Highlight h) {

                            String pe = e.toString();

                            // The slice label is the single filter value passed on, handled the
                            // same way as a tapped bar.
                            String selectedItem = ((PieEntry) e).getLabel();
                            float selectedItemValue = ((PieEntry) e).getValue();

                            ArrayList<String> filterList = new ArrayList<>();
                            filterList.add(selectedItem);

                            if(transformedReportData.isNormalReport()) {
                                showFilteredReport(context, transformedReportData.getColumns().get(0), transformedReportData, filterList, transformedReportDatas, transformedReportDatasCopy);

                            }
                            else {
                                ReportGraphNode reportGraphNode = transformedReportData.getReportUtilityModel().getFlatReportUtilityModel().get(0);
                                showFilteredReport(context, reportGraphNode.getColumnData(), transformedReportData, filterList, transformedReportDatas, transformedReportDatasCopy);
                            }

                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });

                    // The legend entries are read from the same legend object and copied into the
                    // flexbox in the same way as for the other charts.
                    LegendEntry[] legendEntries = legend.getEntries();

                    for (LegendEntry legendEntry : legendEntries) {

                        @SuppressLint("InflateParams") LinearLayout legendLayout = (LinearLayout) View.inflate(context, R.layout.legend_label_view, null);
                        View colorView = legendLayout.findViewById(R.id.legendColorView);
                        TextView legendTextView = legendLayout.findViewById(R.id.legendTextView);

                        legendTextView.setText(legendEntry.label);
                        colorView.setBackgroundColor(legendEntry.formColor);
                        flexboxLegendLayout.addView(legendLayout);

                    }

                }
                else if (transformedReportData.getChartType().toLowerCase(Locale.ROOT).equals("TABLE".toLowerCase(Locale.ROOT))) {

                    // The table is set up with both the report and its copy from the parallel
                    // list.
                    ReportDataActivity.setUpTableView(tableView, context, transformedReportData, transformedReportDataCopy);

                    // The header, row and cell items are filled only when the report has columns;
                    // the table is made visible either way.
                    if(UtilitiesArray.notBlank(transformedReportData.getColumns())) {

                        tableView.getAdapter().setAllItems(transformedReportData.getColumnHeaders(),
                                transformedReportData.getRowHeaders(), transformedReportData.getCells());

                    }

                    tableView.setVisibility(View.VISIBLE);

                }
                else if (transformedReportData.getChartType().toLowerCase(Locale.ROOT).equals("INDICATOR".toLowerCase(Locale.ROOT))) {

                    // Cards from a previous bind are cleared, since this layout belongs to a
                    // recycled holder.
                    indicatorLayout.removeAllViews();
                    indicationScrollView.setVisibility(View.VISIBLE);


                    // When row headings exist, one card shows the first value of the first row
                    // heading, titled with the first column's title; it is skipped when that
                    // column is marked hidden, and a null hidden flag counts as visible.
                    if(It.isNotEmptyList(transformedReportData.getReportUtilityModel().getHeadingsAndMatrixForRows().getHeadings())) {

                        String fact = transformedReportData.getReportUtilityModel().getHeadingsAndMatrixForRows().getHeadings().get(0).get(0);
                        String factName = transformedReportData.getColumns().get(0).getTitle();
                        if(transformedReportData.getColumns().get(0).getHidden() == null
                                || !transformedReportData.getColumns().get(0).getHidden()) {
                            final ColumnData columnData = transformedReportData.getColumns().get(0);
                            addViewToIndicatorChartWithParams(indicatorLayout, transformedReportData,
                                    columnData, fact, factName, "", "");
                        }

                    }

                    // One card is built for each entry of the first column-heading row, with its
                    // value taken from the first row of the cell list at the same index.
                    if(It.isNotEmptyList(transformedReportData.getReportUtilityModel().getHeadingsAndMatrixForColumns().getHeadings())
                            && It.isNotEmptyList(transformedReportData.getReportUtilityModel().getCellList())) {

                        int counter = 0;
                        for(Object object : transformedReportData.getReportUtilityModel().getHeadingsAndMatrixForColumns().getHeadings().get(0))  {

                            // The counter indexes the first cell row in step with the headings, so
                            // that row needs at least as many cells as there are headings, or get
                            // throws IndexOutOfBoundsException.
                            Cell cellNode = transformedReportData.getReportUtilityModel().getCellList().get(0).get(counter);

                            String fact = transformedReportData.getReportUtilityModel().getCellList().get(0).get(counter).getData().toString();

                            String factName = object.toString();
                            // A blank heading falls back to the cell's column title; for headings
                            // "Sales" and "" the second card is titled with the column title of
                            // cell 1.
                            if(factName == null || factName.isEmpty()) {
                                factName = cellNode.getColumnData().getTitle();

                            }

                            addViewToIndicatorChartWithParams(indicatorLayout, transformedReportData,
                                    cellNode.getColumnData(), fact, factName, "", "");

                            counter++;

                        }

                    }
                    else  {
                        // Without column headings or cells, a single card showing the no-data
                        // string is added.
                        @SuppressLint("InflateParams") LinearLayout indicatorParentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.indicator_layout, null);
                        TextView factValueTextView = indicatorParentLayout.findViewById(R.id.factValueTextView);
                        factValueTextView.setText(R.string.no_data_available);
                        indicatorLayout.setVisibility(View.VISIBLE);
                        indicatorLayout.addView(indicatorParentLayout);
                    }

                    indicationScrollView.setVisibility(View.VISIBLE);

                }

            }

    }

    /**
     * Builds one indicator card with the value and its name, hides the trend area, and makes a tap
     * filter the dependent report by that name. Text and click handling are set only when the
     * report's cell list is non-empty; otherwise the inflated card is still appended with its
     * layout defaults.
     */
    public void addViewToIndicatorChartWithParams(LinearLayout indicatorLayout, final ReportData transformedReportData,
                                                  final ColumnData valueColumnData, final String fact, final String factName,  final String iconColor, final String iconText) {

        @SuppressLint("InflateParams") LinearLayout indicatorParentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.indicator_layout, null);

        TextView factValueTextView = indicatorParentLayout.findViewById(R.id.factValueTextView);
        TextView factNameTextView = indicatorParentLayout.findViewById(R.id.factNameTextView);
        TextView trendsTextView = indicatorParentLayout.findViewById(R.id.trendsTextView);
        ImageView trendsImageView = indicatorParentLayout.findViewById(R.id.trendsImageView);
        LinearLayout trendsViewLayout = indicatorParentLayout.findViewById(R.id.trendsViewLayout);

        // Holds the single filter value, the card's name, which the click handler reads later.
        final ArrayList<String> filterList = new ArrayList<>();

        if(It.isNotEmptyList(transformedReportData.getReportUtilityModel().getCellList())) {

            factNameTextView.setText(factName);
            filterList.add(factName);

            trendsViewLayout.setVisibility(View.GONE);

            factValueTextView.setText(fact);

            indicatorParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilteredReport(context, valueColumnData, transformedReportData, filterList, transformedReportDatas, transformedReportDatasCopy);
                }
            });

        }

        // The container is made visible each time a card is added.
        indicatorLayout.setVisibility(View.VISIBLE);
        indicatorLayout.addView(indicatorParentLayout);

    }

    /**
     * Opens a filtered dependent report for a tapped value. It finds the dependent configuration
     * whose key equals the tapped column's key, filters the report it points to on that
     * configuration's dependent column by the values in filterList, and opens the result in a
     * dialog. If no dependents are configured or no key matches, it does nothing.
     */
    public static void showFilteredReport(final AppCompatActivity context, final ColumnData columnData, final ReportData callevikReportData, final ArrayList<String> filterList, final ArrayList<ReportData> transformedReportDatas, final ArrayList<ReportData> transformedReportDatasCopy) {

        // A missing chart config or an empty dependents list makes the whole method a no-op.
        if(callevikReportData.getChartConfig() != null && It.isNotEmptyList(callevikReportData.getChartConfig().getDependentsConfiguration())) {

            ReportOperation reportOperation = new ReportOperation();
            reportOperation.setColumnData(columnData);

            DependentConfiguration dependentConfiguration = null;

            // The first configuration whose key matches wins; later matches are ignored.
            for(DependentConfiguration _dependentConfiguration : callevikReportData.getChartConfig().getDependentsConfiguration()) {
                if(_dependentConfiguration.getKey().equals(columnData.getKey())) {
                    dependentConfiguration = _dependentConfiguration;
                    break;
                }
            }

            if(dependentConfiguration != null) {

                // The dependent response id is parsed as an index into transformedReportDatas, not
                // looked up as an id; "2" selects the third report, and a non-numeric value throws
                // NumberFormatException.
                int reportID = Integer.valueOf(dependentConfiguration.getDependentResponseId());
                reportOperation.setOperationType("FILTER");
                reportOperation.setFilterList(filterList);

                // The filtering is applied to the object returned by getReportDataCopy, matched on
                // the dependent report's own column named by getDependentColumn.
                ReportData filteredReportData = transformedReportDatas.get(reportID).getReportDataCopy();
                ReportPresenter.filterReportUtilityModelWithOperation(reportOperation, filteredReportData, filteredReportData.getColumnByKey(dependentConfiguration.getDependentColumn()));

                // Show the filtered dependent report in a dialog
                ReportDailogFragment.newInstance(filteredReportData, transformedReportDatasCopy.get(transformedReportDatasCopy.size()-1), callevikReportData.getTitle(), context);

            }

        }

    }

    private void setTopMarginIfNeeded(View rowView, ReportData transformedReportData, int rowIndex) {
    }


    @Override
    public int getItemCount() {
        // There is one card per report in the main list.
        return transformedReportDatas.size();
    }

}
