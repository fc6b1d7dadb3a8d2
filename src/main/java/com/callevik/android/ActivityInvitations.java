/*
 * Lists contacts whose type is INVITE_EXISTS or SENT_INVITE, and shows a "no invitations" text
 * when there are none. onCreate sets up the toolbar, creates the preferences and the adapter,
 * loads the list and attaches the adapter. While the activity is resumed it is registered on the
 * default EventBus, and any ModelContact posted there triggers a full reload.
 * getUnapprovedUserGroupList is the single loader used both at creation and on events.
 */
package com.callevik.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.j256.ormlite.stmt.Where;
import com.callevik.android.adapters.AdapterInvitationList;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelContact;
import com.callevik.android.types.Preferences;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;

public class ActivityInvitations extends CallevikActivity {

    /**
     * getUnapprovedUserGroupList replaces this reference with each query result rather than
     * filling the existing list.
     */
    public ArrayList<ModelContact> modelContacts = new ArrayList<>();
    public AdapterInvitationList adapterInvitationList;
    ListView invitationList;
    public TextView noInvitationFoundTxt;
    ApplicationFile applicationFile;
    public Preferences preferences;

    /**
     * The same default EventBus instance that onResume and onPause use.
     */
    private EventBus bus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitations);
        noInvitationFoundTxt = (TextView) findViewById(R.id.noInvitationFoundTxt);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityInvitationToolbar);
        setSupportActionBar(toolbar);

        // setSupportActionBar was just given the toolbar, so getSupportActionBar returns it here.
        // The up arrow and title are then set on it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.invites));
        preferences = new Preferences(ActivityInvitations.this);
        adapterInvitationList = new AdapterInvitationList(this);
        applicationFile = (ApplicationFile) getApplication();

        getUnapprovedUserGroupList();
        invitationList = (ListView) findViewById(R.id.invitationList);
        invitationList.setAdapter(adapterInvitationList);
        // Example: zero invitation contacts makes the empty text visible. Two or more hide it and
        // refresh the adapter.
        if (modelContacts.size()>0) {
            noInvitationFoundTxt.setVisibility(View.INVISIBLE);
            adapterInvitationList.notifyDataSetChanged();
        } else {
            noInvitationFoundTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * Empties the current list first and then tries to load the new one. If the query throws,
     * modelContacts is left as the cleared, empty list.
     */
    public void getUnapprovedUserGroupList() {
        modelContacts.clear();

        try {
            // The three calls on the Where chain build the condition type = INVITE_EXISTS OR type
            // = SENT_INVITE.
            Where where = SPOrmliteHelper.getInstance(ActivityInvitations.this).getDaoContact().queryBuilder().where();
            where.eq("type", "INVITE_EXISTS");
            where.or();
            where.eq("type", "SENT_INVITE");
            modelContacts = (ArrayList<ModelContact>) where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means events are delivered only
        // while the activity is in the foreground.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // A second unregister on the same default bus, made as the activity is destroyed.
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Called on the main thread by EventBus. The posted contact itself is ignored and the full
     * list is queried again. The adapter is notified and the empty text follows the new list.
     */
    public void onEventMainThread(ModelContact modelContact) {
        getUnapprovedUserGroupList();
        noInvitationFoundTxt.setVisibility(modelContacts.size() > 0 ? View.INVISIBLE : View.VISIBLE);
        adapterInvitationList.notifyDataSetChanged();
    }

}
