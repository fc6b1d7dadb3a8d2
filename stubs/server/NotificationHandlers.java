// Stand-in for the app's server (not the app's code): device tokens and the pull of queued notifications.
package com.callevik.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ServiceInterfaceNotification: POST notifications/tokens registers the caller's FCM token
 * (pushes then go to that token's outbox), GET notifications pages the caller's queue the way
 * Jobs/SyncDataJob asks for it: after the notification "id" (or from it when inclusive=true),
 * oldest first, at most "limit" (all without a limit, from the start without an id).
 */
class NotificationHandlers {

    private final State state;

    NotificationHandlers(StandInServer server) {
        this.state = server.state;
        server.route("POST", "/api/core/notifications/tokens", this::registerToken);
        server.route("GET", "/api/core/notifications", this::notifications);
    }

    private Object registerToken(Call call) {
        String token = call.required("token");
        String deviceId = call.str("deviceId");
        for (List<Map<String, Object>> list : state.devices.values()) {
            list.removeIf(device -> device.get("token").equals(token));
        }
        List<Map<String, Object>> mine = state.devices.computeIfAbsent(call.userId, k -> new ArrayList<>());
        for (Iterator<Map<String, Object>> it = mine.iterator(); it.hasNext(); ) {
            Map<String, Object> device = it.next();
            if (deviceId != null && !deviceId.isEmpty() && deviceId.equals(device.get("deviceId"))) {
                state.outbox.remove((String) device.get("token"));
                it.remove();
            }
        }
        Map<String, Object> device = State.map("token", token, "deviceType", call.str("deviceType"), "deviceId", deviceId);
        mine.add(device);
        call.message = "Token registered";
        return device;
    }

    private Object notifications(Call call) {
        List<Map<String, Object>> queue = state.notifications.getOrDefault(call.userId, Collections.emptyList());
        String id = call.query("id");
        int start = 0;
        if (id != null && !id.isEmpty()) {
            for (int i = 0; i < queue.size(); i++) {
                if (id.equals(queue.get(i).get("notificationId"))) {
                    start = Boolean.parseBoolean(call.query("inclusive")) ? i : i + 1;
                    break;
                }
            }
        }
        int end = queue.size();
        if (call.query("limit") != null) {
            try {
                end = Math.min(end, start + Integer.parseInt(call.query("limit")));
            } catch (NumberFormatException e) {
                throw ApiError.bad("limit must be a number");
            }
        }
        return new ArrayList<>(queue.subList(Math.min(start, end), end));
    }
}
