/*
 * Loads the next page of payment entries for a group into AccountStatementActivity's statement
 * list when load more is tapped. The static AccountStatementActivity.lastTimestamp is the shared
 * page cursor: each request sends it, and each non-empty page moves it. Fetched entries pass a
 * status filter before they are appended to the adapter's list. A new adapter over that list is
 * then set on the RecyclerView. The button is hidden during a request, comes back after a
 * non-empty page or an error, and stays hidden once a page comes back empty.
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
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceLedgerApi;
import com.callevik.android.R;
import com.callevik.android.adapters.AdapterAccountStatement;
import com.callevik.android.enums.PaymentStatus;
import com.callevik.android.models.PaymentEntry;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.types.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnClickListenerLoadMoreLedger implements View.OnClickListener {

  public UUID mGroupId;
  List<PaymentEntry> paymentEntryList = null;
  Preferences preferences;
  Context context;
  Button loadMoreBtn;
  ProgressBar progressBar;
  UtilitiesDateTime utilitiesDateTime;
  Long lastChatTimeStamp;
  public RecyclerView groupMemberList;
  AdapterAccountStatement adapterAccountStatement;

  /**
   * The context must be an AccountStatementActivity, whose groupMemberList is taken through a
   * cast. The adapter passed in owns the list that pages are appended to.
   */
  public OnClickListenerLoadMoreLedger(
      Context context,
      ProgressBar progressBar,
      Button loadMoreBtn,
      UUID groupId,
      AdapterAccountStatement ledgerAdapter) {
    this.context = context;
    this.loadMoreBtn = loadMoreBtn;
    preferences = ApplicationFile.getInstance().getPreferences();
    utilitiesDateTime = new UtilitiesDateTime();
    mGroupId = groupId;
    groupMemberList = ((AccountStatementActivity) context).groupMemberList;
    this.adapterAccountStatement = ledgerAdapter;
    this.progressBar = progressBar;
    setLastChatTimeStamp();
  }

  @Override
  public void onClick(View v) {
    // Hiding the button first blocks a repeat tap until this request ends.
    loadMoreBtn.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);

    ServiceLedgerApi service = RetrofitFactory.getInstance().create(ServiceLedgerApi.class);

    // The group UUID and the current static cursor are sent as they are; the cursor is not changed
    // until a non-empty page arrives.
    Call<SPResult> result =
        service.getLedgerEntries(mGroupId, AccountStatementActivity.lastTimestamp);
    result.enqueue(
        new Callback<SPResult>() {
          @Override
          public void onResponse(Call<SPResult> call, Response<SPResult> response) {
            if (response.body() != null && (response.body().getStatus() == 0)) {

              try {
                // The untyped response is serialized and read back as a list of PaymentEntry
                // through the shared ObjectMapper.
                String json =
                    ApplicationFile.getInstance()
                        .getObjectMapper()
                        .writeValueAsString(response.body().getResponse());
                paymentEntryList =
                    ApplicationFile.getInstance()
                        .getObjectMapper()
                        .readValue(json, new TypeReference<ArrayList<PaymentEntry>>() {});
                if (paymentEntryList.size() != 0) {

                  // Skip entries without a status or still in INITIALIZED state
                  List<PaymentEntry> paymentEntries = new ArrayList<>();
                  // An entry whose status is not in PaymentStatus is skipped as well.
                  for (PaymentEntry paymentEntry : paymentEntryList) {
                    // For example, a page whose four entries have the statuses null, INITIALIZED,
                    // an unknown name and a known non-INITIALIZED value keeps only the last entry.
                    if (paymentEntry.getStatus() != null) {
                      try {
                        if (PaymentStatus.valueOf(paymentEntry.getStatus()) != PaymentStatus.INITIALIZED)
                            paymentEntries.add(paymentEntry);
                      } catch (IllegalArgumentException ignored) {
                        // Status name not in PaymentStatus.
                      }
                    }
                  }

                  // The cursor comes from the last entry of the unfiltered list, minus one, so a
                  // page whose entries are all filtered out still moves paging forward. For
                  // example, a last timestamp of 5000 gives 4999.
                  AccountStatementActivity.lastTimestamp =
                      paymentEntryList.get(paymentEntryList.size() - 1).getTimestamp() - 1;
                  adapterAccountStatement.modelLedgerList.addAll(paymentEntries);
                  // The current adapter is notified first, then replaced by a new one over the
                  // same list, which is set on the RecyclerView.
                  adapterAccountStatement.notifyDataSetChanged();
                  adapterAccountStatement =
                      new AdapterAccountStatement(
                          context, adapterAccountStatement.modelLedgerList, mGroupId);
                  groupMemberList.setAdapter(adapterAccountStatement);
                  loadMoreBtn.setVisibility(View.VISIBLE);
                  progressBar.setVisibility(View.GONE);
                } else {
                  // An empty page ends paging: a toast says there is nothing more, and the button
                  // stays hidden.
                  Toast.makeText(context, R.string.no_more_message, Toast.LENGTH_SHORT).show();
                  loadMoreBtn.setVisibility(View.GONE);
                  progressBar.setVisibility(View.GONE);
                }

              } catch (Exception e1) {
                // As in the individual ledger listener, a conversion error brings the button back.
                e1.printStackTrace();
                loadMoreBtn.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
              }
            } else {

              // A missing body or a non-zero status is shown by the shared error handler, and the
              // button comes back for another try.
              RetrofitFactory.showErrorMsg(response, RetrofitFactory.getInstance());

              loadMoreBtn.setVisibility(View.VISIBLE);
              progressBar.setVisibility(View.GONE);
            }
          }

          @Override
          public void onFailure(Call<SPResult> call, Throwable t) {

            RetrofitFactory.handleFailure(t, context);

            loadMoreBtn.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
          }
        });
  }

  /**
   * Copies the static cursor into lastChatTimeStamp at construction. Later clicks move the static
   * value but not this copy.
   */
  public void setLastChatTimeStamp() {
    try {
      lastChatTimeStamp = AccountStatementActivity.lastTimestamp;

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
