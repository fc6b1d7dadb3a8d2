package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The JSON text of a PAYMENT chat. ledgerEntryId and ledgerAmount are set once the payment is
 * added to the group ledger.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelPayment implements Serializable {

    private String message;
    private String currency;
    private String ledgerEntryId;
    @JsonProperty
    private Double ledgerAmount;

    public String getMessage() {
        return message;
    }

    public String getCurrency() {
        return currency;
    }

    public String getLedgerEntryId() {
        return ledgerEntryId;
    }

    public void setLedgerEntryId(String ledgerEntryId) {
        this.ledgerEntryId = ledgerEntryId;
    }

    public void setLedgerAmount(Double ledgerAmount) {
        this.ledgerAmount = ledgerAmount;
    }
}
