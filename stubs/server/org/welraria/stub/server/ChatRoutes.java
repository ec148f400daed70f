/*
 * Chat: the app's chat service (chat.client.ChatClient, used by ChatAuthRepo and ChatRepo) and the two calls
 * beside it (the user directory search and ContributorClient.setInvitePendingCisId). The chat messages themselves
 * go to Stream, which cannot be reached from here; this server does what the app asks of its own service:
 *  - GET  fs-chat/api/v2/token: the Stream api key, a chat token (a JWT whose user_id is the chat id) and the chat
 *    profile of the signed-in user; 403 for a user under 18 (Store.User.under18), which ChatAuthRepo reads as
 *    restrictedUnder18.
 *  - GET  fs-chat/api/v2/whitelist and /unread: Store.chatWhitelist, Store.User.chatUnreadCount.
 *  - POST fs-chat/api/v2/users {"cisIds"}: the chat profiles of those users and the id (not cid) of the fs_direct
 *    channel of exactly them and the signed-in user, or null (ChatRepo.getDirectChannelByCisIds).
 *  - POST fs-chat/api/v2/channels?createOrGet=true {"type","members"}: {"cid":"type:id"}; the same members always
 *    give the same channel. POST fs-chat/api/v2/channels/{cid}/members {"addMembers","removeMembers"}.
 *  - POST artifacts/storage/msg-attach: a multipart upload with one image part "file"; the answer (text/plain) is
 *    the attachment id; 415 for a part that is not an image. GET artifacts/storage/msg-attach/info/{id}: the
 *    AttachmentDto, whose uris are served by GET artifacts/storage/msg-attach/{id}/(original|thumb200|thumb200s).
 *    Uploads start UNSCREENED; Store.setAttachmentScreeningState moves them on (the app polls until APPROVED or
 *    RESTRICTED).
 * Every call but the image bytes needs a session (Bearer); a missing or ended one answers SignInRoutes.unauthorized.
 */
package org.welraria.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.welraria.stub.server.StandInServer.Request;
import org.welraria.stub.server.StandInServer.Response;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static final String CHAT = SignInRoutes.API + "/fs-chat/api/v2";
    static final String ATTACHMENTS = SignInRoutes.API + "/artifacts/storage/msg-attach";
    /** The channel type of a direct chat (chat.ui.FS_DIRECT). */
    static final String FS_DIRECT = "fs_direct";

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("GET", CHAT + "/token", request -> token(store, request));
        server.route("GET", CHAT + "/whitelist", request -> whitelist(store, request));
        server.route("GET", CHAT + "/unread", request -> unread(store, request));
        server.route("POST", CHAT + "/users", request -> chatUsers(store, request));
        server.route("POST", CHAT + "/channels", request -> createOrGetChannel(store, request));
        server.route("POST", CHAT + "/channels/([^/]+)/members", request -> channelMembers(store, request));
        server.route("POST", ATTACHMENTS, request -> upload(store, request));
        server.route("GET", ATTACHMENTS + "/info/([^/]+)", request -> attachmentInfo(server, request));
        server.route("GET", ATTACHMENTS + "/([^/]+)/(original|thumb200|thumb200s)", request -> attachmentImage(store, request));
        server.route("GET", SignInRoutes.API + "/user/profile/directory/users", request -> searchUsers(store, request));
        server.route("PUT", SignInRoutes.API + "/user-relationship/ft/contributor/invite/pending",
                request -> invitePending(store, request));
    }

    // ---- chat login ----

    private static Response token(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        if (user.under18) {
            return SignInRoutes.error(403, "forbidden", "Chat is not available to users under 18.");
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("apiKey", store.chatApiKey);
        dto.put("token", store.issueChatToken(user));
        dto.put("chatUser", chatUser(user));
        return Response.json(dto);
    }

    /** A ChatUserDto (every field non-null). */
    private static Map<String, Object> chatUser(Store.User user) {
        Map<String, Object> dto = new LinkedHashMap<>();
        String image = user.portraitUrl == null ? "" : user.portraitUrl;
        dto.put("cisId", user.cisId);
        dto.put("imageIcon", image);
        dto.put("imageSquare", image);
        dto.put("isSearchable", user.chatSearchable);
        dto.put("name", user.displayName == null ? user.username : user.displayName);
        dto.put("streamId", Store.chatStreamId(user));
        return dto;
    }

    private static Response whitelist(Store store, Request request) {
        if (store.userOf(request.header("Authorization")) == null) {
            return SignInRoutes.unauthorized();
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        synchronized (store) {
            dto.put("results", new ArrayList<>(store.chatWhitelist));
        }
        return Response.json(dto);
    }

    private static Response unread(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("unreadCount", user.chatUnreadCount);
        return Response.json(dto);
    }

    // ---- channels ----

    private static Response chatUsers(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        List<String> cisIds = strings(jsonBody(request), "cisIds");
        if (cisIds == null) {
            return SignInRoutes.error(400, "invalid_request", "A body {\"cisIds\": [...]} is required.");
        }
        List<Object> users = new ArrayList<>();
        String channelId = null;
        synchronized (store) {
            for (String cisId : new LinkedHashSet<>(cisIds)) {
                Store.User other = store.userByCisId(cisId);
                if (other != null) {
                    users.add(chatUser(other));
                }
            }
            if (!cisIds.isEmpty()) {
                Set<String> members = new LinkedHashSet<>(cisIds);
                members.add(user.cisId);
                Store.ChatChannel channel = store.channelWithMembers(FS_DIRECT, members);
                channelId = channel == null ? null : channel.id;
            }
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("channelId", channelId);
        dto.put("chatUsers", users);
        return Response.json(dto);
    }

    private static Response createOrGetChannel(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        JsonObject body = jsonBody(request);
        String type = string(body, "type");
        List<String> members = strings(body, "members");
        if (type == null || type.trim().isEmpty() || members == null || members.isEmpty()) {
            return SignInRoutes.error(400, "invalid_request", "A body {\"type\": ..., \"members\": [...]} is required.");
        }
        Set<String> memberSet = new LinkedHashSet<>(members);
        if (!memberSet.contains(user.cisId)) {
            return SignInRoutes.error(403, "forbidden", "The signed-in user must be a member of the channel.");
        }
        boolean createOrGet = !"false".equalsIgnoreCase(request.query.get("createOrGet"));
        Store.ChatChannel channel;
        boolean created;
        synchronized (store) {
            String unknown = unknownUser(store, memberSet);
            if (unknown != null) {
                return SignInRoutes.error(400, "invalid_request", "No user " + unknown + ".");
            }
            Store.ChatChannel existing = store.channelWithMembers(type, memberSet);
            if (existing != null && !createOrGet) {
                return SignInRoutes.error(409, "conflict", "The channel " + existing.cid() + " exists.");
            }
            channel = store.createOrGetChannel(type, memberSet);
            created = existing == null;
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("cid", channel.cid());
        return Response.json(created ? 201 : 200, dto);
    }

    private static Response channelMembers(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        JsonObject body = jsonBody(request);
        List<String> add = strings(body, "addMembers");
        List<String> remove = strings(body, "removeMembers");
        synchronized (store) {
            Store.ChatChannel channel = store.channelByCid(request.group(1));
            if (channel == null) {
                return SignInRoutes.error(404, "not_found", "No channel " + request.group(1) + ".");
            }
            if (!channel.members.contains(user.cisId)) {
                return SignInRoutes.error(403, "forbidden", "Only a member may change the members of a channel.");
            }
            add = add == null ? List.of() : add;
            remove = remove == null ? List.of() : remove;
            String unknown = unknownUser(store, add);
            if (unknown != null) {
                return SignInRoutes.error(400, "invalid_request", "No user " + unknown + ".");
            }
            store.updateChannelMembers(channel, add, remove);
        }
        return Response.empty(204);
    }

    private static String unknownUser(Store store, Iterable<String> cisIds) {
        for (String cisId : cisIds) {
            if (store.userByCisId(cisId) == null) {
                return cisId;
            }
        }
        return null;
    }

    // ---- message attachments ----

    private static Response upload(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        String contentType = request.header("Content-Type");
        String boundary = contentType == null ? null : parameter(contentType, "boundary");
        if (boundary == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return Response.text(400, "a multipart/form-data body is required");
        }
        Part file = null;
        for (Part part : multipart(request.body, boundary)) {
            if ("file".equals(part.name)) {
                file = part;
                break;
            }
        }
        if (file == null) {
            return Response.text(400, "a part named file is required");
        }
        String type = file.contentType == null ? "application/octet-stream" : file.contentType.trim();
        if (!type.toLowerCase(Locale.ROOT).startsWith("image/")) {
            return Response.text(415, "only images can be attached, not " + type);
        }
        if (file.content.length == 0) {
            return Response.text(400, "the file is empty");
        }
        int[] size = dimensions(file.content);
        Store.ChatAttachment attachment = store.addChatAttachment(user.cisId, file.filename, type, file.content,
                size == null ? 0 : size[0], size == null ? 0 : size[1]);
        return Response.text(200, attachment.id);
    }

    private static Response attachmentInfo(StandInServer server, Request request) {
        Store store = server.store;
        if (store.userOf(request.header("Authorization")) == null) {
            return SignInRoutes.unauthorized();
        }
        Store.ChatAttachment attachment = store.chatAttachment(request.group(1));
        if (attachment == null) {
            return SignInRoutes.error(404, "not_found", "No attachment " + request.group(1) + ".");
        }
        String base = server.url() + ATTACHMENTS + "/" + attachment.id;
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("artifactId", attachment.artifactId);
        dto.put("filename", attachment.id);
        dto.put("originalUri", base + "/original");
        dto.put("thumb200Uri", base + "/thumb200");
        dto.put("thumb200sUri", base + "/thumb200s");
        dto.put("height", attachment.height);
        dto.put("width", attachment.width);
        dto.put("screeningState", attachment.screeningState);
        return Response.json(dto);
    }

    /** The stored image, or a thumbnail of it (200 on the longer side, or 200 square). Restricted ones only to the uploader. */
    private static Response attachmentImage(Store store, Request request) throws IOException {
        Store.ChatAttachment attachment = store.chatAttachment(request.group(1));
        if (attachment == null) {
            return Response.text(404, "no attachment " + request.group(1));
        }
        if ("RESTRICTED".equals(attachment.screeningState)) {
            Store.User user = store.userOf(request.header("Authorization"));
            if (user == null || !user.cisId.equals(attachment.ownerCisId)) {
                return Response.text(403, "the attachment is restricted");
            }
        }
        String kind = request.group(2);
        if (!kind.equals("original")) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(attachment.bytes));
            if (image != null) {
                boolean png = attachment.contentType.contains("png") || attachment.contentType.contains("gif");
                BufferedImage thumb = thumbnail(image, kind.equals("thumb200s"), png);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (ImageIO.write(thumb, png ? "png" : "jpg", out)) {
                    return new Response(200, png ? "image/png" : "image/jpeg", out.toByteArray());
                }
            }
        }
        return new Response(200, attachment.contentType, attachment.bytes);
    }

    private static BufferedImage thumbnail(BufferedImage image, boolean square, boolean alpha) {
        int sx = 0;
        int sy = 0;
        int sw = image.getWidth();
        int sh = image.getHeight();
        if (square) {
            int side = Math.min(sw, sh);
            sx = (sw - side) / 2;
            sy = (sh - side) / 2;
            sw = side;
            sh = side;
        }
        double scale = Math.min(1.0, 200.0 / Math.max(sw, sh));
        int w = Math.max(1, (int) Math.round(sw * scale));
        int h = Math.max(1, (int) Math.round(sh * scale));
        BufferedImage thumb = new BufferedImage(w, h, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = thumb.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, w, h, sx, sy, sx + sw, sy + sh, null);
        } finally {
            g.dispose();
        }
        return thumb;
    }

    /** {width, height} of an image ImageIO can read, or null. */
    private static int[] dimensions(byte[] bytes) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            if (in == null) {
                return null;
            }
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in, true, true);
                return new int[]{reader.getWidth(0), reader.getHeight(0)};
            } finally {
                reader.dispose();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** One part of a multipart body. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] content;
    }

    /** The parts of a multipart body (RFC 7578): each after "--boundary CRLF", headers, CRLF CRLF, up to "CRLF --boundary". */
    static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int lineEnd = at + delimiter.length;
            if (lineEnd + 1 < body.length && body[lineEnd] == '-' && body[lineEnd + 1] == '-') {
                break; // the closing delimiter
            }
            int start = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), lineEnd);
            if (start < 0) {
                break;
            }
            start += 2;
            int contentStart = indexOf(body, headersEnd, start - 2);
            int from = contentStart + headersEnd.length;
            int end = contentStart < 0 ? -1 : indexOf(body, next, from);
            if (end < 0) {
                break;
            }
            Part part = new Part();
            String headers = contentStart + 2 > start
                    ? new String(body, start, contentStart - start, StandardCharsets.UTF_8) : "";
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (name.equals("content-disposition")) {
                    part.name = parameter(value, "name");
                    part.filename = parameter(value, "filename");
                } else if (name.equals("content-type")) {
                    part.contentType = value;
                }
            }
            part.content = Arrays.copyOfRange(body, from, end);
            parts.add(part);
            at = end + 2;
        }
        return parts;
    }

    private static final Pattern PARAMETER = Pattern.compile(";\\s*([A-Za-z0-9*_-]+)\\s*=\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^;\\s]*)");

    /** A parameter (name=value or name="value") of a header value, or null. */
    static String parameter(String headerValue, String name) {
        Matcher m = PARAMETER.matcher(headerValue);
        while (m.find()) {
            if (m.group(1).equalsIgnoreCase(name)) {
                return m.group(3) != null ? m.group(3).replaceAll("\\\\(.)", "$1") : m.group(2);
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- directory and invites ----

    /** A ChatUserSearchResultsDto of the searchable users whose name holds the name asked for (the caller left out). */
    private static Response searchUsers(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        String name = request.query.get("name");
        if (name == null) {
            return SignInRoutes.error(400, "invalid_request", "name is required.");
        }
        List<Object> results = new ArrayList<>();
        for (Store.User found : store.searchUsers(name)) {
            if (!found.cisId.equals(user.cisId)) {
                results.add(directoryUser(found));
            }
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("resultCount", results.size());
        dto.put("results", results);
        return Response.json(dto);
    }

    /** A chat.client.Result: contact details stay private (no contact methods). */
    private static Map<String, Object> directoryUser(Store.User user) {
        String image = user.portraitUrl == null ? "" : user.portraitUrl;
        Map<String, Object> links = new LinkedHashMap<>();
        links.put("originalUri", image);
        links.put("thumb200sUri", image);
        links.put("thumb64Uri", image);
        Map<String, Object> country = new LinkedHashMap<>();
        country.put("stdRepId", 0);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("cisId", user.cisId);
        dto.put("contactId", redactable(user.username));
        dto.put("contactInfo", Map.of("methods", List.of()));
        dto.put("location", Map.of("country", country));
        dto.put("name", redactable(user.displayName == null ? user.username : user.displayName));
        dto.put("portrait", Map.of("links", links));
        dto.put("type", "USER");
        return dto;
    }

    private static Map<String, Object> redactable(String value) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("value", value);
        dto.put("visibility", "PUBLIC");
        return dto;
    }

    private static Response invitePending(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        String cisId = request.query.get("cisId");
        if (cisId == null || cisId.trim().isEmpty()) {
            return SignInRoutes.error(400, "invalid_request", "cisId is required.");
        }
        if (store.userByCisId(cisId) == null) {
            return SignInRoutes.error(404, "not_found", "No user " + cisId + ".");
        }
        store.markInvitePending(user.cisId, cisId);
        return Response.empty(204);
    }

    // ---- helpers ----

    private static JsonObject jsonBody(Request request) {
        String text = request.text().trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The strings of an array field, or null when it is missing or not an array. */
    private static List<String> strings(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonArray()) {
            return null;
        }
        List<String> out = new ArrayList<>();
        JsonArray array = e.getAsJsonArray();
        for (JsonElement item : array) {
            if (item != null && !item.isJsonNull()) {
                out.add(item.getAsString());
            }
        }
        return out;
    }
}
