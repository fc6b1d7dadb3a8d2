/*
 * A dialog fragment that drives ReportPresenter as its IReportView. showDialog packs the node id
 * and a copy of the answer into the arguments. onCreateView looks the node up locally, sets the
 * answer as its applied filter values, gives the presenter the node and its stored reports, and
 * starts a fetch. The presenter then calls back into the IReportView methods to show progress, the
 * title, the sync time, the sort count and a read-only token for each applied remote filter.
 * Sorting and switching reports go through SpinnerFragment and back into the presenter.
 */
package com.callevik.android.ui.reports.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.R;
import com.callevik.android.analytics.events.AnalyticsEvent;
import com.callevik.android.analytics.events.Event;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.layoutManagers.ReportsLayoutManager;
import com.callevik.android.models.FilterInfo;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.ReportData;
import com.callevik.android.models.ReportOperation;
import com.callevik.android.models.ColumnData;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.ui.base.BaseActivity;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.ui.reports.AdapterReports;
import com.callevik.android.ui.reports.IReportView;
import com.callevik.android.ui.reports.ReportPresenter;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * The reports of a navigation node shown over a form (from a form's report action or field): the
 * same presenter and layout as ReportDataActivity, with the form's answer applied as the report's
 * remote filter values.
 */
public class ReportDataDialog extends BaseFragment implements IReportView {

    /**
     * Argument keys written by showDialog and read back in onCreateView.
     */
    private static final String KEY_NODE_ID = "nodeId";
    private static final String KEY_ANSWER = "answer";

    /**
     * Has to be injected before onCreateView, which configures it and starts the first fetch.
     */
    @Inject
    ReportPresenter<IReportView> reportPresenter;

    ProgressBar progressBar;
    RecyclerView reportContainerRecyclerView;
    TextView sortCountTextView;
    LinearLayout sortCountLayout;
    ImageView sortImageView;
    RelativeLayout sortContainer;
    ImageView selectReportsImageView;
    RelativeLayout selectContainer;
    TextView filterCountTextView;
    LinearLayout filterCountLayout;
    ImageView filterImageView;
    RelativeLayout filterContainer;
    ImageView forwardImageView;
    RelativeLayout forwardContainer;
    LinearLayout bottomLayoutContainer;
    RelativeLayout reportContainer;
    LinearLayout layoutLastSync;
    TextView remoteFilterTextView;
    LinearLayout layoutViewForRemoteParameterMapping;
    LinearLayout remoteApiParamContainer;
    LinearLayout horizonalScrollViewInnerLayout;
    HorizontalScrollView horizonatalScollViewForLocalParameters;
    FloatingActionButton floatingActionButton;
    TextView remoteFilterCountTextView;

    private TextView reportTitleTextView;
    private TextView lastSyncedTimeStampTextView;
    private ImageButton refreshCurrentReportButton;
    /**
     * Parsed from the arguments in onCreateView; the refresh button uses it again.
     */
    private UUID nodeId;

    /**
     * The activity must have an ActivityComponent, as every BaseActivity does.
     */
    public static void showDialog(BaseActivity activity, NavigationNode navigationNode, HashMap answer) {
        ReportDataDialog reportDataDialog = new ReportDataDialog();
        Bundle bundle = new Bundle();
        // Only the node's id is passed; the node itself is loaded from the database when the view
        // is built.
        bundle.putString(KEY_NODE_ID, navigationNode.getNodeId().toString());
        // The answer is copied into a new HashMap, and null becomes an empty map, so onCreateView
        // always receives a map. Its values have to be Serializable for the Bundle to be saved.
        bundle.putSerializable(KEY_ANSWER, answer != null ? new HashMap<>(answer) : new HashMap<>());
        reportDataDialog.setArguments(bundle);
        // Added to the activity's fragment manager under the tag "ReportDataDialog".
        reportDataDialog.show(activity.getSupportFragmentManager(), "ReportDataDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No dialog title is shown; the layout's own toolbar takes its place.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_report_data, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The back arrow dismisses only the dialog; the activity underneath stays.
        toolbar.setNavigationOnClickListener(v -> dismiss());
        reportTitleTextView = view.findViewById(R.id.activityTitleTextView);
        lastSyncedTimeStampTextView = view.findViewById(R.id.lastSyncedTimeStampTextView);
        refreshCurrentReportButton = view.findViewById(R.id.refreshCurrentReportButton);

        // A pool size of 0 for view type 0 means rows of that type are never taken from the pool
        // and always get new holders.
        reportContainerRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        // Replaced with a manager built with true once reports arrive, in
        // setUpReportsRecyclerViewAdapterAndLayoutManager.
        reportContainerRecyclerView.setLayoutManager(new ReportsLayoutManager(getActivity(), false));
        remoteApiParamContainer.setVisibility(View.GONE);
        // Local filtering and forwarding belong to the report screen; here the form decides the
        // filter values.
        filterContainer.setVisibility(View.GONE);
        forwardContainer.setVisibility(View.GONE);
        floatingActionButton.setVisibility(View.GONE);

        // requireArguments throws when the fragment was created without showDialog's bundle, and
        // UUID.fromString throws on a malformed id.
        nodeId = UUID.fromString(requireArguments().getString(KEY_NODE_ID));
        // The node must already be stored locally, because the next line calls a method on it.
        NavigationNode node = ORMQueries.getDashboardNodesWithId(nodeId);
        HashMap answer = (HashMap) requireArguments().getSerializable(KEY_ANSWER);
        // The form's answer takes the place of the node's applied filter values;
        // addReportApiOperationsForNode later reads them to draw the tokens.
        node.setAppliedFilterValues(answer);
        reportPresenter.setNodeId(nodeId);
        reportPresenter.setCurrentNode(node);
        reportPresenter.setNavigationNodes(new ArrayList<NavigationNode>());
        List<ReportData> reportDataList = ORMQueries.getReportDatasByNodeId(nodeId);
        // The presenter gets the stored list, or a new empty list when nothing is stored. The cast
        // requires the query to return an ArrayList.
        reportPresenter.setReportDataList(It.isNotEmptyList(reportDataList) ? (ArrayList<ReportData>) reportDataList : new ArrayList<ReportData>());
        // objectMapper and preferences are inherited from BaseFragment.
        reportPresenter.setObjectMapper(objectMapper);
        reportPresenter.setPreferences(preferences);

        refreshCurrentReportButton.setOnClickListener(v -> reportPresenter.fetchAndLoadReports(nodeId, true));
        // currentReport is read at tap time, so the sort options follow whichever report is shown
        // at that moment.
        sortContainer.setOnClickListener(v -> showSortOptions(reportPresenter.currentReport.getReportId()));
        selectContainer.setOnClickListener(v -> selectReport());
        // The first fetch starts as soon as the view is built; the presenter answers through the
        // IReportView methods below.
        reportPresenter.fetchAndLoadReports(nodeId, true);
        return view;
    }

    /**
     * Offers the node's other reports; the chosen one opens without earlier sorts.
     */
    private void selectReport() {
        final ArrayList<ReportData> otherReports = new ArrayList<>();
        final ArrayList<String> titles = new ArrayList<>();
        // Every stored report except the current one, compared with equals. Titles and reports
        // share indices, so a spinner position maps back to its report.
        for (ReportData reportData : reportPresenter.getReportDataList()) {
            if (!reportData.equals(reportPresenter.currentReport)) {
                otherReports.add(reportData);
                titles.add(reportData.getTitle());
            }
        }
        // When there is no other report, the tap does nothing.
        if (otherReports.isEmpty()) {
            return;
        }
        SpinnerFragment.showOptionsList(titles, "", getString(R.string.select), new CallBackSpinner() {
            @Override
            public void onclick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment) {
                // The chosen report is loaded again from the database by id rather than taken from
                // the list.
                reportPresenter.currentReport = ORMQueries.getReportDataById(otherReports.get(position).getReportId());
                // The reloaded copy gets an empty operation list before the presenter loads it.
                reportPresenter.currentReport.setReportOperations(new ArrayList<ReportOperation>());
                reportPresenter.fetchAndLoadReports();
            }
        });
    }

    /**
     * Two steps: first a direction, then one of the report's columns; together they form one sort
     * operation.
     */
    private void showSortOptions(final String reportId) {
        final ArrayList<String> optionsList = new ArrayList<>();
        optionsList.add(getString(R.string.sort_ascending));
        optionsList.add(getString(R.string.sort_descending));
        SpinnerFragment.showOptionsList(optionsList, "", getString(R.string.select), new CallBackSpinner() {
            @Override
            public void onclick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment) {
                // Position 0 is ascending and 1 is descending, in the order the two options were
                // added.
                final String sortStyle = (position == 0) ? "SORT_ASC" : "SORT_DSC";
                final ReportData reportData = ORMQueries.getReportDataById(reportId);
                // The column list comes from a fresh database read of the report, by the id
                // captured when the sort button was tapped.
                SpinnerFragment.showOptionsList(reportData.getColumns(), "", getString(R.string.select_columns), new CallBackSpinner() {
                    @Override
                    public void onclick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment) {
                        ColumnData columnData = reportData.getColumns().get(position);
                        // The operation is added against yet another read of the report by id.
                        reportPresenter.addOperation(new ReportOperation(sortStyle, columnData),
                                ORMQueries.getReportDataById(reportData.getReportId()), true, true);
                    }
                });
            }
        });
    }

    /**
     * One token per remote filter of the report that the form's answer fills.
     */
    @Override
    public void addReportApiOperationsForNode(NavigationNode node) {
        // Old tokens and the count are cleared first, so each call redraws from scratch.
        layoutViewForRemoteParameterMapping.removeAllViews();
        remoteFilterCountTextView.setVisibility(View.GONE);
        if (node.getReportConfig() == null || node.getReportConfig().getFilters() == null) {
            remoteApiParamContainer.setVisibility(View.GONE);
            return;
        }
        int filterCount = 0;
        // Tokens follow the filters' declared order, and keys with no value in the answer are
        // skipped. For example, order [a, b, c] with answer {a: 1, c: 2} gives two tokens and a
        // count of 2.
        for (String filterKey : node.getReportConfig().getFilters().getOrder()) {
            Object value = node.getAppliedFilterValues().get(filterKey);
            if (value == null) {
                continue;
            }
            FilterInfo filterInfo = node.getReportConfig().getFilters().getFilterInfoForFilterKey(filterKey);
            LinearLayout token = (LinearLayout) getLayoutInflater().inflate(R.layout.report_filter_token, layoutViewForRemoteParameterMapping, false);
            ((TextView) token.findViewById(R.id.filterTitle)).setText(filterInfo.getTitle() + ": " + value);
            // The remove icon is hidden because the values come from the form and cannot be
            // removed here.
            token.findViewById(R.id.removeImageView).setVisibility(View.GONE);
            layoutViewForRemoteParameterMapping.addView(token);
            filterCount++;
        }
        // The container is shown only when at least one token was added.
        remoteApiParamContainer.setVisibility(filterCount > 0 ? View.VISIBLE : View.GONE);
        if (filterCount > 0) {
            remoteFilterCountTextView.setText(String.valueOf(filterCount));
            remoteFilterCountTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUpReportsRecyclerViewAdapterAndLayoutManager(NavigationNode node, ArrayList<ReportData> reportDataArrayList, ArrayList<ReportData> reportDataArrayListCopy) {
        // Skipped when there are no reports or the fragment has no activity, so any earlier
        // adapter stays in place.
        if (UtilitiesArray.notBlank(reportDataArrayList) && getActivity() != null) {
            // Built with true here, where onCreateView passed false.
            reportContainerRecyclerView.setLayoutManager(new ReportsLayoutManager(getActivity(), true));
            reportContainerRecyclerView.setAdapter(new AdapterReports((AppCompatActivity) getActivity(), node, reportDataArrayList, reportDataArrayListCopy));
        }
    }

    @Override
    public void sendReportsLoadSuccessfullyEvent() {
        mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.REPORT_LOAD_SUCCESSFULLY));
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
     * Shows the sort count of the stored report; the bar is hidden for scrollable or empty reports.
     */
    @Override
    public void manageBottomBarButtonLayoutVisibility(NavigationNode node, ReportData reportData) {
        // The bar needs a report config that is not scrollable and a report with at least one row.
        if (node.getReportConfig() == null || node.getReportConfig().isScrollable()
                || reportData == null || reportData.getRows() == null || reportData.getRows().isEmpty()) {
            bottomLayoutContainer.setVisibility(View.GONE);
            return;
        }
        bottomLayoutContainer.setVisibility(View.VISIBLE);
        int sortCount = 0;
        // Sorts are counted on the database copy of the report, not on the instance passed in.
        ReportData storedReport = ORMQueries.getReportDataById(reportData.getReportId());
        if (storedReport != null && UtilitiesArray.notBlank(storedReport.getReportOperations())) {
            for (ReportOperation reportOperation : storedReport.getReportOperations()) {
                // Only SORT_ASC and SORT_DSC count; for example, operations [SORT_ASC, another
                // type, SORT_DSC] give 2.
                if (reportOperation.getOperationType().equals("SORT_ASC") || reportOperation.getOperationType().equals("SORT_DSC")) {
                    sortCount++;
                }
            }
        }
        // The count text is set even when its layout is hidden at 0.
        sortCountLayout.setVisibility(sortCount > 0 ? View.VISIBLE : View.GONE);
        sortCountTextView.setText(String.valueOf(sortCount));
    }

    @Override
    public void setReportTitle(String reportTitle) {
        reportTitleTextView.setText(reportTitle);
    }

    @Override
    public void setLastSyncedTimeStamp(long timeStamp) {
        // A time stamp of 0 or below hides the label.
        if (timeStamp > 0) {
            lastSyncedTimeStampTextView.setVisibility(View.VISIBLE);
            // DateUtils gives a span relative to the current time, such as "5 minutes ago".
            lastSyncedTimeStampTextView.setText("Last synced " + DateUtils.getRelativeTimeSpanString(timeStamp));
        } else {
            lastSyncedTimeStampTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void makeProgressBarVisible() {
        // The progress bar and the refresh button take turns: this method and
        // makeRefreshButtonVisible always set opposite visibilities.
        progressBar.setVisibility(View.VISIBLE);
        refreshCurrentReportButton.setVisibility(View.GONE);
    }

    @Override
    public void makeRefreshButtonVisible() {
        progressBar.setVisibility(View.GONE);
        refreshCurrentReportButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReportContainer() {
        // Hides only the report-picker button; the other containers keep their visibility.
        selectContainer.setVisibility(View.GONE);
    }

    /**
     * Screens that open this dialog over their form (SubmitFormActivity). The dialog reads the
     * form's answer from showDialog, so nothing is called back on the host.
     */
    public interface ReportDataFragmentListener {
    }
}
