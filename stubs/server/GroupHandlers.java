// Stand-in for the app's server (not the app's code): groups, members, roles, tags and group images.
package com.callevik.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ServiceInterfaceGroupApi. The creator is SUPERADMIN; admins add and remove members in CLOSED
 * groups (any member may add in OPEN ones), grant and revoke ADMIN; only a SUPERADMIN grants and
 * revokes SUPERADMIN. Tags (owned by the group's company, or by the user for a private group) may
 * carry a password and be employee-only; joining by tag adds the caller to each of the tag's
 * groups. Every change is queued for the members who see it, as GROUP_CREATED, MEMBER_ADDED,
 * MEMBER_REMOVED, MEMBER_LEFT, NEW_ADMIN, NEW_SUPERADMIN, ADMIN_REMOVED, SUPERADMIN_REMOVED,
 * MEMBER_EDITED, TAG_ASSOCIATED_WITH_GROUP, TAG_DISSOCIATED_FROM_GROUP or NEW_GROUP_IMAGE. The role
 * messages are the exact texts the app compares.
 */
class GroupHandlers {

    private final State state;

    GroupHandlers(StandInServer server) {
        this.state = server.state;
        server.route("POST", "/api/core/group", this::create);
        server.route("GET", "/api/core/group/{groupId}", this::info);
        server.route("POST", "/api/core/group/member/{groupId}/{userId}", this::addMember);
        server.route("DELETE", "/api/core/group/member/{groupId}/{userId}", this::removeMember);
        server.route("DELETE", "/api/core/group/member/{groupId}", this::leave);
        server.route("PUT", "/api/core/group/member", this::alias);
        server.route("POST", "/api/core/group/member", this::joinViaTag);
        server.route("POST", "/api/core/group/admin/{groupId}/{userId}", call -> grant(call, "ADMIN"));
        server.route("POST", "/api/core/group/superadmin/{groupId}/{userId}", call -> grant(call, "SUPERADMIN"));
        server.route("DELETE", "/api/core/group/admin/{groupId}/{userId}", call -> revoke(call, "ADMIN"));
        server.route("DELETE", "/api/core/group/superadmin/{groupId}/{userId}", call -> revoke(call, "SUPERADMIN"));
        server.route("POST", "/api/core/group/profile/image", this::image);
        server.route("POST", "/api/core/tag", this::createTag);
        server.route("POST", "/api/core/tag/password", this::setTagPassword);
        server.route("DELETE", "/api/core/tag/password/{tag}", this::removeTagPassword);
        server.route("HEAD", "/api/core/tag/password/{tag}", this::isTagPasswordProtected);
        server.route("DELETE", "/api/core/tag/group/{tag}/{groupId}", this::removeGroupFromTag);
    }

    private Map<String, Object> newMember(String groupId, String userId, String role) {
        return State.map("groupId", groupId, "userId", userId, "role", role, "alias", null);
    }

    private Map<String, Object> adminOrFail(Map<String, Object> group, String userId) {
        Map<String, Object> me = state.memberOrFail(group, userId);
        if (!State.isAdmin(me)) {
            throw ApiError.forbidden("Only group admins can do this");
        }
        return me;
    }

    private Map<String, Object> targetOrFail(Map<String, Object> group, String userId) {
        Map<String, Object> member = state.member(group, userId);
        if (member == null) {
            throw ApiError.notFound("This user is not a member of the group");
        }
        return member;
    }

    /** Body DtoGroup: name, type (OPEN/CLOSED), companyId, about, membersToBeAdded. */
    @SuppressWarnings("unchecked")
    private Object create(Call call) {
        State.User me = state.userOrFail(call.userId);
        String name = call.required("name").trim();
        String companyId = call.str("companyId");
        Map<String, Object> company = state.company(companyId);
        if (companyId != null && company == null) {
            throw ApiError.notFound("Company not found");
        }
        String groupId = state.newId();
        Map<String, Object> group = State.map("groupId", groupId, "companyId", companyId,
                "companyName", company == null ? null : company.get("name"), "name", name,
                "ownershipType", company == null ? "USER" : "COMPANY",
                "type", "CLOSED".equals(call.str("type")) ? "CLOSED" : "OPEN", "about", call.str("about"),
                "imageUrl", null, "tags", new ArrayList<>(), "modules", new ArrayList<>(), "createdOn", state.now(),
                "createdBy", me.userId, "createdByName", me.name);
        List<Map<String, Object>> members = State.list(group, "members");
        members.add(newMember(groupId, me.userId, "SUPERADMIN"));
        Object toAdd = call.body().get("membersToBeAdded");
        if (toAdd instanceof List) {
            for (Object id : (List<Object>) toAdd) {
                String userId = String.valueOf(id);
                if (state.user(userId) != null && state.member(group, userId) == null) {
                    members.add(newMember(groupId, userId, "USER"));
                }
            }
        }
        state.groups.put(groupId, group);
        for (String userId : state.memberIds(group)) {
            if (!userId.equals(me.userId)) {
                Map<String, Object> view = state.groupFor(group, userId);
                state.push(userId, me.userId, "GROUP_CREATED", view, view);
            }
        }
        call.message = "Group created";
        return state.groupFor(group, me.userId);
    }

    private Object info(Call call) {
        Map<String, Object> group = state.groupOrFail(call.param("groupId"));
        state.memberOrFail(group, call.userId);
        return state.groupFor(group, call.userId);
    }

    private Object addMember(Call call) {
        Map<String, Object> group = state.groupOrFail(call.param("groupId"));
        Map<String, Object> me = state.memberOrFail(group, call.userId);
        if ("CLOSED".equals(group.get("type")) && !State.isAdmin(me)) {
            throw ApiError.forbidden("Only group admins can add members");
        }
        State.User user = state.userOrFail(call.param("userId"));
        if (state.member(group, user.userId) != null) {
            throw ApiError.conflict("This user is already a member of the group");
        }
        Map<String, Object> member = newMember((String) group.get("groupId"), user.userId, "USER");
        State.list(group, "members").add(member);
        memberAdded(group, member, call.userId);
        call.message = "Member added";
        return state.memberJson(member);
    }

    /** MEMBER_ADDED for the new member (with the whole group) and for the members who see them. */
    private void memberAdded(Map<String, Object> group, Map<String, Object> member, String byUserId) {
        Map<String, Object> data = state.memberJson(member);
        List<String> to = state.audience(group, member);
        state.pushAllWithGroup(to, byUserId, byUserId, "MEMBER_ADDED", data, group);
    }

    private Object removeMember(Call call) {
        Map<String, Object> group = state.groupOrFail(call.param("groupId"));
        Map<String, Object> me = adminOrFail(group, call.userId);
        Map<String, Object> member = targetOrFail(group, call.param("userId"));
        if (State.isSuperAdmin(member) && !State.isSuperAdmin(me)) {
            throw ApiError.forbidden("Only a superadmin can remove a superadmin");
        }
        List<String> to = state.audience(group, member);
        State.list(group, "members").remove(member);
        state.pushAll(to, call.userId, call.userId, "MEMBER_REMOVED",
                State.map("userId", member.get("userId"), "groupId", group.get("groupId")));
        call.message = "Member removed";
        return state.memberJson(member);
    }

    private Object leave(Call call) {
        Map<String, Object> group = state.groupOrFail(call.param("groupId"));
        Map<String, Object> me = state.memberOrFail(group, call.userId);
        List<String> to = state.audience(group, me);
        State.list(group, "members").remove(me);
        state.pushAll(to, call.userId, call.userId, "MEMBER_LEFT",
                State.map("userId", call.userId, "groupId", group.get("groupId")));
        call.message = "You have left the group";
        return State.map("groupId", group.get("groupId"), "userId", call.userId);
    }

    private Object grant(Call call, String role) {
        Map<String, Object> group = state.groupOrFail(call.param("groupId"));
        Map<String, Object> me = adminOrFail(group, call.userId);
        if ("SUPERADMIN".equals(role) && !State.isSuperAdmin(me)) {
            throw ApiError.forbidden("Only a superadmin can grant superadmin access");
        }
        Map<String, Object> member = targetOrFail(group, call.param("userId"));
        if (role.equals(member.get("role")) || ("ADMIN".equals(role) && State.isSuperAdmin(member))) {
            throw ApiError.conflict("This member already has that access");
        }
        member.put("role", role);
        state.pushAllWithGroup(state.memberIds(group), call.userId, call.userId,
                "ADMIN".equals(role) ? "NEW_ADMIN" : "NEW_SUPERADMIN", state.memberJson(member), group);
        call.message = "ADMIN".equals(role) ? "Granted admin access" : "Granted superadmin access";
        return state.memberJson(member);
    }

    private Object revoke(Call call, String role) {
        Map<String, Object> group = state.groupOrFail(call.param("groupId"));
        Map<String, Object> me = adminOrFail(group, call.userId);
        if ("SUPERADMIN".equals(role) && !State.isSuperAdmin(me)) {
            throw ApiError.forbidden("Only a superadmin can revoke superadmin access");
        }
        Map<String, Object> member = targetOrFail(group, call.param("userId"));
        if (!role.equals(member.get("role"))) {
            throw ApiError.bad("This member does not have that access");
        }
        if ("SUPERADMIN".equals(role)) {
            int superAdmins = 0;
            for (Map<String, Object> other : State.list(group, "members")) {
                superAdmins += State.isSuperAdmin(other) ? 1 : 0;
            }
            if (superAdmins == 1) {
                throw ApiError.bad("A group needs at least one superadmin");
            }
        }
        List<String> to = state.memberIds(group);
        member.put("role", "USER");
        state.pushAllWithGroup(to, call.userId, call.userId, "ADMIN".equals(role) ? "ADMIN_REMOVED" : "SUPERADMIN_REMOVED",
                State.map("groupId", group.get("groupId"), "removedBy", call.userId, "userId", member.get("userId")), group);
        call.message = "ADMIN".equals(role) ? "Revoked admin access" : "Revoked superadmin access";
        return state.memberJson(member);
    }

    /** Body groupId, userId, alias (empty clears it). */
    private Object alias(Call call) {
        Map<String, Object> group = state.groupOrFail(call.required("groupId"));
        state.memberOrFail(group, call.userId);
        Map<String, Object> member = targetOrFail(group, call.required("userId"));
        String alias = call.str("alias") == null ? "" : call.str("alias").trim();
        member.put("alias", alias.isEmpty() ? null : alias);
        state.pushAll(state.audience(group, member), call.userId, call.userId, "MEMBER_EDITED",
                State.map("userId", member.get("userId"), "groupId", group.get("groupId"), "alias", member.get("alias")));
        call.message = "Alias updated";
        return state.memberJson(member);
    }

    /** Body tag and, for a protected tag, password: joins every group of the tag. */
    @SuppressWarnings("unchecked")
    private Object joinViaTag(Call call) {
        Map<String, Object> tag = tagOrFail(call.required("tag"));
        if (tag.get("password") != null && !tag.get("password").equals(call.str("password"))) {
            // Status 401 is what JoinTagActivity reads as "ask for the password".
            throw new ApiError(401, 401, call.str("password") == null ? "This tag needs a password" : "Incorrect password for this tag");
        }
        if (Boolean.TRUE.equals(tag.get("employeeOnly")) && !state.isApprovedIn((String) tag.get("ownerId"), call.userId)) {
            throw ApiError.forbidden("This tag is for employees only");
        }
        List<Object> joined = new ArrayList<>();
        int added = 0;
        for (String groupId : (List<String>) tag.get("groupIds")) {
            Map<String, Object> group = state.group(groupId);
            if (group == null) {
                continue;
            }
            if (state.member(group, call.userId) == null) {
                Map<String, Object> member = newMember(groupId, call.userId, "USER");
                State.list(group, "members").add(member);
                memberAdded(group, member, call.userId);
                added++;
            }
            joined.add(state.groupFor(group, call.userId));
        }
        call.message = added == 0 ? "You are already a member of the groups of this tag" : "Joined " + added + " group(s)";
        return joined;
    }

    /** Body groupId, tag, password (optional), employeeOnly (optional). */
    @SuppressWarnings("unchecked")
    private Object createTag(Call call) {
        Map<String, Object> group = state.groupOrFail(call.required("groupId"));
        adminOrFail(group, call.userId);
        String name = call.required("tag").trim();
        if (name.contains(" ")) {
            throw ApiError.bad("A tag cannot contain spaces");
        }
        String ownerId = group.get("companyId") != null ? (String) group.get("companyId") : call.userId;
        Map<String, Object> tag = state.tags.get(name);
        if (tag != null && !tag.get("ownerId").equals(ownerId)) {
            throw ApiError.conflict("This tag is already taken");
        }
        if (tag == null) {
            tag = State.map("tag", name, "ownerId", ownerId, "password", null, "employeeOnly", false, "groupIds", new ArrayList<String>());
            state.tags.put(name, tag);
        }
        String password = call.str("password");
        if (password != null && !password.trim().isEmpty()) {
            tag.put("password", password.trim());
        }
        if (call.body().get("employeeOnly") != null) {
            tag.put("employeeOnly", Boolean.parseBoolean(call.str("employeeOnly")));
        }
        List<String> groupIds = (List<String>) tag.get("groupIds");
        String groupId = (String) group.get("groupId");
        if (!groupIds.contains(groupId)) {
            groupIds.add(groupId);
        }
        List<Object> groupTags = (List<Object>) group.get("tags");
        if (!groupTags.contains(name)) {
            groupTags.add(name);
        }
        state.pushAll(state.memberIds(group), call.userId, call.userId, "TAG_ASSOCIATED_WITH_GROUP",
                State.map("groupId", groupId, "tag", name));
        call.message = "Tag created";
        return State.map("tag", name, "groupId", groupId);
    }

    private Map<String, Object> tagOrFail(String name) {
        Map<String, Object> tag = state.tags.get(name.trim());
        if (tag == null) {
            throw ApiError.notFound("Tag not found");
        }
        return tag;
    }

    /** The caller must be an admin of a group of the tag (the one given, or any). */
    @SuppressWarnings("unchecked")
    private void tagAdminOrFail(Map<String, Object> tag, String groupId, String userId) {
        for (String id : (List<String>) tag.get("groupIds")) {
            Map<String, Object> group = state.group(id);
            if (group != null && (groupId == null || groupId.equals(id)) && State.isAdmin(state.member(group, userId))) {
                return;
            }
        }
        throw ApiError.forbidden("Only admins of the tag's groups can do this");
    }

    /** Body ownerId, password, groupId, tag. */
    private Object setTagPassword(Call call) {
        Map<String, Object> tag = tagOrFail(call.required("tag"));
        tagAdminOrFail(tag, call.str("groupId"), call.userId);
        tag.put("password", call.required("password"));
        call.message = "Password updated";
        return State.map("tag", tag.get("tag"));
    }

    private Object removeTagPassword(Call call) {
        Map<String, Object> tag = tagOrFail(call.param("tag"));
        tagAdminOrFail(tag, call.query("groupId"), call.userId);
        tag.put("password", null);
        call.message = "Password removed";
        return State.map("tag", tag.get("tag"));
    }

    private Object isTagPasswordProtected(Call call) {
        Map<String, Object> tag = tagOrFail(call.param("tag"));
        call.responseHeaders.put("X-Callevik-Password-Protected", String.valueOf(tag.get("password") != null));
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object removeGroupFromTag(Call call) {
        Map<String, Object> tag = tagOrFail(call.param("tag"));
        Map<String, Object> group = state.groupOrFail(call.param("groupId"));
        adminOrFail(group, call.userId);
        String name = (String) tag.get("tag");
        if (!((List<String>) tag.get("groupIds")).remove(group.get("groupId"))) {
            throw ApiError.notFound("The tag is not attached to this group");
        }
        if (((List<String>) tag.get("groupIds")).isEmpty()) {
            state.tags.remove(name);
        }
        ((List<Object>) group.get("tags")).remove(name);
        state.pushAll(state.memberIds(group), call.userId, call.userId, "TAG_DISSOCIATED_FROM_GROUP",
                State.map("groupId", group.get("groupId"), "tag", name));
        call.message = "Tag removed from the group";
        return State.map("tag", name, "groupId", group.get("groupId"));
    }

    /** Body MediaUploadPojo whose fileName holds the uploaded image's URL. */
    private Object image(Call call) {
        Map<String, Object> group = state.groupOrFail(call.required("groupId"));
        state.memberOrFail(group, call.userId);
        group.put("imageUrl", call.required("fileName"));
        state.pushAll(state.memberIds(group), call.userId, call.userId, "NEW_GROUP_IMAGE",
                State.map("url", group.get("imageUrl"), "groupId", group.get("groupId")));
        call.message = "Group image updated";
        return State.map("groupId", group.get("groupId"), "imageUrl", group.get("imageUrl"));
    }
}
