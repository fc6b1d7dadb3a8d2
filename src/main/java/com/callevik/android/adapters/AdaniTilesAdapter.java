/*
 * Backs the home tiles: it loads navigation nodes from the local database, picks a tile layout per
 * node from its type, orientation and children, and routes taps to other screens. refreshData
 * picks the source list from parentNodeId and injectNewsNode, applies a flavour filter and toggles
 * the fragment's empty view. filterData reloads that list and narrows it by title. Report taps
 * either open a forms view from the node's report config, open stored report data, or fetch data
 * from the server, save it and then open it.
 */
package com.callevik.android.adapters;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.FragmentAdaniHome;
import com.callevik.android.Interfaces.HomePageFilter;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceReportApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.ReportConfig;
import com.callevik.android.models.ReportData;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppIntents;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.reports.ReportDataActivity;
import com.callevik.android.utils.Device.BuildConfigHelper;
import com.callevik.android.utils.code.It;
import com.callevik.android.viewholders.NodeTileViewHolder;
import com.callevik.android.viewholders.ParentNodeViewHolder;
import com.callevik.android.viewholders.ReportTileViewHolder;
import com.callevik.android.viewholders.TileViewHolder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class AdaniTilesAdapter extends RecyclerView.Adapter<TileViewHolder> implements HomePageFilter {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     * ITEM_VIEW_TYPE_NEWS has the same value as ITEM_VIEW_TYPE_REPORT, so news nodes are built by
     * the report branch with the summary layout.
     */
    public static int ITEM_VIEW_TYPE_NODE_GRID = 2;
    public static int ITEM_VIEW_TYPE_NODE_VERTICAL = 1;
    public static int ITEM_VIEW_TYPE_REPORT = 3;
    public static int ITEM_VIEW_TYPE_NEWS = 3;
    public static int ITEM_VIEW_TYPE_FEED = 4;
    public static int ITEM_VIEW_TYPE_PARENT_NODE = 5;
    /**
     * Activity of the fragment, read once in the constructor; used to launch screens, read strings
     * and measure the display.
     */
    public Activity mContext;
    public boolean isVerticalOrientation;
    Preferences preferences;
    ObjectMapper objectMapper;
    public FragmentAdaniHome fragmentAdaniHome;
    /**
     * Current rows: refreshData replaces this list, and filterData narrows it in place.
     */
    private ArrayList<NavigationNode> nodeList;

    public ArrayList<NavigationNode> getNodeList() {
        return nodeList;
    }

    public void setNodeList(ArrayList<NavigationNode> nodeList) {
        this.nodeList = nodeList;
    }

    private String parentNodeId;
    private ArrayList<UUID> groups;

    /**
     * When no parent id is set, this selects the favourite nodes as the source instead of the
     * top-level nodes.
     */
    private boolean injectNewsNode = false;

    public AdaniTilesAdapter(FragmentAdaniHome fragmentAdaniHome, ObjectMapper objectMapper, Preferences preferences, String parentNodeId, boolean isVerticalOrientation, boolean injectNewsNode) {

        // getActivity returns null when the fragment is not attached, so the adapter must be built
        // while fragmentAdaniHome is attached.
        this.mContext = fragmentAdaniHome.getActivity();
        this.fragmentAdaniHome = fragmentAdaniHome;
        this.parentNodeId = parentNodeId;
        this.nodeList = nodeList;
        this.isVerticalOrientation = isVerticalOrientation;
        this.injectNewsNode = injectNewsNode;
        this.objectMapper = objectMapper;
        this.preferences = preferences;
        // Loads rows right away, which also touches fragmentAdaniHome.linearNoResource, so that
        // view must exist before the adapter is created.
        refreshData();
    }

    public String getParentNodeId() {
        return parentNodeId;
    }

    public void setParentNodeId(String parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public void refreshData() {

        // Source order: a parent id wins, then favourites, then top-level nodes. The casts assume
        // the query methods return ArrayList instances.
        if (parentNodeId != null) {
            nodeList = (ArrayList<NavigationNode>) ORMQueries.getDashboardNodesWithParentId(UUID.fromString(parentNodeId));
        } else if (injectNewsNode) {
            nodeList = ORMQueries.getFavNodes();
        } else {
            nodeList = (ArrayList<NavigationNode>) ORMQueries.getAllParentDashboardNodes();
        }
        // For this flavour, feed node type should be ignored
        if (UtilitiesArray.notBlank(nodeList) && BuildConfigHelper.isLenovoFlavour()) {

            // Kept nodes are copied out, then the same list object is cleared and refilled, so any
            // holder of that list sees the filtered content. Nodes with a null type are never
            // copied.
            ArrayList<NavigationNode> tempNodeList = new ArrayList<>();
            for (NavigationNode navigationNode : nodeList) {
                if (navigationNode.getNodeType() != null && It.isFalse(navigationNode.getNodeType().equalsIgnoreCase("FEED"))) {
                    tempNodeList.add(navigationNode);
                }
            }
            nodeList.clear();
            nodeList.addAll(tempNodeList);
        }

        // The empty view is updated before notifying, so it matches the reloaded list.
        displayDefaultImagesOnEmptyPages();
        notifyDataSetChanged();
    }

    @Override
    public void filterData(String query, String spinnerSelection) {
        //do nothing
    }

    /**
     * Filter data by Query String
     *
     * @param query - String
     */
    @Override
    public void filterData(String query) {
        // Each query starts from a fresh load, so it filters the full list rather than the result
        // of the previous query.
        refreshData();
        // If the reload gives no nodes, nothing is filtered and the state from refreshData stays.
        if (UtilitiesArray.notBlank(nodeList)) {
            ArrayList<NavigationNode> filteredNodes = new ArrayList<>();
            for (NavigationNode node : nodeList) {
                if (node.getTitle() != null) {
                    // Case-insensitive substring match: the query "sal" matches "Sales". Nodes
                    // with no title never match.
                    if (node.getTitle().toLowerCase().contains(query.toLowerCase())) {
                        filteredNodes.add(node);
                    }
                }
            }
            if (filteredNodes.size() > 0) {
                nodeList.clear();
                nodeList.addAll(filteredNodes);
                notifyDataSetChanged();
            } else {
                // With no match, the list is emptied and the recycler view shows the no-result
                // message and image in place of the tiles.
                nodeList.clear();
                fragmentAdaniHome.tilesRecyclerView.setEmptyViewWithWithTitleAndSubTextAndImage(R.string.sorry_no_result_found, R.drawable.ic_no_result_found, R.string.empty_string);
            }
        }
    }


    @NonNull
    @Override
    public TileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Each view type maps to its layout and holder; an unknown type falls back to the vertical
        // node row.
        if (viewType == ITEM_VIEW_TYPE_NODE_GRID) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.node_tile_grid_view, parent, false);
            return new NodeTileViewHolder(view, this);
        } else if (viewType == ITEM_VIEW_TYPE_NODE_VERTICAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.node_tile_list_view, parent, false);
            return new NodeTileViewHolder(view, this);
        } else if (viewType == ITEM_VIEW_TYPE_REPORT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.node_tile_summary_view, parent, false);
            return new ReportTileViewHolder(view, this);
        } else if (viewType == ITEM_VIEW_TYPE_NEWS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.node_tile_summary_view, parent, false);
            return new ReportTileViewHolder(view, this);

        } else if (viewType == ITEM_VIEW_TYPE_FEED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_type_node_ui, parent, false);
            return new FeedTypeNodeViewHolder(view, this, mContext);
        } else if (viewType == ITEM_VIEW_TYPE_PARENT_NODE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_node_tile_view, parent, false);
            return new ParentNodeViewHolder(view, this, objectMapper, preferences);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.node_tile_list_view, parent, false);
            return new NodeTileViewHolder(view, this);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull TileViewHolder holder, int position) {

        // Binding is left to the holder built for this position's view type, so this method and
        // getItemViewType must read the same nodeList.
        holder.bindView(nodeList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Decision order: a report node with a summary gets the report tile, and other reports follow
     * orientation. Group and node types in vertical mode get the parent tile when they have
     * children, else a list row; in grid mode they get a grid tile. News and feed come next, and
     * anything else is a list row. Example: a node-type node with children gets 5 when vertical
     * and 2 in grid mode.
     */
    @Override
    public int getItemViewType(int position) {

        NavigationNode navigationNode = nodeList.get(position);
        if (navigationNode.isReportType()) {
            if (navigationNode.getReportSummary() != null) {
                //Report Summary node
                return ITEM_VIEW_TYPE_REPORT;
            } else {
                //	Based on orientation response the view
                if (isVerticalOrientation) {
                    return ITEM_VIEW_TYPE_NODE_VERTICAL;
                } else {
                    return ITEM_VIEW_TYPE_NODE_GRID;
                }
            }
        } else if (navigationNode.isGroupType() || navigationNode.isNodeType()) {

            //	Based on orientation response the view
            if (isVerticalOrientation) {
                if (navigationNode.hasChilds()) {
                    return ITEM_VIEW_TYPE_PARENT_NODE;
                } else {
                    return ITEM_VIEW_TYPE_NODE_VERTICAL;
                }
            } else {
                return ITEM_VIEW_TYPE_NODE_GRID;

            }
        } else if (navigationNode.isNewsType()) {
            return ITEM_VIEW_TYPE_NEWS;
        } else if (navigationNode.isFeedType()) {
            return ITEM_VIEW_TYPE_FEED;
        } else {
            return ITEM_VIEW_TYPE_NODE_VERTICAL;
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as zero rows.
        return nodeList != null && !nodeList.isEmpty() ? nodeList.size() : 0;
    }

    /**
     * Board and table report configs skip report data and open the forms view for the first
     * source. Other reports open at once when rows for this node are already stored. Otherwise the
     * server is asked, with a loading message, and its reply picks one of those two paths. A node
     * without an id does nothing.
     */
    public void reportTapAction(NavigationNode navigationNode) {

        if (navigationNode.getNodeId() != null) {

            if ((navigationNode.getReportConfig() != null) && (navigationNode.getReportConfig().getType().equals("FORM_ANSWERS_BOARD") || navigationNode.getReportConfig().getType().equals("FORM_ANSWERS_TABLE"))) {
                startDashBoardActivity(navigationNode);
            } else {

                ServiceInterfaceReportApi serviceInterfaceReportApi = RetrofitFactory.getInstance().create(ServiceInterfaceReportApi.class);
                ArrayList<ReportData> reportDataList = (ArrayList<ReportData>) ORMQueries.getReportDatasByNodeId(navigationNode.getNodeId());

                if (UtilitiesArray.notBlank(reportDataList)) {
                    ReportDataActivity.startReportDataActivity(mContext, navigationNode);
                } else {
                    //Requesting report data from the server
                    RetrofitFactory.handleRequest(
                            serviceInterfaceReportApi.getReportData(navigationNode.getCompanyId(), navigationNode.getNodeId(),
                                    new HashMap<>()),
                            R.string.loading, new CallBackSuccess() {
                                @Override
                                public void execute(SPResult result) {
                                    //success
                                    if (result.getResponse() == null) {
                                        UtilitiesView.showToastWithString(mContext.getString(R.string.no_report_data_available));
                                    } else {
                                        // The response is read as a map, and a missing
                                        // reportConfig ends the callback with no message and no
                                        // screen.
                                        HashMap<String, Object> map = (HashMap<String, Object>) ((HashMap) result.getResponse())
                                                .get("reportConfig");
                                        if (map == null) {
                                            return;
                                        }
                                        ReportConfig reportConfig = ApplicationFile.getInstance().getObjectMapper().convertValue(map, ReportConfig.class);
                                        if (reportConfig.getType().equals("FORM_ANSWERS_BOARD") || reportConfig.getType().equals("FORM_ANSWERS_TABLE")) {
                                            if (It.isNotEmptyList(reportConfig.getSources())) {
                                                // The config is stored on the node and saved, so the
                                                // next tap on this node takes the direct path at the
                                                // top of this method.
                                                navigationNode.setReportConfig(reportConfig);

                                                //save node with its report config into DataBase
                                                try {
                                                    ORMQueries.getDashBoardNodeDao().createOrUpdate(navigationNode);
                                                } catch (SQLException e) {
                                                    e.printStackTrace();
                                                }
                                                startDashBoardActivity(navigationNode);
                                            }
                                        } else {
                                            ArrayList<HashMap<String, Object>> reportData = (ArrayList<HashMap<String, Object>>) ((HashMap) result.getResponse())
                                                    .get("reportData");
                                            //save report data into DataBase
                                            if (UtilitiesArray.notBlank(reportData)) {
                                                List<ReportData> reportDataList = ApplicationFile.getInstance().getObjectMapper().convertValue(reportData, ApplicationFile.getInstance().getObjectMapper().getTypeFactory().constructCollectionType(List.class, ReportData.class));

                                                // Each stored row gets a report id made of the node
                                                // id followed by a running index: node id X gives
                                                // X0, X1, X2. Null rows are skipped before the index
                                                // grows, so the ids stay consecutive.
                                                Integer reportDataId = 0;
                                                for (ReportData dataRow : reportDataList) {
                                                    if (dataRow == null) {
                                                        continue;
                                                    }
                                                    // Each row is stamped with the sync time, the parsed
                                                    // config and its node id, so getReportDatasByNodeId
                                                    // can find it on later taps.
                                                    dataRow.setLastSyncTimeStamp(System.currentTimeMillis());
                                                    dataRow.setReportConfig(reportConfig);
                                                    dataRow.setNodeId(navigationNode.getNodeId());
                                                    dataRow.setReportId(navigationNode.getNodeId().toString() + reportDataId.toString());

                                                    try {
                                                        // A failed save is printed, and the loop goes on
                                                        // with the next row.
                                                        ORMQueries.getReportDataDao().createOrUpdate(dataRow);
                                                    } catch (SQLException e) {
                                                        e.printStackTrace();
                                                    }
                                                    reportDataId++;
                                                }
                                            }
                                            // The report screen opens whether or not any rows came
                                            // back.
                                            ReportDataActivity.startReportDataActivity(mContext, navigationNode);
                                        }
                                    }
                                }
                            }
                    );
                }

            }
        }
    }

    private void startDashBoardActivity(NavigationNode navigationNode) {

        // Needs a config with at least one source; only the first source's group and form ids are
        // used, together with the node title.
        if (navigationNode.getReportConfig() != null && UtilitiesArray.notBlank(navigationNode.getReportConfig().getSources())) {
            AppIntents.openViewFormsAsPerChoice(mContext, navigationNode.getReportConfig().getSources().get(0).getGroupId(), navigationNode.getReportConfig().getSources().get(0).getFormId(), navigationNode.getTitle());
        }
    }

    public void nodeTapAction(NavigationNode navigationNode) {

        // Opens another tile screen with this node as its parent, so the tree is browsed one level
        // per activity.
        if (navigationNode.getNodeId() != null) {
            //Redirect in to new view from here
            AdaniTileActivity.openAdaniTileActivity(mContext, navigationNode.getNodeId().toString());
        }
    }

    /**
     * checking for empty tiles ;if empty populate error message
     */
    public void displayDefaultImagesOnEmptyPages() {

        // A null list hides the no-resource view; only an empty list shows it.
        if (nodeList != null && nodeList.size() == 0) {
            fragmentAdaniHome.linearNoResource.setVisibility(View.VISIBLE);
        } else {
            fragmentAdaniHome.linearNoResource.setVisibility(View.GONE);
        }

    }

    public int cellWidth() {
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Tiles are 40% of the display width, truncated to an int: a screen 1080 px wide gives
        // 432.
        double value = point.x * 0.40;
        return (int) value;
    }


}
