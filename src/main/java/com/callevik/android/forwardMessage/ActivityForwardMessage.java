/*
 * Screen that lets the user pick groups, colleagues or group members and returns the picks to the
 * calling activity as an activity result. The static launchers pack a mode string, a selection
 * limit and, depending on the launcher, selected ids, a chat id or a JSON-encoded form summary
 * into the Intent. getValues unpacks these extras, and initView then builds one or two tabs and a
 * ContactListFragment for each tab according to the mode. updateSelectedItems redraws the summary
 * bar from the public selection lists, and the forward button returns those lists through
 * assignChatToSelectedMembers. Search text is sent to the fragment on the current page.
 */
package com.callevik.android.forwardMessage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.callevik.android.ApplicationFile;
import com.callevik.android.ContactListFragment;
import com.callevik.android.R;
import com.callevik.android.base.BaseActivity;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.utils.code.It;

import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class ActivityForwardMessage extends BaseActivity implements TabLayout.OnTabSelectedListener
  , MaterialSearchView.OnQueryTextListener, MaterialSearchView.SearchViewListener{

  public static final String MODE_SELECT_FRIEND_COLLEAGUE = "MODE_SELECT_FRIEND_COLLEAGUE";
  public static final String MODE_FORWARD_CHAT = "MODE_FORWARD_CHAT";
  public static final String MODE_SELECT_ASSIGNEE = "SELECT_ASSIGNEE";
  public static final String MODE_FORWARD_FORM_TO_GROUP = "MODE_FORWARD_FORM_TO_GROUP";
  public static final int REQUEST_PICK_MEMBERS = 123;
  public static final String MODE = "MODE";
  /**
   * The key text contains the word int and a space, so readers must use this constant rather than
   * retyping the key.
   */
  public static final String MAX_SELECTION = "int MAX_SELECTION";
  public static final String GROUPS = "GROUPS";
  public static final String COLLEAGUES = "colleagues";
  public static final String FRIENDS = "contacts";
  public static final String GROUP_MEMBERS = "groupMembers";
  public static final String CHAT = "CHAT";
  public static final String OPEN_MODE = "OPEN_MODE";
  public static final String SELECTED_IDS = "SELECTED_IDS";
  public static final String REQUEST_CODE = "REQUEST_CODE";
  public static final String CHAT_ID = "CHAT_ID";
  public static final String MODEL_CONTACT_LIST = "MODEL_CONTACT_LIST";
  public static final String ADD_CONTACT_SUPPORT = "ADD_CONTACT_SUPPORT";
  public static final String FORM_ID = "formId";
  public static final String GROUP_ID = "groupId";
  public static final String GROUP_GROUP_MEMBERS = "groupGroupMembers";
  public static final String FORM_ANSWER_SUMMARY = "FORM_ANSWER_SUMMARY";
  private TabsPagerAdapter tabsPagerAdapter;
  ViewPager viewPager;
  TabLayout tabLayout;
  public ModelFormAnswerSummary formAnswerSummary;
  private ModelChat modelChatOBJ;
  public ContactListFragment contactListFragmentTypeUser,fragmentTypeGroup,contactListFragmentTypeColleague,fragmentTypeGroupMember;
  /**
   * Holds the ids passed in under SELECTED_IDS. Because it is a set, duplicate ids in the incoming
   * list become one entry.
   */
  public HashSet<String> selectedIds = new HashSet<>();
  public List<ModelGroup> modelGroupList = new ArrayList<>();
  /**
   * Holds the selected contacts, which are returned under FRIENDS. getValues refills it from
   * selectedIds, and in MODE_SELECT_FRIEND_COLLEAGUE initView passes it to the colleague fragment.
   */
  public List<ModelContact> modelContactList = new ArrayList<>();
  public List<ModelGroupMember> modelGroupMemberList = new ArrayList<>();
  public String mode,requestCode,formId,groupId;
  /**
   * Read from MAX_SELECTION, and set to 10 when the extra is absent.
   */
  public int maxSelection;
  boolean addContactSupport;
  FrameLayout containerFrameLayout;
  TextView txt_selectedItems;
  ImageView imgForward;
  RelativeLayout relativeLayout_forward;

  /** Activity Widgets **/
  public MaterialSearchView searchView;
  Toolbar toolbar;

  /**
   * Stores openMode under MODE and the selectedIds under SELECTED_IDS; the result comes back under
   * REQUEST_PICK_MEMBERS.
   */
  public static void openActivityForwardMessageWithMode(Activity activity, String openMode, ArrayList<String> selectedIds, int maxSelection) {
    Intent intent = new Intent(activity, ActivityForwardMessage.class);
    intent.putExtra(MODE, openMode);
    intent.putExtra(MAX_SELECTION,maxSelection);
    intent.putStringArrayListExtra(SELECTED_IDS, selectedIds);
    activity.startActivityForResult(intent, REQUEST_PICK_MEMBERS);
  }

  /**
   * The String argument named requestCode is stored under CHAT_ID. The int openMode is stored
   * under REQUEST_CODE and is also used as the request code, so the result comes back under
   * openMode rather than REQUEST_PICK_MEMBERS.
   */
  public static void openActivityForwardMessageWithRequestCode(Activity activity, String mode, int openMode, String requestCode,int maxSelection) {
    Intent intent = new Intent(activity, ActivityForwardMessage.class);
    intent.putExtra(MODE, mode);
    intent.putExtra(MAX_SELECTION,maxSelection);
    intent.putExtra(CHAT_ID, requestCode);
    intent.putExtra(REQUEST_CODE,openMode);
    activity.startActivityForResult(intent, openMode);
  }


  public static void openActivityForwardMessageWithMode(Activity activity, String mode, int maxSelection) {
    Intent intent = new Intent(activity, ActivityForwardMessage.class);
    intent.putExtra(MODE, mode);
    intent.putExtra(MAX_SELECTION,maxSelection);
    activity.startActivityForResult(intent, REQUEST_PICK_MEMBERS);
  }


  /**
   * This is the only launcher that sets ADD_CONTACT_SUPPORT; with the other launchers, getValues
   * sets it to false.
   */
  public static void openActivityForwardMessageWithMode(Activity activity, String mode,int maxSelection, ArrayList<String> selectedIds, boolean addContactSupport) {
    Intent intent = new Intent(activity, ActivityForwardMessage.class);
    intent.putExtra(MODE, mode);
    intent.putExtra(MAX_SELECTION,maxSelection);
    intent.putExtra(ADD_CONTACT_SUPPORT,addContactSupport);
    intent.putStringArrayListExtra(SELECTED_IDS, selectedIds);
    activity.startActivityForResult(intent, REQUEST_PICK_MEMBERS);
  }

  /**
   * Started with startActivity rather than for a result, so what the forward button returns is not
   * delivered to activity. The stored mode is the second argument, which shadows the class
   * constant of the same name. The summary travels as a JSON string; if serialization throws, the
   * extra is left out and getValues reads a null string.
   */
  public static void forwardFormToGroup(Activity activity, String MODE_FORWARD_FORM_TO_GROUP, ModelFormAnswerSummary formAnswerSummary) {
    Intent intent = new Intent(activity, ActivityForwardMessage.class);
    intent.putExtra(MODE, MODE_FORWARD_FORM_TO_GROUP);
    try {
      intent.putExtra(FORM_ANSWER_SUMMARY,ApplicationFile.getInstance().getObjectMapper().writeValueAsString(formAnswerSummary));
    } catch (JsonProcessingException e) {
      e.printStackTrace();
    }
    activity.startActivity(intent);
  }

  /**
   * The chat id travels as a string, and getValues parses it back into a UUID in the modes that
   * read CHAT_ID.
   */
  public static void openActivityForwardMessageWithMode(Activity activity, String mode, String chatId, int maxSelection) {
    Intent intent = new Intent(activity, ActivityForwardMessage.class);
    intent.putExtra(MODE, mode);
    intent.putExtra(CHAT_ID, chatId);
    intent.putExtra(MAX_SELECTION,maxSelection);
    activity.startActivityForResult(intent, REQUEST_PICK_MEMBERS);
  }

  @Override
  protected void inject(ActivityComponent activityComponent) {
    activityComponent.inject(this);
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_forward_message;
  }

  @Override
  protected void initToolbar() {
    toolbar = findViewById(R.id.toolbar_forwardMessage);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setTitle(R.string.select);
    }
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initView() {
    relativeLayout_forward = findViewById(R.id.activity_forward_message_forwards_layout);
    txt_selectedItems = findViewById(R.id.activity_forward_message_selectedGroupsContacts);
    imgForward = findViewById(R.id.activity_forward_message_forwards);
    tabLayout = findViewById(R.id.tabLayout_forwardMessage);
    viewPager = findViewById(R.id.pager_forwardMessage);
    searchView = findViewById(R.id.search_view);
    searchView.setCursorDrawable(R.drawable.cursor_white);
    searchView.setOnSearchViewListener(this);
    searchView.setOnQueryTextListener(this);


    if (mode.equals(MODE_FORWARD_CHAT)){
      tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_group)));   // tab zero
      fragmentTypeGroup = ContactListFragment.newInstance(GROUPS,addContactSupport);
      tabLayout.setVisibility(View.GONE);
    }
    else if (mode.equals(MODE_SELECT_ASSIGNEE)) {
      tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.group_members)));   // tab zero
      fragmentTypeGroupMember = ContactListFragment.newInstance(GROUP_MEMBERS,groupId);
      tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_colleagues))); // tab one
      contactListFragmentTypeColleague = ContactListFragment.newInstance(COLLEAGUES,addContactSupport);
    }
    else if (mode.equals(MODE_SELECT_FRIEND_COLLEAGUE)) {
      tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_colleagues)));    // tab zero
      contactListFragmentTypeColleague = ContactListFragment.newInstance(COLLEAGUES, addContactSupport, (ArrayList) modelContactList);
      tabLayout.setVisibility(View.GONE);
    }else if (mode.equals(MODE_FORWARD_FORM_TO_GROUP)){
      tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_group)));   // tab zero
      fragmentTypeGroup = ContactListFragment.newInstance(GROUPS,addContactSupport);
      tabLayout.setVisibility(View.GONE);
    }


    // The adapter takes the tab count just built, so it must be created after the mode branch. It
    // also receives this activity, whose fragment fields were filled above.
    tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this);
    tabLayout.setupWithViewPager(viewPager);
    viewPager.setAdapter(tabsPagerAdapter);

  }

  @Override
  protected void getValues(Bundle savedInstanceState) {
    mode = getIntent().getStringExtra(MODE);
    // The int extra is turned into text: 5 becomes "5". Without the extra, the field stays null.
    requestCode = getIntent().hasExtra(REQUEST_CODE) ? String.valueOf(getIntent().getIntExtra(REQUEST_CODE, 0)) : null;
    maxSelection = getIntent().getIntExtra(MAX_SELECTION,10);
    addContactSupport = getIntent().getBooleanExtra(ADD_CONTACT_SUPPORT,false);

    // Each selected id must be a UUID string. Ids with no matching contact row are skipped, so
    // modelContactList can hold fewer entries than selectedIds. Only SQLException is caught here;
    // UUID.fromString throws IllegalArgumentException for a malformed id.
    if (It.isNotNull(getIntent().getStringArrayListExtra(SELECTED_IDS))){
      selectedIds = new HashSet<>(getIntent().getStringArrayListExtra(SELECTED_IDS));
      {
        modelContactList = new ArrayList<>();
        for (String userId : selectedIds) {
          try {
            List<ModelContact> contacts = ORMQueries.getModelContactDao().queryForEq(ModelContact.USER_ID, UUID.fromString(userId));
            // Only the first matching row is used.
            ModelContact contact = contacts.isEmpty() ? null : contacts.get(0);
            if (It.isNotNull(contact)){
              modelContactList.add(contact);
            }
          } catch (SQLException e) {
            e.printStackTrace();
          }
        }
      }
    }

    // The chat loaded in this mode and in the assignee mode is what assignChatToSelectedMembers
    // later returns under CHAT_ID.
    if (mode.equals(MODE_FORWARD_CHAT)){
      /** Set values of current chat object **/
      modelChatOBJ = ORMQueries.getChatWithId(UUID.fromString(getIntent().getStringExtra(CHAT_ID)));
      System.out.println("model chat:"+modelChatOBJ.getText());
    }

    else if (mode.equals(MODE_SELECT_ASSIGNEE)){
      // groupId is read only in this mode, and initView uses it to select the group-member list.
      groupId = getIntent().getStringExtra(GROUP_ID);
      modelChatOBJ = ORMQueries.getChatWithId(UUID.fromString(getIntent().getStringExtra(CHAT_ID)));
    }

    else if (mode.equals(MODE_FORWARD_FORM_TO_GROUP)){
      String formAnswerSummaryString = getIntent().getStringExtra(FORM_ANSWER_SUMMARY);
      try {
        // Parses the JSON written by forwardFormToGroup; if parsing throws, formAnswerSummary
        // stays null.
        formAnswerSummary = ApplicationFile.getInstance().getObjectMapper().readValue(formAnswerSummaryString, ModelFormAnswerSummary.class);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void initListener() {

    tabLayout.addOnTabSelectedListener(this);

    imgForward.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The forward button ends the screen and returns the current selection as the result.
        assignChatToSelectedMembers();
      }
    });

  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Tab positions map one-to-one onto pager pages, because the adapter was given the tab count.
    viewPager.setCurrentItem(tab.getPosition());
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.forward_screen_menu, menu);
    MenuItem item = menu.findItem(R.id.search);
    Drawable searchIcon = item.getIcon();
    if (searchIcon != null) {
      // mutate() gives this icon its own state, so the color filter does not tint other users of
      // the same drawable.
      searchIcon.mutate();
      searchIcon.setColorFilter(ContextCompat.getColor(this, R.color.toolbarTextColor), PorterDuff.Mode.SRC_ATOP);
    }
    // Links the search view to the menu item, so tapping the item opens the search bar.
    searchView.setMenuItem(item);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Leaving by the up arrow finishes without setResult, so the caller receives RESULT_CANCELED
    // and no data.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onSearchViewShown() {

  }

  @Override
  public void onSearchViewClosed() {

  }

  @Override
  public boolean onQueryTextSubmit(String newText) {
    // Looks up the fragment for the visible page through the adapter, and filters nothing while
    // its adapterGroupList is null. The list is refreshed before filtering. Colleague lists filter
    // through the fragment; every other type filters through the adapter.
    ContactListFragment contactListFragment = (ContactListFragment) tabsPagerAdapter.getItem(viewPager.getCurrentItem());
    if (contactListFragment.adapterGroupList != null){
      contactListFragment.adapterGroupList.refreshGroupList();
      if (contactListFragment.type.equals(COLLEAGUES)){
        contactListFragment.filterData(newText,"FROMACTIVITYFORWARDMESSAGE");
      }
      else {
        contactListFragment.adapterGroupList.filterData(newText,"FROMACTIVITYFORWARDMESSAGE");
      }
    }
    return false;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Uses the same routing as onQueryTextSubmit, but runs on every change to the query text.
    ContactListFragment contactListFragment = (ContactListFragment) tabsPagerAdapter.getItem(viewPager.getCurrentItem());
    if (contactListFragment.adapterGroupList != null){
      contactListFragment.adapterGroupList.refreshGroupList();
      if (contactListFragment.type.equals(COLLEAGUES)){
        contactListFragment.filterData(newText,"FROMACTIVITYFORWARDMESSAGE");
      }
      else {
        contactListFragment.adapterGroupList.filterData(newText,"FROMACTIVITYFORWARDMESSAGE");
      }
    }
    return false;
  }


  /**
   * Returns the selected groups, contacts and group members (and the chat id, if any) as the result.
   */
  private void assignChatToSelectedMembers(){
    // The lists are cast to Serializable for putExtra; each one is an ArrayList here. The chat id
    // is added only in the modes that loaded a chat.
    Intent intent = new Intent();
    intent.putExtra(GROUPS, (Serializable) modelGroupList);
    intent.putExtra(FRIENDS, (Serializable) modelContactList);
    intent.putExtra(GROUP_MEMBERS,(Serializable) modelGroupMemberList);
    if (modelChatOBJ != null){
      intent.putExtra(CHAT_ID,modelChatOBJ.getChatId().toString());
    }
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Rebuilds the summary text from scratch, putting a comma after every name: groups A and B plus
   * contact C give "A,B,C,". The forward bar shows only while at least one list is non-empty, so
   * removing the last pick hides the forward button too.
   */
  public void updateSelectedItems(){
    txt_selectedItems.setText(null);
    if (!modelGroupList.isEmpty()) {
      for (ModelGroup group : modelGroupList) {
        txt_selectedItems.append(group.getName() + ",");
      }
    }
    if (!modelContactList.isEmpty()) {
      for (ModelContact modelContact : modelContactList) {
        txt_selectedItems.append(modelContact.getName() + ",");
      }
    }
    if (!modelGroupMemberList.isEmpty()){
      for (ModelGroupMember modelGroupMember : modelGroupMemberList){
        txt_selectedItems.append(modelGroupMember.getUserName() + ",");
      }
    }
    if (modelGroupList.isEmpty() && modelContactList.isEmpty() && modelGroupMemberList.isEmpty()){
      relativeLayout_forward.setVisibility(View.GONE);
    }
    else {
      relativeLayout_forward.setVisibility(View.VISIBLE);
    }

  }

}
