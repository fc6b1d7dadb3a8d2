/*
 * Lists a group's payment history. onCreate parses the group from the bundleModelGroup JSON extra,
 * attaches an adapter to a vertical RecyclerView, and calls showGroupInfo, which fetches ledger
 * entries from the payment API. A non-empty response is filtered by status, copied into the list
 * the adapter was built with, and the adapter is told to redraw. The screen also answers the base
 * activity's contact spinner callbacks: filterList and refreshList fill an ArrayAdapter from
 * locally stored friends, and a picked contact is added to the group on the server, saved locally
 * and announced on the event bus.
 */
package com.callevik.android;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.Networking.ServicePaymentApi;
import com.callevik.android.adapters.AdapterAccountStatement;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.enums.PaymentStatus;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.PaymentEntry;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.Preferences;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AccountStatementActivity extends CallevikActivity {

    public ModelGroupMember modelGroupMemberLoggedInUser;
    public ModelGroup modelGroup;
    public List<ModelGroupMember> modelGroupMembers;
    public SpinnerFragment spinnerFragment;
    public LinearLayout groupMemberView;
    public RecyclerView groupMemberList;
    public AdapterAccountStatement adapterAccountStatement;
    public Button loadMoreMessageBtn;
    public ImageView imageView;
    /**
     * Static, so the reference outlives this activity and is shared by every instance; onDestroy
     * clears it.
     */
    public static LinearLayout loadMoreLayout;
    List<PaymentEntry> paymentHistory = null;
    /**
     * Also static. It is set after each fetch that returns entries to one less than the timestamp
     * of the last entry in the response.
     */
    public static Long lastTimestamp = 0L;

    /**
     * The default EventBus, used to post EventRefreshGroupMemberList after a member is added.
     */
    private EventBus bus = EventBus.getDefault();
    FloatingActionButton imagePickerFloatingButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_statement);

        Toolbar toolbar = (Toolbar) findViewById(R.id.groupMemberToolbar);

        groupMemberView = (LinearLayout) findViewById(R.id.groupMembersView);
        groupMemberList = (RecyclerView) findViewById(R.id.groupMemberList);
        loadMoreLayout = (LinearLayout) findViewById(R.id.loadMoreLayout);
        loadMoreMessageBtn = (Button) findViewById(R.id.loadMoreButton);
        ProgressBar progressBarChatList = findViewById(R.id.progressBarChatList);

        LinearLayoutManager llmLinearLayoutManager = new LinearLayoutManager(this);
        llmLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        groupMemberList.setLayoutManager(llmLinearLayoutManager);

        // The group arrives as a JSON string under bundleModelGroup and is turned back into a
        // ModelGroup with the injected objectMapper. Its group id is needed by the adapter and by
        // the requests below.
        String bundleModelGroup_M_JSON = getIntent().getStringExtra("bundleModelGroup");
        try {
            modelGroup = objectMapper.readValue(bundleModelGroup_M_JSON, ModelGroup.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Starts empty. The adapter is given this list object, and getLedgerEntries later refills
        // it in place instead of assigning a new list.
        paymentHistory = new ArrayList<>();

        adapterAccountStatement = new AdapterAccountStatement(this,paymentHistory,modelGroup.getGroupId());

        groupMemberList.setLayoutManager(llmLinearLayoutManager);
        groupMemberList.setAdapter(adapterAccountStatement);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.payment_history);

        groupMemberList.setNestedScrollingEnabled(false);

        showGroupInfo();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    public void showGroupInfo()
    {
        getLedgerEntries();
    }

    public void getLedgerEntries() {
        new Preferences(ApplicationFile.getInstance());
        ServicePaymentApi service = RetrofitFactory.getInstance().create(ServicePaymentApi.class);

        // The request carries the group id and the current time in milliseconds. The loading text
        // and the callback that handles the result are passed to handleRequest with it.
        RetrofitFactory.handleRequest(service.getPaymentHistory(modelGroup.getGroupId().toString(), System.currentTimeMillis()), getString(R.string.fetching), new CallBackSuccess() {
            @Override
            public void execute(SPResult spResult) {

                List<PaymentEntry> paymentEntries = objectMapper.convertValue(spResult.getResponse(), new TypeReference<ArrayList<PaymentEntry>>() {
                });

                // If the response holds no entries, the toast is shown and the current list is
                // left as it was.
                if (UtilitiesArray.notBlank(paymentEntries)) {
                    // Cleared before refilling, so a repeat fetch replaces the rows rather than
                    // appending to them. If every entry is filtered out, the list ends up empty
                    // and no toast appears.
                    paymentHistory.clear();
                    // Entries that are still INITIALIZED are not shown
                    List<PaymentEntry> paymentEntryList = new ArrayList<>();
                    for (PaymentEntry paymentEntry : paymentEntries){
                        // Entries with a null status, or a status not in PaymentStatus, are dropped.
                        try {
                            if (paymentEntry.getStatus() != null && PaymentStatus.valueOf(paymentEntry.getStatus()) != PaymentStatus.INITIALIZED){
                                paymentEntryList.add(paymentEntry);
                            }
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                    paymentHistory.addAll(paymentEntryList);
                    // Taken from the unfiltered response, so a dropped last entry still counts: a
                    // last timestamp of 5000 gives 4999. An empty response never reaches this
                    // line, so size() - 1 is at least 0.
                    lastTimestamp = paymentEntries.get(paymentEntries.size() - 1).getTimestamp() - 1;
                    // Needed because the list was changed directly; otherwise the adapter would
                    // keep drawing the old rows.
                    adapterAccountStatement.notifyDataSetChanged();
                } else {
                    UtilitiesView.showToastWithString("No Payments Found");
                }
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
    protected void onDestroy() {
        // Because the field is static, a newer instance may already have stored its own layout.
        // The field is cleared only if it still points at this activity's view, so a newer
        // instance keeps its reference.
        if (loadMoreLayout != null && loadMoreLayout == findViewById(R.id.loadMoreLayout)) {
            loadMoreLayout = null;
        }
        super.onDestroy();
    }

    public void hideImagePicker()
    {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) imagePickerFloatingButton.getLayoutParams();
        layoutParams.setBehavior(null);
        layoutParams.setAnchorId(View.NO_ID);
        imagePickerFloatingButton.setLayoutParams(layoutParams);
        imagePickerFloatingButton.setVisibility(View.GONE);
        imagePickerFloatingButton.setVisibility(View.GONE);
    }

    /**
     * Matches a substring of each stored friend's user name, ignoring case: with the query an, a
     * user named Anna matches because both sides are lower-cased. An empty query matches everyone.
     * When nothing matches, refreshList shows the full friend list instead of an empty one.
     */
    @Override
    public void filterList(String querryString,ArrayAdapter adapter)
    {
        ArrayList<ModelContact> totalContactList = (ArrayList<ModelContact>) ORMQueries.getFriends();
        ArrayList<ModelContact> filteredContactList = new ArrayList<>();
        for (ModelContact contact : totalContactList)
        {
            String userName = contact.getUserName();
            if (userName.toLowerCase().contains(querryString.toLowerCase()))
                filteredContactList.add(contact);
        }
        if (filteredContactList.size()>0)
        {
            adapter.clear();
            adapter.addAll(filteredContactList);
            adapter.notifyDataSetChanged();
        }
        else
        {
            refreshList(adapter);
        }
    }

    @Override
    public void refreshList(ArrayAdapter adapter)
    {
        // Reloads every friend from the local database and replaces the adapter's items with them.
        ArrayList<ModelContact> totalUserList = (ArrayList<ModelContact>) ORMQueries.getFriends();
        adapter.clear();
        adapter.addAll(totalUserList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSpinnerItemClick (AdapterView<?> parent, View layout, int position, long id, SpinnerFragment spinnerFragment)
    {
        // The spinner is dismissed first, then the picked contact is read from the list's adapter
        // at the clicked position.
        spinnerFragment.dismiss();
        ModelContact modelContact = (ModelContact) ((ListView)parent).getAdapter().getItem(position);
        ServiceInterfaceGroupApi service = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);
        // Adds the contact to this group on the server. When the callback runs, the server message
        // is shown as a toast, the returned member is stamped with this group's id and stored
        // locally, and EventRefreshGroupMemberList is posted so listeners reload their member
        // lists.
        RetrofitFactory.handleRequest(service.addGroupMember(modelGroup.getGroupId(), modelContact.getUserId())
               , R.string.adding_new_group_member, new CallBackSuccess()
                {
                    @Override
                    public void execute(SPResult spResult)
                    {
                        //noinspection deprecation
                        Toast.makeText(getApplicationContext(),spResult.getMessage(),Toast.LENGTH_SHORT).show();
                        ModelGroupMember groupMember = objectMapper.convertValue(spResult.getResponse(),ModelGroupMember.class);
                        // The group id is set from this screen's group before saving, so the
                        // stored member is tied to this group whatever the response held.
                        groupMember.setGroupId(modelGroup.getGroupId());
                        SPOrmliteHelper.getInstance().addGroupMember(groupMember);
                        EventRefreshGroupMemberList eventRefreshGroupMemberList = new EventRefreshGroupMemberList();
                        bus.post(eventRefreshGroupMemberList);
                    }
                });
    }
}
