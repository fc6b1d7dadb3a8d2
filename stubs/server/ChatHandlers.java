// Stand-in for the app's server (not the app's code): chats, history, statuses, search, comments and polls.
package com.callevik.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * ServiceChatApi. A chat keeps what the app sent (text, type, mode, media, parentChat, poll, ...)
 * plus chatId, timestamp, fromUserId, sender name and phone; a repeated send with the same hash
 * (the app's retry) returns the stored chat. Chats go to the recipient (USER_CHAT) or to the
 * group's members, or to the listed recipients only (GROUP_CHAT). History pages are the 20 chats
 * before a timestamp, newest first. A form-answer chat has the answer's id as chatId.
 */
class ChatHandlers {

    static final int PAGE = 20;

    private final State state;

    ChatHandlers(StandInServer server) {
        this.state = server.state;
        server.route("POST", "/api/core/chat", this::sendToUser);
        server.route("POST", "/api/core/chat/group", this::sendToGroup);
        server.route("GET", "/api/core/chat/all/{partnerId}/{timestamp}", this::userHistory);
        server.route("GET", "/api/core/groups/chats/{groupId}", this::groupHistory);
        server.route("GET", "/api/core/groups/chats/{groupId}/{chatId}", this::loadChat);
        server.route("POST", "/api/core/groups/chats/search", this::search);
        server.route("POST", "/api/core/entityDeliveryStatus", this::setStatus);
        server.route("GET", "/api/core/entityDeliveryStatus/{entityId}", this::statuses);
        server.route("POST", "/api/core/chat/comment", this::comment);
        server.route("POST", "/api/core/polls/votes", call -> vote(call, false));
        server.route("PUT", "/api/core/polls/votes", call -> vote(call, true));
        server.route("GET", "/api/core/polls/results/{pollId}", this::results);
        server.route("GET", "/api/core/polls/votes/{pollId}", this::votes);
        server.route("PATCH", "/api/core/polls/{pollId}", this::stopPoll);
        server.route("DELETE", "/api/core/form/answer/{groupId}/{formId}/{answerId}", this::deleteAnswer);
    }

    // ---- sending

    private Map<String, Object> sentBefore(String userId, String hash) {
        if (hash == null) {
            return null;
        }
        for (Map<String, Object> chat : state.chats.values()) {
            if (hash.equals(chat.get("hash")) && userId.equals(chat.get("fromUserId"))) {
                return chat;
            }
        }
        return null;
    }

    private Map<String, Object> newChat(Call call, State.User me) {
        Map<String, Object> chat = new LinkedHashMap<>(call.body());
        chat.remove("possibleDuplicate");
        String chatId = state.newId();
        chat.put("chatId", chatId);
        chat.put("timestamp", state.now());
        chat.put("fromUserId", me.userId);
        chat.put("senderName", me.name);
        chat.put("senderPhone", me.phone);
        chat.put("status", "SENT");
        chat.put("commentCount", 0);
        if (chat.get("type") == null) {
            chat.put("type", "TEXT");
        }
        return chat;
    }

    /** Body toUserId, text, type, mode, hash, media, parentChat, companyId, recipients. */
    private Object sendToUser(Call call) {
        State.User me = state.userOrFail(call.userId);
        State.User to = state.userOrFail(call.required("toUserId"));
        Map<String, Object> chat = sentBefore(me.userId, call.str("hash"));
        if (chat == null) {
            chat = newChat(call, me);
            chat.put("toUserId", to.userId);
            state.chats.put((String) chat.get("chatId"), chat);
            if (!to.userId.equals(me.userId)) {
                state.push(to.userId, me.userId, "USER_CHAT", chat, null);
            }
        }
        call.message = "Message sent";
        return chat;
    }

    /** Body groupId, text, type, mode, hash, media, poll, parentChat, recipients. */
    @SuppressWarnings("unchecked")
    private Object sendToGroup(Call call) {
        State.User me = state.userOrFail(call.userId);
        Map<String, Object> group = state.groupOrFail(call.required("groupId"));
        state.memberOrFail(group, me.userId);
        Map<String, Object> chat = sentBefore(me.userId, call.str("hash"));
        if (chat == null) {
            chat = newChat(call, me);
            if (chat.get("poll") instanceof Map) {
                Map<String, Object> sent = (Map<String, Object>) chat.get("poll");
                Map<String, Object> config = sent.get("config") instanceof Map ? (Map<String, Object>) sent.get("config") : new LinkedHashMap<>();
                String pollId = state.newId();
                Map<String, Object> poll = State.map("pollId", pollId, "chatId", chat.get("chatId"), "groupId", group.get("groupId"),
                        "createdBy", me.userId, "schema", sent.get("schema"), "config", config,
                        "ttl_timestamp", config.get("ttl"), "stop", false, "votes", new LinkedHashMap<String, Object>());
                state.polls.put(pollId, poll);
                chat.put("poll", pollView(poll, null));
            }
            state.chats.put((String) chat.get("chatId"), chat);
            for (String userId : audience(chat)) {
                if (!userId.equals(me.userId)) {
                    state.push(userId, me.userId, "GROUP_CHAT", chatFor(chat, userId), null);
                }
            }
        }
        call.message = "Message sent";
        return chatFor(chat, me.userId);
    }

    /** Who gets a group chat: its listed recipients and sender, or every member. */
    @SuppressWarnings("unchecked")
    private List<String> audience(Map<String, Object> chat) {
        Map<String, Object> group = state.group((String) chat.get("groupId"));
        List<String> members = group == null ? new ArrayList<>() : state.memberIds(group);
        Object recipients = chat.get("recipients");
        if (!(recipients instanceof List) || ((List<Object>) recipients).isEmpty()) {
            return members;
        }
        List<String> to = new ArrayList<>();
        for (String userId : members) {
            if (userId.equals(chat.get("fromUserId")) || ((List<Object>) recipients).contains(userId)) {
                to.add(userId);
            }
        }
        return to;
    }

    private boolean canSee(Map<String, Object> chat, String userId) {
        if (chat.get("groupId") != null) {
            return audience(chat).contains(userId);
        }
        return userId.equals(chat.get("fromUserId")) || userId.equals(chat.get("toUserId"));
    }

    /** The chat as this user gets it: a poll carries the current results and the user's own vote. */
    private Map<String, Object> chatFor(Map<String, Object> chat, String userId) {
        Map<String, Object> json = new LinkedHashMap<>(chat);
        if (chat.get("poll") instanceof Map) {
            Map<String, Object> poll = state.polls.get(String.valueOf(((Map<?, ?>) chat.get("poll")).get("pollId")));
            if (poll != null) {
                json.put("poll", pollView(poll, userId));
            }
        }
        return json;
    }

    // ---- history

    private Object page(List<Map<String, Object>> chats, String beforeTimestamp, String userId) {
        long before = Long.MAX_VALUE;
        if (beforeTimestamp != null && !beforeTimestamp.isEmpty() && !"null".equals(beforeTimestamp)) {
            try {
                before = Long.parseLong(beforeTimestamp);
            } catch (NumberFormatException e) {
                throw ApiError.bad("timestamp must be a number");
            }
        }
        List<Map<String, Object>> older = new ArrayList<>();
        for (Map<String, Object> chat : chats) {
            if (((Number) chat.get("timestamp")).longValue() < before) {
                older.add(chat);
            }
        }
        older.sort(Comparator.comparingLong((Map<String, Object> chat) -> ((Number) chat.get("timestamp")).longValue()).reversed());
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> chat : older.subList(0, Math.min(PAGE, older.size()))) {
            page.add(chatFor(chat, userId));
        }
        return page;
    }

    private Object userHistory(Call call) {
        String partner = call.param("partnerId");
        List<Map<String, Object>> chats = new ArrayList<>();
        for (Map<String, Object> chat : state.chats.values()) {
            if (chat.get("groupId") == null
                    && ((call.userId.equals(chat.get("fromUserId")) && partner.equals(chat.get("toUserId")))
                    || (partner.equals(chat.get("fromUserId")) && call.userId.equals(chat.get("toUserId"))))) {
                chats.add(chat);
            }
        }
        return page(chats, call.param("timestamp"), call.userId);
    }

    private Object groupHistory(Call call) {
        Map<String, Object> group = state.groupOrFail(call.param("groupId"));
        state.memberOrFail(group, call.userId);
        List<Map<String, Object>> chats = new ArrayList<>();
        for (Map<String, Object> chat : state.chats.values()) {
            if (group.get("groupId").equals(chat.get("groupId")) && canSee(chat, call.userId)) {
                chats.add(chat);
            }
        }
        return page(chats, call.query("timestamp"), call.userId);
    }

    private Map<String, Object> groupChatOrFail(Call call, String groupId, String chatId) {
        Map<String, Object> group = state.groupOrFail(groupId);
        state.memberOrFail(group, call.userId);
        Map<String, Object> chat = state.chats.get(chatId);
        if (chat == null || !groupId.equals(chat.get("groupId")) || !canSee(chat, call.userId)) {
            throw ApiError.notFound("Chat not found");
        }
        return chat;
    }

    private Object loadChat(Call call) {
        return chatFor(groupChatOrFail(call, call.param("groupId"), call.param("chatId")), call.userId);
    }

    // ---- search (FilterObject: order, searchQueries of {searchQuery, resourceReference})

    @SuppressWarnings("unchecked")
    private Object search(Call call) {
        List<Map<String, Object>> found = new ArrayList<>();
        Object queries = call.body().get("searchQueries");
        for (Object item : queries instanceof List ? (List<Object>) queries : new ArrayList<>()) {
            Map<String, Object> searchObject = (Map<String, Object>) item;
            Map<String, Object> reference = searchObject.get("resourceReference") instanceof Map
                    ? (Map<String, Object>) searchObject.get("resourceReference") : new LinkedHashMap<>();
            Map<String, Object> group = state.group((String) reference.get("groupId"));
            if (group == null || state.member(group, call.userId) == null) {
                continue;
            }
            for (Map<String, Object> chat : state.chats.values()) {
                if (group.get("groupId").equals(chat.get("groupId")) && canSee(chat, call.userId) && !found.contains(chat)
                        && matches((Map<String, Object>) searchObject.get("searchQuery"), chat)) {
                    found.add(chat);
                }
            }
        }
        Object order = call.body().get("order");
        if (order instanceof List) {
            List<Object> orders = new ArrayList<>((List<Object>) order);
            java.util.Collections.reverse(orders);
            for (Object o : orders) {
                Map<String, Object> by = (Map<String, Object>) o;
                Comparator<Map<String, Object>> comparator = Comparator.comparing(chat -> String.valueOf(resolve(chat, String.valueOf(by.get("key")), "FormAnswer")));
                found.sort("DESC".equalsIgnoreCase(String.valueOf(by.get("direction"))) ? comparator.reversed() : comparator);
            }
        }
        int from = call.query("from") == null ? 0 : Integer.parseInt(call.query("from"));
        int size = call.query("pageSize") == null ? 0 : Integer.parseInt(call.query("pageSize"));
        int end = size <= 0 ? found.size() : Math.min(found.size(), from + size);
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> chat : found.subList(Math.min(from, end), end)) {
            page.add(chatFor(chat, call.userId));
        }
        return page;
    }

    /** EQUALS, NOT_EQUALS, CONTAINS, IN on one key; AND, OR over nested searchQueries. */
    @SuppressWarnings("unchecked")
    private boolean matches(Map<String, Object> query, Map<String, Object> chat) {
        if (query == null) {
            return true;
        }
        String operator = String.valueOf(query.get("operator")).toUpperCase(Locale.ROOT);
        List<Object> nested = query.get("searchQueries") instanceof List ? (List<Object>) query.get("searchQueries") : new ArrayList<>();
        if (operator.equals("AND") || operator.equals("OR")) {
            for (Object sub : nested) {
                boolean match = matches((Map<String, Object>) sub, chat);
                if (operator.equals("AND") && !match) {
                    return false;
                }
                if (operator.equals("OR") && match) {
                    return true;
                }
            }
            return operator.equals("AND");
        }
        Object actual = resolve(chat, String.valueOf(query.get("key")), String.valueOf(query.get("type")));
        Object wanted = query.get("value");
        switch (operator) {
            case "EQUALS":
                return String.valueOf(actual).equals(String.valueOf(wanted));
            case "NOT_EQUALS":
                return !String.valueOf(actual).equals(String.valueOf(wanted));
            case "CONTAINS":
                return actual != null && String.valueOf(actual).toLowerCase(Locale.ROOT).contains(String.valueOf(wanted).toLowerCase(Locale.ROOT));
            case "IN":
                if (wanted instanceof List) {
                    for (Object value : (List<Object>) wanted) {
                        if (String.valueOf(value).equals(String.valueOf(actual))) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                throw ApiError.bad("Unsupported search operator " + operator);
        }
    }

    /** A dotted key, looked up in the chat's formAnswer first when the query type is FormAnswer. */
    @SuppressWarnings("unchecked")
    private Object resolve(Map<String, Object> chat, String key, String type) {
        if ("FormAnswer".equals(type) && chat.get("formAnswer") instanceof Map) {
            Object value = walk((Map<String, Object>) chat.get("formAnswer"), key);
            if (value != null) {
                return value;
            }
        }
        return walk(chat, key);
    }

    @SuppressWarnings("unchecked")
    private static Object walk(Map<String, Object> map, String key) {
        Object value = map;
        for (String part : key.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(part);
        }
        return value;
    }

    // ---- delivery statuses (EntityInfo)

    private static int rank(Object status) {
        return "OPENED".equals(status) ? 3 : "SEEN".equals(status) ? 2 : "DELIVERED".equals(status) ? 1 : 0;
    }

    /** Body entityId, entityType, groupId, status (DELIVERED, SEEN, OPENED); a status never goes back. */
    private Object setStatus(Call call) {
        String entityId = call.required("entityId");
        String status = call.required("status");
        if (rank(status) == 0) {
            throw ApiError.bad("Unknown status " + status);
        }
        Map<String, Object> chat = state.chats.get(entityId);
        if (chat == null || !canSee(chat, call.userId)) {
            throw ApiError.notFound("Chat not found");
        }
        State.User me = state.userOrFail(call.userId);
        Map<String, Map<String, Object>> byUser = state.deliveries.computeIfAbsent(entityId, k -> new LinkedHashMap<>());
        Map<String, Object> info = byUser.get(me.userId);
        if (info == null || rank(status) > rank(info.get("status"))) {
            info = State.map("entityId", entityId, "entityType", call.str("entityType"), "groupId", chat.get("groupId"),
                    "status", status, "timestamp", state.now(), "userIdentifier", State.map("userId", me.userId, "name", me.name));
            byUser.put(me.userId, info);
        }
        call.message = "Status updated";
        return info;
    }

    private Object statuses(Call call) {
        Map<String, Object> chat = state.chats.get(call.param("entityId"));
        if (chat == null || !canSee(chat, call.userId)) {
            throw ApiError.notFound("Chat not found");
        }
        return new ArrayList<>(state.deliveries.getOrDefault(call.param("entityId"), new LinkedHashMap<>()).values());
    }

    // ---- comments

    /** Body groupId, chatId, commentText, parentId, hash. */
    private Object comment(Call call) {
        State.User me = state.userOrFail(call.userId);
        Map<String, Object> chat = groupChatOrFail(call, call.required("groupId"), call.required("chatId"));
        String hash = call.str("hash");
        for (Map<String, Object> comment : state.comments.values()) {
            if (hash != null && hash.equals(comment.get("hash")) && me.userId.equals(comment.get("fromUserId"))) {
                return comment;
            }
        }
        String commentId = state.newId();
        Map<String, Object> comment = State.map("commentId", commentId, "chatId", chat.get("chatId"), "groupId", chat.get("groupId"),
                "parentId", call.str("parentId"), "fromUserId", me.userId, "fromPhone", me.phone, "name", me.name,
                "commentText", call.required("commentText"), "timestamp", state.now(), "hash", hash, "status", "SENT");
        state.comments.put(commentId, comment);
        chat.put("commentCount", ((Number) chat.getOrDefault("commentCount", 0)).intValue() + 1);
        chat.put("latestComment", comment.get("commentText"));
        for (String userId : audience(chat)) {
            if (!userId.equals(me.userId)) {
                state.push(userId, me.userId, "GROUP_CHAT_COMMENT", comment, null);
            }
        }
        call.message = "Comment added";
        return comment;
    }

    // ---- polls

    /** ModelPoll: results keyed by option text, totalVotes, stop, ttl_timestamp and this user's vote. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> pollView(Map<String, Object> poll, String userId) {
        Map<String, Object> votes = (Map<String, Object>) poll.get("votes");
        Map<String, Object> results = new LinkedHashMap<>();
        for (Object v : votes.values()) {
            Object answer = ((Map<String, Object>) ((Map<String, Object>) v).get("answers")).get("poll");
            for (Object option : answer instanceof List ? (List<Object>) answer : java.util.Collections.singletonList(answer)) {
                if (option != null) {
                    results.merge(String.valueOf(option), 1, (a, b) -> (Integer) a + (Integer) b);
                }
            }
        }
        Map<String, Object> view = State.map("pollId", poll.get("pollId"), "schema", poll.get("schema"), "config", poll.get("config"),
                "ttl_timestamp", poll.get("ttl_timestamp"), "stop", poll.get("stop"), "totalVotes", votes.size(), "results", results);
        if (userId != null && votes.get(userId) != null) {
            view.put("vote", votes.get(userId));
        }
        return view;
    }

    private Map<String, Object> pollOrFail(String pollId, String userId) {
        Map<String, Object> poll = state.polls.get(pollId);
        if (poll == null) {
            throw ApiError.notFound("Poll not found");
        }
        Map<String, Object> chat = state.chats.get((String) poll.get("chatId"));
        if (chat == null || !canSee(chat, userId)) {
            throw ApiError.notFound("Poll not found");
        }
        return poll;
    }

    private boolean ended(Map<String, Object> poll) {
        Object ttl = poll.get("ttl_timestamp");
        return Boolean.TRUE.equals(poll.get("stop")) || (ttl instanceof Number && ((Number) ttl).longValue() > 0
                && ((Number) ttl).longValue() < state.now());
    }

    /** Body pollId, answer ({"poll": option or [options]}), hash; PUT changes an earlier vote. */
    @SuppressWarnings("unchecked")
    private Object vote(Call call, boolean change) {
        State.User me = state.userOrFail(call.userId);
        Map<String, Object> poll = pollOrFail(call.required("pollId"), me.userId);
        if (ended(poll)) {
            throw ApiError.bad("This poll has ended");
        }
        if (!(call.body().get("answer") instanceof Map) || ((Map<String, Object>) call.body().get("answer")).get("poll") == null) {
            throw ApiError.bad("Please choose an option");
        }
        Map<String, Object> votes = (Map<String, Object>) poll.get("votes");
        Map<String, Object> vote = (Map<String, Object>) votes.get(me.userId);
        if (change) {
            if (vote == null) {
                throw ApiError.notFound("You have not voted yet");
            }
            if (!Boolean.TRUE.equals(((Map<String, Object>) poll.get("config")).get("updatable"))) {
                throw ApiError.bad("Votes on this poll cannot be changed");
            }
        } else if (vote != null) {
            throw ApiError.conflict("You have already voted");
        }
        if (vote == null) {
            vote = State.map("voteId", state.newId(), "userId", me.userId, "userName", me.name);
            votes.put(me.userId, vote);
        }
        vote.put("answers", call.body().get("answer"));
        vote.put("timestamp", state.now());
        call.message = change ? "Vote updated" : "Vote cast";
        return pollView(poll, me.userId);
    }

    private Object results(Call call) {
        return pollView(pollOrFail(call.param("pollId"), call.userId), call.userId);
    }

    /** The votes (ModelVote); an anonymous poll hides who voted. */
    @SuppressWarnings("unchecked")
    private Object votes(Call call) {
        Map<String, Object> poll = pollOrFail(call.param("pollId"), call.userId);
        boolean anonymous = Boolean.TRUE.equals(((Map<String, Object>) poll.get("config")).get("anon"));
        List<Object> list = new ArrayList<>();
        for (Object v : ((Map<String, Object>) poll.get("votes")).values()) {
            Map<String, Object> vote = new LinkedHashMap<>((Map<String, Object>) v);
            if (anonymous) {
                vote.remove("userId");
                vote.remove("userName");
            }
            list.add(vote);
        }
        return list;
    }

    /** The poll's creator or a group admin stops it; members get POLL_STOPPED. */
    private Object stopPoll(Call call) {
        Map<String, Object> poll = pollOrFail(call.param("pollId"), call.userId);
        Map<String, Object> group = state.groupOrFail((String) poll.get("groupId"));
        if (!call.userId.equals(poll.get("createdBy")) && !State.isAdmin(state.member(group, call.userId))) {
            throw ApiError.forbidden("Only the poll's creator or an admin can stop it");
        }
        poll.put("stop", true);
        Map<String, Object> chat = state.chats.get((String) poll.get("chatId"));
        for (String userId : audience(chat)) {
            if (!userId.equals(call.userId)) {
                state.push(userId, call.userId, "POLL_STOPPED", chatFor(chat, userId), null);
            }
        }
        call.message = "Poll stopped";
        return pollView(poll, call.userId);
    }

    // ---- deleting a form answer (its chat has the answer's id)

    private Object deleteAnswer(Call call) {
        Map<String, Object> group = state.groupOrFail(call.param("groupId"));
        Map<String, Object> me = state.memberOrFail(group, call.userId);
        String answerId = call.param("answerId");
        Map<String, Object> chat = state.chats.get(answerId);
        if (chat != null && !group.get("groupId").equals(chat.get("groupId"))) {
            chat = null;
        }
        Map<String, Object> answer = state.answers.get(answerId);
        if (chat == null && answer == null) {
            throw ApiError.notFound("Form answer not found");
        }
        Object author = chat != null ? chat.get("fromUserId") : answer.get("createdBy");
        if (!call.userId.equals(author) && !State.isAdmin(me)) {
            throw ApiError.forbidden("Only the sender or an admin can delete this form answer");
        }
        List<String> to = chat != null ? audience(chat) : state.memberIds(group);
        state.chats.remove(answerId);
        state.answers.remove(answerId);
        state.pushAll(to, call.userId, call.userId, "FORM_ANSWER_ARCHIVED",
                State.map("formId", call.param("formId"), "answerId", answerId, "groupId", group.get("groupId")));
        call.message = "Form answer deleted";
        return State.map("answerId", answerId);
    }
}
