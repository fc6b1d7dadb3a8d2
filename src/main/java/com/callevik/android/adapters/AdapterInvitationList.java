/*
 * Feeds a ListView from the modelContacts list of the ActivityInvitations passed in as context;
 * any other context fails the cast. Each row shows the contact's name and phone. The contact's
 * type string decides which buttons are active, and both listeners receive the contact and the
 * context.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevik.android.ActivityInvitations;
import com.callevik.android.R;
import com.callevik.android.models.ModelContact;
import com.callevik.android.onClicks.OnClickListenerAccept;
import com.callevik.android.onClicks.OnClickListenerCancelInvite;

/**
 * Adapter listing the sent and received invitations of ActivityInvitations.
 */

public class AdapterInvitationList extends BaseAdapter {
    Context context;

    public AdapterInvitationList(Context context) {
        super();
        this.context = context;
    }


    @Override
    public int getCount() {
        // The count is read from the activity's list on each call, so changes there appear on the
        // next refresh of the list.
        return ((ActivityInvitations) context).modelContacts.size();
    }

    @Override
    public Object getItem(int arg0) {
        // No item or id is exposed, so rows can't be looked up through the adapter.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View rowView;
        // A fresh row is inflated on every call and convertView is ignored, so no button state
        // carries over from a previous row.
        rowView = View.inflate(context, R.layout.tab_invitation, null);
        TextView userName = (TextView) rowView.findViewById(R.id.nameContactInfo);
        TextView userNumber = (TextView) rowView.findViewById(R.id.phoneContactInfo);
        ImageView acceptBtn = (ImageView) rowView.findViewById(R.id.acceptBtn);
        ImageView cancelBtn = (ImageView) rowView.findViewById(R.id.cancelBtn);

        ModelContact contact = ((ActivityInvitations) context).modelContacts.get(position);
        userName.setText(contact.getUserName());
        userNumber.setText(contact.getPhone());


        // A null type throws here. A type other than these two leaves both buttons as the layout
        // defines them, with no listeners.
        if (contact.getType().equals("SENT_INVITE")) {

            acceptBtn.setVisibility(View.GONE);
            cancelBtn.setOnClickListener(new OnClickListenerCancelInvite(contact, context));

        } else if (contact.getType().equals("INVITE_EXISTS")) {
            acceptBtn.setVisibility(View.VISIBLE);
            acceptBtn.setOnClickListener(new OnClickListenerAccept(contact, context));
            cancelBtn.setOnClickListener(new OnClickListenerCancelInvite(contact, context));
        }

        return rowView;
    }

}
