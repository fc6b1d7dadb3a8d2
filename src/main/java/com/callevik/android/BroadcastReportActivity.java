/*
 * Broadcast report screen that lists entries in a RecyclerView inside a card. onCreate sets up the
 * toolbar with up navigation and the broadcast_report title, gives the list a vertical
 * LinearLayoutManager, then calls showGroupInfo. showGroupInfo makes the card and list visible and
 * fills them through getLedgerEntries. The list is sized to its rows by
 * UtilitiesView.setListViewHeightBasedOnItems, both when it is filled and at every onResume. A
 * delivered EventRefreshGroupMemberList rebuilds the list; onSpinnerItemClick posts one after the
 * server adds a chosen contact to modelGroup and the member is stored locally. filterList and
 * refreshList fill a caller's ArrayAdapter with friends from the local database.
 */
package com.callevik.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.BroadcastReportResult;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.adapters.AdapterBroadcastReport;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BroadcastReportActivity extends CallevikActivity {


    public List<ModelGroupMember> modelGroupMembers;
    public ModelGroup modelGroup;
    public ModelGroupMember modelGroupMemberLoggedInUser;
    public RecyclerView groupMemberList;
    public LinearLayout groupMemberView;
    public ImageView addNewGroupMemberImageButton;
    public CardView addMemberCardView;
    public CardView exitCardView;
    public ImageView imageView;
    public TextView exitGroupTextView;
    public SpinnerFragment spinnerFragment;
    /**
     * Set to true by hideGroupInfo once the member views are hidden.
     */
    public Boolean memberRemovedState = false;
    public CardView groupMemberListCardView;
    AdapterBroadcastReport adapterBroadcastReport;
    /**
     * Stays null until getLedgerEntries runs, which replaces it with a new list on each call.
     */
    List<BroadcastReportResult> broadcastReportResultList = null;

    /**
     * The process-wide default bus; onSpinnerItemClick posts its refresh event here.
     */
    private EventBus bus = EventBus.getDefault();
    FloatingActionButton imagePickerFloatingButton;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broadcast_report_activity);
        Toolbar toolbar = findViewById(R.id.groupMemberToolbar);
        groupMemberView = findViewById(R.id.groupMembersView);
        groupMemberListCardView = findViewById(R.id.cardView);
        groupMemberList = findViewById(R.id.groupMemberList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set before showGroupInfo attaches an adapter, because RecyclerView
        // lays out no rows without one.
        groupMemberList.setLayoutManager(layoutManager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.broadcast_report);
        groupMemberList.setNestedScrollingEnabled(false);
        showGroupInfo();

    }

    @Override
    protected void inject(ActivityComponent injector) {
        // Fills the injected fields declared on CallevikActivity.
        injector.inject(this);
    }

    /**
     * Builds a fresh list of two fixed entries and a new adapter on each call, so repeated
     * refreshes always show those two rows rather than adding duplicates. The row height comes
     * from the group_member_cell_height dimension in pixels, cut to an int: 72.5 px becomes 72.
     */
    public void getLedgerEntries() {

        broadcastReportResultList = new ArrayList<BroadcastReportResult>();
        BroadcastReportResult broadcastReportResult = new BroadcastReportResult();
        broadcastReportResult.setComments("I like it");
        broadcastReportResult.setUserName("Alex");
        broadcastReportResultList.add(broadcastReportResult);

        BroadcastReportResult broadcastReportResult2 = new BroadcastReportResult();
        broadcastReportResult2.setComments("not good");
        broadcastReportResult2.setUserName("Sam");

        broadcastReportResultList.add(broadcastReportResult2);
        adapterBroadcastReport = new AdapterBroadcastReport(this, broadcastReportResultList);
        groupMemberList.setAdapter(adapterBroadcastReport);
        int dimensionCellHeight = (int) getResources().getDimension(R.dimen.group_member_cell_height);
        UtilitiesView.setListViewHeightBasedOnItems(groupMemberList, groupMemberView, groupMemberListCardView, dimensionCellHeight);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sizing is repeated here with the same row height, so the list is refitted each time the
        // screen returns to the front.
        int dimensionCellHeight = (int) getResources().getDimension(R.dimen.group_member_cell_height);
        UtilitiesView.setListViewHeightBasedOnItems(groupMemberList, groupMemberView, groupMemberListCardView, dimensionCellHeight);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Puts the screen into the removed-member state. It hides the list card, the add-member
     * button, the image picker and the add-member card, and turns the exit card into an
     * exit-and-delete action.
     */
    private void hideGroupInfo(){
        this.memberRemovedState = true;
        groupMemberListCardView.setVisibility(View.GONE);
        addNewGroupMemberImageButton.setVisibility(View.GONE);
        hideImagePicker();
        addMemberCardView.setVisibility(View.GONE);
        exitGroupTextView.setText(R.string.exit_and_delete);
        exitCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The group row is deleted before its members are removed by group id. Both
                // deletions are local, and finish follows without a server call.
                modelGroup.delete();
                ORMQueries.deleteAllGroupMembers(modelGroup.getGroupId());
                new Intent(getApplicationContext(), ActivityAssociatedUserAndGroupList.class).getComponent();
                finish();
            }
        });
    }

    /**
     * Visibility is restored before refilling, so the list reappears even after hideGroupInfo has
     * hidden the card.
     */
    public void showGroupInfo(){
        groupMemberListCardView.setVisibility(View.VISIBLE);
        groupMemberList.setVisibility(View.VISIBLE);

        getLedgerEntries();

    }


    /**
     * By greenrobot EventBus's method-naming convention, this handler is called on the main
     * thread, so it can touch views directly.
     */
    public void onEventMainThread(EventRefreshGroupMemberList event) {
        Log.d("Refreshing group Screen","Refreshing Group Screen");
        showGroupInfo();
    }

    public void hideImagePicker(){
        // Clearing both the behavior and the anchor detaches the button from the app bar before
        // hiding it. The params are set back so that CoordinatorLayout applies the change.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) imagePickerFloatingButton.getLayoutParams();
        params.setBehavior(null);
        params.setAnchorId(View.NO_ID);
        imagePickerFloatingButton.setLayoutParams(params);
        imagePickerFloatingButton.setVisibility(View.GONE);
        imagePickerFloatingButton.setVisibility(View.GONE);
    }

    public void showImagePicker(){
        // Anchors the button to R.id.app_bar without a behavior, reversing hideImagePicker.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) imagePickerFloatingButton.getLayoutParams();
        params.setBehavior(null);
        params.setAnchorId(R.id.app_bar);
        imagePickerFloatingButton.setLayoutParams(params);
        imagePickerFloatingButton.setVisibility(View.VISIBLE);
        imagePickerFloatingButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void filterList(String query, ArrayAdapter adapter) {
        ArrayList<ModelContact> modelContactsList = new ArrayList<>();
        ArrayList<ModelContact> modelContactsCompleteList = (ArrayList) ORMQueries.getFriends();
        for(ModelContact modelContact : modelContactsCompleteList){
            if(modelContact.getUserName().toLowerCase().contains(query.toLowerCase())){
                modelContactsList.add(modelContact);
            }
        }
        if (modelContactsList.size() > 0) {
            adapter.clear();
            adapter.addAll(modelContactsList);
            adapter.notifyDataSetChanged();
        } else {
            refreshList(adapter);
        }
    }

    @Override
    public void refreshList(ArrayAdapter adapter) {
        ArrayList<ModelContact> modelContactsList= (ArrayList) ORMQueries.getFriends();
        adapter.clear();
        adapter.addAll(modelContactsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSpinnerItemClick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment) {
        // The spinner is dismissed first, and the chosen contact is read from the ListView's own
        // adapter at the clicked position.
        spinnerFragment.dismiss();
        ListView groupListView = (ListView) parent;
        ListAdapter adapter = groupListView.getAdapter();
        final ModelContact modelContact = (ModelContact) adapter.getItem(position);

        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class).addGroupMember(modelGroup.getGroupId(), modelContact.getUserId()), R.string.adding_new_group_member, new CallBackSuccess() {
            @Override
            public void execute(SPResult result) {
                Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                // On success, the server's response is converted to a ModelGroupMember and given
                // modelGroup's id. The member is then stored locally and the refresh event is
                // posted, so showGroupInfo runs when the event is delivered.
                ModelGroupMember groupMember = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), ModelGroupMember.class);
                groupMember.setGroupId(modelGroup.getGroupId());
                SPOrmliteHelper.getInstance().addGroupMember(groupMember);
                EventRefreshGroupMemberList eventRefreshGroupMemberList = new EventRefreshGroupMemberList();
                bus.post(eventRefreshGroupMemberList);
            }
        });
    }
}
