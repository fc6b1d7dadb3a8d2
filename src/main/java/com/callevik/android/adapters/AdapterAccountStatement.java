/*
 * Shows PaymentEntry records as payment rows in a RecyclerView, plus one footer with a load-more
 * button and progress bar when the list is long enough. getItemCount adds the footer slot, and
 * getItemViewType tags that slot as FOOTER_VIEW. The create and bind methods then choose the
 * holder and the binding by that type. Footer clicks go to an OnClickListenerLoadMoreLedger built
 * from the context, the footer's views, the optional groupId and this adapter.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.enums.PaymentStatus;
import com.callevik.android.models.PaymentEntry;
import com.callevik.android.onClicks.OnClickListenerLoadMoreLedger;
import com.callevik.android.types.Preferences;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class AdapterAccountStatement extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each adapter keeps the list it was built with.
     */
    public List<PaymentEntry> modelLedgerList;
    /**
     * View type of the footer slot; payment rows keep the default type 0 from the superclass, so
     * this value only has to differ from 0.
     */
    private static final int FOOTER_VIEW = 1;
    Context context;
    Preferences preferences;
    UUID groupId = null;

    public AdapterAccountStatement(Context context, List<PaymentEntry> modelLedgerList) {

        this.context = context;
        this.modelLedgerList = modelLedgerList;
        preferences = ApplicationFile.getInstance().getPreferences();
    }

    public AdapterAccountStatement(Context context, List<PaymentEntry> modelLedgerList, UUID groupId) {

        this.context = context;
        this.groupId=groupId;
        this.modelLedgerList = modelLedgerList;
        preferences = ApplicationFile.getInstance().getPreferences();
    }

    /**
     * Formats epoch milliseconds in the default time zone and locale as day, short month name,
     * two-digit year, then 12-hour time with an AM/PM marker. The Timestamp round trip gives back
     * the same milliseconds.
     */
    public static String convertDate(long dateInMilliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yy' 'hh:mm a");
        Timestamp timestamp = new Timestamp(dateInMilliseconds);
        String date = format.format(new Date(timestamp.getTime()));
        return date;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Log.d("on BindViewHolder", "loading cell");

        if(holder instanceof MemberDetailRowHolder) {
            PaymentEntry ledger = modelLedgerList.get(position);
            // Enum valueOf needs the stored status to match a constant name exactly, case
            // included; any other string, or null, throws here and the bind stops.
            PaymentStatus paymentStatus=PaymentStatus.valueOf(ledger.getStatus());
            MemberDetailRowHolder userViewHolder = (MemberDetailRowHolder) holder;
            String title = ledger.getPayerName();
            userViewHolder.userName.setText(title);
            // A null currency becomes an empty prefix, so a currency of "$" with an amount
            // printing as 12.5 shows "$12.5", and a null currency shows just "12.5".
            String amount=(ledger.getCurrency()!= null ? ledger.getCurrency() :"" )+ledger.getAmount();

            userViewHolder.amount.setText(amount);
            userViewHolder.mode.setText(convertToCamelCase(ledger.getMode()));
            userViewHolder.status.setText(paymentStatus.toString());
            // Every branch sets a colour because holders are recycled; without the final else a
            // row could keep the red or green of the entry it showed before.
            if(paymentStatus==PaymentStatus.CANCELLED || paymentStatus==PaymentStatus.FAILED){
                userViewHolder.status.setTextColor(context.getResources().getColor(R.color.red));
            }else if(paymentStatus==PaymentStatus.SUCCESS){
                userViewHolder.status.setTextColor(context.getResources().getColor(R.color.green));
            }else {
                userViewHolder.status.setTextColor(context.getResources().getColor(R.color.black_text));
            }
            // The Long is unboxed when passed to convertDate, so a null timestamp throws
            // NullPointerException.
            Long dateTime = ledger.getTimestamp();
            String returnDate = convertDate(dateTime);
            userViewHolder.dateTxt.setText(returnDate);
        }else  if(holder instanceof FooterViewHolder){
            FooterViewHolder notificationViewHolder = (FooterViewHolder) holder;
            // setOnClickListener replaces the listener added when the holder was created, so the
            // one built here on each bind is the one that runs.
            notificationViewHolder.loadMoreMessageBtn.setOnClickListener(new OnClickListenerLoadMoreLedger(context,notificationViewHolder.progressBar,notificationViewHolder.loadMoreMessageBtn,groupId, this));
        }
    }
    /**
     * Keeps the first character as it is and lower-cases the rest, so "CASH" becomes "Cash" while
     * "upi" stays "upi"; null or empty input gives an empty string.
     */
    private String convertToCamelCase(String str){
        if (str!=null && !str.isEmpty()){
            str=str.substring(0,1)+str.substring(1).toLowerCase();
            return str;
        }else {
            return "";
        }
    }


    @Override
    public int getItemCount() {
        int size=0;
        // an extra footer row is shown once more than 23 entries are loaded
        if(modelLedgerList.size()>23){
            size=modelLedgerList.size()+1;
        }else{
            size=modelLedgerList.size();
        }
        return size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.d("onCreateViewHolder ", "on CreateView Holder Called");

        if(viewType==FOOTER_VIEW){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_payment_footer, viewGroup, false);
            FooterViewHolder notificationViewHolder = new FooterViewHolder(view);
            notificationViewHolder.loadMoreMessageBtn.setOnClickListener(new OnClickListenerLoadMoreLedger(context,notificationViewHolder.progressBar,notificationViewHolder.loadMoreMessageBtn,groupId, this));
            return notificationViewHolder;
        }
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.account_statement_adapter, viewGroup, false);
        MemberDetailRowHolder memberDetailRowHolder = new MemberDetailRowHolder(v);
        return memberDetailRowHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot one past the last entry is the footer, and only when that index exceeds
        // 23, matching getItemCount: with 30 entries the count is 31, position 30 is the footer
        // and positions 0 to 29 are payments; with exactly 23 entries there is no footer.
        if(position == modelLedgerList.size() && position>23) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    class MemberDetailRowHolder extends RecyclerView.ViewHolder {

        protected TextView title;
        public View view;
        TextView userName,dateTxt,amount,status,mode;

        public MemberDetailRowHolder(View itemView) {
            super(itemView);
            this.view = itemView;

            userName = (TextView) itemView.findViewById(R.id.userNameTextView);
            dateTxt = (TextView) itemView.findViewById(R.id.dateTimeTxt);
            amount=(TextView)itemView.findViewById(R.id.amountTextView);
            status=(TextView)itemView.findViewById(R.id.layout_account_statement_status);
            mode=(TextView)itemView.findViewById(R.id.layout_account_statement_mode);

        }
    }

    /**
     * Inner, non-static class, so its constructor can read the adapter's context and groupId and
     * wire the load-more button as soon as the footer is inflated.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public View view;
        Button loadMoreMessageBtn;
        ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            this.view = view;
            loadMoreMessageBtn = (Button)view.findViewById(R.id.loadMoreButton);
            progressBar = (ProgressBar)view.findViewById(R.id.progressBarChatList);
            loadMoreMessageBtn.setOnClickListener(new OnClickListenerLoadMoreLedger(context,progressBar,loadMoreMessageBtn,groupId, AdapterAccountStatement.this));

        }
    }
}
