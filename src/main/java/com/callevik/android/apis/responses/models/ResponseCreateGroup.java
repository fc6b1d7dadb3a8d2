/*
 * Holds the fields of a group-creation reply, including its member array, for Jackson to fill from
 * JSON; any JSON properties not declared here are skipped instead of failing the read.
 */
package com.callevik.android.apis.responses.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.callevik.android.models.ModelGroupMember;

import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseCreateGroup {

    private UUID groupId;
    private UUID companyId;
    private String name;
    private String type;
    private String ownershipType;
    ModelGroupMember modelGroupMembers[];
}
