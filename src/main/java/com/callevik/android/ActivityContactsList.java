/*
 * Shows the contact list and turns a picked contact into an invite request. In single-pane layouts
 * a selection reads the contact's phone numbers, formats and deduplicates them, and then either
 * invites the one number directly or offers a picker. sendInviteIdToString checks the local
 * contact table and then calls the invite endpoint. On success it offers an SMS and stores the
 * number as a SENT_INVITE contact, which stops later attempts at that number early. When the
 * screen is started by a search intent, it shows results for that query and refuses a further
 * search.
 */
package com.callevik.android;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceUserRelation;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelContact;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.InfoContact;
import com.callevik.android.types.Preferences;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

/**
 *  Activity of showing Contacts screen.
 */
public class ActivityContactsList extends CallevikActivity
        implements FragmentAddContactsList.OnContactsInteractionListener {
    private boolean isTwoPaneLayout;
    /**
     * Set only when the screen is launched with ACTION_SEARCH. onSearchRequested reads it to
     * refuse a new search.
     */
    private boolean isSearchResultView = false;
    ArrayList<InfoContact> infoContacts;
    String selectedMobile,selectedSMS;
    /**
     * Set only by openDialogBoxToChooseNumber, so it stays null until a picker has been shown, and
     * afterwards keeps pointing at the last one.
     */
    DialogPlus numberPickerDialog;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    /**
     * Created at the end of onCreate. onContactSelected and the picker use it after that.
     */
    UtilitiesApplication utilitiesApplication;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder = new AlertDialog.Builder(this);
        dialog = builder.create();
        setContentView(R.layout.activity_add_contact_list);
        isTwoPaneLayout = getResources().getBoolean(R.bool.has_two_panes);

        // The query goes to the list fragment found in the layout, whose result is used without a
        // null check. The layout must therefore already hold a FragmentAddContactsList under
        // contact_list.
        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            String query = getIntent().getStringExtra(SearchManager.QUERY);
            FragmentAddContactsList fragment =
                    (FragmentAddContactsList) getSupportFragmentManager().findFragmentById(R.id.contact_list);
            isSearchResultView = true;
            fragment.setSearchQuery(query);
            setTitle(getString(R.string.contacts_list_search_results_title, query));
        }
        utilitiesApplication = new UtilitiesApplication(this);
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void onContactSelected(Uri contactUri) {
        // Two-pane layouts ignore the selection here; everything below runs only in the
        // single-pane case.
        if (!isTwoPaneLayout) {
            if (!utilitiesApplication.checkInternetConnection()){
                UtilitiesView.showToastWithId(R.string.check_internet_connectivity);
                return;
            }
            String number;
            HashSet<String> contactNumber = UtilitiesApplication.getContactNumber(contactUri,this);
            // The set drops numbers that fail formatting (null) and collapses entries that format
            // to the same string. A contact with two raw entries for one phone therefore counts as
            // one number and is invited without a picker.
            HashSet<String> formattedNumberAndCountryCode = new HashSet<>();
            for (String numberItem : contactNumber){
                number = UtilitiesApplication.getInternationalFormattedNumber(numberItem);
                if (number != null){
                    formattedNumberAndCountryCode.add(number);
                }
            }
            ArrayList<String> formattedMobilesList = new ArrayList<>(formattedNumberAndCountryCode);
            // A size of 1 invites at once and more than 1 opens the picker. A size of 0 (no
            // number, or none that could be formatted) shows an error toast.
            if (formattedNumberAndCountryCode.size()==1) {
                sendInviteIdToString(formattedMobilesList.get(0));
            }
            else if (formattedNumberAndCountryCode.size() > 1){
                openDialogBoxToChooseNumber(formattedMobilesList, contactUri);
            }
            else {
                UtilitiesView.showToastWithString("Invalid Number");
            }
        }
    }

    private void openDialogBoxToChooseNumber(ArrayList<String> numbersList, Uri contactUri) {
        LinearLayout header = (LinearLayout) View.inflate(this, R.layout.dialog_header, null);
        // tag the dialog header
        header.setTag("header");
        String inNumber;
        // The numbers are formatted again into a fresh set. The adapter's array and numberArray
        // both come from this unchanged set, so they list the numbers in the same order.
        HashSet<String> formattedMobileList = new HashSet<>();
        for (String numberItem : numbersList){
            inNumber = UtilitiesApplication.getInternationalFormattedNumber(numberItem);
            if (inNumber != null){
                formattedMobileList.add(inNumber);
            }
        }
        final Object[] numberArray = formattedMobileList.toArray();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.select_dialog_item, formattedMobileList.toArray(new String[formattedMobileList.size()]));
        numberPickerDialog = DialogPlus.newDialog(this)
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // Position 0 is ignored, and position n sends numberArray[n-1]. For
                        // example, a tap at position 2 invites the second entry of the array.
                        if (position == 0) {
                            return;
                        } else { // Other Items in the list
                            sendInviteIdToString((String) numberArray[position-1]);
                        }
                    }
                })
                .setExpanded(false)
                .setGravity(Gravity.CENTER)
                .setHeader(header)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)  // or any custom height like 200
                .create();
        numberPickerDialog.show();
        utilitiesApplication.getContactAllMobileNo(contactUri);
    }

    /**
     *
     * @param finalMobileNumber Number in string to send invite to.
     * Hit send invite api
     */
    public void sendInviteIdToString(final String finalMobileNumber) {
        // Formatting again gives the same normalized string the local table stores, so direct
        // callers are checked by the same key. A null result ends the call with no message.
        final String number = UtilitiesApplication.getInternationalFormattedNumber(finalMobileNumber);
        if (number == null || inviteSentAlreadyToNumber(number))
            return;
        ServiceInterfaceUserRelation serviceInterface = RetrofitFactory.getInstance()
                .create(ServiceInterfaceUserRelation.class);
        Preferences pref = new Preferences(this);
        String authPref = pref.getLoggedInUserToken();
        RetrofitFactory.handleRequest(serviceInterface
                .sendInviteToUser(UtilitiesApplication.trimmedPhoneNumber(number)), R.string.inviting_user, new CallBackSuccess() {
            @Override
            public void execute(SPResult result) {
               // The check only guards the case where no picker was ever created. If an earlier
               // picker exists, it is dismissed even when this invite came from the single-number
               // path.
               if (numberPickerDialog != null)
                   numberPickerDialog.dismiss();
                // The response is read as a map holding relatedUserPhone, relatedUserName and
                // relatedUserId. UUID.fromString throws if the id is not in UUID form, and then no
                // contact row is written.
                HashMap<String,Object> response = (HashMap<String, Object>) result.getResponse();
                ModelContact contact = new ModelContact();
                String phoneNumber = (String) response.get("relatedUserPhone");
                // The SMS prompt appears before the row is saved, and saving does not wait for the
                // user's answer.
                sendSms(phoneNumber);
                contact.setPhone(UtilitiesApplication.getInternationalFormattedNumber(phoneNumber));
                // A stored SENT_INVITE row under the formatted phone is what
                // inviteSentAlreadyToNumber later finds to block a repeat invite.
                contact.setType("SENT_INVITE");
                contact.setName((String) response.get("relatedUserName"));
                Log.i("logCatInvite",(String) response.get("relatedUserId") );
                contact.setUserId(UUID.fromString((String) response.get("relatedUserId")));

                // A database failure only shows a toast. The server call has already succeeded at
                // this point.
                try {
                    SPOrmliteHelper.getInstance(ActivityContactsList.this).getDaoContact().create(contact);
                } catch (SQLException e) {
                    Toast.makeText(ActivityContactsList.this, R.string.failed_to_update_contact, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });

    }
    /**
     * Returns true for any stored contact with exactly this phone, after showing a toast chosen by
     * its type. Types other than the four named fall back to the friends message. A query failure
     * returns false, so the invite goes ahead.
     */
    private boolean inviteSentAlreadyToNumber(String num) {
        try {
            ModelContact contact = SPOrmliteHelper.getInstance(this).getDaoContact().queryBuilder()
                    .where().eq("phone", num).queryForFirst();
            if (contact == null) {
                return false;
            }
            if (contact.getType().equals("SENT_INVITE")) { // Invite Sent to this number already
                Toast.makeText(ActivityContactsList.this, R.string.you_have_already_sent_request, Toast.LENGTH_SHORT).show();
            } else if (contact.getType().equals("FRIEND")) {
                Toast.makeText(ActivityContactsList.this, R.string.you_have_already_friends, Toast.LENGTH_SHORT).show();
            } else if (contact.getType().equals("BLOCKED")) {
                Toast.makeText(ActivityContactsList.this, R.string.blocked_contact, Toast.LENGTH_SHORT).show();
            } else if (contact.getType().equals("INVITE_EXISTS")) {
                Toast.makeText(ActivityContactsList.this,R.string.invite_exists,Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ActivityContactsList.this, R.string.you_have_already_friends, Toast.LENGTH_SHORT).show();
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     *
     * @param mobileNo  mobile number to send SMS.
     *  Asks whether the invite should also be sent to the user by SMS.
     */
    void sendSms(String mobileNo) {
        String userName = preferences.getLoggedInUserName();
        String smsMessage = getString(R.string.invite_sent_message,userName,"Fieldbook","https://app.example/download");
        selectedMobile = mobileNo;
        selectedSMS = smsMessage;
        String dailogMessage = getString(R.string.you_have_already_sent_request) + " Want to intimate user via SMS as well?";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Yes hands the number and message to the SMS helper, and No only closes the dialog.
        // Either way, the invite itself stands.
        builder.setMessage(dailogMessage)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        UtilitiesApplication.sendSMS(mobileNo,smsMessage);
                    }
                })
        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public boolean onSearchRequested() {
        // On a results screen this short-circuits to false, so the search UI does not open from
        // it. Otherwise the default handling decides.
        return !isSearchResultView && super.onSearchRequested();
    }

    @Override
    public void onSelectionCleared() {

    }

}
