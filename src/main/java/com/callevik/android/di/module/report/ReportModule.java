/*
 * Supplies report objects for one dashboard node, with the node id given to the constructor keying
 * every query. Each provider reads from ORMQueries afresh on each call because none carries a
 * scope. The nullable providers hand back null when the query yields nothing, while the id
 * provider has no such mark and so must not return null.
 */
package com.callevik.android.di.module.report;

import androidx.annotation.Nullable;

import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.ReportData;
import com.callevik.android.utils.code.It;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@dagger.Module
public class ReportModule {

    /**
     * The id every provider below passes to its query. It is set once by the constructor and never
     * reassigned here.
     */
    private UUID nodeId;

    public ReportModule(UUID nodeId) {
        this.nodeId = nodeId;
    }


    @Provides
    UUID nodeId(){ return nodeId; }

    @Provides
    @Nullable
    public NavigationNode navigationNode() {
        return ORMQueries.getDashboardNodesWithId(nodeId);
    }




    @Provides
    @Nullable
    public ReportData currentReport(){
        // This is the same query as reportDataList, but only the element at index 0 is handed out
        // and the rest are dropped.
        ArrayList<ReportData> reportDataArrayList =(ArrayList) ORMQueries.getReportDatasByNodeId(nodeId);
        if (It.isNotEmptyList(reportDataArrayList)) {
            return reportDataArrayList.get(0);
        }
        return null;
    }

    @Provides
    @Nullable
    public ArrayList<ReportData>reportDataList(){
        List<ReportData> reportDataList = ORMQueries.getReportDatasByNodeId(nodeId);
        if(reportDataList!=null){
            // The result is cast, not copied, so callers receive the very list ORMQueries
            // returned.
            return (ArrayList<ReportData>) reportDataList;
        }
        return null;
    }

    @Provides
    @Nullable
    public ArrayList<NavigationNode>navigationNodes(){
        List<NavigationNode> navigationNodeList = ORMQueries.getDashboardNodesWithParentId(nodeId);
        if(navigationNodeList!=null){
            // A null query result is passed on as null rather than turned into an empty list.
            return (ArrayList<NavigationNode>) navigationNodeList;
        }
        return null;
    }

}
