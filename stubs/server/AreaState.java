// Stand-in for the app's server (not the app's code): the in-memory state of the form, task, tracker, media, feed, report, alert, ledger and payment areas.
package com.callevik.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * What the areas beyond accounts, groups and chats keep, beside {@link State} (whose forms,
 * answers, chats, comments and media maps they share), plus the form-answer chat every one of
 * them builds: a FORM chat whose chatId is the answer's id, whose text is the
 * ModelFormAnswerSummary JSON and whose formAnswer is the answer. One instance per State, reached
 * with {@link #of(State)}; callers hold the lock on the State. The public methods are operator
 * actions (no app call creates trackers, master data, workflows, navigation nodes or group modules).
 */
public class AreaState {

    /** An uploaded file. */
    static final class Blob {
        final String name;
        final String contentType;
        final byte[] bytes;

        Blob(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Map<State, AreaState> ALL = new WeakHashMap<>();

    final State state;
    final Map<String, List<Map<String, Object>>> masters = new HashMap<>();
    final Map<String, Map<String, Object>> tasks = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> trackers = new LinkedHashMap<>();
    final List<Map<String, Object>> trackerPoints = new ArrayList<>();
    final List<Map<String, Object>> trackerDistances = new ArrayList<>();
    final Map<String, Blob> blobs = new HashMap<>();
    final Map<String, Map<String, Object>> directories = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> posts = new LinkedHashMap<>();
    final List<Map<String, Object>> likes = new ArrayList<>();
    final List<Map<String, Object>> postComments = new ArrayList<>();
    final Map<String, Map<String, Object>> nodes = new LinkedHashMap<>();
    final List<Map<String, Object>> alerts = new ArrayList<>();
    final List<Map<String, Object>> ledger = new ArrayList<>();
    final List<Map<String, Object>> payments = new ArrayList<>();
    final Map<String, List<Object>> workflows = new HashMap<>();
    private long lastUpdatedOn;

    private AreaState(State state) {
        this.state = state;
    }

    public static AreaState of(State state) {
        synchronized (ALL) {
            return ALL.computeIfAbsent(state, AreaState::new);
        }
    }

    // ---- small helpers

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> asList(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    static long number(String text, String what) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw ApiError.bad(what + " must be a number");
        }
    }

    static Double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? null : Double.valueOf(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A timestamp strictly after every one handed out before, so it can serve as a paging cursor. */
    long nextUpdatedOn() {
        lastUpdatedOn = Math.max(lastUpdatedOn + 1, state.now());
        return lastUpdatedOn;
    }

    /** The group, with the caller as a member, or 404/403. */
    Map<String, Object> memberGroup(String groupId, String userId) {
        Map<String, Object> group = state.groupOrFail(groupId);
        state.memberOrFail(group, userId);
        return group;
    }

    Map<String, Object> adminGroup(String groupId, String userId) {
        Map<String, Object> group = state.groupOrFail(groupId);
        if (!State.isAdmin(state.memberOrFail(group, userId))) {
            throw ApiError.forbidden("Only group admins can do this");
        }
        return group;
    }

    /** Members of every group of the company who have an approved profile in it, or nobody. */
    List<String> companyUsers(String companyId) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> profile : state.profiles) {
            if (profile.get("companyId").equals(companyId) && "APPROVED".equals(profile.get("status"))) {
                ids.add((String) profile.get("userId"));
            }
        }
        return ids;
    }

    // ---- forms and answers

    Map<String, Object> formOrFail(String groupId, String formId) {
        Map<String, Object> form = state.forms.get(formId);
        if (form == null || !String.valueOf(form.get("groupId")).equals(groupId)) {
            throw ApiError.notFound("Form not found");
        }
        return form;
    }

    Map<String, Object> answerOrFail(String groupId, String formId, String answerId) {
        Map<String, Object> answer = state.answers.get(answerId);
        if (answer == null || !String.valueOf(answer.get("groupId")).equals(groupId)
                || (formId != null && !String.valueOf(answer.get("formId")).equals(formId))) {
            throw ApiError.notFound("Form answer not found");
        }
        return answer;
    }

    /** The answer's chat recipients (with its sender), or every member when it has none. */
    List<String> audience(Map<String, Object> answer) {
        Map<String, Object> group = state.group(str(answer.get("groupId")));
        List<String> members = group == null ? new ArrayList<>() : state.memberIds(group);
        List<Object> recipients = asList(answer.get("recipients"));
        List<String> to = new ArrayList<>();
        for (String userId : members) {
            if (recipients.isEmpty() || recipients.contains(userId) || userId.equals(answer.get("createdBy"))
                    || asList(answer.get("currentAssignees")).contains(userId)) {
                to.add(userId);
            }
        }
        return to;
    }

    boolean canSee(Map<String, Object> answer, String userId) {
        return audience(answer).contains(userId);
    }

    /** First answered field in schema order, as the app's ModelFormAnswerSummary finds it: key, value, description. */
    static Object[] firstField(Map<String, Object> schema, Map<String, Object> answer) {
        if (answer == null || answer.isEmpty()) {
            return null;
        }
        Map<String, Object> properties = asMap(schema.get("properties"));
        for (Object key : asList(schema.get("order"))) {
            Object value = answer.get(String.valueOf(key));
            if (value == null) {
                continue;
            }
            Map<String, Object> property = asMap(properties.get(String.valueOf(key)));
            String description = str(property.get("description"));
            boolean array = "array".equalsIgnoreCase(str(property.get("type")));
            if ("section".equalsIgnoreCase(description) && !array && value instanceof Map) {
                return firstField(property, asMap(value));
            }
            if (array) {
                List<Object> list = asList(value);
                return new Object[]{key, list.isEmpty() ? null : list.get(0), description};
            }
            return new Object[]{key, value, description};
        }
        return new Object[]{null, null, null};
    }

    /** ModelFormAnswerSummary of the answer. */
    Map<String, Object> summary(Map<String, Object> form, Map<String, Object> answer) {
        Map<String, Object> summary = State.map("name", form.get("name"), "formId", answer.get("formId"),
                "groupId", answer.get("groupId"), "answerId", answer.get("answerId"), "chatId", answer.get("answerId"),
                "createdBy", answer.get("createdBy"), "createdByName", answer.get("createdByName"),
                "createdByPhone", answer.get("createdByPhone"), "priority", answer.get("priority"),
                "status", answer.get("status"), "answerEdited", answer.get("formAnswerEdited"));
        Object[] first = firstField(asMap(form.get("schema")), asMap(answer.get("answer")));
        if (first != null) {
            summary.put("firstField", first[0]);
            summary.put("firstFieldValue", first[1]);
            summary.put("firstFieldType", first[2]);
            answer.put("firstField", first[0]);
            answer.put("firstFieldType", first[2]);
        }
        return summary;
    }

    /** Creates or refreshes the FORM chat of an answer (chatId = answerId). */
    Map<String, Object> answerChat(Map<String, Object> form, Map<String, Object> answer) {
        String answerId = str(answer.get("answerId"));
        Map<String, Object> chat = state.chats.get(answerId);
        if (chat == null) {
            State.User author = state.user(str(answer.get("createdBy")));
            chat = State.map("chatId", answerId, "groupId", answer.get("groupId"), "type", "FORM",
                    "timestamp", answer.get("createdOnTimeStamp"), "fromUserId", answer.get("createdBy"),
                    "senderName", author == null ? null : author.name, "senderPhone", author == null ? null : author.phone,
                    "status", "SENT", "hash", answer.get("hash"), "commentCount", 0);
            state.chats.put(answerId, chat);
        }
        if (answer.get("taskId") != null) {
            // the app reads a task instance's status from its answer map, its steps from its action buttons
            asMap(answer.get("answer")).put("$task_status", answer.get("taskStatus"));
            answer.put("actionButtons", TaskHandlers.actions(answer));
        }
        if (workflows.containsKey(str(form.get("formId")))) {
            answer.put("actionButtons", state.copy(workflows.get(str(form.get("formId")))));
        }
        chat.put("text", state.json(summary(form, answer)));
        chat.put("formName", form.get("name"));
        chat.put("formAnswer", answer);
        chat.put("recipients", answer.get("recipients"));
        chat.put("taskId", answer.get("taskId"));
        chat.put("taskStatus", answer.get("taskStatus"));
        chat.put("currentAssignees", answer.get("currentAssignees"));
        chat.put("workFlowStatus", answer.get("status"));
        return chat;
    }

    /** The chat as one user receives it (isAssignedToMe is per user). */
    Map<String, Object> chatFor(Map<String, Object> chat, String userId) {
        Map<String, Object> json = new LinkedHashMap<>(chat);
        json.put("isAssignedToMe", asList(chat.get("currentAssignees")).contains(userId));
        return json;
    }

    List<Object> commentsOf(String chatId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> comment : state.comments.values()) {
            if (chatId.equals(comment.get("chatId"))) {
                list.add(comment);
            }
        }
        return list;
    }

    /** A comment on the answer's chat, in the shape ChatHandlers stores them. */
    void comment(Map<String, Object> chat, State.User by, String text) {
        String commentId = state.newId();
        state.comments.put(commentId, State.map("commentId", commentId, "chatId", chat.get("chatId"),
                "groupId", chat.get("groupId"), "parentId", null, "fromUserId", by.userId, "fromPhone", by.phone,
                "name", by.name, "commentText", text, "timestamp", state.now(), "hash", commentId, "status", "SENT"));
        chat.put("commentCount", ((Number) chat.getOrDefault("commentCount", 0)).intValue() + 1);
        chat.put("latestComment", text);
    }

    /** The {formAnswer, groupChat, comments} reply, as the submit, workflow and task calls send it. */
    Map<String, Object> answerReply(Map<String, Object> chat, String userId) {
        return State.map("formAnswer", chat.get("formAnswer"), "groupChat", chatFor(chat, userId),
                "comments", commentsOf(str(chat.get("chatId"))), "fullForm", true);
    }

    /** Queues the answer push (FORM_ANSWER_SUBMITTED, _UPDATED, _FORWARDED) for its audience except the caller. */
    void pushAnswer(Map<String, Object> chat, String type, String byUserId, List<String> extra) {
        List<String> to = new ArrayList<>(audience(asMap(chat.get("formAnswer"))));
        for (String userId : extra == null ? Collections.<String>emptyList() : extra) {
            if (!to.contains(userId)) {
                to.add(userId);
            }
        }
        for (String userId : to) {
            if (!userId.equals(byUserId)) {
                state.push(userId, byUserId, type, answerReply(chat, userId), null);
            }
        }
    }

    /** ModelAlert for a user about an answer, queued as ALERT_RECEIVED. */
    void alert(String userId, String eventType, String title, String body, Map<String, Object> answer) {
        Map<String, Object> alert = State.map("alertId", state.newId(), "createdOn", state.now(), "status", "UNREAD",
                "bucket", "FORMS", "userId", userId, "alertEventType", eventType, "realTime", false,
                "content", State.map("title", title, "body", body), "config", State.map("priority", "NORMAL"),
                "resourceReference", State.map("target", "FORM_ANSWER", "groupId", answer.get("groupId"),
                        "formId", answer.get("formId"), "answerId", answer.get("answerId")));
        alerts.add(alert);
        state.push(userId, null, "ALERT_RECEIVED", alert, null);
    }

    // ---- operator actions

    /** Adds master-data rows (each a map of column key to value) to a master, as its upload would. */
    public void seedMasterData(String companyId, String masterId, String masterType, List<Map<String, Object>> rows) {
        synchronized (state) {
            List<Map<String, Object>> records = masters.computeIfAbsent(masterId, k -> new ArrayList<>());
            for (Map<String, Object> row : rows) {
                records.add(State.map("id", state.newId(), "masterId", masterId, "masterType", masterType,
                        "companyId", companyId, "actionType", "INSERTED", "updatedOn", nextUpdatedOn(),
                        "data", new LinkedHashMap<>(row)));
            }
        }
    }

    /**
     * Puts a form under a workflow (as the web console does): the form gets a workflowId, queued as
     * FORM_EDITED, and every answer of it carries these action buttons (the app's models.Action:
     * actionType ASSIGN, MODIFY_STATUS or TASK, actionText, value, remark, assigneeList
     * [{id, title, type}], userIds, visibility, ttl, ...).
     */
    public String setWorkflow(String formId, List<Map<String, Object>> actions) {
        synchronized (state) {
            Map<String, Object> form = state.forms.get(formId);
            if (form == null) {
                throw ApiError.notFound("Form not found");
            }
            workflows.put(formId, new ArrayList<>(actions));
            form.put("workflowId", state.newId());
            Map<String, Object> group = state.groupOrFail(str(form.get("groupId")));
            state.pushAll(state.memberIds(group), null, null, "FORM_EDITED", State.map("groupId", group.get("groupId"), "form", form));
            return str(form.get("workflowId"));
        }
    }

    /** Adds a location tracker to a group (ModelTracker; times "HHmm", days e.g. "MONDAY") and queues TRACKER_ADDED. */
    public String addTracker(String groupId, String name, String starttime, String endtime, List<String> dayofweek,
                             int frequency, int submitFrequency, boolean onDemand) {
        synchronized (state) {
            Map<String, Object> group = state.groupOrFail(groupId);
            String trackerId = state.newId();
            Map<String, Object> tracker = State.map("trackerId", trackerId, "groupId", groupId, "name", name,
                    "starttime", starttime, "endtime", endtime, "dayofweek", new ArrayList<>(dayofweek),
                    "frequency", frequency, "submitFrequency", submitFrequency, "onDemand", onDemand,
                    "enableManualSwitch", onDemand, "target", new ArrayList<>(state.memberIds(group)));
            trackers.put(trackerId, tracker);
            State.list(group, "trackers").add(tracker);
            state.pushAll(state.memberIds(group), null, null, "TRACKER_ADDED", tracker);
            return trackerId;
        }
    }

    /**
     * Adds a navigation node to a company's tree (nodeType NODE, FEED, NEWS, REPORT or GROUP; a
     * REPORT node takes reportConfig {type, sources:[{groupId, formId}]} and reports
     * [{reportId, title, chartType, columns:[{key, title}]}]). It is sent in the company profiles'
     * navigationNodes at login and queued as NAVIGATION_NODE_CREATED for the company's employees.
     */
    public String addNavigationNode(String companyId, String parentId, String title, String nodeType,
                                    Map<String, Object> reportConfig, List<Map<String, Object>> reports) {
        synchronized (state) {
            String nodeId = state.newId();
            Map<String, Object> node = State.map("nodeId", nodeId, "companyId", companyId, "parentId", parentId,
                    "title", title, "nodeType", nodeType, "ownershipType", "COMPANY", "hidden", false, "createdOn", state.now());
            if (reportConfig != null) {
                node.put("reportConfig", reportConfig);
            }
            node.put("reports", reports == null ? new ArrayList<>() : reports);
            nodes.put(nodeId, node);
            for (Map<String, Object> profile : state.profiles) {
                if (companyId.equals(profile.get("companyId"))) {
                    State.list(profile, "navigationNodes").add(nodeJson(node));
                }
            }
            state.pushAll(companyUsers(companyId), null, null, "NAVIGATION_NODE_CREATED", nodeJson(node));
            return nodeId;
        }
    }

    /** A node as the app's NavigationNode (the report definitions stay on the server). */
    static Map<String, Object> nodeJson(Map<String, Object> node) {
        Map<String, Object> json = new LinkedHashMap<>(node);
        json.remove("reports");
        return json;
    }

    /** Turns on a group module (e.g. PAYMENT, STORE) and queues MODULE_ADDED. */
    public void addModule(String groupId, String module) {
        synchronized (state) {
            Map<String, Object> group = state.groupOrFail(groupId);
            List<Object> modules = asList(group.get("modules"));
            if (!modules.contains(module)) {
                modules.add(module);
                group.put("modules", modules);
                state.pushAll(state.memberIds(group), null, null, "MODULE_ADDED", State.map("groupId", groupId, "module", module));
            }
        }
    }
}
