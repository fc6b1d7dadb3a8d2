// Stand-in for the app's server (not the app's code): report summaries, report data and report definitions.
package com.callevik.standin;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ServiceInterfaceReportApi over the REPORT nodes of {@link AreaState#addNavigationNode}. A
 * report's rows are the stored answers of its sources' forms that the caller sees, one row per
 * answer, one cell per column key (a field key, or createdByName, createdOn, status, priority);
 * without report definitions the node has one table of the first source form's fields. The
 * ?filter= of the report data call is Base64 JSON {columnKey: value or [values]}. A summary is
 * each report's row count.
 */
class ReportHandlers {

    private final State state;
    private final AreaState areas;

    ReportHandlers(StandInServer server) {
        this.state = server.state;
        this.areas = AreaState.of(state);
        server.route("GET", "/api/core/reports/data/summaries/{companyId}", this::summaries);
        server.route("GET", "/api/core/reports/data/{companyId}/{nodeId}", this::data);
        server.route("GET", "/api/core/reports/{companyId}/{nodeId}", this::report);
    }

    private Map<String, Object> reportNode(String companyId, String nodeId, String userId) {
        if (!state.isApprovedIn(companyId, userId)) {
            throw ApiError.forbidden("You are not an approved employee of this company");
        }
        Map<String, Object> node = areas.nodes.get(nodeId);
        if (node == null || !companyId.equals(node.get("companyId")) || !"REPORT".equals(node.get("nodeType"))) {
            throw ApiError.notFound("Report not found");
        }
        return node;
    }

    private static Map<String, Object> config(Map<String, Object> node) {
        Map<String, Object> config = new LinkedHashMap<>(AreaState.asMap(node.get("reportConfig")));
        config.putIfAbsent("type", "TABLE");
        config.putIfAbsent("sources", new ArrayList<>());
        return config;
    }

    /** The node's report definitions, or one table of the first source form's top-level fields. */
    private List<Map<String, Object>> definitions(Map<String, Object> node) {
        List<Map<String, Object>> reports = new ArrayList<>();
        for (Object report : AreaState.asList(node.get("reports"))) {
            reports.add(AreaState.asMap(report));
        }
        if (reports.isEmpty()) {
            List<Object> columns = new ArrayList<>();
            List<Object> sources = AreaState.asList(config(node).get("sources"));
            Map<String, Object> form = sources.isEmpty() ? null
                    : state.forms.get(AreaState.str(AreaState.asMap(sources.get(0)).get("formId")));
            if (form != null) {
                Map<String, Object> schema = AreaState.asMap(form.get("schema"));
                Map<String, Object> properties = AreaState.asMap(schema.get("properties"));
                for (Object key : AreaState.asList(schema.get("order"))) {
                    Object title = AreaState.asMap(properties.get(String.valueOf(key))).get("title");
                    columns.add(State.map("key", key, "title", title == null ? key : title));
                }
            }
            columns.add(State.map("key", "createdByName", "title", "Submitted by"));
            columns.add(State.map("key", "createdOn", "title", "Submitted on"));
            reports.add(State.map("reportId", node.get("nodeId"), "title", node.get("title"), "chartType", "TABLE", "columns", columns));
        }
        return reports;
    }

    /** One row per visible source answer that passes the filter. */
    private List<Object> rows(Map<String, Object> node, Map<String, Object> report, Map<String, Object> filter, String userId) {
        List<Object> rows = new ArrayList<>();
        List<Object> columns = AreaState.asList(report.get("columns"));
        for (Object source : AreaState.asList(config(node).get("sources"))) {
            String formId = AreaState.str(AreaState.asMap(source).get("formId"));
            for (Map<String, Object> answer : state.answers.values()) {
                if (!String.valueOf(answer.get("formId")).equals(formId) || !areas.canSee(answer, userId) || !passes(answer, filter)) {
                    continue;
                }
                List<Object> row = new ArrayList<>();
                for (Object column : columns) {
                    row.add(cell(answer, String.valueOf(AreaState.asMap(column).get("key"))));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private static Object cell(Map<String, Object> answer, String key) {
        switch (key) {
            case "createdByName":
            case "status":
            case "priority":
                return answer.get(key);
            case "createdOn":
                return DateTimeFormatter.ISO_LOCAL_DATE.withZone(ZoneOffset.UTC)
                        .format(Instant.ofEpochMilli(((Number) answer.get("createdOnTimeStamp")).longValue()));
            default:
                Object value = FormHandlers.walk(AreaState.asMap(answer.get("answer")), key);
                return value instanceof Map || value instanceof List ? String.valueOf(value) : value;
        }
    }

    private static boolean passes(Map<String, Object> answer, Map<String, Object> filter) {
        for (Map.Entry<String, Object> entry : filter.entrySet()) {
            String actual = String.valueOf(cell(answer, entry.getKey()));
            List<String> wanted = new ArrayList<>();
            for (Object value : entry.getValue() instanceof List ? AreaState.asList(entry.getValue()) : AreaState.asList(null)) {
                wanted.add(String.valueOf(value));
            }
            if (entry.getValue() instanceof List ? !wanted.isEmpty() && !wanted.contains(actual)
                    : entry.getValue() != null && !String.valueOf(entry.getValue()).equals(actual)) {
                return false;
            }
        }
        return true;
    }

    private Map<String, Object> reportData(Map<String, Object> node, Map<String, Object> report, List<Object> rows) {
        return State.map("reportId", report.get("reportId") == null ? node.get("nodeId") : report.get("reportId"),
                "title", report.get("title"), "chartType", report.get("chartType") == null ? "TABLE" : report.get("chartType"),
                "columns", report.get("columns"), "rows", rows, "nodeId", node.get("nodeId"), "lastSyncTimeStamp", state.now());
    }

    /** ?reportId= (node ids, repeated): {nodeId: {reportId: ReportData with the row count}}. */
    private Object summaries(Call call) {
        Map<String, Object> reply = new LinkedHashMap<>();
        String ids = call.query("reportId");
        for (String nodeId : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            Map<String, Object> node = reportNode(call.param("companyId"), nodeId, call.userId);
            Map<String, Object> summary = new LinkedHashMap<>();
            for (Map<String, Object> report : definitions(node)) {
                List<Object> count = new ArrayList<>();
                count.add((double) rows(node, report, new LinkedHashMap<>(), call.userId).size());
                List<Object> rows = new ArrayList<>();
                rows.add(count);
                List<Object> columns = new ArrayList<>();
                columns.add(State.map("key", "count", "title", report.get("title")));
                Map<String, Object> data = reportData(node, report, rows);
                data.put("chartType", "INDICATOR");
                data.put("columns", columns);
                summary.put(String.valueOf(data.get("reportId")), data);
            }
            reply.put(nodeId, summary);
        }
        return reply;
    }

    /** {reportConfig, reportData: [ReportData]}; ?filter= narrows the rows. */
    private Object data(Call call) {
        Map<String, Object> node = reportNode(call.param("companyId"), call.param("nodeId"), call.userId);
        Map<String, Object> filter = new LinkedHashMap<>();
        if (call.query("filter") != null && !call.query("filter").isEmpty()) {
            try {
                filter = AreaState.asMap(state.mapper.readValue(new String(Base64.getDecoder().decode(call.query("filter").trim()),
                        StandardCharsets.UTF_8), Object.class));
            } catch (Exception e) {
                throw ApiError.bad("filter must be Base64 JSON");
            }
        }
        List<Object> reportData = new ArrayList<>();
        for (Map<String, Object> report : definitions(node)) {
            reportData.add(reportData(node, report, rows(node, report, filter, call.userId)));
        }
        return State.map("reportConfig", config(node), "reportData", reportData);
    }

    /** The app's Report: the node's definition. */
    private Object report(Call call) {
        Map<String, Object> node = reportNode(call.param("companyId"), call.param("nodeId"), call.userId);
        Map<String, Object> config = config(node);
        return State.map("companyId", node.get("companyId"), "reportId", node.get("nodeId"), "reportType", config.get("type"),
                "title", node.get("title"), "reportConfig", config, "createdOn", node.get("createdOn"), "hidden", node.get("hidden"));
    }
}
