/*
 * Lists broadcast report results in a RecyclerView using one row layout for every position. Each
 * row shows a result's comments and user name, and the row height is read from a dimension
 * resource when the adapter is built. convertDate is a static helper that formats epoch
 * milliseconds without needing an adapter instance.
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
import com.callevik.android.Jackson.BroadcastReportResult;
import com.callevik.android.R;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.types.Preferences;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterBroadcastReport extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    List<BroadcastReportResult> modelLedgerList = new ArrayList<>();
    ModelGroup modelGroup;
    List<ModelGroupMember> modelGroupMembers;
    ActivityGroupMembers activityGroupMembers;
    int rowHeight;
    Context context;
    Preferences preferences;


    public AdapterBroadcastReport(Context context, List<BroadcastReportResult> modelLedgerList) {

        this.context = context;
        this.modelLedgerList = modelLedgerList;
        preferences = ApplicationFile.getInstance().getPreferences();

        // getDimension returns pixels as a float for the current display, and the cast drops the
        // fraction.
        rowHeight = (int) context.getResources().getDimension(R.dimen.group_member_cell_height);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Log.d("on BindViewHolder", "loading cell");
        // The cast holds for every position because onCreateViewHolder builds only
        // MemberDetailRowHolder, whatever the view type.
        MemberDetailRowHolder userViewHolder = (MemberDetailRowHolder) holder;
        BroadcastReportResult ledger = modelLedgerList.get(position);
        String comments = ledger.getComments();
        // Comments go into userNameTextView and the user's name into amountTextView, as the layout
        // ids stand.
        userViewHolder.userName.setText(comments);
        userViewHolder.amount.setText(ledger.getUserName());
        userViewHolder.dateTxt.setText("17-09-2016");
    }

    @Override
    public int getItemCount() {
        return modelLedgerList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.d("onCreateViewHolder ", "on CreateView Holder Called");

        // viewType is ignored, so all rows share the broadcast_report_adpater layout.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.broadcast_report_adpater, viewGroup, false);

        MemberDetailRowHolder memberDetailRowHolder = new MemberDetailRowHolder(v, this);
        rowHeight = memberDetailRowHolder.rowHeight;
        return memberDetailRowHolder;
    }

    /**
     * Same shape as the payment adapter's formatter but with a numeric month and four-digit year,
     * in the default time zone and locale; the Timestamp step returns the input milliseconds
     * unchanged.
     */
    public static String convertDate(long dateInMilliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy' 'hh:mm a");
        Timestamp timestamp = new Timestamp(dateInMilliseconds);
        String date = format.format(new Date(timestamp.getTime()));
        return date;
    }

    class MemberDetailRowHolder extends RecyclerView.ViewHolder {

        protected TextView title;
        public View view;
        public int rowHeight;
        TextView userName, dateTxt, amount;

        /**
         * The text views are looked up once here so binding only sets text.
         */
        public MemberDetailRowHolder(View itemView, final AdapterBroadcastReport adapterLedger) {
            super(itemView);

            this.view = itemView;

            userName = (TextView) itemView.findViewById(R.id.userNameTextView);
            dateTxt = (TextView) itemView.findViewById(R.id.dateTimeTxt);
            amount = (TextView) itemView.findViewById(R.id.amountTextView);
        }


    }

}
