// Stand-in for the app's server (not the app's code): payment records with a gateway that never confirms a payment.
package com.callevik.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ServicePaymentApi as a billing stand-in: no money moves, so nothing is ever paid. A created
 * entry (PaymentEntry) is INITIALIZED with an order id and transaction id; an update may mark it
 * FAILED or CANCELLED, and a claimed SUCCESS is recorded as FAILED because the stand-in gateway
 * has no such payment. Cash on delivery (payNow) is recorded as INITIALIZED and answered with a
 * message other than "Success", so the app does not treat it as paid. History lists the group's
 * entries (a member's own, an admin's all) before a timestamp, newest first, 20 at a time.
 */
class PaymentHandlers {

    private final State state;
    private final AreaState areas;

    PaymentHandlers(StandInServer server) {
        this.state = server.state;
        this.areas = AreaState.of(state);
        server.route("POST", "/api/core/payment", this::create);
        server.route("PUT", "/api/core/payment", this::update);
        server.route("POST", "/api/core/payment/cod/{amount}/{groupId}", this::cashOnDelivery);
        server.route("GET", "/api/core/payment/all/{groupId}/{timestamp}", this::history);
    }

    private Map<String, Object> record(State.User me, String groupId, Object amount, String mode, Map<String, Object> sent) {
        areas.memberGroup(groupId, me.userId);
        Double value = AreaState.toDouble(amount);
        if (value == null || value <= 0 || value.isInfinite()) {
            throw ApiError.bad("Please enter a valid amount");
        }
        Map<String, Object> entry = new LinkedHashMap<>(sent);
        entry.put("groupId", groupId);
        entry.put("amount", value);
        entry.put("mode", mode);
        entry.put("status", "INITIALIZED");
        entry.put("payerId", me.userId);
        entry.put("payerName", me.name);
        entry.put("timestamp", state.now());
        entry.put("orderInfo", sent.get("orderInfo") != null ? sent.get("orderInfo") : state.newId());
        entry.put("pgTxnId", state.newId().replace("-", ""));
        entry.put("message", "Awaiting payment");
        areas.payments.add(entry);
        return entry;
    }

    /** Body PaymentEntry (groupId, amount, currency, mode, pgName). */
    private Object create(Call call) {
        State.User me = state.userOrFail(call.userId);
        Map<String, Object> entry = record(me, call.required("groupId"), call.body().get("amount"),
                call.str("mode") == null ? "ONLINE" : call.str("mode"), call.body());
        call.message = "Payment initialized";
        return entry;
    }

    /** Body PaymentEntry with its pgTxnId (or orderInfo) and the status the app saw. */
    private Object update(Call call) {
        String txn = call.str("pgTxnId");
        String order = call.str("orderInfo");
        for (Map<String, Object> entry : areas.payments) {
            if (call.userId.equals(entry.get("payerId")) && ((txn != null && txn.equals(entry.get("pgTxnId")))
                    || (txn == null && order != null && order.equals(entry.get("orderInfo"))))) {
                String status = call.str("status");
                if ("SUCCESS".equals(status)) {
                    entry.put("status", "FAILED");
                    entry.put("message", "The payment gateway has no record of this payment");
                } else if ("FAILED".equals(status) || "CANCELLED".equals(status)) {
                    entry.put("status", status);
                    entry.put("message", call.str("message"));
                } else if (status != null && !"INITIALIZED".equals(status)) {
                    throw ApiError.bad("Unknown payment status " + status);
                }
                if (call.str("pgPaymentId") != null) {
                    entry.put("pgPaymentId", call.str("pgPaymentId"));
                }
                call.message = "Payment " + String.valueOf(entry.get("status")).toLowerCase();
                return entry;
            }
        }
        throw ApiError.notFound("Payment not found");
    }

    private Object cashOnDelivery(Call call) {
        State.User me = state.userOrFail(call.userId);
        Map<String, Object> entry = record(me, call.param("groupId"), call.param("amount"), "COD", new LinkedHashMap<>());
        call.message = "Cash on delivery recorded, awaiting payment";
        return entry;
    }

    private Object history(Call call) {
        Map<String, Object> group = areas.memberGroup(call.param("groupId"), call.userId);
        boolean admin = State.isAdmin(state.member(group, call.userId));
        long before = AreaState.number(call.param("timestamp"), "timestamp");
        List<Object> page = new ArrayList<>();
        for (int i = areas.payments.size() - 1; i >= 0 && page.size() < LedgerHandlers.PAGE; i--) {
            Map<String, Object> entry = areas.payments.get(i);
            if (call.param("groupId").equals(entry.get("groupId")) && (admin || call.userId.equals(entry.get("payerId")))
                    && ((Number) entry.get("timestamp")).longValue() < before) {
                page.add(entry);
            }
        }
        return page;
    }
}
