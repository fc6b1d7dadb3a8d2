/*
 * Renders a mixed list of contacts, company user profiles and plain header items as rows, and
 * turns a tap on a person row into either opening a one-to-one chat or handing the chosen contact
 * back to the calling activity. getView picks a layout and binding by the runtime type of each
 * item. Profile rows are first turned into a saved ModelContact so both person kinds follow the
 * same dispatch on requestType. requestType is fixed at construction. When it equals
 * ADD_GROUP_MEMBER, the context must be an Activity, because the result is set on it and it is
 * finished.
 */
package com.callevik.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.ModelContact;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.types.AppIntents;

import java.util.ArrayList;

public class EmployeeListAdapter extends ArrayAdapter {

    /**
     * Values for requestType. A value of ADD_MULTIPLE_GROUP_MEMBER, or any other value not
     * matched, takes the default branch and opens the chat screen like ONE_TO_ONE_CHAT.
     */
    public final int ONE_TO_ONE_CHAT = 1;
    public final int ADD_GROUP_MEMBER = 2;
    public final int ADD_MULTIPLE_GROUP_MEMBER = 3;

    Context context;
    LayoutInflater inflater;
    int requestType;

    /**
     * The items list is handed to ArrayAdapter and may hold ModelContact, ModelCompanyUserProfile
     * or any other object, which is shown as a header.
     */
    public EmployeeListAdapter(Context context, ArrayList items, int requestType) {
        super(context, 0, items);
        this.context = context;
        this.requestType = requestType;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row instead of reusing convertView, so optional fields such as
        // the designation start from the layout's defaults on every row.
        View rowView;

        Object object = getItem(position);

        if (object instanceof ModelContact) {

            final ModelContact contact = (ModelContact) getItem(position);
            rowView = inflater.inflate(R.layout.company_employee, null);

            //Setting up the name on the profile
            TextView tv_name = rowView.findViewById(R.id.tv_employee_name);
            // The avatar is a rounded drawable built from the contact's name and converted to a
            // bitmap for the ImageView.
            tv_name.setText(contact.getName());

            //Setting the profile image
            Drawable drawable = ImageHelper.getRoundedDrawableByFirstLetter(contact.getName());
            Bitmap bitmap = ImageHelper.drawableToBitmap(drawable);
            ImageView profileImageIv = rowView.findViewById(R.id.iv_company_employee);
            profileImageIv.setImageBitmap(bitmap);

            TextView email_tv = rowView.findViewById(R.id.tv_employee_email_id);
            // For contacts this field shows the phone number; profile rows show the official email
            // in the same view.
            email_tv.setText(contact.getPhone());

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    switch (requestType) {

                        case ONE_TO_ONE_CHAT:
                            AppIntents.openUserChatScreen(context, contact);
                            break;

                        case ADD_GROUP_MEMBER:
                            sendResultToGroupMember(contact);
                            break;

                        default:
                            AppIntents.openUserChatScreen(context, contact);
                            break;

                    }
                }
            });

        } else if (object instanceof ModelCompanyUserProfile) {

            final ModelCompanyUserProfile companyEmployee = (ModelCompanyUserProfile) getItem(position);
            rowView = inflater.inflate(R.layout.company_employee, null);

            //Setting up the name on the profile
            TextView tv_name = rowView.findViewById(R.id.tv_employee_name);
            tv_name.setText(companyEmployee.getName());

            //Setting designation
            if (!UtilitiesString.isNullOrEmpty(companyEmployee.getDesignation())) {
                TextView tv_designation = rowView.findViewById(R.id.tv_employee_designation);
                tv_designation.setVisibility(View.VISIBLE);
                tv_designation.setText(companyEmployee.getDesignation());
            }

            //Setting the profile image
            Drawable drawable = ImageHelper.getRoundedDrawableByFirstLetter(companyEmployee.getName());
            Bitmap bitmap = ImageHelper.drawableToBitmap(drawable);
            ImageView profileImageIv = rowView.findViewById(R.id.iv_company_employee);
            profileImageIv.setImageBitmap(bitmap);

            TextView email_tv = rowView.findViewById(R.id.tv_employee_email_id);
            email_tv.setText(companyEmployee.getOfficialEmail());

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Builds a contact of type "COLLEAGUE" from the profile's user id and name,
                    // stamps it with the current time, copies email, designation and company id,
                    // and calls save() before dispatching, so the chat screen or the calling
                    // activity receives this built contact.
                    ModelContact contactModelFromEmployee = new ModelContact(companyEmployee.getUserId(), "COLLEAGUE", "dsad", companyEmployee.getName(), null);
                    contactModelFromEmployee.setLatestMessageTimeStamp(System.currentTimeMillis());
                    contactModelFromEmployee.setEmail(companyEmployee.getOfficialEmail());
                    contactModelFromEmployee.setDesignation(companyEmployee.getDesignation());
                    contactModelFromEmployee.setCompanyId(companyEmployee.getCompanyId());
                    contactModelFromEmployee.save();

                    switch (requestType) {

                        case ONE_TO_ONE_CHAT:
                            AppIntents.openUserChatScreen(context, contactModelFromEmployee);
                            break;

                        case ADD_GROUP_MEMBER:
                            sendResultToGroupMember(contactModelFromEmployee);
                            break;

                        default:
                            AppIntents.openUserChatScreen(context, contactModelFromEmployee);
                            break;

                    }
                }
            });

        } else {

            // Any other item, including null, becomes a header whose text is the item's
            // toString(); a null item sets null text.
            rowView = inflater.inflate(R.layout.header_layout, null);
            TextView header = (TextView) rowView.findViewById(R.id.header_name);
            String headerName = object != null ? object.toString() : null;
            header.setText(headerName);

        }
        return rowView;

    }

    /**
     * Serializes the contact to JSON with the application's shared ObjectMapper, puts it in the
     * "infoContact" extra, returns it with RESULT_OK and finishes the activity. If serialization
     * fails, the stack trace is printed and the activity stays open with no result set.
     */
    private void sendResultToGroupMember(ModelContact contact) {
        try {
            Intent intent = new Intent();
            intent.putExtra("infoContact", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(contact));
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

}
