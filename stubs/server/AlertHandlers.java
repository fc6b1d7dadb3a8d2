// Stand-in for the app's server (not the app's code): the caller's alerts inbox.
package com.callevik.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ServiceInterfaceCompanyApi's alert calls. Alerts (ModelAlert) are made by the form areas when an
 * answer is assigned to someone, its status changes or a task instance is handed out, and are
 * queued as ALERT_RECEIVED (see {@link AreaState#alert}). GET pages them newest first: the latest
 * ?limit=, or with ?id= those older than that alert. PATCH {alertId, status} marks one (READ).
 * The same interface's Google place calls, which go to the base URL, are registered here too.
 */
class AlertHandlers {

    private final State state;
    private final AreaState areas;

    AlertHandlers(StandInServer server) {
        this.state = server.state;
        this.areas = AreaState.of(state);
        server.route("GET", "/api/core/alerts", this::alerts);
        server.route("PATCH", "/api/core/alerts", this::mark);
        OutsideApis.register(server);
    }

    private Object alerts(Call call) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = areas.alerts.size() - 1; i >= 0; i--) {
            if (call.userId.equals(areas.alerts.get(i).get("userId"))) {
                mine.add(areas.alerts.get(i));
            }
        }
        int from = 0;
        String id = call.query("id");
        if (id != null && !id.isEmpty()) {
            from = -1;
            for (int i = 0; i < mine.size() && from < 0; i++) {
                from = id.equals(mine.get(i).get("alertId")) ? i + 1 : -1;
            }
            if (from < 0) {
                throw ApiError.notFound("Alert not found");
            }
        }
        int limit = call.query("limit") == null ? mine.size() : (int) AreaState.number(call.query("limit"), "limit");
        return new ArrayList<Object>(mine.subList(Math.min(from, mine.size()), Math.min(mine.size(), from + Math.max(0, limit))));
    }

    private Object mark(Call call) {
        String alertId = call.required("alertId");
        String status = call.str("status") == null ? "READ" : call.str("status");
        if (!status.equals("READ") && !status.equals("UNREAD")) {
            throw ApiError.bad("status must be READ or UNREAD");
        }
        for (Map<String, Object> alert : areas.alerts) {
            if (alertId.equals(alert.get("alertId")) && call.userId.equals(alert.get("userId"))) {
                alert.put("status", status);
                call.message = "Alert updated";
                return alert;
            }
        }
        throw ApiError.notFound("Alert not found");
    }
}
