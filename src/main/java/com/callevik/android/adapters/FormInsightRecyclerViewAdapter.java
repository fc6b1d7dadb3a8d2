/*
 * Backs a RecyclerView of saved form queries, giving each card a line chart, bar chart or table
 * built from the query's result, plus min, max, average and total figures. Binding a card loads
 * the cached result for its query from the local ORM store; when there is none, it requests the
 * result over the network, stores it, and draws it when the response arrives if the card still
 * holds that query. Each result row is a map holding a list of dimension values and a Double
 * value. Rows with one key feed the one-dimensional builders; rows with two keys are first
 * regrouped into a nested map that the two-dimensional charts, the collapsed view and the table
 * all share. Card controls flip pivot or aggregation mode, change the chart type, hide the card or
 * share a screenshot, and the pivot, aggregation, chart-type and hide controls save the edited
 * query through the ORM DAO.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.FormQueryResult;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.enums.ChartAggregationType;
import com.callevik.android.enums.ChartType;
import com.callevik.android.models.FormSearchQuery;
import com.callevik.android.spinners.CustomSpinner;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.types.AppIntents;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Each position maps to one FormSearchQuery in mDataset. The holder for that position keeps the
 * query and its loaded result, and every listener and chart builder below reads and writes those
 * two holder fields, not the dataset list.
 */
public class FormInsightRecyclerViewAdapter extends RecyclerView.Adapter<FormInsightRecyclerViewAdapter.QueryObjectHolder> {

    /**
     * List that backs the adapter, read by getItemCount and onBindViewHolder; hiding a query
     * leaves its entry here and only hides the card.
     */
    private ArrayList<FormSearchQuery> mDataset;


    /**
     * Map key for a row's list of dimension values; the size of that list (1 or 2) chooses the
     * one- or two-dimensional chart path.
     */
    public static final String KEYS = "keys";
    /**
     * Map key for a row's numeric value, which is cast to Double wherever it is read; the total in
     * generateChartByChartType reads the same literal key.
     */
    public static final String VALUE = "value";
    /**
     * Palette for chart datasets and table cells; every index into it is taken modulo 5, so a
     * sixth series or column reuses the first colour.
     */
    int[] colors = ColorTemplate.COLORFUL_COLORS;
    /**
     * Context supplied by the two-argument constructor and used for popup menus, toasts,
     * drawables, the spinner adapter and every table view built here; the one-argument constructor
     * leaves it null.
     */
    private Context contextMenu;

    /**
     * Keeps the caller's list object itself rather than a copy.
     */
    public FormInsightRecyclerViewAdapter(ArrayList<FormSearchQuery> myDataset) {
        mDataset = myDataset;
    }

    /**
     * Adds the Context that the listeners and table-building code rely on.
     */
    public FormInsightRecyclerViewAdapter(ArrayList<FormSearchQuery> formSearchQueries, Context context) {
        this(formSearchQueries);
        this.contextMenu = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public QueryObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the card without attaching it to the parent, because RecyclerView attaches item
        // views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_form_query_card_view, parent, false);
        // The holder looks up all of its child views once here, so binding does not search the
        // view tree for them again.
        QueryObjectHolder vh = new QueryObjectHolder(v);
        return vh;
    }

    /**
     * Regroups two-key rows into a nested map and returns it together with two sorted label lists.
     * A null or empty result, or a first row with fewer than two keys, gives null. The outer map
     * is keyed by the key at selectedFieldPos and each inner map by the other key. Whatever the
     * pivot flag, the returned object's first list holds the distinct keys[0] values and its
     * second list the column names, so callers must choose selected and other lists with the same
     * flag to match the map.
     */
    private TwoDimensionalDataPoJo getDrawableResultForTwoDimensionChart(FormQueryResult queryResult, boolean isSelectedFirstPivot) {
        ArrayList<HashMap<String, Object>> data = queryResult.getData();
        if (data == null || data.size() == 0) return null;
        if (((ArrayList) data.get(0).get(KEYS)).size() < 2) return null;


        // With the pivot flag true, keys[0] keys the outer map and keys[1] the cells; false swaps
        // the two positions.
        int selectedFieldPos = 0;
        int otherFieldPos = 1;
        if (!isSelectedFirstPivot) {
            selectedFieldPos = 1;
            otherFieldPos = 0;
        }

        // Distinct values at keys[0]; the HashSet removes duplicates and loses order, which the
        // sort below restores.
        Set<String> fieldDimensions = new HashSet<>();
        for (HashMap<String, Object> datum : data) {
            String dimensionField = ((ArrayList) datum.get(KEYS)).get(0).toString();
            fieldDimensions.add(dimensionField);
        }

        ArrayList<String> selectedDimensionFields;
        ArrayList<String> otherDimensionFields;

        // Column names supply the keys[1] labels; a cell whose second key is missing from them is
        // never read by the chart or table loops.
        if (isSelectedFirstPivot) {
            selectedDimensionFields = new ArrayList<>(fieldDimensions);
            otherDimensionFields = queryResult.getColumnNames();
        } else {
            selectedDimensionFields = queryResult.getColumnNames();
            otherDimensionFields = new ArrayList<>(fieldDimensions);
        }


        // Natural String order on both lists fixes the x position of each point and the column
        // order of the table.
        Collections.sort(selectedDimensionFields);
        Collections.sort(otherDimensionFields);


        // Example with the pivot flag true: rows [A,x]=2, [A,y]=3 and [B,x]=5 give
        // {A:{x:2.0,y:3.0}, B:{x:5.0}}. With the flag false, the same rows give {x:{A:2.0,B:5.0},
        // y:{A:3.0}}. A repeated key pair keeps only the last row's value, since put overwrites
        // the earlier one.
        HashMap<String, HashMap<String, Double>> aggregatedData = new HashMap<>();
        for (HashMap<String, Object> datum : data) {
            String selectedField = ((ArrayList) datum.get(KEYS)).get(selectedFieldPos).toString();
            String otherField = ((ArrayList) datum.get(KEYS)).get(otherFieldPos).toString();
            // A value that is not a Double fails this cast with a ClassCastException.
            Double value = (Double) datum.get(VALUE);
            // The first row for a selected label creates its inner map; later rows with the same
            // label add cells to it.
            if (!aggregatedData.keySet().contains(selectedField)) {
                HashMap<String, Double> aggregatedChildData = new HashMap<>();
                aggregatedChildData.put(otherField, value);
                aggregatedData.put(selectedField, aggregatedChildData);
            } else {
                HashMap<String, Double> aggregatedChildData = aggregatedData.get(selectedField);
                aggregatedChildData.put(otherField, value);
            }
        }
        // Returning first=selected here but first=other below keeps the first list equal to the
        // keys[0] values in both cases.
        if (isSelectedFirstPivot)
            return new TwoDimensionalDataPoJo(selectedDimensionFields, otherDimensionFields, aggregatedData);
        return new TwoDimensionalDataPoJo(otherDimensionFields, selectedDimensionFields, aggregatedData);
    }


    /**
     * Collapses the grid to one dimension: for each label in the other list, it sums that label's
     * cells across all selected rows, and a missing cell adds nothing. In the pivot-true example,
     * x sums to 2+5=7.0 and y to 3.0, giving rows {keys:[x], value:7.0} and {keys:[y], value:3.0}
     * with no column names. Without column names, the one-dimensional builders take their
     * one-dataset-per-label branch.
     */
    private FormQueryResult aggregateTwoDimensionalData(TwoDimensionalDataPoJo twoDimensionalDataPoJo, boolean isSelectedFieldFirstPivot) {
        ArrayList<String> selectedFieldDimensions;
        ArrayList<String> otherFieldDimensions;

        // Same flag-to-list mapping as the chart builders, so the selected list lines up with the
        // outer keys of the map.
        if (isSelectedFieldFirstPivot) {
            selectedFieldDimensions = twoDimensionalDataPoJo.getFirstDimensions();
            otherFieldDimensions = twoDimensionalDataPoJo.getSecondDimension();
        } else {
            selectedFieldDimensions = twoDimensionalDataPoJo.getSecondDimension();
            otherFieldDimensions = twoDimensionalDataPoJo.getFirstDimensions();
        }

        Map<String, HashMap<String, Double>> sortedDimensionalData = twoDimensionalDataPoJo.getSortedDimensionalData();
        FormQueryResult collapsedResult = new FormQueryResult();
        // An empty column list sends the one-dimensional builders down the branch that treats each
        // label as its own series.
        collapsedResult.setColumnNames(new ArrayList<String>());
        ArrayList<HashMap<String, Object>> hashMaps = new ArrayList<>();

        for (String otherField : otherFieldDimensions) {
            HashMap<String, Object> datum = new HashMap<>();
            ArrayList<String> keyValues = new ArrayList<>();
            keyValues.add(otherField);
            datum.put(KEYS, keyValues);
            Double singleFieldTotalValue = 0d;
            for (String selectedField : selectedFieldDimensions) {
                HashMap<String, Double> selectedFieldRow = sortedDimensionalData.get(selectedField);
                Double otherFieldCellValue = selectedFieldRow.get(otherField);
                // Each cell is converted to float before it is added to the Double total, so the
                // sum carries float precision.
                if (otherFieldCellValue != null) singleFieldTotalValue += otherFieldCellValue.floatValue();
            }
            datum.put(VALUE, singleFieldTotalValue);
            hashMaps.add(datum);
        }
        collapsedResult.setData(hashMaps);
        return collapsedResult;
    }

    /**
     * Builds the line chart for one-key rows. Keys without a dot become the sorted x labels. When
     * column names exist, each column becomes a line whose value at label L is read from the key
     * "L.column", or 0 if that key is absent. Without column names, each label becomes its own
     * one-point line at that label's index. Example: keys A, B, A.c1 and B.c1 with columns [c1]
     * give labels [A,B] and one line c1 with points (0, A.c1) and (1, B.c1).
     */
    private void generateOneDimensionalLineChart(QueryObjectHolder drawableResult, View convertView, FormQueryResult queryResult) {
        LineChart mChart = drawableResult.lineChart;
        HashMap<String, Double> datapoints = new HashMap<>();
        // Cloned so that the sort further down leaves the result's own column list in its original
        // order.
        ArrayList<String> columns = (ArrayList<String>) queryResult.getColumnNames().clone();
        ArrayList<String> labels = new ArrayList<>();


        // A repeated key keeps the value of the last row that has it.
        for (HashMap<String, Object> datum : queryResult.getData()) {
            datapoints.put(((ArrayList<String>) datum.get(KEYS)).get(0).toString(), (Double) datum.get(VALUE));
        }
        for (String datapoint : datapoints.keySet()) {
            // Splits on a literal dot; any key that contains one is a label.column lookup key and
            // is skipped as a label.
            String[] dateArray = datapoint.split("\\.");
            if (dateArray.length >= 2) continue;
            if (dateArray.length < 0) break;
            if (!labels.contains(datapoint)) labels.add(datapoint);
        }
        // Sorting labels fixes each point's x index, so index 0 always belongs to the smallest
        // label.
        Collections.sort(labels);

        HashMap<String, List<Entry>> chartData = new HashMap<>();
        // The chosen branch depends on whether the result came with column names, as opposed to
        // the collapsed output of aggregateTwoDimensionalData, which has none.
        if (columns.size() > 0) {
            for (String columnName : columns) {
                List<Entry> entryList = new ArrayList<>();
                int dateIndex = 0;
                for (String label : labels) {
                    String key = label + "." + columnName;
                    float entryValue = 0f;
                    // A missing label.column key leaves the point at 0 instead of dropping it, so
                    // every line has one point per label.
                    if (datapoints.containsKey(key))
                        entryValue = Float.parseFloat(datapoints.get(key).toString());
                    Entry dataEntry = new Entry(dateIndex++, entryValue);
                    // Attaches the label string to the entry as its data object, alongside the
                    // numeric x index.
                    dataEntry.setData(label);
                    entryList.add(dataEntry);
                }
                chartData.put(columnName, entryList);
            }
        } else {
            // In this branch a fresh list collects the labels as the series names.
            columns = new ArrayList<>();
            int dateIndex = 0;
            for (String label : labels) {
                List<Entry> entryList = new ArrayList<>();
                float entryValue = 0f;
                if (datapoints.containsKey(label))
                    entryValue = Float.parseFloat(datapoints.get(label).toString());
                Entry dataEntry = new Entry(dateIndex++, entryValue);
                dataEntry.setData(label);
                entryList.add(dataEntry);
                columns.add(label);
                chartData.put(label, entryList);
            }
        }

        Collections.sort(columns);

        List<ILineDataSet> lineDataSet = new ArrayList<>();
        int colorIndex = 0;
        // Datasets are added in HashMap key order, not in sorted order, so which colour each
        // series gets depends on that iteration order.
        for (String columnName : chartData.keySet()) {
            LineDataSet dataSet = new LineDataSet(chartData.get(columnName), columnName);
            dataSet.setLabel(columnName);
            dataSet.setDrawCircles(true);
            dataSet.setCircleSize(5f);
            // Circle and line share the palette entry at colorIndex modulo 5.
            dataSet.setCircleColor(colors[(colorIndex % 5)]);
            dataSet.setColor(colors[colorIndex % 5]);
            lineDataSet.add(dataSet);
            colorIndex++;
        }
        // Setting data replaces whatever the chart held; the callers clear the chart first, and
        // generateLineChart skips any chart that already holds data.
        drawableResult.lineChart.setData(new LineData(lineDataSet));

    }

    /**
     * Draws one bar dataset per selected label, with bars at the positions of the other labels.
     * Both the row map and its key list must hold exactly two entries, otherwise nothing is drawn.
     * In collapsed mode, the grid is summed by aggregateTwoDimensionalData and drawn by the
     * one-dimensional bar builder instead. In the pivot-true example, series A gets bars (0,2) and
     * (1,3) and series B gets (0,5) and (1,0), the missing y cell becoming 0.
     */
    private void generateTwoDimensionalBarChart(QueryObjectHolder drawableResult, View convertView, FormQueryResult queryResult, boolean isFilterApplied) {


        ArrayList<HashMap<String, Object>> data = queryResult.getData();
        if (data == null || data.size() == 0) return;
        // Each row map must hold exactly the keys and value entries; a first row with any other
        // count stops the chart here.
        if (data.get(0).keySet().size() != 2) return;
        TwoDimensionalDataPoJo twoDimensionalDataPoJo = getDrawableResultForTwoDimensionChart(queryResult, isFilterApplied);
        Map<String, HashMap<String, Double>> sortedDimensionalData = twoDimensionalDataPoJo.getSortedDimensionalData();
        // Compares against the integer form of the aggregation mode stored on the query.
        if (drawableResult.formSearchQuery.getChartAggregationType() == ChartAggregationType.COLLAPSED.intValue) {
            generateOneDimensionalBarChart(drawableResult, convertView, aggregateTwoDimensionalData(twoDimensionalDataPoJo, isFilterApplied));
            return;
        }

        // Made visible before data is set; in the cached path, showOnlySelectChart later decides
        // which view stays shown.
        drawableResult.barChart.setVisibility(View.VISIBLE);

        ArrayList<String> selectedFieldDimensions;
        ArrayList<String> otherFieldDimensions;

        // The flag picks the lists so that the selected list matches the outer keys of the map
        // built with the same flag.
        if (isFilterApplied) {
            selectedFieldDimensions = twoDimensionalDataPoJo.getFirstDimensions();
            otherFieldDimensions = twoDimensionalDataPoJo.getSecondDimension();
        } else {
            selectedFieldDimensions = twoDimensionalDataPoJo.getSecondDimension();
            otherFieldDimensions = twoDimensionalDataPoJo.getFirstDimensions();
        }


        HashMap<String, List<BarEntry>> resultMapping = new HashMap<>();

        for (String fieldDimension : selectedFieldDimensions) {
            List<BarEntry> entryList = new ArrayList<>();
            HashMap<String, Double> datapoint = sortedDimensionalData.get(fieldDimension);
            // A label's position in the other list becomes its bar's x value, and empty cells
            // still take a slot, so every series has one bar per other label.
            int monthIndex = 0;
            for (String month : otherFieldDimensions) {
                BarEntry dataEntry;
                if (datapoint.get(month) != null)
                    dataEntry = new BarEntry(monthIndex++, datapoint.get(month).floatValue());
                else
                    dataEntry = new BarEntry(monthIndex++, 0f);
                dataEntry.setData(month);
                entryList.add(dataEntry);
            }
            resultMapping.put(fieldDimension, entryList);
        }
        List<IBarDataSet> barDataSet = new ArrayList<>();

        int colorIndex = 0;

        // Datasets follow HashMap key order, so colours are assigned in that order rather than by
        // sorted label.
        for (String columnName : resultMapping.keySet()) {
            BarDataSet currentDataSet = new BarDataSet(resultMapping.get(columnName), columnName);
            currentDataSet.setLabel(columnName);
            currentDataSet.setColor(colors[(colorIndex % 5)]);
            barDataSet.add(currentDataSet);
            colorIndex++;
        }
        // Replaces the chart's data with every series built above.
        drawableResult.barChart.setData(new BarData(barDataSet));
    }

    /**
     * Entry point for line charts. It skips a chart that already holds data, so a redraw needs
     * lineChart.clear() first, as both callers do. The key count of the first row chooses the
     * path, and counts other than 1 or 2 draw nothing.
     */
    private void generateLineChart(QueryObjectHolder drawableResult, View convertView, FormQueryResult queryResult) {
        if (drawableResult.lineChart.getData() != null ) return;
        ArrayList<HashMap<String, Object>> data = queryResult.getData();
        if (data == null || data.size() == 0) return;
        int dimensionCount = ((ArrayList) data.get(0).get(KEYS)).size();
        if (dimensionCount == 1)
            generateOneDimensionalLineChart(drawableResult, convertView, queryResult);
        else if (dimensionCount == 2) {
            int chartPivotType = drawableResult.formSearchQuery.getChartPivotType();
            // Pivot type 1 makes each keys[0] value a series; any other stored value makes each
            // keys[1] value a series.
            boolean isFilterApplied = (chartPivotType == 1);
            generateTwoDimensionalLineChart(drawableResult, convertView, queryResult, isFilterApplied);
        }
    }

    /**
     * Bar counterpart of generateLineChart, with the same has-data guard, dimension dispatch and
     * pivot-type mapping.
     */
    private void generateBarChart(QueryObjectHolder drawableResult, View convertView, FormQueryResult queryResult) {
        if (drawableResult.barChart.getData() != null ) return;
        ArrayList<HashMap<String, Object>> data = queryResult.getData();
        if (data == null || data.size() == 0) return;
        int dimensionCount = ((ArrayList) data.get(0).get(KEYS)).size();
        if (dimensionCount == 1)
            generateOneDimensionalBarChart(drawableResult, convertView, queryResult);
        else if (dimensionCount == 2) {
            int chartPivotType = drawableResult.formSearchQuery.getChartPivotType();
            boolean isFilterApplied = (chartPivotType == 1);
            generateTwoDimensionalBarChart(drawableResult, convertView, queryResult, isFilterApplied);
        }
    }

    /**
     * Line counterpart of generateTwoDimensionalBarChart, with the same guards, collapse branch
     * and grid: one line per selected label and one point for every other label, 0 where a cell is
     * missing. Unlike the one-dimensional line builder, it leaves circle styling at the chart's
     * defaults.
     */
    private void generateTwoDimensionalLineChart(QueryObjectHolder drawableResult, View convertView, FormQueryResult queryResult, boolean isFilterApplied) {
        ArrayList<HashMap<String, Object>> data = queryResult.getData();
        if (data == null || data.size() == 0) return;
        if (data.get(0).keySet().size() != 2) return;
        TwoDimensionalDataPoJo twoDimensionalDataPoJo = getDrawableResultForTwoDimensionChart(queryResult, isFilterApplied);
        Map<String, HashMap<String, Double>> sortedDimensionalData = twoDimensionalDataPoJo.getSortedDimensionalData();
        // The collapsed mode hands the summed rows to the one-dimensional line builder and skips
        // the grid below.
        if (drawableResult.formSearchQuery.getChartAggregationType() == ChartAggregationType.COLLAPSED.intValue) {
            generateOneDimensionalLineChart(drawableResult, convertView, aggregateTwoDimensionalData(twoDimensionalDataPoJo, isFilterApplied));
            return;
        }

        // Shown before drawing; in the cached path, showOnlySelectChart runs afterwards and
        // settles which view stays visible.
        drawableResult.lineChart.setVisibility(View.VISIBLE);

        ArrayList<String> selectedFieldDimensions;
        ArrayList<String> otherFieldDimensions;

        if (isFilterApplied) {
            selectedFieldDimensions = twoDimensionalDataPoJo.getFirstDimensions();
            otherFieldDimensions = twoDimensionalDataPoJo.getSecondDimension();
        } else {
            selectedFieldDimensions = twoDimensionalDataPoJo.getSecondDimension();
            otherFieldDimensions = twoDimensionalDataPoJo.getFirstDimensions();
        }


        HashMap<String, List<Entry>> resultMapping = new HashMap<>();

        for (String fieldDimension : selectedFieldDimensions) {
            List<Entry> entryList = new ArrayList<>();
            HashMap<String, Double> datapoint = sortedDimensionalData.get(fieldDimension);
            // Each other label's index is its x value, counting empty cells, so all lines share
            // the same x positions.
            int monthIndex = 0;
            for (String month : otherFieldDimensions) {
                Entry dataEntry;
                if (datapoint.get(month) != null)
                    dataEntry = new Entry(monthIndex++, datapoint.get(month).floatValue());
                else
                    dataEntry = new Entry(monthIndex++, 0f);
                dataEntry.setData(month);
                entryList.add(dataEntry);
            }
            resultMapping.put(fieldDimension, entryList);
        }


        List<ILineDataSet> lineDataSet = new ArrayList<>();
        int colorIndex = 0;
        // Line colours cycle through the palette modulo 5 in HashMap key order.
        for (String columnName : resultMapping.keySet()) {
            LineDataSet dataSet = new LineDataSet(resultMapping.get(columnName), columnName);
            dataSet.setLabel(columnName);
            dataSet.setColor(colors[(colorIndex % 5)]);
            lineDataSet.add(dataSet);
            colorIndex++;
        }
        drawableResult.lineChart.setData(new LineData(lineDataSet));
    }

    /**
     * Bar counterpart of generateOneDimensionalLineChart, with the same label rules,
     * "label.column" lookups and zero fill. It produces one bar dataset per column, or one
     * single-bar dataset per label when there are no column names. Example: keys A=4 and B=6 with
     * no columns give dataset A with bar (0,4) and dataset B with bar (1,6).
     */
    private void generateOneDimensionalBarChart(QueryObjectHolder drawableResult, View convertView, FormQueryResult queryResult) {
        Float currentValue;
        // Label keys mapped to their values; a repeated key keeps the value of the last row.
        final Map<String, Double> datapoints = new HashMap<>();
        for (HashMap<String, Object> datum : queryResult.getData()) {
            datapoints.put(((ArrayList<String>) datum.get(KEYS)).get(0).toString(), (Double) datum.get(VALUE));
        }
        // Cloned so that the additions in the no-column branch and the later sort do not reach the
        // result's own list.
        ArrayList<String> columns = (ArrayList<String>) queryResult.getColumnNames().clone();
        ArrayList<String> labels = new ArrayList<>();

        // Keys with a dot are lookup keys for column values, not labels, so they are skipped here.
        for (String datapoint : datapoints.keySet()) {
            String[] dateArray = datapoint.split("\\.");
            currentValue = Float.parseFloat(datapoints.get(datapoint).toString());
            if (dateArray.length >= 2) continue;
            if (dateArray.length < 0) break;
            if (!labels.contains(datapoint)) labels.add(datapoint);
        }
        Collections.sort(labels);


        HashMap<String, List<BarEntry>> chartData = new HashMap<>();
        if (columns.size() > 0) {
            for (String columnName : columns) {
                List<BarEntry> entryList = new ArrayList<>();

                int dateIndex = 0;
                for (String label : labels) {
                    String key = label + "." + columnName;
                    float entryValue = 0f;
                    if (datapoints.containsKey(key))
                        entryValue = Float.parseFloat(datapoints.get(key).toString());
                    BarEntry dataEntry = new BarEntry(dateIndex++, entryValue);
                    dataEntry.setData(label);
                    entryList.add(dataEntry);
                }
                chartData.put(columnName, entryList);
            }
        } else {
            // The index counts labels, so each single-bar dataset sits at its own x position
            // instead of all of them stacking at 0.
            int changeEntryIndex = 0;
            for (String label : labels) {
                List<BarEntry> entryList = new ArrayList<>();
                float entryValue = 0f;
                if (datapoints.containsKey(label))
                    entryValue = Float.parseFloat(datapoints.get(label).toString());
                BarEntry dataEntry = new BarEntry(changeEntryIndex++, entryValue);
                dataEntry.setData(label);
                entryList.add(dataEntry);
                // In this branch the labels themselves are collected as the series names.
                columns.add(label);
                chartData.put(label, entryList);
            }
        }
        // Made visible here; in the cached path, showOnlySelectChart runs after drawing and
        // decides the final visibility.
        drawableResult.barChart.setVisibility(View.VISIBLE);

        Collections.sort(columns);
        int colorIndex = 0;

        List<IBarDataSet> lineDataSetList = new ArrayList<>();
        // Colours are taken modulo 5 in HashMap key order, the same scheme as the other builders.
        for (String columnName : chartData.keySet()) {
            BarDataSet currentDataSet = new BarDataSet(chartData.get(columnName), columnName);
            currentDataSet.setLabel(columnName);
            currentDataSet.setColor(colors[(colorIndex % 5)]);
            lineDataSetList.add(currentDataSet);
            colorIndex++;
        }
        drawableResult.barChart.setData(new BarData(lineDataSetList));
    }

    /**
     * Reads getDataPoints, a label-to-value map, and orders its labels in natural String order, so
     * each label's index becomes its entry's x value. It returns early when the pie chart already
     * holds data or the map is null.
     */
    private void generatePieChart(QueryObjectHolder drawableResult, View convertView, FormQueryResult queryResult) {
        if (drawableResult.pieChart.getData() != null ) return;
        PieChart chart = drawableResult.pieChart;
        List<Entry> entries = new ArrayList<>();
        if (null == queryResult.getDataPoints()) return;
        // Sorted labels fix the mapping from label to entry index.
        ArrayList<String> labels = new ArrayList<>(queryResult.getDataPoints().keySet());
        Collections.sort(labels);
        for (int i = 0; i < labels.size(); i++) {
            String key = labels.get(i);
            // Unboxes to double; the key comes from the same map, so the lookup finds it.
            double datapoint = queryResult.getDataPoints().get(key);
            Entry entry = new Entry(i, (float) datapoint);
            entries.add(entry);
        }
    }

    /**
     * Binds a card in this order: store the query on the holder, load any cached result for it,
     * draw the chart or start the fetch, then set the name, controls and listeners. The card is
     * made visible again because hiding a query sets it to GONE and holders are reused for other
     * positions.
     */
    @Override
    public void onBindViewHolder(QueryObjectHolder holder, int position) {
        holder.formSearchQuery = mDataset.get(position);
        // A null result here makes generateChartByChartType fetch it from the server instead of
        // drawing.
        holder.formQueryResult = ORMQueries.getFormQueryResultById(holder.formSearchQuery.getQueryId());
        // The chart type is stored on the query as an integer and mapped back through
        // ChartType.fromInt.
        generateChartByChartType(holder, ChartType.fromInt(holder.formSearchQuery.getChartType()));
        holder.queryName.setText(mDataset.get(position).getQueryName());
        ((CardView) holder.itemView.findViewById(R.id.activity_form_card_view)).setVisibility(View.VISIBLE);

        // The min/max/average/total row shows only when the cached result has rows; while a fetch
        // is pending it stays hidden.
        if (holder.formQueryResult == null || holder.formQueryResult.getData() == null || holder.formQueryResult.getData().size() == 0) {
            holder.basicOpsLayout.setVisibility(View.GONE);
        } else {
            holder.basicOpsLayout.setVisibility(View.VISIBLE);
        }

        // Listeners are set on every bind; each one reads holder.formSearchQuery when it fires, so
        // it acts on the query most recently bound to this holder.
        setupMenuOptionClickListener(holder);
        setChartTypeSpinnerClickListener(holder);
        setShareChartClickListener(holder);
        setQueryHeaderTouchListener(holder);
        // Pivot and aggregate controls appear only for results with two dimensions. The aggregate
        // control stays hidden for tables, because generateTabularChart draws the full grid
        // without checking the aggregation mode.
        if (holder.formQueryResult != null && holder.formQueryResult.getDimensionsCount() == 2) {
            holder.pivotDimensionImageView.setVisibility(View.VISIBLE);
            if (holder.formSearchQuery.getChartType() == ChartType.TABLE.intValue)
                holder.aggregateDimensionImageView.setVisibility(View.INVISIBLE);
            else
                holder.aggregateDimensionImageView.setVisibility(View.VISIBLE);
            setPivotTypeClickListener(holder);
            setAggregateDimensionalClickListener(holder);
        } else {
            // INVISIBLE rather than GONE keeps their space in the card header.
            holder.pivotDimensionImageView.setVisibility(View.INVISIBLE);
            holder.aggregateDimensionImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reloads the query from the ORM store, flips its aggregation type between 0 and 1, swaps the
     * icon and redraws with the current chart type. toggleChart then saves the query, which is how
     * the new mode persists. The icon shows expand while collapsed and collapse while expanded.
     */
    private void setAggregateDimensionalClickListener(final QueryObjectHolder holder) {
        holder.aggregateDimensionImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading replaces the holder's query object, so a fetch still in flight for the
                // old object no longer passes the identity check in renderFormQueryResultFromApi
                // and will not draw into this card.
                holder.formSearchQuery = ORMQueries.getFormSearchQueryByQueryId(holder.formSearchQuery.getQueryId());
                int chartAggregationType = holder.formSearchQuery.getChartAggregationType();
                // 1 - n turns 0 into 1 and 1 into 0.
                holder.formSearchQuery.setChartAggregationType(1 - chartAggregationType);
                if (holder.formSearchQuery.getChartAggregationType() == ChartAggregationType.COLLAPSED.intValue) {
                    // Context.getDrawable exists from API 21; older devices go through
                    // Resources.getDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        holder.aggregateDimensionImageView.setImageDrawable(contextMenu.getDrawable(R.drawable.ic_expand));
                    else
                        holder.aggregateDimensionImageView.setImageDrawable(contextMenu.getResources().getDrawable(R.drawable.ic_expand));

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        holder.aggregateDimensionImageView.setImageDrawable(contextMenu.getDrawable(R.drawable.ic_collapse));
                    else
                        holder.aggregateDimensionImageView.setImageDrawable(contextMenu.getResources().getDrawable(R.drawable.ic_collapse));
                }

                // Redraws with the chart type already stored on the reloaded query, so only the
                // aggregation mode changes.
                ChartType currentChartType = ChartType.fromInt(holder.formSearchQuery.getChartType());
                toggleChart(holder, currentChartType.toString());
            }
        });
    }

    /**
     * The share icon captures the card as it currently looks, through shareChart.
     */
    private void setShareChartClickListener(final QueryObjectHolder holder) {
        holder.shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareChart(holder, contextMenu);
            }
        });
    }

    /**
     * On ACTION_DOWN, shows the query name in a short toast and cancels it after 1000 ms.
     * Returning true for every event, including the skipped ones, consumes the whole gesture.
     */
    private void setQueryHeaderTouchListener(final QueryObjectHolder holder) {
        holder.queryName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press shows a toast; move and up events are consumed without
                // one.
                if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
                final Toast toast = Toast.makeText(contextMenu, holder.queryName.getText(), Toast.LENGTH_SHORT);
                toast.show();

                // A Handler created without arguments uses the looper of the thread running
                // onTouch, so the cancel runs on that same UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, 1000);
                return true;
            }
        });
    }

    /**
     * The popup is built on each tap so the hide item's title reflects the query's current hidden
     * flag.
     */
    private void setupMenuOptionClickListener(final QueryObjectHolder holder) {
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(contextMenu, holder.menuButton);
                popupMenu.inflate(R.menu.activity_form_chart_menu);
                MenuItem hideQuery = popupMenu.getMenu().findItem(R.id.activity_chart_hide_query);
                // The click handler below compares the title with the literal "Hide", so these two
                // strings must stay in step.
                String hideOrUnHide = "Hide";
                if (holder.formSearchQuery.isHidden()) {
                    hideOrUnHide = "UnHide";
                }

                hideQuery.setTitle(hideOrUnHide);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.activity_chart_edit_query:
                                // Edit opens the search filter screen for this query's id.
                                new AppIntents().openFormSearchFilterActivity(contextMenu, null, holder.formSearchQuery.getQueryId());
                                break;

                            case R.id.activity_chart_hide_query:
                                // Hide sets the flag, collapses the card and saves; UnHide only
                                // clears the flag and saves, leaving the card's visibility
                                // unchanged.
                                if (menuItem.getTitle().equals("Hide"))
                                    hideSelectedFormQuery(holder);
                                else {
                                    holder.formSearchQuery.setHidden(false);
                                    saveSelectedQuery(holder.formSearchQuery);
                                }
                                break;
                            default:
                                break;
                        }
                        // Returning false reports the menu click as not consumed.
                        return false;
                    }
                });
                popupMenu.show();
            }
        });
    }

    /**
     * Hides the chart-type spinner when there is no result or the result has no dimensions. One
     * dimension offers Bar and Line; any other count adds Table. The spinner's closed event
     * reloads the query and redraws through toggleChart.
     */
    private void setChartTypeSpinnerClickListener(final QueryObjectHolder holder) {
        if (holder.formQueryResult == null || holder.formQueryResult.getDimensionsCount() == 0) {
            holder.chartTypeSpinner.setVisibility(View.GONE);
            return;
        }
        final String[] chartTypes;
        // Table, which reads two keys per row, is left out only when the dimension count is 1.
        if (holder.formQueryResult.getDimensionsCount() == 1) {
            chartTypes = new String[]{"Bar", "Line"};
        } else if (holder.formQueryResult.getDimensionsCount() == 2) {
            chartTypes = new String[]{"Bar", "Line", "Table"};
        } else {
            chartTypes = new String[]{"Bar", "Line", "Table"};
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(contextMenu, R.layout.spinner_item_selected, chartTypes);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        holder.chartTypeSpinner.setAdapter(adapter);
        holder.chartTypeSpinner.setVisibility(View.VISIBLE);
        // The stored chart-type integer is used directly as the spinner position.
        holder.chartTypeSpinner.setSelection(holder.formSearchQuery.getChartType());
        holder.chartTypeSpinner.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(Spinner spinner) {
                // Marks the spinner as selected while its dropdown is open.
                spinner.setSelected(true);
            }

            @Override
            public void onSpinnerClosed(Spinner spinner) {
                // Reloads the query so that the chart type set by toggleChart lands on the latest
                // stored copy, then redraws and saves using the chosen name.
                holder.formSearchQuery = ORMQueries.getFormSearchQueryByQueryId(holder.formSearchQuery.getQueryId());
                String s = spinner.getSelectedItem().toString();
                // The selected item's text goes to toggleChart, which matches it against the
                // ChartType names.
                toggleChart(holder, s);
                if (s.equals(ChartType.TABLE.toString()))
                    holder.aggregateDimensionImageView.setVisibility(View.INVISIBLE);
                else if (holder.formQueryResult.getDimensionsCount() == 2)
                    holder.aggregateDimensionImageView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Same reload, flip, redraw and save sequence as the aggregate control, applied to the pivot
     * type. Type 1 puts each keys[0] value on its own series; any other value uses keys[1].
     */
    private void setPivotTypeClickListener(final QueryObjectHolder holder) {
        holder.pivotDimensionImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.formSearchQuery = ORMQueries.getFormSearchQueryByQueryId(holder.formSearchQuery.getQueryId());
                int chartPivotType = holder.formSearchQuery.getChartPivotType();
                // Flips the pivot type between 0 and 1 on the freshly loaded copy; toggleChart
                // saves it.
                holder.formSearchQuery.setChartPivotType(1 - chartPivotType);
                ChartType currentChartType = ChartType.fromInt(holder.formSearchQuery.getChartType());
                toggleChart(holder, currentChartType.toString());
            }
        });
    }

    /**
     * Renders the chart area to a bitmap, writes it as a PNG to a file with a random UUID name in
     * the app cache directory, then opens the share screen with the query name and the file's
     * absolute path. A write failure is printed, and the share screen still opens with that path.
     */
    private void shareChart(QueryObjectHolder holder, Context context) {
        String fileName = UUID.randomUUID().toString();
        // A fresh random name for every share means repeated shares never overwrite each other's
        // files.
        File file = new File(context.getCacheDir(), fileName);
        // Captures renderedChartLayout as it is currently drawn, including whichever chart or
        // table is visible in it.
        Bitmap screenShotOfView = UtilitiesFile.getScreenShotOfView(holder.renderedChartLayout);
        OutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            screenShotOfView.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The share screen receives only the file path and the query name, not the bitmap itself.
        AppIntents appIntents = new AppIntents();
        appIntents.openShareChartActivity(context, holder.formSearchQuery.getQueryName(), file.getAbsolutePath());

    }

    /**
     * Maps a display name to a ChartType by comparing it with each type's toString; any name that
     * matches none of LINE, BAR or PIE becomes TABLE. It draws first, then stores the type and
     * saves the whole query, so a pivot or aggregation change the caller made on the same object
     * goes out in the same update.
     */
    private void toggleChart(QueryObjectHolder holder, String chartName) {
        String resultChartName = chartName;
        ChartType chartType;

        // String equality is exact and case-sensitive, so spinner text must equal the ChartType
        // name for a match.
        if (resultChartName.equals(ChartType.LINE.toString()))
            chartType = ChartType.LINE;
        else if (resultChartName.equals(ChartType.BAR.toString()))
            chartType = ChartType.BAR;
        else if (resultChartName.equals(ChartType.PIE.toString()))
            chartType = ChartType.PIE;
        else
            chartType = ChartType.TABLE;

        generateChartByChartType(holder, chartType);
        // The integer form is what onBindViewHolder reads back through ChartType.fromInt and the
        // spinner uses as its position.
        holder.formSearchQuery.setChartType(chartType.intValue);
        saveSelectedQuery(holder.formSearchQuery);
    }

    /**
     * Marks the query hidden, collapses its card to GONE and saves. The entry stays in mDataset,
     * and onBindViewHolder sets the card visible again on every bind.
     */
    private void hideSelectedFormQuery(QueryObjectHolder holder) {
        CardView cardView = (CardView) holder.itemView.findViewById(R.id.activity_form_card_view);
        holder.formSearchQuery.setHidden(true);
        // GONE removes the card's space from the list layout, not only its content.
        cardView.setVisibility(View.GONE);
        saveSelectedQuery(holder.formSearchQuery);
    }

    /**
     * Writes the query through the ORMLite DAO's update, which matches the stored row by id. A
     * SQLException is printed and otherwise ignored, so callers continue as if the save succeeded.
     */
    private void saveSelectedQuery(FormSearchQuery holder) {
        try {
            SPOrmliteHelper.getInstance().getFormSearchQueryDao().update(holder);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hidden queries are counted too, since hiding only changes their card.
     */
    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    /**
     * Holds the card's views, looked up once in the constructor, plus the query and result
     * currently bound. The listeners and both the cached and the network drawing paths read those
     * two fields.
     */
    public static class QueryObjectHolder extends RecyclerView.ViewHolder {
        /**
         * Replaced on each bind and by the reloads in the control listeners; the network callback
         * compares it with its own query by reference.
         */
        FormSearchQuery formSearchQuery;
        LineChart lineChart;
        BarChart barChart;
        PieChart pieChart;
        /**
         * Null until a cached result is found or the network response arrives.
         */
        FormQueryResult formQueryResult;
        String resultChart = "";
        TextView queryName;
        LinearLayout renderedChartLayout;
        /**
         * Scrollable part of the table: the header row of other labels and one row of cells per
         * selected label.
         */
        TableLayout scrollableTabularChart;
        /**
         * Fixed part of the table: a blank corner cell and one row label per selected label, kept
         * aligned row for row with the scrollable part.
         */
        TableLayout firstRowTable;
        TextView menuButton;
        CustomSpinner chartTypeSpinner;
        ImageView shareImageView;
        LinearLayout basicOpsLayout;
        TextView minValue;
        TextView maxValue;
        TextView avgValue;
        TextView totalValue;
        TextView hdrMin;
        TextView hdrMax;
        TextView hdrAvg;
        TextView hdrTotal;

        /**
         * Shown only for two-dimensional results; tapping it flips the pivot type.
         */
        ImageView pivotDimensionImageView;
        ImageView aggregateDimensionImageView;

        /**
         * Casts each looked-up view to the type the layout is expected to use; a mismatched view
         * type throws ClassCastException when the holder is created.
         */
        public QueryObjectHolder(View cardView) {
            super(cardView);
            lineChart = (LineChart) cardView.findViewById(R.id.card_view_line_chart);
            barChart = (BarChart) cardView.findViewById(R.id.card_view_bar_chart);
            pieChart = (PieChart) cardView.findViewById(R.id.card_view_pie_chart);
            queryName = (TextView) cardView.findViewById(R.id.card_view_txt_query_name);
            renderedChartLayout = (LinearLayout) cardView.findViewById(R.id.form_query_ll_render_chart);
            scrollableTabularChart = (TableLayout) cardView.findViewById(R.id.form_query_tabular_chart);
            firstRowTable = (TableLayout) cardView.findViewById(R.id.table_header);
            menuButton = (TextView) cardView.findViewById(R.id.card_view_btn_view_option);
            chartTypeSpinner = (CustomSpinner) cardView.findViewById(R.id.form_query_spn_chart_type);
            shareImageView = (ImageView) cardView.findViewById(R.id.form_query_share_chart);
            basicOpsLayout = (LinearLayout) cardView.findViewById(R.id.form_query_basic_ops);
            minValue = (TextView) cardView.findViewById(R.id.card_view_txt_min);
            maxValue = (TextView) cardView.findViewById(R.id.card_view_txt_max);
            avgValue = (TextView) cardView.findViewById(R.id.card_view_txt_avg);
            totalValue = (TextView) cardView.findViewById(R.id.card_view_txt_total);
            pivotDimensionImageView = (ImageView) cardView.findViewById(R.id.form_query_iv_pivot_dimensions);
            aggregateDimensionImageView = (ImageView) cardView.findViewById(R.id.form_query_iv_aggregate_dimensions);
            hdrMin = (TextView) cardView.findViewById(R.id.card_view_hdr_min);
            hdrMax = (TextView) cardView.findViewById(R.id.card_view_hdr_max);
            hdrAvg = (TextView) cardView.findViewById(R.id.card_view_hdr_avg);
            hdrTotal = (TextView) cardView.findViewById(R.id.card_view_hdr_total);
        }
    }

    /**
     * Carries the two sorted label lists and the nested value map from
     * getDrawableResultForTwoDimensionChart; the first list always holds the keys[0] values and
     * the second the column names.
     */
    private class TwoDimensionalDataPoJo {
        private ArrayList<String> firstDimensions;
        private ArrayList<String> secondDimension;
        /**
         * Outer key is the selected label, inner key the other label, cell value the row's Double.
         */
        private HashMap<String, HashMap<String, Double>> aggregatedDimensionalData;

        TwoDimensionalDataPoJo(ArrayList<String> fDimension, ArrayList<String> sDimension, HashMap<String, HashMap<String, Double>> aggregatedDimensionalData) {
            this.firstDimensions = fDimension;
            this.secondDimension = sDimension;
            this.aggregatedDimensionalData = aggregatedDimensionalData;
        }

        ArrayList<String> getFirstDimensions() {
            return this.firstDimensions;
        }

        ArrayList<String> getSecondDimension() {
            return this.secondDimension;
        }

        /**
         * Copies the outer map into a new TreeMap on each call, sorting its keys; the inner maps
         * are the same objects, not copies.
         */
        Map<String, HashMap<String, Double>> getSortedDimensionalData() {
            return new TreeMap<>(aggregatedDimensionalData);
        }
    }

    /**
     * Refreshes the query's date window and time zone, then either draws from the cached result
     * and fills the stats row, or fetches the result when none is cached. The values written here
     * are on the same query object the fetch sends.
     */
    private void generateChartByChartType(QueryObjectHolder drawableResult, ChartType chartType) {

        // A preset range is recomputed from the current time through UtilitiesDateTime, so it
        // moves with the clock; "Custom" keeps the stored start and end dates.
        if (!drawableResult.formSearchQuery.getDateRange().equals("Custom")) {
            long currentTime = System.currentTimeMillis();
            ArrayList<Long> startEndDates = UtilitiesDateTime.getStartEndDates(currentTime, 0, drawableResult.formSearchQuery.getDateRange());
            drawableResult.formSearchQuery.setStartDate(startEndDates.get(0));
            drawableResult.formSearchQuery.setEndDate(startEndDates.get(1));
        }
        // Stores the default time zone's ID string on the query.
        drawableResult.formSearchQuery.setTimezoneOffset(TimeZone.getDefault().getID());
        FormQueryResult formQueryResult = drawableResult.formQueryResult;
        if (formQueryResult != null) {
            // Chart result is already fetched
            switch (chartType) {
                case LINE:
                    // clear() empties the chart so that the has-data guard in generateLineChart
                    // lets it redraw.
                    drawableResult.lineChart.clear();
                    generateLineChart(drawableResult, drawableResult.itemView, formQueryResult);
                    break;
                case BAR:
                    drawableResult.barChart.clear();
                    generateBarChart(drawableResult, drawableResult.itemView, formQueryResult);
                    break;
                case TABLE:
                    // The table needs no clear, because generateTabularChart empties both of its
                    // layouts itself.
                    generateTabularChart(drawableResult, drawableResult.itemView, formQueryResult);
                    break;
                // PIE and any other type fall through to the bar builder.
                default:
                    generateBarChart(drawableResult, drawableResult.itemView, formQueryResult);
            }
            // Min is shown only when it is a finite number above zero; null, NaN, infinity, zero
            // or a negative value hides it together with its header.
            if (formQueryResult.getMin() != null && !Double.isInfinite(formQueryResult.getMin()) && !Double.isNaN(formQueryResult.getMin())&& formQueryResult.getMin()>0) {
                drawableResult.minValue.setText(formQueryResult.getMin().toString());
                drawableResult.minValue.setVisibility(View.VISIBLE);
                drawableResult.hdrMin.setVisibility(View.VISIBLE);
            }else{
                drawableResult.minValue.setVisibility(View.GONE);
                drawableResult.hdrMin.setVisibility(View.GONE);
            }
            if (formQueryResult.getMax() != null && !Double.isInfinite(formQueryResult.getMax()) && !Double.isNaN(formQueryResult.getMax())&& formQueryResult.getMax()>0) {
                drawableResult.maxValue.setText(formQueryResult.getMax().toString());
                drawableResult.maxValue.setVisibility(View.VISIBLE);
                drawableResult.hdrMax.setVisibility(View.VISIBLE);
            }else{
                drawableResult.maxValue.setVisibility(View.GONE);
                drawableResult.hdrMax.setVisibility(View.GONE);
            }
            // Average is shown to two decimals in the default locale's format, for example 3.456
            // as 3.46; null or a value not above zero hides it.
            if (formQueryResult.getAvg() != null && formQueryResult.getAvg() > 0) {
                drawableResult.avgValue.setText(String.format("%.2f", formQueryResult.getAvg()));
                drawableResult.avgValue.setVisibility(View.VISIBLE);
                drawableResult.hdrAvg.setVisibility(View.VISIBLE);
            }else{
                drawableResult.avgValue.setVisibility(View.GONE);
                drawableResult.hdrAvg.setVisibility(View.GONE);
            }
            // Total is summed here from every row rather than read from the result: rows of 2.0,
            // 3.0 and 5.0 show 10.00.
            if (formQueryResult.getData() != null && formQueryResult.getData().size() > 0) {
                Double totalValue = 0.0;
                for (HashMap<String, Object> datum : formQueryResult.getData()) {
                    Double value = (Double) datum.get("value");
                    totalValue += value;
                }
                drawableResult.totalValue.setText(String.format("%.2f", totalValue));
                drawableResult.totalValue.setVisibility(View.VISIBLE);
                drawableResult.hdrTotal.setVisibility(View.VISIBLE);
            }else{
                drawableResult.totalValue.setVisibility(View.GONE);
                drawableResult.hdrTotal.setVisibility(View.GONE);
            }
            // A field description containing "rating" (case-sensitive) keeps only the average,
            // overriding the visibility set above for min, max and total.
            String fieldDesc = drawableResult.formSearchQuery.getFieldDescription();
            if(fieldDesc!=null && fieldDesc.contains("rating")){
                drawableResult.minValue.setVisibility(View.GONE);
                drawableResult.hdrMin.setVisibility(View.GONE);
                drawableResult.maxValue.setVisibility(View.GONE);
                drawableResult.hdrMax.setVisibility(View.GONE);
                drawableResult.totalValue.setVisibility(View.GONE);
                drawableResult.hdrTotal.setVisibility(View.GONE);
            }

            // Runs after drawing, so it overrides the builders' own VISIBLE calls and leaves only
            // the chosen view shown.
            showOnlySelectChart(drawableResult, drawableResult.itemView, chartType);
        } else {
            // Without a cached result, drawing waits for the network response; the stats row is
            // not filled on this path.
            renderFormQueryResultFromApi(drawableResult, drawableResult.formSearchQuery, drawableResult.itemView, chartType);
        }
    }

    /**
     * Rebuilds the pivot table from scratch. It clears both layouts, writes a blank corner cell
     * and a header row of the other labels, then, for each selected label, adds a row label in the
     * fixed part and a row of cells in the scrollable part. Missing cells show "-", present ones
     * the Double's string form such as 2.0.
     */
    private void generateTabularChart(QueryObjectHolder drawableResult, View convertView, FormQueryResult queryResult) {
        drawableResult.scrollableTabularChart.invalidate();
        drawableResult.scrollableTabularChart.setVisibility(View.VISIBLE);
        // removeAllViewsInLayout drops rows left over from an earlier draw of this card or of a
        // reused holder.
        drawableResult.scrollableTabularChart.removeAllViewsInLayout();
        drawableResult.firstRowTable.invalidate();
        drawableResult.firstRowTable.setVisibility(View.VISIBLE);
        drawableResult.firstRowTable.removeAllViewsInLayout();


        // Pivot type 1 turns the keys[0] values into table rows; any other value turns the column
        // names into rows.
        boolean isFilterApplied = (drawableResult.formSearchQuery.getChartPivotType() == 1);
        ArrayList<HashMap<String, Object>> data = queryResult.getData();
        if (data == null || data.size() == 0) return;

        // The regrouped map and sorted lists are the same ones the two-dimensional charts use, so
        // the table matches the expanded chart.
        TwoDimensionalDataPoJo twoDimensionalDataPoJo = getDrawableResultForTwoDimensionChart(queryResult, isFilterApplied);
        Map<String, HashMap<String, Double>> sortedDimensionalData = twoDimensionalDataPoJo.getSortedDimensionalData();

        ArrayList<String> selectedFieldDimensions;
        ArrayList<String> otherFieldDimensions;

        if (isFilterApplied) {
            selectedFieldDimensions = twoDimensionalDataPoJo.getFirstDimensions();
            otherFieldDimensions = twoDimensionalDataPoJo.getSecondDimension();
        } else {
            selectedFieldDimensions = twoDimensionalDataPoJo.getSecondDimension();
            otherFieldDimensions = twoDimensionalDataPoJo.getFirstDimensions();
        }
        // Blank corner cell with the header background, sitting above the row labels so the fixed
        // column lines up with the scrollable header row.
        TextView tv = getTextViewTable(contextMenu, "", 11);
        tv.setBackground(contextMenu.getResources().getDrawable(R.drawable.table_header_in_primary_color));

        TableRow headerRow = new TableRow(contextMenu);
        headerRow.addView(tv);

        drawableResult.firstRowTable.addView(
                headerRow,
                new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT)
        );
        // Header cells follow the sorted other list, which is also the order of the cells in every
        // data row below.
        TableRow dimensionRow = geFirstRowForTable(otherFieldDimensions);

        drawableResult.scrollableTabularChart.addView(dimensionRow,
                new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT)
        );
        // Row parity flag: 0 on the first, third and later odd rows, 1 on the others.
        int i = 0;

        for (String selectedField : selectedFieldDimensions) {
            TableRow tableRow = new TableRow(contextMenu);


            HashMap<String, Double> datapoint = sortedDimensionalData.get(selectedField);
            TextView selectedFieldRowHeader = getTextViewTable(contextMenu, selectedField, 1);
            selectedFieldRowHeader.setTypeface(null, Typeface.BOLD);
            selectedFieldRowHeader.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            TableRow tableRowLabel = new TableRow(contextMenu);
            tableRowLabel.addView(selectedFieldRowHeader);

            drawableResult.firstRowTable.addView(tableRowLabel, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            // Rows where i is 1, meaning the second, fourth and so on, get the grey cell shape in
            // both table parts, keeping the two halves striped alike.
            if(i!=0)
                selectedFieldRowHeader.setBackground(contextMenu.getResources().getDrawable(R.drawable.table_cell_shape_in_grey));

            int otherColumnNamePos = 0;
            for (String otherField : otherFieldDimensions) {
                String label;
                // A missing cell shows "-" rather than 0, so absent data stays distinguishable
                // from a real zero.
                if (datapoint.get(otherField) != null) {
                    label = datapoint.get(otherField).toString();
                } else {
                    label = "-";
                }
                // Cell text colour follows the column position modulo 5, so each column keeps one
                // colour down every row.
                int color = colors[(otherColumnNamePos % 5)];
                TextView tv1 = getTextViewTable(contextMenu, label, color);
                if(i!=0)
                    tv1.setBackground(contextMenu.getResources().getDrawable(R.drawable.table_cell_shape_in_grey));
                otherColumnNamePos++;
                tv1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                tableRow.addView(tv1);
            }
            // Alternates between 0 and 1 for each row.
            i = (i+1)%2;
            drawableResult.scrollableTabularChart.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        }
    }

    /**
     * Builds the header row with one bold cell per other label on the header background. The
     * colour argument -1 is opaque white as an ARGB int, so the header text is white.
     */
    @NonNull
    private TableRow geFirstRowForTable(ArrayList<String> otherFieldDimensions) {
        TableRow dimensionRow = new TableRow(contextMenu);
        dimensionRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));


        // Cells are added in list order, which matches the column order of the data rows.
        for (String otherField : otherFieldDimensions) {
            TextView tv = getTextViewTable(contextMenu, otherField, -1);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setBackground(contextMenu.getResources().getDrawable(R.drawable.table_header_in_primary_color));
            dimensionRow.addView(tv);
        }
        return dimensionRow;
    }

    /**
     * Builds one centred, padded table cell.
     */
    private TextView getTextViewTable(Context context, String label, int color) {
        TextView tv = new TextView(context);
        tv.setText(label);
        // Only ARGB colors with alpha (negative ints) are applied; positive values keep the default color
        if (color < 1)
            tv.setTextColor(color);
        // Padding values are raw pixels: 15 on the left and right, 10 on the top and bottom.
        tv.setPadding(15, 10, 15, 10);
        // setTextAlignment needs API 17; older devices keep the default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        return tv;
    }

    /**
     * Requests the query's result through the Retrofit form API. On success it converts the
     * response to a FormQueryResult with the app's Jackson ObjectMapper, stamps it with the form
     * id, the query id and the current time in milliseconds, and saves it so later binds find it
     * in the cache. The result is drawn only if the holder still holds the same query object that
     * started the request; otherwise it is cached but not drawn here.
     */
    private void renderFormQueryResultFromApi(final QueryObjectHolder drawableResult, final FormSearchQuery formSearchQuery, final View convertView, final ChartType chartType) {
        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class)
                .getQueryResultForForm(formSearchQuery), "", new CallBackSuccess() {
            @Override
            public void execute(SPResult result) {
                // The response body is converted field by field into FormQueryResult by the shared
                // ObjectMapper.
                final FormQueryResult queryResult = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse
                        (), FormQueryResult.class);
                // Storing into ORM
                try {
                    // The ids tie the cached row to the query, so that getFormQueryResultById can
                    // find it on a later bind.
                    queryResult.setFormId(formSearchQuery.getFormId());
                    queryResult.setQueryId(formSearchQuery.getQueryId());
                    queryResult.setUpdatedOn(new Date().getTime());
                    ORMQueries.saveFormQueryResult(queryResult);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // Here visibility is set before drawing. The stats row stays unset until a later
                // bind reads the cache.
                if (drawableResult.formSearchQuery != formSearchQuery) return;
                // Stored on the holder so that later toggles, which go through
                // generateChartByChartType, redraw from it without fetching again.
                drawableResult.formQueryResult = queryResult;
                showOnlySelectChart(drawableResult, convertView, chartType);
                // PIE and any other type draw nothing on this path.
                switch (chartType) {
                    case LINE:
                        drawableResult.lineChart.clear();
                        generateLineChart(drawableResult, convertView, queryResult);
                        break;
                    case BAR:
                        drawableResult.barChart.clear();
                        generateBarChart(drawableResult, convertView, queryResult);
                        break;
                    case TABLE:
                        generateTabularChart(drawableResult, convertView, queryResult);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Hides the line chart, the bar chart, the pie chart and both table parts, then shows the
     * views for LINE, BAR or TABLE; any other type, PIE included, leaves them all hidden.
     */
    private void showOnlySelectChart(QueryObjectHolder drawableResult, View convertView, ChartType type) {
        drawableResult.lineChart.setVisibility(View.GONE);
        drawableResult.barChart.setVisibility(View.GONE);
        drawableResult.pieChart.setVisibility(View.GONE);
        drawableResult.scrollableTabularChart.setVisibility(View.GONE);
        drawableResult.firstRowTable.setVisibility(View.GONE);
        if (type == ChartType.LINE)
            drawableResult.lineChart.setVisibility(View.VISIBLE);
        else if (type == ChartType.BAR)
            drawableResult.barChart.setVisibility(View.VISIBLE);
        else if (type == ChartType.TABLE) {
            drawableResult.scrollableTabularChart.setVisibility(View.VISIBLE);
            drawableResult.firstRowTable.setVisibility(View.VISIBLE);

        }
    }
}
