/*
 * Dialog fragment that shows one report as a table with a title and an OK button. newInstance
 * stores the report, reportDataCopy and a fallback title in plain fields and shows the dialog at
 * once. onCreateView then binds the views, fills the table and sizes it from the number of
 * headings and cells. onStart stretches the window to full width.
 */
package com.callevik.android.ui.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrencoskun.tableview.TableView;
import com.callevik.android.R;
import com.callevik.android.models.ReportData;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesView;

public class ReportDailogFragment extends DialogFragment {

    @BindView(R.id.tableView)
    TableView tableView;

    @BindView(R.id.okButton)
    Button okButton;

    @BindView(R.id.titleHeaderForReportTextView)
    TextView reportTitleTextView;

    /**
     * These are set only through newInstance and are not saved in the fragment arguments.
     */
    ReportData reportData;
    String title;
    ReportData reportDataCopy;


    /**
     * Assigns the fields and shows the dialog at once under the tag "inputDialogFragment".
     * reportData must be non-null: onCreateView closes a dialog that has none.
     */
    public static ReportDailogFragment newInstance(ReportData reportData, ReportData reportDataCopy, String title, AppCompatActivity activity) {
        ReportDailogFragment fragment = new ReportDailogFragment();
        fragment.reportData = reportData;
        fragment.reportDataCopy = reportDataCopy;
        fragment.title = title;

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // The dialog is shown before the fragment is returned, so the caller receives one already
        // handed to the fragment manager.
        fragment.show(fragmentManager, "inputDialogFragment");
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-created by the system (e.g. after a rotation), the dialog has lost the report held in
        // its plain fields, so it is closed instead of being shown again.
        if (reportData == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.report_dialog_fragment_layout, container, false);

        ButterKnife.bind(this, view);

        // A report title that is null or only whitespace falls back to the title passed to
        // newInstance.
        if(!(reportData.getTitle() == null || reportData.getTitle().trim().isEmpty())) {
            reportTitleTextView.setText(reportData.getTitle());
        } else {
            reportTitleTextView.setText(title);
        }

        // ReportDataActivity.setUpTableView prepares the table with both reports before any cells
        // are set.
        ReportDataActivity.setUpTableView(tableView, getActivity(), reportData, reportDataCopy);
        // Headers and cells are loaded only when the report has columns; otherwise the table stays
        // as set up.
        if (UtilitiesArray.notBlank(reportData.getColumns())) {
            tableView.getAdapter().setAllItems(reportData.getColumnHeaders(), reportData.getRowHeaders(), reportData.getCells());
        }
        tableView.setVisibility(View.VISIBLE);

        // table height is kept between 30% and 80% of the window height
        double minHeight = UtilitiesView.getWindowHeight(getContext()) * 0.3;
        double maxHeight = UtilitiesView.getWindowHeight(getContext()) * 0.8;

        // The table asks for one row height per heading plus one per cell, so 3 headings and 12
        // cells give 15 rows.
        int cellCount = reportData.getReportUtilityModel().getHeadingsAndMatrixForColumns().getHeadings().size() + reportData.getReportUtilityModel().getCellList().size() ;
        int tableHeight = ReportTableAdapter.cellHeight(getActivity()) * cellCount;

        // Only the first branch caps the height. With a window height of 2000 the limits are 600
        // and 1600. Then 50 rows of 40 pixels (2000) become 1600, while 10 rows (400) keep their
        // own 400.
        if(tableHeight >= maxHeight) {
            tableView.getLayoutParams().height = (int)maxHeight;
        } else if(tableHeight <= maxHeight && tableHeight >= minHeight) {
            tableView.getLayoutParams().height = tableHeight;
        } else if(tableHeight <= minHeight) {
            tableView.getLayoutParams().height = tableHeight;
        } else {
            tableView.getLayoutParams().height = (int)maxHeight;
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // This is applied in onStart, once the dialog window exists, so the dialog spans the
        // screen width and wraps its content vertically.
        int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }

    @OnClick(R.id.okButton)
    public void okButtonClick() {
      dismiss();
    }
}
