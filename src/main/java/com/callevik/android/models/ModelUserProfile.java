/*
 * Maps a stored user profile row whose only declared column, userId, is its primary key.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.UUID;

/**
 * Stored profile of a user, keyed by userId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "UserProfile")
public class ModelUserProfile extends BaseModel implements Serializable {

    @DatabaseField(id = true)
    @JsonProperty
    private UUID userId;

    /**
     * ORMLite and Jackson both need this no-argument constructor to create instances.
     */
    public ModelUserProfile() {
    }
}
