/*
 * Loads the next page of ledger entries for one group when the load-more button is tapped, and
 * appends them to LedgerActivity's list. The page cursor is the static
 * LedgerActivity.lastResultTimeStamp: every request reads it and every non-empty page moves it, so
 * all users of that class share one position. While a request runs, the button is hidden and the
 * progress bar is shown. A non-empty page or any error brings the button back, while an empty page
 * leaves it hidden and ends paging.
 */
package com.callevik.android.onClicks;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.callevik.android.AccountStatementActivity;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.LedgerResult;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.LedgerActivity;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceLedgerApi;
import com.callevik.android.R;
import com.callevik.android.adapters.LedgerAdapter;
import com.callevik.android.chatListCursorAdapter.ChatListView;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.types.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnClickListenerLoadMoreIndividualLedger implements View.OnClickListener {

  public String mGroupId;
  List<LedgerResult> ledgerResultList = null;
  ModelContact modelContact;
  Preferences preferences;
  Context context;
  Button loadMoreBtn;
  ProgressBar progressBar;
  ModelChat lastVisibleChat;
  UtilitiesDateTime utilitiesDateTime;
  ChatListView listView;
  Long lastChatTimeStamp;
  public RecyclerView groupMemberList;
  LedgerAdapter ledgerAdapter;

  /**
   * The context must be a LedgerActivity, because its groupMemberList is taken through a cast; any
   * other context throws ClassCastException here. The adapter passed in owns the list that pages
   * are appended to.
   */
  public OnClickListenerLoadMoreIndividualLedger(
      Context context,
      ProgressBar progressBar,
      Button loadMoreBtn,
      String groupId,
      LedgerAdapter ledgerAdapter) {
    this.context = context;
    this.loadMoreBtn = loadMoreBtn;
    preferences = ApplicationFile.getInstance().getPreferences();
    utilitiesDateTime = new UtilitiesDateTime();
    mGroupId = groupId;
    groupMemberList = ((LedgerActivity) context).groupMemberList;
    this.ledgerAdapter = ledgerAdapter;
    this.progressBar = progressBar;
    setLastChatTimeStamp();
  }

  @Override
  public void onClick(View v) {
    // Hiding the button before the request keeps a second tap from sending a duplicate page
    // request while this one is running.
    loadMoreBtn.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);

    ServiceLedgerApi service = RetrofitFactory.getInstance().create(ServiceLedgerApi.class);

    // mGroupId must be a UUID string. UUID.fromString throws IllegalArgumentException otherwise,
    // before anything is enqueued.
    Call<SPResult> result =
        service.getLedgerEntries(UUID.fromString(mGroupId), LedgerActivity.lastResultTimeStamp);
    result.enqueue(
        new Callback<SPResult>() {
          @Override
          public void onResponse(Call<SPResult> call, Response<SPResult> response) {
            if (response.body() != null && (response.body().getStatus() == 0)) {

              try {
                // The body's response is untyped, so it is written back to JSON and then read
                // again as a list of LedgerResult, using the shared ObjectMapper.
                String json =
                    ApplicationFile.getInstance()
                        .getObjectMapper()
                        .writeValueAsString(response.body().getResponse());
                ledgerResultList =
                    ApplicationFile.getInstance()
                        .getObjectMapper()
                        .readValue(json, new TypeReference<ArrayList<LedgerResult>>() {});
                if (ledgerResultList.size() != 0) {

                  // The next cursor is one below the timestamp of this page's last entry. For
                  // example, a last timestamp of 5000 makes the next request send 4999.
                  LedgerActivity.lastResultTimeStamp=(ledgerResultList.get(ledgerResultList.size()-1).getTimestamp() - 1);
                  ledgerAdapter.modelLedgerList.addAll(ledgerResultList);
                  // A new adapter is built over the same grown list and set on the RecyclerView,
                  // so the view shows every page loaded so far.
                  ledgerAdapter =
                      new LedgerAdapter(context, ledgerAdapter.modelLedgerList);
                  groupMemberList.setAdapter(ledgerAdapter);
                  loadMoreBtn.setVisibility(View.VISIBLE);
                  progressBar.setVisibility(View.GONE);
                } else {
                  // An empty page is taken as the end of the ledger: a toast says nothing was
                  // found, and the button stays hidden.
                  Toast.makeText(context, R.string.no_result_found, Toast.LENGTH_SHORT).show();
                  loadMoreBtn.setVisibility(View.GONE);
                  progressBar.setVisibility(View.GONE);
                }

              } catch (Exception e1) {
                // A conversion error, like a server error or network failure, shows the button
                // again for a retry.
                System.out.println(e1.getMessage());
                Toast.makeText(context, R.string.some_error_occurred, Toast.LENGTH_SHORT).show();
                loadMoreBtn.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
              }
            } else {

              // A missing body or a non-zero status goes to the shared error display, and the
              // button comes back so the user can try again.
              RetrofitFactory.showErrorMsg(response, RetrofitFactory.getInstance());

              loadMoreBtn.setVisibility(View.VISIBLE);
              progressBar.setVisibility(View.GONE);
            }
          }

          @Override
          public void onFailure(Call<SPResult> call, Throwable t) {

            // On a network failure the shared handler reports it, and the button comes back for
            // another try.
            RetrofitFactory.handleFailure(t, context);

            loadMoreBtn.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
          }
        });
  }

  /**
   * Groups entries into lists keyed by exact timestamp. The TreeMap keeps its keys ascending, and
   * entries with equal timestamps stay in input order. For example, timestamps 20, 10, 20 for a,
   * b, c give {10:[b], 20:[a, c]}.
   */
  TreeMap<Long, ArrayList<LedgerResult>> getDateSectionGroupedTreeMap(
      LedgerResult[] modelLedgerArrayList) {
    TreeMap<Long, ArrayList<LedgerResult>> dateSectionWiseGroupedMap = new TreeMap<>();

    for (LedgerResult item : modelLedgerArrayList) {

      if (dateSectionWiseGroupedMap.get(item.getTimestamp()) == null) {
        ArrayList<LedgerResult> temp = new ArrayList<>();
        temp.add(item);
        dateSectionWiseGroupedMap.put(item.getTimestamp(), temp);

      } else {
        ArrayList<LedgerResult> temp = dateSectionWiseGroupedMap.get(item.getTimestamp());
        temp.add(item);
        dateSectionWiseGroupedMap.put(item.getTimestamp(), temp);
      }
    }

    return dateSectionWiseGroupedMap;
  }

  /**
   * Copies AccountStatementActivity.lastTimestamp once, at construction. Clicks move the ledger
   * cursor but do not refresh this copy.
   */
  public void setLastChatTimeStamp() {
    try {
      lastChatTimeStamp = AccountStatementActivity.lastTimestamp;

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
