/*
 * Shows the members already picked for forwarding, split into a group page and a contact page, and
 * returns the members still selected to the calling screen. The caller passes mode strings and
 * selected members; onCreate sorts the members by entity type, drops each mode that has no
 * members, and builds the pager from what remains. The tab strip is hidden when fewer than two
 * modes are left. The forward button and back both walk the mode list, look up each page's
 * fragment by tag, merge the selections and return them through setResult before finishing. The
 * mode list object is shared with the pager adapter, so removing a mode and notifying the adapter
 * removes that page.
 */
package com.callevik.android.forwardMessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;

public class SelectedForwardActivity extends CallevikActivity implements SelectedForwardActivityInterface {

    /**
     * Request code set by startSelectedForwardActivity; the caller receives the result under this
     * code.
     */
    public final static int SELECTED_FORWARD_ACTIVITY_REQUEST_CODE = 920;

    /**
     * Result extra key: true when the user left through back or the toolbar up arrow, false when
     * through the forward button.
     */
    public final static String BACK_PRESSED="BACK_PRESSED";

    /**
     * Mode strings in page order. Index i is also the position used in page i's fragment tag, so
     * this order must match the pager's pages.
     */
    private ArrayList forwardActivityOpenModeList;
    private ArrayList selectedMemberList;
    /**
     * Members from the intent, split by entity type; these exact list objects are handed to the
     * pager adapter in onCreate.
     */
    private ArrayList selectedGroupMemberList, selectedContactMemberList;

    private static final String OPEN_MODE_LIST = "OPEN_MODE_LIST";
    public static final String SELECTED_MEMBER_LIST = "SELECTED_MEMBER_LIST";

    private FragmentManager fragmentManager;
    private SelectedForwardViewPagerAdapter selectedForwardViewPagerAdapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.forward_view_pager)
    ViewPager forwardViewPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.forward_button)
    Button forwardButton;


    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_forward);
        ButterKnife.bind(this);

        // These must exist before getIntentData, since setSelectedMemberList fills
        // selectedMemberList in place and setData appends into the group and contact lists.
        selectedMemberList = new ArrayList<>();
        selectedGroupMemberList = new ArrayList<>();
        selectedContactMemberList = new ArrayList<>();

        // Runs before the adapter is built because setData trims the mode list that the pager and
        // the tab check below rely on.
        getIntentData();
        setUpToolbar();

        fragmentManager = getSupportFragmentManager();
        selectedForwardViewPagerAdapter = new SelectedForwardViewPagerAdapter(fragmentManager,
                getForwardActivityOpenModeList(), getSelectedGroupMemberList(), getSelectedContactMemberList());

        forwardViewPager.setAdapter(selectedForwardViewPagerAdapter);
        tabLayout.setupWithViewPager(forwardViewPager);

        setForwardButtonClickListener();
        // Example: modes [MODEL_GROUP, MODEL_CONTACT] with only contacts passed become
        // [MODEL_CONTACT], which is one page, so the tab strip is hidden.
        if(getForwardActivityOpenModeList().size()<2)
            hideTabLayout();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.forward_activity_menu, menu);
        menu.findItem(R.id.search);
        return true;
    }


    @Override
    public void onBackPressed() {

        // Rebuilds the selection from every page at exit rather than keeping a running list. Page
        // i's fragment is found under the tag android:switcher: plus the pager id, a colon and i,
        // then cast to the type its mode implies.
        ArrayList selectedForwardMembersList=new ArrayList();

        for(int i=0;i<forwardActivityOpenModeList.size();i++){

            if(It.isSame(forwardActivityOpenModeList.get(i).toString(),ForwardSelectedMemberTypes.MODEL_GROUP)){
                SelectedForwardGroupFragment selectedForwardGroupFragment = (SelectedForwardGroupFragment)fragmentManager.findFragmentByTag("android:switcher:"+forwardViewPager.getId()+":"+i);
                // A list that It.isNotEmptyList rejects is skipped, so a page with nothing
                // selected adds nothing.
                if(It.isNotEmptyList(selectedForwardGroupFragment.getSelectedGroupMemberList()))
                    selectedForwardMembersList.addAll(selectedForwardGroupFragment.getSelectedGroupMemberList());
            }
            else if(It.isSame(forwardActivityOpenModeList.get(i).toString(),ForwardSelectedMemberTypes.MODEL_CONTACT)){

                SelectedForwardContactFragment selectedForwardContactFragment = (SelectedForwardContactFragment)fragmentManager.findFragmentByTag("android:switcher:"+forwardViewPager.getId()+":"+i);
                if(It.isNotEmptyList(selectedForwardContactFragment.getSelectedContactMemberList()))
                    selectedForwardMembersList.addAll(selectedForwardContactFragment.getSelectedContactMemberList());
            }
        }

        // Unlike the forward button, back reports the fixed list [MODEL_GROUP, MODEL_CONTACT]
        // instead of the trimmed modes.
        ArrayList selectedForwardModeList=new ArrayList();
        selectedForwardModeList.add(ForwardSelectedMemberTypes.MODEL_GROUP);
        selectedForwardModeList.add(ForwardSelectedMemberTypes.MODEL_CONTACT);

        // Back still returns RESULT_OK with the collected members, and the caller tells the two
        // exits apart by the BACK_PRESSED extra. super.onBackPressed is not called; the screen
        // closes through finish inside sendResultToCallingActivity.
        sendResultToCallingActivity(selectedForwardMembersList,selectedForwardModeList,true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in setUpToolbar takes the same path as back, so it also returns
            // the current selection.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }


    private void getIntentData() {

        // Both extras must be present, because setSelectedMemberList copies with addAll, which
        // throws NullPointerException for a null list.
        setForwardActivityOpenModeList(getIntent().getParcelableArrayListExtra(OPEN_MODE_LIST));
        setSelectedMemberList(getIntent().getParcelableArrayListExtra(SELECTED_MEMBER_LIST));
        setData();
    }

    private void setData() {

        // A member of any other entity type, such as MODEL_ASSIGNEE_GROUP_MEMBER, goes into
        // neither list.
        for (SelectedMember selectedMember : getSelectedMemberList()) {

            if (It.isSame(selectedMember.getEntityType(), ForwardSelectedMemberTypes.MODEL_GROUP))
                selectedGroupMemberList.add(selectedMember);
            else if (It.isSame(selectedMember.getEntityType(), ForwardSelectedMemberTypes.MODEL_CONTACT))
                selectedContactMemberList.add(selectedMember);

        }

        // remove takes an int here, so it deletes by position. indexOf gives -1 when the mode is
        // missing, and remove(-1) throws. A mode list without MODEL_GROUP must therefore come with
        // at least one group member.
        if (It.isEmptyList(getSelectedGroupMemberList())) {
            int groupTypeIndex = getForwardActivityOpenModeList().indexOf(ForwardSelectedMemberTypes.MODEL_GROUP);
            getForwardActivityOpenModeList().remove(groupTypeIndex);
        }
        // Same rule for contacts: when no contact member was passed, MODEL_CONTACT must be in the
        // mode list.
        if (It.isEmptyList(getSelectedContactMemberList())) {
            int contactTypeIndex = getForwardActivityOpenModeList().indexOf(ForwardSelectedMemberTypes.MODEL_CONTACT);
            getForwardActivityOpenModeList().remove(contactTypeIndex);
        }

    }

    private ArrayList getSelectedMemberIdsList(ArrayList<SelectedMember> selectedMemberList){

        ArrayList selectedMemberIdsList=new ArrayList();

        for(SelectedMember selectedMember:selectedMemberList)
            selectedMemberIdsList.add(selectedMember.getEntityId());

        return selectedMemberIdsList;

    }

    private void setUpToolbar() {

        setSupportActionBar(toolbar);
        // Called after setSupportActionBar so that the action bar being configured is the toolbar
        // just installed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.forward_activity_title);

    }

    private void setForwardButtonClickListener() {

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same page walk as onBackPressed.
                ArrayList selectedForwardMembersList=new ArrayList();

                for(int i=0;i<forwardActivityOpenModeList.size();i++){

                    if(It.isSame(forwardActivityOpenModeList.get(i).toString(),ForwardSelectedMemberTypes.MODEL_GROUP)){
                        SelectedForwardGroupFragment selectedForwardGroupFragment = (SelectedForwardGroupFragment)fragmentManager.findFragmentByTag("android:switcher:"+forwardViewPager.getId()+":"+i);
                        if(It.isNotEmptyList(selectedForwardGroupFragment.getSelectedGroupMemberList()))
                            selectedForwardMembersList.addAll(selectedForwardGroupFragment.getSelectedGroupMemberList());
                    }
                    else if(It.isSame(forwardActivityOpenModeList.get(i).toString(),ForwardSelectedMemberTypes.MODEL_CONTACT)){

                        SelectedForwardContactFragment selectedForwardContactFragment = (SelectedForwardContactFragment)fragmentManager.findFragmentByTag("android:switcher:"+forwardViewPager.getId()+":"+i);
                        if(It.isNotEmptyList(selectedForwardContactFragment.getSelectedContactMemberList()))
                            selectedForwardMembersList.addAll(selectedForwardContactFragment.getSelectedContactMemberList());
                    }
                }

                // An empty selection keeps the screen open with a toast. Otherwise the trimmed
                // mode list goes back with BACK_PRESSED false.
                if(It.isNotEmptyList(selectedForwardMembersList))
                    sendResultToCallingActivity(selectedForwardMembersList,getForwardActivityOpenModeList(),false);
                else Toast.makeText(SelectedForwardActivity.this, R.string.please_select_atleast_1_recipient, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared exit path: packs the members, the mode list and the back flag into the result intent,
     * sets RESULT_OK and finishes.
     */
    private void sendResultToCallingActivity(ArrayList selectedMembersList,ArrayList forwardModeList,Boolean backPressed){

        Intent returnIntent = new Intent();
        returnIntent.putExtra("SELECTED_MEMBERS",selectedMembersList);
        // This key has the same value as the OPEN_MODE_LIST constant used for the incoming extra.
        returnIntent.putExtra("OPEN_MODE_LIST",forwardModeList);
        returnIntent.putExtra(BACK_PRESSED,backPressed);

        setResult(RESULT_OK,returnIntent);
        finish();

    }

    private void updateForwardActivityToolbar() {

        // Builds text from the counts on each page and sets it as the action bar title, not a
        // subtitle. Example: 1 group and 2 contacts give " 1 " plus the group word, then " and ",
        // then "2 " plus the contacts word.
        String toolbarSubTitle = "";
        // Declared outside the loop so the contact branch can see whether a group count was
        // written. The " and " joiner appears only when the group mode comes before the contact
        // mode in the list.
        SelectedForwardGroupFragment selectedForwardGroupFragment=null;

        for(int i=0;i<forwardActivityOpenModeList.size();i++){

            if(It.isSame(forwardActivityOpenModeList.get(i).toString(),ForwardSelectedMemberTypes.MODEL_GROUP)){
                selectedForwardGroupFragment = (SelectedForwardGroupFragment)fragmentManager.findFragmentByTag("android:switcher:"+forwardViewPager.getId()+":"+i);
                if(It.isNotEmptyList(selectedForwardGroupFragment.getSelectedGroupMemberList())){
                    if (selectedForwardGroupFragment.getSelectedGroupMemberList().size() == 1)
                        toolbarSubTitle += " 1 " + getString(R.string.group);
                    else toolbarSubTitle += selectedForwardGroupFragment.getSelectedGroupMemberList().size() + " " + getString(R.string.groups);
                }
            }
            else if(It.isSame(forwardActivityOpenModeList.get(i).toString(),ForwardSelectedMemberTypes.MODEL_CONTACT)){

                // The contact page's fragment is checked for null before use, so a page that is
                // not created yet adds nothing.
                if(It.isNotNull(fragmentManager.findFragmentByTag("android:switcher:"+forwardViewPager.getId()+":"+i))){
                SelectedForwardContactFragment selectedForwardContactFragment = (SelectedForwardContactFragment)fragmentManager.findFragmentByTag("android:switcher:"+forwardViewPager.getId()+":"+i);

                if(It.isNotEmptyList(selectedForwardContactFragment.getSelectedContactMemberList())){

                    if (It.isNotNull(selectedForwardGroupFragment) && It.isNotEmptyList(selectedForwardGroupFragment.getSelectedGroupMemberList()))
                        toolbarSubTitle += " " + getString(R.string.and) + " ";

                    if (selectedForwardContactFragment.getSelectedContactMemberList().size() == 1)
                        toolbarSubTitle += "1 " + getString(R.string.contact);
                    else toolbarSubTitle += selectedForwardContactFragment.getSelectedContactMemberList().size() + " " + getString(R.string.contacts);

                }
                }
            }
        }


        // When no page has a selection, the default title is restored.
        if (It.isNotEmpty(toolbarSubTitle))
            getSupportActionBar().setTitle(toolbarSubTitle);
        else getSupportActionBar().setTitle(R.string.forward_activity_title);

    }

    /**
     * Returns the live list, typed as strings without a check; edits through it change the shared
     * mode list, which hideGroupFragment and hideContactFragment rely on.
     */
    public ArrayList<String> getForwardActivityOpenModeList() {
        return forwardActivityOpenModeList;
    }

    public void setForwardActivityOpenModeList(ArrayList forwardActivityOpenModeList) {
        this.forwardActivityOpenModeList = forwardActivityOpenModeList;
    }

    public ArrayList<SelectedMember> getSelectedMemberList() {
        return selectedMemberList;
    }

    /**
     * Copies into the existing list object instead of replacing the field, so earlier references
     * to selectedMemberList stay valid. The field must already be initialized, which onCreate does
     * first.
     */
    public void setSelectedMemberList(ArrayList selectedMemberList) {
        this.selectedMemberList.clear();
        this.selectedMemberList.addAll(selectedMemberList);
    }

    public ArrayList<SelectedMember> getSelectedGroupMemberList() {
        return selectedGroupMemberList;
    }

    public ArrayList<SelectedMember> getSelectedContactMemberList() {
        return selectedContactMemberList;
    }


    /**
     * Despite its name, this recomputes and sets the action bar title.
     */
    @Override
    public void setToolbarSubtitle() {

        updateForwardActivityToolbar();
    }

    @Override
    public void hideTabLayout() {
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideGroupFragment() {

        // remove with a String argument removes by value: it drops the first MODEL_GROUP entry and
        // does nothing when none is left. notifyDataSetChanged then makes the pager re-read its
        // pages.
        getForwardActivityOpenModeList().remove(ForwardSelectedMemberTypes.MODEL_GROUP);
        selectedForwardViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideContactFragment() {

        // Same as hideGroupFragment, for the contact mode.
        getForwardActivityOpenModeList().remove(ForwardSelectedMemberTypes.MODEL_CONTACT);
        selectedForwardViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishActivity() {
        // Closes without setting a result here, unlike the two paths through
        // sendResultToCallingActivity.
        finish();
    }


    /**
     * The context must be an Activity or the cast below throws ClassCastException. The result then
     * arrives in that activity under SELECTED_FORWARD_ACTIVITY_REQUEST_CODE.
     */
    public static void startSelectedForwardActivity(Context context, ArrayList forwardActivityOpenModeList, ArrayList selectedMemberList) {

        Intent intent = new Intent(context, SelectedForwardActivity.class);
        intent.putParcelableArrayListExtra(OPEN_MODE_LIST, forwardActivityOpenModeList);
        intent.putParcelableArrayListExtra(SELECTED_MEMBER_LIST, selectedMemberList);
        ((Activity) context).startActivityForResult(intent, SELECTED_FORWARD_ACTIVITY_REQUEST_CODE);
    }

}
