/*
 * Parses the contact JSON from the launching intent with the app's shared ObjectMapper, and closes
 * with a toast if it cannot be read. Otherwise it fills a container with one row per detail that
 * has text; addRow builds each row and skips empty ones, and appendPart first joins the parts of
 * an address. The up button closes the screen.
 */
package com.callevik.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.types.AppIntents;
import com.callevik.android.ui.base.BaseActivity;
import com.callevik.android.utils.code.It;

import java.io.IOException;

/**
 * Shows a contact card shared in a chat (ContactModelChatViewHolder passes it as JSON under
 * "modelContact"): the name, then every phone number, e-mail and address. A phone row calls the
 * number and an e-mail row opens a mail app. It has no injected members, so it is a BaseActivity.
 */
public class ViewSharedContactActivity extends BaseActivity {

    private static final String TAG = "ViewSharedContactActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_shared_contact);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.contact);

        ContactHelper.ModelContactPhone contact = null;
        try {
            // Parse failures of either kind are caught below, so the screen reaches the null check
            // instead of crashing.
            contact = ApplicationFile.getInstance().getObjectMapper().readValue(getIntent().getStringExtra("modelContact"), ContactHelper.ModelContactPhone.class);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        // The holder passes "" when the contact could not be written, so there is nothing to show.
        if (contact == null) {
            showToast(R.string.incomplete_information);
            finish();
            return;
        }

        // Null or empty parts are left out; with no first name the result starts with a space,
        // which trim() removes before display.
        String name = (It.isNotEmpty(contact.getFirstName()) ? contact.getFirstName() : "")
                + (It.isNotEmpty(contact.getLastName()) ? " " + contact.getLastName() : "");
        ((TextView) findViewById(R.id.intials_text)).setText(UtilitiesString.getPreviewText(contact.getFirstName()));
        ((TextView) findViewById(R.id.contact_name_text_view)).setText(name.trim());

        LinearLayout container = findViewById(R.id.contact_details_container);
        // Each list may be null, and then that kind of detail is skipped.
        if (contact.getPhoneList() != null) {
            for (int i = 0; i < contact.getPhoneList().size(); i++) {
                // Final so the click listener can capture it.
                final String phone = contact.getPhoneList().get(i).getValue();
                addRow(container, phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppIntents.call(ViewSharedContactActivity.this, phone);
                    }
                });
            }
        }
        if (contact.getEmailList() != null) {
            for (int i = 0; i < contact.getEmailList().size(); i++) {
                final String email = contact.getEmailList().get(i).getValue();
                addRow(container, email, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_SENDTO with a mailto: URI offers only apps that handle mail, in a
                        // chooser titled with the address.
                        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)), email));
                    }
                });
            }
        }
        if (contact.getAddressList() != null) {
            for (int i = 0; i < contact.getAddressList().size(); i++) {
                // E.g. empty street, city C and country K give "C, K".
                StringBuilder address = new StringBuilder();
                appendPart(address, contact.getAddressList().get(i).getStreet());
                appendPart(address, contact.getAddressList().get(i).getCity());
                appendPart(address, contact.getAddressList().get(i).getRegion());
                appendPart(address, contact.getAddressList().get(i).getCountry());
                // Address rows get no click listener; an address whose parts are all empty adds no
                // row.
                addRow(container, address.toString(), null);
            }
        }
    }

    private void appendPart(StringBuilder address, String part) {
        if (It.isNotEmpty(part)) {
            if (address.length() > 0) {
                address.append(", ");
            }
            address.append(part);
        }
    }

    private void addRow(LinearLayout container, String text, View.OnClickListener onClickListener) {
        // Keeps a detail with no value from adding a blank row.
        if (It.isEmpty(text)) {
            return;
        }
        // Not attached here, so the container's layout params apply and the row is added below;
        // the cast needs the layout's root to be a TextView.
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.shared_contact_detail_row, container, false);
        row.setText(text);
        row.setOnClickListener(onClickListener);
        container.addView(row);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing to inject.
     */
    @Override
    protected void inject(ActivityComponent activityComponent) {
    }

    @Override
    public String getScreenName() {
        // TAG serves as the screen name.
        return TAG;
    }
}
