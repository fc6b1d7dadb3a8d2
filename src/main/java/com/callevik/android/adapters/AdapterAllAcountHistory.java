/*
 * Fills a list with one row per LedgerTotalEntry, showing the user's name, phone and total amount,
 * with the total coloured by its sign.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.models.LedgerTotalEntry;
import com.callevik.android.tools.UtilitiesString;

import java.util.List;

public class AdapterAllAcountHistory extends ArrayAdapter {
    Context context;
    List<LedgerTotalEntry> ledgerTotalEntries;
    public AdapterAllAcountHistory(Context context, int resource, List<LedgerTotalEntry> ledgerTotalEntries) {
        super(context, resource, ledgerTotalEntries);
        this.context = context;
        this.ledgerTotalEntries = ledgerTotalEntries;
    }


    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh tab_user_total row is inflated for every position, so each call looks up its
        // text views again.
        View rowView = View.inflate(context, R.layout.tab_user_total, null);
        TextView userNameTextView = (TextView) rowView.findViewById(R.id.userNameTextView);
        TextView userPhoneTextView = (TextView) rowView.findViewById(R.id.userPhoneTextView);
        TextView userTotalTextView = (TextView) rowView.findViewById(R.id.userTotalTextView);

        LedgerTotalEntry ledgerTotals = ledgerTotalEntries.get(position);
        userNameTextView.setText(ledgerTotals.getUserName());
        userPhoneTextView.setText(ledgerTotals.getUserPhone());

        // The total arrives as a string; text that is not a number throws NumberFormatException
        // and null throws NullPointerException.
        Double amount=Double.parseDouble(ledgerTotals.getTotalAmount());

        // Negative totals are red; zero and positive totals are green, with colours read from the
        // application's resources rather than the passed context.
        if (amount<0){
            userTotalTextView.setTextColor(ApplicationFile.getInstance().getResources().getColor(R.color.red));
        }else{
            userTotalTextView.setTextColor(ApplicationFile.getInstance().getResources().getColor(R.color.green));
        }
        // The double is appended in Java's default form, so "-40" displays as the currency prefix
        // followed by "-40.0".
        userTotalTextView.setText(UtilitiesString.getCurrency() + amount);

        return rowView;
    }



}
