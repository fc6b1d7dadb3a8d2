package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

/**
 * One master-data record as the master-data log APIs send it: its row values in data, keyed by
 * column key. actionType is INSERTED, UPDATED or DELETED; updatedOn (epoch milliseconds) is the
 * paging cursor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "MasterDataPojo")
public class MasterDataPojo implements Serializable {

    @DatabaseField(id = true)
    @JsonProperty
    private UUID id;
    @DatabaseField
    @JsonProperty
    private UUID masterId;
    @DatabaseField
    @JsonProperty
    private String masterType;
    @DatabaseField
    private String actionType;
    @DatabaseField
    private Long updatedOn;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private HashMap<String, Object> data;

    public MasterDataPojo() {
    }

    public String getActionType() {
        return actionType;
    }

    public Long getUpdatedOn() {
        return updatedOn;
    }

    public HashMap<String, Object> getData() {
        return data;
    }
}
