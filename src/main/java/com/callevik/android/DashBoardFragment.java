/*
 * Shows a form's saved search queries in a list, with a "last synced" line built from the stored
 * result time. Picking a form in the spinner dialog reloads that form's queries from the local
 * database, fills each query's date range and time-zone id, and sends one network request per
 * query. Each reply becomes a FormQueryResult, stamped with the form and query ids, a dimensions
 * count and the current time, then saved. One AtomicInteger, started at the query count, is
 * decremented by every success, save error or failure, and the callback that brings it to zero
 * redraws the sync text and list.
 */
package com.callevik.android;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.FormQueryResult;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackIncludingNetworkFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.adapters.CommonSpinnerAdapter;
import com.callevik.android.adapters.FormInsightRecyclerViewAdapter;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.FormSearchQuery;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesDateTime;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;

public class DashBoardFragment  extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static String LOG_TAG = "FormInsightListActivity";
    SPOrmliteHelper spOrmliteHelper;
    private RelativeLayout queryHeaderRelativeLayout;

    /**
     * Stores both strings in the argument bundle so they survive the fragment being recreated;
     * onCreate reads them back.
     */
    public static DashBoardFragment newInstance(String param1, String param2) {
        DashBoardFragment fragment = new DashBoardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public ModelGroup modelGroup;
    public ModelForm modelForm;
    public ArrayList<FormSearchQuery> modelFormQueries;

    private ArrayAdapter<FormSearchQuery> formSearchQueryArrayAdapter;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;


    private ListView mListView;
    private TextView tvLastSyncAt;
    private ImageButton btnFormChange;
    private ImageButton btnSyncNow;
    private TextView txtFormName;
    String prefixText = "Last synced ";
    public DashBoardFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Views found here are used by refreshGraphAndSyncText and onSpinnerItemClick, so neither may
     * run before this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_form_insight_list, container, false);
        // Takes the shared helper instance built from the application context, not the fragment's
        // context.
        spOrmliteHelper = SPOrmliteHelper.getInstance(ApplicationFile.getInstance());
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        txtFormName = (TextView) view.findViewById(R.id.activity_form_insight_txt_form_name);
        tvLastSyncAt = (TextView) view.findViewById(R.id.activity_form_tv_last_synced_at);

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Dropping the listener keeps the fragment from holding on to a host it no longer belongs to.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Needs modelForm to be set. With no stored result the text reads "just now" and the list is
     * left as it was; the adapter is rebuilt only when a result exists.
     */
    private void refreshGraphAndSyncText() {
        Date currentDate = new Date();
        FormQueryResult formQueryResult = ORMQueries.getFormQueryResultByFormId(modelForm.getFormId());
        if(formQueryResult==null) {
            tvLastSyncAt.setText(prefixText + " just now");
        } else {
            Date serverDate = new Date(formQueryResult.getUpdatedOn());
            long diff = currentDate.getTime() - serverDate.getTime();
            // toMinutes truncates toward zero, so a result saved 150000 ms ago counts as 2 minutes
            // and one stamped 30 s in the future counts as 0.
            long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);

            // Under 1 minute gives "just now", 1 to 4 gives e.g. "2 minute ago", and 5 or more
            // shows the saved time itself.
            if (diffMinutes < 1) {
                tvLastSyncAt.setText(prefixText + " just now");
            } else if (diffMinutes >= 1 && diffMinutes < 5) {
                tvLastSyncAt.setText(prefixText + " " + diffMinutes + " minute ago");
            } else {
                // The pattern prints day, short month name and 12-hour time with an AM/PM marker
                // in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("d MMM h:mm a");
                String timeAgo = sdf.format(serverDate);
                tvLastSyncAt.setText(prefixText + timeAgo);
            }

            mAdapter = new FormInsightRecyclerViewAdapter(modelFormQueries, ApplicationFile.getInstance().getForeGroundContext());
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.invalidate();
        }

    }


    /**
     * Loads a fixed group, a fixed form and that form's queries by hard-coded ids.
     */
    private void initializeBundleObjects() {

        UUID groupId = UUID.fromString("713f5c9c-230d-4515-8a1d-5200cee2ba97");
        UUID formId = UUID.fromString("42d0dcdd-7bcb-4610-8987-2e821ea5b309");
        modelGroup = ORMQueries.getGroupById(groupId);
        modelForm = ORMQueries.getFormsWithId(formId);
        modelFormQueries = SPOrmliteHelper.getInstance().getFormQueriesByFormId(modelForm.getFormId(), false);
    }

    public SpinnerFragment spinnerFragmentFormInsights;

    /**
     * The dialog is dismissed first; the click does anything else only when the picked item is a
     * ModelForm.
     */
    public void onSpinnerItemClick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment mSpinnerDialogFragment) {
        mSpinnerDialogFragment.dismiss();
        CommonSpinnerAdapter adapter = (CommonSpinnerAdapter) mSpinnerDialogFragment.getArrayAdapter();
        if (adapter.getSelectionList().get(position) instanceof ModelForm){
            ModelForm formSelected = (ModelForm) adapter.getSelectionList().get(position);
            txtFormName.setText(formSelected.getName());
            modelForm = formSelected;
            // The list is copied, so date and time-zone changes made during the sync land on this
            // fragment's copy.
            modelFormQueries = new ArrayList<>(SPOrmliteHelper.getInstance().getFormQueriesByFormId(modelForm.getFormId(), false));
            // Shows the cached sync text before any request is sent; the redraw after all replies
            // comes from the callbacks.
            refreshGraphAndSyncText();
            mRecyclerView.setAdapter(new FormInsightRecyclerViewAdapter(modelFormQueries));
            syncSearchQueryResult(modelFormQueries);
            refreshGraphAndSyncText();
            mRecyclerView.invalidate();
        }
    }

    /**
     * Requests are asynchronous, so this returns before any reply arrives.
     */
    private void syncSearchQueryResult(ArrayList<FormSearchQuery> modelFormQueries) {
        // With no queries no callback runs, so the counter could never reach zero; this call is
        // the only redraw in that case.
        if(modelFormQueries.size()==0){
            refreshGraphAndSyncText();
        }
        // Created before the loop so every request shares it; e.g. with 3 queries a success, a
        // failure and a success take it 3, 2, 1, 0, and only the last redraws.
        AtomicInteger queryCount = new AtomicInteger(modelFormQueries.size());
        for (FormSearchQuery query : modelFormQueries) {
            // "Custom" ranges keep their stored start and end; any other range is recomputed from
            // the current time.
            if(!query.getDateRange().equals("Custom")) {
                ArrayList<Long> arrayLists = UtilitiesDateTime.getStartEndDates(System.currentTimeMillis(), 0, query.getDateRange());
                query.setStartDate(arrayLists.get(0));
                query.setEndDate(arrayLists.get(1));
            }
            TimeZone timeZone = TimeZone.getDefault();
            String timeZoneId = timeZone.getID();
            query.setTimezoneOffset(timeZoneId);
            getQueryResultFromSearchQuery(queryCount, query);
        }
    }

    /**
     * The request takes nothing from the query; the query is only logged, and its form and query
     * ids are copied onto the result afterwards.
     */
    private void getQueryResultFromSearchQuery(AtomicInteger queryCount, final FormSearchQuery calledSearchQuery) {
        ServiceInterfaceFormApi serviceApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
        Call<SPResult> call = serviceApi.getAdaniDashBoardData();
        // A failure to serialize for the log only prints a stack trace; the request is still sent.
        try {
            Log.d(LOG_TAG,"search query : " + ApplicationFile.getInstance().getObjectMapper().writeValueAsString(calledSearchQuery));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        RetrofitFactory.handleRequest(call, null, new CallBackIncludingNetworkFailure() {
            @Override
            public void onSuccess(SPResult result) {
                FormQueryResult queryResult = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), FormQueryResult.class);
                try {
                    queryResult.setFormId(calledSearchQuery.getFormId());
                    queryResult.setQueryId(calledSearchQuery.getQueryId());
                    // No column names gives 1; otherwise the length of the "keys" list in the
                    // first data row, e.g. two keys give 2; no data rows give 0.
                    if(queryResult.getColumnNames().size()==0){
                      queryResult.setDimensionsCount(1);
                    }
                    else if (queryResult.getData() != null && queryResult.getData().size() > 0) {
                        ArrayList<String> stringArrayList = (ArrayList<String>) (((HashMap) queryResult.getData().get(0)).get("keys"));
                        queryResult.setDimensionsCount(stringArrayList.size());
                    } else{
                        queryResult.setDimensionsCount(0);
                    }
                    // The save time becomes updatedOn, so the redraw after the last reply reads
                    // "just now".
                    queryResult.setUpdatedOn(new Date().getTime());
                    ORMQueries.saveFormQueryResult(queryResult);
                    // Counted after the save succeeds. An SQLException is counted in the catch
                    // below, so the final refresh still runs.
                    queryCount.getAndDecrement();
                    if (queryCount.get() == 0) {
                        refreshGraphAndSyncText();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    if (queryCount.decrementAndGet() == 0) {
                        refreshGraphAndSyncText();
                    }
                }
            }

            // Failed replies are counted too, so one failed query still lets the final redraw
            // happen.
            @Override
            public void onFailure(SPResult result) {
                queryCount.getAndDecrement();
                if (queryCount.get() == 0) {
                    refreshGraphAndSyncText();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                queryCount.getAndDecrement();
                if (queryCount.get() == 0) {
                    refreshGraphAndSyncText();
                }
            }
        });

    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
