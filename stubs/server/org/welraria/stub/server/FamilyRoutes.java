/*
 * Family calls: the signed-in user's contacts (ContactsClient, /user/friends; the contact lists are Store.contacts,
 * the same the messaging calls use), the pedigree of a person and its expansions (PedigreeClient), a tree person
 * with its relatives (FSTagClient), and shared family groups (XtClient). Tree, locations and groups live in
 * Store.help (HelpData). All need a session.
 */
package org.welraria.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.welraria.stub.server.StandInServer.Request;
import org.welraria.stub.server.StandInServer.Response;

final class FamilyRoutes {
    private FamilyRoutes() {
    }

    static final String API = SignInRoutes.API;
    static final String XT = API + "/xt";
    /** The feature tag that lets the pedigree calls answer RESERVED_SHARED_READY (PedigreeClient's default header). */
    static final String SHARED_READY_TAG = "return.reserved.shared.ready.rollup.status";
    static final int DEFAULT_GENERATIONS = 4;
    static final int MAX_GENERATIONS = 8;
    /** Ancestor generations of each parent an expansion gives (the parent and two more). */
    static final int EXPANSION_GENERATIONS = 3;

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("GET", API + "/user/friends", request -> contacts(store, request));
        server.route("POST", API + "/user/friends", request -> addContact(store, request));
        server.route("DELETE", API + "/user/friends", request -> removeContact(store, request));
        server.route("GET", API + "/pedigree/ancestry/portrait/expand", request -> expansion(store, request));
        server.route("GET", API + "/pedigree/ancestry/([^/]+)/portrait", request -> pedigree(store, request));
        server.route("GET", API + "/platform/tree/persons/([^/]+)", request -> personWithRelatives(store, request));
        server.route("GET", XT + "/groups/prototype/invite", request -> prototype(store, request));
        server.route("GET", XT + "/groups", request -> groups(store, request));
        server.route("POST", XT + "/groups/([^/]+)/messages", request -> postGroupMessage(store, request));
        server.route("GET", XT + "/groups/([^/]+)/messages/all", request -> groupFeed(store, request));
    }

    // ---- contacts ----

    /** ContactListDto: {friendList: [ContactDto]}. */
    private static Response contacts(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        List<Object> list = new ArrayList<>();
        for (Store.User contact : store.help.contactsOf(user.cisId)) {
            list.add(contactDto(store, user, contact));
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("friendList", list);
        return Response.json(dto);
    }

    private static Map<String, Object> contactDto(Store store, Store.User owner, Store.User contact) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("cisId", contact.cisId);
        dto.put("name", contact.displayName);
        HelpData.Location location = store.help.location(contact.cisId);
        dto.put("location", location != null ? location : new HelpData.Location());
        dto.put("portraitUrl", contact.portraitUrl == null ? "" : contact.portraitUrl);
        dto.put("lastUpdated", (int) store.help.contactSince(owner.cisId, contact.cisId));
        dto.put("relativeSummary", store.help.relativeSummary(owner.personId, contact.personId));
        return dto;
    }

    /**
     * Adds a held user as a contact: 404 for no such user, 409 for oneself, 400 when the user already has
     * contactLimit contacts (the app reads 400 as "too many contacts"); adding a contact again changes nothing.
     */
    private static Response addContact(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        String friend = request.query.get("friendCisId");
        if (friend == null || friend.trim().isEmpty()) {
            return SignInRoutes.error(422, "invalid_request", "friendCisId is required.");
        }
        Store.User contact = store.userByCisId(friend.trim());
        if (contact == null) {
            return SignInRoutes.error(404, "not_found", "No user " + friend + ".");
        }
        if (contact == user) {
            return SignInRoutes.error(409, "conflict", "A user cannot be their own contact.");
        }
        List<Store.User> current = store.help.contactsOf(user.cisId);
        if (current.contains(contact)) {
            return Response.empty(204);
        }
        if (current.size() >= store.help.contactLimit) {
            return SignInRoutes.error(400, "too_many_contacts", "The contact list is full (" + store.help.contactLimit + ").");
        }
        store.help.addContact(user.cisId, contact.cisId);
        return Response.empty(204);
    }

    private static Response removeContact(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        String friend = request.query.get("friendCisId");
        if (friend == null || friend.trim().isEmpty()) {
            return SignInRoutes.error(422, "invalid_request", "friendCisId is required.");
        }
        if (!store.help.removeContact(user.cisId, friend.trim())) {
            return SignInRoutes.error(404, "not_found", friend + " is not a contact.");
        }
        return Response.empty(204);
    }

    // ---- pedigree ----

    /** What a pedigree call asks the persons to carry. */
    private static final class PersonOptions {
        boolean countries;
        boolean recordHints;
        boolean templeStatus;
        boolean possibleDuplicates;
        boolean sharedReady;
    }

    /** An absent flag is the server's default: included. RESERVED_SHARED_READY needs the feature tag and no excludeSharedReady. */
    private static PersonOptions options(Request request) {
        PersonOptions o = new PersonOptions();
        o.countries = flag(request, "includeCountries", true);
        o.recordHints = flag(request, "includeRecordHints", true);
        o.templeStatus = flag(request, "includeTempleStatus", true);
        o.possibleDuplicates = flag(request, "includePossibleDuplicates", true);
        String tags = request.header("X-FS-Feature-Tag");
        boolean tagged = false;
        if (tags != null) {
            for (String tag : tags.split(",")) {
                tagged |= tag.trim().equals(SHARED_READY_TAG);
            }
        }
        o.sharedReady = tagged && !flag(request, "excludeSharedReady", false);
        return o;
    }

    private static boolean flag(Request request, String name, boolean absent) {
        String value = request.query.get(name);
        return value == null ? absent : Boolean.parseBoolean(value);
    }

    /** Pedigree: {persons: [Person], positions: {"1": root, "2": father, "3": mother, ...}} up to numGenerations. */
    private static Response pedigree(Store store, Request request) {
        if (store.userOf(request.header("Authorization")) == null) {
            return SignInRoutes.unauthorized();
        }
        String pid = request.group(1);
        int generations;
        try {
            String n = request.query.get("numGenerations");
            generations = n == null ? DEFAULT_GENERATIONS : Integer.parseInt(n.trim());
        } catch (NumberFormatException e) {
            return SignInRoutes.error(400, "invalid_request", "numGenerations must be a number.");
        }
        if (generations < 1 || generations > MAX_GENERATIONS) {
            return SignInRoutes.error(400, "invalid_request", "numGenerations must be 1 to " + MAX_GENERATIONS + ".");
        }
        if (store.help.person(pid) == null) {
            return SignInRoutes.error(404, "not_found", "No person " + pid + ".");
        }
        PersonOptions options = options(request);
        Map<Integer, String> ancestry = store.help.ancestry(pid, generations);
        Set<String> ids = new LinkedHashSet<>(ancestry.values());
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("persons", personDtos(store, ids, options));
        dto.put("positions", positions(ancestry));
        return Response.json(dto);
    }

    /**
     * A tree person (FSTagClient.retrievePersonWithRelationships), with relatives=true also its parents, children
     * and the other parents of its children: GedcomX {"persons": [{id, display {name, gender, lifespan}, gender
     * {type}, living}]}, the person first.
     */
    private static Response personWithRelatives(Store store, Request request) {
        if (store.userOf(request.header("Authorization")) == null) {
            return SignInRoutes.unauthorized();
        }
        List<Object> persons = new ArrayList<>();
        synchronized (store.help) {
            HelpData.TreePerson p = store.help.person(request.group(1));
            if (p == null) {
                return SignInRoutes.error(404, "not_found", "No person " + request.group(1) + ".");
            }
            Set<String> ids = new LinkedHashSet<>(List.of(p.id));
            if ("true".equals(request.query.get("relatives"))) {
                ids.add(p.fatherId);
                ids.add(p.motherId);
                for (HelpData.TreePerson other : store.help.persons.values()) {
                    if (p.id.equals(other.fatherId) || p.id.equals(other.motherId)) {
                        ids.add(other.id);
                        ids.add(other.fatherId);
                        ids.add(other.motherId);
                    }
                }
            }
            for (String id : ids) {
                HelpData.TreePerson r = id == null ? null : store.help.person(id);
                if (r != null) {
                    Map<String, Object> display = new LinkedHashMap<>();
                    display.put("name", r.displayName());
                    display.put("gender", r.gender);
                    display.put("lifespan", r.lifespan());
                    Map<String, Object> dto = new LinkedHashMap<>();
                    dto.put("id", r.id);
                    dto.put("display", display);
                    dto.put("gender", Map.of("type", "http://gedcomx.org/" + r.gender));
                    dto.put("living", r.living);
                    persons.add(dto);
                }
            }
        }
        return Response.json(Map.of("persons", persons));
    }

    /**
     * PedigreeExpansion: the ancestors of a couple, each parent with two more generations, in positions relative
     * to that parent ({"1": parent, "2": its father, "3": its mother, "4".."7"}). A parent that is absent or
     * "UNKNOWN" gives no positions; both absent is 400, neither known 404.
     */
    private static Response expansion(Store store, Request request) {
        if (store.userOf(request.header("Authorization")) == null) {
            return SignInRoutes.unauthorized();
        }
        String parent1 = parentId(request.query.get("parent1Id"));
        String parent2 = parentId(request.query.get("parent2Id"));
        if (parent1 == null && parent2 == null) {
            return SignInRoutes.error(400, "invalid_request", "parent1Id or parent2Id is required.");
        }
        Map<Integer, String> p1 = store.help.ancestry(parent1, EXPANSION_GENERATIONS);
        Map<Integer, String> p2 = store.help.ancestry(parent2, EXPANSION_GENERATIONS);
        if (p1.isEmpty() && p2.isEmpty()) {
            return SignInRoutes.error(404, "not_found", "No person " + (parent1 != null ? parent1 : parent2) + ".");
        }
        Set<String> ids = new LinkedHashSet<>(p1.values());
        ids.addAll(p2.values());
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("persons", personDtos(store, ids, options(request)));
        dto.put("parent1Positions", positions(p1));
        dto.put("parent2Positions", positions(p2));
        return Response.json(dto);
    }

    private static String parentId(String id) {
        return id == null || id.trim().isEmpty() || id.trim().equals("UNKNOWN") ? null : id.trim();
    }

    private static Map<String, String> positions(Map<Integer, String> ancestry) {
        Map<String, String> positions = new LinkedHashMap<>();
        for (Map.Entry<Integer, String> e : ancestry.entrySet()) {
            positions.put(String.valueOf(e.getKey()), e.getValue());
        }
        return positions;
    }

    private static List<Object> personDtos(Store store, Set<String> ids, PersonOptions options) {
        List<Object> persons = new ArrayList<>();
        for (String id : ids) {
            HelpData.TreePerson person = store.help.person(id);
            if (person != null) {
                persons.add(personDto(person, options));
            }
        }
        return persons;
    }

    /** Person (PersonDto) with its additionalProperties as the options ask. */
    private static Map<String, Object> personDto(HelpData.TreePerson p, PersonOptions options) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", p.id);
        dto.put("displayName", p.displayName());
        dto.put("givenNames", p.givenNames);
        dto.put("surname", p.surname);
        dto.put("nameOrder", "EUROTYPIC");
        dto.put("nameSeparator", " ");
        dto.put("gender", "http://gedcomx.org/" + p.gender);
        dto.put("lifespan", p.lifespan());
        dto.put("living", p.living);
        dto.put("visibleToAll", !p.living);
        dto.put("readOnly", p.readOnly);
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("sourcesCount", p.sourcesCount);
        counts.put("photosCount", p.photosCount);
        counts.put("storiesCount", p.storiesCount);
        counts.put("researchSuggestionCount", p.researchSuggestionCount);
        counts.put("dataProblemCount", p.dataProblemCount);
        Map<String, Object> additional = new LinkedHashMap<>();
        additional.put("birthCountry", options.countries ? p.birthCountry : null);
        String status = p.templeStatus;
        if ("RESERVED_SHARED_READY".equals(status) && !options.sharedReady) {
            status = "RESERVED";
        }
        additional.put("templeStatus", options.templeStatus ? status : null);
        additional.put("hasHints", options.recordHints && p.hasHints);
        additional.put("possibleDuplicates", options.possibleDuplicates && p.possibleDuplicates);
        additional.put("summaryCounts", counts);
        additional.put("portraitUrl", p.portraitUrl);
        dto.put("additionalProperties", additional);
        return dto;
    }

    // ---- shared family groups ----

    /** XtPrototype. */
    private static Response prototype(Store store, Request request) {
        if (store.userOf(request.header("Authorization")) == null) {
            return SignInRoutes.unauthorized();
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("shouldInviteUserToUseGroups", store.help.inviteUsersToGroups);
        dto.put("experimentEnd", store.help.groupsExperimentEnd);
        return Response.json(dto);
    }

    /**
     * listAllGroups=false: XtGroups {groups: [XtGroup]} of the groups the user is a member or admin of.
     * listAllGroups=true: XtExpandedGroups {groups: [{group, members, stats, experimentEnd}]} of every group the
     * user has any role in (pending ones too).
     */
    private static Response groups(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        boolean all = flag(request, "listAllGroups", false);
        List<Object> list = new ArrayList<>();
        synchronized (store.help) {
            for (HelpData.Group group : store.help.groupsOf(user.cisId, all)) {
                if (!all) {
                    list.add(groupDto(group));
                    continue;
                }
                Map<String, Object> expanded = new LinkedHashMap<>();
                expanded.put("group", groupDto(group));
                expanded.put("members", memberDtos(store, group));
                expanded.put("stats", stats(group));
                expanded.put("experimentEnd", store.help.groupsExperimentEnd);
                list.add(expanded);
            }
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("groups", list);
        return Response.json(dto);
    }

    /**
     * Posts an XtMessage to a group the user is a member or admin of; the stored message (with its id, the
     * user as author and the dates) is the answer. 400 without body.title, for an unknown type or parent message.
     */
    private static Response postGroupMessage(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        HelpData.Group group = store.help.group(request.group(1));
        if (group == null) {
            return SignInRoutes.error(404, "not_found", "No group " + request.group(1) + ".");
        }
        synchronized (store.help) {
            if (!group.isActiveMember(user.cisId)) {
                return SignInRoutes.error(403, "forbidden", "Only members post to group " + group.id + ".");
            }
        }
        JsonObject message;
        try {
            JsonElement parsed = JsonParser.parseString(request.text());
            message = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            message = null;
        }
        if (message == null) {
            return SignInRoutes.error(400, "invalid_request", "The body must be a message object.");
        }
        JsonElement body = message.get("body");
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("title")
                || !body.getAsJsonObject().get("title").isJsonPrimitive()) {
            return SignInRoutes.error(400, "invalid_request", "body.title is required.");
        }
        JsonElement type = message.get("type");
        if (type != null && !type.isJsonNull()
                && !(type.isJsonPrimitive() && HelpData.XT_MESSAGE_TYPES.contains(type.getAsString()))) {
            return SignInRoutes.error(400, "invalid_request", "Unknown message type " + type + ".");
        }
        JsonElement parent = message.get("parentMessageId");
        if (parent != null && !parent.isJsonNull() && !(parent.isJsonPrimitive() && parent.getAsJsonPrimitive().isNumber())) {
            return SignInRoutes.error(400, "invalid_request", "parentMessageId must be a number.");
        }
        JsonObject stored = store.help.addGroupMessage(group, user.cisId, message);
        if (stored == null) {
            return SignInRoutes.error(400, "invalid_request", "No message " + parent + " in group " + group.id + ".");
        }
        return Response.json(stored.toString());
    }

    /** XtFeed: {messages: [XtMessage] oldest first, members: [XtMember]}, for members and admins. */
    private static Response groupFeed(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return SignInRoutes.unauthorized();
        }
        HelpData.Group group = store.help.group(request.group(1));
        if (group == null) {
            return SignInRoutes.error(404, "not_found", "No group " + request.group(1) + ".");
        }
        JsonObject feed = new JsonObject();
        synchronized (store.help) {
            if (!group.isActiveMember(user.cisId)) {
                return SignInRoutes.error(403, "forbidden", "Only members read group " + group.id + ".");
            }
            JsonArray messages = new JsonArray();
            for (JsonObject message : store.help.groupMessages(group)) {
                messages.add(message);
            }
            feed.add("messages", messages);
            feed.add("members", StandInServer.GSON.toJsonTree(memberDtos(store, group)));
        }
        return Response.json(StandInServer.GSON.toJson(feed));
    }

    private static Map<String, Object> groupDto(HelpData.Group group) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", group.id);
        dto.put("name", group.name);
        dto.put("description", group.description);
        dto.put("createDate", group.createDate);
        dto.put("updateDate", group.updateDate);
        return dto;
    }

    /** XtMember: {cisId, contactName, role}. */
    private static List<Object> memberDtos(Store store, HelpData.Group group) {
        List<Object> members = new ArrayList<>();
        for (Map.Entry<String, String> e : group.members.entrySet()) {
            Store.User member = store.userByCisId(e.getKey());
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("cisId", e.getKey());
            dto.put("contactName", member == null ? null : member.displayName);
            dto.put("role", e.getValue());
            members.add(dto);
        }
        return members;
    }

    /** XtStats of a group's messages. */
    private static Map<String, Object> stats(HelpData.Group group) {
        int total = 0, groupMessages = 0, tasks = 0, userMessages = 0, activities = 0, memories = 0, sources = 0, persons = 0;
        long earliest = 0;
        for (JsonObject m : group.messages) {
            total++;
            String type = m.get("type").getAsString();
            long created = m.get("createDate").getAsLong();
            earliest = earliest == 0 ? created : Math.min(earliest, created);
            switch (type) {
                case "MESSAGE":
                    userMessages++;
                    break;
                case "TASK":
                    tasks++;
                    break;
                case "CREATED_GROUP":
                case "JOINED_GROUP":
                    groupMessages++;
                    break;
                case "ATTACHED_MEMORY":
                    memories++;
                    activities++;
                    break;
                case "ATTACHED_SOURCE":
                    sources++;
                    activities++;
                    break;
                case "ADDED_PERSON":
                    persons++;
                    activities++;
                    break;
                default:
                    activities++;
            }
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("uploadedPhotoCount", memories);
        dto.put("indexedRecordsCount", 0);
        dto.put("reviewedRecordsCount", 0);
        dto.put("createdPersonCount", persons);
        dto.put("attachedSourceCount", sources);
        dto.put("totalActivityCount", activities);
        dto.put("totalMessageCount", total);
        dto.put("groupMessageCount", groupMessages);
        dto.put("taskMessageCount", tasks);
        dto.put("userMessageCount", userMessages);
        dto.put("activityMessageCount", activities);
        dto.put("reservationsCount", 0);
        dto.put("earliestActivity", earliest);
        dto.put("peopleCreated", new ArrayList<String>());
        return dto;
    }
}
