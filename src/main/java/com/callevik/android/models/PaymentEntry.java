/*
 * Carries one payment both ways: Jackson reads entries from a statement and writes the entries
 * sent to the create and update calls. payerName and timestamp have getters but no setters, so
 * only deserialization fills them. groupId, the gateway fields, orderInfo and message have setters
 * but no getters, so @JsonProperty is what makes Jackson include them.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.UUID;

/**
 * One payment of a group's account statement, also the body of the create and update payment
 * calls. status is a PaymentStatus name; mode is ONLINE or CASH; the pg fields come from the
 * payment gateway.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentEntry implements Serializable {

    @JsonProperty
    private UUID groupId;
    /**
     * Boxed, so a payment without an amount reads as null, and unboxing it throws a
     * NullPointerException.
     */
    private Double amount;
    private String currency;
    private String mode;
    private String status;
    private String payerName;
    /**
     * Also boxed, so callers must check for null before using it as a long.
     */
    private Long timestamp;
    @JsonProperty
    private String pgName;
    @JsonProperty
    private String pgPaymentId;
    /**
     * The JSON key is pg_txn_id rather than pgTxnId, and setPg_txn_id writes this same field.
     */
    @JsonProperty("pg_txn_id")
    private String pgTxnId;
    @JsonProperty
    private String orderInfo;
    @JsonProperty
    private String message;

    public PaymentEntry() {
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayerName() {
        return payerName;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setPgName(String pgName) {
        this.pgName = pgName;
    }

    public void setPgPaymentId(String pgPaymentId) {
        this.pgPaymentId = pgPaymentId;
    }

    public void setPg_txn_id(String pgTxnId) {
        this.pgTxnId = pgTxnId;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
