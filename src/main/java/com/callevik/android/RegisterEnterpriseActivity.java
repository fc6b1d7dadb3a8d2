/*
 * Registers a ledger entry for a group from an amount and optional remarks: validate checks the
 * inputs, payNow posts the amount and group id to the payment API and, on a "Success" reply,
 * either finishes or, for the SUPERADMIN role, chains into alterLedger. alterLedger builds its
 * body in getParams_2 from the amount and groupId fields that payNow stores, so payNow has to run
 * first for those fields to hold values. getTotal fetches the member's ledger total and colours it
 * by sign. Picking a contact in the spinner fragment adds that contact to the group on the server,
 * saves the new member locally and posts a refresh event on the shared EventBus.
 */
package com.callevik.android;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.Networking.ServiceLedgerApi;
import com.callevik.android.Networking.ServicePaymentApi;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.Preferences;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RegisterEnterpriseActivity extends CallevikActivity {

    public CardView remarksCard;
    public ImageView imageView;
    public TextView totalAmount;
    EditText editText;
    EditText remarksEditText;
    public ModelGroupMember modelGMember;
    public ModelGroup modelGroup;
    public SpinnerFragment spinnerFragment;
    Spinner groupMember;
    /**
     * Maps the spinner's displayed text to a user id; getParams_2 looks up the selected item here,
     * and text with no entry yields a null userId in the request.
     */
    Map<String, UUID> mapOfGMembers = new HashMap<String, UUID>();
    /**
     * validate compares this to "SUPERADMIN" case-sensitively, while payNow's success handler
     * ignores case.
     */
    String loggedInUserRole;
    /**
     * Written by payNow from the amount field and read back by getParams_2 when the ledger entry
     * is built.
     */
    String amount;
    String groupId;
    /**
     * The process-wide default bus; onSpinnerItemClick posts EventRefreshGroupMemberList here
     * after a member is added.
     */
    private EventBus bus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_enterprise);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar exists here; this
        // enables its up arrow and sets the title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.register_enterprise);
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        // Hands this activity to the Dagger component so its injected fields are filled.
        activityComponent.inject(this);
    }

    /**
     * Stops at the first failure with a toast. An empty amount fails, but "  " passes because only
     * an exact "" is rejected. Remarks are required only when the role equals "SUPERADMIN"
     * exactly.
     */
    private boolean validate() {
        if (editText.getText() == null || editText.getText().toString().equals("")) {
            UtilitiesView.showToastWithString("Please enter amount");
            return false;
        }
        if (loggedInUserRole.equals("SUPERADMIN")) {
            if (remarksEditText.getText() == null || remarksEditText.getText().toString().equals("")) {
                UtilitiesView.showToastWithString("Please enter remarks");
                return false;
            }
        }
        return true;
    }

    private void payNow() {

        // Nothing is sent unless validate returns true, so a failed check only shows its toast.
        if (validate()) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        new Preferences(ApplicationFile.getInstance());
                        // Stored in fields rather than locals so getParams_2 can reuse them if the
                        // request succeeds and alterLedger runs.
                        amount = editText.getText().toString();
                        groupId = modelGroup.getGroupId().toString();
                        ServicePaymentApi servicePaymentApi = RetrofitFactory.getInstance().create(ServicePaymentApi.class);
                        RetrofitFactory.handleRequest(servicePaymentApi.payNow(amount, groupId), "Processing", new CallBackSuccessAndFailure() {

                            @Override
                            public void onSuccess(SPResult response) {
                                try {

                                    // Counts as success only when status is 0 and the message is
                                    // "Success" in any case; any other reply does nothing, so the
                                    // screen stays open with no toast.
                                    if (response != null && response.getStatus() == 0 && response.getMessage() != null &&
                                            response.getMessage().equalsIgnoreCase("Success")) {

                                        // A superadmin's payment is followed by a ledger entry,
                                        // and the screen closes only once that entry succeeds;
                                        // other roles close at once.
                                        if (loggedInUserRole.equalsIgnoreCase("SUPERADMIN")) {
                                            alterLedger();
                                        } else {
                                            UtilitiesView.showToastWithString("Entry submitted successfully");
                                            finish();
                                        }
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(SPResult response) {
                                // Only dismisses the progress bar and prints to stdout; the user
                                // sees no message.
                                UtilitiesApplication.dismissProgressBar();
                                System.out.println("Something went wrong, Please try later");
                            }
                        });
                    } catch (Exception ex) {
                        System.out.println(ex.getMessage());
                    }

                }
            });
        }

    }

    private void submitLedgerEntry() {

        alterLedger();
    }

    private HashMap<String, Object> getParams_2() {
        // getSelectedItem returns null when the spinner is empty, so toString throws here;
        // alterLedger calls this inside its try, whose catch then dismisses the progress bar.
        String gmemberEmail = groupMember.getSelectedItem().toString();
        UUID userId = mapOfGMembers.get(gmemberEmail);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("groupId", groupId);
        params.put("userId", userId);
        params.put("amount", amount);
        params.put("remarks", remarksEditText.getText().toString());
        // A fresh random UUID on every call, so two submissions of the same entry carry two
        // different clientIds.
        params.put("clientId", UUID.randomUUID().toString());
        return params;
    }

    /**
     * Posts the getParams_2 body to the ledger API; unlike payNow, success here requires the
     * message "Sent Message", and only then is a toast shown and the activity finished.
     */
    public void alterLedger() {

        RegisterEnterpriseActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    new Preferences(ApplicationFile.getInstance());
                    ServiceLedgerApi serviceLedger = RetrofitFactory.getInstance().create(ServiceLedgerApi.class);
                    RetrofitFactory.handleRequest(serviceLedger.addToLedger(getParams_2()), "Processing", new CallBackSuccessAndFailure() {

                        @Override
                        public void onSuccess(SPResult response) {
                            try {

                                if (response != null && response.getStatus() == 0 && response.getMessage() != null &&
                                        response.getMessage().equalsIgnoreCase("Sent Message")) {

                                    UtilitiesView.showToastWithString("Entry submitted successfully");
                                    finish();
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(SPResult response) {
                            UtilitiesApplication.dismissProgressBar();
                            System.out.println("Something went wrong, Please try later");
                        }
                    });
                } catch (Exception ex) {
                    UtilitiesApplication.dismissProgressBar();
                    System.out.println("Something went wrong, Please try later");
                }

            }
        });
    }

    /**
     * Asks for the ledger total of modelGMember's user within modelGroup; both must be set first,
     * or the NullPointerException is caught and only its message printed.
     */
    public void getTotal() {

        RegisterEnterpriseActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    new Preferences(ApplicationFile.getInstance());
                    ServiceLedgerApi serviceLedger = RetrofitFactory.getInstance().create(ServiceLedgerApi.class);
                    RetrofitFactory.handleRequest(serviceLedger.getLedgerTotlForUser(modelGroup.getGroupId().toString(), modelGMember.getUserId().toString()), "Processing", new CallBackSuccessAndFailure() {

                        @Override
                        public void onSuccess(SPResult response) {
                            try {

                                if (response != null && response.getStatus() == 0 && response.getMessage() != null &&
                                        response.getMessage().equalsIgnoreCase("Success")) {

                                    // Parses the reply as a number: "12.5" shows green and "-3"
                                    // red. A null reply takes the else branch and shows "null" in
                                    // red; non-numeric text throws NumberFormatException, caught
                                    // below, leaving the text unchanged.
                                    if (response.getResponse() != null && Double.parseDouble(response.getResponse().toString()) >= 0) {
                                        totalAmount.setText("" + response.getResponse());
                                        totalAmount.setTextColor(Color.parseColor("#00b863"));
                                    } else {
                                        totalAmount.setText("" + response.getResponse());
                                        totalAmount.setTextColor(Color.parseColor("#FF0F3B"));
                                    }

                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(SPResult response) {
                            UtilitiesApplication.dismissProgressBar();
                            System.out.println("Something went wrong, Please try later");
                        }
                    });
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }

            }
        });
    }


    /**
     * Formats the current time with the device's default zone and locale, using a 24-hour clock
     * ("HH"), logs it at error level and returns it, or null if formatting throws.
     */
    public static String getCurrentTimeStamp() {
        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTimeStamp = dateFormat.format(new Date());

            Log.e("accessToken", "currentTimeStamp::" + currentTimeStamp);

            return currentTimeStamp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * EventBus 2 delivers this event on the main thread to any subscriber registered with the bus;
     * here it only writes a debug log.
     */
    public void onEventMainThread(EventRefreshGroupMemberList messageEvent) {
        Log.d("Refreshing group Screen", "Refreshing Group Screen");


    }

    @Override
    public void onSpinnerItemClick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment) {

        // The fragment is closed before the request, so a failed add leaves no picker open.
        spinnerFragment.dismiss();
        ListView listView = (ListView) parent;
        // The picker's list adapter holds ModelContact items, so the clicked row is cast directly
        // to one.
        ModelContact selectedModelContact = (ModelContact) listView.getAdapter().getItem(position);

        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class).addGroupMember(modelGroup.getGroupId(), selectedModelContact.getUserId()), R.string.adding_new_group_member,
                new CallBackSuccess() {

                    @Override
                    public void execute(SPResult response) {
                        Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        // Converts the untyped reply body into a ModelGroupMember with the app's
                        // shared ObjectMapper, then stamps it with this screen's group id before
                        // saving it in the local ORMLite database.
                        ModelGroupMember modelGroupMember = ApplicationFile.getInstance().getObjectMapper().convertValue(response.getResponse(), ModelGroupMember.class);
                        modelGroupMember.setGroupId(modelGroup.getGroupId());
                        SPOrmliteHelper.getInstance().addGroupMember(modelGroupMember);
                        EventRefreshGroupMemberList eventRefreshGroupMemberList = new EventRefreshGroupMemberList();
                        // The refresh event reaches every registered subscriber, including this
                        // activity's onEventMainThread.
                        bus.post(eventRefreshGroupMemberList);
                    }
                });
    }

}
