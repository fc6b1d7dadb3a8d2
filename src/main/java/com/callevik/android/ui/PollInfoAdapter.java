/*
 * Spinner-style adapter that lists who voted in a poll. Each row converts its raw list item into a
 * ModelVote with the app-wide Jackson mapper. It then shows the vote's user name, its till
 * timestamp as a date, and its answers under the "poll" key, the same key PollPresenter uses for
 * the option property. getAnswer turns a list answer into comma-separated text and passes a single
 * answer through as a String. Missing fields are set to empty text so reused rows do not keep old
 * values.
 */
package com.callevik.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.adapters.CommonSpinnerAdapter;
import com.callevik.android.models.ModelPoll;
import com.callevik.android.models.ModelVote;
import com.callevik.android.utils.code.It;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PollInfoAdapter extends CommonSpinnerAdapter {
    List<ModelPoll> votersList = new ArrayList<>();

    public PollInfoAdapter(ArrayList list, Context myContext) {
        super(list, myContext);
        // The same list object is read by getCount, getItem and getView.
        this.votersList = list;
    }

    @Override
    public int getCount() {
        return votersList.size();
    }

    @Override
    public Object getItem(int i) {
        return votersList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A reused row view is refilled; its child views are looked up again on every call.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.poll_info_tab, null);
        }
        TextView textViewItem = convertView.findViewById(R.id.textViewItem);
        TextView numberTxtItem = convertView.findViewById(R.id.numberTxtItem);
        TextView textViewTime = convertView.findViewById(R.id.textViewTime);
        // convertValue maps whatever type the items hold into ModelVote; an item that cannot be
        // mapped throws IllegalArgumentException.
        ModelVote ModelVote = ApplicationFile.getInstance().getObjectMapper().convertValue(votersList.get(i), ModelVote.class);
        if (It.isNotEmpty(ModelVote.getUserName())) {
            textViewItem.setText(ModelVote.getUserName());
        } else {
            textViewItem.setText("");
        }
        if (It.isNotNull(ModelVote.getTillTimestamp())) {
            // Locale.US keeps the month abbreviation in English whatever the device locale is.
            SimpleDateFormat format1 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            String dt1 = format1.format(ModelVote.getTillTimestamp());
            textViewTime.setText(dt1);
        } else {
            textViewTime.setText("");
        }
        if (It.isNotNull(ModelVote.getAnswers()) && It.isNotNull(ModelVote.getAnswers().get("poll"))) {
            numberTxtItem.setText(getAnswer(ModelVote.getAnswers().get("poll")));
        } else {
            numberTxtItem.setText("");
        }
        return convertView;
    }

    private String getAnswer(Object pollAnswers) {
        String itemsList = "";
        if (pollAnswers instanceof ArrayList) {
            for (Object item : ((ArrayList) pollAnswers)) {
                itemsList = itemsList + String.valueOf(item) + ", ";
            }
            // An empty answer list leaves nothing to trim
            if (itemsList.length() >= 2) {
                StringBuilder itemsAppender = new StringBuilder(itemsList);
                // Example: ["Yes","No"] builds "Yes, No, "; deleting the character at length-2
                // removes the last comma and gives "Yes, No " with the trailing space kept.
                itemsList = String.valueOf(itemsAppender.deleteCharAt(itemsList.length() - 2));
            }
        } else {
            // Any answer that is not an ArrayList is cast, so a value that is not a String throws
            // ClassCastException.
            itemsList = (String) pollAnswers;
        }
        return itemsList;
    }
}
