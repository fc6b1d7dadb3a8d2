// Stand-in for the app's server (not the app's code): forms, answers, workflows, master data, forwarding and insights.
package com.callevik.standin;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * ServiceInterfaceFormApi without tasks and trackers. A form is what the designer posted (groupId,
 * name, schema) plus formId, companyId and flags, listed in its group's forms. An answer is the
 * app's ModelFormAnswer with its creator, times, name and first field filled in, and a FORM chat
 * (chatId = answerId) that ChatHandlers' history, search and delete see too. Workflow calls
 * change assignees, status or the task status, add the remark as a comment and alert the people
 * concerned. Changes are queued as FORM_ADDED, FORM_EDITED, FORM_ANSWER_SUBMITTED,
 * FORM_ANSWER_UPDATED or FORM_ANSWER_FORWARDED for the other members who see them. Master data
 * comes from {@link AreaState#seedMasterData}. Insights aggregate the stored answers.
 */
class FormHandlers {

    private final State state;
    private final AreaState areas;

    FormHandlers(StandInServer server) {
        this.state = server.state;
        this.areas = AreaState.of(state);
        server.route("POST", "/api/core/form", this::saveForm);
        server.route("PUT", "/api/core/form", this::saveForm);
        server.route("GET", "/api/core/form/archived/{groupId}/{formId}", this::archivedForm);
        server.route("GET", "/api/core/form/{groupId}/{formId}", this::form);
        server.route("GET", "/api/core/form/answer/all/{groupId}/{formId}", this::answers);
        server.route("GET", "/api/core/form/answer/all/{groupId}/{formId}/{startTime}/{endTime}", this::answers);
        server.route("GET", "/api/core/form/answers/{groupId}/{formId}/{startTime}/{endTime}", this::answers);
        server.route("GET", "/api/core/form/answer/html/{groupId}/{formId}/{answerId}", this::html);
        server.route("GET", "/api/core/form/answer/{groupId}/{formId}/{answerId}", this::answer);
        server.route("POST", "/api/core/forms/answers", this::submit);
        server.route("PUT", "/api/core/forms/answers", this::update);
        server.route("POST", "/api/core/workflows/assignees/{companyId}/{groupId}/{formId}/{answerId}", this::assign);
        server.route("POST", "/api/core/workflows/status/{companyId}/{groupId}/{formId}/{answerId}", this::changeStatus);
        server.route("PUT", "/api/core/forms/answers/tasks/{groupId}/{formId}/{answerId}", this::activateTask);
        server.route("POST", "/api/core/upload/form/field/{formId}", this::uploadField);
        server.route("GET", "/api/search/master/data/filter/{companyId}/{masterId}/{groupId}/{formId}", this::masterRows);
        server.route("GET", "/api/search/master/data/filter/{companyId}/{masterId}", this::masterRows);
        server.route("GET", "/api/search/master/data/{masterId}/{groupId}/{formId}/{key}", this::masterValues);
        server.route("GET", "/api/search/master/data/{masterId}/{groupId}/{formId}", this::masterLog);
        server.route("GET", "/api/core/masters/data/logs/{companyId}/{masterId}", this::masterLog);
        server.route("GET", "/api/core/companies/masters/users/{companyId}/{masterId}", this::assigneeMaster);
        server.route("POST", "/api/core/groups/chats/forward/{groupId}/{formId}", this::forward);
        server.route("GET", "/api/core/groups/chats/hierarchy/{groupId}/{formId}/{answerId}", this::hierarchy);
        server.route("POST", "/api/search/aggregate/field", this::aggregate);
    }

    // ---- forms

    /** Body groupId, name, schema (and the other ModelForm fields); with a known formId its creator or an admin edits it. */
    private Object saveForm(Call call) {
        Map<String, Object> group = areas.memberGroup(call.required("groupId"), call.userId);
        if (!(call.body().get("schema") instanceof Map)) {
            throw ApiError.bad("schema is required");
        }
        Map<String, Object> schema = AreaState.asMap(call.body().get("schema"));
        if (!(schema.get("order") instanceof List)) {
            schema.put("order", new ArrayList<>(AreaState.asMap(schema.get("properties")).keySet()));
        }
        String formId = call.str("formId");
        Map<String, Object> form = formId == null ? null : state.forms.get(formId);
        if (form == null && "PUT".equals(call.method)) {
            throw ApiError.notFound("Form not found");
        }
        boolean edit = form != null;
        if (edit && !group.get("groupId").equals(form.get("groupId"))) {
            throw ApiError.bad("A form cannot move to another group");
        }
        if (edit && !call.userId.equals(form.get("createdBy")) && !State.isAdmin(state.member(group, call.userId))) {
            throw ApiError.forbidden("Only the form's creator or an admin can edit it");
        }
        if (!edit) {
            form = State.map("formId", state.newId(), "archived", false, "updatable", true, "createdBy", call.userId,
                    "createdOn", state.now());
        }
        for (Map.Entry<String, Object> entry : call.body().entrySet()) {
            if (!entry.getKey().equals("formId") && !entry.getKey().equals("createdBy")) {
                form.put(entry.getKey(), entry.getValue());
            }
        }
        form.put("name", call.required("name").trim());
        form.put("groupId", group.get("groupId"));
        form.put("companyId", group.get("companyId"));
        form.put("updatedOn", state.now());
        state.forms.put((String) form.get("formId"), form);
        List<Map<String, Object>> forms = State.list(group, "forms");
        final Object id = form.get("formId");
        forms.removeIf(f -> id.equals(f.get("formId")));
        forms.add(form);
        // The designer's own app stores the form only from this message too.
        state.pushAll(state.memberIds(group), null, call.userId, edit ? "FORM_EDITED" : "FORM_ADDED",
                State.map("groupId", group.get("groupId"), "form", form));
        call.message = edit ? "Form updated" : "Form created";
        return form;
    }

    private Object form(Call call) {
        areas.memberGroup(call.param("groupId"), call.userId);
        return areas.formOrFail(call.param("groupId"), call.param("formId"));
    }

    private Object archivedForm(Call call) {
        areas.memberGroup(call.param("groupId"), call.userId);
        Map<String, Object> form = areas.formOrFail(call.param("groupId"), call.param("formId"));
        if (!Boolean.TRUE.equals(form.get("archived"))) {
            throw ApiError.notFound("This form is not archived");
        }
        return form;
    }

    // ---- reading answers

    /** The form's answers the caller sees, in a createdOn range when given, of one user when ?user= is given. */
    private Object answers(Call call) {
        areas.memberGroup(call.param("groupId"), call.userId);
        areas.formOrFail(call.param("groupId"), call.param("formId"));
        long start = call.param("startTime") == null ? Long.MIN_VALUE : AreaState.number(call.param("startTime"), "startTime");
        long end = call.param("endTime") == null ? Long.MAX_VALUE : AreaState.number(call.param("endTime"), "endTime");
        String user = call.query("user");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> answer : state.answers.values()) {
            long created = ((Number) answer.get("createdOnTimeStamp")).longValue();
            if (call.param("formId").equals(answer.get("formId")) && created >= start && created <= end
                    && (user == null || user.equals(answer.get("createdBy"))) && areas.canSee(answer, call.userId)) {
                list.add(answer);
            }
        }
        return list;
    }

    private Map<String, Object> visibleAnswer(Call call) {
        areas.memberGroup(call.param("groupId"), call.userId);
        Map<String, Object> answer = areas.answerOrFail(call.param("groupId"), call.param("formId"), call.param("answerId"));
        if (!areas.canSee(answer, call.userId)) {
            throw ApiError.notFound("Form answer not found");
        }
        return answer;
    }

    private Object answer(Call call) {
        return visibleAnswer(call);
    }

    /** The answer as an HTML page: the form's title, then each field's title and value in schema order. */
    private Object html(Call call) {
        Map<String, Object> answer = visibleAnswer(call);
        Map<String, Object> form = areas.formOrFail(call.param("groupId"), call.param("formId"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(form.get("name"))).append("</title></head><body><h2>").append(escape(form.get("name")))
                .append("</h2><p>").append(escape(answer.get("createdByName"))).append(", ")
                .append(escape(Instant.ofEpochMilli(((Number) answer.get("createdOnTimeStamp")).longValue()).toString()));
        if (answer.get("status") != null) {
            html.append(", ").append(escape(answer.get("status")));
        }
        html.append("</p>");
        htmlFields(html, AreaState.asMap(form.get("schema")), AreaState.asMap(answer.get("answer")));
        return html.append("</body></html>").toString();
    }

    private void htmlFields(StringBuilder html, Map<String, Object> schema, Map<String, Object> values) {
        Map<String, Object> properties = AreaState.asMap(schema.get("properties"));
        html.append("<table border=\"1\" cellpadding=\"4\">");
        for (Object key : AreaState.asList(schema.get("order"))) {
            Map<String, Object> property = AreaState.asMap(properties.get(String.valueOf(key)));
            Object value = values.get(String.valueOf(key));
            String title = property.get("title") != null ? String.valueOf(property.get("title")) : String.valueOf(key);
            html.append("<tr><th align=\"left\">").append(escape(title)).append("</th><td>");
            if ("section".equals(property.get("description")) && value instanceof Map) {
                htmlFields(html, property, AreaState.asMap(value));
            } else if ("section".equals(property.get("description")) && value instanceof List) {
                for (Object item : (List<?>) value) {
                    htmlFields(html, AreaState.asMap(property.get("items")), AreaState.asMap(item));
                }
            } else {
                html.append(escape(display(value)));
            }
            html.append("</td></tr>");
        }
        html.append("</table>");
    }

    /** A value as text: a media or member map by its name (or url), a list joined by commas. */
    private static String display(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof List) {
            List<String> parts = new ArrayList<>();
            for (Object item : (List<?>) value) {
                parts.add(display(item));
            }
            return String.join(", ", parts);
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            for (String key : new String[]{"name", "address", "url", "value"}) {
                if (map.get(key) != null) {
                    return String.valueOf(map.get(key));
                }
            }
        }
        return String.valueOf(value);
    }

    private static String escape(Object text) {
        return text == null ? "" : String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    // ---- submitting and updating

    /**
     * Body ModelFormAnswer (groupId, formId, answerId, hash, answer, recipients, ...); ?scheduled=true marks it scheduled.
     * A new answer gets the stand-in's own id and keeps the app's id as its hash; the same hash from the same sender
     * gets the stored answer back.
     */
    @SuppressWarnings("unchecked")
    private Object submit(Call call) {
        State.User me = state.userOrFail(call.userId);
        Map<String, Object> group = areas.memberGroup(call.required("groupId"), me.userId);
        Map<String, Object> form = areas.formOrFail((String) group.get("groupId"), call.required("formId"));
        if (Boolean.TRUE.equals(form.get("archived"))) {
            throw ApiError.bad("This form is archived");
        }
        if (!(call.body().get("answer") instanceof Map)) {
            throw ApiError.bad("answer is required");
        }
        String hash = call.str("hash") != null ? call.str("hash") : call.str("answerId");
        for (Map<String, Object> existing : state.answers.values()) {
            if (hash != null && hash.equals(existing.get("hash")) && me.userId.equals(existing.get("createdBy"))) {
                call.message = "Form already submitted";
                return areas.answerReply(state.chats.get(existing.get("answerId")), me.userId);
            }
        }
        String answerId = state.newId();
        Map<String, Object> values = (Map<String, Object>) call.body().get("answer");
        for (Object key : AreaState.asList(AreaState.asMap(form.get("schema")).get("required"))) {
            if (values.get(String.valueOf(key)) == null || "".equals(values.get(String.valueOf(key)))) {
                throw ApiError.bad(key + " is required");
            }
        }
        Map<String, Object> answer = newAnswer(form, me, answerId, values);
        answer.put("hash", hash != null ? hash : answerId);
        for (String key : new String[]{"recipients", "clientTimestamp", "priority", "status", "attachments",
                "linkedChatIds", "linkableForms", "readOnlyfields", "parentAnswerIdentifier", "taskId"}) {
            if (call.body().get(key) != null) {
                answer.put(key, call.body().get(key));
            }
        }
        if (answer.get("status") == null && !AreaState.asList(form.get("statuses")).isEmpty()) {
            answer.put("status", AreaState.asList(form.get("statuses")).get(0));
        }
        if (Boolean.parseBoolean(call.query("scheduled"))) {
            answer.put("scheduled", true);
        }
        linkToParent(answer);
        state.answers.put(answerId, answer);
        Map<String, Object> chat = areas.answerChat(form, answer);
        areas.pushAnswer(chat, "FORM_ANSWER_SUBMITTED", me.userId, null);
        call.message = "Form submitted";
        return areas.answerReply(chat, me.userId);
    }

    private Map<String, Object> newAnswer(Map<String, Object> form, State.User me, String answerId, Map<String, Object> values) {
        long now = state.now();
        return State.map("answerId", answerId, "groupId", form.get("groupId"), "formId", form.get("formId"),
                "name", form.get("name"), "answer", new LinkedHashMap<>(values), "createdOn", now, "createdOnTimeStamp", now,
                "createdBy", me.userId, "createdByName", me.name, "createdByPhone", me.phone, "userId", me.userId,
                "formAnswerEdited", false, "disableDelete", false, "hash", answerId);
    }

    /** Adds the answer to its parent's childAnswerIdentifiers when the parent is known. */
    private void linkToParent(Map<String, Object> answer) {
        Map<String, Object> parentId = AreaState.asMap(answer.get("parentAnswerIdentifier"));
        Map<String, Object> parent = state.answers.get(AreaState.str(parentId.get("formAnswerId")));
        if (parent != null) {
            State.list(parent, "childAnswerIdentifiers").add(State.map("formAnswerId", answer.get("answerId"),
                    "groupId", answer.get("groupId"), "formSchemaId", answer.get("formId")));
        }
    }

    /** Body ModelFormAnswer with answerId: its creator, an admin or an assignee replaces the answer. */
    @SuppressWarnings("unchecked")
    private Object update(Call call) {
        State.User me = state.userOrFail(call.userId);
        Map<String, Object> group = areas.memberGroup(call.required("groupId"), me.userId);
        Map<String, Object> answer = areas.answerOrFail((String) group.get("groupId"), call.str("formId"), call.required("answerId"));
        Map<String, Object> form = areas.formOrFail((String) group.get("groupId"), (String) answer.get("formId"));
        boolean assignee = AreaState.asList(answer.get("currentAssignees")).contains(me.userId);
        if (!me.userId.equals(answer.get("createdBy")) && !assignee && !State.isAdmin(state.member(group, me.userId))) {
            throw ApiError.forbidden("Only the sender, an assignee or an admin can edit this answer");
        }
        if (Boolean.FALSE.equals(form.get("updatable")) && !State.isAdmin(state.member(group, me.userId))) {
            throw ApiError.forbidden("Answers of this form cannot be edited");
        }
        if (call.body().get("answer") instanceof Map) {
            answer.put("answer", new LinkedHashMap<>((Map<String, Object>) call.body().get("answer")));
        }
        for (String key : new String[]{"priority", "status", "attachments", "linkedChatIds", "readOnlyfields"}) {
            if (call.body().get(key) != null) {
                answer.put(key, call.body().get(key));
            }
        }
        answer.put("formAnswerEdited", true);
        answer.put("updatedOn", state.now());
        if (answer.get("taskId") != null && assignee) {
            answer.put("taskStatus", "Completed");
        }
        Map<String, Object> chat = areas.answerChat(form, answer);
        areas.pushAnswer(chat, "FORM_ANSWER_UPDATED", me.userId, null);
        call.message = "Form updated";
        return areas.answerReply(chat, me.userId);
    }

    // ---- workflows

    private Map<String, Object> chatOf(Map<String, Object> answer) {
        return areas.answerChat(areas.formOrFail((String) answer.get("groupId"), (String) answer.get("formId")), answer);
    }

    /**
     * Body AssigneesActionPojo {assignees: [{assignee, mode, name}], actionValue} or a map of
     * lists of user ids by category; with neither, the actionValue's value names the assignees.
     */
    private Object assign(Call call) {
        State.User me = state.userOrFail(call.userId);
        Map<String, Object> answer = visibleAnswer(call);
        Map<String, Object> group = state.groupOrFail(call.param("groupId"));
        Map<String, Object> actionValue = AreaState.asMap(call.body().get("actionValue"));
        List<String> ids = new ArrayList<>();
        if (call.body().get("assignees") instanceof List) {
            for (Object item : AreaState.asList(call.body().get("assignees"))) {
                addId(ids, AreaState.asMap(item).get("assignee"));
            }
        } else {
            for (Map.Entry<String, Object> entry : call.body().entrySet()) {
                if (entry.getValue() instanceof List) {
                    for (Object id : (List<?>) entry.getValue()) {
                        addId(ids, id);
                    }
                }
            }
        }
        if (ids.isEmpty()) {
            Object value = actionValue.get("value");
            for (Object id : value instanceof List ? (List<?>) value : Collections.singletonList(value)) {
                addId(ids, id);
            }
        }
        if (ids.isEmpty()) {
            throw ApiError.bad("Please choose at least one assignee");
        }
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            if (state.member(group, id) == null) {
                throw ApiError.bad("An assignee is not a member of this group");
            }
            names.add(state.userOrFail(id).name);
        }
        List<Object> before = AreaState.asList(answer.get("currentAssignees"));
        answer.put("currentAssignees", new ArrayList<>(ids));
        Map<String, Object> chat = chatOf(answer);
        String remark = AreaState.str(actionValue.get("remark"));
        areas.comment(chat, me, me.name + " assigned this to " + String.join(", ", names)
                + (remark == null || remark.isEmpty() ? "" : ": " + remark));
        for (String id : ids) {
            if (!id.equals(me.userId) && !before.contains(id)) {
                areas.alert(id, "FORM_UPDATION_REQUESTED", answer.get("name") + " assigned to you", me.name + " assigned a form answer to you", answer);
            }
        }
        areas.pushAnswer(chat, "FORM_ANSWER_UPDATED", me.userId, null);
        call.message = "Assigned";
        return areas.answerReply(chat, me.userId);
    }

    private void addId(List<String> ids, Object id) {
        if (id != null && state.user(String.valueOf(id)) != null && !ids.contains(String.valueOf(id))) {
            ids.add(String.valueOf(id));
        }
    }

    /** Body ActionValue {actionType, value, remark, answer}: merges the delta answer, sets the status to value. */
    private Object changeStatus(Call call) {
        State.User me = state.userOrFail(call.userId);
        Map<String, Object> answer = visibleAnswer(call);
        if (call.body().get("answer") instanceof Map) {
            AreaState.asMap(answer.get("answer")).putAll(AreaState.asMap(call.body().get("answer")));
            answer.put("formAnswerEdited", true);
        }
        String status = call.body().get("value") instanceof String ? call.str("value") : null;
        if (status == null && !(call.body().get("answer") instanceof Map)) {
            throw ApiError.bad("value is required");
        }
        Map<String, Object> chat;
        if (status != null) {
            answer.put("status", status);
            chat = chatOf(answer);
            String remark = call.str("remark");
            areas.comment(chat, me, me.name + " changed the status to " + status
                    + (remark == null || remark.isEmpty() ? "" : ": " + remark));
            List<String> concerned = new ArrayList<>();
            concerned.add((String) answer.get("createdBy"));
            for (Object id : AreaState.asList(answer.get("currentAssignees"))) {
                concerned.add(String.valueOf(id));
            }
            for (String id : new TreeSet<>(concerned)) {
                if (!id.equals(me.userId)) {
                    areas.alert(id, "FORM_UPDATION_REQUESTED", answer.get("name") + ": " + status, me.name + " changed the status to " + status, answer);
                }
            }
        } else {
            chat = chatOf(answer);
        }
        answer.put("updatedOn", state.now());
        areas.pushAnswer(chat, "FORM_ANSWER_UPDATED", me.userId, null);
        call.message = "Status updated";
        return areas.answerReply(chat, me.userId);
    }

    /** Body ActionValue: sets a task answer's taskStatus to value ("In Progress" without one). */
    private Object activateTask(Call call) {
        State.User me = state.userOrFail(call.userId);
        Map<String, Object> answer = visibleAnswer(call);
        if (answer.get("taskId") == null) {
            throw ApiError.bad("This answer is not a task");
        }
        String taskStatus = call.body().get("value") instanceof String ? call.str("value") : "In Progress";
        answer.put("taskStatus", taskStatus);
        answer.put("updatedOn", state.now());
        Map<String, Object> chat = chatOf(answer);
        String remark = call.str("remark");
        areas.comment(chat, me, me.name + " set the task to " + taskStatus + (remark == null || remark.isEmpty() ? "" : ": " + remark));
        areas.pushAnswer(chat, "FORM_ANSWER_UPDATED", me.userId, null);
        call.message = "Task updated";
        return areas.answerReply(chat, me.userId);
    }

    // ---- form field upload (multipart "file")

    /** Stores the uploaded image; the reply is the file name the app appends to its uploads URL. */
    private Object uploadField(Call call) {
        Map<String, Object> form = state.forms.get(call.param("formId"));
        if (form == null) {
            throw ApiError.notFound("Form not found");
        }
        areas.memberGroup((String) form.get("groupId"), call.userId);
        if (!(call.rawBody() instanceof byte[])) {
            throw ApiError.bad("A multipart file is required");
        }
        byte[][] part = firstPart((byte[]) call.rawBody(), call.header("Content-Type"));
        String headers = new String(part[0], StandardCharsets.ISO_8859_1);
        int type = headers.toLowerCase(Locale.ROOT).indexOf("content-type:");
        String contentType = type < 0 ? "" : headers.substring(type + 13).split("\r\n")[0].trim();
        String name = form.get("formId") + "-" + state.newId() + ".jpg";
        areas.blobs.put(name, new AreaState.Blob(name, contentType.startsWith("image/") ? contentType : "image/jpeg", part[1]));
        call.message = "Success";
        return name;
    }

    /** The headers and body of the first part of a multipart body. */
    static byte[][] firstPart(byte[] body, String contentType) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw ApiError.bad("A multipart body is required");
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        int headersEnd = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = headersEnd < 0 ? -1 : text.indexOf("\r\n" + boundary, headersEnd);
        if (end < 0) {
            throw ApiError.bad("Malformed multipart body");
        }
        return new byte[][]{text.substring(start, headersEnd).getBytes(StandardCharsets.ISO_8859_1),
                text.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1)};
    }

    // ---- master data

    private List<Map<String, Object>> master(String masterId) {
        return areas.masters.getOrDefault(masterId, Collections.emptyList());
    }

    /** The caller must be in the form's group, or an approved employee of the company. */
    private void masterAccess(Call call) {
        if (call.param("groupId") != null) {
            areas.memberGroup(call.param("groupId"), call.userId);
            areas.formOrFail(call.param("groupId"), call.param("formId"));
        } else if (!state.isApprovedIn(call.param("companyId"), call.userId)) {
            throw ApiError.forbidden("You are not an approved employee of this company");
        }
    }

    /** MasterDataPojo records after ?updatedOn=, oldest first, at most ?size=; the header has the master's total. */
    private Object masterLog(Call call) {
        masterAccess(call);
        long after = call.query("updatedOn") == null ? Long.MIN_VALUE : AreaState.number(call.query("updatedOn"), "updatedOn");
        int size = call.query("size") == null ? Integer.MAX_VALUE : (int) AreaState.number(call.query("size"), "size");
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> record : master(call.param("masterId"))) {
            if (((Number) record.get("updatedOn")).longValue() > after && page.size() < size) {
                page.add(record);
            }
        }
        call.responseHeaders.put("x-callevik-total-masterdata-count", String.valueOf(master(call.param("masterId")).size()));
        return page;
    }

    /** The distinct values of one column, as a select field's options. */
    private Object masterValues(Call call) {
        masterAccess(call);
        List<String> values = new ArrayList<>();
        for (Map<String, Object> record : master(call.param("masterId"))) {
            Object value = AreaState.asMap(record.get("data")).get(call.param("key"));
            if (value != null && !values.contains(String.valueOf(value))) {
                values.add(String.valueOf(value));
            }
        }
        return values;
    }

    /** The rows whose ?key= column equals ?value= (every row without them). */
    private Object masterRows(Call call) {
        masterAccess(call);
        String key = call.query("key");
        String value = call.query("value");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> record : master(call.param("masterId"))) {
            Map<String, Object> data = AreaState.asMap(record.get("data"));
            if (key == null || value == null || value.equals(AreaState.str(data.get(key)))) {
                rows.add(data);
            }
        }
        return rows;
    }

    /** A company assignee master as AssigneeList entries (each row's userId and name). */
    private Object assigneeMaster(Call call) {
        masterAccess(call);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> record : master(call.param("masterId"))) {
            Map<String, Object> data = AreaState.asMap(record.get("data"));
            State.User user = state.user(AreaState.str(data.get("userId")));
            if (user != null) {
                list.add(State.map("userId", user.userId, "companyMasterId", call.param("masterId"),
                        "name", data.get("name") != null ? data.get("name") : user.name));
            }
        }
        return list;
    }

    // ---- forwarding and hierarchy

    /** Body groupId, formId, chatId of the source answer: a copy is submitted to form {formId} of group {groupId}. */
    private Object forward(Call call) {
        State.User me = state.userOrFail(call.userId);
        areas.memberGroup(call.required("groupId"), me.userId);
        Map<String, Object> source = areas.answerOrFail(call.required("groupId"), call.str("formId"), call.required("chatId"));
        if (!areas.canSee(source, me.userId)) {
            throw ApiError.notFound("Form answer not found");
        }
        areas.memberGroup(call.param("groupId"), me.userId);
        Map<String, Object> form = areas.formOrFail(call.param("groupId"), call.param("formId"));
        Map<String, Object> answer = newAnswer(form, me, state.newId(), AreaState.asMap(state.copy(source.get("answer"))));
        answer.put("parentAnswerIdentifier", State.map("formAnswerId", source.get("answerId"), "groupId", source.get("groupId"),
                "formSchemaId", source.get("formId")));
        linkToParent(answer);
        state.answers.put((String) answer.get("answerId"), answer);
        Map<String, Object> chat = areas.answerChat(form, answer);
        areas.pushAnswer(chat, "FORM_ANSWER_FORWARDED", me.userId, null);
        call.message = "Form forwarded";
        return areas.answerReply(chat, me.userId);
    }

    /** The FORM chats from this answer up to its top ancestor, following parentAnswerIdentifier (each entry's next is its parent). */
    private Object hierarchy(Call call) {
        Map<String, Object> answer = visibleAnswer(call);
        List<Object> chain = new ArrayList<>();
        while (answer != null && areas.canSee(answer, call.userId) && chain.size() < 100) {
            chain.add(areas.chatFor(chatOf(answer), call.userId));
            answer = state.answers.get(AreaState.str(AreaState.asMap(answer.get("parentAnswerIdentifier")).get("formAnswerId")));
        }
        return chain;
    }

    // ---- insights

    /**
     * Body FormSearchQuery: operations (count, sum, avg, min or max; count without one) over
     * fieldName in the form's answers within startDate..endDate, of userIds, matching whereClause
     * ("key=value" or "key!=value"), grouped by groupBy keys (date, month, user, status,
     * priority or a field key; without groupBy a count groups by the field's values and the
     * others by date). The reply is the app's FormQueryResult.
     */
    private Object aggregate(Call call) {
        Map<String, Object> query = call.body();
        areas.memberGroup(call.required("groupId"), call.userId);
        areas.formOrFail(call.str("groupId"), call.required("formId"));
        String field = call.str("fieldName");
        List<Object> operations = AreaState.asList(query.get("operations"));
        String operation = operations.isEmpty() ? "count" : String.valueOf(operations.get(0)).toLowerCase(Locale.ROOT);
        if (!operation.matches("count|sum|avg|min|max")) {
            throw ApiError.bad("Unsupported operation " + operation);
        }
        Double startDate = AreaState.toDouble(query.get("startDate"));
        Double endDate = AreaState.toDouble(query.get("endDate"));
        List<Object> userIds = AreaState.asList(query.get("userIds"));
        List<String> groupBy = new ArrayList<>();
        for (Object key : AreaState.asList(query.get("groupBy"))) {
            groupBy.add(String.valueOf(key));
        }
        if (groupBy.isEmpty()) {
            groupBy.add(operation.equals("count") && field != null ? field : "date");
        }
        ZoneId zone = zone(call.str("timezoneOffset"));
        Map<String, double[]> cells = new LinkedHashMap<>();
        Map<String, List<String>> cellKeys = new LinkedHashMap<>();
        List<Double> numbers = new ArrayList<>();
        for (Map<String, Object> answer : state.answers.values()) {
            long created = ((Number) answer.get("createdOnTimeStamp")).longValue();
            if (!call.str("formId").equals(answer.get("formId")) || !areas.canSee(answer, call.userId)
                    || (startDate != null && created < startDate) || (endDate != null && created > endDate)
                    || (!userIds.isEmpty() && !userIds.contains(answer.get("createdBy"))) || !where(query, answer)) {
                continue;
            }
            Object raw = field == null ? null : walk(AreaState.asMap(answer.get("answer")), field);
            if (field != null && raw == null) {
                continue;
            }
            List<Object> values = raw instanceof List ? AreaState.asList(raw) : Collections.singletonList(raw);
            for (Object value : values) {
                Double number = AreaState.toDouble(value instanceof Map ? AreaState.asMap(value).get("value") : value);
                if (!operation.equals("count") && number == null) {
                    continue;
                }
                if (number != null) {
                    numbers.add(number);
                }
                List<String> keys = new ArrayList<>();
                for (String key : groupBy) {
                    keys.add(key.equals(field) ? display(value) : dimension(answer, key, zone));
                }
                String cell = String.join(".", keys);
                cellKeys.put(cell, keys);
                double[] acc = cells.computeIfAbsent(cell, k -> new double[]{0, 0, Double.MAX_VALUE, -Double.MAX_VALUE});
                double x = number == null ? 0 : number;
                acc[0] += 1;
                acc[1] += x;
                acc[2] = Math.min(acc[2], x);
                acc[3] = Math.max(acc[3], x);
            }
        }
        List<Object> data = new ArrayList<>();
        Map<String, Object> dataPoints = new LinkedHashMap<>();
        TreeSet<String> columns = new TreeSet<>();
        for (Map.Entry<String, double[]> cell : cells.entrySet()) {
            double[] acc = cell.getValue();
            double value = operation.equals("count") ? acc[0] : operation.equals("sum") ? acc[1]
                    : operation.equals("avg") ? acc[1] / acc[0] : operation.equals("min") ? acc[2] : acc[3];
            data.add(State.map("keys", cellKeys.get(cell.getKey()), "value", value));
            dataPoints.put(cell.getKey(), value);
            if (groupBy.size() > 1) {
                columns.add(cellKeys.get(cell.getKey()).get(1));
            }
        }
        Map<String, Object> result = State.map("formId", call.str("formId"), "queryId", query.get("queryId"),
                "columnNames", new ArrayList<>(columns), "data", data, "dataPoints", dataPoints);
        if (!numbers.isEmpty()) {
            double sum = 0;
            for (Double n : numbers) {
                sum += n;
            }
            result.put("avg", sum / numbers.size());
            result.put("min", Collections.min(numbers));
            result.put("max", Collections.max(numbers));
        }
        return result;
    }

    private static ZoneId zone(String id) {
        try {
            return id == null ? ZoneId.of("UTC") : ZoneId.of(id);
        } catch (RuntimeException e) {
            return ZoneId.of("UTC");
        }
    }

    private boolean where(Map<String, Object> query, Map<String, Object> answer) {
        for (Object clause : AreaState.asList(query.get("whereClause"))) {
            String text = String.valueOf(clause);
            boolean not = text.contains("!=");
            String[] parts = text.split(not ? "!=" : "=", 2);
            if (parts.length < 2) {
                continue;
            }
            String actual = dimension(answer, parts[0].trim(), ZoneId.of("UTC"));
            if (parts[1].trim().equals(actual) == not) {
                return false;
            }
        }
        return true;
    }

    private static String dimension(Map<String, Object> answer, String key, ZoneId zone) {
        Instant created = Instant.ofEpochMilli(((Number) answer.get("createdOnTimeStamp")).longValue());
        switch (key) {
            case "date":
            case "day":
            case "createdOn":
                return DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(zone).format(created);
            case "month":
                return DateTimeFormatter.ofPattern("yyyy-MM").withZone(zone).format(created);
            case "user":
            case "createdBy":
            case "createdByName":
                return String.valueOf(answer.get("createdByName"));
            case "status":
            case "priority":
                return String.valueOf(answer.get(key));
            default:
                return display(walk(AreaState.asMap(answer.get("answer")), key));
        }
    }

    /** A dotted key through nested maps ("section.field"; "list#1" picks an element). */
    static Object walk(Map<String, Object> map, String key) {
        Object value = map;
        for (String part : key.split("\\.")) {
            String[] nameAndIndex = part.split("#");
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(nameAndIndex[0]);
            if (nameAndIndex.length == 2 && value instanceof List) {
                int index = Integer.parseInt(nameAndIndex[1]);
                value = index < ((List<?>) value).size() ? ((List<?>) value).get(index) : null;
            }
        }
        return value;
    }
}
