/*
 * Holds the views for one contact row in a user list. A tap on the row opens a chat with the
 * ModelContact at the same position in the owning AdapterUserList's modelContacts list. The holder
 * reads that list and the context from the adapter at click time, so it always uses the adapter's
 * current data.
 */
package com.callevik.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.models.ModelContact;
import com.callevik.android.types.AppIntents;

class MemberDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final ImageView associateImgVw;
    TextView userNameTxt;
    TextView latestChatTextTxt;
    TextView unreadMsgCountTxt;
    TextView dateTxt;
    AdapterUserList adapterUserList;

    public MemberDetailHolder(View view, AdapterUserList adapterUserList) {
        super(view);
        userNameTxt     = (TextView) view.findViewById(R.id.textViewGroupName);
        latestChatTextTxt  = (TextView) view.findViewById(R.id.latestChatTextTxt);
        unreadMsgCountTxt    = (TextView) view.findViewById(R.id.txtUnreadMsg);
        dateTxt      = (TextView) view.findViewById(R.id.dateTxt);
        associateImgVw = (ImageView) view.findViewById(R.id.associateImgVw);
        this.adapterUserList = adapterUserList;
        // The holder registers itself, so any tap on the row calls onClick.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        // RecyclerView reports NO_POSITION when the row is no longer bound to an adapter item, for
        // example during a pending removal. Returning here avoids an index of -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ModelContact selectedContact = adapterUserList.modelContacts.get(position);
        AppIntents.openUserChatScreen(adapterUserList.context, selectedContact);
    }
}
