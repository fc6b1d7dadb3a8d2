/*
 * Lets the user pick assignees for a form action from several tabbed lists, then posts the
 * assignment. Intent extras supply the Action, the chat and the company, group, answer and form
 * ids. Each entry in the action's assignee list becomes one tab, described by an id, a title and a
 * type. Tabs are first filled from the local database, then refreshed by one server request per
 * tab, whose results are also written back to the database. The titles, isSyncing flags and
 * per-tab lists share indices with the pager position. viewPagerAdapterList is what the pager
 * renders, possibly filtered by the search query.
 */
package com.callevik.android;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.callevik.android.Fragments.InputDialogFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.InputDialogFragmentCallBack;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceCompanyApi;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.Action;
import com.callevik.android.models.ActionValue;
import com.callevik.android.models.AssigneePojo;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.utils.code.It;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ActivityAssignee extends CallevikActivity implements MaterialSearchView.SearchViewListener, MaterialSearchView.OnQueryTextListener {

    public static final int ACTIVITY_ASSIGNEE = 0x37;
    /**
     * Also returned by getScreenName.
     */
    private static final String TAG = "ActivityAssignee";
    Toolbar toolbar;
    LinearLayout scrollLinearLayout;
    MaterialSearchView searchView;
    MenuItem item;
    ViewPager assigneeViewPager;
    ArrayList<String> title;
    Action action;
    ModelChat modelChat;
    /**
     * Unfiltered per-tab lists. Search always reads from here, so widening or clearing the query
     * brings back names that an earlier filter dropped.
     */
    ArrayList<ArrayList<AssigneeList>> listOfAssigneeArrayList;
    /**
     * Holds the same per-tab list references as listOfAssigneeArrayList, except while searching,
     * when the current tab's entry is replaced by a filtered list.
     */
    ArrayList<ArrayList<AssigneeList>> viewPagerAdapterList;
    ViewPagerAssigneeAdapter viewPagerAssigneeAdapter;
    FragmentManager fragmentManager;
    ImageView sendButton;
    ModelSchemaProperty modelSchemaProperty;
    private SlidingTabLayout mSlidingTabs;
    /**
     * One flag per tab; it is true until that tab's server response arrives and is passed to each
     * FragmentAssigneeList when the fragment is created.
     */
    ArrayList<Boolean> isSyncing;
    ServiceInterfaceFormApi formApi;
    UUID companyId;
    UUID groupId;
    UUID answerId;
    UUID formId;
    /**
     * The same list instance is handed to every tab fragment, and setUpDataForPostApi builds the
     * posted assignees from whatever it holds.
     */
    ArrayList<AssigneeList> selectedList;
    Drawable upArrow;
    ArrayList<UUID> companyMasterIdsList;
    AssigneesActionPojo assigneesActionPojo;
    /**
     * Stays empty unless the action requires a remark and the input dialog returns text; it is
     * sent inside ActionValue.
     */
    String remark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignee);

        scrollLinearLayout = (LinearLayout) findViewById(R.id.scrollAssigneeLinearLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        assigneeViewPager = (ViewPager) findViewById(R.id.assignee_view_pager);
        sendButton = (ImageView) findViewById(R.id.sendButton);
        mSlidingTabs = (SlidingTabLayout) findViewById(R.id.transaction_sliding_tabs);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.assignee_selection);
        listOfAssigneeArrayList = new ArrayList<ArrayList<AssigneeList>>();
        viewPagerAdapterList = new ArrayList<>();
        selectedList = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        formApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
        searchView.setCursorDrawable(R.drawable.cursor_white);
        searchView.setOnQueryTextListener(this);
        // Order matters here. getIntentData sets action, which the next call reads to fill
        // companyMasterIdsList, title and isSyncing. The database call depends on those ids, and
        // the adapter's getCount depends on title. The adapter is set on the pager before the
        // network requests start, because their callbacks call
        // getAdapter().notifyDataSetChanged().
        getIntentData();
        receiveMasterIdList_TitleListForAssignee();
        databaseCallToReceiveAssigneeData();
        viewPagerAssigneeAdapter = new ViewPagerAssigneeAdapter(fragmentManager);
        assigneeViewPager.setAdapter(viewPagerAssigneeAdapter);
        setUpSlidingTabLayout();
        apiCallToReceiveAssigneeData();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the action asks for a remark, the post waits for the input dialog. The
                // entered text is stored in remark first, and setUpDataForPostApi then reads it.
                if (action.getRemark()) {
                    InputDialogFragment.showInputDialogFragment(new InputDialogFragmentCallBack() {
                        @Override
                        public void enteredText(String enteredValue) {
                            remark = enteredValue;
                            postApi();
                        }
                    }, ActivityAssignee.this, "Assign", "Enter Remarks");
                } else {
                    postApi();
                }
            }
        });
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void onBackPressed() {
        // No result is set on this path, so the caller receives RESULT_CANCELED and no chat id.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Binds the search view to the menu's search item, which is forced visible and enabled.
        getMenuInflater().inflate(R.menu.loaction_search_menu, menu);
        item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        item.setVisible(true);
        item.setEnabled(true);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {


        // Filtering is done live in onQueryTextChange, so submit adds nothing, and returning false
        // leaves submit handling to the search view.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matches names case-insensitively by substring, against the unfiltered list of the
        // current tab only. For example, "AN" matches any name containing "an" in any case, and an
        // empty query keeps every name.
        ArrayList<AssigneeList> filterAssigneeList = new ArrayList<>();
        for (AssigneeList assigneeList : listOfAssigneeArrayList.get(assigneeViewPager.getCurrentItem())) {
            if (assigneeList.getName().toLowerCase().contains(newText.toLowerCase())) {
                filterAssigneeList.add(assigneeList);
            }
        }
        // Only the current tab's entry changes. Because getItemPosition returns POSITION_NONE,
        // notifyDataSetChanged rebuilds the fragments with the filtered list.
        viewPagerAdapterList.set(assigneeViewPager.getCurrentItem(), filterAssigneeList);
        assigneeViewPager.getAdapter().notifyDataSetChanged();
        return false;
    }

    @Override
    public void onSearchViewShown() {

    }

    @Override
    public void onSearchViewClosed() {
    }

    /**
     * The four ids must be present as UUID strings. UUID.fromString throws NullPointerException
     * for a missing extra and IllegalArgumentException for malformed text, and either one ends
     * onCreate.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        action = (Action) bundle.get("actionObject");
        modelChat = (ModelChat) bundle.get("modelChat");
        companyId = UUID.fromString(intent.getStringExtra("companyId"));
        groupId = UUID.fromString(intent.getStringExtra("groupId"));
        answerId = UUID.fromString(intent.getStringExtra("answerId"));
        formId = UUID.fromString(intent.getStringExtra("formId"));
    }

    /**
     * Reads each entry as a map with string "id" and "title" values. The three lists are appended
     * together, so index i refers to the same tab in all of them, and every tab starts marked as
     * syncing.
     */
    private void receiveMasterIdList_TitleListForAssignee() {
        companyMasterIdsList = new ArrayList<>();
        title = new ArrayList<>();
        isSyncing = new ArrayList<>();
        List<HashMap> listOfAssignee = (List<HashMap>) (List) action.getAssigneeList();
        for (HashMap assigneeMap : listOfAssignee) {
            companyMasterIdsList.add(UUID.fromString((String) assigneeMap.get("id")));
            title.add((String) assigneeMap.get("title"));
            isSyncing.add(true);
        }
    }

    /**
     * Seeds each tab from the local assignee table. When It.isNotEmptyList rejects the result, an
     * empty list is added instead, so tab indices stay aligned with title.
     */
    private void databaseCallToReceiveAssigneeData() {
        listOfAssigneeArrayList.clear();
        for (UUID id : companyMasterIdsList) {
            ArrayList<AssigneeList> arrayList = (ArrayList<AssigneeList>) ORMQueries.getAssigneeData(id);
            if (It.isNotEmptyList(arrayList)) {
                listOfAssigneeArrayList.add(arrayList);
            } else {
                listOfAssigneeArrayList.add(new ArrayList<AssigneeList>());
            }
        }

        viewPagerAdapterList.clear();
        // Copies the same list references, so until a search runs, both lists point to identical
        // per-tab lists.
        viewPagerAdapterList.addAll(listOfAssigneeArrayList);
    }

    /**
     * Starts one request per assignee entry and passes the entry's position, so each response
     * lands in the tab with the matching index.
     */
    private void apiCallToReceiveAssigneeData() {
        List<HashMap> listOfAssignee = (List<HashMap>) (List) action.getAssigneeList();
        int index = 0;
        for (HashMap assigneeMap : listOfAssignee) {
            receiveAssigneeDataByMaterId(assigneeMap, index);
            index++;
        }
    }

    /**
     * Collects this tab's result into a new list. Each response item is converted with the
     * application's ObjectMapper and upserted into the assignee table; a failed upsert only prints
     * a trace, and the item still appears in the tab. Comparing lower-cased values makes the type
     * test case-insensitive.
     */
    private void receiveAssigneeDataByMaterId(HashMap assigneeMap, final int index) {
        final ArrayList<AssigneeList> listOfAssignee = new ArrayList<>();
        String id = (String) assigneeMap.get("id");
        String type = (String) assigneeMap.get("type");

        // Colleague and company assignees come from the company's user list, others from the assignee master
        RetrofitFactory.handleRequest(type.toLowerCase().equals("COLLEAGUES".toLowerCase()) || type.toLowerCase().equals("company")
                ? RetrofitFactory.getInstance().create(ServiceInterfaceCompanyApi.class).getAllUsersOfCompany(companyId)
                : formApi.getCompanyAssigneeMasterData(companyId, UUID.fromString(id)), "", new CallBackSuccess() {
            @Override
            public void execute(SPResult response) {
                ArrayList<Object> responseList = (ArrayList<Object>) response.getResponse();

                for (Object responseItem : responseList) {
                    AssigneeList assignee = ApplicationFile.getInstance().getObjectMapper().convertValue(responseItem, AssigneeList.class);
                    try {
                        ORMQueries.getAssigneeDao().createOrUpdate(assignee);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    listOfAssignee.add(assignee);
                }

                // Only now is the tab marked as synced and its database-seeded list replaced. The
                // adapter list is then rebuilt from all unfiltered tabs, which drops any search
                // filter currently applied.
                isSyncing.set(index, false);

                listOfAssigneeArrayList.set(index, listOfAssignee);
                viewPagerAdapterList.clear();
                viewPagerAdapterList.addAll(listOfAssigneeArrayList);
                assigneeViewPager.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the request body first, then posts the assignment. On success,
     * ChatUtilities.handleAssigneeResponse turns the response into a chat, and that chat's id goes
     * back to the caller as the "chatId" string extra with RESULT_OK.
     */
    private void postApi() {
        setUpDataForPostApi();
        RetrofitFactory.handleRequest(formApi.assignCompanyForm(assigneesActionPojo, companyId, groupId, formId, answerId), "", new CallBackSuccess() {
            @Override
            public void execute(SPResult response) {
                ModelChat chat = ChatUtilities.handleAssigneeResponse(response, modelChat);

                Intent intent = new Intent();
                intent.putExtra("chatId", String.valueOf(chat.getChatId()));
                ActivityAssignee.this.setResult(RESULT_OK, intent);
                ActivityAssignee.this.finish();
            }
        });
    }

    /**
     * Set the {@link SlidingTabLayout} colors.
     */
    private void setUpSlidingTabLayout() {
        mSlidingTabs.setDistributeEvenly(false);
        mSlidingTabs.setSelected(true);
        // Set custom tab strip colors into the strip drawable
        mSlidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every tab position gets the same white indicator.
                return getResources().getColor(R.color.white);
            }
        });

        ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                super.onPageSelected(index);
            }

        };

        mSlidingTabs.setOnPageChangeListener(onPageChangeListener);

        // Register the ViewPager with the SlidingTabLayout widget
        mSlidingTabs.setViewPager(assigneeViewPager);
    }

    /**
     * Copies value and action type from the action, then adds the remark and the answer stored for
     * answerId. Each selected assignee becomes a pojo with its name and userId, and mode fixed to
     * "USERMASTER"; an empty selection sends an empty assignee list.
     */
    private void setUpDataForPostApi() {
        assigneesActionPojo = new AssigneesActionPojo();
        ActionValue actionValue = new ActionValue();
        actionValue.setValue(action.getValue());
        actionValue.setActionType(action.getActionType());
        actionValue.setRemark(remark);
        actionValue.setAnswer(ORMQueries.getModelFormAnswerWithId(answerId).getAnswer());

        ArrayList<AssigneePojo> assigneePojos = new ArrayList<>();
        for (AssigneeList assigneeList : selectedList) {
            AssigneePojo assigneePojo = new AssigneePojo();
            assigneePojo.setName(assigneeList.getName());
            assigneePojo.setAssignee(assigneeList.getUserId());
            assigneePojo.setMode("USERMASTER");
            assigneePojos.add(assigneePojo);
        }
        assigneesActionPojo.setActionValue(actionValue);
        assigneesActionPojo.setAssignees(assigneePojos);
    }

    /**
     * Builds a new token view from the given list on every call and replaces the strip's content
     * with it, rather than updating the old view.
     */
    public void displaySelectedScrollList(ArrayList<AssigneeList> stringArrayList) {
        TagMemberTokenScrollView scrollView = new TagMemberTokenScrollView(this);
        scrollView.setAssigneeScrollView(stringArrayList);
        scrollLinearLayout.removeAllViews();
        scrollLinearLayout.addView(scrollView);
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    /**
     * Creates one FragmentAssigneeList per tab from viewPagerAdapterList, the tab's isSyncing flag
     * and the shared selectedList.
     */
    class ViewPagerAssigneeAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAssigneeAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns null for any position past the end of viewPagerAdapterList. title and the
            // assignee lists are filled once per assignee entry, so their lengths match and
            // getCount stays in range.
            if (viewPagerAdapterList.size() > 0 && viewPagerAdapterList.size() - 1 >= i) {
                return new FragmentAssigneeList(ActivityAssignee.this, isSyncing.get(i), viewPagerAdapterList.get(i), selectedList);
            }
            return null;
        }

        @Override
        public int getCount() {
            return title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged recreate all fragments, which is how sync
         * results and search filters reach the visible tabs.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
