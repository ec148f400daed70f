/*
 * Topic tags and finding memories (TopicTagsClient / TopicTagsRepository):
 * - GET memtts/topictags/{artifactId}/topics -> TopicTagsListData {"topic": [TopicData {id, name, useCount}],
 *   "exactMatch"};
 * - GET memtts/topictags/{prefix}/prefix -> the topics whose name starts with the prefix, most used first,
 *   exactMatch when one is the prefix itself;
 * - POST memtts/topictags/{name} with TopicTagRequestData {"artifactId": [ids]} -> TopicTagResultData {topic,
 *   status: {artifactId: {statusCode, statusSubCode}}}, the topic made when new;
 * - DELETE memtts/topictags/{id or name}/{artifactId} -> TopicTagData {topic, artifactIds};
 * - GET memories/topictags/artifacts?topics=a,b&pageSize=n and GET memories/search/artifacts?searchTerms=..
 *   &pageSize=n -> FindArtifactsData {artifacts: [FindArtifactData], count, totalCount, nextStart, nextLink}:
 *   the live memories the caller may see that carry every topic, or whose title, description or story text
 *   hold every search term; nextLink is this server's address of the next page (start=nextStart).
 */
package org.welraria.stub.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.welraria.stub.server.MemoriesStore.Artifact;
import org.welraria.stub.server.MemoriesStore.Topic;
import org.welraria.stub.server.StandInServer.Request;
import org.welraria.stub.server.StandInServer.Response;

final class TopicTagRoutes {
    private TopicTagRoutes() {
    }

    private static final String TT = SignInRoutes.API + "/memories/memtts/topictags";
    private static final String BY_TOPICS = SignInRoutes.API + "/memories/topictags/artifacts";
    private static final String BY_TEXT = SignInRoutes.API + "/memories/search/artifacts";

    static void register(StandInServer server) {
        server.route("GET", TT + "/(\\d+)/topics", r -> topicsOf(server, r));
        server.route("GET", TT + "/([^/]+)/prefix", r -> prefix(server, r));
        server.route("POST", TT + "/([^/]+)", r -> add(server, r));
        server.route("DELETE", TT + "/([^/]+)/(\\d+)", r -> detach(server, r));
        server.route("GET", BY_TOPICS, r -> find(server, r, true));
        server.route("GET", BY_TEXT, r -> find(server, r, false));
    }

    private static Response topicsOf(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Artifact a = m.artifact(Long.parseLong(r.group(1)));
        if (!m.canSee(a, caller)) {
            return MemoriesRoutes.notFound(r.group(1));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (m) {
            for (String id : a.topicIds) {
                Topic t = m.topics.get(id);
                if (t != null) {
                    list.add(topicDto(m, t));
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("topic", list);
        answer.put("exactMatch", false);
        return Response.json(answer);
    }

    private static Response prefix(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        String prefix = r.group(1).trim().toLowerCase(Locale.ROOT);
        List<Topic> found = new ArrayList<>();
        boolean exact = false;
        synchronized (m) {
            for (Topic t : m.topics.values()) {
                String name = t.name.toLowerCase(Locale.ROOT);
                if (name.startsWith(prefix) && m.useCount(t) > 0) {
                    found.add(t);
                    exact |= name.equals(prefix);
                }
            }
            found.sort(Comparator.comparingLong((Topic t) -> -m.useCount(t)).thenComparing(t -> t.name));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Topic t : found) {
                list.add(topicDto(m, t));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("topic", list);
            answer.put("exactMatch", exact);
            return Response.json(answer);
        }
    }

    private static Response add(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        String name = r.group(1).trim();
        if (name.isEmpty()) {
            return SignInRoutes.error(400, "invalid_request", "A topic tag needs a name.");
        }
        List<Long> ids = MemoriesRoutes.longs(MemoriesRoutes.jsonObject(r), "artifactId");
        if (ids.isEmpty()) {
            return SignInRoutes.error(400, "invalid_request", "artifactId lists the memories to tag.");
        }
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            Topic topic = m.topicNamed(name);
            Map<String, Object> status = new LinkedHashMap<>();
            for (long id : ids) {
                Artifact a = m.artifact(id);
                String code;
                String sub;
                if (!m.canSee(a, caller)) {
                    code = "404";
                    sub = "NOT_FOUND";
                } else if (!m.isOwner(a, caller)) {
                    code = "403";
                    sub = "FORBIDDEN";
                } else {
                    code = a.topicIds.add(topic.id) ? "201" : "200";
                    sub = code.equals("201") ? "CREATED" : "ALREADY_TAGGED";
                }
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("statusCode", code);
                s.put("statusSubCode", sub);
                status.put(String.valueOf(id), s);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("topic", topicDto(m, topic));
            answer.put("status", status);
            boolean anyTagged = status.values().stream()
                    .anyMatch(s -> ((Map<?, ?>) s).get("statusCode").toString().startsWith("2"));
            if (!anyTagged) {
                if (m.useCount(topic) == 0) {
                    m.topics.remove(topic.id);
                }
                return Response.json(ids.size() == 1 && m.artifact(ids.get(0)) != null ? 403 : 404, answer);
            }
            return Response.json(answer);
        }
    }

    private static Response detach(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Artifact a = m.artifact(Long.parseLong(r.group(2)));
        if (!m.canSee(a, caller)) {
            return MemoriesRoutes.notFound(r.group(2));
        }
        if (!m.isOwner(a, caller)) {
            return MemoriesRoutes.forbidden("Only the contributor can change the topics of this memory.");
        }
        synchronized (m) {
            Topic topic = m.findTopic(r.group(1));
            if (topic == null || !a.topicIds.remove(topic.id)) {
                return SignInRoutes.error(404, "not_found", "Memory " + a.id + " has no topic " + r.group(1) + ".");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("topic", topicDto(m, topic));
            answer.put("artifactIds", List.of(a.id));
            return Response.json(answer);
        }
    }

    private static Response find(StandInServer server, Request r, boolean byTopics) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        String criteria = byTopics ? r.query.get("topics") : r.query.get("searchTerms");
        if (criteria == null || criteria.trim().isEmpty()) {
            return SignInRoutes.error(400, "invalid_request", (byTopics ? "topics" : "searchTerms") + " is required.");
        }
        int pageSize = Math.max(1, MemoriesRoutes.intParam(r, "pageSize", 20));
        int start = Math.max(0, MemoriesRoutes.intParam(r, "start", 0));
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            List<Artifact> hits = new ArrayList<>();
            List<String> wanted = new ArrayList<>();
            for (String part : criteria.split(byTopics ? "[,]" : "\\s+")) {
                String p = part.trim().toLowerCase(Locale.ROOT);
                if (!p.isEmpty()) {
                    wanted.add(byTopics ? p : p.replaceAll("^\"|\"$", ""));
                }
            }
            for (Artifact a : m.artifacts.values()) {
                if (m.canSee(a, caller) && (byTopics ? hasTopics(m, a, wanted) : hasTerms(a, wanted))) {
                    hits.add(a);
                }
            }
            hits.sort(MemoriesStore.NEWEST_FIRST);
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = start; i < hits.size() && page.size() < pageSize; i++) {
                page.add(findDto(server, m, hits.get(i)));
            }
            int nextStart = start + page.size();
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("artifacts", page);
            answer.put("count", page.size());
            answer.put("totalCount", hits.size());
            answer.put("nextStart", nextStart);
            String path = byTopics ? BY_TOPICS : BY_TEXT;
            answer.put("nextLink", nextStart < hits.size()
                    ? server.url() + path + "?" + (byTopics ? "topics=" : "searchTerms=") + encode(criteria)
                    + "&pageSize=" + pageSize + "&start=" + nextStart
                    : null);
            return Response.json(answer);
        }
    }

    private static boolean hasTopics(MemoriesStore m, Artifact a, List<String> names) {
        for (String name : names) {
            boolean has = false;
            for (String id : a.topicIds) {
                Topic t = m.topics.get(id);
                if (t != null && t.name.toLowerCase(Locale.ROOT).equals(name)) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasTerms(Artifact a, List<String> terms) {
        StringBuilder text = new StringBuilder();
        text.append(a.title == null ? "" : a.title).append('\n').append(a.description == null ? "" : a.description);
        if (a.category.equals("TEXT")) {
            text.append('\n').append(a.text());
        }
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        for (String term : terms) {
            if (!haystack.contains(term)) {
                return false;
            }
        }
        return !terms.isEmpty();
    }

    /** A FindArtifactData; title, thumbUrl, type and mimeType are never null (non-null Kotlin properties). */
    private static Map<String, Object> findDto(StandInServer server, MemoriesStore m, Artifact a) {
        Artifact picture = m.iconPhoto(a);
        if (picture == null && a.category.equals("PDF")) {
            picture = a;
        }
        List<Map<String, Object>> topics = new ArrayList<>();
        for (String id : a.topicIds) {
            Topic t = m.topics.get(id);
            if (t != null) {
                topics.add(topicDto(m, t));
            }
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", a.id);
        dto.put("title", a.title == null ? "" : a.title);
        dto.put("description", a.description);
        dto.put("contributorPatronId", m.patronIdOf(a.ownerCisId));
        dto.put("thumbUrl", picture == null ? "" : MemoriesRoutes.contentUrl(server, picture, "thumb"));
        dto.put("width", a.isPhoto() ? a.width : 0);
        dto.put("height", a.isPhoto() ? a.height : 0);
        // the type as the app reads it (ArtifactAdapter.toDomainFromArtifactData): PHOTO, DOCUMENT, STORY or AUDIO
        dto.put("type", a.category.equals("TEXT") ? "STORY" : a.category.equals("PDF") ? "DOCUMENT"
                : a.isPhoto() ? (a.contentCategories.contains("DOCUMENT") ? "DOCUMENT" : "PHOTO") : a.category);
        dto.put("mimeType", a.mimeType == null ? "" : a.mimeType);
        dto.put("topicTags", topics);
        return dto;
    }

    static Map<String, Object> topicDto(MemoriesStore m, Topic t) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", t.id);
        dto.put("name", t.name);
        dto.put("useCount", m.useCount(t));
        return dto;
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
