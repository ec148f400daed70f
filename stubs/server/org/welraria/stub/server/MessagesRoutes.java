/*
 * Messaging ("fs-messages", messages.MessagesClient and data.ReportAbuseClient.reportMessageAbuse, used by
 * MessagesRepository and MessageSyncWorker): threads between users, their messages, each participant's read and
 * trash state, the folder summary (one folder, Conversations), the user's messaging contacts and reports of abuse.
 *  - POST fs-messages/threads (ThreadData) -> 201, Location: {mobile api}/messaging/threads/{id}; the repository
 *    takes the new thread id from it. GET messaging/threads/{id} answers that thread's summary.
 *  - GET  messaging/users/{cisId}/threads -> ThreadSummariesData: the threads the user takes part in and has not
 *    trashed, the last changed first; userThreadState is TRASH, READ (nothing unread) or null.
 *  - POST fs-messages/threads/{id}/messages (Message); GET messaging/threads/{id}/messages?pageSize&sort ->
 *    ThreadMessagesData (personSummaries: the persons the messages' reservation cards name, as they were sent).
 *  - PUT  fs-messages/threads/{id}/users/{cisId}/state {"status": READ|TRASH} -> true.
 *  - GET  messaging/users/{cisId}/folders/summaries, messaging/users/{cisId}/contacts (Store.contacts, the
 *    family history consultants and the people of the user's threads).
 *  - POST support/issue/report-abuse/message/{threadId} -> {"issueId"}, kept in Store.reports.
 * Dates go out as epoch milliseconds (the app's DateDeserializer reads them). A date the app sends is read when it
 * is milliseconds or ISO 8601; any other text (Gson's default Date text) is taken as the time it arrived.
 * Every call needs a session (Bearer); users/{cisId} calls only answer for the signed-in user.
 */
package org.welraria.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.welraria.stub.server.StandInServer.Request;
import org.welraria.stub.server.StandInServer.Response;

final class MessagesRoutes {
    private MessagesRoutes() {
    }

    static final String API = SignInRoutes.API;
    /** ThreadSummaryEntityKt.CONVERSATIONS_FOLDER / FS_MESSAGE_TYPE. */
    static final String CONVERSATIONS = "Conversations";
    static final String MESSAGE_TYPE = "welraria-messaging";
    static final int MAX_THREADS = 50;
    static final int MAX_MESSAGES = 100;

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("POST", API + "/fs-messages/threads", request -> createThread(store, request));
        server.route("GET", API + "/messaging/threads/([^/]+)", request -> thread(store, request));
        server.route("GET", API + "/messaging/users/([^/]+)/threads", request -> threads(store, request));
        server.route("POST", API + "/fs-messages/threads/([^/]+)/messages", request -> postMessage(store, request));
        server.route("GET", API + "/messaging/threads/([^/]+)/messages", request -> messages(store, request));
        server.route("PUT", API + "/fs-messages/threads/([^/]+)/users/([^/]+)/state", request -> threadState(store, request));
        server.route("GET", API + "/messaging/users/([^/]+)/folders/summaries", request -> folderSummaries(store, request));
        server.route("GET", API + "/messaging/users/([^/]+)/contacts", request -> contacts(store, request));
        server.route("POST", API + "/support/issue/report-abuse/message/([^/]+)", request -> reportAbuse(store, request));
    }

    // ---- threads ----

    private static Response createThread(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        JsonObject body = jsonBody(request);
        JsonElement first = body.get("firstMessage");
        List<String> participants = strings(body, "participantIds");
        if (first == null || !first.isJsonObject() || participants == null) {
            return SignInRoutes.error(400, "invalid_request", "firstMessage and participantIds are required.");
        }
        Set<String> participantIds = new LinkedHashSet<>();
        participantIds.add(user.cisId);
        participantIds.addAll(participants);
        Store.MessageThread thread;
        synchronized (store) {
            for (String cisId : participantIds) {
                if (store.userByCisId(cisId) == null) {
                    return SignInRoutes.error(400, "invalid_request", "No user " + cisId + ".");
                }
            }
            if (participantIds.size() < 2) {
                return SignInRoutes.error(400, "invalid_request", "A thread needs a participant besides its author.");
            }
            Object message = message(store, user, first.getAsJsonObject());
            if (message instanceof Response) {
                return (Response) message;
            }
            String subject = string(body, "subject");
            thread = store.createThread(subject == null ? "" : subject, string(body, "about"), string(body, "aboutUrl"),
                    new ArrayList<>(participantIds), (Store.ThreadMessage) message);
        }
        return Response.empty(201).header("Location", API + "/messaging/threads/" + thread.id);
    }

    private static Response thread(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        synchronized (store) {
            Object thread = participantThread(store, user, request.group(1));
            if (thread instanceof Response) {
                return (Response) thread;
            }
            return Response.json(summary(store, (Store.MessageThread) thread, user.cisId));
        }
    }

    private static Response threads(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        if (!user.cisId.equals(request.group(1))) {
            return forbidden("The threads of another user cannot be read.");
        }
        int pageSize = intQuery(request, "pageSize", MAX_THREADS);
        int pageNumber = intQuery(request, "page", 0);
        Map<String, Object> dto = new LinkedHashMap<>();
        synchronized (store) {
            List<Store.MessageThread> all = store.threadsOf(user.cisId);
            List<Object> summaries = new ArrayList<>();
            for (Store.MessageThread thread : page(all, pageNumber, pageSize)) {
                summaries.add(summary(store, thread, user.cisId));
            }
            dto.put("page", pageInfo(pageNumber, pageSize, all.size(), "DESC"));
            dto.put("userThreadSummaries", summaries);
        }
        return Response.json(dto);
    }

    /** A ThreadSummaryData of a thread as one participant sees it. */
    private static Map<String, Object> summary(Store store, Store.MessageThread thread, String cisId) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("threadId", thread.id);
        dto.put("msgType", MESSAGE_TYPE);
        dto.put("userThreadState", store.userThreadState(thread, cisId));
        dto.put("subject", thread.subject);
        dto.put("about", thread.about);
        dto.put("aboutUrl", thread.aboutUrl);
        dto.put("msgCount", thread.messages.size());
        dto.put("unreadMsgCount", store.unreadCount(thread, cisId));
        dto.put("lastModifiedTime", thread.lastModified);
        dto.put("folderFilter", CONVERSATIONS);
        dto.put("expireTime", null);
        dto.put("participantIds", new ArrayList<>(thread.participantIds));
        return dto;
    }

    private static Response threadState(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        if (!user.cisId.equals(request.group(2))) {
            return forbidden("The state of another user cannot be changed.");
        }
        String status = string(jsonBody(request), "status");
        if (!"READ".equals(status) && !"TRASH".equals(status)) {
            return SignInRoutes.error(400, "invalid_request", "A body {\"status\": \"READ\"|\"TRASH\"} is required.");
        }
        synchronized (store) {
            Object thread = participantThread(store, user, request.group(1));
            if (thread instanceof Response) {
                return (Response) thread;
            }
            store.setThreadState((Store.MessageThread) thread, user.cisId, status);
        }
        return Response.json(true);
    }

    // ---- messages ----

    private static Response postMessage(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        Store.ThreadMessage message;
        synchronized (store) {
            Object thread = participantThread(store, user, request.group(1));
            if (thread instanceof Response) {
                return (Response) thread;
            }
            Object parsed = message(store, user, jsonBody(request));
            if (parsed instanceof Response) {
                return (Response) parsed;
            }
            message = (Store.ThreadMessage) parsed;
            store.addMessage((Store.MessageThread) thread, message);
        }
        return Response.empty(201)
                .header("Location", API + "/messaging/threads/" + request.group(1) + "/messages/" + message.id);
    }

    /** A posted Message as a ThreadMessage, or the error Response. */
    private static Object message(Store store, Store.User author, JsonObject body) {
        String authorId = string(body, "authorId");
        if (authorId != null && !authorId.equals(author.cisId)) {
            return forbidden("Messages can only be sent as the signed-in user.");
        }
        String text = string(body, "body");
        JsonElement attachments = body.get("attachments");
        boolean hasAttachments = attachments != null && attachments.isJsonArray() && attachments.getAsJsonArray().size() > 0;
        if ((text == null || text.trim().isEmpty()) && !hasAttachments) {
            return SignInRoutes.error(400, "invalid_request", "A message needs a body or attachments.");
        }
        Store.ThreadMessage message = new Store.ThreadMessage("M" + store.nextId(), author.cisId, text == null ? "" : text,
                date(body.get("created"), System.currentTimeMillis()));
        if (hasAttachments) {
            for (JsonElement e : attachments.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject a = e.getAsJsonObject();
                String id = string(a, "id");
                String dataType = string(a, "dataType");
                if (id == null || dataType == null) {
                    return SignInRoutes.error(400, "invalid_request", "An attachment needs an id and a dataType.");
                }
                String attachedBy = string(a, "attachedBy");
                JsonElement cards = a.get("reservationCards");
                message.attachments.add(new Store.MessageAttachment(id, dataType,
                        attachedBy == null ? author.cisId : attachedBy,
                        cards != null && cards.isJsonArray() ? cards.getAsJsonArray() : null));
            }
        }
        JsonElement persons = body.get("persons");
        if (persons != null && persons.isJsonObject()) {
            for (Map.Entry<String, JsonElement> p : persons.getAsJsonObject().entrySet()) {
                message.persons.put(p.getKey(), p.getValue());
            }
        }
        return message;
    }

    private static Response messages(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        int pageSize = intQuery(request, "pageSize", MAX_MESSAGES);
        int pageNumber = intQuery(request, "page", 0);
        String sort = "ASC".equalsIgnoreCase(request.query.get("sort")) ? "ASC" : "DESC";
        Map<String, Object> dto = new LinkedHashMap<>();
        synchronized (store) {
            Object found = participantThread(store, user, request.group(1));
            if (found instanceof Response) {
                return (Response) found;
            }
            Store.MessageThread thread = (Store.MessageThread) found;
            List<Store.ThreadMessage> all = new ArrayList<>(thread.messages);
            if (sort.equals("DESC")) {
                Collections.reverse(all);
            }
            List<Object> messages = new ArrayList<>();
            Map<String, JsonElement> persons = new LinkedHashMap<>();
            for (Store.ThreadMessage message : page(all, pageNumber, pageSize)) {
                messages.add(messageDto(message));
                persons.putAll(message.persons);
            }
            dto.put("page", pageInfo(pageNumber, pageSize, all.size(), sort));
            dto.put("messages", messages);
            dto.put("attachedArtifacts", new ArrayList<>());
            dto.put("personSummaries", new ArrayList<>(persons.values()));
        }
        return Response.json(dto);
    }

    /** A MessageData. */
    private static Map<String, Object> messageDto(Store.ThreadMessage message) {
        List<Object> attachments = new ArrayList<>();
        for (Store.MessageAttachment a : message.attachments) {
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("id", a.id);
            dto.put("dataType", a.dataType);
            dto.put("attachedBy", a.attachedBy);
            dto.put("reservationCards", a.reservationCards);
            attachments.add(dto);
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", message.id);
        dto.put("authorId", message.authorId);
        dto.put("body", message.body);
        dto.put("created", message.created);
        dto.put("attachments", attachments);
        return dto;
    }

    // ---- folders and contacts ----

    private static Response folderSummaries(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        if (!user.cisId.equals(request.group(1))) {
            return forbidden("The folders of another user cannot be read.");
        }
        Map<String, Object> folder = new LinkedHashMap<>();
        synchronized (store) {
            List<Store.MessageThread> threads = store.threadsOf(user.cisId);
            int unread = 0;
            for (Store.MessageThread thread : threads) {
                unread += store.unreadCount(thread, user.cisId);
            }
            folder.put("folderFilter", CONVERSATIONS);
            folder.put("hasMessages", !threads.isEmpty());
            folder.put("unreadMsgCount", unread);
            folder.put("folderDisplayName", CONVERSATIONS);
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("userId", user.cisId);
        dto.put("folderSummaries", List.of(folder));
        return Response.json(dto);
    }

    /**
     * A MessageContactsDto: the user's contacts (Store.contacts), the family history consultants and the other
     * participants of the user's threads (recentContacts, the last changed thread first), each once in contacts.
     */
    private static Response contacts(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        if (!user.cisId.equals(request.group(1))) {
            return forbidden("The contacts of another user cannot be read.");
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        synchronized (store) {
            Set<String> recent = new LinkedHashSet<>();
            for (Store.MessageThread thread : store.threadsOf(user.cisId)) {
                recent.addAll(thread.participantIds);
            }
            recent.remove(user.cisId);
            Set<String> consultants = new LinkedHashSet<>(store.familyHistoryConsultants);
            consultants.remove(user.cisId);
            Set<String> all = new LinkedHashSet<>(store.contacts.getOrDefault(user.cisId, Set.of()));
            all.addAll(consultants);
            all.addAll(recent);
            List<Object> contacts = new ArrayList<>();
            for (String cisId : all) {
                Store.User contact = store.userByCisId(cisId);
                if (contact != null) {
                    contacts.add(contact(store, user, contact));
                }
            }
            dto.put("familyHistoryConsultants", new ArrayList<>(consultants));
            dto.put("recentContacts", new ArrayList<>(recent));
            dto.put("contacts", contacts);
        }
        return Response.json(dto);
    }

    /** A MessageContactsDto.Contact. */
    private static Map<String, Object> contact(Store store, Store.User owner, Store.User contact) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", contact.cisId);
        dto.put("cpUserId", contact.treeUserId);
        dto.put("contactName", contact.username);
        dto.put("givenName", contact.givenName);
        dto.put("familyName", contact.familyName);
        dto.put("displayName", contact.displayName);
        dto.put("profileName", contact.displayName);
        dto.put("email", contact.email);
        dto.put("phoneNumber", contact.phoneNumber);
        dto.put("portraitUrl", contact.portraitUrl);
        dto.put("location", null);
        dto.put("optedInToUserRelationship", false);
        dto.put("invitePending", store.isInvitePending(owner.cisId, contact.cisId));
        dto.put("friend", false);
        dto.put("relationshipDescription", null);
        dto.put("relationshipPath", null);
        return dto;
    }

    // ---- report abuse ----

    private static Response reportAbuse(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        JsonObject body = jsonBody(request);
        Store.AbuseReport report;
        synchronized (store) {
            Object thread = participantThread(store, user, request.group(1));
            if (thread instanceof Response) {
                return (Response) thread;
            }
            report = store.reportAbuse("message", request.group(1), user.cisId, string(body, "offenderUserId"),
                    string(body, "offenderName"), string(body, "subject"), string(body, "about"),
                    string(body, "aboutUrl"), string(body, "reason"));
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("issueId", report.issueId);
        return Response.json(dto);
    }

    // ---- helpers ----

    /** The thread of an id if the user takes part in it, else the 404 or 403 Response. Call holding the store. */
    private static Object participantThread(Store store, Store.User user, String threadId) {
        Store.MessageThread thread = store.thread(threadId);
        if (thread == null) {
            return SignInRoutes.error(404, "not_found", "No thread " + threadId + ".");
        }
        if (!thread.participantIds.contains(user.cisId)) {
            return forbidden("The signed-in user does not take part in thread " + threadId + ".");
        }
        return thread;
    }

    private static Response forbidden(String description) {
        return SignInRoutes.error(403, "forbidden", description);
    }

    /** A PageInfoData. */
    private static Map<String, Object> pageInfo(int pageNumber, int pageSize, int total, String sortedOrder) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("pageNumber", pageNumber);
        dto.put("totalPages", Math.max(1, (total + pageSize - 1) / pageSize));
        dto.put("pageSize", pageSize);
        dto.put("totalElements", total);
        dto.put("sortedOrder", sortedOrder);
        return dto;
    }

    private static <T> List<T> page(List<T> all, int pageNumber, int pageSize) {
        long from = (long) pageNumber * pageSize;
        if (from >= all.size()) {
            return List.of();
        }
        return all.subList((int) from, (int) Math.min(all.size(), from + pageSize));
    }

    private static int intQuery(Request request, String name, int fallback) {
        String value = request.query.get(name);
        try {
            int n = value == null ? fallback : Integer.parseInt(value.trim());
            return name.equals("page") ? Math.max(0, n) : (n < 1 ? fallback : n);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static final String[] ISO_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss",
    };

    /** Milliseconds of a date sent as a number, a string of digits or ISO 8601 text; otherwise fallback. */
    private static long date(JsonElement e, long fallback) {
        if (e == null || !e.isJsonPrimitive()) {
            return fallback;
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            return e.getAsLong();
        }
        String text = e.getAsString().trim();
        if (text.matches("-?\\d+")) {
            return Long.parseLong(text);
        }
        for (String pattern : ISO_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(text).getTime();
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return fallback;
    }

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
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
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
            if (item != null && item.isJsonPrimitive()) {
                out.add(item.getAsString());
            }
        }
        return out;
    }
}
