/*
 * A serializable bean describing one report: owning company, report id, a type string, title,
 * configuration, creation time, creator and a hidden flag. The full constructor fills all eight
 * fields at once; the no-arg form leaves them null, 0 or false for later setters. No setter checks
 * its input, and objects are held by reference.
 */
package com.callevik.android.models;

import java.io.Serializable;
import java.util.UUID;

public class Report implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized reports readable after compatible class changes.
     */
    private static final long serialVersionUID = 7202715898698653179L;


    private UUID companyId;
    private UUID reportId;
    private String reportType;
    private String title;
    /**
     * Holds the given config by reference, so later changes to that object show through this
     * report.
     */
    private ReportConfig reportConfig;
    private long createdOn;
    private UUID createdBy;
    private boolean hidden;

    public Report() {
    }

    /**
     * Arguments follow field order; companyId, reportId and createdBy are all UUIDs, so swapping
     * them still compiles.
     */
    public Report(UUID companyId, UUID reportId, String reportType, String title, ReportConfig reportConfig, long createdOn, UUID createdBy, boolean hidden) {
        this.companyId = companyId;
        this.reportId = reportId;
        this.reportType = reportType;
        this.title = title;
        this.reportConfig = reportConfig;
        this.createdOn = createdOn;
        this.createdBy = createdBy;
        this.hidden = hidden;
    }

    public UUID getCompanyId() {
        return companyId;
    }

    public void setCompanyId(UUID companyId) {
        this.companyId = companyId;
    }

    public UUID getReportId() {
        return reportId;
    }

    public void setReportId(UUID reportId) {
        this.reportId = reportId;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ReportConfig getReportConfig() {
        return reportConfig;
    }

    public void setReportConfig(ReportConfig reportConfig) {
        this.reportConfig = reportConfig;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public UUID getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(UUID createdBy) {
        this.createdBy = createdBy;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
