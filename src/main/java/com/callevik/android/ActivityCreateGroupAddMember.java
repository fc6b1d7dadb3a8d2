/*
 * Lets the user pick group members from their stored friends and then asks the server to create
 * the group. The launching intent must supply the group name, info, optional company id and open
 * flag, which onCreate reads. Choosing a friend in the autocomplete dropdown appends them to
 * selectedModelContact. The list adapter below renders that same list and lets the user remove
 * entries. The create-group menu item validates, builds a DtoGroup from the selection and, on a
 * successful response, saves the group locally and finishes with its id as the result.
 */
package com.callevik.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.dto.DtoGroup;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppConstants;
import com.callevik.android.types.Preferences;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ActivityCreateGroupAddMember extends CallevikActivity {


    String groupName;
    /**
     * Members chosen so far, in the order picked; the dropdown handler appends, each row's clear
     * button removes, and createPrivateGroup reads it to build the member id array.
     */
    ArrayList<ModelContact> selectedModelContact = new ArrayList<>();
    @BindView(R.id.autoCompleteGroupMember)
    AutoCompleteTextView autoCompleteGroupMember;
    AdapterSelectedModelContact adapterSelectedModelContact;
    @BindView(R.id.listViewSelectedGroupMembers)
    ListView listViewSelectedGroupMembers;
    Toolbar toolbar;
    String groupInfo;

    /**
     * Stays null unless the intent carries a "companyId" extra; it is passed unchanged into the
     * DtoGroup.
     */
    UUID companyUUID = null;
    ArrayList<ModelContact> modelContactsFriends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_add_member);
        // Must run before the setup calls below, which use the bound autoCompleteGroupMember and
        // listViewSelectedGroupMembers fields.
        ButterKnife.bind(this);

        initToolBar();
        setFriendsInAutoComplete();
        setupSelectedModelContactList();

        // getExtras() is dereferenced directly, so the activity must be started with extras;
        // groupName needs to be present because validateCommonFields later calls equals on it.
        groupName = getIntent().getExtras().getString("groupName");
        groupInfo = getIntent().getExtras().getString("BUNDLE_KEY_GROUP_INFO");
        String companyId = getIntent().getExtras().getString("companyId");
        // Only a present id is parsed; UUID.fromString throws IllegalArgumentException on a
        // malformed string.
        if (companyId != null)
            companyUUID = UUID.fromString(companyId);
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    void setupSelectedModelContactList() {
        adapterSelectedModelContact = new AdapterSelectedModelContact();
        listViewSelectedGroupMembers.setAdapter(adapterSelectedModelContact);
    }

    /**
     * Loads the friend list from the local database once, backs the dropdown with it, and uses the
     * same list to resolve a clicked name back to a contact.
     */
    void setFriendsInAutoComplete() {
        final List<ModelContact> modelContactsFriends = SPOrmliteHelper.getInstance(this).getFriends();

        // MyClassAdapter keeps ArrayAdapter's default filter, which matches typed text against
        // each item's toString(), while its rows display the user name.
        autoCompleteGroupMember.setAdapter(new MyClassAdapter(this, R.layout.tab_form_item_with_arrow, modelContactsFriends));
        autoCompleteGroupMember.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Opens the full suggestion list on any touch, even before text is typed;
                // returning false lets the field still handle the touch itself, such as focus and
                // cursor placement.
                autoCompleteGroupMember.showDropDown();
                return false;
            }
        });
        autoCompleteGroupMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked row is identified by its text, not its position: this expects the
                // row root from MyClassAdapter to be a RelativeLayout whose first child is the
                // name TextView.
                String name = ((TextView) ((RelativeLayout) view).getChildAt(0)).getText().toString();
                ModelContact currentSelectedModelContact = null, modelContactToAdd = null;
                // Clearing the field first leaves it empty whichever branch follows.
                autoCompleteGroupMember.setText("");
                if (name.equals(""))
                    return;
                // The duplicate check compares user names, not identity; e.g. with "ana" already
                // selected, clicking "ana" again only shows the toast.
                for (ModelContact modelContact : selectedModelContact)
                    if (modelContact.getUserName().equals(name))
                        currentSelectedModelContact = modelContact;
                if (currentSelectedModelContact != null) {
                    Toast.makeText(ActivityCreateGroupAddMember.this, getString(R.string.you_have_already_selected) + getString(R.string.this_item), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The first friend with that user name wins, so two friends who share a name
                // cannot both be added.
                for (ModelContact modelContact : modelContactsFriends)
                    if (modelContact.getUserName().equals(name)) {
                        modelContactToAdd = modelContact;
                        break;
                    }
                selectedModelContact.add(modelContactToAdd);
                adapterSelectedModelContact.notifyDataSetChanged();
            }
        });
    }

    public void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.add_member);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_create_group_add_member, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // A failed validation keeps the screen open; returning true marks the item as handled
        // either way.
        if (id == R.id.itemCreateGroup) {
            boolean validationResult = validateCommonFields();
            if (!validationResult)
                createPrivateGroup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when a check fails, after showing its toast, and false when all pass; the
     * connectivity check runs first, so an offline user sees only that message.
     */
    public boolean validateCommonFields() {
        if (!new UtilitiesApplication(this).checkInternetConnection()) {
            UtilitiesView.showToastWithId(R.string.check_internet_connectivity);
            return true;
        }
        if (groupName.equals("")) {
            UtilitiesView.showToastWithId(R.string.enter_group_name);
            return true;
        }
        return false;
    }

    public void createPrivateGroup() {
        ServiceInterfaceGroupApi serviceInterface =
                RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);
        new Preferences(this);

        // Member ids keep the selection order; an empty selection produces an empty array, which
        // is still sent.
        ArrayList<UUID> membersIds = new ArrayList<>();
        for (ModelContact modelContact : selectedModelContact)
            membersIds.add(modelContact.getUserId());
        UUID[] membersUUIDs = new UUID[membersIds.size()];
        membersUUIDs = membersIds.toArray(membersUUIDs);

        final String groupType;
        // getBoolean defaults to false, so a missing "groupOpen" extra creates a CLOSED group.
        Boolean tempBoolean = Boolean.valueOf(getIntent().getExtras().getBoolean("groupOpen"));
        if (tempBoolean)
            groupType = "OPEN";
        else
            groupType = "CLOSED";
        final DtoGroup dtoGroup;

        Log.d("createGroup", "Group Name:" + groupName);
        Log.d("createGroup", "Group Type:" + groupType);
        for (UUID membersUUID : membersUUIDs)
            Log.d("createGroup", "Group Member uuid:" + membersUUID.toString());
        dtoGroup = new DtoGroup(groupName, groupType, companyUUID, membersUUIDs, groupInfo);
        Log.d("createGroup", dtoGroup.getType());

        // On success: show the server message, convert the response into a ModelGroup and store it
        // locally, then return its id to the caller. A null group leaves this screen open with no
        // result set. A SQLException while saving is logged, and the id is still returned, since
        // the server already holds the group.
        RetrofitFactory.handleRequest(serviceInterface.createGroup(dtoGroup), R.string.create_group, new CallBackSuccess() {
            @Override
            public void execute(SPResult result) {
                Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                // objectMapper is the field injected into CallevikActivity; convertValue maps the
                // generic response payload onto ModelGroup.
                ModelGroup modelGroup = (objectMapper.convertValue(result.getResponse(), ModelGroup.class));
                if (modelGroup == null)
                    return;
                try {
                    // The flag is set before the save so the stored row carries it.
                    modelGroup.setChatsLeft(false);
                    ORMQueries.saveCompleteGroupInfoWithLatestTimeStamp(modelGroup);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("groupId", modelGroup.getGroupId().toString());
                    setResult(AppConstants.GROUP_CREATE_ACTIVITY, returnIntent);
                    finish();
                } catch (SQLException sq) {
                    sq.printStackTrace();
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("groupId", modelGroup.getGroupId().toString());
                    setResult(AppConstants.GROUP_CREATE_ACTIVITY, returnIntent);
                    finish();
                }
            }
        });


    }

    /**
     * Renders selectedModelContact directly, so any change to that list needs notifyDataSetChanged
     * afterwards; getItem and getItemId return placeholders, so rows cannot be looked up by item
     * or id.
     */
    public class AdapterSelectedModelContact extends BaseAdapter {

        @Override
        public int getCount() {
            return selectedModelContact.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the recycled view argument is ignored.
            View viewView = View.inflate(ActivityCreateGroupAddMember.this, R.layout.tab_text_with_delete, null);
            TextView textViewGroupMember = (TextView) viewView.findViewById(R.id.textViewGroupMember);
            final ModelContact modelContact = selectedModelContact.get(i);
            textViewGroupMember.setText(modelContact.getUserName());
            ImageView buttonClearGroupMember = (ImageView) viewView.findViewById(R.id.buttonClear);
            buttonClearGroupMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured contact is removed rather than an index, so a shifted position
                    // cannot remove the wrong member.
                    selectedModelContact.remove(modelContact);
                    notifyDataSetChanged();
                }
            });
            return viewView;
        }
    }

    /**
     * Backs the autocomplete dropdown; each row shows only the contact's user name in
     * tab_form_item_with_arrow.
     */
    class MyClassAdapter extends ArrayAdapter<ModelContact> {
        public MyClassAdapter(Context context, int textViewResourceId, List<ModelContact> modelContacts) {
            super(context, textViewResourceId, modelContacts);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Passing the parent with attachToRoot false applies its layout params while leaving
            // attachment to the dropdown.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.tab_form_item_with_arrow, parent, false);

            TextView textViewSearchGroupMember = (TextView) v.findViewById(R.id.textViewItem);

            ModelContact row = getItem(position);
            // A null item leaves the row's text at the layout's default.
            if (row != null) {
                String contactName = row.getUserName();
                textViewSearchGroupMember.setText(contactName);
            }
            return v;
        }
    }



}
