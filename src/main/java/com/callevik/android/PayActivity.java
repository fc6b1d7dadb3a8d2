/*
 * Takes a payment amount for a group and sends it to the payment service. When the logged-in
 * member's role is SUPERADMIN, the payment is followed by a ledger entry for the member picked in
 * the spinner. onCreate reads the amount and group id from the intent, loads the logged-in member
 * and all group members from the local database, and sets up the controls by role. payNow
 * validates the input and calls the payment API. On a "Success" reply it either calls alterLedger
 * or finishes. alterLedger posts the entry built by getParams_2 and finishes on a "Sent Message"
 * reply. getTotal fetches a user's ledger total and colours it by its sign.
 */
package com.callevik.android;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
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
import com.callevik.android.database.ORMQueries;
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
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PayActivity extends CallevikActivity {


    EditText editText;
    RadioGroup radioGroup;
    String amount;
    /**
     * Kept as the raw intent string. onCreate parses it with UUID.fromString, but the API calls
     * send the string unchanged.
     */
    String groupId;
    EditText remarksEditText;
    Spinner groupMember;

    /**
     * Keyed by display name, so a second member with the same name overwrites the first one's user
     * id.
     */
    Map<String, UUID> mapOfGMembers = new HashMap<>();
    public SpinnerFragment spinnerFragment;
    public CardView remarksCard;
    public TextView totalAmount;
    public ModelGroup modelGroup;
    public ModelGroupMember modelGMember;
    /**
     * Set once in onCreate from the logged-in member's row; validate, payNow's callback and the
     * layout choice all branch on it.
     */
    String loggedInUserRole;

    private EventBus bus = EventBus.getDefault();
    public ImageView imageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_cod_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        editText = (EditText) findViewById(R.id.edAmountForm);
        radioGroup = (RadioGroup) findViewById(R.id.radioGrp);
        Button payNow = (Button) findViewById(R.id.payNow);
        // The intent value prefills editText; payNow and getParams_2 send what editText holds.
        amount = getIntent().getStringExtra("amount");
        groupId = getIntent().getStringExtra("groupId");

        remarksCard = (CardView) findViewById(R.id.remarksCard);
        remarksEditText = (EditText) findViewById(R.id.remarksEditText);
        groupMember = (Spinner) findViewById(R.id.groupMember);
        radioGroup  = findViewById(R.id.radioGrp);


        payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payNow();
            }
        });
        editText.setText(amount);
        // Throws if the groupId extra is missing or is not a UUID string, before any view is
        // filled.
        UUID mGroupId = UUID.fromString(groupId);
        ModelGroupMember modelGroupMember =  ORMQueries.getGroupMemberById(mGroupId, ApplicationFile.getInstance().getPreferences().getLoggedInUserId());
        List<ModelGroupMember> modelGroupMembers = ORMQueries.getAllGroupMembers(mGroupId);
        for (ModelGroupMember member : modelGroupMembers) {
            mapOfGMembers.put(member.getGroupMemberName(), member.getUserId());
        }
        // The spinner items are the ModelGroupMember objects themselves, so getParams_2 can cast
        // getSelectedItem back to that type; the text shown for each is whatever its toString
        // returns.
        groupMember.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, modelGroupMembers));


        // getRole must not return null here, because equalsIgnoreCase is called on the result.
        loggedInUserRole = modelGroupMember.getRole();
        // Only the string "SUPERADMIN", in any letter case, keeps remarks and the radio group
        // visible. Every other role hides both and gets a plain pay button.
        if (loggedInUserRole.equalsIgnoreCase("SUPERADMIN")) {
            payNow.setText(R.string.pay_and_add_ledger);
            remarksCard.setVisibility(View.VISIBLE);
        }
        else {
            payNow.setText(R.string.pay);
            remarksCard.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.pay);
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        // Hands this activity to the component for field injection.
        activityComponent.inject(PayActivity.this);
    }


    /**
     * Toasts for the first missing field and returns false: the amount is checked for every role,
     * the remarks only for SUPERADMIN. Only null or zero-length text counts as missing, so a
     * single space passes.
     */
    private boolean validate() {
        if (editText.getText() == null || editText.getText().toString().equals("")) {
            UtilitiesView.showToastWithString("Please enter amount");
            return false;
        }
        else if (loggedInUserRole.equalsIgnoreCase("SUPERADMIN")) {
            if (remarksEditText.getText() == null || remarksEditText.getText().toString().equals("")) {
                UtilitiesView.showToastWithString("Please enter remarks");
                return false;
            }
            else
                return true;
        }
        else
            return true;
    }

    private void payNow() {

        if (validate()) {

            // The click handler already runs on the UI thread, so runOnUiThread executes this
            // block immediately.
            PayActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Preferences prefs = new Preferences(ApplicationFile.getInstance());
                        // The amount is sent as the raw text of editText with no parsing;
                        // handleRequest gets the call, a progress message and the callbacks.
                        RetrofitFactory.handleRequest((RetrofitFactory.getInstance().create(ServicePaymentApi.class)).payNow(editText.getText().toString(), groupId), PayActivity.this.getApplicationContext().getString(R.string.processing),  (new CallBackSuccessAndFailure() {
                            public void onSuccess(SPResult result) {
                                try {
                                    // Only status 0 with the message "Success" (in any letter
                                    // case) goes on. Any other reply is dropped without a message,
                                    // and the screen stays open.
                                    if (result != null && result.getStatus() == 0) {
                                        if (result.getMessage() != null && result.getMessage().equalsIgnoreCase("Success")) {
                                            if (loggedInUserRole.equalsIgnoreCase("SUPERADMIN"))
                                            {
                                                // For SUPERADMIN, the activity finishes only after
                                                // the second call, the ledger entry, succeeds.
                                                alterLedger();
                                            }
                                            else
                                            {
                                                UtilitiesView.showToastWithString("Entry submitted successfully");
                                                finish();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            // Dismisses the progress bar and prints the message to standard
                            // output; the user sees no toast.
                            public void onFailure(SPResult result) {

                                UtilitiesApplication.dismissProgressBar();
                                System.out.println("Something went wrong, Please try later");
                            }
                        }));
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }

                }


            });

        }
    }

    private void submitLedgerEntry() {
        alterLedger();
    }

    /**
     * Parameters for the ledger call. The user id is taken from the member selected in the
     * spinner. Each call makes a new random clientId.
     */
    private HashMap<String, Object> getParams_2() {
        // If the spinner holds no item, getSelectedItem returns null and the next line throws.
        ModelGroupMember selectedGroupMember = (ModelGroupMember) groupMember.getSelectedItem();
        UUID selectedUserId = selectedGroupMember.getUserId();
        HashMap<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        param.put("userId", selectedUserId);
        param.put("amount", editText.getText().toString());
        param.put("remarks", remarksEditText.getText().toString());
        param.put("clientId", UUID.randomUUID().toString());
        return param;
    }

    /**
     * Called from payNow after a successful SUPERADMIN payment.
     */
    public void alterLedger() {
        PayActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Preferences prefs = new Preferences(ApplicationFile.getInstance());
                    RetrofitFactory.handleRequest((RetrofitFactory.getInstance().create(ServiceLedgerApi.class)).addToLedger(getParams_2()), PayActivity.this.getApplicationContext().getString(R.string.processing),  (new CallBackSuccessAndFailure() {
                        public void onSuccess(SPResult result) {
                            try {
                                if (result != null && result.getStatus() == 0) {
                                    // This call counts as successful on a different message than
                                    // payNow: "Sent Message", compared ignoring case.
                                    if (result.getMessage() != null && result.getMessage().equalsIgnoreCase("Sent Message")) {
                                        UtilitiesView.showToastWithString("Entry submitted successfully");
                                        finish();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        public void onFailure(SPResult result) {
                            UtilitiesApplication.dismissProgressBar();
                            System.out.println("Something went wrong, Please try later");
                        }
                    }));
                } catch (Exception e) {
                    UtilitiesApplication.dismissProgressBar();
                    System.out.println("Something went wrong, Please try later");
                }
            }

        });
    }

    /**
     * Reads modelGroup, modelGMember and totalAmount, so all three must be set before this is
     * called.
     */
    public void getTotal() {
        PayActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Preferences prefs = new Preferences(ApplicationFile.getInstance());
                    RetrofitFactory.handleRequest((RetrofitFactory.getInstance().create(ServiceLedgerApi.class)).getLedgerTotlForUser(modelGroup.getGroupId().toString(),modelGMember.getUserId().toString()), PayActivity.this.getApplicationContext().getString(R.string.processing), (new CallBackSuccessAndFailure() {
                        public void onSuccess(SPResult result) {
                            try {
                                if (result != null && result.getStatus() == 0) {
                                    if (result.getMessage() != null && result.getMessage().equalsIgnoreCase("Success")) {
                                        // A value of zero or more is shown green and a negative
                                        // one red; for example, "-12.5" is red. A null response
                                        // takes the red branch and shows "null". A non-numeric
                                        // response makes parseDouble throw, which is caught below,
                                        // and the text is left as it was.
                                        if (result.getResponse() != null && Double.parseDouble(result.getResponse().toString()) >= 0)
                                        {
                                            totalAmount.setText("" + result.getResponse());
                                            totalAmount.setTextColor(Color.parseColor("#00b863"));
                                        }

                                        else {
                                            totalAmount.setText("" + result.getResponse());
                                            totalAmount.setTextColor(Color.parseColor("#FF0F3B"));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        public void onFailure(SPResult result) {
                            UtilitiesApplication.dismissProgressBar();
                            System.out.println("Something went wrong, Please try later");
                        }
                    }));
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }

            }


        });
    }


    /**
     * Formats the current local time as year-month-day hour:minute:second with a 24-hour clock,
     * and returns null only if formatting throws.
     */
    public static String getCurrentTimeStamp() {
        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTimeStamp = dateFormat.format(new Date()); // Find todays date

            Log.e("accessToken", "currentTimeStamp::" +currentTimeStamp);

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
     * Receives refresh events on the main thread but only logs them.
     */
    public void onEventMainThread(EventRefreshGroupMemberList event) {
        Log.d("Refreshing group Screen", "Refreshing Group Screen");


    }

    @Override
    public void onSpinnerItemClick(AdapterView<?> parent, View view, int position, long id, final SpinnerFragment spinnerFragment) {
        // The picker is dismissed first; the chosen contact is then added to modelGroup through
        // the group API.
        spinnerFragment.dismiss();
        parent = (ListView) parent;
        final ModelContact modelContact = ((ModelContact) ( parent).getAdapter().getItem(position));
        RetrofitFactory.handleRequest((RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class)).addGroupMember(modelGroup.getGroupId(), modelContact.getUserId()), Integer.valueOf(R.string.adding_new_group_member),  (new CallBackSuccess() {
            public void execute(SPResult result) {
                Toast.makeText(PayActivity.this.getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                // The reply is converted to a ModelGroupMember, given this group's id, saved
                // locally, and then announced as an EventRefreshGroupMemberList on the default
                // bus.
                ModelGroupMember modelGroupMember = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), ModelGroupMember.class);
                modelGroupMember.setGroupId(modelGroup.getGroupId());
                SPOrmliteHelper.getInstance().addGroupMember(modelGroupMember);
                final EventRefreshGroupMemberList eventRefreshGroupMemberList = new EventRefreshGroupMemberList();
                PayActivity.this.bus.post(eventRefreshGroupMemberList);
            }
        }));
    }
}
