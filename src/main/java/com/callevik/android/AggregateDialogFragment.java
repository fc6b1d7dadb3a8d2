/*
 * Provides a platform dialog fragment for aggregation options on a report, with its view inflated
 * from the aggregate_option_dialog layout. Every lifecycle and show override here only delegates
 * to DialogFragment, so their behaviour is the platform default. The static helper creates the
 * dialog, stores the report as a JSON string argument under "reportData", and shows it through the
 * foreground activity's platform fragment manager.
 */
package com.callevik.android;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.filters.TokenAutoCompleteColumnTextView;
import com.callevik.android.filters.TokenAutoCompleteTypeTextView;
import com.callevik.android.models.ReportData;

public class AggregateDialogFragment extends DialogFragment {

    private TokenAutoCompleteTypeTextView aggregationTypeAutoCompleteView;
    private TokenAutoCompleteColumnTextView groupByColumnAutoCompleteView;
    private TokenAutoCompleteColumnTextView aggregateAutoCompleteView;
    private Button aggregateButton;

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // system adds the returned view itself.
        return inflater.inflate(R.layout.aggregate_option_dialog, container,false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Storing the report in the arguments keeps it available when the fragment is recreated. The
     * dialog is shown under the "HomePageFilter" tag.
     */
    public static void showAggregationDialogForReport(ReportData reportData) {
        // The foreground context must be a CallevikActivity. The platform FragmentManager is used
        // to match the platform DialogFragment base.
        FragmentManager fragmentManager = ((CallevikActivity)ApplicationFile.getInstance().getForeGroundContext()).getFragmentManager();
        DialogFragment dialogFragment = new AggregateDialogFragment();
        Bundle bundle = new Bundle();
        // If serialization fails, the stack trace is printed and the dialog is still shown, with
        // no reportData entry in its arguments.
        try {
            bundle.putString("reportData", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(reportData));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fragmentManager, "HomePageFilter");
    }

}
