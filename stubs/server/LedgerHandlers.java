// Stand-in for the app's server (not the app's code): the group ledger (khata) and its totals.
package com.callevik.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ServiceLedgerApi. An entry (LedgerResult) records an amount (negative to subtract) for a member
 * of the group, made by the caller (the creditor): admins may write for anyone, other members
 * only for themselves; a repeated clientId returns the stored entry. Members see their own
 * entries and totals, admins everyone's. Entry pages are the 20 entries before a timestamp,
 * newest first; totals are the sums of the entries.
 */
class LedgerHandlers {

    static final int PAGE = 20;

    private final State state;
    private final AreaState areas;

    LedgerHandlers(StandInServer server) {
        this.state = server.state;
        this.areas = AreaState.of(state);
        server.route("POST", "/api/core/ledger", this::add);
        server.route("GET", "/api/core/ledger/total/all/{groupId}", this::totals);
        server.route("GET", "/api/core/ledger/total/{groupId}/{userId}", this::total);
        server.route("GET", "/api/core/ledger/all/{groupId}/{timestamp}", this::entries);
        server.route("GET", "/api/core/ledger/all/{groupId}/{userId}/{timestamp}", this::entries);
    }

    /** The group; a member may ask about themself, an admin about anyone (userId null: everyone). */
    private Map<String, Object> allowed(String groupId, String callerId, String userId) {
        Map<String, Object> group = state.groupOrFail(groupId);
        Map<String, Object> me = state.memberOrFail(group, callerId);
        if (!State.isAdmin(me) && (userId == null || !userId.equals(callerId))) {
            throw ApiError.forbidden("Only group admins can see or change other members' accounts");
        }
        return group;
    }

    /** Body groupId, userId, amount (text, "-" to subtract), remarks, clientId, hash, chatId. */
    private Object add(Call call) {
        State.User me = state.userOrFail(call.userId);
        String userId = call.required("userId");
        Map<String, Object> group = allowed(call.required("groupId"), me.userId, userId);
        State.User user = state.userOrFail(userId);
        if (state.member(group, userId) == null) {
            throw ApiError.bad("This user is not a member of the group");
        }
        Double amount = AreaState.toDouble(call.required("amount"));
        if (amount == null || amount == 0 || amount.isInfinite() || amount.isNaN()) {
            throw ApiError.bad("Please enter a valid amount");
        }
        String clientId = call.str("clientId");
        for (Map<String, Object> entry : areas.ledger) {
            if (clientId != null && clientId.equals(entry.get("clientId")) && me.userId.equals(entry.get("creditorId"))) {
                return entry;
            }
        }
        Map<String, Object> entry = State.map("entryId", state.newId(), "groupId", group.get("groupId"), "userId", user.userId,
                "userName", user.name, "userPhone", user.phone, "creditorId", me.userId, "creditorName", me.name,
                "creditorPhone", me.phone, "amount", amount, "remarks", call.str("remarks"), "timestamp", state.now(),
                "clientId", clientId, "chatId", call.str("chatId"));
        areas.ledger.add(entry);
        call.message = "Sent Message"; // the success message that the app's ledger screens read
        return entry;
    }

    private Object entries(Call call) {
        String userId = call.param("userId");
        Map<String, Object> group = state.groupOrFail(call.param("groupId"));
        boolean admin = State.isAdmin(state.memberOrFail(group, call.userId));
        if (userId != null) {
            allowed(call.param("groupId"), call.userId, userId);
        } else if (!admin) {
            userId = call.userId;
        }
        long before = AreaState.number(call.param("timestamp"), "timestamp");
        List<Object> page = new ArrayList<>();
        for (int i = areas.ledger.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            Map<String, Object> entry = areas.ledger.get(i);
            if (call.param("groupId").equals(entry.get("groupId")) && (userId == null || userId.equals(entry.get("userId")))
                    && ((Number) entry.get("timestamp")).longValue() < before) {
                page.add(entry);
            }
        }
        return page;
    }

    private double sum(String groupId, String userId) {
        double total = 0;
        for (Map<String, Object> entry : areas.ledger) {
            if (groupId.equals(entry.get("groupId")) && userId.equals(entry.get("userId"))) {
                total += ((Number) entry.get("amount")).doubleValue();
            }
        }
        return total;
    }

    private Object total(Call call) {
        allowed(call.param("groupId"), call.userId, call.param("userId"));
        return sum(call.param("groupId"), call.param("userId"));
    }

    /** LedgerTotalEntry of every member who has entries. */
    private Object totals(Call call) {
        allowed(call.param("groupId"), call.userId, null);
        Map<String, Object> byUser = new LinkedHashMap<>();
        for (Map<String, Object> entry : areas.ledger) {
            String userId = (String) entry.get("userId");
            if (call.param("groupId").equals(entry.get("groupId")) && !byUser.containsKey(userId)) {
                State.User user = state.user(userId);
                byUser.put(userId, State.map("groupId", call.param("groupId"), "userId", userId,
                        "userName", user == null ? entry.get("userName") : user.name,
                        "userPhone", user == null ? entry.get("userPhone") : user.phone,
                        "totalAmount", String.valueOf(sum(call.param("groupId"), userId))));
            }
        }
        return new ArrayList<>(byUser.values());
    }
}
