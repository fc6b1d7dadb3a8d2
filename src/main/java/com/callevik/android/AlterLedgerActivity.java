/*
 * Screen that records one ledger entry for a group member. It reads the group, the member, an
 * optional chat, the mode and a starting amount from intent extras. The user types an amount and
 * remarks, and on submit they are posted to the ledger service. A successful reply finishes the
 * screen with a ledger-updated result. When a chat was passed in, the new ledger amount and entry
 * id are also written into that chat's stored payment JSON. Contact picks from a spinner add the
 * contact to the group and post a refresh event on the default EventBus.
 */
package com.callevik.android;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.LedgerResult;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.Networking.ServiceLedgerApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelPayment;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppConstants;
import com.callevik.android.types.Preferences;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

public class AlterLedgerActivity extends CallevikActivity {

    /**
     * Shared default bus; the member-list refresh event posted below reaches any subscriber
     * registered on it.
     */
    private EventBus bus = EventBus.getDefault();
    public ModelGroup modelGroup;
    public ModelGroupMember modelGMember;
    public ModelChat modelChat;
    public Button submitButton;
    public EditText edAmount, edRemarks;
    /**
     * True adds the typed amount, false sends it negated; defaults to true when the extra is
     * absent.
     */
    boolean addOrSubtract;
    /**
     * Starting text for the amount field, taken from the intent; when the extra is missing it is
     * null and the field starts empty.
     */
    private String amount;
    public SpinnerFragment spinnerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_ledger);
        // Must run before the views are set up, because the amount text, the button label and the
        // toolbar title all read the fields it fills.
        initializeBundleObjects();
        edAmount = findViewById(R.id.alter_ledger_et_amount);
        edAmount.setText(amount);
        edRemarks = findViewById(R.id.edRemarks);
        submitButton = findViewById(R.id.alter_ledger_btn_submit);
        if (addOrSubtract)
            submitButton.setText(R.string.add_to_ledger);
        else
            submitButton.setText(R.string.subtract_from_ledger);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty amount is required; no other check runs before the request goes
                // out.
                if (validateInputFields()) {
                    updateLedgerAmount();
                }
            }
        });
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(modelGMember.getUserName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // In subtract mode the member-name title set above gives way to the subtract label; in add
        // mode the title stays the member name.
        if (addOrSubtract) {
            submitButton.setText(R.string.add_to_ledger);
        } else {
            getSupportActionBar().setTitle(R.string.subtract_from_ledger);
        }
    }

    @Override
    protected void inject(ActivityComponent component) {
        // The activity component fills the object mapper, preferences and analytics fields
        // inherited from the base class; the object mapper used by initializeBundleObjects arrives
        // this way.
        component.inject(this);

    }

    /**
     * Shows a short toast and returns false when the amount is empty, so the submit click stops
     * there.
     */
    private boolean validateInputFields() {
        if (edAmount.getText() != null && !edAmount.getText().toString().equals("")) {
            return true;
        } else {
            Toast.makeText(getApplicationContext(), R.string.please_enter_amount, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Builds the request body from the current fields. The amount keeps the typed text, with a
     * minus prefix in subtract mode: typing 250 sends "250" when adding and "-250" when
     * subtracting. clientId and hash get fresh random UUIDs on every call, so two submits never
     * share them. chatId is added only when a chat was passed in.
     */
    HashMap<String, Object> getLedgerParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", modelGroup.getGroupId().toString());
        params.put("userId", modelGMember.getUserId().toString());
        params.put("amount", addOrSubtract ? edAmount.getText().toString() : "-" + edAmount.getText().toString());
        params.put("remarks", edRemarks.getText().toString());
        params.put("clientId", UUID.randomUUID().toString());
        params.put("hash", UUID.randomUUID());
        if (modelChat != null)
            params.put("chatId", modelChat.getChatId().toString());
        return params;
    }

    private void updateLedgerAmount() {
        new Preferences(ApplicationFile.getInstance());
        // The reply to this request is handled in the callback passed to handleRequest, with the
        // given text as its progress label.
        ServiceLedgerApi serviceLedgerApi = RetrofitFactory.getInstance().create(ServiceLedgerApi.class);
        RetrofitFactory.handleRequest(serviceLedgerApi.addToLedger(getLedgerParams()), "Updating ledger amount", new CallBackSuccess() {
            @Override
            public void execute(SPResult result) {

                try {
                    // Turns the generic response into a LedgerResult carrying the new amount and
                    // entry id.
                    LedgerResult ledgerResult = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), LedgerResult.class);

                    // The chat's text holds a payment as JSON. It is parsed, given the new ledger
                    // amount and entry id, serialised back into the same chat and upserted
                    // locally. The server message is shown only in this branch.
                    if (modelChat != null) {
                        ModelPayment modelPayment = ApplicationFile.getInstance().getObjectMapper().readValue(modelChat.getText(), ModelPayment.class);
                        modelPayment.setLedgerAmount(ledgerResult.getAmount());
                        modelPayment.setLedgerEntryId(ledgerResult.getEntryId());
                        modelChat.setText(ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelPayment));
                        UtilitiesView.showToastWithString(result.getMessage());
                        ORMQueries.upsertModelChat(modelChat);
                    }
                    // Reached only when every step above succeeded; an IOException skips it,
                    // prints the trace and leaves the screen open.
                    finishActivity();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onSpinnerItemClick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment) {
        spinnerFragment.dismiss();
        ModelContact contact = (ModelContact) ((ListView) parent).getAdapter().getItem(position);
        ServiceInterfaceGroupApi serviceInterfaceGroupApi = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);
        RetrofitFactory.handleRequest(serviceInterfaceGroupApi.addGroupMember(modelGroup.getGroupId(), contact.getUserId()), R.string.adding_new_group_member, new CallBackSuccess() {
            @Override
            public void execute(SPResult result) {
                Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                ModelGroupMember modelGroupMember = objectMapper.convertValue(result.getResponse(), ModelGroupMember.class);
                // The member built from the reply is stamped with this screen's group id before it
                // is stored locally, and a refresh event is then posted on the bus.
                modelGroupMember.setGroupId(modelGroup.getGroupId());
                SPOrmliteHelper.getInstance().addGroupMember(modelGroupMember);

                EventRefreshGroupMemberList eventRefreshGroupMemberList = new EventRefreshGroupMemberList();
                bus.post(eventRefreshGroupMemberList);
            }
        });
    }

    /**
     * Sets the ledger-updated result code with no data intent, so the caller learns that an entry
     * was saved.
     */
    private void finishActivity() {
        setResult(AppConstants.RESULT_LEDGER_UPDATED);
        AlterLedgerActivity.this.finish();
    }

    /**
     * Reads the screen's inputs from intent extras; group, member and chat arrive as JSON strings
     * decoded with the injected object mapper. A parse failure is only printed, leaving that field
     * and the ones after it null. Without a receivedModelChat extra modelChat stays null, which
     * drops chatId from the request and skips the chat rewrite.
     */
    private void initializeBundleObjects() {
        String contactGroup = getIntent().getStringExtra("bundleModelGroup");
        String contactGroupMember = getIntent().getStringExtra("bundleModelGroupMember");
        String receivedModelChat = getIntent().getStringExtra("receivedModelChat");
        addOrSubtract = getIntent().getBooleanExtra("addOrSubtract", true);
        amount = getIntent().getStringExtra("amount");

        try {
            modelGroup = objectMapper.readValue(contactGroup, ModelGroup.class);
            modelGMember = objectMapper.readValue(contactGroupMember, ModelGroupMember.class);
            if (receivedModelChat != null)
                modelChat = objectMapper.readValue(receivedModelChat, ModelChat.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the toolbar behaves like back, so the screen closes without the ledger-updated
        // result.
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
