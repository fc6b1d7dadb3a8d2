/*
 * Screen that asks the server for directories that can be imported into a group and lists them in
 * a RecyclerView. onCreate binds the views, reads the group id from the launching Intent, loads
 * that group from the local database and then starts the first fetch. The toolbar's reload button
 * runs the same fetch again. getAllDirectories swaps the toolbar progress bar with the reload
 * button while the request is in flight. On success it converts the response into DirectoryResult
 * objects and attaches a new AdapterImportDirectory. Failures only restore the toolbar controls.
 */
package com.callevik.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.DirectoryResult;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceMediaApi;
import com.callevik.android.adapters.AdapterImportDirectory;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.Preferences;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

public class ImportDirectoryActivity extends CallevikActivity {

public LinearLayout loadMoreLayout;
public Button loadMoreMessageBtn;
public ModelGroup modelGroup;
public RecyclerView groupMemberList;
public ModelGroupMember modelGroupMemberLoggedInUser;
public List<ModelGroupMember> modelGroupMembers;
public SpinnerFragment spinnerFragment;
private EventBus bus = EventBus.getDefault();
ProgressBar progressBar;
public  CardView groupMemberListCardView;
ImageButton reloadListButton;
public ImageView addNewGroupMemberImageButton;
public AdapterImportDirectory adapterImportDirectory;
public LinearLayout groupMemberView;
public ImageView imageView;

/**
 * Stays null until a response with at least one entry is parsed. After that it holds the most
 * recent non-empty result.
 */
List<DirectoryResult> directoryResultList = null;

/**
 * Must be a UUID string, since onCreate passes it to UUID.fromString. A missing extra or a value
 * in another format makes that call throw before any view is populated.
 */
String groupId;

    @Override
    protected void inject(ActivityComponent component) {
        // The component fills the base-class members. These include preferences, which
        // getAllDirectories reads when the group has no company id.
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_directory);
        Toolbar toolbar = (Toolbar)findViewById(R.id.groupMemberToolbar);
        groupMemberView =(LinearLayout) findViewById(R.id.groupMembersView);
        groupMemberListCardView =(CardView) findViewById(R.id.cardView);
        groupMemberList = (RecyclerView)findViewById(R.id.groupMemberList);
        loadMoreLayout = (LinearLayout)findViewById(R.id.loadMoreLayout);
        loadMoreMessageBtn = (Button)findViewById(R.id.loadMoreButton);
        // The progress bar and reload button are children of the toolbar, so they are looked up on
        // it rather than on the activity.
        progressBar = (ProgressBar)toolbar.findViewById(R.id.progress_bar);
        reloadListButton =(ImageButton) toolbar.findViewById(R.id.reloadListButton);
        reloadListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAllDirectories();
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        groupMemberList.setLayoutManager(layoutManager);
        Intent intent = getIntent();
        // The caller must put the group id under the "groupId" extra. It is also passed to every
        // adapter this screen creates.
        groupId = intent.getStringExtra("groupId");
        // modelGroup must be non-null from here on, because getAllDirectories dereferences it to
        // choose the id it sends.
        modelGroup = ORMQueries.getGroupById(UUID.fromString(groupId));
        adapterImportDirectory = new AdapterImportDirectory(this,directoryResultList,groupId);
        groupMemberList.setLayoutManager(layoutManager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.import_directory);
        groupMemberList.setNestedScrollingEnabled(false);
        // First load runs as soon as the views are bound. Later loads come only from the reload
        // button.
        getAllDirectories();
    }
    private void getAllDirectories() {
        new Preferences(ApplicationFile.getInstance());
        // The id sent is the group's company id when it has one, otherwise the logged-in user's
        // id, converted with toString. For a group with no company, the user's own id is sent.
        Call<SPResult> call = RetrofitFactory.getInstance().create(ServiceMediaApi.class).getAllDirectories((modelGroup.getCompanyId() != null?modelGroup.getCompanyId():preferences.getLoggedInUserId()).toString());
        // Hiding the reload button while the progress bar shows keeps the user from starting a
        // second request from it. Both callbacks swap the two back.
        progressBar.setVisibility(View.VISIBLE);
        reloadListButton.setVisibility(View.GONE);
        RetrofitFactory.handleRequest(call, null, new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult spResult) {
                try {
                    progressBar.setVisibility(View.GONE);
                    reloadListButton.setVisibility(View.VISIBLE);
                    // The response payload is untyped. Writing it to JSON and reading it back with
                    // a TypeReference turns it into ArrayList<DirectoryResult>. Any mapping error
                    // goes to the catch block, which only prints it.
                    String mapInString = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(spResult.getResponse());
                    directoryResultList = ApplicationFile.getInstance().getObjectMapper().readValue(mapInString, new TypeReference< ArrayList<DirectoryResult>>() { });
                    // A null or empty list shows a toast and returns before the adapter is
                    // touched. Whatever a previous successful load put on screen stays visible.
                    if(directoryResultList == null || directoryResultList.size() <= 0){
                        UtilitiesView.showToastWithString(getString(R.string.no_importable_directories_found));
                        return;
                    }
                    // Each successful load builds a fresh adapter and attaches it, rather than
                    // updating the existing one.
                    adapterImportDirectory = new AdapterImportDirectory(ImportDirectoryActivity.this,
                            directoryResultList,groupId);
                    groupMemberList.setAdapter(adapterImportDirectory);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(SPResult spResult) {
                // Failure restores the toolbar controls so the user can retry. The list keeps its
                // previous contents.
                reloadListButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
