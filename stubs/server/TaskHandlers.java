// Stand-in for the app's server (not the app's code): scheduled tasks and their instances.
package com.callevik.standin;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ServiceInterfaceFormApi.createTask/updateTask (body ModelTask) and ServiceChatApi's task
 * instance lists. A task (made by a group admin) hands its form, prefilled with answers[0], to
 * each assignee: the users of assigningStrategy.assignees, or the group's approved employees with
 * assigningStrategy.role. Every occurrence of its schedule (ONCE, or EVERYX{HOUR,DAY,WEEK,MONTH}
 * times recurrenceInterval from taskCriteria.startTime, until the task's endTime) that has begun
 * becomes one form answer per assignee with taskId, taskStatus "Not Started" and the assignee as
 * current assignee, pushed as FORM_ANSWER_SUBMITTED and alerted. An instance not Completed after
 * its occurrence's end (taskCriteria.endTime - startTime later) is Expired.
 */
class TaskHandlers {

    private static final int MAX_OCCURRENCES = 100;

    private final State state;
    private final AreaState areas;

    TaskHandlers(StandInServer server) {
        this.state = server.state;
        this.areas = AreaState.of(state);
        server.route("POST", "/api/core/tasks", this::create);
        server.route("PUT", "/api/core/tasks", this::update);
        server.route("POST", "/api/core/tasks/user/{companyId}", call -> instances(call, false));
        server.route("POST", "/api/core/tasks/creator/{companyId}", call -> instances(call, true));
    }

    private Object create(Call call) {
        Map<String, Object> group = areas.adminGroup(call.required("groupId"), call.userId);
        areas.formOrFail((String) group.get("groupId"), call.required("formId"));
        call.required("name");
        Map<String, Object> task = new LinkedHashMap<>(call.body());
        task.put("taskId", state.newId());
        task.put("companyId", group.get("companyId") == null ? null : String.valueOf(group.get("companyId")));
        task.put("createdBy", call.userId);
        task.put("createdOn", state.now());
        task.put("occurrences", 0);
        assignees(task, group);
        areas.tasks.put((String) task.get("taskId"), task);
        catchUp(task);
        call.message = "Task created";
        return taskJson(task);
    }

    /** Body ModelTask with taskId: its creator or a group admin changes it; later occurrences use the change. */
    private Object update(Call call) {
        Map<String, Object> task = areas.tasks.get(call.required("taskId"));
        if (task == null) {
            throw ApiError.notFound("Task not found");
        }
        Map<String, Object> group = state.groupOrFail(String.valueOf(task.get("groupId")));
        if (!call.userId.equals(task.get("createdBy")) && !State.isAdmin(state.member(group, call.userId))) {
            throw ApiError.forbidden("Only the task's creator or an admin can change it");
        }
        for (String key : new String[]{"name", "detail", "scheduleConfig", "taskCriteria", "answers", "assigningStrategy", "endTime"}) {
            if (call.body().containsKey(key)) {
                task.put(key, call.body().get(key));
            }
        }
        assignees(task, group);
        catchUp(task);
        call.message = "Task updated";
        return taskJson(task);
    }

    private static Map<String, Object> taskJson(Map<String, Object> task) {
        Map<String, Object> json = new LinkedHashMap<>(task);
        json.remove("occurrences");
        json.remove("assigneeIds");
        return json;
    }

    /** Resolves the assignees into task.assigneeIds; they must be members of the group. */
    private void assignees(Map<String, Object> task, Map<String, Object> group) {
        Map<String, Object> strategy = AreaState.asMap(task.get("assigningStrategy"));
        List<String> ids = new ArrayList<>();
        for (Object id : AreaState.asList(strategy.get("assignees"))) {
            if (state.member(group, String.valueOf(id)) == null) {
                throw ApiError.bad("An assignee is not a member of this group");
            }
            ids.add(String.valueOf(id));
        }
        if (ids.isEmpty() && strategy.get("role") != null && group.get("companyId") != null) {
            for (Map<String, Object> profile : state.profiles) {
                if (profile.get("companyId").equals(group.get("companyId")) && "APPROVED".equals(profile.get("status"))
                        && strategy.get("role").equals(profile.get("role")) && state.member(group, (String) profile.get("userId")) != null) {
                    ids.add((String) profile.get("userId"));
                }
            }
        }
        if (ids.isEmpty()) {
            throw ApiError.bad("Please choose who does this task");
        }
        task.put("assigneeIds", ids);
    }

    /** Creates the instances of every occurrence that has begun and not been created yet. */
    private void catchUp(Map<String, Object> task) {
        Map<String, Object> criteria = AreaState.asMap(task.get("taskCriteria"));
        Map<String, Object> schedule = AreaState.asMap(task.get("scheduleConfig"));
        long start = criteria.get("startTime") instanceof Number ? ((Number) criteria.get("startTime")).longValue()
                : ((Number) task.get("createdOn")).longValue();
        Long duration = criteria.get("endTime") instanceof Number ? ((Number) criteria.get("endTime")).longValue() - start : null;
        Long until = task.get("endTime") instanceof Number ? ((Number) task.get("endTime")).longValue() : null;
        String type = schedule.get("recurrenceType") == null ? "ONCE" : String.valueOf(schedule.get("recurrenceType"));
        int interval = schedule.get("recurrenceInterval") instanceof Number ? Math.max(1, ((Number) schedule.get("recurrenceInterval")).intValue()) : 1;
        int done = ((Number) task.get("occurrences")).intValue();
        while (done < MAX_OCCURRENCES && (done == 0 || !type.equals("ONCE"))) {
            long at = occurrence(start, type, interval, done);
            if (at > state.now() || (until != null && at > until)) {
                break;
            }
            for (Object assignee : AreaState.asList(task.get("assigneeIds"))) {
                instance(task, String.valueOf(assignee), duration == null ? null : at + duration);
            }
            done++;
        }
        task.put("occurrences", done);
    }

    private static long occurrence(long start, String type, int interval, int n) {
        ZonedDateTime first = Instant.ofEpochMilli(start).atZone(ZoneOffset.UTC);
        switch (type) {
            case "EVERYXHOUR":
                return first.plusHours((long) interval * n).toInstant().toEpochMilli();
            case "EVERYXDAY":
                return first.plusDays((long) interval * n).toInstant().toEpochMilli();
            case "EVERYXWEEK":
                return first.plusWeeks((long) interval * n).toInstant().toEpochMilli();
            case "EVERYXMONTH":
                return first.plusMonths((long) interval * n).toInstant().toEpochMilli();
            default:
                return start;
        }
    }

    private void instance(Map<String, Object> task, String assigneeId, Long dueAt) {
        Map<String, Object> form = state.forms.get(String.valueOf(task.get("formId")));
        State.User creator = state.user((String) task.get("createdBy"));
        if (form == null || creator == null) {
            return;
        }
        List<Object> prefill = AreaState.asList(task.get("answers"));
        long now = state.now();
        String answerId = state.newId();
        List<String> assignees = new ArrayList<>();
        assignees.add(assigneeId);
        Map<String, Object> answer = State.map("answerId", answerId, "groupId", form.get("groupId"), "formId", form.get("formId"),
                "name", task.get("name"), "answer", prefill.isEmpty() || prefill.get(0) == null ? new LinkedHashMap<>() : state.copy(prefill.get(0)),
                "createdOn", now, "createdOnTimeStamp", now, "updatedOn", now, "createdBy", creator.userId,
                "createdByName", creator.name, "createdByPhone", creator.phone, "formAnswerEdited", false, "hash", answerId,
                "taskId", task.get("taskId"), "taskStatus", "Not Started", "dueAt", dueAt,
                "currentAssignees", assignees, "recipients", new ArrayList<>(assignees));
        state.answers.put(answerId, answer);
        Map<String, Object> chat = areas.answerChat(form, answer);
        areas.pushAnswer(chat, "FORM_ANSWER_SUBMITTED", creator.userId, null);
        if (!assigneeId.equals(creator.userId)) {
            areas.alert(assigneeId, "FORM_SUBMITTED", "New task: " + task.get("name"), String.valueOf(task.get("detail")), answer);
        }
    }

    /**
     * Body {groupId, taskStatuses, taskIds}, ?pageIndex= (an offset) and ?pageSize=: the task
     * instances assigned to the caller, or (creator) those of the caller's tasks as [{groupChats}].
     */
    private Object instances(Call call, boolean creator) {
        String groupId = call.required("groupId");
        areas.memberGroup(groupId, call.userId);
        for (Map<String, Object> task : areas.tasks.values()) {
            if (groupId.equals(String.valueOf(task.get("groupId")))) {
                catchUp(task);
            }
        }
        List<Object> statuses = new ArrayList<>();
        for (Object status : AreaState.asList(call.body().get("taskStatuses"))) {
            statuses.add(String.valueOf(status));
        }
        List<Object> taskIds = new ArrayList<>();
        for (Object id : AreaState.asList(call.body().get("taskIds"))) {
            taskIds.add(String.valueOf(id));
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> answer : state.answers.values()) {
            Map<String, Object> task = answer.get("taskId") == null ? null : areas.tasks.get(String.valueOf(answer.get("taskId")));
            if (task == null || !groupId.equals(answer.get("groupId"))) {
                continue;
            }
            expire(answer);
            boolean mine = creator ? call.userId.equals(task.get("createdBy"))
                    : AreaState.asList(answer.get("currentAssignees")).contains(call.userId);
            if (mine && (statuses.isEmpty() || statuses.contains(answer.get("taskStatus")))
                    && (taskIds.isEmpty() || taskIds.contains(String.valueOf(answer.get("taskId"))))) {
                found.add(answer);
            }
        }
        Comparator<Map<String, Object>> order = Comparator.comparingLong(a -> ((Number) a.get("updatedOn")).longValue());
        found.sort("DESC".equalsIgnoreCase(call.str("direction")) ? order.reversed() : order);
        int from = call.query("pageIndex") == null ? 0 : (int) AreaState.number(call.query("pageIndex"), "pageIndex");
        int size = call.query("pageSize") == null ? found.size() : (int) AreaState.number(call.query("pageSize"), "pageSize");
        List<Object> chats = new ArrayList<>();
        for (Map<String, Object> answer : found.subList(Math.min(from, found.size()), Math.min(found.size(), from + Math.max(0, size)))) {
            Map<String, Object> form = state.forms.get(String.valueOf(answer.get("formId")));
            Map<String, Object> chat = areas.chatFor(areas.answerChat(form, answer), call.userId);
            chat.put("comments", areas.commentsOf((String) answer.get("answerId")));
            chats.add(chat);
        }
        if (!creator) {
            return chats;
        }
        List<Object> reply = new ArrayList<>();
        reply.add(State.map("groupChats", chats));
        return reply;
    }

    /**
     * A pending instance's steps for its assignees, as TASK action buttons (activateTask with the
     * action's value): start it while not started, decline it with a remark while pending.
     */
    static List<Object> actions(Map<String, Object> answer) {
        List<Object> actions = new ArrayList<>();
        Object status = answer.get("taskStatus");
        if ("Not Started".equals(status)) {
            actions.add(State.map("actionType", "TASK", "actionText", "Start", "value", "In Progress", "userIds", answer.get("currentAssignees")));
        }
        if ("Not Started".equals(status) || "In Progress".equals(status)) {
            actions.add(State.map("actionType", "TASK", "actionText", "Decline", "value", "Aborted", "remark", true, "userIds", answer.get("currentAssignees")));
        }
        return actions;
    }

    private void expire(Map<String, Object> answer) {
        Object dueAt = answer.get("dueAt");
        Object status = answer.get("taskStatus");
        if (dueAt instanceof Number && ((Number) dueAt).longValue() < state.now()
                && ("Not Started".equals(status) || "In Progress".equals(status))) {
            answer.put("taskStatus", "Expired");
            answer.put("updatedOn", state.now());
        }
    }
}
