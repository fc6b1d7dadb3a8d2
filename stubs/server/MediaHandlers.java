// Stand-in for the app's server (not the app's code): upload URLs, stored files, media directories and their media.
package com.callevik.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ServiceImageUpload, ServiceMediaApi and the PUT/GET of the files themselves. A media-URL call
 * reserves a file key and answers {putUrl, getUrl}: putUrl is PUT /api/core/media/files/{key} on
 * this server (no token needed, like a pre-signed URL), getUrl the GET of the same path, except
 * for directory media, whose getUrl is the path "groupId/key/fileName" that the app turns into
 * https://tenant.platform.example/uploaded/core/media/directory/... (served by {@link OutsideApis}).
 * Directories belong to the group's company (or the creating user), can be imported into other
 * groups when importable, and are queued as DIRECTORY_ADDED / DIRECTORY_DELETED; media added to
 * them as MEDIA_ADDED / MEDIA_REMOVED, for the members of every group that has the directory.
 */
class MediaHandlers {

    private final State state;
    private final AreaState areas;
    private final Map<String, Map<String, Object>> reserved = new HashMap<>();

    MediaHandlers(StandInServer server) {
        this.state = server.state;
        this.areas = AreaState.of(state);
        server.route("POST", "/api/core/media/user", call -> urls(call, "USER"));
        server.route("POST", "/api/core/media/user/profile", call -> urls(call, "USER"));
        server.route("POST", "/api/core/media/group", call -> urls(call, "GROUP"));
        server.route("POST", "/api/core/media/group/profile", call -> urls(call, "GROUP"));
        server.route("POST", "/api/core/media/directory", call -> urls(call, "DIRECTORY"));
        server.route("POST", "/api/core/media/company/doc", call -> urls(call, "COMPANY"));
        server.openRoute("PUT", "/api/core/media/files/{key}", this::put);
        server.openRoute("GET", "/api/core/media/files/{key}", this::get);
        server.route("POST", "/api/core/directory", this::addDirectory);
        server.route("GET", "/api/core/directory/importable/all/{ownerId}", this::importable);
        server.route("POST", "/api/core/directory/import/{directoryId}/{groupId}", this::importDirectory);
        server.route("DELETE", "/api/core/directory/{groupId}/{directoryId}", this::deleteDirectory);
        server.route("GET", "/api/core/directory/media/all/{groupId}/{directoryId}", this::media);
        server.route("POST", "/api/core/directory/media", this::addMedia);
        server.route("DELETE", "/api/core/directory/media/{groupId}/{directoryId}/{mediaId}", this::deleteMedia);
    }

    // ---- upload URLs and files

    /** Body MediaUploadPojo (contentType, fileName, fileExtension, fileSize, groupId, companyId). */
    private Object urls(Call call, String scope) {
        String groupId = call.str("groupId");
        if (scope.equals("GROUP") || scope.equals("DIRECTORY")) {
            areas.memberGroup(call.required("groupId"), call.userId);
        } else if (scope.equals("COMPANY") && !state.isApprovedIn(call.required("companyId"), call.userId)) {
            throw ApiError.forbidden("You are not an approved employee of this company");
        } else if (groupId != null) {
            areas.memberGroup(groupId, call.userId);
        }
        String extension = call.str("fileExtension") == null ? "" : call.str("fileExtension").replaceAll("[^A-Za-z0-9]", "");
        String key = state.newId() + (extension.isEmpty() ? "" : "." + extension);
        String fileName = call.str("fileName") == null ? key : call.str("fileName").replaceAll("[^A-Za-z0-9._-]", "_");
        reserved.put(key, State.map("userId", call.userId, "contentType", call.str("contentType"), "fileName", fileName));
        String url = state.baseUrl + "/api/core/media/files/" + key;
        return State.map("putUrl", url, "getUrl", scope.equals("DIRECTORY") ? groupId + "/" + key + "/" + fileName : url);
    }

    /** The bytes of a reserved key; the request's Content-Type (or the reserved one) is kept. */
    private Object put(Call call) {
        String key = call.param("key");
        Map<String, Object> upload = reserved.get(key);
        if (upload == null) {
            throw ApiError.notFound("No upload was requested for this file");
        }
        byte[] bytes = call.rawBody() instanceof byte[] ? (byte[]) call.rawBody()
                : call.rawBody() == null ? new byte[0] : state.json(call.rawBody()).getBytes(StandardCharsets.UTF_8);
        String contentType = call.header("Content-Type") != null ? call.header("Content-Type") : (String) upload.get("contentType");
        areas.blobs.put(key, new AreaState.Blob((String) upload.get("fileName"), contentType, bytes));
        call.message = "Uploaded";
        return null;
    }

    private Object get(Call call) {
        AreaState.Blob blob = areas.blobs.get(call.param("key"));
        if (blob == null) {
            throw ApiError.notFound("File not found");
        }
        call.responseHeaders.put("Content-Type", blob.contentType == null ? "application/octet-stream" : blob.contentType);
        return blob.bytes;
    }

    // ---- directories

    private Map<String, Object> directoryOrFail(String directoryId) {
        Map<String, Object> directory = areas.directories.get(directoryId);
        if (directory == null) {
            throw ApiError.notFound("Directory not found");
        }
        return directory;
    }

    /** ModelMediaDirectory as one group has it. */
    private static Map<String, Object> directoryJson(Map<String, Object> directory, String groupId) {
        return State.map("directoryId", directory.get("directoryId"), "uniqueId", directory.get("directoryId") + ":" + groupId,
                "groupId", groupId, "name", directory.get("name"), "url", directory.get("url"),
                "importable", directory.get("importable"), "imported", !groupId.equals(directory.get("groupId")),
                "groups", directory.get("groups"));
    }

    private void listInGroup(Map<String, Object> directory, Map<String, Object> group, Call call) {
        String groupId = (String) group.get("groupId");
        List<Map<String, Object>> list = State.list(group, "mediaDirectories");
        list.removeIf(d -> directory.get("directoryId").equals(d.get("directoryId")));
        Map<String, Object> json = directoryJson(directory, groupId);
        list.add(json);
        state.pushAll(state.memberIds(group), call.userId, call.userId, "DIRECTORY_ADDED", json);
    }

    /** Body ModelMediaDirectory {name, url, importable, groups: [groupId]}; group admins only. */
    private Object addDirectory(Call call) {
        List<Object> groups = AreaState.asList(call.body().get("groups"));
        String groupId = groups.isEmpty() ? call.str("groupId") : String.valueOf(groups.get(0));
        if (groupId == null) {
            throw ApiError.bad("groups is required");
        }
        Map<String, Object> group = areas.adminGroup(groupId, call.userId);
        String name = call.required("name").trim();
        String directoryId = state.newId();
        List<Object> in = new ArrayList<>();
        in.add(groupId);
        Map<String, Object> directory = State.map("directoryId", directoryId, "groupId", groupId, "name", name,
                "url", call.str("url"), "importable", Boolean.TRUE.equals(call.body().get("importable")),
                "ownerId", group.get("companyId") != null ? group.get("companyId") : call.userId, "createdBy", call.userId,
                "groups", in);
        areas.directories.put(directoryId, directory);
        listInGroup(directory, group, call);
        call.message = "Directory created";
        return directoryJson(directory, groupId);
    }

    /** DirectoryResult entries: the importable directories of a company (for its employees) or of the caller. */
    private Object importable(Call call) {
        String ownerId = call.param("ownerId");
        if (!ownerId.equals(call.userId) && !state.isApprovedIn(ownerId, call.userId)) {
            throw ApiError.forbidden("You cannot see these directories");
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> directory : areas.directories.values()) {
            if (ownerId.equals(String.valueOf(directory.get("ownerId"))) && Boolean.TRUE.equals(directory.get("importable"))) {
                list.add(State.map("directoryId", directory.get("directoryId"), "name", directory.get("name"), "url", directory.get("url")));
            }
        }
        return list;
    }

    private Object importDirectory(Call call) {
        Map<String, Object> group = areas.adminGroup(call.param("groupId"), call.userId);
        Map<String, Object> directory = directoryOrFail(call.param("directoryId"));
        String owner = String.valueOf(directory.get("ownerId"));
        if (!Boolean.TRUE.equals(directory.get("importable"))
                || !(owner.equals(String.valueOf(group.get("companyId"))) || owner.equals(call.userId))) {
            throw ApiError.forbidden("This directory cannot be imported into this group");
        }
        List<Object> groups = AreaState.asList(directory.get("groups"));
        if (groups.contains(group.get("groupId"))) {
            throw ApiError.conflict("The group already has this directory");
        }
        groups.add(group.get("groupId"));
        listInGroup(directory, group, call);
        call.message = "Directory imported";
        return directoryJson(directory, (String) group.get("groupId"));
    }

    /** In the directory's own group it is deleted with its media; elsewhere it is only taken out of that group. */
    private Object deleteDirectory(Call call) {
        Map<String, Object> group = areas.adminGroup(call.param("groupId"), call.userId);
        Map<String, Object> directory = directoryOrFail(call.param("directoryId"));
        String groupId = (String) group.get("groupId");
        List<Object> groups = AreaState.asList(directory.get("groups"));
        if (!groups.contains(groupId)) {
            throw ApiError.notFound("Directory not found");
        }
        boolean own = groupId.equals(directory.get("groupId"));
        List<Object> affected = own ? new ArrayList<>(groups) : Collections.singletonList(groupId);
        for (Object id : affected) {
            Map<String, Object> other = state.group(String.valueOf(id));
            if (other != null) {
                State.list(other, "mediaDirectories").removeIf(d -> directory.get("directoryId").equals(d.get("directoryId")));
                state.pushAll(state.memberIds(other), call.userId, call.userId, "DIRECTORY_DELETED",
                        State.map("directoryId", directory.get("directoryId"), "groupId", id));
            }
        }
        if (own) {
            areas.directories.remove(directory.get("directoryId"));
            state.media.values().removeIf(m -> directory.get("directoryId").equals(m.get("directoryId")));
        } else {
            groups.remove(groupId);
        }
        call.message = "Directory deleted";
        return State.map("directoryId", directory.get("directoryId"), "groupId", groupId);
    }

    private Map<String, Object> directoryInGroup(String groupId, String directoryId, String userId) {
        areas.memberGroup(groupId, userId);
        Map<String, Object> directory = directoryOrFail(directoryId);
        if (!AreaState.asList(directory.get("groups")).contains(groupId)) {
            throw ApiError.notFound("Directory not found");
        }
        return directory;
    }

    private Object media(Call call) {
        directoryInGroup(call.param("groupId"), call.param("directoryId"), call.userId);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> media : state.media.values()) {
            if (call.param("directoryId").equals(media.get("directoryId"))) {
                Map<String, Object> json = new LinkedHashMap<>(media);
                json.put("groupId", call.param("groupId"));
                list.add(json);
            }
        }
        return list;
    }

    /** Body ModelMedia whose mediaInfo.url is the getUrl of an uploaded directory file. */
    private Object addMedia(Call call) {
        State.User me = state.userOrFail(call.userId);
        Map<String, Object> directory = directoryInGroup(call.required("groupId"), call.required("directoryId"), me.userId);
        Map<String, Object> info = AreaState.asMap(call.body().get("mediaInfo"));
        String url = AreaState.str(info.get("url"));
        String[] parts = url == null ? new String[0] : url.split("/");
        if (parts.length < 2 || !areas.blobs.containsKey(parts[1])) {
            throw ApiError.bad("The file has not been uploaded");
        }
        Map<String, Object> media = new LinkedHashMap<>(call.body());
        String mediaId = state.newId();
        media.put("mediaId", mediaId);
        media.put("addedBy", me.userId);
        media.put("addedOn", String.valueOf(state.now()));
        media.put("date", state.now());
        Map<String, Object> storedInfo = new LinkedHashMap<>(info);
        storedInfo.remove("localUri");
        storedInfo.put("uploaded", true);
        storedInfo.put("progress", 100);
        media.put("mediaInfo", storedInfo);
        state.media.put(mediaId, media);
        for (Object groupId : AreaState.asList(directory.get("groups"))) {
            Map<String, Object> group = state.group(String.valueOf(groupId));
            if (group != null) {
                Map<String, Object> json = new LinkedHashMap<>(media);
                json.put("groupId", groupId);
                state.pushAll(state.memberIds(group), me.userId, me.userId, "MEDIA_ADDED", json);
            }
        }
        call.message = "Media added";
        return media;
    }

    private Object deleteMedia(Call call) {
        Map<String, Object> directory = directoryInGroup(call.param("groupId"), call.param("directoryId"), call.userId);
        Map<String, Object> media = state.media.get(call.param("mediaId"));
        if (media == null || !call.param("directoryId").equals(media.get("directoryId"))) {
            throw ApiError.notFound("Media not found");
        }
        Map<String, Object> group = state.groupOrFail(call.param("groupId"));
        if (!call.userId.equals(media.get("addedBy")) && !State.isAdmin(state.member(group, call.userId))) {
            throw ApiError.forbidden("Only the person who added it or an admin can delete this media");
        }
        state.media.remove(call.param("mediaId"));
        for (Object groupId : AreaState.asList(directory.get("groups"))) {
            Map<String, Object> other = state.group(String.valueOf(groupId));
            if (other != null) {
                state.pushAll(state.memberIds(other), call.userId, call.userId, "MEDIA_REMOVED",
                        State.map("mediaId", media.get("mediaId"), "directoryId", media.get("directoryId"), "groupId", other.get("groupId")));
            }
        }
        call.message = "Media deleted";
        return State.map("mediaId", media.get("mediaId"));
    }
}
