// Stand-in for the app's server (not the app's code): contact invitations and user profiles.
package com.callevik.standin;

import java.util.Map;

/**
 * ServiceInterfaceUserRelation: invite by phone (a phone nobody uses yet gets an account that its
 * owner completes by signing up), accept and cancel, and a user's profile with its approved
 * company profiles ("companyDetails"). Each step is queued for the other person as INVITATION,
 * INVITATION_ACCEPT or CANCEL_INVITATION with the fields the app's receivers read.
 */
class ContactHandlers {

    private final State state;

    ContactHandlers(StandInServer server) {
        this.state = server.state;
        server.route("POST", "/api/core/invite/{phone}", this::invite);
        server.route("PUT", "/api/core/invite/{userId}", this::accept);
        server.route("DELETE", "/api/core/invite/{userId}", this::cancel);
        server.route("GET", "/api/core/user/profiles/{userId}", this::profile);
    }

    private Map<String, Object> related(State.User user) {
        return State.map("relatedUserId", user.userId, "relatedUserPhone", user.phone, "relatedUserName", user.name);
    }

    private Object invite(Call call) {
        State.User me = state.userOrFail(call.userId);
        String phone = State.phone(call.param("phone"));
        if (phone == null || phone.replace("+", "").isEmpty()) {
            throw ApiError.bad("A phone number is required");
        }
        State.User other = state.userByPhone(phone);
        if (other == me) {
            throw ApiError.bad("You cannot invite yourself");
        }
        if (other == null) {
            other = state.newUser(null, null, phone);
        }
        if (me.friends.contains(other.userId)) {
            throw ApiError.conflict("You are already friends");
        }
        if (me.blocked.contains(other.userId) || other.blocked.contains(me.userId)) {
            throw ApiError.forbidden("This user cannot be invited");
        }
        if (!me.sentInvites.contains(other.userId)) {
            me.sentInvites.add(other.userId);
            other.receivedInvites.add(me.userId);
            state.push(other.userId, me.userId, "INVITATION", related(me), null);
        }
        call.message = "Invitation sent";
        return related(other);
    }

    /** Accepts the invitation the user {userId} sent to the caller. */
    private Object accept(Call call) {
        State.User me = state.userOrFail(call.userId);
        State.User inviter = state.userOrFail(call.param("userId"));
        if (!me.receivedInvites.remove(inviter.userId)) {
            throw ApiError.notFound("No invitation from this user");
        }
        inviter.sentInvites.remove(me.userId);
        me.friends.add(inviter.userId);
        inviter.friends.add(me.userId);
        state.push(inviter.userId, me.userId, "INVITATION_ACCEPT", related(me), null);
        call.message = "Invitation accepted";
        return related(inviter);
    }

    /** Withdraws the caller's invitation to the user {userId}. */
    private Object cancel(Call call) {
        State.User me = state.userOrFail(call.userId);
        State.User other = state.userOrFail(call.param("userId"));
        if (!me.sentInvites.remove(other.userId)) {
            throw ApiError.notFound("No invitation to this user");
        }
        other.receivedInvites.remove(me.userId);
        state.push(other.userId, me.userId, "CANCEL_INVITATION", related(me), null);
        call.message = "Invitation cancelled";
        return related(other);
    }

    private Object profile(Call call) {
        State.User user = state.userOrFail(call.param("userId"));
        Map<String, Object> json = State.map("userId", user.userId, "name", user.name, "phone", user.phone,
                "email", user.email, "imageUrl", user.imageUrl);
        json.put("companyDetails", state.profilesOf(user.userId, !user.userId.equals(call.userId)));
        return json;
    }
}
