/*
 * Shows the saved insight queries of one form within a group and refreshes their results from the
 * server. The form and group ids arrive as intent extras, the queries are read from the local
 * database, and each query is sent as its own Retrofit request; each successful response is stored
 * as a FormQueryResult with a fresh update time. A shared counter tracks outstanding requests.
 * When the last one settles, whether it succeeded or failed, refreshGraphAndSyncText rebuilds the
 * list adapter and the sync label. Picking another form, the sync menu item or a return from the
 * filter screen restarts this cycle.
 */
package com.callevik.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.FormSearchQuery;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppConstants;
import com.callevik.android.types.AppIntents;
import com.callevik.android.utils.code.It;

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

public class FormInsightListActivity extends CallevikActivity
    implements SpinnerInterface {
  //region variable declaration
  private static String LOG_TAG = "FormInsightListActivity";
  /**
   * Prefix of the sync status label, which refreshGraphAndSyncText completes with a relative time
   * or a date.
   */
  String prefixText = "Last synced ";
  public ModelForm modelForm;
  public ModelGroup modelGroup;
  public SpinnerFragment spinnerFragmentFormInsights;
  /**
   * Queries shown in the list and sent for syncing. They are replaced when the form changes, when
   * hidden queries are shown and when a sync or filter return reloads them.
   */
  public ArrayList<FormSearchQuery> modelFormQueries;
  private ImageButton btnSyncNow, btnFormChange;
  private TextView tvLastSyncAt;
  private TextView txtFormName;
  private ArrayAdapter<FormSearchQuery> formSearchQueryArrayAdapter;
  private RecyclerView mRecyclerView;
  private RelativeLayout queryHeaderRelativeLayout;
  /**
   * Rebuilt rather than updated whenever results or the query list change.
   */
  private RecyclerView.Adapter mAdapter;
  private RecyclerView.LayoutManager mLayoutManager;

  private ListView mListView;

  //endregion
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_form_insight_list);
    mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

    mRecyclerView.setHasFixedSize(false);

    // use a linear layout manager
    mLayoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(mLayoutManager);

    // Must run before the next lines, which read modelForm, and before syncing, which iterates
    // modelFormQueries.
    initializeBundleObjects();
    txtFormName = (TextView) findViewById(R.id.activity_form_insight_txt_form_name);
    txtFormName.setText(modelForm.getName());
    tvLastSyncAt = (TextView) findViewById(R.id.activity_form_tv_last_synced_at);
    // Starts one request per query. Results land asynchronously, so the refresh right below first
    // reflects whatever result was stored earlier.
    syncSearchQueryResult(modelFormQueries);
    refreshGraphAndSyncText();
    // Replaces any adapter refreshGraphAndSyncText just built. It is attached to the list at the
    // end of onCreate.
    mAdapter = new FormInsightRecyclerViewAdapter(modelFormQueries, this);

    txtFormName.setOnClickListener(new View.OnClickListener() {
      // Loads the forms the logged-in member of this group may use and offers them in a
      // SpinnerFragment, or only shows a toast when none are found. A picked item is handled in
      // onSpinnerItemClick.
      @Override public void onClick(View v) {
        //show Forms list
        ArrayList<ModelForm> formsList =
            (ArrayList<ModelForm>) ORMQueries.getFormsForUser(
                SPOrmliteHelper.getInstance()
                    .getLoggedInUserGroupMemberDetail(modelGroup, preferences.getLoggedInUserId()),
                modelGroup.getGroupId());
        if (UtilitiesArray.notBlank(formsList)) {
          SpinnerFragment.showOptionsList(formsList, "Select form for insights", "Select form for insights");
        } else {
          UtilitiesView.showToastWithString(getString(R.string.no_form_available));
        }
      }
    });
    queryHeaderRelativeLayout = (RelativeLayout) findViewById(R.id.form_insight_rl_form_header);
    // The form header opens the same form picker as tapping the form name.
    queryHeaderRelativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //show Forms list
        ArrayList<ModelForm> formsList =
            (ArrayList<ModelForm>) ORMQueries.getFormsForUser(
                SPOrmliteHelper.getInstance()
                    .getLoggedInUserGroupMemberDetail(modelGroup, preferences.getLoggedInUserId()),
                modelGroup.getGroupId());
        if (UtilitiesArray.notBlank(formsList)) {
          SpinnerFragment.showOptionsList(formsList, "Select form for insights", "Select form for insights");
        } else {
          UtilitiesView.showToastWithString(getString(R.string.no_form_available));
        }
      }
    });

    Toolbar toolbar = (Toolbar) findViewById(R.id.activity_form_insight_toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("");
    toolbar.inflateMenu(R.menu.activity_form_insight_menu);


    mRecyclerView.setAdapter(mAdapter);
  }

  @Override protected void inject(ActivityComponent activityComponent) {
    activityComponent.inject(this);
  }

  /**
   * Reads the stored result for the current form and sets the label by its age. Under 1 minute
   * shows "just now", and 2 to 4 minutes show the minute count. Exactly 1 minute, or 5 and more,
   * show the formatted date, e.g. a result saved 3 minutes ago shows the count 3. The method then
   * rebuilds the adapter from modelFormQueries. With no stored result it only sets "just now".
   */
  private void refreshGraphAndSyncText() {
    Date currentDate = new Date();

    FormQueryResult formQueryResult = ORMQueries.getFormQueryResultByFormId(modelForm.getFormId());

    if (formQueryResult != null) {

      // updatedOn holds epoch milliseconds, stamped when a response is saved.
      Date updatedDate = new Date(formQueryResult.getUpdatedOn().longValue());
      long diffInMs = currentDate.getTime() - updatedDate.getTime();
      long minutes = TimeUnit.MILLISECONDS.toMinutes(diffInMs);

      if (minutes < 1) {
        tvLastSyncAt.setText(prefixText + " just now");
      } else if (minutes > 1 && minutes < 5) {
        tvLastSyncAt.setText(prefixText + " " + minutes + " minute ago");
      } else {
        // SimpleDateFormat uses the default locale and time zone here, giving text like "3 Mar
        // 4:07 PM".
        SimpleDateFormat df = new SimpleDateFormat("d MMM h:mm a");
        tvLastSyncAt.setText(prefixText + df.format(updatedDate));
      }
      mAdapter = new FormInsightRecyclerViewAdapter(modelFormQueries, this);
      mRecyclerView.setAdapter(mAdapter);

      mRecyclerView.invalidate();
    } else {
      tvLastSyncAt.setText(prefixText + " just now");
    }
  }

  private void initializeBundleObjects() {
    Bundle bundle = getIntent().getExtras();
    // The extras carry UUIDs under these keys, not model objects. The form is then looked up by
    // both its id and the group id.
    UUID formId = (UUID) bundle.get("modelForm");
    UUID groupId = (UUID) bundle.get("bundleModelGroup");
    modelForm = ORMQueries.getModelForm(formId, groupId);
    modelGroup = ORMQueries.getGroupById(groupId);
    // false is passed here and in every other reload except the show-hidden menu item, which uses
    // getAllFormQueriesByFormId instead.
    modelFormQueries = SPOrmliteHelper.getInstance().getFormQueriesByFormId(modelForm.getFormId(), false);
  }

  @Override public void onSpinnerItemClick(AdapterView<?> parent, View view, int position, long id,
      SpinnerFragment spinnerFragment) {
    // Closes the picker first. Only ModelForm items are acted on, and any other item type is
    // ignored.
    spinnerFragment.dismiss();
    boolean isFormClick = ((CommonSpinnerAdapter) spinnerFragment.getArrayAdapter()).getSelectionList().get(position)
        instanceof ModelForm;
    if (isFormClick) {
      //selected form name
      ModelForm clickedModelForm = (ModelForm) ((CommonSpinnerAdapter) spinnerFragment.getArrayAdapter())
          .getSelectionList()
          .get(position);
      txtFormName.setText(clickedModelForm.getName());
      // Replacing modelForm and its queries makes later syncs, menu actions and refreshes target
      // the newly picked form.
      modelForm = clickedModelForm;
      modelFormQueries =
          new ArrayList<>(SPOrmliteHelper.getInstance().getFormQueriesByFormId(modelForm.getFormId(), false));
      refreshGraphAndSyncText();
      mRecyclerView.setAdapter(new FormInsightRecyclerViewAdapter(modelFormQueries));

      // Fetches fresh results for the new form. The refresh on the next line shows what was stored
      // before those results arrive.
      syncSearchQueryResult(modelFormQueries);
      refreshGraphAndSyncText();
      mRecyclerView.invalidate();
    }
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.activity_form_insight_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      case R.id.activity_form_insight_edit_all:
        // Opens the search filter screen for this form. onActivityResult reloads and resyncs when
        // the matching code comes back.
        new AppIntents().openFormSearchFilterActivity(this, modelForm.getFormId(), null);
        break;
      case R.id.activity_form_insight_show_hidden:
        //reset adapter
        modelFormQueries = SPOrmliteHelper.getInstance().getAllFormQueriesByFormId(modelForm.getFormId());
        if (modelFormQueries != null && modelFormQueries.size() > 0) {
          mAdapter = new FormInsightRecyclerViewAdapter(modelFormQueries, this);
          mRecyclerView.setAdapter(mAdapter);
        }
        break;
      case R.id.activity_form_insight_sync_now:
        //for refreshing list
        modelFormQueries = SPOrmliteHelper.getInstance().getFormQueriesByFormId(modelForm.getFormId(), false);
        // The syncing text stays until the last request settles and refreshGraphAndSyncText
        // overwrites it.
        tvLastSyncAt.setText(R.string.syncing);
        syncSearchQueryResult(modelFormQueries);
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reloads and resyncs only when the returned result code equals REQUEST_FORM_SEARCH_FILTER.
    if (resultCode== AppConstants.REQUEST_FORM_SEARCH_FILTER){
      modelFormQueries = SPOrmliteHelper.getInstance().getFormQueriesByFormId(modelForm.getFormId(), false);
      syncSearchQueryResult(modelFormQueries);
    }
  }

  /**
   * An empty list refreshes the label at once, since no request will ever bring the counter to
   * zero. Otherwise each query gets its date window and time zone filled in and a request started,
   * and all of them share one counter set to the query count.
   */
  private void syncSearchQueryResult(ArrayList<FormSearchQuery> formSearchQueries) {
    if (formSearchQueries.size() == 0) {
      refreshGraphAndSyncText();
    }
    final AtomicInteger pendingJobsCount = new AtomicInteger(formSearchQueries.size());

    for (FormSearchQuery formSearchQuery : formSearchQueries) {
      // "Custom" ranges keep their stored start and end. Any other named range is recomputed from
      // the current time, so it moves with the clock on each sync.
      if (!formSearchQuery.getDateRange().equals("Custom")) {
        ArrayList<Long> pair =
            UtilitiesDateTime.getStartEndDates(System.currentTimeMillis(), 0, formSearchQuery.getDateRange());
        formSearchQuery.setStartDate(pair.get(0));
        formSearchQuery.setEndDate(pair.get(1));
      }
      // Sends the device time zone id, an IANA name such as "Europe/Paris", with each query.
      formSearchQuery.setTimezoneOffset(TimeZone.getDefault().getID());
      getQueryResultFromSearchQuery(pendingJobsCount,formSearchQuery);
    }
  }

  private void getQueryResultFromSearchQuery(final AtomicInteger pendingJobsCount,
      final FormSearchQuery calledSearchQuery) {
    // Builds the call only. handleRequest below is given the call together with the callbacks.
    Call<SPResult> getFormSearchListing =
        RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class).getQueryResultForForm(calledSearchQuery);

    try {
      // Logs the query as JSON. A serialization failure is only printed and does not stop the
      // request.
      Log.d(LOG_TAG, "search query : " + ApplicationFile.getInstance()
          .getObjectMapper()
          .writeValueAsString(calledSearchQuery));
    } catch (JsonProcessingException e) {
      e.printStackTrace();
    }
    RetrofitFactory.handleRequest(getFormSearchListing, null, new CallBackIncludingNetworkFailure() {
      @Override public void onSuccess(SPResult result) {

        // The untyped response body is mapped into a FormQueryResult. It is then tagged with the
        // form and query ids of this request so it can be looked up by form later.
        FormQueryResult formQueryResult =
            ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), FormQueryResult.class);
        try {
          formQueryResult.setFormId(calledSearchQuery.getFormId());
          formQueryResult.setQueryId(calledSearchQuery.getQueryId());
          int dimensionsCount;
          // Dimension count: no column names gives 1. With columns, the count is the size of the
          // "keys" list in the first data row, e.g. two keys give 2. Columns with no rows give 0.
          if (It.isEmptyList(formQueryResult.getColumnNames())) {
            dimensionsCount = 1;
            formQueryResult.setDimensionsCount(dimensionsCount);
          } else {
            if (formQueryResult.getData() != null && formQueryResult.getData().size() > 0) {

              HashMap<String, ArrayList<String>> dataInfo =
                  (HashMap<String, ArrayList<String>>) (HashMap) formQueryResult.getData().get(0);
              ArrayList keysColumn = dataInfo.get("keys");
              dimensionsCount = keysColumn.size();
              formQueryResult.setDimensionsCount(dimensionsCount);
            } else {
              formQueryResult.setDimensionsCount(0);
            }
          }


          // Stamping the save time makes the next refresh show "just now" for this result.
          formQueryResult.setUpdatedOn(new Date().getTime());
          ORMQueries.saveFormQueryResult(formQueryResult);
          // Decrementing only after the save means the final refresh reads every result saved up
          // to then.
          pendingJobsCount.getAndDecrement();
          if (pendingJobsCount.get() == 0) {

            refreshGraphAndSyncText();
          }
        } catch (SQLException e) {
          // A save error still counts the job as finished, so the refresh is not held back.
          e.printStackTrace();
          pendingJobsCount.getAndDecrement();
          if (pendingJobsCount.get() == 0) {
            refreshGraphAndSyncText();
          }
        }
      }

      @Override public void onFailure(SPResult result) {
        // Server-side failures count as finished too, so one failing query cannot block the
        // refresh for the rest.
        pendingJobsCount.getAndDecrement();
        if (pendingJobsCount.get() == 0) {
          refreshGraphAndSyncText();
        }
      }

      @Override public void onFailure(Throwable throwable) {
        // Network failures likewise count as finished and can trigger the final refresh.
        pendingJobsCount.getAndDecrement();
        if (pendingJobsCount.get() == 0) {
          refreshGraphAndSyncText();
        }
      }
    });
  }
}
