/*
 * People tagged in memories (FSMemoriesClient, FSTagClient, FSBaseMemoryClient, FSPersonClient.getTaggedPersons,
 * SyncManager) and standard places (FSFamilyClient.retrievePlaces):
 * - GET artifacts/{id}/tags -> {"photoTag": [PhotoTag]};
 * - POST artifacts/{id}/tags[?treePersonId=pid] with a PhotoTag (or {title, x, y, width, height, softTag})
 *   -> the PhotoTag made: the persona is the caller's persona of that tree person, the persona
 *   taggedPersonId names, or a new persona titled as the tag; a persona tagged again is moved instead;
 * - POST photoTags/{tagId} with a PhotoTag -> the updated PhotoTag; DELETE artifacts/{id}/tags/{tagId} -> 204;
 * - GET personas/{personaId} -> {id, name, treePersonIds: [pid]};
 * - GET patrons/{cisId}/taggedPersons -> {"taggedPerson": [TaggedPerson]} with the face of the first tag as
 *   thumbnails (GET {upload}/artifacts/{id}/tags/{tagId}/face);
 * - GET {mobile api}/places/locations?placeIds=a,b -> [Place {placeId, latitude, longitude, localizedType}].
 *
 * PhotoTag is read by Jackson: its Kotlin "is" booleans are "softTag", "deletableByCaller",
 * "editableByCaller"; "personaId" is the persona id as text (the key of GET personas/{id}) and
 * "taggedPersonId" the same id as a number.
 */
package org.welraria.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.welraria.stub.server.MemoriesStore.Artifact;
import org.welraria.stub.server.MemoriesStore.Persona;
import org.welraria.stub.server.MemoriesStore.PhotoTag;
import org.welraria.stub.server.StandInServer.Request;
import org.welraria.stub.server.StandInServer.Response;

final class PhotoTagRoutes {
    private PhotoTagRoutes() {
    }

    private static final String MEM = MemoriesRoutes.MEM;

    static void register(StandInServer server) {
        server.route("GET", MEM + "/artifacts/(\\d+)/tags", r -> tags(server, r));
        server.route("POST", MEM + "/artifacts/(\\d+)/tags", r -> addTag(server, r));
        server.route("DELETE", MEM + "/artifacts/(\\d+)/tags/(\\d+)", r -> deleteTag(server, r));
        server.route("POST", MEM + "/photoTags/(\\d+)", r -> updateTag(server, r));
        server.route("GET", MEM + "/personas/([^/]+)", r -> persona(server, r));
        server.route("GET", MEM + "/patrons/([^/]+)/taggedPersons", r -> taggedPersons(server, r));
        server.route("GET", MemoriesRoutes.UPLOAD + "/artifacts/(\\d+)/tags/(\\d+)/face", r -> face(server, r));
        server.route("GET", SignInRoutes.API + "/places/locations", r -> places(server, r));
    }

    private static Response tags(StandInServer server, Request r) {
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
            for (PhotoTag t : a.tags) {
                list.add(tagDto(m, a, t, caller));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("photoTag", list);
        return Response.json(answer);
    }

    private static Response addTag(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Artifact a = m.artifact(Long.parseLong(r.group(1)));
        if (!m.canSee(a, caller)) {
            return MemoriesRoutes.notFound(r.group(1));
        }
        JsonObject body = MemoriesRoutes.jsonObject(r);
        String title = MemoriesRoutes.string(body, "title");
        String treePersonId = r.query.get("treePersonId");
        synchronized (m) {
            Persona persona = null;
            if (treePersonId != null && !treePersonId.trim().isEmpty()) {
                persona = m.personaOfTreePerson(caller.cisId, treePersonId.trim());
                if (persona == null) {
                    persona = m.addPersona(caller.cisId, blank(title) ? treePersonId.trim() : title.trim(), treePersonId.trim());
                }
            } else {
                Double taggedPersonId = MemoriesRoutes.number(body, "taggedPersonId");
                Persona named = taggedPersonId == null ? null : m.personas.get(taggedPersonId.intValue());
                if (named != null && (named.ownerCisId.equals(caller.cisId) || isTaggedIn(m, named, caller))) {
                    persona = named;
                } else if (!blank(title)) {
                    persona = m.addPersona(caller.cisId, title.trim(), null);
                }
            }
            if (persona == null) {
                return SignInRoutes.error(400, "invalid_request", "A tag needs a persona, a treePersonId or a title.");
            }
            PhotoTag tag = null;
            for (PhotoTag t : a.tags) {
                if (t.personaId == persona.id) {
                    tag = t;
                }
            }
            if (tag == null) {
                tag = m.addTag(a, persona, caller.cisId);
            }
            if (!blank(title)) {
                tag.title = title.trim();
            }
            setRegion(tag, body, a);
            return Response.json(tagDto(m, a, tag, caller));
        }
    }

    private static Response updateTag(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            PhotoTag tag = m.tag(Integer.parseInt(r.group(1)));
            Artifact a = tag == null ? null : m.artifact(tag.artifactId);
            if (tag == null || !m.canSee(a, caller)) {
                return SignInRoutes.error(404, "not_found", "No tag " + r.group(1) + ".");
            }
            if (!mayChange(m, a, tag, caller)) {
                return MemoriesRoutes.forbidden("Only the tagger or the memory's contributor can change this tag.");
            }
            JsonObject body = MemoriesRoutes.jsonObject(r);
            String title = MemoriesRoutes.string(body, "title");
            if (!blank(title)) {
                tag.title = title.trim();
            }
            setRegion(tag, body, a);
            return Response.json(tagDto(m, a, tag, caller));
        }
    }

    private static Response deleteTag(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Artifact a = m.artifact(Long.parseLong(r.group(1)));
        if (!m.canSee(a, caller)) {
            return MemoriesRoutes.notFound(r.group(1));
        }
        synchronized (m) {
            for (PhotoTag t : a.tags) {
                if (t.id == Integer.parseInt(r.group(2))) {
                    if (!mayChange(m, a, t, caller)) {
                        return MemoriesRoutes.forbidden("Only the tagger or the memory's contributor can remove this tag.");
                    }
                    a.tags.remove(t);
                    return Response.empty(204);
                }
            }
        }
        return SignInRoutes.error(404, "not_found", "No tag " + r.group(2) + " on memory " + r.group(1) + ".");
    }

    private static Response persona(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            Persona p = null;
            try {
                p = m.personas.get(Integer.parseInt(r.group(1)));
            } catch (NumberFormatException ignored) {
                // not a persona id
            }
            if (p == null) {
                return SignInRoutes.error(404, "not_found", "No persona " + r.group(1) + ".");
            }
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("id", p.id);
            dto.put("name", p.name);
            dto.put("treePersonIds", p.treePersonId == null ? List.of() : List.of(p.treePersonId));
            return Response.json(dto);
        }
    }

    private static Response taggedPersons(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        if (!caller.cisId.equals(r.group(1))) {
            return MemoriesRoutes.forbidden("Only your own tagged people can be listed.");
        }
        MemoriesStore m = server.store.memories;
        int max = MemoriesRoutes.intParam(r, "maxRecords", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (m) {
            for (Persona p : m.taggedPersonasOf(caller.cisId)) {
                if (max > 0 && list.size() >= max) {
                    break;
                }
                int images = 0;
                int stories = 0;
                Artifact first = null;
                PhotoTag face = null;
                for (Artifact a : m.artifactsOfPersona(p.id)) {
                    if (!m.canSee(a, caller)) {
                        continue;
                    }
                    if (a.isPhoto()) {
                        images++;
                        if (face == null) {
                            for (PhotoTag t : a.tags) {
                                if (t.personaId == p.id) {
                                    face = t;
                                    first = a;
                                }
                            }
                        }
                    } else if (a.category.equals("TEXT")) {
                        stories++;
                    }
                }
                String faceUrl = face == null ? null
                        : server.url() + MemoriesRoutes.UPLOAD + "/artifacts/" + first.id + "/tags/" + face.id + "/face?v=" + first.version;
                Map<String, Object> dto = new LinkedHashMap<>();
                dto.put("id", p.id);
                dto.put("personId", p.treePersonId);
                dto.put("legacyPersonId", p.treePersonId);
                dto.put("name", p.name);
                dto.put("notes", null);
                dto.put("imageCount", images);
                dto.put("storyCount", stories);
                dto.put("relationshipCount", 0);
                dto.put("portraitArtifactId", first == null ? 0 : first.id);
                dto.put("artifactId", first == null ? 0 : first.id);
                dto.put("contributorPatronId", m.patronIdOf(p.ownerCisId));
                dto.put("uploaderId", m.patronIdOf(p.ownerCisId));
                dto.put("editableByCaller", p.ownerCisId.equals(caller.cisId));
                dto.put("autoGenerated", false);
                dto.put("thumbUrl", faceUrl);
                dto.put("thumbSquareUrl", faceUrl);
                dto.put("thumbIconUrl", faceUrl);
                list.add(dto);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("taggedPerson", list);
        return Response.json(answer);
    }

    /** The tagged region of a photo as PNG. */
    private static Response face(StandInServer server, Request r) {
        MemoriesStore m = server.store.memories;
        byte[] png;
        synchronized (m) {
            Artifact a = m.artifact(Long.parseLong(r.group(1)));
            PhotoTag tag = a == null ? null : m.tag(Integer.parseInt(r.group(2)));
            if (tag == null || tag.artifactId != a.id || !a.isPhoto()) {
                return Response.text(404, "No tag " + r.group(2) + " on photo " + r.group(1));
            }
            png = MemoryMedia.region(a.content, tag.x, tag.y, tag.width, tag.height, 300);
        }
        return png == null ? Response.text(422, "The photo cannot be read") : new Response(200, "image/png", png);
    }

    /** Places of the ids the service knows, in the order asked; unknown ids are left out. */
    private static Response places(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        String ids = r.query.get("placeIds");
        if (ids == null || ids.trim().isEmpty()) {
            return SignInRoutes.error(400, "invalid_request", "placeIds is required.");
        }
        MemoriesStore m = server.store.memories;
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (m) {
            for (String id : ids.split(",")) {
                String key = id.trim();
                MemoriesStore.Place p;
                try {
                    p = m.places.get(Long.parseLong(key));
                } catch (NumberFormatException e) {
                    p = null;
                }
                if (p != null) {
                    Map<String, Object> dto = new LinkedHashMap<>();
                    dto.put("placeId", key);
                    dto.put("latitude", p.latitude);
                    dto.put("longitude", p.longitude);
                    dto.put("localizedType", p.type);
                    dto.put("name", p.name);
                    list.add(dto);
                }
            }
        }
        return Response.json(list);
    }

    /** A PhotoTag as Jackson reads it. */
    private static Map<String, Object> tagDto(MemoriesStore m, Artifact a, PhotoTag t, Store.User caller) {
        boolean mayChange = mayChange(m, a, t, caller);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", t.id);
        dto.put("artifactId", t.artifactId);
        dto.put("personaId", String.valueOf(t.personaId));
        dto.put("taggedPersonId", t.personaId);
        dto.put("contributorPatronId", m.patronIdOf(t.contributorCisId));
        dto.put("contributorCisUserId", t.contributorCisId);
        dto.put("title", t.title);
        dto.put("x", t.x);
        dto.put("y", t.y);
        dto.put("width", t.width);
        dto.put("height", t.height);
        dto.put("softTag", t.softTag);
        dto.put("deletableByCaller", mayChange);
        dto.put("editableByCaller", mayChange);
        dto.put("status", 0);
        dto.put("category", a.category);
        return dto;
    }

    /** Region from the body; tags on anything but a photo cover the whole memory (soft tags). */
    private static void setRegion(PhotoTag tag, JsonObject body, Artifact a) {
        Double x = MemoriesRoutes.number(body, "x");
        Double y = MemoriesRoutes.number(body, "y");
        Double w = MemoriesRoutes.number(body, "width");
        Double h = MemoriesRoutes.number(body, "height");
        Boolean soft = body.has("softTag") && body.get("softTag").isJsonPrimitive() ? body.get("softTag").getAsBoolean()
                : body.has("isSoftTag") && body.get("isSoftTag").isJsonPrimitive() ? body.get("isSoftTag").getAsBoolean()
                : null;
        if (!a.isPhoto()) {
            tag.x = 0;
            tag.y = 0;
            tag.width = 1;
            tag.height = 1;
            tag.softTag = true;
            return;
        }
        if (x != null) {
            tag.x = clamp(x);
        }
        if (y != null) {
            tag.y = clamp(y);
        }
        if (w != null) {
            tag.width = clamp(w);
        }
        if (h != null) {
            tag.height = clamp(h);
        }
        if (tag.width <= 0) {
            tag.width = 1 - tag.x;
        }
        if (tag.height <= 0) {
            tag.height = 1 - tag.y;
        }
        tag.width = Math.min(tag.width, 1 - tag.x);
        tag.height = Math.min(tag.height, 1 - tag.y);
        if (soft != null) {
            tag.softTag = soft;
        }
    }

    private static boolean mayChange(MemoriesStore m, Artifact a, PhotoTag t, Store.User caller) {
        return caller != null && (t.contributorCisId.equals(caller.cisId) || m.isOwner(a, caller));
    }

    private static boolean isTaggedIn(MemoriesStore m, Persona p, Store.User caller) {
        for (Artifact a : m.artifactsOfPersona(p.id)) {
            if (m.canSee(a, caller)) {
                return true;
            }
        }
        return false;
    }

    private static double clamp(double v) {
        return Double.isNaN(v) ? 0 : Math.max(0, Math.min(1, v));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
