/*
 * Binds one dashboard tile in a list of tiles and picks what it shows from the type of its
 * NavigationNode. A news node shows a carousel fed by the home fragment's shared news list. A feed
 * node shows a carousel fed by the node's own feeds, which are fetched, stored and then redrawn on
 * first use. A report node draws its summary as a bar, line or pie chart, a table, or a row of
 * indicator values. The constructor looks up the views once, and bindView hides all content views
 * before it reveals the one branch that matches the node; chart and table data come from static
 * helpers on ReportDataActivity.
 */
package com.callevik.android.viewholders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.evrencoskun.tableview.TableView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieData;
import com.callevik.android.ApplicationFile;
import com.callevik.android.FragmentAdaniHome;
import com.callevik.android.HTMLViewActivity;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceNodeApi;
import com.callevik.android.R;
import com.callevik.android.adapters.AdaniTilesAdapter;
import com.callevik.android.custom.components.carouselview.CarouselView;
import com.callevik.android.custom.components.carouselview.ViewListener;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ColumnData;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.NewsFeedModel;
import com.callevik.android.models.ReportData;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.ui.reports.ReportDataActivity;
import com.callevik.android.ui.reports.ReportTableAdapter;
import com.callevik.android.utils.code.It;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class ReportTileViewHolder extends TileViewHolder {
    /**
     * Maps each power of 1000 to its metric suffix; a sorted map lets format use floorEntry to
     * find the largest power not above a value, so 1500 picks the 1000 entry and "k".
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    CardView cardView;
    LinearLayout parentContainerView;
    CarouselView carouselView;
    ImageView optionsImageView;
    LinearLayout indicatorLayout;
    HorizontalScrollView indicatorLayoutScrollView;
    BarChart barChart;
    LineChart lineChart;
    PieChart pieChart;
    TableView tableView;
    TextView adaniTileTextView;
    TextView adaniTileDescriptionTextView;
    RelativeLayout titleAndOptionsView;

    /**
     * Shortens a number to at most three significant figures plus a suffix: 1500 gives floorEntry
     * 1000 and truncated 1500 / 100 = 15, which is under 100 and not whole when halved by ten, so
     * the result is "1.5k"; 12345 gives truncated 123, which is not under 100, so the result is
     * "12k"; 2000 gives 20, where 2.0 equals 2, so the result is "2k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative values are formatted as their magnitude with a leading minus; the special case
        // above keeps the negation from overflowing.
        if (value < 0) return "-" + format(-value);
        // Values under 1000 return here, so floorEntry below always finds the 1000 entry or a
        // higher one and never returns null.
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the power keeps one extra digit, so truncated is the shown number
        // times ten, and integer division drops anything after that digit.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // The right side divides two longs, so it is the whole part promoted to double; the two
        // sides differ only when the tenths digit is non-zero, and a decimal is only kept for
        // one-digit numbers.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
    /**
     * Looks up every view of the tile once so that bindView only changes visibility and content.
     */
    public ReportTileViewHolder(@NonNull View itemView, AdaniTilesAdapter adaniTilesAdapter) {
        super(itemView, adaniTilesAdapter);
        // Asks the list not to recycle this holder, so the views found below stay with this one
        // tile.
        setIsRecyclable(false);
        cardView = (CardView) itemView.findViewById(R.id.parentCardView);
        parentContainerView = (LinearLayout) itemView.findViewById(R.id.parenContainerView);
        carouselView = (CarouselView) itemView.findViewById(R.id.carouselView);
        optionsImageView = (ImageView) itemView.findViewById(R.id.optionsImageView);
        indicatorLayout = (LinearLayout) itemView.findViewById(R.id.indicatorLayout);
        indicatorLayoutScrollView = (HorizontalScrollView) itemView.findViewById(R.id.indicatorScrollView);
        barChart = (BarChart) itemView.findViewById(R.id.barChartView);
        lineChart = (LineChart) itemView.findViewById(R.id.lineChartView);
        pieChart = (PieChart) itemView.findViewById(R.id.pieChart);
        tableView = (TableView) itemView.findViewById(R.id.tableView);
        adaniTileTextView = (TextView) itemView.findViewById(R.id.adaniTileTextView);
        adaniTileDescriptionTextView = (TextView) itemView.findViewById(R.id.adaniTileDescriptionTextViewVertical);
        titleAndOptionsView = (RelativeLayout) itemView.findViewById(R.id.titleAndOptionsView);
        // In horizontal layouts each card gets the fixed cell width that the adapter computes; in
        // vertical layouts the card keeps the width given by its layout.
        if (!adaniTilesAdapter.isVerticalOrientation) {
            cardView.getLayoutParams().width = adaniTilesAdapter.cellWidth();
        }
    }

    @Override
    public void bindView(NavigationNode navigationNode) {
        super.bindView(navigationNode);
        FragmentActivity parentActivity = adaniTilesAdapter.fragmentAdaniHome.getActivity();
        FragmentAdaniHome pageOneFragment = adaniTilesAdapter.fragmentAdaniHome;
        // All content views are hidden first, so a second bind with a different node type does not
        // leave the earlier chart, table or carousel showing.
        carouselView.setVisibility(View.GONE);
        tableView.setVisibility(View.GONE);
        barChart.setVisibility(View.GONE);
        lineChart.setVisibility(View.GONE);
        pieChart.setVisibility(View.GONE);
        titleAndOptionsView.setVisibility(View.VISIBLE);
        // A null or empty title is shown as an empty string instead of being passed to setText.
        adaniTileTextView.setText(It.isNotEmpty(navigationNode.getTitle()) ? navigationNode.getTitle() : "");
        indicatorLayoutScrollView.setVisibility(View.GONE);
        if (navigationNode.isNewsType()) {
            // News tiles hide the title bar and show only the carousel.
            titleAndOptionsView.setVisibility(View.GONE);
            carouselView.setVisibility(View.VISIBLE);
            /**
             * At the time of creation of the view
             */
            ViewListener viewListener = new ViewListener() {
                @Override
                public View setViewForPosition(int position) {
                    LayoutInflater inflater =
                            (LayoutInflater) adaniTilesAdapter.fragmentAdaniHome.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View customView = inflater.inflate(R.layout.news_tile_cell_carousal, null);
                    // override click listener
                    customView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click only opens the detail screen while the shared list still
                            // holds items, and it reads the list again at click time by the same
                            // position.
                            if (UtilitiesArray.notBlank(adaniTilesAdapter.fragmentAdaniHome.newsFeedModels)) {
                                // Go to html detail
                                Intent intent = new Intent(adaniTilesAdapter.fragmentAdaniHome.getContext(), HTMLViewActivity.class);
                                Bundle bundle = new Bundle();
                                NewsFeedModel newsFeedModel = adaniTilesAdapter.fragmentAdaniHome.newsFeedModels.get(position);
                                // HTMLViewActivity receives the article address under "HTML_URL"
                                // and the heading under "title".
                                bundle.putString("HTML_URL", newsFeedModel.getUrl());
                                bundle.putString("title", newsFeedModel.getTitle());
                                intent.putExtras(bundle);
                                adaniTilesAdapter.fragmentAdaniHome.startActivity(intent);
                            }
                        }
                    });
                    ImageView customViewImageView = (ImageView) customView.findViewById(R.id.newsCardImageView);
                    TextView newsCardTitleTextView = (TextView) customView.findViewById(R.id.newsCardTitleTextView);
                    TextView newsCardDescriptionTextView = (TextView) customView.findViewById(R.id.newsCardDescriptionTextView);
                    Button retryButton = (Button) customView.findViewById(R.id.retryButtonNewsFeedButton);
                    ProgressBar progressBar = (ProgressBar) customView.findViewById(R.id.progressBarNewsFeed);
                    NewsFeedModel newsFeedModel = adaniTilesAdapter.fragmentAdaniHome.newsFeedModels.get(position);
                    // The retry button belongs to the shared cell layout, but it is kept hidden in
                    // the carousel.
                    retryButton.setVisibility(View.GONE);
                    // With an image address the picture is loaded into the card together with its
                    // progress bar; without one the progress bar is hidden and a built-in
                    // thumbnail is shown.
                    if (newsFeedModel.getUrlToImage() != null) {
                        customViewImageView.setVisibility(View.VISIBLE);
                        ImageHelper.loadImage(
                                newsFeedModel.getUrlToImage(),
                                customViewImageView,
                                progressBar,
                                adaniTilesAdapter.fragmentAdaniHome.getContext(),
                                true
                        );
                        ImageHelper iHelper = new ImageHelper.ImageHelperBuilder(customViewImageView)
                                .setImageUri(newsFeedModel.getUrlToImage())
                                .setProgressBar(progressBar)
                                .setContext(adaniTilesAdapter.fragmentAdaniHome.getContext())
                                .setOpenImageOnTap(false)
                                .creaeImageHelper();
                        iHelper.loadImage();
                    }
                    else {
                        progressBar.setVisibility(View.GONE);
                        customViewImageView.setImageResource(R.drawable.vector_thumbnail_image);
                    }
                    // A missing description hides its text view, so the title alone fills the
                    // card.
                    if (newsFeedModel.getDescription() != null) {
                        newsCardDescriptionTextView.setVisibility(View.VISIBLE);
                        newsCardDescriptionTextView.setText(newsFeedModel.getDescription());
                    }
                    else {
                        newsCardDescriptionTextView.setVisibility(View.GONE);
                    }
                    newsCardTitleTextView.setText(newsFeedModel.getTitle());
                    return customView;
                }
            };
            carouselView.setIndicatorVisibility(View.GONE);
            carouselView.setIndicatorVisibility(View.VISIBLE);
            // The page indicator ends up visible and centred along the top of the carousel.
            carouselView.setIndicatorGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            carouselView.setViewListener(viewListener);
            // The page count is only set when the shared list has items; with an empty list no
            // page is requested, so setViewForPosition never indexes into it.
            if (UtilitiesArray.notBlank(adaniTilesAdapter.fragmentAdaniHome.newsFeedModels)) {
                carouselView.setPageCount(adaniTilesAdapter.fragmentAdaniHome.newsFeedModels.size());
            }
        }
        else if (navigationNode.isFeedType()) {
            loadFeedType(navigationNode);
        }
        else if (navigationNode.isReportType()){
            // Report tiles are drawn from the summary stored on the node; with no summary nothing
            // beyond the title is shown.
            if (navigationNode.getReportSummary() != null) {
                RelativeLayout.LayoutParams adaniTileTextViewRelativeLayoutParams = (RelativeLayout.LayoutParams) adaniTileTextView.getLayoutParams();
                // The title is placed below the tile image by default; the pie and table branches
                // move it below their own view, because addRule with the same verb replaces the
                // earlier anchor.
                adaniTileTextViewRelativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.adaniTileImageView);
                ReportData reportData = navigationNode.getReportSummary();
                if (reportData != null && reportData.getChartType() != null && reportData != null) {
                    //If chart type is bar
                    if(reportData.getChartType().toLowerCase().equals("BAR".toLowerCase())){
                        BarData barData;
                        barData = ReportDataActivity.getBarData(reportData,barChart);
                        // Bar values are not drawn on the bars and all grid lines are turned off,
                        // which keeps the small tile readable.
                        barData.setDrawValues(false);
                        barChart.setData(barData);
                        barChart.setDrawValueAboveBar(false);
                        barChart.getAxisRight().setDrawGridLines(false);
                        barChart.getAxisLeft().setDrawGridLines(false);
                        barChart.getXAxis().setDrawGridLines(false);
                        barChart.setBackgroundColor(ContextCompat.getColor(parentActivity,R.color.white));
                        // notifyDataSetChanged makes the chart recompute its ranges from the new
                        // data before it is shown.
                        barChart.notifyDataSetChanged();
                        // Change to visible
                        barChart.setVisibility(View.VISIBLE);
                    }else if(reportData.getChartType().toLowerCase().equals("BAR".toLowerCase())){
                        BarData barData = ReportDataActivity.getBarData(reportData,barChart);
                        barChart.getAxisRight().setDrawGridLines(false);
                        barChart.getAxisLeft().setDrawGridLines(false);
                        barChart.setBackgroundColor(ContextCompat.getColor(parentActivity,R.color.white));
                        barChart.getXAxis().setDrawGridLines(false);
                        barChart.setDrawValueAboveBar(false);
                        barChart.setData(barData);
                        barChart.notifyDataSetChanged();
                        // Change to visible
                        barChart.setVisibility(View.VISIBLE);
                    }else if(reportData.getChartType().toLowerCase(Locale.ROOT).equals("LINE".toLowerCase(Locale.ROOT))){
                        // Line charts get the same treatment as bars: no value labels, no grid
                        // lines and a white background taken from the parent activity's resources.
                        LineData lineData = ReportDataActivity.getLineData(reportData,lineChart);
                        lineData.setDrawValues(false);
                        lineChart.getAxisRight().setDrawGridLines(false);
                        lineChart.getAxisLeft().setDrawGridLines(false);
                        lineChart.getXAxis().setDrawGridLines(false);
                        lineChart.setData(lineData);
                        lineChart.setBackgroundColor(ContextCompat.getColor(parentActivity,R.color.white));
                        lineChart.notifyDataSetChanged();
                        // Change to visible
                        lineChart.setVisibility(View.VISIBLE);
                    }else if(reportData.getChartType().toLowerCase(Locale.ROOT).equals("PIE".toLowerCase(Locale.ROOT))){
                        // The pie data is built by ReportDataActivity from the same report
                        // summary, and the title is then anchored below the pie.
                        PieData pieData = ReportDataActivity.getPieData(reportData,pieChart);
                        pieChart.setData(pieData);
                        // Change to visible
                        pieChart.setVisibility(View.VISIBLE);
                        adaniTileTextViewRelativeLayoutParams = (RelativeLayout.LayoutParams) adaniTileTextView.getLayoutParams();
                        adaniTileTextViewRelativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.pieChart);
                    } else if(reportData.getChartType().toLowerCase().equals("TABLE".toLowerCase())){
                        // setUpTableView prepares the table and its adapter, which is then cast to
                        // ReportTableAdapter to load the items.
                        ReportDataActivity.setUpTableView(tableView,parentActivity,reportData,reportData);
                        // The column list is cloned so that dropping its first entry for the
                        // headers does not change the columns kept on the report summary.
                        ArrayList<ColumnData> columns = (ArrayList<ColumnData>) reportData.getColumns().clone();
                        columns.remove(0);
                        // Let the table take the height of its content
                        tableView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        ((ReportTableAdapter) tableView.getAdapter()).setAllItems(columns,
                                (List<List<Integer>>) (List) ReportDataActivity.getRowHeaderList(reportData),
                                (List<List<Object>>) (List) ReportDataActivity.getCellList(reportData));
                        tableView.setVisibility(View.VISIBLE);
                        adaniTileTextViewRelativeLayoutParams = (RelativeLayout.LayoutParams) adaniTileTextView.getLayoutParams();
                        adaniTileTextViewRelativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.tableView);
                    }else if(reportData.getChartType().toLowerCase(Locale.ROOT).equals("INDICATOR".toLowerCase(Locale.ROOT))){
                        // Old indicator views are removed first so that binding again does not add
                        // a second copy of each one.
                        indicatorLayout.removeAllViews();
                        indicatorLayoutScrollView.setVisibility(View.VISIBLE);
                        final LayoutInflater inflater = LayoutInflater.from(parentActivity);
                        // With several rows, each row becomes one indicator, named by its first
                        // element and valued by its second; a single row is handled column by
                        // column below, and an empty row list adds nothing.
                        if (reportData.getRows().size() > 1) {
                            // h counts the loop position and is used to look each row up by index.
                            int h = 0;
                            for (Object object : reportData.getRows()) {
                                LinearLayout child = (LinearLayout) inflater.inflate(R.layout.indicator_layout, null);
                                TextView value = child.findViewById(R.id.factValueTextView);
                                TextView name = child.findViewById(R.id.factNameTextView);
                                name.setText(((ArrayList) reportData.getRows().get(h)).get(0).toString());
                                // Double values are rounded to two decimals: 3.14159 becomes
                                // 314.159, rounds to 314, and is shown as 3.14; any other type is
                                // shown through toString.
                                if( (((ArrayList) reportData.getRows().get(h)).get(1)) instanceof  Double ){
                                    double doubleVal = (Double)(((ArrayList) reportData.getRows().get(h)).get(1));
                                    doubleVal = doubleVal * 100.0;
                                    long longVal = Math.round(doubleVal);
                                    doubleVal = ((double) longVal) / 100.0;
                                    value.setText(String.valueOf(doubleVal));
                                }
                                else{
                                    value.setText(((ArrayList) reportData.getRows().get(h)).get(1).toString());
                                }
                                // Add view to parent container
                                indicatorLayout.setVisibility(View.VISIBLE);
                                indicatorLayout.addView(child);
                                adaniTileTextView.setVisibility(View.VISIBLE);
                                h = h + 1;
                            }
                        } else if (reportData.getRows().size() == 1) {
                            int j = 0;
                            for (ColumnData column : reportData.getColumns()) {
                                LinearLayout child = (LinearLayout) inflater.inflate(R.layout.indicator_layout, null);
                                TextView value = child.findViewById(R.id.factValueTextView);
                                TextView name = child.findViewById(R.id.factNameTextView);
                                name.setText(column.getTitle());
                                if( (((ArrayList) reportData.getRows().get(0)).get(j)) instanceof  Double ){
                                    double doubleVal = (Double)(((ArrayList) reportData.getRows().get(0)).get(j));
                                    doubleVal = doubleVal * 100.0;
                                    long longVal = Math.round(doubleVal);
                                    doubleVal = ((double) longVal) / 100.0;
                                    value.setText(String.valueOf(doubleVal));
                                }
                                else{
                                    value.setText(((ArrayList) reportData.getRows().get(0)).get(j).toString());
                                }
                                // Only Double entries are added as indicators, so text or
                                // whole-number columns of the single row are skipped.
                                indicatorLayout.setVisibility(View.VISIBLE);
                                // Only numeric values are shown as indicators
                                if( (((ArrayList) reportData.getRows().get(0)).get(j)) instanceof  Double ){
                                    indicatorLayout.addView(child);
                                }
                                j = j + 1;
                            }
                        }
                        // The scroll view holding the indicators is shown even when no indicator
                        // was added.
                        indicatorLayoutScrollView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Fills a feed tile from the node's own feed list; if the list is empty it requests the feeds
     * for the node id and only asks the adapter to redraw once they arrive.
     */
    private void loadFeedType(NavigationNode navigationNode) {
        titleAndOptionsView.setVisibility(View.VISIBLE);
        // The carousel is made visible at once, even while the first request is still running.
        carouselView.setVisibility(View.VISIBLE);
        if (It.isEmptyList(navigationNode.getNewsFeeds())) {
            RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceNodeApi.class)
                            .getFeedsFromNode(navigationNode.getNodeId()), null,
                    new CallBackSuccess() {
                        @Override
                        public void execute(SPResult response) {
                            // The response is a list of maps, which Jackson's convertValue turns
                            // into SPNewsFeedModel objects; the TypeReference keeps the generic
                            // element type that a plain class literal would lose.
                            ArrayList<LinkedHashMap<String, Object>> responseArrayList = (ArrayList<LinkedHashMap<String, Object>>) response.getResponse();
                            ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
                            TypeReference<ArrayList<SPNewsFeedModel>> nodeType = new TypeReference<ArrayList<SPNewsFeedModel>>() {
                            };
                            // Convert list into datastructure
                            ArrayList<SPNewsFeedModel> newsFeedModels = objectMapper.convertValue(responseArrayList, nodeType);
                            // The feeds are stored on the node and saved through the dashboard
                            // node DAO, so the next bind of this node takes the else branch
                            // without a request.
                            navigationNode.setNewsFeeds(newsFeedModels);
                            try {
                                ORMQueries.getDashBoardNodeDao().createOrUpdate(navigationNode);
                            } catch (SQLException e) {
                                // A failed save is only printed, so the tile is still redrawn from
                                // the feeds held in memory.
                                e.printStackTrace();
                            }
                            // A refresh is only asked for when feeds were returned; with an empty
                            // result the node stays empty, and the next bind requests again.
                            if (It.isNotEmptyList(newsFeedModels)) {
                                adaniTilesAdapter.refreshData();
                            }

                        }
                    });
        }
        else {
            /**
             * At the time of creation of the view
             */
            ViewListener viewListener = new ViewListener() {
                @Override
                public View setViewForPosition(int position) {
                    LayoutInflater inflater =
                            (LayoutInflater) adaniTilesAdapter.fragmentAdaniHome.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View customView = inflater.inflate(R.layout.news_tile_cell_carousal, null);
                    // override click listener
                    customView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click reads the node's feed list again by position and opens it
                            // in HTMLViewActivity only while the list holds items.
                            if (UtilitiesArray.notBlank(navigationNode.getNewsFeeds())) {
                                // Go to html detail
                                Intent intent = new Intent(adaniTilesAdapter.fragmentAdaniHome.getContext(), HTMLViewActivity.class);
                                Bundle bundle = new Bundle();
                                SPNewsFeedModel newsFeedModel = navigationNode.getNewsFeeds().get(position);
                                bundle.putString("HTML_URL", newsFeedModel.getUrl());
                                bundle.putString("title", newsFeedModel.getTitle());
                                intent.putExtras(bundle);
                                adaniTilesAdapter.fragmentAdaniHome.startActivity(intent);
                            }
                        }
                    });
                    ImageView customViewImageView = (ImageView) customView.findViewById(R.id.newsCardImageView);
                    TextView newsCardTitleTextView = (TextView) customView.findViewById(R.id.newsCardTitleTextView);
                    TextView newsCardDescriptionTextView = (TextView) customView.findViewById(R.id.newsCardDescriptionTextView);
                    Button retryButton = (Button) customView.findViewById(R.id.retryButtonNewsFeedButton);
                    ProgressBar progressBar = (ProgressBar) customView.findViewById(R.id.progressBarNewsFeed);
                    SPNewsFeedModel newsFeedModel = navigationNode.getNewsFeeds().get(position);
                    retryButton.setVisibility(View.GONE);
                    // First check for feed object
                    if (newsFeedModel.getMediaInfo() != null && // If media info exist
                            newsFeedModel.getMediaInfo().getUrl() != null) { // If media url exist
                        customViewImageView.setVisibility(View.VISIBLE);
                        ImageHelper iHelper = new ImageHelper.ImageHelperBuilder(customViewImageView)
                                .setImageUri(newsFeedModel.getMediaInfo().getUrl())
                                .setProgressBar(progressBar)
                                .setContext(adaniTilesAdapter.fragmentAdaniHome.getContext())
                                .setOpenImageOnTap(false)
                                .creaeImageHelper();
                        iHelper.loadImage();
                    }
                    else {
                        progressBar.setVisibility(View.GONE);
                        customViewImageView.setImageResource(R.drawable.vector_thumbnail_image);
                        ImageHelper.setDrawable(customViewImageView, navigationNode.getTitle());
                    }
                    // A missing description hides its text view, as in the news carousel.
                    if (newsFeedModel.getDescription() != null) {
                        newsCardDescriptionTextView.setVisibility(View.VISIBLE);
                        newsCardDescriptionTextView.setText(newsFeedModel.getDescription());
                    }
                    else {
                        newsCardDescriptionTextView.setVisibility(View.GONE);
                    }
                    newsCardTitleTextView.setText(newsFeedModel.getTitle());
                    return customView;
                }
            };
            carouselView.setIndicatorVisibility(View.GONE);
            carouselView.setIndicatorVisibility(View.VISIBLE);
            carouselView.setIndicatorGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            carouselView.setViewListener(viewListener);
            // The page count follows the node's feed list; when that list is blank no page count
            // is set.
            if (UtilitiesArray.notBlank(navigationNode.getNewsFeeds())) {
                carouselView.setPageCount(navigationNode.getNewsFeeds().size());
            }
        }
    }
}
