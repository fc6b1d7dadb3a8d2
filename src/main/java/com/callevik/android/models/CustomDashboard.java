/*
 * Maps a dashboard to an ORMLite table named CustomDashboard and to JSON through Jackson, which
 * skips unknown properties when reading. The dashboard id is the primary key. Scalar fields get
 * their own columns, while the report list and the group id list are each stored as a
 * Java-serialized blob. Report and everything it holds must therefore be Serializable for a save
 * to succeed. The accessors only read and write the fields.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "CustomDashboard")
public class CustomDashboard implements Serializable{

    private static final long serialVersionUID = 7774337783692121922L;

    @DatabaseField
    private UUID companyId;

    /**
     * Primary key: ORMLite looks up, updates and deletes rows by this value.
     */
    @DatabaseField(id=true)
    private UUID dashboardId;

    @DatabaseField
    private String title;

    @DatabaseField
    private String type;

    @DatabaseField
    private Date createdOn;

    @DatabaseField
    private UUID createdBy;

    @DatabaseField
    private UUID nodeId;

    /**
     * Serialized as a whole into one column: changing the shape of Report's class can stop
     * existing rows from being read back, and SQL conditions cannot look inside the list.
     */
    @DatabaseField (dataType = DataType.SERIALIZABLE)
    private ArrayList<Report> reports;

    @DatabaseField (dataType = DataType.SERIALIZABLE)
    private ArrayList<UUID> groupIds;

    public UUID getCompanyId() {
        return companyId;
    }

    public void setCompanyId(UUID companyId) {
        this.companyId = companyId;
    }

    public UUID getDashboardId() {
        return dashboardId;
    }

    public void setDashboardId(UUID dashboardId) {
        this.dashboardId = dashboardId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public UUID getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(UUID createdBy) {
        this.createdBy = createdBy;
    }

    public UUID getNodeId() {
        return nodeId;
    }

    public void setNodeId(UUID nodeId) {
        this.nodeId = nodeId;
    }

    public void setReports(ArrayList<Report> reports) {
        this.reports = reports;
    }

    public ArrayList<UUID> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(ArrayList<UUID> groupIds) {
        this.groupIds = groupIds;
    }

    public ArrayList<Report> getReports() {
        return reports;
    }
}
