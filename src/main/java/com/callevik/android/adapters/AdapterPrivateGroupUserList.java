/*
 * Lists contacts for a ListView, reading infoContacts from whichever of ActivityAllContacts or
 * ActivityGroupMemberToAddList was passed as context. Any other Activity gives no rows, and a
 * context that is not an Activity throws ClassCastException. Each row shows the contact's name
 * with the delete button hidden.
 */
package com.callevik.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.callevik.android.ActivityAllContacts;
import com.callevik.android.ActivityGroupMemberToAddList;
import com.callevik.android.R;
import com.callevik.android.models.ModelContact;

/**
 * Lists the contacts of ActivityAllContacts or ActivityGroupMemberToAddList, with the delete button hidden.
 */

public class AdapterPrivateGroupUserList extends BaseAdapter {
    Context context;

    public AdapterPrivateGroupUserList(Context context) {
        super();
        this.context = context;
    }


    @Override
    public int getCount() {
        Activity activity = (Activity) context;
        // The count comes from the activity's own list on every call, so it follows changes to
        // that list.
        if (activity instanceof ActivityAllContacts) {
            return ((ActivityAllContacts) context).infoContacts.size();
        } else if (activity instanceof ActivityGroupMemberToAddList) {
            return ((ActivityGroupMemberToAddList) context).infoContacts.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        final View rowView;
        // A new row is inflated on each call; convertView is never reused.
        rowView = View.inflate(context, R.layout.tab_create_group_contact, null);
        ModelContact contact = null;

        Activity activity = (Activity) context;
        if (activity instanceof ActivityAllContacts) {
            contact = ((ActivityAllContacts) context).infoContacts.get(pos);
        } else if (activity instanceof ActivityGroupMemberToAddList) {
            contact = ((ActivityGroupMemberToAddList) context).infoContacts.get(pos);
        }

        // If the context is neither supported activity, a blank inflated row is returned.
        if (contact == null) {
            return rowView;
        }

        String userName = contact.getName();

        TextView nameTextView = (TextView) rowView.findViewById(R.id.userNameTxt);

        Button deleteButton = (Button) rowView.findViewById(R.id.deleteBtn);

        // A null or empty name leaves whatever text the layout defines.
        if (userName != null && userName.length() > 0) {
            nameTextView.setText(userName);
        }

        // INVISIBLE keeps the button's space in the row, so names line up as if it were there.
        deleteButton.setVisibility(View.INVISIBLE);


        return rowView;
    }

}
