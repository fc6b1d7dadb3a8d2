package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One member's ledger total in a group, as the ledger history API sends it; ids and amount come as
 * text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LedgerTotalEntry implements Serializable {

    private String groupId;
    private String userId;
    private String userName;
    private String userPhone;
    private String totalAmount;

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
