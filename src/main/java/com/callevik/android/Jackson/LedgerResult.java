/*
 * Plain Jackson bean for one ledger entry: the group it belongs to, the creditor's id, name and
 * phone, the amount, remarks and a timestamp. Keys the class does not declare are ignored, so
 * extra fields in a reply do not break the read.
 */
package com.callevik.android.Jackson;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One ledger (khata) entry. Ids are strings, as in the other ledger payloads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LedgerResult {

    private String entryId;

    private String groupId;

    private String creditorId;

    private String creditorName;

    private String creditorPhone;

    /**
     * Boxed, so an entry whose reply has no amount keeps null rather than 0; code that unboxes it
     * must check for null first.
     */
    private Double amount;

    private String remarks;

    /**
     * Boxed like amount: a missing timestamp stays null instead of becoming zero.
     */
    private Long timestamp;

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCreditorId() {
        return creditorId;
    }

    public void setCreditorId(String creditorId) {
        this.creditorId = creditorId;
    }

    public String getCreditorName() {
        return creditorName;
    }

    public void setCreditorName(String creditorName) {
        this.creditorName = creditorName;
    }

    public String getCreditorPhone() {
        return creditorPhone;
    }

    public void setCreditorPhone(String creditorPhone) {
        this.creditorPhone = creditorPhone;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
