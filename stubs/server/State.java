// Stand-in for the app's server (not the app's code): the in-memory state of StandInServer.
package com.callevik.standin;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Everything the stand-in server knows, in memory: users, tokens, OTPs, companies and profiles,
 * groups (maps in the app's ModelGroup shape, members inside), chats, polls, comments, delivery
 * statuses, tags, the per-user notification queue and the FCM outbox per device token. Forms,
 * answers and media are kept here for the handlers of those areas. Callers hold the lock on this
 * object (the server does so for every request).
 */
public class State {

    /** FCM refuses data payloads over 4 KB; bigger ones go out as partialPayload and are pulled. */
    static final int FCM_DATA_LIMIT = 3500;
    static final long OTP_VALIDITY_MILLIS = 15 * 60 * 1000L;

    public static class User {
        public String userId;
        public String name;
        public String email;
        public String phone;
        public String imageUrl;
        String password;
        public final Set<String> friends = new LinkedHashSet<>();
        public final Set<String> sentInvites = new LinkedHashSet<>();
        public final Set<String> receivedInvites = new LinkedHashSet<>();
        public final Set<String> blocked = new LinkedHashSet<>();
        public final List<String> favoriteNodes = new ArrayList<>();

        public boolean isRegistered() {
            return password != null;
        }
    }

    static class Otp {
        final String code;
        final long expiresAt;

        Otp(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    public final Map<String, Map<String, Object>> companies = new LinkedHashMap<>();
    public final List<Map<String, Object>> profiles = new ArrayList<>();
    public final Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> chats = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> polls = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> comments = new LinkedHashMap<>();
    public final Map<String, Map<String, Map<String, Object>>> deliveries = new HashMap<>();
    public final Map<String, Map<String, Object>> tags = new LinkedHashMap<>();
    public final Map<String, List<Map<String, Object>>> notifications = new HashMap<>();
    public final Map<String, List<Map<String, Object>>> devices = new HashMap<>();
    final Map<String, List<Map<String, String>>> outbox = new HashMap<>();
    public final Map<String, Map<String, Object>> forms = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> answers = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> media = new LinkedHashMap<>();

    public final ObjectMapper mapper;
    private final SecureRandom random = new SecureRandom();
    private final long uuidClockAndNode = 0x8000000000000000L | (random.nextLong() & 0x3FFFFFFFFFFFFFFFL);
    private long lastUuidTime;
    String baseUrl;

    State(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    // ---- ids, time, JSON

    public String newId() {
        return UUID.randomUUID().toString();
    }

    public long now() {
        return System.currentTimeMillis();
    }

    /**
     * A time-based (version 1) UUID: the app reads notification ids with UUID.timestamp(), which
     * only works on those. Strictly increasing within this server.
     */
    public UUID timeUuid() {
        long time = System.currentTimeMillis() * 10000L + 0x01B21DD213814000L;
        if (time <= lastUuidTime) {
            time = lastUuidTime + 1;
        }
        lastUuidTime = time;
        long msb = ((time & 0xFFFFFFFFL) << 32) | (((time >>> 32) & 0xFFFFL) << 16) | 0x1000L | ((time >>> 48) & 0x0FFFL);
        return new UUID(msb, uuidClockAndNode);
    }

    public String json(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A deep copy through JSON, so a snapshot does not change with the state. */
    public Object copy(Object value) {
        try {
            return mapper.readValue(mapper.writeValueAsBytes(value), Object.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (!(value instanceof List)) {
            value = new ArrayList<Map<String, Object>>();
            map.put(key, value);
        }
        return (List<Map<String, Object>>) value;
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ---- users, tokens, OTPs

    /** Keeps the digits and a leading '+', so "+91 98765-43210" and "+919876543210" are one phone. */
    public static String phone(String raw) {
        if (raw == null) {
            return null;
        }
        String digits = raw.replaceAll("[^0-9]", "");
        return raw.trim().startsWith("+") ? "+" + digits : digits;
    }

    public User user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public User userOrFail(String userId) {
        User user = user(userId);
        if (user == null) {
            throw ApiError.notFound("User not found");
        }
        return user;
    }

    public User userByPhone(String rawPhone) {
        String phone = phone(rawPhone);
        for (User user : users.values()) {
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public User userByEmail(String email) {
        for (User user : users.values()) {
            if (email != null && email.equalsIgnoreCase(user.email)) {
                return user;
            }
        }
        return null;
    }

    public User newUser(String name, String email, String rawPhone) {
        User user = new User();
        user.userId = newId();
        user.name = name;
        user.email = email;
        user.phone = phone(rawPhone);
        users.put(user.userId, user);
        return user;
    }

    public String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.userId);
        return token;
    }

    /** Issues a 6-digit OTP for the phone and "sends" it: printed like an SMS. */
    public String issueOtp(String rawPhone) {
        String phone = phone(rawPhone);
        String code = String.format("%06d", random.nextInt(1000000));
        otps.put(phone, new Otp(code, now() + OTP_VALIDITY_MILLIS));
        System.out.println("[SMS to " + phone + "] Your verification code is " + code);
        return code;
    }

    public String lastOtp(String rawPhone) {
        Otp otp = otps.get(phone(rawPhone));
        return otp == null ? null : otp.code;
    }

    /** Accepts the OTP last issued for this phone once; a wrong or expired one is refused. */
    public void checkOtp(String rawPhone, String code) {
        Otp otp = otps.get(phone(rawPhone));
        if (otp == null || code == null || !otp.code.equals(code.trim())) {
            throw ApiError.bad("Invalid OTP");
        }
        if (otp.expiresAt < now()) {
            otps.remove(phone(rawPhone));
            throw ApiError.bad("OTP has expired, please request a new one");
        }
        otps.remove(phone(rawPhone));
    }

    // ---- JSON views in the app's model shapes

    /** ModelContact. */
    public Map<String, Object> contact(User user, String type) {
        return map("userId", user.userId, "name", user.name, "phone", user.phone, "email", user.email,
                "imageUrl", user.imageUrl, "type", type);
    }

    /** ModelUser as the login reply and GET users/ send it. */
    public Map<String, Object> userJson(User user) {
        Map<String, Object> json = map("userId", user.userId, "name", user.name, "email", user.email,
                "phone", user.phone, "imageUrl", user.imageUrl);
        json.put("friends", contacts(user.friends, "FRIEND"));
        json.put("blocked", contacts(user.blocked, "BLOCKED"));
        json.put("receivedInvites", contacts(user.receivedInvites, "INVITE_EXISTS"));
        json.put("sentInvites", contacts(user.sentInvites, "SENT_INVITE"));
        json.put("profiles", profilesOf(user.userId, false));
        List<Object> groupList = new ArrayList<>();
        for (Map<String, Object> group : groups.values()) {
            if (member(group, user.userId) != null) {
                groupList.add(groupFor(group, user.userId));
            }
        }
        json.put("groups", groupList);
        json.put("favoriteNodes", new ArrayList<>(user.favoriteNodes));
        return json;
    }

    private List<Object> contacts(Set<String> ids, String type) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            User other = user(id);
            if (other != null) {
                list.add(contact(other, type));
            }
        }
        return list;
    }

    // ---- companies and profiles

    public Map<String, Object> company(String companyId) {
        return companyId == null ? null : companies.get(companyId);
    }

    public Map<String, Object> profile(String companyId, String userId) {
        for (Map<String, Object> profile : profiles) {
            if (profile.get("companyId").equals(companyId) && profile.get("userId").equals(userId)) {
                return profile;
            }
        }
        return null;
    }

    public boolean isApprovedIn(String companyId, String userId) {
        Map<String, Object> profile = profile(companyId, userId);
        return profile != null && "APPROVED".equals(profile.get("status"));
    }

    /** ModelCompanyUserProfile entries of a user; approvedOnly for what others may see. */
    public List<Object> profilesOf(String userId, boolean approvedOnly) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> profile : profiles) {
            if (profile.get("userId").equals(userId) && (!approvedOnly || "APPROVED".equals(profile.get("status")))) {
                list.add(profileJson(profile));
            }
        }
        return list;
    }

    /** A profile with the person's current name, phone and picture, as employee lists send it. */
    public Map<String, Object> profileJson(Map<String, Object> profile) {
        Map<String, Object> json = new LinkedHashMap<>(profile);
        User user = user((String) profile.get("userId"));
        if (user != null) {
            json.put("name", user.name);
            json.put("phone", user.phone);
            json.put("imageUrl", user.imageUrl);
            json.put("email", profile.get("officialEmail"));
        }
        return json;
    }

    // ---- groups

    public Map<String, Object> group(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    public Map<String, Object> groupOrFail(String groupId) {
        Map<String, Object> group = group(groupId);
        if (group == null) {
            throw ApiError.notFound("Group not found");
        }
        return group;
    }

    public Map<String, Object> member(Map<String, Object> group, String userId) {
        for (Map<String, Object> member : list(group, "members")) {
            if (member.get("userId").equals(userId)) {
                return member;
            }
        }
        return null;
    }

    /** The caller's membership, or 403. */
    public Map<String, Object> memberOrFail(Map<String, Object> group, String userId) {
        Map<String, Object> member = member(group, userId);
        if (member == null) {
            throw ApiError.forbidden("You are not a member of this group");
        }
        return member;
    }

    public static boolean isAdmin(Map<String, Object> member) {
        return member != null && ("ADMIN".equals(member.get("role")) || "SUPERADMIN".equals(member.get("role")));
    }

    public static boolean isSuperAdmin(Map<String, Object> member) {
        return member != null && "SUPERADMIN".equals(member.get("role"));
    }

    public List<String> memberIds(Map<String, Object> group) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> member : list(group, "members")) {
            ids.add((String) member.get("userId"));
        }
        return ids;
    }

    /** ModelGroupMember with the member's current name and phone. */
    public Map<String, Object> memberJson(Map<String, Object> member) {
        Map<String, Object> json = new LinkedHashMap<>(member);
        User user = user((String) member.get("userId"));
        if (user != null) {
            json.put("userName", user.name);
            json.put("userPhone", user.phone);
        }
        return json;
    }

    /**
     * Who sees a member of this group: everybody in an OPEN group; in a CLOSED group an ordinary
     * member sees only the admins and themself (the app keeps only admins there).
     */
    public List<String> audience(Map<String, Object> group, Map<String, Object> member) {
        if (!"CLOSED".equals(group.get("type")) || isAdmin(member)) {
            return memberIds(group);
        }
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> other : list(group, "members")) {
            if (isAdmin(other) || other.get("userId").equals(member.get("userId"))) {
                ids.add((String) other.get("userId"));
            }
        }
        return ids;
    }

    /** ModelGroup as this viewer receives it (members filtered for CLOSED groups). */
    public Map<String, Object> groupFor(Map<String, Object> group, String viewerId) {
        Map<String, Object> json = new LinkedHashMap<>(group);
        Map<String, Object> viewer = member(group, viewerId);
        List<Object> members = new ArrayList<>();
        for (Map<String, Object> member : list(group, "members")) {
            if (viewer == null || audience(group, member).contains(viewerId)) {
                members.add(memberJson(member));
            }
        }
        json.put("members", members);
        for (String key : new String[]{"forms", "mediaDirectories", "trackers", "tags", "modules"}) {
            if (!(json.get(key) instanceof List)) {
                json.put(key, new ArrayList<>());
            }
        }
        return json;
    }

    // ---- notifications and pushes

    /**
     * Queues a notification (the app's ModelNotification: notificationId, from, type, data as JSON
     * text, timeStamp, miscellaneous) for a user, served by GET notifications, and puts its FCM data
     * message in the outbox of each of the user's registered device tokens (LOGIN is pull only).
     */
    public Map<String, Object> push(String toUserId, String fromUserId, String type, Object data, Object miscellaneous) {
        String dataJson = data instanceof String ? (String) data : json(data == null ? Collections.emptyMap() : data);
        String notificationId = timeUuid().toString();
        Map<String, Object> notification = map("notificationId", notificationId, "from", fromUserId, "type", type,
                "data", dataJson, "timeStamp", now());
        if (miscellaneous != null) {
            notification.put("miscellaneous", copy(miscellaneous));
        }
        notifications.computeIfAbsent(toUserId, k -> new ArrayList<>()).add(notification);
        if (!"LOGIN".equals(type)) {
            for (Map<String, Object> device : devices.getOrDefault(toUserId, Collections.emptyList())) {
                Map<String, String> message = new LinkedHashMap<>();
                message.put("notificationId", notificationId);
                message.put("type", type);
                if (dataJson.length() > FCM_DATA_LIMIT) {
                    message.put("partialPayload", "true");
                } else {
                    message.put("data", dataJson);
                }
                if (fromUserId != null) {
                    message.put("fromSender", fromUserId);
                }
                outbox.computeIfAbsent((String) device.get("token"), k -> new ArrayList<>()).add(message);
            }
        }
        return notification;
    }

    /** Pushes to each listed user except one (usually the one who made the change). */
    public void pushAll(List<String> toUserIds, String exceptUserId, String fromUserId, String type, Object data) {
        for (String userId : toUserIds) {
            if (!userId.equals(exceptUserId)) {
                push(userId, fromUserId, type, data, null);
            }
        }
    }

    /** Like pushAll, each with the group as that user sees it in miscellaneous. */
    public void pushAllWithGroup(List<String> toUserIds, String exceptUserId, String fromUserId, String type, Object data,
                                 Map<String, Object> group) {
        for (String userId : toUserIds) {
            if (!userId.equals(exceptUserId)) {
                push(userId, fromUserId, type, data, groupFor(group, userId));
            }
        }
    }

    public List<Map<String, String>> takePushes(String deviceToken) {
        List<Map<String, String>> messages = outbox.remove(deviceToken);
        return messages == null ? new ArrayList<>() : messages;
    }
}
