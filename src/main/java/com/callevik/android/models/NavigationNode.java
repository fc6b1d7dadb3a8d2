/*
 * Describes one node of a navigation tree, stored as an ORMLite row keyed by nodeId and also read
 * from JSON, where unknown keys are ignored and favoriteNode is skipped. parentId points to the
 * parent node, and hasChilds finds children by querying the table for rows whose parent is this
 * node, so its answer depends on what has been stored. nodeType holds one of the string constants,
 * and the is...Type checks compare against them. Nested objects such as media, report summary,
 * config, filters and news feeds are stored as serialized blobs, so their classes must stay
 * Serializable.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.tools.UtilitiesArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

@DatabaseTable(tableName = "NavigationNode")
@JsonIgnoreProperties(ignoreUnknown = true)
public class NavigationNode implements Serializable {

    /**
     * COLUMN_NODE_TYPE and FAV_NODE equal the field names, which ORMLite uses as column names by
     * default, so queries can name those columns through them.
     */
    public static final String COLUMN_NODE_TYPE = "nodeType";
    public static final String REPORT = "REPORT";
    public static final String NODE_TYPE = "NODE";
    public static final String FAV_NODE = "favoriteNode";
    public static final String NEWS = "NEWS";
    public static final String FEED = "FEED";
    public static final String GROUP = "GROUP";
    /**
     * A fixed serialVersionUID keeps serialized nodes readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -7690798606209590849L;

    @DatabaseField
    private UUID companyId;
    /**
     * nodeId is the row's primary key, so two nodes with the same id map to one row.
     */
    @DatabaseField(id = true)
    private UUID nodeId;
    @DatabaseField
    private UUID parentId;
    @DatabaseField
    private String title;
    @DatabaseField
    private String nodeType;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private MediaAnswer media;

    /**
     * Kept only in the local table; Jackson neither reads nor writes it.
     */
    @JsonIgnore
    @DatabaseField
    private boolean favoriteNode;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ReportData reportSummary;
    @DatabaseField
    private boolean hidden;

    /**
     * Raw map stored as a serialized blob; its getter creates it on first use.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private HashMap appliedFilterValues;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ReportConfig reportConfig;
    @DatabaseField
    private long lastSyncTimeStamp;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<SPNewsFeedModel> newsFeeds;
    @DatabaseField
    private String groupId;

    @DatabaseField
    private String description;

    /**
     * Sets only identity and display fields; every other field keeps its default of null, false or
     * 0.
     */
    public NavigationNode(UUID companyId, UUID id, UUID parentId, String title, String type, boolean hidden) {
        this.companyId = companyId;
        this.nodeId = id;
        this.parentId = parentId;
        this.title = title;
        this.nodeType = type;
        this.hidden = hidden;
    }

    @DatabaseField
    String ownershipType;


    /**
     * ORMLite and Jackson build instances through this no-arg constructor before filling the
     * fields.
     */
    public NavigationNode() {
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public UUID getCompanyId() {
        return companyId;
    }

    public void setCompanyId(UUID companyId) {
        this.companyId = companyId;
    }

    public UUID getNodeId() {
        return nodeId;
    }

    public void setNodeId(UUID nodeId) {
        this.nodeId = nodeId;
    }

    public UUID getParentId() {
        return parentId;
    }

    public void setParentId(UUID parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each type check returns false when nodeType is null and compares case-sensitively, so "node"
     * does not match NODE_TYPE.
     */
    public boolean isNodeType() {
        return nodeType != null && nodeType.equals(NODE_TYPE);
    }

    public boolean isNewsType() {
        if (nodeType == null) return false;
        if (nodeType.equals(NEWS)) return true;
        else return false;
    }

    public boolean isFeedType() {
        if (nodeType == null) return false;
        if (nodeType.equals(FEED)) return true;
        else return false;
    }

    public boolean isReportType() {
        return nodeType != null && nodeType.equals(REPORT);
    }

    public boolean isGroupType() {
        return nodeType != null && nodeType.equals(GROUP);
    }

    /**
     * Runs a database query on each call, returning true when UtilitiesArray.notBlank accepts the
     * list of nodes whose parentId is this nodeId.
     */
    public boolean hasChilds() {
        List<NavigationNode> subNavigationNodeList = ORMQueries.getDashboardNodesWithParentId(nodeId);
        if (UtilitiesArray.notBlank(subNavigationNodeList)) {
            return true;
        } else {
            return false;
        }
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        return title;
    }


    /**
     * Compares only hidden, companyId, nodeId, parentId, title, nodeType and groupId; nodes that
     * differ only in media, report data, filters, favorite flag or sync time are equal. A null
     * field matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NavigationNode that = (NavigationNode) o;

        if (hidden != that.hidden) return false;
        if (companyId != null ? !companyId.equals(that.companyId) : that.companyId != null)
            return false;
        if (nodeId != null ? !nodeId.equals(that.nodeId) : that.nodeId != null) return false;
        if (parentId != null ? !parentId.equals(that.parentId) : that.parentId != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (nodeType != null ? !nodeType.equals(that.nodeType) : that.nodeType != null)
            return false;
        return groupId != null ? groupId.equals(that.groupId) : that.groupId == null;
    }

    /**
     * Mixes the same seven fields as equals, in order, with multiplier 31, so equal nodes hash
     * alike; a null field adds 0 and hidden adds 1 or 0.
     */
    @Override
    public int hashCode() {
        int result = companyId != null ? companyId.hashCode() : 0;
        result = 31 * result + (nodeId != null ? nodeId.hashCode() : 0);
        result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (nodeType != null ? nodeType.hashCode() : 0);
        result = 31 * result + (hidden ? 1 : 0);
        result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
        return result;
    }

    public ReportData getReportSummary() {
        return reportSummary;
    }

    public void setReportSummary(ReportData reportSummary) {
        this.reportSummary = reportSummary;
    }

    public boolean isFavoriteNode() {
        return favoriteNode;
    }

    public void setFavoriteNode(boolean favoriteNode) {
        this.favoriteNode = favoriteNode;
    }

    public MediaAnswer getMedia() {
        return media;
    }

    public void setMedia(MediaAnswer media) {
        this.media = media;
    }

    public ReportConfig getReportConfig() {
        return reportConfig;
    }

    public void setReportConfig(ReportConfig reportConfig) {
        this.reportConfig = reportConfig;
    }

    /**
     * Stores a new empty map in the field on first call, so callers can put entries without a null
     * check and the entries stay on this node.
     */
    public HashMap getAppliedFilterValues() {
        if (appliedFilterValues == null)
            appliedFilterValues = new HashMap();
        return appliedFilterValues;
    }

    public void setAppliedFilterValues(HashMap appliedFilterValues) {
        this.appliedFilterValues = appliedFilterValues;
    }

    public long getLastSyncTimeStamp() {
        return lastSyncTimeStamp;
    }

    public void setLastSyncTimeStamp(long lastSyncTimeStamp) {
        this.lastSyncTimeStamp = lastSyncTimeStamp;
    }

    /**
     * Unlike the filter getter, returns null when no list was set.
     */
    public ArrayList<SPNewsFeedModel> getNewsFeeds() {
        return newsFeeds;
    }

    public void setNewsFeeds(ArrayList<SPNewsFeedModel> feedList) {
        this.newsFeeds = feedList;
    }

    public String getOwnershipType() {
        return ownershipType;
    }

    public void setOwnershipType(String ownershipType) {
        this.ownershipType = ownershipType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
