/*
 * Maps a stored dashboard row whose only declared column, dashboardId, is its primary key. With no
 * getter, Jackson reads and writes it through @JsonProperty.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.UUID;

/**
 * Stored third-party dashboard, keyed by dashboardId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "ThirdPartyDashboard")
public class ThirdPartyDashboard implements Serializable {

    @DatabaseField(id = true)
    @JsonProperty
    private UUID dashboardId;

    public ThirdPartyDashboard() {
    }
}
