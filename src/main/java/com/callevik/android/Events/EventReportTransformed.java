package com.callevik.android.Events;

import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.ReportData;

import java.util.ArrayList;

/**
 * Event carrying a list of ReportData together with a NavigationNode and a single ReportData. One
 * constructor sets all three, and each can be replaced through a setter.
 */
public class EventReportTransformed {

    /**
     * The list reference is stored and returned exactly as given, so changes made through it by
     * the sender or by a subscriber are visible to both.
     */
    ArrayList<ReportData> transformedReportData;
    NavigationNode currentNode;
    ReportData currentReport;

    /**
     * The arguments come in the order list, node, then report, and the constructor stores each one
     * unchanged.
     */
    public EventReportTransformed(ArrayList<ReportData> transformedReportData, NavigationNode currentNode, ReportData currentReport) {
        this.transformedReportData = transformedReportData;
        this.currentNode = currentNode;
        this.currentReport = currentReport;
    }

    public ArrayList<ReportData> getTransformedReportData() {
        return transformedReportData;
    }

    public void setTransformedReportData(ArrayList<ReportData> transformedReportData) {
        this.transformedReportData = transformedReportData;
    }

    public NavigationNode getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(NavigationNode currentNode) {
        this.currentNode = currentNode;
    }

    public ReportData getCurrentReport() {
        return currentReport;
    }

    public void setCurrentReport(ReportData currentReport) {
        this.currentReport = currentReport;
    }
}
