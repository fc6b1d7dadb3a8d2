/*
 * Lets the user pick people for a chat from a list that first shows a "Contacts" header and the
 * locally stored friends. Each change in the toolbar search text replaces the list with local
 * friend matches. When the user belongs to an approved company, it also asks the company API for
 * matching employees and, once the reply arrives, appends them to that same list under
 * company-name headers. The intent's REQUEST_TYPE (1 when absent) goes to the adapter, and the
 * value 2 removes the search view. The back button closes an open search before leaving the
 * screen.
 */
package com.callevik.android.staging;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceCompanyApi;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.adapters.EmployeeListAdapter;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.databinding.ActivityNewChatBinding;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.tools.UtilitiesArray;

import java.util.ArrayList;
import java.util.HashSet;

public class NewChatActivity extends CallevikActivity implements MaterialSearchView.OnQueryTextListener, MaterialSearchView.SearchViewListener{

    ActivityNewChatBinding newChatBinding;
    ServiceInterfaceCompanyApi interfaceCompanyApi;
    EmployeeListAdapter adapter;
    /**
     * Set once in onCreate; only when true does typing also trigger the remote employee search.
     */
    boolean doesUserHasCompanyProfile = false;
    int requestType;
    /**
     * Raw list that mixes String header rows with profile objects; each query replaces it, and the
     * adapter reads it.
     */
    ArrayList colleagues;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newChatBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_chat);
        requestType = getIntent().getIntExtra("REQUEST_TYPE", 1);

            setSupportActionBar(newChatBinding.toolbar);
            getSupportActionBar().setTitle(R.string.select_contacts);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            newChatBinding.toolbar.inflateMenu(R.menu.new_chat_menu);

            newChatBinding.userSearchView.setCursorDrawable(R.drawable.cursor_white);
            newChatBinding.userSearchView.setOnSearchViewListener(this);
            newChatBinding.userSearchView.setOnQueryTextListener(this);
            newChatBinding.userSearchView.setVoiceSearch(true);

        // The search view is configured above for every type and is only detached and hidden
        // afterwards for type 2.
        if(requestType == 2){
            newChatBinding.toolbar.removeView(newChatBinding.userSearchView);
            newChatBinding.userSearchView.setVisibility(View.GONE);
        }

        interfaceCompanyApi = RetrofitFactory.getInstance().create(ServiceInterfaceCompanyApi.class);
        doesUserHasCompanyProfile = UtilitiesArray.notBlank(ORMQueries.getApprovedCompanies());
        // The cast assumes the query returns an ArrayList, and the next line adds to that returned
        // list.
        colleagues = (ArrayList) ORMQueries.getFriends();
        // A plain String at index 0 serves as the header row and pushes every friend down one
        // position.
        colleagues.add(0, "Contacts");
        adapter =  new EmployeeListAdapter(NewChatActivity.this, colleagues, requestType);
        newChatBinding.list.setAdapter(adapter);
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.new_chat_menu, menu);
        // Linking the menu item lets a tap on the search icon open the MaterialSearchView.
        MenuItem item = menu.findItem(R.id.search);
        Drawable icon = item.getIcon();
        if(icon != null) {
            // mutate gives this icon its own drawable state, so the white tint does not spread to
            // other users of the same drawable.
            icon.mutate();
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        newChatBinding.userSearchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra; results already follow each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text brings back the full friend list; the "Contacts" header row is not re-added
        // here.
        if(newText.isEmpty()){
            colleagues = (ArrayList) ORMQueries.getFriends();
        } else {
            colleagues = (ArrayList) ORMQueries.searchFriends(newText);
            if (doesUserHasCompanyProfile && !newText.isEmpty()) {
                // Captures the list built for this query. If the user has typed again before the
                // reply, for example "a" then "ab", colleagues now points to the "ab" list and the
                // reply for "a" is dropped instead of being added to the wrong results.
                final ArrayList results = colleagues;
                RetrofitFactory.handleRequest(interfaceCompanyApi.searchEmployee(newText), null, new CallBackSuccess() {
                    @Override
                    public void execute(SPResult result) {
                        if (results != colleagues) {
                            return;
                        }
                        ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
                        ArrayList<Object> users = objectMapper.convertValue(result.getResponse(), ArrayList.class);
                        // Tracks which company ids have already received a header within this
                        // reply.
                        HashSet companyIds = new HashSet<>();
                        for (Object user : UtilitiesArray.emptyIfNull(users)) {
                            ModelCompanyUserProfile companyUserProfile = objectMapper.convertValue(user, ModelCompanyUserProfile.class);
                            ModelCompanyUserProfile companyProfile = null;
                            // add a company header only before the first employee of each company
                            if (!companyIds.contains(companyUserProfile.getCompanyId())) {
                                companyIds.add(companyUserProfile.getCompanyId());
                                companyProfile = ORMQueries.getCompanyProfile(companyUserProfile.getCompanyId());
                            }

                            // Example reply: A (company 7, not a friend), B (company 7, not a
                            // friend), C (company 9, a friend). A adds company 7's name and then
                            // A; B adds only B; C is skipped, and company 9 gets no header. If no
                            // stored profile is found for a company, its employees are added
                            // without a header.
                            if (companyProfile != null && !ORMQueries.isFriend(companyUserProfile.getUserId())) {
                                colleagues.add(companyProfile.getCompanyName());
                                colleagues.add(companyUserProfile);
                            } else if(!ORMQueries.isFriend(companyUserProfile.getUserId())) {
                                colleagues.add(companyUserProfile);
                            }
                        }

                        // The new adapter covers the whole list, local matches followed by the
                        // remote additions.
                        adapter =  new EmployeeListAdapter(NewChatActivity.this, colleagues, requestType);
                        newChatBinding.list.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }

        // Local matches appear at once; any remote results are appended later by the callback.
        adapter =  new EmployeeListAdapter(NewChatActivity.this, colleagues, requestType);
        newChatBinding.list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public void onSearchViewShown() {

    }

    @Override
    public void onSearchViewClosed() {

    }

    @Override
    public void onBackPressed() {

        // The search view is checked before the default back handling runs.
        if(newChatBinding.userSearchView.isSearchOpen()){
            newChatBinding.userSearchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }
}
