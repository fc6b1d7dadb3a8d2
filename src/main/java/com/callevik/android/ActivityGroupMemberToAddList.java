/*
 * Shows the friend contacts who are not yet members of a given group. onCreate sets up an action
 * bar with back controls and loads contacts of type FRIEND. It parses the group from the "groupId"
 * intent extra as JSON, loads that group's members, and removes them from the contacts through
 * UtilitiesApplication. If no contacts remain it shows a toast and finishes. Otherwise it attaches
 * the list adapter and an item click listener that is given this activity.
 */
package com.callevik.android;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.callevik.android.adapters.AdapterPrivateGroupUserList;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.onClicks.OnClickListenerBack;
import com.callevik.android.onItemClicks.OnItemClickListenerGroupMemberContactList;
import com.callevik.android.tools.UtilitiesApplication;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

public class ActivityGroupMemberToAddList extends CallevikActivity{

    /**
     * Starts as an empty list and is replaced in onCreate. After onCreate it holds the filtered
     * contacts that are shown.
     */
    public ArrayList<ModelContact> infoContacts = new ArrayList<ModelContact>();
    public ArrayList<ModelGroupMember> modelGroupMembers = new ArrayList<ModelGroupMember>();
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_contacts);
        // The back button and the back text each get their own OnClickListenerBack, so tapping
        // either one has the same effect.
        View inflateView = View.inflate(this, R.layout.action_bar_back, null);
        ((TextView)inflateView.findViewById(R.id.titleTxt)).setText(R.string.all_contact);
        inflateView.findViewById(R.id.backBtn).setOnClickListener(new OnClickListenerBack(this));
        inflateView.findViewById(R.id.backTxt).setOnClickListener(new OnClickListenerBack(this));
        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the window has no action bar. In that case the custom
        // view is never shown.
        if (actionBar != null)
        {
            actionBar.setCustomView(inflateView);
            actionBar.setDisplayShowCustomEnabled(true);
        }   
        AdapterPrivateGroupUserList adapter = new AdapterPrivateGroupUserList(ActivityGroupMemberToAddList.this);
        ApplicationFile applicationFile = (ApplicationFile)getApplication();
                
        try 
        {
         	// Only rows whose "type" column equals FRIEND are loaded. On SQLException the field
         	// keeps its previous, empty value.
         	infoContacts = (ArrayList<ModelContact>) SPOrmliteHelper
         			.getInstance(ActivityGroupMemberToAddList.this)
         			.getDaoContact()
         			.queryBuilder().where().eq("type", "FRIEND")
         			.query();
        } 
        catch (SQLException e) 
        {
         	e.printStackTrace();
        }
        
    	
        ModelGroup modelGroup = null;
        // Despite its name, the extra holds a JSON-serialized ModelGroup, which readValue parses.
        // If parsing fails, modelGroup stays null.
        String groupId = getIntent().getStringExtra("groupId");
        try 
        {
			modelGroup = objectMapper.readValue(groupId, ModelGroup.class);
		} catch (IOException e) 
		{
			e.printStackTrace();
		}        
        
        try 
        {
         	// Loads every stored member row whose groupId column matches the parsed group.
         	modelGroupMembers = 
         			(ArrayList<ModelGroupMember>) 
     				SPOrmliteHelper.getInstance(ActivityGroupMemberToAddList.this).getGroupMemberDao()
     				.queryBuilder()
     				.where()
     				.eq("groupId", modelGroup.getGroupId())
     				.query();
        } 
        catch (SQLException e) 
        {
        	e.printStackTrace();
        }
        UtilitiesApplication utilitiesApplication = new UtilitiesApplication(ActivityGroupMemberToAddList.this);
        // The returned list replaces infoContacts and decides below whether there is anything to
        // show.
        infoContacts = utilitiesApplication.filterGroupMemberInfoFromContactList(modelGroupMembers, infoContacts);
        
    	
        // Example: if all three friends are already members, the filtered list has size 0. The
        // activity shows the toast and closes, and the return skips the list setup.
        if(infoContacts.size() == 0 )
        {
        	Toast.makeText(this, R.string.already_all_contact_are_included_in_group, Toast.LENGTH_LONG).show();
        	finish();
        	return;
        }
        ListView lv = (ListView) findViewById(R.id.contactsListView);        
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new OnItemClickListenerGroupMemberContactList(ActivityGroupMemberToAddList.this));
    }

    /**
     * Hands this activity to the component. Its inherited fields are set through
     * ActivityGroupMemberToAddList_MembersInjector, including the objectMapper that onCreate uses
     * to parse the group.
     */
    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }
}
