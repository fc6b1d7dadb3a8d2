/*
 * Shows a ledger of money entries for one group member, or for the whole group, and lets the user
 * add or deduct amounts or place a call. The group and member arrive as JSON strings in the intent
 * and are parsed with the application's ObjectMapper. showHideLedgerUpdateButtons then picks a
 * view by comparing the shown member's user id with the logged-in user id from the injected
 * preferences. The ledger requests go through RetrofitFactory.handleRequest, and their success
 * callbacks fill a LedgerAdapter on the RecyclerView; the total request fills the total text. The
 * toolbar reload button and a return from the entry screen with RESULT_LEDGER_UPDATED both rerun
 * that same selection.
 */
package com.callevik.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.LedgerResult;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceLedgerApi;
import com.callevik.android.adapters.LedgerAdapter;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.onClicks.OnClickListenerLoadMoreIndividualLedger;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppConstants;
import com.callevik.android.types.AppIntents;
import com.callevik.android.types.Preferences;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class LedgerActivity extends CallevikActivity {

    public RecyclerView groupMemberList;

    ImageButton reloadListButton;
    ProgressBar progressBarActionBar;
    public ImageView imageView;

    public LinearLayout loadMoreLayout, groupMemberView;
    public CardView payCardView, buttonsCardView, totalAmountCardView;
    public Button loadMoreMessageBtn;
    public ModelGroup modelGroup;
    public ModelGroupMember modelGMember;
    LedgerAdapter ledgerAdapter;
    public TextView totalAmount;
    /**
     * Each successful ledger request replaces this whole list; it stays null until a response has
     * been parsed.
     */
    List<LedgerResult> ledgerResultList = null;
    /**
     * Set only when the shown member is the logged-in user with role "USER" and the response has
     * entries; it takes the creditor phone of the first entry.
     */
    String phoneNumber;
    public List<ModelGroupMember> modelGroupMembers, modelGroupSuperAdmins;
    /**
     * Static, so every instance shares it; it is set to the current time at creation and again
     * after each rebuild of the view.
     */
    public static long lastResultTimeStamp;
    public SpinnerFragment spinnerFragment;
    private EventBus bus = EventBus.getDefault();
    ImageButton btnCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ledger_activity);

        Toolbar toolbar = findViewById(R.id.groupMemberToolbar);
        groupMemberView = findViewById(R.id.groupMembersView);
        totalAmountCardView = findViewById(R.id.totalAmountCardView);
        groupMemberList = findViewById(R.id.groupMemberList);
        totalAmount = findViewById(R.id.totalAmount);
        loadMoreLayout = findViewById(R.id.loadMoreLayout);
        loadMoreMessageBtn = findViewById(R.id.loadMoreButton);
        btnCall = findViewById(R.id.activity_ledger_btn_call);

        ProgressBar progressBarLoadMore = findViewById(R.id.progressBarChatList);

        final LinearLayoutManager layoutManager1 = new LinearLayoutManager(LedgerActivity.this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        groupMemberList.setLayoutManager(layoutManager1);

        String modelGroupAsString = getIntent().getStringExtra("bundleModelGroup");
        String modelGroupMemberAsString = getIntent().getStringExtra("bundleModelGroupMember");

        // If either extra is missing or malformed, the exception is only printed and that field
        // keeps its current value, which is null on a fresh activity; every step below reads both
        // fields.
        try {
            modelGroup = ApplicationFile.getInstance().getObjectMapper().readValue(modelGroupAsString, ModelGroup.class);
            modelGMember = ApplicationFile.getInstance().getObjectMapper().readValue(modelGroupMemberAsString, ModelGroupMember.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        lastResultTimeStamp = System.currentTimeMillis();

        // The load-more listener gets the group id as text, the progress bar and button it
        // toggles, and whatever ledgerAdapter holds at this moment.
        loadMoreMessageBtn.setOnClickListener(new OnClickListenerLoadMoreIndividualLedger(LedgerActivity.this, progressBarLoadMore, loadMoreMessageBtn, modelGroup.getGroupId().toString(), ledgerAdapter));

        groupMemberList.setLayoutManager(layoutManager1);

        // The toolbar must be installed as the action bar before getSupportActionBar is used on
        // the next line.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        reloadListButton = toolbar.findViewById(R.id.reloadListButton);
        progressBarActionBar = toolbar.findViewById(R.id.progress_bar);

        // Reload reruns the whole branch selection, so it refetches the entries and, where shown,
        // the total.
        reloadListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHideLedgerUpdateButtons();
            }
        });

        // Initial load; this makes the first network requests.
        showHideLedgerUpdateButtons();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * With another member, it shows add and deduct buttons, fetches that member's total and
     * entries and dials the member. With the user's own ledger, a SUPERADMIN sees the whole
     * group's entries with no total and no call button. Any other role sees its own entries and
     * total and can call an admin.
     */
    private void showHideLedgerUpdateButtons() {
        Button deductMoneyBtn = (Button) findViewById(R.id.activity_ledger_btn_deduct);
        Button addMoneyBtn = (Button) findViewById(R.id.activity_ledger_btn_add);
        String pageTitle = "";

        if (!modelGMember.getUserId().equals(preferences.getLoggedInUserId())) {
            addMoneyBtn.setVisibility(View.VISIBLE);
            deductMoneyBtn.setVisibility(View.VISIBLE);

            // pageTitle is still empty at this point, so the member's name is always tried first;
            // a null or empty name falls back to the phone, e.g. name "" and phone "98765" gives
            // the title "98765".
            if (pageTitle.isEmpty())
                pageTitle = modelGMember.getUserName();

            if (pageTitle == null || pageTitle.isEmpty())
                pageTitle = modelGMember.getUserPhone();

            getSupportActionBar().setTitle(pageTitle);

            final AppIntents appIntents = new AppIntents();
            final Context context = this;

            addMoneyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both buttons open the same entry screen; only the first argument differs,
                    // true here and false for deduct.
                    appIntents.openLedgerEntryScreen(true, modelGroup, modelGMember, null, context, "0");
                }
            });

            deductMoneyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appIntents.openLedgerEntryScreen(false, modelGroup, modelGMember, null, context, "0");
                }
            });

            // These three requests run independently; each shows the same toolbar progress bar,
            // and each callback hides it again.
            getTotal();
            getLedgerEntriesForOther();
            showCallButton();

        } else { // this condition: the member whose ledger is shown is the logged-in user
            // Both checks compare the role with "SUPERADMIN"; any other role, "USER" included,
            // takes the else branch.
            if (modelGMember.getRole().equals("SUPERADMIN") || modelGMember.getRole().equals("SUPERADMIN")) {
                // if the current user is SUPERADMIN -----     (case user's ledger)
                // then show the ledger of the whole group
                pageTitle = getString(R.string.all_transactions);
                totalAmountCardView.setVisibility(View.GONE);
                btnCall.setVisibility(View.GONE);
                getLedgerEntries();

            } else {
                // otherwise -----    (case user's ledger)
                // then show the ledger of that user with the group
                pageTitle = getString(R.string.khata_entry);
                totalAmountCardView.setVisibility(View.VISIBLE);
                getLedgerEntriesForOther();
                getTotal();

                callAdmin();
            }
            // The user's own ledger never offers add or deduct, whatever the role.
            addMoneyBtn.setVisibility(View.GONE);
            deductMoneyBtn.setVisibility(View.GONE);
            getSupportActionBar().setTitle(pageTitle);
        }

        // Shown in every branch, even when no entries have arrived yet.
        loadMoreMessageBtn.setVisibility(View.VISIBLE);
        lastResultTimeStamp = System.currentTimeMillis();
    }

    // this shows a button to call the member whose ledger is open.
    private void showCallButton() {
        btnCall.setVisibility(View.VISIBLE);
        final Context context = this;
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is read from modelGMember when tapped, not when the button is set up.
                UtilitiesApplication utilitiesApplication = new UtilitiesApplication(context);
                utilitiesApplication.callPerson(context, modelGMember.getUserPhone());
            }
        });
    }

    // this is to show currently user a button which let him call the admins.
    private void callAdmin() {
        btnCall.setVisibility(View.VISIBLE);
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Admins come from the local database on each tap; the cast requires getAllAdmins
                // to return an ArrayList, and when none are found nothing is shown.
                ArrayList<ModelGroupMember> admins = (ArrayList<ModelGroupMember>) ORMQueries.getAllAdmins(modelGroup.getGroupId());
                if (UtilitiesArray.notBlank(admins)) {
                    SpinnerFragment.showOptionsList(admins, "Select admin to call", "Select admin to call");
                }
            }
        });
    }

    @Override
    public void onSpinnerItemClick(AdapterView<?> adapterView, View view, int i, long l, SpinnerFragment spinnerFragment) {
        ListView lv = (ListView) adapterView;
        if (lv.getAdapter().getItem(i) instanceof ModelGroupMember) {
            AppIntents.call(this, ((ModelGroupMember) lv.getAdapter().getItem(i)).getUserPhone());
        }
    }

    /**
     * This get method will call the super admin ledger, that is ledger of a group
     */
    public void getLedgerEntries() {

        new Preferences(ApplicationFile.getInstance());

        ServiceLedgerApi api = RetrofitFactory.getInstance().create(ServiceLedgerApi.class);

        // The current time is sent as the request's timestamp argument.
        Call<SPResult> call = api.getLedgerEntries(modelGroup.getGroupId(), System.currentTimeMillis());
        showProgressBar();

        RetrofitFactory.handleRequest(call, null, new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(final SPResult result) {
                try {
                    // The response is a generic object, so it is written back to JSON and read
                    // again as a typed list of LedgerResult.
                    String finalResult = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(result.getResponse());
                    ledgerResultList = ApplicationFile.getInstance().getObjectMapper().readValue(finalResult, new TypeReference<ArrayList<LedgerResult>>() {
                    });

                    // A null or empty list leaves the previous adapter and entries on screen.
                    if (ledgerResultList != null && ledgerResultList.size() > 0) {
                        if (modelGMember.getUserId().equals(preferences.getLoggedInUserId())) {
                            if ((modelGMember.getRole().equals("USER")))
                                phoneNumber = ledgerResultList.get(0).getCreditorPhone();
                        }
                        ledgerAdapter = new LedgerAdapter(LedgerActivity.this, ledgerResultList, modelGMember);
                        groupMemberList.setAdapter(ledgerAdapter);
                    }
                    // Hidden on success and, in the catch, when parsing fails, so the reload
                    // button comes back either way.
                    hideProgressBar();

                } catch (IOException e) {
                    e.printStackTrace();
                    hideProgressBar();
                }
            }

            @Override
            public void onFailure(final SPResult result) {
                hideProgressBar();
                // A null result hides the bar without a message.
                if (result != null)
                    UtilitiesView.showToastWithString(result.getMessage());
            }
        });
    }


    /**
     * This get method will get the ledger entries of the opened member within the group.
     */
    public void getLedgerEntriesForOther() {

        new Preferences(ApplicationFile.getInstance());

        ServiceLedgerApi api = RetrofitFactory.getInstance().create(ServiceLedgerApi.class);
        // Requests only the entries of the shown member within this group.
        Call<SPResult> call = api.getLedgerEntriesForUser(modelGMember.getUserId(), modelGroup.getGroupId(), System.currentTimeMillis());
        showProgressBar();

        RetrofitFactory.handleRequest(call, null, new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(final SPResult result) {
                try {
                    String finalResult = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(result.getResponse());
                    ledgerResultList = ApplicationFile.getInstance().getObjectMapper().readValue(finalResult, new TypeReference<ArrayList<LedgerResult>>() {
                    });

                    // Same handling as getLedgerEntries: the adapter is replaced only when the
                    // list has entries.
                    if (ledgerResultList != null && ledgerResultList.size() > 0) {
                        if (modelGMember.getUserId().equals(preferences.getLoggedInUserId()))
                            if ((modelGMember.getRole().equals("USER")))
                                phoneNumber = ledgerResultList.get(0).getCreditorPhone();
                        ledgerAdapter = new LedgerAdapter(LedgerActivity.this, ledgerResultList, modelGMember);
                        groupMemberList.setAdapter(ledgerAdapter);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Placed after the try block, so the bar hides whether or not parsing succeeded.
                hideProgressBar();
            }

            @Override
            public void onFailure(final SPResult result) {
                hideProgressBar();
                if (result != null)
                    UtilitiesView.showToastWithString(result.getMessage());
            }
        });

    }

    /**
     * The reload button is GONE while a request runs, so it cannot be tapped then.
     */
    private void showProgressBar() {
        reloadListButton.setVisibility(View.GONE);
        progressBarActionBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        reloadListButton.setVisibility(View.VISIBLE);
        progressBarActionBar.setVisibility(View.GONE);
    }

    public void getTotal() {
        new Preferences(ApplicationFile.getInstance());

        ServiceLedgerApi api = RetrofitFactory.getInstance().create(ServiceLedgerApi.class);
        // Both ids are sent as text; the response is expected to be a single number.
        final Call<SPResult> call = api.getLedgerTotlForUser(modelGroup.getGroupId().toString(), modelGMember.getUserId().toString());
        showProgressBar();

        RetrofitFactory.handleRequest(call, null, new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(final SPResult result) {
                try {
                    // String.valueOf prints "null" for a null response, and the colour checks
                    // below then pick red.
                    totalAmount.setText(String.valueOf(result.getResponse()));

                    // Example: "12.5" parses to 12.5 >= 0 and turns green; "-3" turns red. A
                    // non-numeric response throws NumberFormatException, which the catch handles,
                    // leaving the text set and the colour unchanged.
                    if (result.getResponse() != null && Double.parseDouble(result.getResponse().toString()) >= 0.0) {
                        totalAmount.setTextColor(Color.parseColor("#00b863"));
                    } else {
                        totalAmount.setTextColor(Color.parseColor("#FF0F3B"));
                    }
                    hideProgressBar();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgressBar();
                }
            }

            @Override
            public void onFailure(final SPResult result) {
                // Net effect after the toast: the bar is hidden and reload is visible.
                showProgressBar();
                if (result != null)
                    UtilitiesView.showToastWithString(result.getMessage());
                hideProgressBar();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must equal RESULT_LEDGER_UPDATED; then the
        // whole view and its data are rebuilt.
        if (resultCode == AppConstants.RESULT_LEDGER_UPDATED && requestCode == AppConstants.RESULT_LEDGER_UPDATED) {
            showHideLedgerUpdateButtons();
        }
    }
}
