// Stand-in for the app's server (not the app's code): feed posts, likes, post comments, favourite nodes and group dashboards.
package com.callevik.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ServiceNodeApi and the group dashboard call of ServiceInterfaceFormApi. Posts (SPNewsFeedModel)
 * go to a node made by {@link AreaState#addNavigationNode} and are seen by the approved employees
 * of its company; each carries likeInfo {likeCount, selfLike} for its viewer. A repeated post with
 * the same x-callevik-hash, or a comment with the same hash, returns the stored one. Changes are
 * queued as POST_ADDED, POST_DELETED, LIKE_ADDED, LIKE_REMOVED and ENTITY_COMMENT_ADDED.
 */
class NodeHandlers {

    private final State state;
    private final AreaState areas;

    NodeHandlers(StandInServer server) {
        this.state = server.state;
        this.areas = AreaState.of(state);
        server.route("POST", "/api/core/feeds/posts", this::addPost);
        server.route("GET", "/api/core/feeds/posts/{nodeId}", this::posts);
        server.route("DELETE", "/api/core/feeds/posts/{nodeId}/{postId}", this::deletePost);
        server.route("GET", "/api/core/comments/{entityId}", this::comments);
        server.route("POST", "/api/core/comments", this::addComment);
        server.route("POST", "/api/core/likes", this::like);
        server.route("GET", "/api/core/likes/{entityId}", this::likes);
        server.route("DELETE", "/api/core/likes/{entityId}", this::unlike);
        server.route("POST", "/api/core/navigation-nodes/favorites/{nodeId}", this::favorite);
        server.route("GET", "/api/core/groups/dashboards/data/{groupId}/{dashboardId}", this::dashboard);
    }

    /** The node, which the caller must see (an approved employee of its company). */
    private Map<String, Object> node(String nodeId, String userId) {
        Map<String, Object> node = areas.nodes.get(nodeId);
        if (node == null) {
            throw ApiError.notFound("Node not found");
        }
        if (!state.isApprovedIn(String.valueOf(node.get("companyId")), userId)) {
            throw ApiError.forbidden("You are not an approved employee of this company");
        }
        return node;
    }

    private Map<String, Object> post(String postId, String userId) {
        Map<String, Object> post = areas.posts.get(postId);
        if (post == null) {
            throw ApiError.notFound("Post not found");
        }
        node(String.valueOf(post.get("nodeId")), userId);
        return post;
    }

    private int likeCount(String entityId) {
        int count = 0;
        for (Map<String, Object> like : areas.likes) {
            count += entityId.equals(like.get("entityId")) ? 1 : 0;
        }
        return count;
    }

    private Map<String, Object> postFor(Map<String, Object> post, String userId) {
        Map<String, Object> json = new LinkedHashMap<>(post);
        String postId = (String) post.get("postId");
        boolean self = false;
        for (Map<String, Object> like : areas.likes) {
            self |= postId.equals(like.get("entityId")) && userId.equals(like.get("userId"));
        }
        json.put("likeInfo", State.map("likeCount", likeCount(postId), "selfLike", self));
        json.put("comments", commentsOf(postId));
        return json;
    }

    private List<Object> commentsOf(String entityId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> comment : areas.postComments) {
            if (entityId.equals(comment.get("entityId"))) {
                list.add(comment);
            }
        }
        return list;
    }

    private void pushToCompany(Map<String, Object> node, String byUserId, String type, Object data) {
        state.pushAll(areas.companyUsers(String.valueOf(node.get("companyId"))), byUserId, byUserId, type, data);
    }

    // ---- posts

    /** Body SPNewsFeedModel (nodeId, title, description, message, type, postType, url, mediaInfo, poll, ttl). */
    private Object addPost(Call call) {
        State.User me = state.userOrFail(call.userId);
        Map<String, Object> node = node(call.required("nodeId"), me.userId);
        String hash = call.header("x-callevik-hash") != null ? call.header("x-callevik-hash") : call.str("hash");
        for (Map<String, Object> post : areas.posts.values()) {
            if (hash != null && hash.equals(post.get("hash")) && me.userId.equals(post.get("createdBy"))) {
                return postFor(post, me.userId);
            }
        }
        if (isBlank(call.str("title")) && isBlank(call.str("description")) && isBlank(call.str("message"))
                && isBlank(call.str("url")) && call.body().get("poll") == null) {
            throw ApiError.bad("A post needs some text, media or a poll");
        }
        Map<String, Object> post = new LinkedHashMap<>(call.body());
        post.remove("likeInfo");
        post.remove("comments");
        post.remove("likeFetched");
        post.put("postId", state.newId());
        post.put("hash", hash);
        post.put("companyId", node.get("companyId"));
        post.put("createdBy", me.userId);
        post.put("createdByName", me.name);
        post.put("createdOn", state.now());
        post.put("postState", "SENT");
        areas.posts.put((String) post.get("postId"), post);
        pushToCompany(node, me.userId, "POST_ADDED", postFor(post, ""));
        call.message = "Post added";
        return postFor(post, me.userId);
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The node's posts, newest first. */
    private Object posts(Call call) {
        node(call.param("nodeId"), call.userId);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> post : areas.posts.values()) {
            if (call.param("nodeId").equals(post.get("nodeId"))) {
                found.add(post);
            }
        }
        found.sort(Comparator.comparingLong((Map<String, Object> p) -> ((Number) p.get("createdOn")).longValue()).reversed());
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> post : found) {
            list.add(postFor(post, call.userId));
        }
        return list;
    }

    private Object deletePost(Call call) {
        Map<String, Object> post = post(call.param("postId"), call.userId);
        if (!call.param("nodeId").equals(post.get("nodeId"))) {
            throw ApiError.notFound("Post not found");
        }
        if (!call.userId.equals(post.get("createdBy"))) {
            throw ApiError.forbidden("Only the author can delete this post");
        }
        areas.posts.remove(call.param("postId"));
        areas.likes.removeIf(like -> call.param("postId").equals(like.get("entityId")));
        areas.postComments.removeIf(comment -> call.param("postId").equals(comment.get("entityId")));
        pushToCompany(areas.nodes.get(call.param("nodeId")), call.userId, "POST_DELETED",
                State.map("postId", call.param("postId"), "nodeId", call.param("nodeId")));
        call.message = "Post deleted";
        return State.map("postId", call.param("postId"), "nodeId", call.param("nodeId"));
    }

    // ---- comments on posts (ModelComment with entityId, entityType POST, nodeId)

    private Object comments(Call call) {
        post(call.param("entityId"), call.userId);
        return commentsOf(call.param("entityId"));
    }

    /** Body commentText, hash, entityType, entityId, nodeId. */
    private Object addComment(Call call) {
        State.User me = state.userOrFail(call.userId);
        Map<String, Object> post = post(call.required("entityId"), me.userId);
        String hash = call.str("hash");
        for (Map<String, Object> comment : areas.postComments) {
            if (hash != null && hash.equals(comment.get("hash")) && me.userId.equals(comment.get("fromUserId"))) {
                return comment;
            }
        }
        Map<String, Object> comment = State.map("commentId", state.newId(), "entityId", post.get("postId"),
                "entityType", call.str("entityType") == null ? "POST" : call.str("entityType"), "nodeId", post.get("nodeId"),
                "fromUserId", me.userId, "fromPhone", me.phone, "name", me.name, "commentText", call.required("commentText"),
                "timestamp", state.now(), "hash", hash, "status", "SENT");
        areas.postComments.add(comment);
        pushToCompany(areas.nodes.get(String.valueOf(post.get("nodeId"))), me.userId, "ENTITY_COMMENT_ADDED", comment);
        call.message = "Comment added";
        return comment;
    }

    // ---- likes (ModelLike: likeId, entityId, nodeId, userId, totalLikesCount)

    private Map<String, Object> likeJson(Map<String, Object> like) {
        Map<String, Object> json = new LinkedHashMap<>(like);
        json.put("totalLikesCount", String.valueOf(likeCount(String.valueOf(like.get("entityId")))));
        return json;
    }

    /** Body LikePostObject {entityId, entityType, likeType, nodeId, userId}. */
    private Object like(Call call) {
        State.User me = state.userOrFail(call.userId);
        Map<String, Object> post = post(call.required("entityId"), me.userId);
        for (Map<String, Object> like : areas.likes) {
            if (post.get("postId").equals(like.get("entityId")) && me.userId.equals(like.get("userId"))) {
                call.message = "Already liked";
                return likeJson(like);
            }
        }
        Map<String, Object> like = State.map("likeId", state.newId(), "entityId", post.get("postId"), "nodeId", post.get("nodeId"),
                "userId", me.userId, "userName", me.name, "likeType", call.str("likeType") == null ? "LIKE" : call.str("likeType"));
        areas.likes.add(like);
        pushToCompany(areas.nodes.get(String.valueOf(post.get("nodeId"))), me.userId, "LIKE_ADDED", likeJson(like));
        call.message = "Liked";
        return likeJson(like);
    }

    private Object likes(Call call) {
        post(call.param("entityId"), call.userId);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> like : areas.likes) {
            if (call.param("entityId").equals(like.get("entityId"))) {
                list.add(likeJson(like));
            }
        }
        return list;
    }

    private Object unlike(Call call) {
        Map<String, Object> post = post(call.param("entityId"), call.userId);
        Map<String, Object> mine = null;
        for (Map<String, Object> like : areas.likes) {
            if (post.get("postId").equals(like.get("entityId")) && call.userId.equals(like.get("userId"))) {
                mine = like;
            }
        }
        if (mine == null) {
            throw ApiError.notFound("You have not liked this post");
        }
        areas.likes.remove(mine);
        Map<String, Object> json = likeJson(mine);
        pushToCompany(areas.nodes.get(String.valueOf(post.get("nodeId"))), call.userId, "LIKE_REMOVED", json);
        call.message = "Like removed";
        return json;
    }

    // ---- favourites and dashboards

    private Object favorite(Call call) {
        Map<String, Object> node = node(call.param("nodeId"), call.userId);
        State.User me = state.userOrFail(call.userId);
        if (!me.favoriteNodes.contains(call.param("nodeId"))) {
            me.favoriteNodes.add(call.param("nodeId"));
        }
        call.message = "Marked as favourite";
        Map<String, Object> json = AreaState.nodeJson(node);
        json.put("favoriteNode", true);
        return json;
    }

    /**
     * A FormQueryResult of answers per form: of the group's forms, or, for an id that is no group
     * (the app asks for a fixed one), of every form in the caller's groups.
     */
    private Object dashboard(Call call) {
        Map<String, Object> group = state.group(call.param("groupId"));
        if (group != null) {
            state.memberOrFail(group, call.userId);
        }
        List<Object> data = new ArrayList<>();
        Map<String, Object> dataPoints = new LinkedHashMap<>();
        for (Map<String, Object> form : state.forms.values()) {
            Map<String, Object> formGroup = state.group(String.valueOf(form.get("groupId")));
            if (formGroup == null || (group != null ? formGroup != group : state.member(formGroup, call.userId) == null)) {
                continue;
            }
            double count = 0;
            for (Map<String, Object> answer : state.answers.values()) {
                count += form.get("formId").equals(answer.get("formId")) && areas.canSee(answer, call.userId) ? 1 : 0;
            }
            List<Object> keys = new ArrayList<>();
            keys.add(form.get("name"));
            data.add(State.map("keys", keys, "value", count));
            dataPoints.put(String.valueOf(form.get("name")), count);
        }
        return State.map("columnNames", new ArrayList<>(), "data", data, "dataPoints", dataPoints);
    }
}
