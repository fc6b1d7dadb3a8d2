/*
 * Shows the reports attached to one dashboard navigation node and lets the user filter, sort,
 * switch, forward and share them. onCreate reads the node id from the launching intent, loads
 * cached reports and child nodes from the local database into an injected presenter, then asks the
 * presenter to fetch and load. The presenter calls back through the view methods near the end to
 * toggle the progress bar, set titles and timestamps, install the report adapter, update
 * bottom-bar badges and build the remote filter tokens. Local filter and sort choices become
 * ReportOperation objects passed to the presenter. Remote filter values live in the current node's
 * applied-values map. Static helpers turn a report's cell matrix into pie, bar and line chart data
 * and configure table views. Forwarding and sharing render every transformed report into one
 * stacked bitmap by binding fresh view holders off screen.
 */
package com.callevik.android.ui.reports;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.filter.Filter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.ImageSelectionActivity;
import com.callevik.android.Interfaces.CallBackMultiSelectSpinner;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.adapters.CommonSpinnerAdapter;
import com.callevik.android.adapters.ImageAndTextAdapter;
import com.callevik.android.adapters.MultiSelectionAdapter;
import com.callevik.android.adapters.TableViewListener;
import com.callevik.android.analytics.events.AnalyticsEvent;
import com.callevik.android.analytics.events.Event;
import com.callevik.android.analytics.events.EventProperty;
import com.callevik.android.custom.components.Cell;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.forwardMessage.ActivityForwardMessage;
import com.callevik.android.layoutManagers.ReportsLayoutManager;
import com.callevik.android.models.ChartConfig;
import com.callevik.android.models.ColumnData;
import com.callevik.android.models.FilterInfo;
import com.callevik.android.models.ImageTextModel;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.ReportConfigFilter;
import com.callevik.android.models.ReportData;
import com.callevik.android.models.ReportOperation;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.chat.searchfilter.SearchFilterFragment;
import com.callevik.android.utils.Device.BuildConfigHelper;
import com.callevik.android.utils.code.It;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

/**
 * The two interfaces are how the presenter and the search filter dialog call back into this
 * screen. Most methods read and change the presenter's public fields (currentNode, currentReport,
 * reportDataList, transformedReportDatas) directly rather than going through setters.
 */
public class ReportDataActivity extends CallevikActivity implements IReportView, SearchFilterFragment.SearchFilterListener {

  /**
   * Filled by inject() through the activity component. It holds the state shared by this screen:
   * the current node, its raw reports, their transformed copies and the neighbouring navigation
   * nodes.
   */
  @Inject
  public ReportPresenter<IReportView> reportPresenter;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.lastSyncedTimeStampTextView)
  TextView lastSyncedTimeStampTextView;

  @BindView(R.id.refreshCurrentReportButton)
  ImageButton refreshCurrentReportButton;

  public Filter filter;

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  @BindView(R.id.remoteFilterTextView)
  TextView remoteFilterTextView;

  @BindView(R.id.sortImageView)
  ImageView sortImageView;

  @BindView(R.id.layoutLastSync)
  LinearLayout layoutLastSync;

  @BindView(R.id.filterImageView)
  ImageView filterImageView;

  @BindView(R.id.reportContainerRecyclerView)
  RecyclerView reportContainerRecyclerView;

  @BindView(R.id.remoteFilterCountTextView)
  TextView remoteFilterCountTextView;

  @BindView(R.id.filterContainer)
  RelativeLayout filterContainer;

  @BindView(R.id.selectContainer)
  RelativeLayout selectContainer;

  @BindView(R.id.filterCountLayout)
  LinearLayout filterCountLayout;

  public SearchFilterFragment searchFilterFragment;

  @BindView(R.id.selectReportsImageView)
  ImageView selectReportsImageView;

  @BindView(R.id.filterCountTextView)
  TextView filterCountTextView;

  @BindView(R.id.horizonatalScollViewForLocalParameters)
  HorizontalScrollView horizonatalScollViewForLocalParameters;

  @BindView(R.id.horizonalScrollViewInnerLayout)
  LinearLayout horizonalScrollViewInnerLayout;

  @BindView(R.id.remoteApiParamContainer)
  LinearLayout remoteApiParamContainer;

  @BindView(R.id.sortCountTextView)
  TextView sortCountTextView;

  @BindView(R.id.sortCountLayout)
  LinearLayout sortCountLayout;

  @BindView(R.id.reportContainer)
  RelativeLayout reportContainer;

  @BindView(R.id.sortContainer)
  RelativeLayout sortContainer;

  @BindView(R.id.filterButton)
  FloatingActionButton floatingActionButton;

  @BindView(R.id.activityTitleTextView)
  TextView reportTitleTextView;

  @BindView(R.id.layoutViewForRemoteParameterMapping)
  LinearLayout layoutViewForRemoteParameterMapping;

  @BindView(R.id.forwardImageView)
  ImageView forwardImageView;

  @BindView(R.id.forwardContainer)
  RelativeLayout forwardContainer;

  @BindView(R.id.bottomLayoutContainer)
  LinearLayout bottomLayoutContainer;

  public String remoteParameterString;

  /**
   * The node id travels as a string extra under "nodeId", which onCreate parses back with
   * UUID.fromString. The context is cast to Activity, so passing an application or service context
   * throws ClassCastException.
   */
  public static void startReportDataActivity(Context context, NavigationNode node) {
    Intent intent = new Intent(context, com.callevik.android.ui.reports.ReportDataActivity.class);
    intent.putExtra("nodeId", node.getNodeId().toString());
    Activity activity = (Activity) context;
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_report_data);
    // Binding has to come before any use of the @BindView fields, including the listener setup
    // calls that follow.
    ButterKnife.bind(this);
    initTooBar();
    ReportsLayoutManager customLinearLayoutManagerVertical =
        new ReportsLayoutManager(this, false);
    // Lets the layout manager prefetch up to ten report items ahead of scrolling.
    customLinearLayoutManagerVertical.setInitialPrefetchItemCount(10);
        /* Set caching to off */
    reportContainerRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
    reportContainerRecyclerView.
        setLayoutManager(customLinearLayoutManagerVertical);
    // Stays hidden until addReportApiOperationsForNode finds filter configuration on the node.
    remoteApiParamContainer.setVisibility(View.GONE);
    setUpRefreshCurrentReportButtonListener();
    setUpShowSortOptionsButtonListener();
    setUpFilterScreenContainers();
    // Must exist before hideColumns clones it.
    hiddenColumns = new ArrayList<>();
    // The launching intent must carry extras with a valid UUID string under "nodeId". Missing
    // extras throw NullPointerException, and a malformed id throws IllegalArgumentException from
    // UUID.fromString.
    String nodeIdString = getIntent().getExtras().getString("nodeId");
    getIntent().getExtras().getString("reportId");
    nodeId = UUID.fromString(nodeIdString);
    // Cached reports for the node are read before any network work, so the presenter starts with
    // local data.
    List<ReportData> reportDataList = ORMQueries.getReportDatasByNodeId(nodeId);
    reportPresenter.setNodeId(nodeId);
    reportPresenter.setCurrentNode(ORMQueries.getDashboardNodesWithId(nodeId));
    ArrayList<NavigationNode> navigationNodes =
        (ArrayList<NavigationNode>) ORMQueries.getDashboardNodesWithParentId(nodeId);
    reportPresenter.setNavigationNodes(navigationNodes);
    // When the query yields no reports, the presenter is given a fresh empty list instead.
    if (It.isNotEmptyList(reportDataList)) {
      reportPresenter.setReportDataList((ArrayList<ReportData>) reportDataList);
    } else {
      reportPresenter.setReportDataList(new ArrayList<ReportData>());
    }
    reportPresenter.setObjectMapper(ApplicationFile.getInstance().getObjectMapper());
    reportPresenter.setPreferences(ApplicationFile.getInstance().getPreferences());
    // Called only after node id, current node, navigation nodes, report list, mapper and
    // preferences are set, since the presenter's load works from that state. The true flag is also
    // passed by the refresh button and node switching.
    reportPresenter.fetchAndLoadReports(nodeId, true);
    // Tints the indeterminate spinner with the toolbar text colour.
    progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.toolbarTextColor),
        PorterDuff.Mode.MULTIPLY);
    floatingActionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showReportApiFilterScreen();
      }
    });
  }

  /**
   * Opens the remote API filter dialog for the current report. Jackson's convertValue reshapes the
   * report config's filter definition into a ModelSchemaProperty, which SearchFilterFragment
   * renders as a form. The root is marked "FORM" with an empty composite key. currentReport must
   * be non-null, otherwise this throws NullPointerException.
   */
  private void showReportApiFilterScreen() {
    ReportConfigFilter filters = reportPresenter.currentReport.getReportConfig().getFilters();
    ApplicationFile applicationFile = ApplicationFile.getInstance();
    ModelSchemaProperty convertedSchemaProperty = applicationFile.getObjectMapper().convertValue(filters,
        ModelSchemaProperty.class);
    convertedSchemaProperty.setDescription("FORM");
    convertedSchemaProperty.setFieldCompositeKey("");
    ModelFormAnswer modelFormAnswer = new ModelFormAnswer();
    // Prefills the form with the node's current remote values. They are copied into a new
    // LinkedHashMap, so the form's answer is a separate map from the one the node holds; the copy
    // is shallow, so nested values are still shared.
    if (reportPresenter.currentNode.getAppliedFilterValues() != null) {
      LinkedHashMap<String, Object> answerMap = new LinkedHashMap<>(reportPresenter.currentNode.getAppliedFilterValues());
      modelFormAnswer.setAnswer(answerMap);
    }
    // The fragment is kept so other code in the screen can reach the open dialog.
    searchFilterFragment = SearchFilterFragment.showDialog(this, convertedSchemaProperty, modelFormAnswer);
  }

  private void initTooBar() {
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.report);
  }

  /**
   * The sort button works on whichever report is current when it is tapped, not when the listener
   * is attached.
   */
  private void setUpShowSortOptionsButtonListener() {
    sortContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showSortOptions(reportPresenter.currentReport.getReportId());
      }
    });
  }

  /**
   * Refresh discards every applied remote filter value before refetching.
   * addReportApiOperationsForNode then recreates defaults for date and duration filters.
   */
  private void setUpRefreshCurrentReportButtonListener() {
    refreshCurrentReportButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        reportPresenter.currentNode.setAppliedFilterValues(null);
        reportPresenter.fetchAndLoadReports(nodeId, true);
      }
    });
  }

  @Override
  protected void inject(ActivityComponent activityComponent) {
    activityComponent.inject(this);
  }

  /**
   * Set once in onCreate from the intent and reused by the refresh button. Switching nodes updates
   * presenter.currentNode, not this field.
   */
  public UUID nodeId;

  /**
   * Builds a pie from the first column of each row. Each cell's data string is parsed as a float,
   * and the slice label is the first heading of the row at the same index. A parse failure or a
   * missing heading stops the loop; slices built before the failure are kept and the exception is
   * only printed. Returns null when no slice was built, so callers must handle null.
   */
  public static PieData getPieData(ReportData report, PieChart pieChart) {

    ArrayList<PieEntry> xVals = new ArrayList<>();

    ArrayList<String> xLabels = new ArrayList<>();


    try {
      int index = 0;
      for (ArrayList<Cell> rowCells : report.getReportUtilityModel().getCellList()) {
        Cell colCell = rowCells.get(0);
        Float val = Float.valueOf(colCell.getData().toString());
        PieEntry xy = new PieEntry(val, index);
        // Row headings are looked up by the same running index as the cells, so rows and headings
        // must line up one to one.
        xy.setLabel(report.getReportUtilityModel().getHeadingsAndMatrixForRows().getHeadings().get(index).get(0).toString());
        xVals.add(xy);
        index = index + 1;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    PieDataSet set1 = new PieDataSet(xVals, "");

    // add a lot of colors

    ArrayList<Integer> colors = new ArrayList<>();

    // Configured colours are hex strings parsed by Color.parseColor, which throws
    // IllegalArgumentException on an unknown format. Without configured colours the set cycles
    // through five library palettes followed by holo blue.
    if (report.getChartConfig() != null && It.isNotEmptyList(report.getChartConfig().getColors())) {
      for (String colorStr : report.getChartConfig().getColors()) {
        colors.add(Color.parseColor(colorStr));
      }
      set1.setColors(colors);
    } else {
      for (int c : ColorTemplate.VORDIPLOM_COLORS)
        colors.add(c);

      for (int c : ColorTemplate.JOYFUL_COLORS)
        colors.add(c);

      for (int c : ColorTemplate.COLORFUL_COLORS)
        colors.add(c);

      for (int c : ColorTemplate.LIBERTY_COLORS)
        colors.add(c);

      for (int c : ColorTemplate.PASTEL_COLORS)
        colors.add(c);

      colors.add(ColorTemplate.getHoloBlue());

      set1.setColors(colors);

      set1.setValueTextColor(Color.WHITE);
    }


    // With no slices, the chart shows the no-data message in larger text and is redrawn, and the
    // method returns null before building PieData.
    if (It.isEmptyList(xVals)) {
      pieChart.setNoDataText(ApplicationFile.getInstance()
          .getApplicationContext()
          .getString(R.string.no_data_available));
      pieChart.getPaint(Chart.PAINT_INFO).setTextSize(40f);
      pieChart.invalidate();
      return null;
    }

    PieData data = new PieData(set1);
    // With percent values on, each slice shows its share of the total. For example, values 30 and
    // 10 display as 75% and 25%.
    data.setValueFormatter(new PercentFormatter(pieChart));
    data.setValueTextSize(11f);
    // Values are drawn outside the slices and slice labels are turned off below, so the labels
    // appear only in the legend.
    set1.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
    data.setValueTextColor(Color.GRAY);


    pieChart.setUsePercentValues(true);
    Description desc = new Description();
    desc.setText("");
    pieChart.setDescription(desc);

    pieChart.setDrawHoleEnabled(true);
    pieChart.setDrawSliceText(false);

    // Animates both axes over 500 ms each when the data is shown.
    pieChart.animateXY(500, 500);
    pieChart.setRotationAngle(0);
    pieChart.setRotationEnabled(true);

    return data;
  }

  /**
   * Columns the user chose to hide. Each time hiding is applied, they are removed again from the
   * first transformed report.
   */
  public ArrayList<ColumnData> hiddenColumns;

  /**
   * Re-transforms first, so columns hidden earlier are back in transformed report 0 before the
   * picker is built from it. The previous selection is cloned to preselect items, and then the
   * list is emptied so it holds only the new choice.
   */
  private void hideColumns() {
    reportPresenter.transformFetchedReports();
    ArrayList<ColumnData> preFilledCloumnData = (ArrayList<ColumnData>) hiddenColumns.clone();

    hiddenColumns.clear();

    ArrayList<ColumnData> columnData = (ArrayList<ColumnData>) reportPresenter.transformedReportDatas.get(0).
        getColumns().clone();

    // Builds readable titles for composite keys and untitled columns. Each part of a "::" key is
    // replaced with the title of the matching column in the first raw report. For example,
    // "region::city" with titles Region and City becomes "Region::City". A part with no matching
    // column throws inside the try and is skipped with a printed trace.
    for (ColumnData columnData1 : columnData) {
      if (columnData1.getKey().contains("::") || columnData1.getTitle().isEmpty()) {
        String[] keys = TextUtils.split(columnData1.getKey(), "::");
        String title = columnData1.getKey();
        for (String columnKey : keys) {
          try {
            ColumnData data = reportPresenter.reportDataList.get(0).getColumnByKey(columnKey);
            title = title.replace(columnKey, data.getTitle());
            columnData1.setTitle(title);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    SpinnerFragment.showMultiSelectionList(columnData, preFilledCloumnData,
        "Select columns to hide", "", new CallBackMultiSelectSpinner() {
          @Override
          public void selectedItems(ArrayList items) {
            // Transformation runs once per selected column; then every hidden column is removed
            // from transformed report 0 only, and the adapter is handed the updated list and fully
            // refreshed.
            if (It.isNotEmptyList(items)) {
              for (ColumnData columnData : (ArrayList<ColumnData>) items) {
                hiddenColumns.add(columnData);
                reportPresenter.transformFetchedReports();
              }
            }

            for (ColumnData data : hiddenColumns) {
              reportPresenter.transformedReportDatas.get(0).removeColumn(data);
            }
            ((AdapterReports) reportContainerRecyclerView.getAdapter()).setTransformedReportDatas(reportPresenter.transformedReportDatas);
            reportContainerRecyclerView.getAdapter().notifyDataSetChanged();
          }
        });
  }


  /**
   * Asks for read and write storage permissions through Dexter; any denial shows a toast and
   * stops. On success, the whole report is rendered to a bitmap and saved.
   */
  @OnClick({R.id.forwardContainer})
  public void forwardReport() {
    Dexter.checkPermissions(new MultiplePermissionsListener() {
          @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
            if (report.getDeniedPermissionResponses().size() > 0) {
              UtilitiesView.showToastWithId(R.string.camera_storage_permission);
            } else {
              String savedPath=UtilitiesFile.savebitmapToCallevikDirectory(getBitMapOfReport(),null);
              Intent chatIntent = new Intent(ReportDataActivity.this, ActivityForwardMessage.class);
              // The saved image is wrapped as a MediaAnswer and stored in a new group chat of type
              // IMAGE under a random id. The chat id and "MODE_FORWARD_CHAT" are handed to
              // ActivityForwardMessage, whose result comes back to onActivityResult under request
              // code 1.
              MediaAnswer mediaAnswer=new MediaAnswer(savedPath);
              try {
                ModelChat modelChat =
                    ModelChat.getNewGroupModelChat(UUID.randomUUID(), ApplicationFile.getInstance().getPreferences().getLoggedInUserId(),
                        null, ApplicationFile.getInstance().getObjectMapper().writeValueAsString(mediaAnswer),
                        "IMAGE");

                ArrayList<MediaAnswer> answerList=new ArrayList<>();
                answerList.add(mediaAnswer);
                modelChat.setMedia(answerList);

                ORMQueries.upsertModelChat(modelChat);
                chatIntent.putExtra("CHAT_ID", modelChat.getChatId().toString());
                chatIntent.putExtra("MODE","MODE_FORWARD_CHAT");
              } catch (JsonProcessingException e) {
                e.printStackTrace();
              }
              startActivityForResult(chatIntent, 1);
            }
          }

          @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
              PermissionToken token) {
            // The request continues without showing any rationale to the user.
            token.continuePermissionRequest();
          }
        }, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /**
   * Configures a report TableView: overscroll glow and separators off, all selection colours
   * transparent, and selection colouring ignored. The table gets a ReportTableAdapter over the raw
   * and transformed data and a listener bound to the raw report.
   */
  public static void setUpTableView(final TableView tableView, final Activity activity, final ReportData reportData
      , final ReportData transformedReportData) {
    /* Disable over scrolling */
    tableView.getCellRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    tableView.getColumnHeaderRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    tableView.setShowHorizontalSeparators(false);
    tableView.setShowVerticalSeparators(false);
    tableView.setHasFixedWidth(true);
    // The row-header width is one cell width per heading level of the first row. For example, two
    // heading levels at a cell width of 120 px give 240 px. With no row headings, the table's
    // default width is kept.
    if (!It.isEmptyList(reportData.getReportUtilityModel().getHeadingsAndMatrixForRows().getHeadings())) {
      tableView.setRowHeaderWidth(ReportTableAdapter.cellWidth(reportData, activity) *
      reportData.getReportUtilityModel().getHeadingsAndMatrixForRows().getHeadings().get(0).size());
    }
    tableView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
    tableView.setUnSelectedColor(ContextCompat.getColor(activity, R.color.transparent));
    tableView.setSelectedColor(ContextCompat.getColor(activity, R.color.transparent));
    tableView.setIgnoreSelectionColors(true);
    /* Create Table Adapter */
    ReportTableAdapter reportTableAdapter = new ReportTableAdapter(activity, tableView, reportData,transformedReportData);
    /* Set Table Adapter */
    tableView.setAdapter(reportTableAdapter);
    /* Set Table Listener */
    tableView.setTableViewListener(new TableViewListener(tableView, reportData));
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, activity.getResources().getDisplayMetrics());
  }



  /**
   * Thin accessors over the report's utility model: row headings, column headings and the cell
   * matrix, returned as the model holds them.
   */
  public static ArrayList<ArrayList<String>> getRowHeaderList(final ReportData reportData) {
    return reportData.getReportUtilityModel().getHeadingsAndMatrixForRows().getHeadings();
  }

  public static ArrayList<ArrayList<String>> getColumnHeaderList(final ReportData reportData) {
    return reportData.getReportUtilityModel().getHeadingsAndMatrixForColumns().getHeadings();
  }

  public static ArrayList<ArrayList<Cell>> getCellList(final ReportData reportData) {
    return reportData.getReportUtilityModel().getCellList();
  }

  @Override
  public void onBackPressed() {
    // finish() after super makes sure the screen closes even if the base class consumed the back
    // press.
    super.onBackPressed();
    this.finish();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // One build flavour gets no menu: returning false keeps the options menu from showing.
    if(!BuildConfigHelper.isUpptclFlavour()) {
      getMenuInflater().inflate(R.menu.report_menu, menu);
      MenuItem mItemSetting = menu.findItem(R.id.menu_overflow);
      Drawable mIconSetting = mItemSetting.getIcon();
      if (mIconSetting != null) {
        // mutate() gives this icon its own drawable state, so the tint does not spread to other
        // users of the same resource.
        mIconSetting.mutate();
        mIconSetting.setColorFilter(ContextCompat.getColor(this, R.color.toolbarTextColor),
            PorterDuff.Mode.SRC_ATOP);
      }
      return true;
    }
    return false;
  }

  /**
   * Builds the switcher list. It first adds every other report of the node (the current one is
   * excluded by equals), then the neighbouring navigation nodes, each with a bullet or arrow icon.
   * Neighbours are added only when there are at least two nodes and the current node is among
   * them.
   */
  @OnClick(R.id.selectContainer)
  public void selectReportContainer(View v) {
    final ArrayList<ImageTextModel> optionsList = new ArrayList<>();
    if (UtilitiesArray.notBlank(reportPresenter.reportDataList) && reportPresenter.reportDataList.size() > 1) {
      for (ReportData reportData : reportPresenter.reportDataList) {
        if (!reportData.equals(reportPresenter.currentReport)) {
          optionsList.add(new ImageTextModel(reportData.getTitle(),
              BitmapFactory.decodeResource(getActivityContext().getResources(), R.drawable.ic_bullet_b),
          reportData));
        }
      }
    }
    if (UtilitiesArray.notBlank(reportPresenter.navigationNodes) && reportPresenter.navigationNodes.size() > 1
        && reportPresenter.navigationNodes.indexOf(reportPresenter.currentNode) != -1) {
      int currentNodeIndex = reportPresenter.navigationNodes.indexOf(reportPresenter.currentNode);
      // The first node offers only the next one, and the last node only the previous one. A middle
      // node offers both. For example, with nodes [A, B, C] and B current, the index goes 1 → 2 to
      // add C, then back by 2 to 0 to add A.
      if (reportPresenter.navigationNodes.indexOf(reportPresenter.currentNode) == 0) {
        currentNodeIndex += 1;
        optionsList.add(new ImageTextModel(reportPresenter.navigationNodes.get(currentNodeIndex).getTitle(),
            BitmapFactory.decodeResource(getActivityContext().getResources(), R.drawable.ic_arrow_forward),
            reportPresenter.navigationNodes.get(currentNodeIndex)));
      } else if (reportPresenter.navigationNodes.indexOf(reportPresenter.currentNode) ==
          reportPresenter.navigationNodes.size() - 1) {
        currentNodeIndex -= 1;
        optionsList.add(new ImageTextModel(reportPresenter.navigationNodes.get(currentNodeIndex).getTitle(),
            BitmapFactory.decodeResource(getActivityContext().getResources(), R.drawable.ic_arrow_back),
            reportPresenter.navigationNodes.get(currentNodeIndex)));
      } else {
        currentNodeIndex += 1;
        optionsList.add(new ImageTextModel(reportPresenter.navigationNodes.get(currentNodeIndex).getTitle(),
            BitmapFactory.decodeResource(getActivityContext().getResources(), R.drawable.ic_arrow_forward),
            reportPresenter.navigationNodes.get(currentNodeIndex)));
        currentNodeIndex -= 2;
        optionsList.add(new ImageTextModel(reportPresenter.navigationNodes.get(currentNodeIndex).getTitle(),
            BitmapFactory.decodeResource(getActivityContext().getResources(), R.drawable.ic_arrow_back),
            reportPresenter.navigationNodes.get(currentNodeIndex)));
      }
    }
    SpinnerFragment.showOptionsList(
        new ImageAndTextAdapter(optionsList, this), getString(R.string.select), new CallBackSpinner() {
          @Override public void onclick(AdapterView<?> parent, View view, int position, long id,
              SpinnerFragment fragmentObject) {
            ImageTextModel itm = optionsList.get(position);
            // A picked node loads only when it is not itself a node type. Picking it clears
            // currentReport and makes it the presenter's current node before fetching.
            if (itm.getAssociatedObject() instanceof NavigationNode) {
              NavigationNode node = (NavigationNode) itm.getAssociatedObject();
              if (!node.isNodeType()) {
                reportPresenter.currentReport = null;
                reportPresenter.currentNode = node;
                reportPresenter.fetchAndLoadReports(node.getNodeId(), true);
              }
            } else {
              // We have set associated object as the report data itself:
              reportPresenter.currentReport =
                  (ReportData) optionsList.get(position).getAssociatedObject();
              // A picked report is reloaded from the database and its operation list is emptied in
              // memory, so it opens without filters or sorts before the presenter reloads.
              reportPresenter.currentReport = ORMQueries.getReportDataById(reportPresenter.currentReport.getReportId());
              reportPresenter.currentReport.setReportOperations(new ArrayList<ReportOperation>());
              reportPresenter.fetchAndLoadReports();
            }
          }
        });
  }

  /**
   * Two-step picker. The first choice sets direction: position 0 means "SORT_ASC" and anything
   * else means "SORT_DSC". The second lists the columns of a fresh database copy of the report,
   * and the chosen column becomes a ReportOperation passed to the presenter with another fresh
   * copy.
   */
  public void showSortOptions(final String reportId) {
    final String sortAscending = getString(R.string.sort_ascending);
    final String sortDescending = getString(R.string.sort_descending);
    final ArrayList<String> optionsList = new ArrayList<>();
    optionsList.add(sortAscending);
    optionsList.add(sortDescending);
    SpinnerFragment.showOptionsList(optionsList,"",getString(R.string.select), new CallBackSpinner() {
      @Override
      public void onclick(AdapterView<?> parent, View view, int position, long id,
                          SpinnerFragment fragmentObject) {
        final String sortStyle = (position == 0) ? "SORT_ASC" : "SORT_DSC";
        final ReportData reportData = ORMQueries.getReportDataById(reportId);
        SpinnerFragment.showOptionsList(reportData.getColumns(),"",
            getString(R.string.select_columns), new CallBackSpinner() {
          @Override
          public void onclick(AdapterView<?> parent, View view, int position, long id,
                              SpinnerFragment fragmentObject) {
            final ColumnData columnData = reportData.getColumns().get(position);
            ReportOperation operation = new ReportOperation(sortStyle, columnData);
            reportPresenter.addOperation(operation,
                               ORMQueries.getReportDataById(reportData.getReportId()), true, true);
          }
        });
      }
    });
  }

  /**
   * Sizes the combined export bitmap. Width is the widest report and height is the sum of report
   * heights plus 150 px per report. A table is cellWidth × column count wide and cellHeight ×
   * (visible rows + column heading rows) high. For example, 4 columns at 200 px give 800 px, and
   * 10 rows with 2 collapsed plus 1 heading row at 50 px give 450 px.
   */
  public Size getBitmapHeightAndWidth(ArrayList<ReportData> reportDataList){
    int width=0;
    int height=0;

    int index=0;
    for (ReportData reportData:reportDataList) {
        // Lowercasing both sides makes the chart type match regardless of case.
        if(reportData.getChartType().toLowerCase().equals("TABLE".toLowerCase())){
          int tableWidth= ReportTableAdapter.cellWidth(reportData,this)*reportData.getColumns().size();
          int deletedRowCount=getTotalCollapsedRowCount(reportData);
          int rowHeight= reportData.getReportUtilityModel().getCellList().size()-deletedRowCount;
          int tableHeight= ReportTableAdapter.cellHeight(this) * (rowHeight+reportData.getReportUtilityModel()
              .getHeadingsAndMatrixForColumns().getHeadings().size());
          if(tableWidth > width){
            width=tableWidth;
          }
          height += tableHeight;
        }else{
          // A non-table report is sized by creating and binding a fresh holder for its position.
          // It is measured at the recycler's exact width with unbounded height, then laid out. The
          // later measure(0, 0) changes only the measured size, so getWidth and getHeight still
          // come from the layout call.
          RecyclerView.Adapter adapter=reportContainerRecyclerView.getAdapter();
          ReportViewHolder viewHolder= (ReportViewHolder) adapter.createViewHolder(reportContainerRecyclerView,
              reportContainerRecyclerView.getAdapter().getItemViewType(0));
          reportContainerRecyclerView.getAdapter().onBindViewHolder(viewHolder,index);
          viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(reportContainerRecyclerView.getWidth(),
              View.MeasureSpec.EXACTLY),
              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
          viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());
          viewHolder.itemView.measure(0, 0);
          int chartTypeWidth=0;
          // For an indicator, the width is that of the scroll view's first child, which can be
          // wider than the screen.
          if(reportData.getChartType().toLowerCase(Locale.ROOT).equals("INDICATOR".toLowerCase(Locale.ROOT))){
            chartTypeWidth=viewHolder.getIndicationScrollView().getChildAt(0).getWidth();
          }else{
            chartTypeWidth=viewHolder.itemView.getWidth();
          }

          int chartTypeHeight=viewHolder.itemView.getHeight();
          if(chartTypeWidth > width){
            width=chartTypeWidth;
          }
          height +=chartTypeHeight;
        }
      index++;
    }
    height += reportDataList.size() * 150;
    return new Size(width,height);
  }

  /**
   * Renders every transformed report into one white ARGB_8888 bitmap at four bytes per pixel; 1080
   * × 3000 px needs about 13 MB. Each report is drawn at the running top offset, which advances
   * past each section plus a 50 px gap.
   */
  public Bitmap getBitMapOfReport(){
    Size size= getBitmapHeightAndWidth(reportPresenter.transformedReportDatas);
    Bitmap mergeBitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(mergeBitmap);
    canvas.drawColor( Color.WHITE );
    Paint paint = new Paint();
    int deletedRowCount;
    int chartTypeWidth=0;
    int adapterPosition=0;
    int tableHeight;
    int cellMeasuredHeight=0;
    int cellWidth;
    int cellHeight;

    int headerRowHeight;
    int rowHeight = 0;
    Bitmap bitMap;
    int top=0;
    for (ReportData reportData:reportPresenter.transformedReportDatas) {
      if(reportData.getChartType().toLowerCase().equals("TABLE".toLowerCase())){
        // Table geometry is recomputed the same way as in getBitmapHeightAndWidth, so the drawn
        // heights match the sizes reserved there.
        cellWidth= ReportTableAdapter.cellWidth(reportData,this);
        cellHeight= ReportTableAdapter.cellHeight(this);
        headerRowHeight=cellHeight*reportData.getReportUtilityModel().getHeadingsAndMatrixForColumns().getHeadings().size();
        deletedRowCount=getTotalCollapsedRowCount(reportData);
        rowHeight= reportData.getReportUtilityModel().getCellList().size()-deletedRowCount;
        tableHeight=(cellHeight*rowHeight)+ headerRowHeight;
        RecyclerView.Adapter adapter=reportContainerRecyclerView.getAdapter();
        ReportViewHolder viewHolder= (ReportViewHolder) adapter.createViewHolder(reportContainerRecyclerView,
            reportContainerRecyclerView.getAdapter().getItemViewType(0));
        // Widening the table's layout params before binding makes it measure at its full column
        // width instead of the screen width.
        viewHolder.getTableView().getLayoutParams().width = reportData.getColumns().size() * cellWidth;
        reportContainerRecyclerView.getAdapter().onBindViewHolder(viewHolder,adapterPosition);
        viewHolder.itemView.measure(
            View.MeasureSpec.makeMeasureSpec(reportContainerRecyclerView.getWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());

        // A table's title header is drawn only when there is more than one report.
        if(reportPresenter.transformedReportDatas.size() > 1){
          Bitmap bitMapForTitle = getBitmapFromView(viewHolder.getTitleHeaderForReportContainerLayout(),
              viewHolder.getTitleHeaderForReportContainerLayout().getWidth(), viewHolder.getTitleHeaderForReportContainerLayout().getHeight());
          canvas.drawBitmap(bitMapForTitle,0,top,paint);
          top += viewHolder.getTitleHeaderForReportContainerLayout().getHeight();
          bitMapForTitle.recycle();
        }


        // The row header and cell grid start below the column heading rows. The column header and
        // cells are drawn one cellWidth to the right, beside the row header at x 0. Each partial
        // bitmap is recycled right after drawing to release its memory.
        int tableTop=top+headerRowHeight;

        Log.d("rowHeaderRecyclerViewBitmap", "left -0 top - " + tableTop);
        Bitmap rowHeaderRecyclerViewBitmap= getScreenshotFromRecyclerView(viewHolder.getTableView().getRowHeaderRecyclerView());
        canvas.drawBitmap(rowHeaderRecyclerViewBitmap,0,tableTop,paint);
        rowHeaderRecyclerViewBitmap.recycle();

        bitMap = getScreenshotFromRecyclerView(viewHolder.getTableView().getColumnHeaderRecyclerView());
        canvas.drawBitmap(bitMap,cellWidth,top,paint);
        bitMap.recycle();

        bitMap=getScreenshotFromRecyclerView(viewHolder.getTableView().getCellRecyclerView());
        canvas.drawBitmap(bitMap,cellWidth,tableTop,paint);
        bitMap.recycle();
        top += tableHeight;
        top +=50;
      }else{
        RecyclerView.Adapter adapter=reportContainerRecyclerView.getAdapter();
        ReportViewHolder viewHolder= (ReportViewHolder) adapter.createViewHolder(reportContainerRecyclerView,
            reportContainerRecyclerView.getAdapter().getItemViewType(0));
        reportContainerRecyclerView.getAdapter().onBindViewHolder(viewHolder,adapterPosition);
        viewHolder.itemView.measure(
            View.MeasureSpec.makeMeasureSpec(reportContainerRecyclerView.getWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());
        viewHolder.itemView.measure(0, 0);
        // After measure(0, 0), the measured width is the view's natural unconstrained width, used
        // as the default capture width.
        chartTypeWidth=viewHolder.itemView.getMeasuredWidth();
        int cellSize=reportData.getReportUtilityModel().getCellList().size();

        // An indicator with at least one cell is drawn as its title plus the full-width scroll
        // content. The content part is skipped when the scroll view has no height. Every other
        // case, including an indicator with no cells, captures the whole item view.
        if(cellSize >0 && reportData.getChartType().toLowerCase(Locale.ROOT).equals("INDICATOR".toLowerCase(Locale.ROOT))) {
          chartTypeWidth=viewHolder.getIndicationScrollView().getChildAt(0).getWidth();
          Bitmap bitMapForTitle = getBitmapFromView(viewHolder.getTitleHeaderForReportContainerLayout(),
              viewHolder.getTitleHeaderForReportContainerLayout().getWidth(), viewHolder.getTitleHeaderForReportContainerLayout().getHeight());
          canvas.drawBitmap(bitMapForTitle,0,top,paint);
          top += viewHolder.getTitleHeaderForReportContainerLayout().getHeight();
          if(viewHolder.getIndicationScrollView().getHeight() > 0){
            Bitmap bitMapNew = getBitmapFromView(viewHolder.getIndicationScrollView(),
                chartTypeWidth,
                viewHolder.getIndicationScrollView().getHeight());
            canvas.drawBitmap(bitMapNew,0,top,paint);
            top += viewHolder.getIndicationScrollView().getHeight();
            top +=50;
          }

        }else{
          cellMeasuredHeight=viewHolder.itemView.getMeasuredHeight();
          bitMap = getBitmapFromView(viewHolder.itemView, chartTypeWidth,
              cellMeasuredHeight);
          canvas.drawBitmap(bitMap,0,top,paint);
          bitMap.recycle();

          top +=cellMeasuredHeight;
          top=top+50;
        }
      }
      adapterPosition++;
    }
    return mergeBitmap;
  }

  /**
   * Draws the view's background, or plain white when it has none, then the view itself into a
   * bitmap of the given size. Anything outside that size is clipped. A zero width or height makes
   * Bitmap.createBitmap throw IllegalArgumentException.
   */
  public Bitmap getBitmapFromView(View view, int totalWidth, int totalHeight) {
    Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth,
        totalHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(returnedBitmap);
    Drawable bgDrawable = view.getBackground();
    if (bgDrawable != null)
      bgDrawable.draw(canvas);
    else
      canvas.drawColor(Color.WHITE);
    view.draw(canvas);
    return returnedBitmap;
  }


  /**
   * Captures every item of a RecyclerView, not only the visible ones. Each item is created, bound,
   * measured at the view's width, laid out, drawn via its drawing cache, compressed and stacked
   * top to bottom. Returns null when the view has no adapter.
   */
  public Bitmap getScreenshotFromRecyclerView(RecyclerView view) {

    RecyclerView.Adapter adapter = view.getAdapter();
    Bitmap bigBitmap = null;

    if (adapter != null) {
      int size = adapter.getItemCount();
      Paint paint = new Paint();
      int iHeight = 0;
      final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
      int dHeight = ReportTableAdapter.cellHeight(this);
      // The canvas height assumes every row is exactly one cellHeight tall. A taller row pushes
      // later rows past the bottom edge, where they are clipped.
      int tHeight = (dHeight) *(size);

      // Use 1/8th of the available memory for this memory cache.
      final int cacheSize = maxMemory / 8;
      LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);

      bigBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), tHeight, Bitmap.Config.ARGB_8888);
      Canvas bigCanvas = new Canvas(bigBitmap);
      bigCanvas.drawColor(Color.WHITE);

      for (int i = 0; i < size; i++) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
        adapter.onBindViewHolder(holder, i);
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
        holder.itemView.setDrawingCacheEnabled(true);
        holder.itemView.buildDrawingCache();
        Bitmap drawingCache = holder.itemView.getDrawingCache();
        if (drawingCache != null) {
          bitmaCache.put(String.valueOf(i), drawingCache);
        }
        // Heap usage is logged for each row captured.
        Runtime rt = Runtime.getRuntime();
        String memoryInfo = String.format("free:%s%% %sKB total:%sKB max:%sKB ",rt.freeMemory() * 100.0f / rt.totalMemory(),rt.freeMemory(),
            (rt.totalMemory() / 1024),
            (rt.maxMemory() / 1024));
        Log.e("memory",memoryInfo);

        Bitmap bitmap = UtilitiesFile.getCompressedBitmap(drawingCache);
        Log.d("memory",memoryInfo);

        bigCanvas.drawBitmap(bitmap, 0, iHeight, paint);
        // Rows stack by the compressed bitmap's own height, and each row bitmap is recycled right
        // after being drawn.
        iHeight += bitmap.getHeight();
        bitmap.recycle();

      }
    }
    return bigBitmap;
  }


  /**
   * Counts rows the table adapter reports as collapsed, so export heights cover only rows that are
   * shown. A missing or empty ancestry map means nothing is collapsed and returns 0 without
   * checking any rows.
   */
  public int getTotalCollapsedRowCount(ReportData reportData){

    HashMap<Integer, ArrayList<Integer>> ancestryMap = reportData.getAncestryMap();
    if (ancestryMap == null ||reportData.getAncestryMap().keySet().size() == 0){
      return 0;
    }

    int count=0;

    for (int i =0; i < reportData.getRows().size();i++){
      if(ReportTableAdapter.isRowIsCollapsedRows(i, reportData)){
        count++;
      }
    }
    return  count;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handles only the forward screen's successful result. The chat is looked up by CHAT_ID and
    // its first media item is passed as JSON to ImageSelectionActivity in "forward" mode.
    if(requestCode==1 && resultCode== RESULT_OK){
      Log.d("","");
      List groups=(List)data.getSerializableExtra("GROUPS");
      List contactsList=(List)data.getSerializableExtra("contacts");

      ModelChat chat=ORMQueries.getChatWithId(UUID.fromString(data.getStringExtra("CHAT_ID")));
      ArrayList<MediaAnswer> mediaAnswerArrayList=new ArrayList<>();
      mediaAnswerArrayList.add(chat.getMedia().get(0));
      try {
        Intent cropIntent = new Intent(this, ImageSelectionActivity.class);
        cropIntent.putExtra("actionType", "forward");
        cropIntent.putExtra("Images", objectMapper.writeValueAsString(mediaAnswerArrayList));
        // The image screen starts only when at least one group was chosen, and only the first
        // group is sent as groupId.
        if (UtilitiesArray.notBlank(groups)) {
          cropIntent.putExtra("groupId", objectMapper.writeValueAsString(groups.get(0)));
          startActivity(cropIntent);
        }
      } catch (JsonProcessingException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Builds one bar data set per column. For each column, rows with blank titles are skipped, and
   * the x positions of later rows shift left so bars stay contiguous. For example, rows titled
   * "A", "" and "C" put bars at x 0 and 1, labelled A and C. Each cell's data string is parsed as
   * a float, so a non-numeric cell throws NumberFormatException out of the method.
   */
  public static BarData getBarData(ReportData report, BarChart barChart) {

    ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();

    if (It.isNotEmptyList(report.getReportUtilityModel().getCellList())) {

      final ArrayList<String> xVals = new ArrayList<>();
      for (int j = 0; j < report.getReportUtilityModel().getCellList().get(0).size(); j++) {

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        ArrayList<Integer> rowsHavingTitlesEmpty = new ArrayList<>();

        // Labels are appended again for every column, but the formatter only reads indices below
        // the number of titled rows, and those still hold the first pass's labels.
        for (int i = 0; i < report.getReportUtilityModel().getCellList().size(); i++) {
          // todo check why xval array and for loop got executed many time
          String rowTitle = report.getReportUtilityModel().getHeadingsAndMatrixForRows().getHeadings().get(i).get(0);
          if (rowTitle.trim().isEmpty()) {
            rowsHavingTitlesEmpty.add(i);
          } else {
            xVals.add(rowTitle);
          }
        }

        int offset = 0;

        for (int i = 0; i < report.getReportUtilityModel().getCellList().size(); i++) {
          if (rowsHavingTitlesEmpty.contains(i)) {
            offset++;
          } else {
            Cell cell = report.getReportUtilityModel().getCellList().get(i).get(j);
            Float val = Float.valueOf(cell.getData().toString());
            BarEntry value = new BarEntry(i - offset, val);
            yVals1.add(value);
          }
        }

        // The data set's legend label is the j-th entry of the first column heading row, and its
        // colour comes from ChartConfig by column index.
        String columnTitle = report.getReportUtilityModel().getHeadingsAndMatrixForColumns().getHeadings().get(0).get(j);


        BarDataSet yValsSet = new BarDataSet(yVals1, columnTitle);

        int color = ChartConfig.getColorForIndex(report.getChartConfig(), j);
        yValsSet.setColor(color);

        dataSets.add(yValsSet);

      }

      XAxis xAxis = barChart.getXAxis();
      xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


      // Maps an x position back to its row title. Any index past the label list shows an empty
      // string.
      IndexAxisValueFormatter formatter = new IndexAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
          int index = (int) value;
          if (index < xVals.size()) {
            return xVals.get(index);
          } else {
            return "";
          }
        }
      };

      // A granularity of 1 keeps the axis from drawing fractional ticks that would repeat the same
      // row label.
      xAxis.setGranularity(1f);
      xAxis.setValueFormatter(formatter);

      BarData barData = new BarData(dataSets);

      return barData;
    } else {
      ArrayList<IBarDataSet> dataset = new ArrayList<IBarDataSet>();
      BarData empty = new BarData(dataset);
      return empty;
    }
  }

  /**
   * Same construction as getBarData, producing one line per column. Blank-titled rows are skipped
   * with shifted x positions, and an empty cell matrix returns an empty LineData.
   */
  public static LineData getLineData(ReportData report, LineChart lineChart) {

    ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

    if (It.isNotEmptyList(report.getReportUtilityModel().getCellList())) {

      final ArrayList<String> xVals = new ArrayList<>();
      for (int j = 0; j < report.getReportUtilityModel().getCellList().get(0).size(); j++) {

        ArrayList<Entry> yVals1 = new ArrayList<>();

        ArrayList<Integer> rowsHavingTitlesEmpty = new ArrayList<>();

        for (int i = 0; i < report.getReportUtilityModel().getCellList().size(); i++) {
          // todo check why xval array and for loop got executed many time
          String rowTitle = report.getReportUtilityModel().getHeadingsAndMatrixForRows().getHeadings().get(i).get(0);
          if (rowTitle.trim().isEmpty()) {
            rowsHavingTitlesEmpty.add(i);
          } else {
            xVals.add(rowTitle);
          }
        }

        int offset = 0;

        for (int i = 0; i < report.getReportUtilityModel().getCellList().size(); i++) {
          if (rowsHavingTitlesEmpty.contains(i)) {
            offset++;
          } else {
            Cell cell = report.getReportUtilityModel().getCellList().get(i).get(j);
            Float val = Float.valueOf(cell.getData().toString());
            Entry value = new Entry(i - offset, val);
            yVals1.add(value);
          }
        }

        String columnTitle = report.getReportUtilityModel().getHeadingsAndMatrixForColumns().getHeadings().get(0).get(j);

        LineDataSet yValsSet = new LineDataSet(yVals1, columnTitle);

        int color = ChartConfig.getColorForIndex(report.getChartConfig(), j);
        yValsSet.setColor(color);

        dataSets.add(yValsSet);

      }

      XAxis xAxis = lineChart.getXAxis();
      xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

      IndexAxisValueFormatter formatter = new IndexAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
          int index = (int) value;
          if (index < xVals.size()) {
            return xVals.get(index);
          } else {
            return "";
          }
        }
      };

      xAxis.setGranularity(1f);
      xAxis.setValueFormatter(formatter);


      LineData lineData = new LineData(dataSets);

      return lineData;
    } else {
      ArrayList<ILineDataSet> dataset = new ArrayList<ILineDataSet>();
      LineData empty = new LineData(dataset);
      return empty;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Every item except home is refused with a toast when the database holds no reports for the
    // current node, so forward and share never render an empty screen.
    if(item.getItemId()!=android.R.id.home &&
        !UtilitiesArray.notBlank((ArrayList<ReportData>) ORMQueries.getReportDatasByNodeId(reportPresenter.currentNode.getNodeId()))){
      UtilitiesView.showToastWithString(getString(R.string.no_report_available));
      return true;
    }
    switch (item.getItemId()) {

      case android.R.id.home:
        finish();
        return true;

      case R.id.forward:
        forwardReport();
        return true;
      case R.id.share:
        // Share asks for the same storage permissions as forward. It saves the rendered report and
        // sends the saved path as a PNG stream through ACTION_SEND with read permission granted to
        // the receiver.
        Dexter.checkPermissions(new MultiplePermissionsListener() {
              @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.getDeniedPermissionResponses().size() > 0) {
                  UtilitiesView.showToastWithId(R.string.camera_storage_permission);
                } else {
                  String savedPath=UtilitiesFile.savebitmapToCallevikDirectory(getBitMapOfReport(),null);
                  Intent share = new Intent(Intent.ACTION_SEND);
                  share.putExtra(Intent.EXTRA_STREAM, Uri.parse(savedPath));
                  share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                  //set type for share
                  share.setType("image/png");
                  startActivity(share);
                }
              }

              private void showBitMapOnDialog(Bitmap bitMapOfReport) {
                ImageView madPreview = new ImageView(ReportDataActivity.this);
                madPreview.setImageBitmap(bitMapOfReport);
                AlertDialog alert = new AlertDialog.Builder(ReportDataActivity.this)
                    .setView(madPreview).show();
              }

              @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                  PermissionToken token) {
                token.continuePermissionRequest();
              }
            }, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Filter button taps use the report that is current at tap time.
   */
  void setUpFilterScreenContainers() {
    filterContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showFilterScreen(view, reportPresenter.currentReport.getReportId());
      }
    });
  }

  /**
   * Opens the local filter popup for one report, working on a fresh database copy. A report id
   * with no stored data does nothing. The left list picks a column and the right list picks values
   * from that column's unique values.
   */
  public void showFilterScreen(View anchoreView, final String reportId) {
    final ReportData reportDataForFiltering = ORMQueries.getReportDataById(reportId);
    if(reportDataForFiltering == null){
      return;
    }
    View popupView = getLayoutInflater().inflate(R.layout.report_filter_layout, null, false);
    Button applyBtn = (Button) popupView.findViewById(R.id.applyFilterButton);
    Button cancelBtn = (Button) popupView.findViewById(R.id.cancelFilterButton);
    final ListView columnSelectionListView = (ListView) popupView.findViewById(R.id.columnSelectionListView);
    final ListView valueSelectionListView = (ListView) popupView.findViewById(R.id.valueSelectionListView);

    // Restore the values of already applied filters on their columns
    if (UtilitiesArray.notBlank(reportDataForFiltering.getReportOperations())) {
      for (ReportOperation reportOperation : reportDataForFiltering.getReportOperations()) {
        if (reportOperation.getOperationType().equals("FILTER")) {
          int locationIdx = reportDataForFiltering.getColumns().indexOf(reportOperation.getColumnData());
          if (locationIdx != -1){
            reportDataForFiltering.getColumns().get(locationIdx).setSelectedValues(reportOperation.getFilterList());
          }
        }
      }
    }
    columnSelectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ColumnData data = (ColumnData) ((CommonSpinnerAdapter)columnSelectionListView.getAdapter()).getItem(i);
        ArrayList<Object> alleColDataList = reportDataForFiltering.getUniqueValuesFromColumn(data);
        ((FilterValueSelectionAdapter)valueSelectionListView.getAdapter()).setSearchSourceList(alleColDataList);
        if(UtilitiesArray.notBlank(data.getSelectedValues())){
          ((FilterValueSelectionAdapter)valueSelectionListView.getAdapter()).setSelectedItems(data.getSelectedValues());
        }else{
          /* clear value selections when column changes */
          ((FilterValueSelectionAdapter)valueSelectionListView.getAdapter()).setSelectedItems(new ArrayList<>());
        }
        ((FilterColumnSelectionAdapter)columnSelectionListView.getAdapter()).selectedColumn = data;

        ((MultiSelectionAdapter)valueSelectionListView.getAdapter()).notifyDataSetChanged();
        ((FilterColumnSelectionAdapter)columnSelectionListView.getAdapter()).notifyDataSetChanged();
      }
    });
    // The first column starts selected, so a report with no columns throws
    // IndexOutOfBoundsException here.
    FilterColumnSelectionAdapter filterColumnSelectionAdapter = new FilterColumnSelectionAdapter(reportDataForFiltering.getColumns().get(0), reportDataForFiltering.getColumns(), this);
    columnSelectionListView.setAdapter(filterColumnSelectionAdapter);
    ArrayList<Object> valueAdapterSourceList = reportDataForFiltering.getUniqueValuesFromColumn(reportDataForFiltering.getColumns().get(0));
    FilterValueSelectionAdapter valueSelectionAdapter = new FilterValueSelectionAdapter(filterColumnSelectionAdapter, valueAdapterSourceList, new ArrayList<>(), this);
    valueSelectionListView.setAdapter(valueSelectionAdapter);

    valueSelectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ((MultiSelectionAdapter)valueSelectionListView.getAdapter()).selectView(i);
      }
    });

    // A focusable full-screen popup that closes on outside touches, shown from the bottom with a
    // 100 px offset.
    final PopupWindow popUp = new PopupWindow(popupView,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
        true);
    popUp.setBackgroundDrawable(getResources().getDrawable(
        R.drawable.comments_popup_bg));

    popUp.setFocusable(true);
    popUp.update();
    popUp.setOutsideTouchable(true);
    popUp.setAnimationStyle(R.style.AnimationPopup);
    popUp.showAtLocation(anchoreView, Gravity.BOTTOM, 0, 100);

    applyBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Apply first writes the report's current operation list to the database. It then removes
        // every FILTER operation through the presenter, iterating a clone so the loop is not
        // disturbed if the report's list changes. Finally it adds one FILTER operation for each
        // column that has selected values, reloads and closes.
        ORMQueries.updateReportOperationField(reportDataForFiltering.getReportId(),
            reportDataForFiltering.getReportOperations());
        if (UtilitiesArray.notBlank(reportDataForFiltering.getReportOperations())) {
          ArrayList<ReportOperation> reportOperations = (ArrayList<ReportOperation>)reportDataForFiltering.getReportOperations().clone();
          for (ReportOperation reportOp : reportOperations) {
            if (reportOp.getOperationType().equals("FILTER")) {
              reportPresenter.removeOperation(reportOp, false);
            }
          }
        }
        for(ColumnData col : reportDataForFiltering.getColumns()){
          if(UtilitiesArray.notBlank(col.getSelectedValues())){
            ReportOperation operation = new ReportOperation("FILTER", col);
            operation.setFilterList( col.getSelectedValues());
            reportPresenter.addOperation(operation, ORMQueries.getReportDataById(reportId), false, true);
          }
        }
        reportPresenter.fetchAndLoadReports();
        popUp.dismiss();
      }
    });

    // The clear button is looked up here. Cancel only dismisses the popup, and selections not yet
    // applied are lost with the copy.
    Button clearFilterButton = (Button) popupView.findViewById(R.id.clearFilterButton);    cancelBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popUp.dismiss();
      }
    });
    clearFilterButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Clear empties every column's selection and rebuilds both adapters, keeping the chosen
        // column. It removes all operations through the presenter, sort operations included. The
        // popup stays open and nothing is reloaded until Apply.
        for (ColumnData columnData : reportDataForFiltering.getColumns()) {
          if (UtilitiesArray.notBlank(columnData.getSelectedValues())) {
            columnData.setSelectedValues(new ArrayList());
          }
        }
        FilterColumnSelectionAdapter clearedColumnAdapter = new FilterColumnSelectionAdapter(filterColumnSelectionAdapter.selectedColumn, reportDataForFiltering.getColumns(), ReportDataActivity.this);
        columnSelectionListView.setAdapter(clearedColumnAdapter);
        ArrayList<Object> valueAdapterSourceList = reportDataForFiltering.getUniqueValuesFromColumn(filterColumnSelectionAdapter.selectedColumn);
        FilterValueSelectionAdapter valueSelectionAdapter = new FilterValueSelectionAdapter(clearedColumnAdapter, valueAdapterSourceList, new ArrayList<>(), ReportDataActivity.this);
        valueSelectionListView.setAdapter(valueSelectionAdapter);
        if (UtilitiesArray.notBlank(reportDataForFiltering.getReportOperations())) {
          ArrayList<ReportOperation> reportOperations = (ArrayList<ReportOperation>)reportDataForFiltering.getReportOperations().clone();
          for (ReportOperation reportOp : reportOperations) {
            reportPresenter.removeOperation(reportOp, false);
          }
        }
      }
    });
  }

  @Override
  public void makeRefreshButtonVisible() {
    // The progress bar and the refresh button are shown as alternatives: each of these two methods
    // shows one and hides the other.
    progressBar.setVisibility(View.GONE);
    refreshCurrentReportButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void makeProgressBarVisible() {
    progressBar.setVisibility(View.VISIBLE);
    refreshCurrentReportButton.setVisibility(View.GONE);
  }

  @Override
  public void makeReportsRecyclerViewVisible() {
    reportContainerRecyclerView.setVisibility(View.VISIBLE);
  }

  @Override
  public void makeReportsRecyclerViewInVisible() {
    reportContainerRecyclerView.setVisibility(View.GONE);
  }

  /**
   * Rebuilds the remote filter tokens for a node. The badge counts the keys already in the node's
   * applied-values map; defaults stored later in this call are counted only on the next call. Old
   * tokens lose their listeners and tags before being removed, and the container is hidden again
   * when the node has no filter configuration.
   */
  @Override public void addReportApiOperationsForNode(NavigationNode currentNode) {
    remoteApiParamContainer.setVisibility(View.VISIBLE);
    remoteFilterCountTextView.setVisibility(View.GONE);
    if(currentNode.getAppliedFilterValues() != null && currentNode.getAppliedFilterValues().keySet().size() > 0){
      String filterCount = currentNode.getAppliedFilterValues().keySet().size() + "";
      remoteFilterCountTextView.setText(filterCount);
      remoteFilterCountTextView.setVisibility(View.VISIBLE);
    }
    for (int i = 0; i < layoutViewForRemoteParameterMapping.getChildCount(); i++){
      layoutViewForRemoteParameterMapping.getChildAt(i).setOnClickListener(null);
      layoutViewForRemoteParameterMapping.getChildAt(i).setTag(null);
    }
    layoutViewForRemoteParameterMapping.removeAllViews();

    if(currentNode.getReportConfig() == null || currentNode.getReportConfig().getFilters() == null){
      remoteApiParamContainer.setVisibility(View.GONE);
    }else{

      // Tokens follow the configured filter order, and each one is tagged with its filter key.
      // Tapping any token opens the full remote filter dialog rather than editing just that
      // filter.
      for (String filterKey : currentNode.getReportConfig().getFilters().getOrder()){
        FilterInfo filterInfo = currentNode.getReportConfig().getFilters().getFilterInfoForFilterKey(filterKey);
        LinearLayout remoteParameterView = (LinearLayout)getLayoutInflater().inflate(R.layout.report_filter_token, null);
        remoteParameterView.setTag(filterKey);

        remoteParameterView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            showReportApiFilterScreen();
          }
        });
        TextView titleTextView = (TextView)remoteParameterView.findViewById(R.id.filterTitle);
        ImageView crossImageView = (ImageView) remoteParameterView.findViewById(R.id.removeImageView);
        titleTextView.setText(filterInfo.getTitle());

        // A date filter shows its stored value. Otherwise it shows today shifted by the configured
        // time delta, as dd MMM yyyy. When an API format is configured, the shifted date is also
        // formatted with it, stored in the node's applied values and saved through the dashboard
        // node DAO.
        if (filterInfo.getDescription().equals("date")){
          if(currentNode.getAppliedFilterValues().get(filterKey) != null){
            crossImageView.setVisibility(View.VISIBLE);
            titleTextView.setText(currentNode.getAppliedFilterValues().get(filterKey).toString());
          }else{
            Date updatedDate = UtilitiesDateTime.getDateByTimeDelta(new Date(), filterInfo.getTimeDelta());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
            String dateString = simpleDateFormat.format(updatedDate);
            if (filterInfo.getFormat() != null){
              SimpleDateFormat apiFormatter = new SimpleDateFormat(filterInfo.getFormat());
              String nodeDateAnswer = apiFormatter.format(updatedDate);
              if (nodeDateAnswer != null){
                currentNode.getAppliedFilterValues().put(filterKey, nodeDateAnswer);
                try {
                  ORMQueries.getDashBoardNodeDao().createOrUpdate(currentNode);
                } catch (SQLException e) {
                  e.printStackTrace();
                }
              }
            }
            crossImageView.setVisibility(View.VISIBLE);
            titleTextView.setText(dateString);
          }
          layoutViewForRemoteParameterMapping.addView(remoteParameterView);
        }else if (filterInfo.getDescription().equals("string_list")){
          // An array filter shows its first option with an italic count of the rest. For example,
          // ["North", "South", "East"] reads "North +2". A string_list token is added only when
          // the node has a value for its key.
          if (filterInfo.getType().equals("array")){
            ArrayList<String> options = (ArrayList<String>)currentNode.getAppliedFilterValues().get(filterKey);
            if(It.isNotEmptyList(options)){
              crossImageView.setVisibility(View.VISIBLE);
              String firstOption = options.get(0);
              String otherOptionQuantity = "";
              if (options.size() > 1){
                otherOptionQuantity = " +" + (options.size()-1);
              }
              Spannable spannable = new SpannableString(firstOption + otherOptionQuantity);
              spannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, firstOption.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
              spannable.setSpan(new StyleSpan(Typeface.ITALIC), firstOption.length(), firstOption.length() + otherOptionQuantity.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
              titleTextView.setText(spannable, TextView.BufferType.SPANNABLE);
            }
          }else if(currentNode.getAppliedFilterValues().get(filterKey) != null){
            crossImageView.setVisibility(View.VISIBLE);
            titleTextView.setText((String)currentNode.getAppliedFilterValues().get(filterKey));
          }
          if(currentNode.getAppliedFilterValues().get(filterKey) != null){
            layoutViewForRemoteParameterMapping.addView(remoteParameterView);
          }
        }else if (filterInfo.getDescription().equals("duration")){
          // A stored duration is a map of "from" and "to" epoch milliseconds shown as two dd MMM
          // yyyy dates joined by a dash. When absent, both ends default to now shifted by their
          // configured deltas. That map is stored on the presenter's current node, and the
          // applied-values map is created first if it is null.
          if (currentNode.getAppliedFilterValues().get(filterKey) != null){
            HashMap<String, Object> savedFilterValue = (HashMap<String, Object>)reportPresenter.currentNode.getAppliedFilterValues().get(filterKey);
            Long fromTimeStamp = (Long)savedFilterValue.get("from");
            Long toTimeStamp = (Long)savedFilterValue.get("to");
            Date savedDate = new Date(fromTimeStamp);
            Date toDate = new Date(toTimeStamp);
            crossImageView.setVisibility(View.VISIBLE);
            savedFilterValue.put("from", savedDate.getTime());
            savedFilterValue.put("to", toDate.getTime());
            titleTextView.setText(new SimpleDateFormat("dd MMM yyyy").format(savedDate)+"-"+new SimpleDateFormat("dd MMM yyyy").format(toDate));
          }else{
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
            Date fromDate = UtilitiesDateTime.getDateByTimeDelta(new Date(), filterInfo.getProperties().get("from").getTimeDelta());
            String fromDateString = simpleDateFormat.format(fromDate);
            Date toDate = UtilitiesDateTime.getDateByTimeDelta(new Date(), filterInfo.getProperties().get("to").getTimeDelta());
            String toDateString = simpleDateFormat.format(toDate);
            if (reportPresenter.currentNode != null){
              HashMap<String, Object> durationMap = new HashMap<>();
              durationMap.put("from", fromDate.getTime());
              durationMap.put("to", toDate.getTime());
              if (reportPresenter.currentNode.getAppliedFilterValues() == null){
                reportPresenter.currentNode.setAppliedFilterValues(new HashMap<>());
                reportPresenter.currentNode.getAppliedFilterValues().put(filterKey, durationMap);
              }else{
                reportPresenter.currentNode.getAppliedFilterValues().put(filterKey, durationMap);
              }
            }

            titleTextView.setText(fromDateString+"-"+toDateString);
          }
          layoutViewForRemoteParameterMapping.addView(remoteParameterView);
        }
        // Runs after each branch, so the remove icon ends hidden on every token, overriding the
        // VISIBLE set above.
        crossImageView.setVisibility(View.GONE);
      }
    }
  }

  @Override public void sendReportsLoadSuccessfullyEvent() {
    EventProperty.Builder eventPropertyBuilder =
        new EventProperty.Builder();
    // A missing or unreadable user id is skipped silently, so the event is still sent with only
    // name and email.
    try {
      eventPropertyBuilder.id(preferences.getLoggedInUserId().toString());
    } catch (Exception ex) {
    }
    eventPropertyBuilder.name(preferences.getLoggedInUserName())
        .email(preferences.getLoggedInUserEmail());
    HashMap<String, Object> additionalInfo = eventPropertyBuilder.build();
    AnalyticsEvent analyticsEvent = new AnalyticsEvent(Event.REPORT_LOAD_SUCCESSFULLY, additionalInfo);
    mAnalyticsManager.trackEvent(analyticsEvent);
  }

  @Override public void setReportTitle(String currentReportTitle) {
    reportTitleTextView.setText(currentReportTitle);
  }

  @Override public void setLastSyncedTimeStamp(long lastSyncedTimeStamp) {
    // A positive timestamp shows relative text such as "Last synced 5 minutes ago". Zero or a
    // negative value hides the label and clears it.
    if (lastSyncedTimeStamp > 0){
      lastSyncedTimeStampTextView.setVisibility(View.VISIBLE);
      lastSyncedTimeStampTextView.setText(
          "Last synced " + DateUtils.getRelativeTimeSpanString(lastSyncedTimeStamp));
    }else{
      lastSyncedTimeStampTextView.setVisibility(View.GONE);
      lastSyncedTimeStampTextView.setText("");
    }
  }

  @Override public void setUpReportsRecyclerViewAdapterAndLayoutManager(NavigationNode currentNode,
      ArrayList<ReportData> reportDataList, ArrayList<ReportData> transformedReportDataList) {
    // A new adapter is installed only when the raw report list has entries; otherwise the previous
    // adapter stays. The layout manager is rebuilt from the presenter's current node, not the
    // currentNode argument, with the scrollable flag taken from its report config.
    if (UtilitiesArray.notBlank(reportDataList)) {
      // Update report container's content:
      AdapterReports adapterReports =
          new AdapterReports(this, reportPresenter.currentNode, reportDataList, transformedReportDataList);
      if (reportPresenter.currentNode.getReportConfig() != null &&
          reportPresenter.currentNode.getReportConfig().isScrollable()) {
        reportContainerRecyclerView.setLayoutManager(new ReportsLayoutManager(this, true));
      } else {
        reportContainerRecyclerView.setLayoutManager(new ReportsLayoutManager(this, false));
      }
      reportContainerRecyclerView.setAdapter(adapterReports);
    }
  }

  @Override
  public void hideReportContainer() {
    // Hides only the switch button that opens the report and node picker.
    selectContainer.setVisibility(View.GONE);
  }

  @Override public void manageBottomBarButtonLayoutVisibility(NavigationNode currentNode,
      ReportData transformedReportData) {
    // All badges are made visible first, so a badge hidden for a previous report does not stay
    // hidden.
    filterCountLayout.setVisibility(View.VISIBLE);
    filterCountTextView.setVisibility(View.VISIBLE);
    sortCountLayout.setVisibility(View.VISIBLE);
    sortCountTextView.setVisibility(View.VISIBLE);

    // The bar is hidden for nodes with no report config, scrollable nodes, and reports without
    // rows.
    if (currentNode.getReportConfig() == null || currentNode.getReportConfig().isScrollable()) {
      bottomLayoutContainer.setVisibility(View.GONE);
    } else if (transformedReportData == null || transformedReportData.getRows() == null ||
        transformedReportData.getRows().size() <= 0) {
      bottomLayoutContainer.setVisibility(View.GONE);
    } else {
      bottomLayoutContainer.setVisibility(View.VISIBLE);

      if (transformedReportData != null) {
        // Counts come from the stored copy of the report. For example, operations FILTER, FILTER
        // and SORT_ASC show 2 on the filter badge and 1 on the sort badge, and a zero count hides
        // its badge.
        ReportData reportData = ORMQueries.getReportDataById(transformedReportData.getReportId());
        int filterOpCount = 0;
        int sortOpcount = 0;
        if (UtilitiesArray.notBlank(reportData.getReportOperations())) {
          for (ReportOperation reportOperation : reportData.getReportOperations()) {
            if (reportOperation.getOperationType().equals("FILTER")) {
              filterOpCount++;
            } else if (reportOperation.getOperationType().equals("SORT_ASC") ||
                reportOperation.getOperationType().equals("SORT_DSC")) {
              sortOpcount++;
            }
          }
          if (filterOpCount > 0) {
            filterCountTextView.setText(filterOpCount + "");
          } else {
            filterCountLayout.setVisibility(View.GONE);
          }
          if (sortOpcount > 0) {
            sortCountTextView.setText(sortOpcount + "");
          } else {
            sortCountLayout.setVisibility(View.GONE);
          }
        } else {
          filterCountLayout.setVisibility(View.GONE);
          sortCountLayout.setVisibility(View.GONE);
        }
      }
    }

  }

  /**
   * The given map replaces the node's applied remote values as a whole rather than merging, and
   * the node is then refetched.
   */
  @Override
  public void setFilterParameters(HashMap filterValues) {
      reportPresenter.currentNode.setAppliedFilterValues(filterValues);
      reportPresenter.fetchAndLoadReports(reportPresenter.currentNode.getNodeId(), true);
  }

  /**
   * Pointer capture changes are ignored.
   */
  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {}
}
