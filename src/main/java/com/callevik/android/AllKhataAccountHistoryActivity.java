/*
 * Lists ledger totals for all users of one group, fetched from the server, and opens a user's
 * khata entry screen when a row is tapped. onCreate wires the toolbar, the list and a reload
 * button, then calls getHistory. getHistory is called again on reload taps and when a child screen
 * reports a ledger update. Server results are copied into ledgerTotalEntries, the same list the
 * adapter was built with, so notifyDataSetChanged shows them.
 */
package com.callevik.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.core.type.TypeReference;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceLedgerApi;
import com.callevik.android.adapters.AdapterAllAcountHistory;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.LedgerTotalEntry;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.types.AppConstants;
import com.callevik.android.types.AppIntents;

import java.util.ArrayList;
import java.util.UUID;

import retrofit2.Call;

public class AllKhataAccountHistoryActivity extends CallevikActivity {

    /**
     * String form of the group id, passed as-is to the ledger API.
     */
    String groupId;
    ListView khataHistoryView;
    ArrayList<LedgerTotalEntry> ledgerTotalEntries;
    SpinnerFragment spinnerFragment;
    ProgressBar progressBar;
    ImageButton reloadListButton;
    AdapterAllAcountHistory adapterAllAcountHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_khata_account_history);
        Toolbar toolbarKhata = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbarKhata);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.khata_entry);
        khataHistoryView = (ListView) findViewById(R.id.khataHistoryRecyclerView);

        setSupportActionBar(toolbarKhata);
        // Read from the "groupId" intent extra. It is null if the extra is missing.
        groupId = getIntent().getStringExtra("groupId");
        ledgerTotalEntries = new ArrayList<>();
        // The progress bar and reload button sit inside the toolbar layout, so they are looked up
        // from it.
        progressBar = (ProgressBar) toolbarKhata.findViewById(R.id.progress_bar);
        reloadListButton = (ImageButton) toolbarKhata.findViewById(R.id.reloadListButton);
        reloadListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHistory();
            }
        });
        // The adapter holds ledgerTotalEntries by reference, so that list is refilled rather than
        // replaced.
        adapterAllAcountHistory = new AdapterAllAcountHistory(this, R.layout.tab_user_total, ledgerTotalEntries);
        final Context mContext = this;
        khataHistoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The group and member are resolved from local storage using the entry's string
                // ids. UUID.fromString throws if either id is not a valid UUID.
                LedgerTotalEntry ledgerTotalEntry = ledgerTotalEntries.get(position);
                ModelGroup modelGroup = ORMQueries.getGroupById(UUID.fromString(ledgerTotalEntry.getGroupId()));
                ModelGroupMember modelGroupMember = ORMQueries.getGroupMemberById(modelGroup.getGroupId(), UUID.fromString(ledgerTotalEntry.getUserId()));
                AppIntents appIntents = new AppIntents();
                appIntents.openKhataEntryScreen(modelGroup, modelGroupMember, mContext);
            }
        });
        khataHistoryView.setAdapter(adapterAllAcountHistory);
        getHistory();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    private void getHistory() {
        // A new service is created on every call, including each reload.
        ServiceLedgerApi serviceLedgerApi = RetrofitFactory.getInstance().create(ServiceLedgerApi.class);
        Call<SPResult> call = serviceLedgerApi.getLedgerTotalForAllUsers(groupId);
        // The reload button is hidden while a request is in flight, which blocks repeat taps until
        // the callback restores it.
        progressBar.setVisibility(View.VISIBLE);
        reloadListButton.setVisibility(View.GONE);
        RetrofitFactory.handleRequest(call, null, new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult spResult) {
                progressBar.setVisibility(View.GONE);
                reloadListButton.setVisibility(View.VISIBLE);
                // The TypeReference keeps the element type, so Jackson builds LedgerTotalEntry
                // objects rather than generic maps. objectMapper comes from CallevikActivity's
                // injection.
                ArrayList<LedgerTotalEntry> ledgerTotalEntriesFromServer = objectMapper.convertValue(spResult.getResponse(), new TypeReference<ArrayList<LedgerTotalEntry>>() {
                });
                // The list is replaced only when UtilitiesArray.notBlank accepts the result;
                // otherwise the rows shown before stay as they are.
                if (UtilitiesArray.notBlank(ledgerTotalEntriesFromServer)) {
                    ledgerTotalEntries.clear();
                    ledgerTotalEntries.addAll(ledgerTotalEntriesFromServer);
                    adapterAllAcountHistory.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(SPResult spResult) {
                // On failure the rows are left unchanged and only the controls are reset.
                reloadListButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes directly rather than going through the default back handling.
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        // Returns true for every item, so no menu item reaches other handlers.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when both requestCode and resultCode equal RESULT_LEDGER_UPDATED.
        if (requestCode == AppConstants.RESULT_LEDGER_UPDATED && resultCode == AppConstants.RESULT_LEDGER_UPDATED) {
            getHistory();
        }
    }
}
