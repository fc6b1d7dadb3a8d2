/*
 * Shows a list screen for friend contacts. It puts a custom action bar with a back control on the
 * screen, then loads contacts of type FRIEND from the local database. The contacts are filtered
 * against the application-wide new-group contact info, and the list view gets its adapter and
 * item-click listener.
 */
package com.callevik.android;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callevik.android.adapters.AdapterPrivateGroupUserList;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelContact;
import com.callevik.android.onClicks.OnClickListenerBack;
import com.callevik.android.onItemClicks.OnItemClickListenerContactList;
import com.callevik.android.tools.UtilitiesApplication;

import java.sql.SQLException;
import java.util.ArrayList;

public class ActivityAllContacts extends CallevikActivity {
    /**
     * Starts as an empty list, so if the database query fails, the filter step below still gets an
     * empty list rather than null. onCreate reassigns the field instead of changing it in place.
     */
    public ArrayList<ModelContact> infoContacts = new ArrayList<ModelContact>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_contacts);

        // Inflated with no parent so it can be handed to the action bar as a custom view. The back
        // button and the back text each get their own OnClickListenerBack, so a tap on either one
        // goes back.
        View inflatedView = View.inflate(this, R.layout.action_bar_back, null);
        TextView waTxt = (TextView) inflatedView.findViewById(R.id.titleTxt);
        waTxt.setText(R.string.all_contact);
        inflatedView.findViewById(R.id.backBtn).setOnClickListener(new OnClickListenerBack(this));
        inflatedView.findViewById(R.id.backTxt).setOnClickListener(new OnClickListenerBack(this));
        ActionBar actionBar = getActionBar();
        // getActionBar() returns null when the window has no action bar; in that case the custom
        // bar is built but never shown.
        if (actionBar != null) {
            actionBar.setCustomView(inflatedView);
            actionBar.setDisplayShowCustomEnabled(true);
        }


        AdapterPrivateGroupUserList adapter = new AdapterPrivateGroupUserList(this);
        ApplicationFile application = (ApplicationFile) getApplication();
        try {
            // Selects contact rows whose type column equals "FRIEND". On SQLException only the
            // stack trace is printed, and infoContacts keeps its previous value.
            infoContacts = (ArrayList<ModelContact>) SPOrmliteHelper.getInstance(this).getDaoContact().queryBuilder().where().eq("type", "FRIEND").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        UtilitiesApplication utilities = new UtilitiesApplication(this);
        // Runs after the query, against infoForNewGroupContact held by ApplicationFile; the
        // filtered result replaces infoContacts.
        infoContacts = utilities.filterContactInfoList(application.infoForNewGroupContact, infoContacts);

        ListView contactListView = (ListView) findViewById(R.id.contactsListView);

        contactListView.setAdapter(adapter);
        contactListView.setOnItemClickListener(new OnItemClickListenerContactList(this));
    }

    /**
     * Hands this activity to the DI component, which fills the injected base-class members.
     */
    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
