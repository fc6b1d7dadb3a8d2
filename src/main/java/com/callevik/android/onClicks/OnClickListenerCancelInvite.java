/*
 * Removes an invitation from the local contact table and from the invitation list on screen. A
 * click needs a network connection. For a contact of type SENT_INVITE it first asks the server,
 * through a Retrofit service, to cancel the invite, and removes the contact locally only inside
 * the CallBackSuccess callback. Any other type is removed locally at once. The context must be an
 * ActivityInvitations, whose modelContacts list and adapter are changed.
 */
package com.callevik.android.onClicks;

import android.content.Context;
import android.view.View;

import com.callevik.android.ActivityInvitations;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceUserRelation;
import com.callevik.android.R;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelContact;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;

import java.sql.SQLException;

public class OnClickListenerCancelInvite implements View.OnClickListener {
    ModelContact modelContact;
    Context context;
    public OnClickListenerCancelInvite(ModelContact modelContact,Context context) {
        this.modelContact=modelContact;
        this.context=context;
    }

    @Override
    public void onClick(View v) {
        ApplicationFile.getInstance().getPreferences();
        // With no connection nothing is removed and a toast asks the user to check connectivity,
        // even for contact types that need no server call.
        if (new UtilitiesApplication(context).checkInternetConnection()) {
            if (modelContact.getType().equals("SENT_INVITE")) {
                ServiceInterfaceUserRelation serviceInterfaceRestServer = RetrofitFactory.getInstance().create(ServiceInterfaceUserRelation.class);
                // The local delete sits inside the CallBackSuccess callback, so it follows the
                // server reply rather than the click.
                RetrofitFactory .handleRequest(
                        serviceInterfaceRestServer.cancelInvite(modelContact.getUserId()),R.string.canceling_invitation               , new CallBackSuccess() {
                            @Override
                            public void execute(SPResult result) {
                                try {
                                    SPOrmliteHelper.getInstance(context).getDaoContact().delete(modelContact);
                                    ((ActivityInvitations)context).modelContacts.remove(modelContact);
                                    ((ActivityInvitations)context).adapterInvitationList.notifyDataSetChanged();
                                } catch (SQLException e) {
                                    // If the database delete throws, the list lines in the same
                                    // try are skipped. The contact then stays both in the table
                                    // and on screen.
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {
                try {
                    SPOrmliteHelper.getInstance(context).getDaoContact().delete(modelContact);

                } catch (SQLException e) {
                    // Here the list update follows the try block, so the contact leaves the
                    // on-screen list even when the database delete throws.
                    e.printStackTrace();
                }

                ((ActivityInvitations)context).modelContacts.remove(modelContact);
                ((ActivityInvitations)context).adapterInvitationList.notifyDataSetChanged();

            }


        } else {
            UtilitiesView.showToastWithId(R.string.check_internet_connectivity);
        }
    }
}
