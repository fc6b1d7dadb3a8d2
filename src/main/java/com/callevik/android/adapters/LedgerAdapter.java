/*
 * Shows ledger payments as rows in a RecyclerView, each with the creditor's name, optional
 * remarks, a coloured amount and a formatted time. onCreateViewHolder inflates one layout for
 * every row whatever the view type. onBindViewHolder then fills that row from the LedgerResult at
 * the same index. The adapter reads the list it was given and never copies it, so the caller must
 * call a notify method after changing that list. Binding the last row makes the host activity's
 * load-more layout visible, so the context passed in must be a LedgerActivity.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.ActivityGroupMembers;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.LedgerResult;
import com.callevik.android.LedgerActivity;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.types.Preferences;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class LedgerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    public static List<LedgerResult> modelLedgerList = new ArrayList<>();
    private final List<LedgerResult> ledgerList;
    Context context;
    ActivityGroupMembers activityGroupMembers;
    List<ModelGroupMember> modelGroupMembers;
    int rowHeight;
    Preferences preferences;
    ModelGroupMember modelGroupMember;
    ModelGroup modelGroup;

    /**
     * Stores the list by reference, so later changes by the caller show up on the next bind. It
     * also reads the app preferences and the cell-height dimension.
     */
    public LedgerAdapter(Context context, List<LedgerResult> modelLedgerList) {
        this.context = context;
        this.modelLedgerList = modelLedgerList;
        this.ledgerList = modelLedgerList;
        preferences = ApplicationFile.getInstance().getPreferences();
        rowHeight = (int) context.getResources().getDimension(R.dimen.group_member_cell_height);
    }

    /**
     * Same as the other constructor, but also keeps the given group member.
     */
    public LedgerAdapter(Context context, List<LedgerResult> modelLedgerList, ModelGroupMember modelGroupMember) {
        this.context = context;
        this.modelGroupMember = modelGroupMember;
        this.modelLedgerList = modelLedgerList;
        this.ledgerList = modelLedgerList;
        preferences = ApplicationFile.getInstance().getPreferences();
        rowHeight = (int) context.getResources().getDimension(R.dimen.group_member_cell_height);
    }

    /**
     * Formats epoch milliseconds as day-month-year, then a 12-hour clock time with an AM/PM
     * marker, using the default locale and time zone. For example, 0 in UTC gives "01-01-1970
     * 12:00 AM".
     */
    public static String convertDate(long timeInMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy' 'hh:mm a");

        Timestamp stamp = new Timestamp(timeInMillis);
        Date date = new Date(stamp.getTime());
        return sdf.format(date);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d("on BindViewHolder", "loading cell");
        // The cast holds because onCreateViewHolder only ever creates the inner
        // MemberDetailRowHolder.
        MemberDetailRowHolder itemHolder = (MemberDetailRowHolder) holder;

        LedgerResult modelPayment = ledgerList.get(position);
        // Prefers the name of the group member stored on the device, looked up by group and
        // creditor id. UUID.fromString throws on strings that are not UUIDs, so both ids must be
        // well formed.
        ModelGroupMember member = ORMQueries.getGroupMemberById(UUID.fromString(modelPayment.getGroupId()), UUID.fromString(modelPayment.getCreditorId()));
        if (member != null) {
            itemHolder.userName.setText(member.getUserName());
        } else {
            itemHolder.userName.setText(modelPayment.getCreditorName());
        }

        // Remarks that are null or empty hide the caption, so no text left from a recycled row
        // stays on screen.
        if (modelPayment.getRemarks() != null && !modelPayment.getRemarks().isEmpty()) {
            itemHolder.captionTextView.setText(modelPayment.getRemarks());
            itemHolder.captionTextView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.captionTextView.setVisibility(View.GONE);
        }

        Double amount = modelPayment.getAmount();
        // Only a strictly positive amount is green; zero and negative amounts are red. The Double
        // is unboxed here, so it must not be null.
        if (amount > 0) {
            itemHolder.amount.setTextColor(ApplicationFile.getInstance().getResources().getColor(R.color.green));
        } else {
            itemHolder.amount.setTextColor(ApplicationFile.getInstance().getResources().getColor(R.color.red));
        }

        // Double.toString gives the digits, so 12.5 shows as "12.5" and 100 shows as "100.0" after
        // the currency string.
        itemHolder.amount.setText(String.format("%s%s", UtilitiesString.getCurrency(), amount));

        String dateString = convertDate(modelPayment.getTimestamp());
        itemHolder.dateTxt.setText(dateString);

        // Binding the final row shows the activity's load-more layout. This line never hides that
        // layout.
        if (position == ledgerList.size() - 1) {
            ((LedgerActivity) context).loadMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return ledgerList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("onCreateViewHolder ", "on CreateView Holder Called");
        // Inflating the Layout
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_statement_adapter, parent, false);
        MemberDetailRowHolder mh = new MemberDetailRowHolder(layoutView, this);
        rowHeight = mh.rowHeight;
        return mh;

    }

    /**
     * This inner class is a different type from the package-level MemberDetailRowHolder. Inside
     * LedgerAdapter the name means this one, which holds only the four ledger text views.
     */
    class MemberDetailRowHolder extends RecyclerView.ViewHolder {
        protected TextView title;
        public View view;
        public int rowHeight;

        TextView userName;
        TextView amount;
        TextView dateTxt;
        TextView captionTextView;

        public MemberDetailRowHolder(View view, LedgerAdapter ledgerAdapter) {
            super(view);
            this.view = view;

            userName = view.findViewById(R.id.userNameTextView);
            dateTxt = view.findViewById(R.id.dateTimeTxt);
            amount = view.findViewById(R.id.amountTextView);
            captionTextView = view.findViewById(R.id.captionTextView);

        }
    }

}
