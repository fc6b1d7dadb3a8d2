// Stand-in for the app's server (not the app's code): sign-up, OTP, login, password and profile calls.
package com.callevik.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ServiceInterfaceLoginApi (sign-up with OTP, login, forgot password, profile image), UserApi
 * (rename) and GET /api/core/users/ (the signed-in user). A login or a finished registration
 * returns AddPasswordResult {modelUser, token} and queues a LOGIN notification, from which the
 * app's pull sync starts.
 */
class AccountHandlers {

    private final State state;

    AccountHandlers(StandInServer server) {
        this.state = server.state;
        server.openRoute("POST", "/api/core/user", this::createUser);
        server.openRoute("POST", "/api/core/user/otp", this::getOtp);
        server.openRoute("POST", "/api/core/user/password", this::completeRegistration);
        server.openRoute("POST", "/api/core/user/password/email", this::completeRegistration);
        server.openRoute("POST", "/api/core/user/password/google", this::completeRegistration);
        server.openRoute("POST", "/api/core/auth/login", this::login);
        server.route("GET", "/api/core/users", this::userInfo);
        server.route("PATCH", "/api/core/user", this::rename);
        server.route("PATCH", "/api/core/user/{userId}", this::patchUser);
    }

    /** Body name, email, phone: creates the account (or refreshes an unfinished one) and sends an OTP. */
    private Object createUser(Call call) {
        String phone = State.phone(call.required("phone"));
        String name = call.required("name");
        String email = call.str("email");
        State.User user = state.userByPhone(phone);
        if (user != null && user.isRegistered()) {
            throw ApiError.conflict("This phone number is already registered, please log in");
        }
        State.User byEmail = state.userByEmail(email);
        if (byEmail != null && byEmail != user && byEmail.isRegistered()) {
            throw ApiError.conflict("This email is already registered");
        }
        if (user == null) {
            user = state.newUser(name, email, phone);
        } else {
            user.name = name;
            user.email = email;
        }
        state.issueOtp(user.phone);
        call.message = "An OTP has been sent to " + user.phone;
        return State.map("userId", user.userId, "name", user.name, "email", user.email, "phone", user.phone);
    }

    /** Body phone (or email): sends a new OTP to the account's phone. */
    private Object getOtp(Call call) {
        State.User user = call.str("phone") != null ? state.userByPhone(call.str("phone")) : state.userByEmail(call.str("email"));
        if (user == null || user.name == null) {
            throw new ApiError(404, 1107, "This number is not registered, please sign up");
        }
        state.issueOtp(user.phone);
        call.message = "An OTP has been sent to " + user.phone;
        return State.map("phone", user.phone);
    }

    /** Body phone, password, otp (and email): finishes sign-up or sets a new password, then logs in. */
    private Object completeRegistration(Call call) {
        String phone = call.required("phone");
        String password = call.required("password");
        State.User user = state.userByPhone(phone);
        if (user == null || user.name == null) {
            throw new ApiError(404, 1107, "This number is not registered, please sign up");
        }
        state.checkOtp(user.phone, call.str("otp"));
        if (call.str("email") != null && !call.str("email").isEmpty()) {
            user.email = call.str("email");
        }
        call.message = user.isRegistered() ? "Password changed" : "Registration complete";
        user.password = password;
        return loggedIn(call, user);
    }

    /** Body phone and password, or email, password and authMode EMAIL. */
    private Object login(Call call) {
        boolean byEmail = "EMAIL".equals(call.str("authMode")) || call.str("phone") == null;
        State.User user = byEmail ? state.userByEmail(call.str("email")) : state.userByPhone(call.str("phone"));
        if (user == null || user.name == null) {
            throw new ApiError(404, 1107, "This account is not registered, please sign up");
        }
        if (!user.isRegistered()) {
            throw new ApiError(400, 1109, "Registration is not complete, please verify your phone number");
        }
        if (!user.password.equals(call.str("password"))) {
            throw ApiError.bad(byEmail ? "Incorrect email or password" : "Incorrect phone number or password");
        }
        call.message = "Login successful";
        return loggedIn(call, user);
    }

    private Object loggedIn(Call call, State.User user) {
        String token = state.issueToken(user);
        state.push(user.userId, user.userId, "LOGIN", State.map("deviceId", call.header("deviceId")), null);
        return State.map("modelUser", state.userJson(user), "token", token);
    }

    private Object userInfo(Call call) {
        return state.userJson(state.userOrFail(call.userId));
    }

    /** Body {"name": ...}: renames the caller; the reply carries a fresh token, as the app expects. */
    private Object rename(Call call) {
        State.User user = state.userOrFail(call.userId);
        user.name = call.required("name").trim();
        pushUserUpdated(user);
        call.message = "Name updated";
        return State.map("userId", user.userId, "name", user.name, "token", state.issueToken(user));
    }

    /** JSON Patch operations on the caller's own user: replace of imageUrl, name or email. */
    @SuppressWarnings("unchecked")
    private Object patchUser(Call call) {
        if (!call.param("userId").equals(call.userId)) {
            throw ApiError.forbidden("You can only change your own profile");
        }
        State.User user = state.userOrFail(call.userId);
        for (Object item : call.bodyList()) {
            Map<String, Object> operation = (Map<String, Object>) item;
            String path = String.valueOf(operation.get("path")).replace("/", "");
            Object value = operation.get("value");
            if (!"replace".equals(operation.get("op")) && !"add".equals(operation.get("op"))) {
                throw ApiError.bad("Unsupported operation " + operation.get("op"));
            }
            if (path.equals("imageUrl")) {
                user.imageUrl = value == null ? null : String.valueOf(value);
                for (String other : relatedUsers(user)) {
                    state.push(other, user.userId, "NEW_USER_IMAGE", State.map("url", user.imageUrl, "userId", user.userId), null);
                }
            } else if (path.equals("name")) {
                user.name = String.valueOf(value);
                pushUserUpdated(user);
            } else if (path.equals("email")) {
                user.email = value == null ? null : String.valueOf(value);
            } else {
                throw ApiError.bad("Cannot change " + path);
            }
        }
        call.message = "Profile updated";
        return State.map("userId", user.userId, "name", user.name, "email", user.email, "phone", user.phone,
                "imageUrl", user.imageUrl);
    }

    private void pushUserUpdated(State.User user) {
        Map<String, Object> data = State.map("user", State.map("userId", user.userId, "name", user.name,
                "phone", user.phone, "email", user.email, "imageUrl", user.imageUrl));
        for (String other : relatedUsers(user)) {
            state.push(other, user.userId, "USER_UPDATED", data, null);
        }
    }

    /** Friends and everybody sharing a group with the user. */
    private List<String> relatedUsers(State.User user) {
        List<String> ids = new ArrayList<>(user.friends);
        for (Map<String, Object> group : state.groups.values()) {
            if (state.member(group, user.userId) != null) {
                for (String id : state.memberIds(group)) {
                    if (!id.equals(user.userId) && !ids.contains(id)) {
                        ids.add(id);
                    }
                }
            }
        }
        return ids;
    }
}
