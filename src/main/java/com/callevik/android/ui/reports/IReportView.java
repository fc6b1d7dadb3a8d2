/*
 * Operations a report screen exposes to its presenter. They start report API work for a navigation
 * node and bind two report lists to the list view. They also show or hide the list, progress bar,
 * refresh button, container and bottom bar, and set the title and last-sync time.
 */
package com.callevik.android.ui.reports;

import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.ReportData;
import com.callevik.android.ui.base.IView;

import java.util.ArrayList;

public interface IReportView extends IView {


    void addReportApiOperationsForNode(NavigationNode node);

    void setUpReportsRecyclerViewAdapterAndLayoutManager(NavigationNode node, ArrayList<ReportData> reportDataArrayList,
                                               ArrayList<ReportData> reportDataArrayListCopy);

    void sendReportsLoadSuccessfullyEvent();

    void makeReportsRecyclerViewVisible();

    void makeReportsRecyclerViewInVisible();

    void manageBottomBarButtonLayoutVisibility(NavigationNode node, ReportData reportData);

    void setReportTitle(String reportTitle);

    void setLastSyncedTimeStamp(long timeStamp);

    void makeProgressBarVisible();

    void makeRefreshButtonVisible();

    void hideReportContainer();
}
