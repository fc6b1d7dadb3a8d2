/*
 * Lets the user pick groups or contacts across one or more tabs and returns the picks to the
 * calling activity. A caller starts it through a startForwardActivity overload, which packs the
 * modes, preselected members, limit and flags into the intent. onCreate unpacks them into the
 * pager adapter. The tabs call back through ForwardActivityInterface, using setToolbarSubtitle to
 * refresh the count and finishActivity to end. Both gather the selection by finding each tab's
 * fragment in the fragment manager.
 */
package com.callevik.android.forwardMessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.callevik.android.CallevikActivity;
import com.callevik.android.R;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.SearchContactPOJO;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Picker of groups and/or contacts, one ForwardFragment tab per open mode. The chosen members go
 * back to the caller under request code 919 as "SELECTED_MEMBERS", with the modes as
 * "OPEN_MODE_LIST". In single-select mode a tap ends the picker at once (and, unless told not to,
 * opens the chat with that contact); otherwise the forward button ends it.
 */
public class ForwardActivity extends CallevikActivity implements IForwardView, ForwardActivityInterface {

    private static final String TAG = "ForwardActivity";
    public static final int FORWARD_ACTIVITY_REQUEST_CODE = 919;
    public static final String OPEN_MODE_LIST = "OPEN_MODE_LIST";
    public static final String SELECTED_MEMBERS = "SELECTED_MEMBERS";
    public static final String MAX_SELECTION = "MAX_SELECTION";
    public static final String SINGLE_SELECT = "SINGLE_SELECT";
    public static final String DONT_OPEN_CHAT_SCREEN = "DONT_OPEN_CHAT_SCREEN";
    public static final String SEARCH_CONTACT_POJO = "SEARCH_CONTACT_POJO";

    @Inject
    ForwardPresenter<IForwardView> forwardPresenter;

    /**
     * Holds the modes for the tabs, one per tab in tab order. It is never null after onCreate,
     * since a missing extra becomes an empty list.
     */
    private ArrayList<String> openModeList;
    /**
     * Taken from the intent, defaulting to 10 when the caller sets none.
     */
    public int maxSelection;

    public static void startForwardActivity(Context context, ArrayList<String> openModeList, ArrayList<SelectedMember> selectedMembers, int maxSelection, boolean singleSelect) {
        startForwardActivity(context, openModeList, selectedMembers, maxSelection, singleSelect, false, null);
    }

    public static void startForwardActivity(Context context, ArrayList<String> openModeList, ArrayList<SelectedMember> selectedMembers, int maxSelection, boolean singleSelect, boolean dontOpenChatScreen) {
        startForwardActivity(context, openModeList, selectedMembers, maxSelection, singleSelect, dontOpenChatScreen, null);
    }

    /**
     * Only contacts of the POJO's company are offered.
     */
    public static void startForwardActivity(Context context, ArrayList<String> openModeList, ArrayList<SelectedMember> selectedMembers, int maxSelection, boolean singleSelect, SearchContactPOJO searchContactPOJO) {
        startForwardActivity(context, openModeList, selectedMembers, maxSelection, singleSelect, false, searchContactPOJO);
    }

    /**
     * The context must be an Activity; the result comes back to it.
     */
    private static void startForwardActivity(Context context, ArrayList<String> openModeList, ArrayList<SelectedMember> selectedMembers, int maxSelection, boolean singleSelect, boolean dontOpenChatScreen, SearchContactPOJO searchContactPOJO) {
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putStringArrayListExtra(OPEN_MODE_LIST, openModeList);
        // A null selection is sent as an empty list, so onCreate always reads a non-null list
        // back.
        intent.putParcelableArrayListExtra(SELECTED_MEMBERS, selectedMembers != null ? selectedMembers : new ArrayList<SelectedMember>());
        intent.putExtra(MAX_SELECTION, maxSelection);
        intent.putExtra(SINGLE_SELECT, singleSelect);
        intent.putExtra(DONT_OPEN_CHAT_SCREEN, dontOpenChatScreen);
        // Stored as a Serializable and read back with getSerializableExtra. It is null when the
        // caller gave no company filter.
        intent.putExtra(SEARCH_CONTACT_POJO, searchContactPOJO);
        ((Activity) context).startActivityForResult(intent, FORWARD_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_forward);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.select);

        openModeList = getIntent().getStringArrayListExtra(OPEN_MODE_LIST);
        if (openModeList == null) {
            openModeList = new ArrayList<>();
        }
        ArrayList<SelectedMember> selectedMembers = getIntent().getParcelableArrayListExtra(SELECTED_MEMBERS);
        maxSelection = getIntent().getIntExtra(MAX_SELECTION, 10);
        boolean singleSelect = getIntent().getBooleanExtra(SINGLE_SELECT, false);
        boolean dontOpenChatScreen = getIntent().getBooleanExtra(DONT_OPEN_CHAT_SCREEN, false);
        SearchContactPOJO searchContactPOJO = (SearchContactPOJO) getIntent().getSerializableExtra(SEARCH_CONTACT_POJO);

        ViewPager viewPager = findViewById(R.id.forward_view_pager);
        viewPager.setAdapter(new ForwardViewPagerAdapter(getSupportFragmentManager(), openModeList, selectedMembers,
                singleSelect, dontOpenChatScreen, searchContactPOJO));
        // Keeps every tab's fragment alive, because the selection is read only from fragments that
        // exist. With 3 modes the limit is 2, so all three pages stay. With 0 or 1 mode it is 1,
        // the pager's minimum.
        viewPager.setOffscreenPageLimit(Math.max(1, openModeList.size() - 1));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // With one mode or none, the tab strip is hidden because there is nothing to switch
        // between.
        if (openModeList.size() < 2) {
            tabLayout.setVisibility(View.GONE);
        }

        Button forwardButton = findViewById(R.id.forward_button);
        // The button is hidden here, so in this mode only a tab's call to finishActivity ends the
        // picker.
        if (singleSelect) {
            forwardButton.setVisibility(View.GONE);
        } else {
            forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty selection keeps the picker open with a toast and returns nothing.
                    if (getSelectedMembers().isEmpty()) {
                        showToast(R.string.please_select_atleast_1_recipient);
                    } else {
                        finishActivity();
                    }
                }
            });
        }
    }

    /**
     * The selection of every tab that has been created, in tab order.
     */
    private ArrayList<SelectedMember> getSelectedMembers() {
        ArrayList<SelectedMember> selectedMembers = new ArrayList<>();
        for (int i = 0; i < openModeList.size(); i++) {
            // Relies on the pager adapter tagging each page "android:switcher:" + pager id + ":" +
            // position, the form FragmentPagerAdapter uses. A tab not yet created, or one that is
            // not a ForwardFragment, adds nothing.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.forward_view_pager + ":" + i);
            if (fragment instanceof ForwardFragment) {
                selectedMembers.addAll(((ForwardFragment) fragment).getSelectedMemberList());
            }
        }
        return selectedMembers;
    }

    @Override
    public void setToolbarSubtitle() {
        int count = getSelectedMembers().size();
        // With 3 members the subtitle reads "3 selected". With 0 it is set to null, which removes
        // it.
        getSupportActionBar().setSubtitle(count > 0 ? count + " selected" : null);
    }

    @Override
    public void finishActivity() {
        Intent data = new Intent();
        // An ArrayList is not Parcelable, so this goes in as a Serializable extra, with its
        // elements serialized through SelectedMember's Serializable side.
        data.putExtra(SELECTED_MEMBERS, getSelectedMembers());
        // Sent back as given, with a null already replaced by an empty list in onCreate.
        data.putExtra(OPEN_MODE_LIST, openModeList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow takes the Back path rather than finishActivity, so this branch sets no
        // result itself.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        // Passes this activity to the component for field injection, which includes
        // forwardPresenter.
        activityComponent.inject(this);
    }

    @Override
    public String getScreenName() {
        return TAG;
    }
}
