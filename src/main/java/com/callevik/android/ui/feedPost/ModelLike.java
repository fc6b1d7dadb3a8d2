/*
 * Like record read from JSON and stored by ORMLite in table "like", keyed by likeId. Unknown JSON
 * properties are skipped rather than failing the parse. The class exposes only getters, so nothing
 * in it sets its fields, and it keeps totalLikesCount as a string.
 */
package com.callevik.android.ui.feedPost;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "like")
public class ModelLike implements Serializable {

    @DatabaseField(id = true)
    private String likeId;
    @DatabaseField
    private String entityId;
    @DatabaseField
    private String nodeId;
    @DatabaseField
    private String userId;
    @DatabaseField
    private String totalLikesCount;

    public ModelLike() {
    }

    public String getLikeId() {
        return likeId;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTotalLikesCount() {
        return totalLikesCount;
    }
}
