/*
 * Shows a screen of navigation tiles with a breadcrumb bar, backed by the tiles adapter, and keeps
 * the tiles current from three sources. newInstance packs the favourites flag and an optional
 * parent node id into the arguments, and onCreateView reads them back. onCreateView then builds
 * the list, the home breadcrumb and the adapter, registers with the event bus and starts a news
 * fetch whose articles land in the shared newsFeedModels list before the adapter is refreshed.
 * Breadcrumb clicks trim the bar and point the adapter at another parent node, bus events refresh
 * it, and getSummaries stores fetched report summaries in the local database and refreshes again.
 */
package com.callevik.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.callevik.android.Events.EventNodeAddedOrEdited;
import com.callevik.android.Events.NavigationNodeDeletedEvent;
import com.callevik.android.Interfaces.HomePageFilter;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.NetworkCall;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceReportApi;
import com.callevik.android.adapters.AdaniTilesAdapter;
import com.callevik.android.analytics.events.AnalyticsEvent;
import com.callevik.android.analytics.events.Event;
import com.callevik.android.analytics.events.EventProperty;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.NewsFeedModel;
import com.callevik.android.models.ReportData;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.EmptyRecyclerView;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentAdaniHome extends BaseFragment implements HomePageFilter {

    private static final String ADANI_TILES = "adani_tiles";
    private static final String PREV_ADANI_TILES = "prev_adani_tiles";

    private OnFragmentInteractionListener mListener;
    public AdaniTilesAdapter adaniTilesAdapter;
    public EmptyRecyclerView tilesRecyclerView;
    public Button backNavigationButton;
    public LinearLayout linearNoResource;
    private ImageView imageViewNoResource;
    private TextView noResourcePlaceHolderTextView;
    public HorizontalScrollView horizontalScrollView;
    public LinearLayout containerView;
    /**
     * Id of the node whose children are shown; null means the top, home level, which is also what
     * the untagged home breadcrumb selects.
     */
    public String parentNodeId = null;
    public boolean favPage;
    /**
     * Filled asynchronously by reloadNewsListing, which clears it and adds the articles in place,
     * so the list object must exist before that call.
     */
    public ArrayList<NewsFeedModel> newsFeedModels;
    private String mParam1;
    private String mParam2;

    public ArrayList groupIds;

    /**
     * The parent id is only put into the arguments when it is non-null, and onCreateView reads it
     * with a null default, so both cases start at the home level.
     */
    public static FragmentAdaniHome newInstance(boolean fromFavourites, String parentNodeId) {
        FragmentAdaniHome fragment = new FragmentAdaniHome();
        Bundle args = new Bundle();
        args.putBoolean("favPage", fromFavourites);
        if(parentNodeId != null){
            args.putString("parentNodeId",parentNodeId);
        }
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter becomes the activity's search target only when this fragment is the active
        // one there, so another active fragment keeps its own filter. adaniTilesAdapter is already
        // set here because onCreateView runs before onResume.
        if(getActivity() instanceof ActivityAssociatedUserAndGroupList && ((ActivityAssociatedUserAndGroupList) getActivity()).activeFragment instanceof FragmentAdaniHome){
            ((ActivityAssociatedUserAndGroupList) getActivity()).currentFragmentHomePageFilter = adaniTilesAdapter;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View cardView = inflater.inflate(R.layout.fragment_adani_home, container, false);
        tilesRecyclerView = (EmptyRecyclerView) cardView.findViewById(R.id.adaniTilesGridView);
        backNavigationButton = (Button) cardView.findViewById(R.id.backStackButton);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        verticalLayoutManager.setInitialPrefetchItemCount(10);
        // A pool size of zero for the report view type means report tile views are never kept for
        // reuse, so each one is inflated fresh when it scrolls into view.
        tilesRecyclerView.getRecycledViewPool().setMaxRecycledViews(AdaniTilesAdapter.ITEM_VIEW_TYPE_REPORT, 0);
        tilesRecyclerView.setLayoutManager(verticalLayoutManager);
        newsFeedModels = new ArrayList<>();
        noResourcePlaceHolderTextView = (TextView)cardView .findViewById(R.id.noResourcePlaceHolderText);
        imageViewNoResource = (ImageView)cardView.findViewById(R.id.imageViewNoResource)  ;
        horizontalScrollView = (HorizontalScrollView)cardView.findViewById(R.id.horizontalScrollView)  ;
        containerView = (LinearLayout) cardView.findViewById(R.id.containerView)  ;
        linearNoResource = (LinearLayout) cardView.findViewById(R.id.linearNoResources)  ;
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = getActivity();
        if(It.isNotNull(activity)){
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        Bundle args = null;
        // getArguments() is read directly here but null-checked below, so this line depends on the
        // fragment being created through newInstance.
        favPage = getArguments().getBoolean("favPage", false);
        parentNodeId = null;
        args = getArguments();
        Context context = getContext();
        if (It.isNotNull(args) && It.isNotNull(context)) {
            // On the favourites page the empty-state image and text are swapped for the favourites
            // versions; other pages keep the layout defaults.
            if (favPage) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_no_favourite);
                imageViewNoResource.setImageDrawable(drawable);
                noResourcePlaceHolderTextView.setText(R.string.text_empty_fav);
            }


            if (args.getString("parentNodeId", null) != null) {
                parentNodeId = args.getString("parentNodeId", null);
            }
        }



        // These visibility choices are overridden by the unconditional GONE after
        // reloadNewsListing, so the breadcrumb bar ends up hidden whenever a view is created.
        if (parentNodeId == null) {
            horizontalScrollView.setVisibility(View.GONE);
        } else {
            horizontalScrollView.setVisibility(View.VISIBLE);
        }

        if (favPage) {
            horizontalScrollView.setVisibility(View.GONE);
        }

        TextView textView = (TextView) View.inflate(getContext(), R.layout.bread_crumb_layout, null);

        textView.setText(R.string.text_home);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_breadcrm, 0);
        // The null tag marks the home crumb; applyTextViewClick treats an untagged crumb at index
        // 0 as home and maps it to a null parent id.
        textView.setTag(null);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTextViewClick(v, null);
            }
        });
        containerView.addView(textView);  //for breadcrum binding


        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //this prevent user to click anything at background.
            }
        });

        // The adapter gets the same parent id and favourites flag that were just read, so its
        // first load matches the breadcrumb state.
        adaniTilesAdapter = new AdaniTilesAdapter(this, objectMapper, preferences, parentNodeId, true, favPage);
        tilesRecyclerView.setAdapter(adaniTilesAdapter);
        // Registered with each view, as onDestroyView unregisters, so the onEventMainThread handlers
        // can refresh the tiles when a node is added, edited or deleted.
        EventBus.getDefault().register(this);
        // Must come after newsFeedModels and the adapter exist, since the response callback clears
        // the list and refreshes the adapter.
        reloadNewsListing();
        horizontalScrollView.setVisibility(View.GONE);

        sendNodeOpenEvent();

        return cardView;
    }

    private void sendNodeOpenEvent() {
        EventProperty.Builder builder = new EventProperty.Builder();
        // If the logged-in user id lookup throws, for example because it has no value to turn into
        // a string, the id is left out and the event is still sent with name and email.
        try {
            builder.id(preferences.getLoggedInUserId().toString());
        } catch (Exception e) {

        }
        builder.name(preferences.getLoggedInUserName());
        builder.email(preferences.getLoggedInUserEmail());
        HashMap<String, Object> pairs = builder.build();
        mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.NODE_OPEN, pairs));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so each created view holds exactly one bus
        // registration; registering twice without this would make the bus throw.
        EventBus.getDefault().unregister(this);

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The bus calls methods named onEventMainThread on the main thread, so the adapter can be
     * refreshed directly without switching threads.
     */
    public void onEventMainThread(EventNodeAddedOrEdited event){
        adaniTilesAdapter.refreshData();
    }

    public void onEventMainThread(NavigationNodeDeletedEvent event){
        adaniTilesAdapter.refreshData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    /**
     * Sets the shown parent from the clicked crumb's tag and drops every crumb to its right. With
     * crumbs [Home, A, B, C] and a click on A, the match at index 1 sets childAt to 2 and counts B
     * and C, so index 2 is removed twice. A click on Home sets childAt to 1 and counts A, B and C,
     * leaving only Home.
     */
    public void applyTextViewClick(View text, NavigationNode navigationNode) {

        TextView textViewClick = (TextView) text;
        if (textViewClick.getTag() != null) {
            parentNodeId = textViewClick.getTag().toString();
        } else {
            parentNodeId = null;
        }

        // Breadcrumbs after the clicked one are counted and then removed
        int count = 0;
        int childAt = 0;
        boolean foundIndex = false;
        for (int i = 0; i < containerView.getChildCount(); i++) {
            TextView textView = (TextView) containerView.getChildAt(i);
            if (i == 0 && textView.getTag() == null) {
                childAt = i + 1;
                if (text == textView) {
                    foundIndex = true;
                }
                continue;
            }
            // The count check runs before the match check, so the clicked crumb itself is not
            // counted and stays in the bar.
            if (foundIndex) {
                count++;
            }
            if (!foundIndex && textView.getTag().toString().equals(navigationNode.getNodeId().toString())) {
                childAt = i + 1;
                foundIndex = true;
            }
        }

        // Removing at the same index repeatedly works because each removal shifts the later crumbs
        // left into that slot.
        for (int i = 1; i <= count; i++) {
            containerView.removeViewAt(childAt);
        }
        // The adapter is moved to the clicked node, or to the home level for null, and only then
        // refreshed, so the reload reads the new parent.
        if (navigationNode != null) {
            ((AdaniTilesAdapter) tilesRecyclerView.getAdapter()).setParentNodeId(navigationNode.getNodeId().toString());
        } else {
            ((AdaniTilesAdapter) tilesRecyclerView.getAdapter()).setParentNodeId(null);
        }
        ((AdaniTilesAdapter) tilesRecyclerView.getAdapter()).refreshData();
    }

    @Override
    public void filterData(String query) {
        adaniTilesAdapter.filterData(query);
    }

    @Override
    public void filterData(String query, String kpis) {

    }

    /**
     * Runs only below the home level. It collects the ids of report-type nodes currently in the
     * adapter and sends no request if there are none. The company id comes from the parent node's
     * database row.
     */
    public void getSummaries(){
        if(parentNodeId != null){
            boolean hasSummary = false;
            List<NavigationNode> nodeList = adaniTilesAdapter.getNodeList();
            ArrayList<String> nodeIds = new ArrayList<>();
            for(NavigationNode navigationNode: nodeList){
                if(navigationNode.isReportType()){
                    hasSummary = true;
                    nodeIds.add(navigationNode.getNodeId().toString());
                }
            }
            if(hasSummary){
                String[] arr = nodeIds.toArray(new String[nodeIds.size()]);


                RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceReportApi.class).getSummaryData(ORMQueries.getDashboardNodesWithId(UUID.fromString(parentNodeId)).getCompanyId(),arr),null, new CallBackSuccess() {
                    @Override
                    public void execute(SPResult successResult) {

                        // The response is a map from node id to a map of summary entries. Each
                        // entry is converted to ReportData and written onto that node's database
                        // row, so when a node has several entries the one iterated last is what
                        // stays saved.
                        HashMap hMap = (HashMap) successResult.getResponse();
                        Set<String> nodeIds = hMap.keySet();
                        for(String nodeId : nodeIds){
                            HashMap nodeSummary = (HashMap) hMap.get(nodeId);
                            Set<String> summaryNodeIds = nodeSummary.keySet();
                            for(String summaryNodeId: summaryNodeIds){
                                ReportData reportData = ApplicationFile.getInstance().getObjectMapper().convertValue(nodeSummary.get(summaryNodeId),ReportData.class);
                                NavigationNode nodeFromDb = ORMQueries.getDashboardNodesWithId(UUID.fromString(nodeId));
                                nodeFromDb.setReportSummary(reportData);
                                try {
                                    // createOrUpdate inserts the row or overwrites the existing
                                    // one; a database failure is only printed and the loop moves
                                    // on to the next entry.
                                    ORMQueries.getDashBoardNodeDao().createOrUpdate(nodeFromDb);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Refreshed once after all rows are written so the tiles read the stored
                        // summaries.
                        adaniTilesAdapter.refreshData();
                        Log.d("","");
                    }
                });
            }


        }
    }

    private void reloadNewsListing() {
        NetworkCall networkCall = RetrofitFactory.getInstance().create(NetworkCall.class);
        // The call is enqueued asynchronously, and Retrofit on Android delivers both callbacks on
        // the main thread, so touching the list and adapter there needs no extra switching.
        Call<HashMap> searchGroupCall = networkCall.makeNetworkCall("https://newsapi.org/v2/everything?q=india&sortBy=publishedAt&apiKey=YOUR_NEWS_API_KEY");
        searchGroupCall.enqueue(new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                // An unsuccessful response or a failure leaves newsFeedModels untouched, keeping
                // any earlier articles.
                if(response.isSuccessful()){
                    HashMap body = response.body();
                    newsFeedModels.clear();
                    // The "articles" entry of the JSON body is converted into a list of
                    // NewsFeedModel through a collection type built from the shared object mapper.
                    ArrayList<NewsFeedModel> newsFeedModels1 = ApplicationFile.getInstance().getObjectMapper().convertValue(body.get("articles"), ApplicationFile.getInstance().getObjectMapper().getTypeFactory().constructCollectionType(List.class,
                            NewsFeedModel.class));

                    newsFeedModels.addAll(newsFeedModels1);
                    adaniTilesAdapter.refreshData();
                }
            }

            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {

            }
        });
    }
}
