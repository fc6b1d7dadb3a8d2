/*
 * Accepts one contact's invitation on click. When the device is online it calls the acceptInvite
 * endpoint with the contact's user id. On success it marks the contact as FRIEND, saves it through
 * the ORMLite contact DAO and removes it from the invitations screen's list. The success path
 * casts the context to ActivityInvitations, so the listener works only with that activity's
 * context.
 */
package com.callevik.android.onClicks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.callevik.android.ActivityInvitations;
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

import retrofit2.Call;

public class OnClickListenerAccept implements View.OnClickListener {
    ModelContact modelContact;
    Context context;

    public OnClickListenerAccept(ModelContact modelContact,Context context)
    {
        this.modelContact = modelContact;
        this.context = context;
    }


    @Override
    public void onClick(View v)
    {
        UtilitiesApplication utilitiesApplication = new UtilitiesApplication(context);
                // When offline, only a toast is shown and no request is made.
                if (utilitiesApplication.checkInternetConnection()) {
                    ServiceInterfaceUserRelation serviceInterfaceUserRelation = RetrofitFactory.getInstance().create(ServiceInterfaceUserRelation.class);
                    Call<SPResult> call = serviceInterfaceUserRelation.acceptInvite(modelContact.getUserId());

                    CallBackSuccess callBackSuccess = new CallBackSuccess() {
                        @Override
                        public void execute(SPResult result) {

                            // The type is changed in memory before the database update. If the
                            // update throws, the object still says FRIEND but stays in the list.
                            modelContact.setType("FRIEND");
                            try {
                                SPOrmliteHelper spOrmliteHelper = SPOrmliteHelper.getInstance(context);
                                spOrmliteHelper.getDaoContact().update(modelContact);
                                ((ActivityInvitations)context).modelContacts.remove(modelContact);
                                (((ActivityInvitations)context).adapterInvitationList).notifyDataSetChanged();

                            } catch (SQLException e) {
                                // Only SQLException is caught here, and the contact is then not
                                // removed from the list.
                                Toast.makeText(context,"Some Error Occured",Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    };
                    // The string resource and the callback are handed to the shared request
                    // helper; the list changes only when the callback's execute runs.
                    RetrofitFactory.handleRequest(call,R.string.accepting_invitation,callBackSuccess);
                } else {
                    UtilitiesView.showToastWithId(R.string.check_internet_connectivity);
                }

    }
}
