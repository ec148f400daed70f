/*
 * Memories (artifacts): the user's lists (FSBaseMemoryClient.getUserMemoryUploads,
 * MemoriesClient.getPatronArtifacts), a person's memories (retrieveMemoryListForPerson), one memory
 * (retrieveMemoryById), uploads (uploadMemoryFromFile posts the raw file to {memories}/artifacts/files and
 * reads {"artifact": ArtifactDto}; MemoriesClient.uploadArtifact posts to {upload}/artifacts/files and reads
 * the bare ArtifactDto; multipart bodies are taken too), edits (POST {memories}/artifacts/{id} with title,
 * description, visibility, contentCategory or the archived flag, answering the ArtifactDto), the story text
 * (PUT .../files), associations (story photos, audio on a photo), delete into a tombstone, the recently
 * deleted list with restore and permanent delete, a photo turn, abuse reports, and the bytes behind every
 * url/thumb*Url of an ArtifactDto (GET {upload}/artifacts/{id}/{variant}).
 *
 * JSON names are those of ArtifactDto (Jackson and Gson read the same names; dates are epoch milliseconds,
 * which both the Jackson mapper and the app's DateDeserializer take), AssociatedArtifactList ("artifact"),
 * ArtifactListResponse ("artifact"), TombstoneListResponse/TombstoneResponse. Calls need the session
 * (Bearer, x-welraria-session-id or sessionId); the content addresses are open, as Glide loads them bare.
 */
package org.welraria.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.welraria.stub.server.MemoriesStore.Artifact;
import org.welraria.stub.server.MemoriesStore.Tombstone;
import org.welraria.stub.server.StandInServer.Request;
import org.welraria.stub.server.StandInServer.Response;

final class MemoriesRoutes {
    private MemoriesRoutes() {
    }

    /** CloudManager.MEMORIES_API_PATH. */
    static final String MEM = SignInRoutes.API + "/artifactmanager";
    /** CloudManager.MEMORIES_UPLOAD_PATH. */
    static final String UPLOAD = "/service/memories/manager";

    private static final List<String> VARIANTS =
            Arrays.asList("original", "deepzoom", "thumb", "icon", "square", "mobile", "tablet");

    static void register(StandInServer server) {
        Store store = server.store;
        MemoriesStore m = store.memories;
        Map<String, byte[]> variantCache = new ConcurrentHashMap<>();

        server.route("GET", MEM + "/patrons/([^/]+)/artifacts", r -> patronArtifacts(server, r));
        server.route("GET", MEM + "/persons/personsByTreePersonId/([^/]+)/artifacts", r -> personArtifacts(server, r));
        server.route("GET", MEM + "/artifacts/(\\d+)", r -> getArtifact(server, r));
        server.route("POST", MEM + "/artifacts/(\\d+)", r -> updateArtifact(server, r));
        server.route("DELETE", MEM + "/artifacts/(\\d+)", r -> deleteArtifact(server, r));
        server.route("POST", MEM + "/artifacts/files", r -> upload(server, r, true));
        server.route("POST", UPLOAD + "/artifacts/files", r -> upload(server, r, false));
        server.route("PUT", MEM + "/artifacts/(\\d+)/files", r -> replaceContent(server, r));
        server.route("GET", MEM + "/artifacts/(\\d+)/artifacts", r -> associated(server, r));
        server.route("POST", MEM + "/artifacts/(\\d+)/artifacts", r -> associate(server, r));
        server.route("DELETE", MEM + "/artifacts/(\\d+)/artifacts", r -> dissociate(server, r));
        server.route("GET", MEM + "/patrons/([^/]+)/tombstones", r -> tombstones(server, r));
        server.route("POST", MEM + "/tombstones/(\\d+)/restore", r -> restore(server, r));
        server.route("DELETE", MEM + "/tombstones/(\\d+)", r -> purge(server, r));
        server.route("POST", SignInRoutes.API + "/memories/artifacts/(\\d+)/transform", r -> transform(server, r));
        server.route("GET", SignInRoutes.API + "/memories/processing/instructions/(\\d+)", r -> instruction(r));
        server.route("POST", SignInRoutes.API + "/support/issue/report-abuse/memory/([^/]+)", r -> reportAbuse(server, r));
        String content = UPLOAD + "/artifacts/(\\d+)/(" + String.join("|", VARIANTS) + ")";
        server.route("GET", content, r -> content(m, variantCache, r));
        server.route("HEAD", content, r -> content(m, variantCache, r));
    }

    // ---- lists ----

    private static Response patronArtifacts(StandInServer server, Request r) {
        Store.User caller = caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        String cisId = r.group(1);
        if (m.userByCis(cisId) == null) {
            return SignInRoutes.error(404, "not_found", "No patron " + cisId + ".");
        }
        String category = categoryParam(r.query.get("artifactCategory"));
        List<Artifact> found = new ArrayList<>();
        for (Artifact a : m.artifactsOf(cisId, category)) {
            if (m.canSee(a, caller)) {
                found.add(a);
            }
        }
        return Response.json(artifactList(server, found, caller, isTrue(r, "includeAssociatedArtifacts"),
                intParam(r, "maxRecords", 0)));
    }

    private static Response personArtifacts(StandInServer server, Request r) {
        Store.User caller = caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        List<Artifact> found = m.artifactsOfTreePerson(r.group(1), categoryParam(r.query.get("artifactCategory")), caller);
        if ("false".equals(r.query.get("community"))) {
            found.removeIf(a -> !m.isOwner(a, caller));
        }
        return Response.json(artifactList(server, found, caller, isTrue(r, "includeAssociatedArtifacts"),
                intParam(r, "maxRecords", 0)));
    }

    /** {"artifact": [ArtifactDto], "count": n}; maxRecords > 0 cuts the list. */
    static Map<String, Object> artifactList(StandInServer server, List<Artifact> artifacts, Store.User caller,
                                            boolean withAssociated, int maxRecords) {
        List<Map<String, Object>> dtos = new ArrayList<>();
        for (Artifact a : artifacts) {
            if (maxRecords > 0 && dtos.size() >= maxRecords) {
                break;
            }
            dtos.add(artifactDto(server, a, caller, withAssociated));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("artifact", dtos);
        out.put("count", dtos.size());
        out.put("totalArtifactsSpanningPages", artifacts.size());
        return out;
    }

    // ---- one artifact ----

    private static Response getArtifact(StandInServer server, Request r) {
        Store.User caller = caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        Artifact a = server.store.memories.artifact(Long.parseLong(r.group(1)));
        if (!server.store.memories.canSee(a, caller)) {
            return notFound(r.group(1));
        }
        return Response.json(artifactDto(server, a, caller, isTrue(r, "includeAssociatedArtifacts")));
    }

    /** Edits: title, description, visibility, contentCategory/contentCategories, archived, language. */
    private static Response updateArtifact(StandInServer server, Request r) {
        Store.User caller = caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Artifact a = m.artifact(Long.parseLong(r.group(1)));
        Response refused = ownership(m, a, caller, r.group(1), "Only the contributor can change this memory.");
        if (refused != null) {
            return refused;
        }
        JsonObject body = jsonObject(r);
        synchronized (m) {
            if (body.has("title")) {
                a.title = string(body, "title");
            }
            if (body.has("description")) {
                a.description = string(body, "description");
            }
            if (body.has("language") && string(body, "language") != null) {
                a.language = string(body, "language");
            }
            String visibility = string(body, "visibility");
            if (visibility != null) {
                if (!visibility.equals("PUBLIC") && !visibility.equals("PRIVATE")) {
                    return SignInRoutes.error(400, "invalid_request", "visibility must be PUBLIC or PRIVATE.");
                }
                a.visibility = visibility;
            }
            List<String> categories = new ArrayList<>();
            if (string(body, "contentCategory") != null) {
                categories.add(string(body, "contentCategory"));
            } else if (body.has("contentCategories") && body.get("contentCategories").isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray("contentCategories")) {
                    if (!e.isJsonNull()) {
                        categories.add(e.getAsString());
                    }
                }
            }
            if (!categories.isEmpty()) {
                for (String c : categories) {
                    if (!Arrays.asList("UNKNOWN", "ANY", "OBITUARY", "DOCUMENT", "PHOTO", "STORY").contains(c)) {
                        return SignInRoutes.error(400, "invalid_request", "Unknown content category " + c + ".");
                    }
                }
                if (a.isPhoto()) {
                    a.contentCategories = categories;
                }
            }
            if (body.has("archived") && body.get("archived").isJsonPrimitive()) {
                a.archived = body.get("archived").getAsBoolean();
            }
        }
        return Response.json(artifactDto(server, a, caller, true));
    }

    private static Response deleteArtifact(StandInServer server, Request r) {
        Store.User caller = caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Artifact a = m.artifact(Long.parseLong(r.group(1)));
        Response refused = ownership(m, a, caller, r.group(1), "Only the contributor can delete this memory.");
        if (refused != null) {
            return refused;
        }
        m.tombstone(a);
        return Response.empty(204);
    }

    // ---- uploads ----

    /**
     * A new memory from the body (the raw file, or the file part of a multipart body). Query: filename,
     * artifactCategory (IMAGE, PDF, AUDIO, TEXT), title, artifactParentId (a memory to associate it with).
     */
    private static Response upload(StandInServer server, Request r, boolean wrapped) {
        Store.User caller = caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Part file = filePart(r);
        String filename = r.query.get("filename") != null ? r.query.get("filename") : file.filename;
        String requested = r.query.get("artifactCategory");
        if (requested == null) {
            requested = r.query.get("category");
        }
        String category;
        String contentCategory;
        String mime;
        byte[] bytes = file.bytes;
        if (bytes.length > MemoriesStore.MAX_FILE_SIZE) {
            return SignInRoutes.error(413, "file_too_large", "Files may be at most 15 MB.");
        }
        String upper = requested == null ? guessCategory(bytes, file.contentType) : requested.toUpperCase(Locale.ROOT);
        switch (upper) {
            case "IMAGE":
            case "PHOTO":
            case "DOCUMENT":
                if (upper.equals("DOCUMENT") && MemoryMedia.isPdf(bytes)) {
                    category = "PDF";
                    contentCategory = "DOCUMENT";
                    mime = "application/pdf";
                    break;
                }
                mime = MemoryMedia.imageType(bytes);
                if (mime == null) {
                    return SignInRoutes.error(415, "illegal_image_format", "The file is no PNG, JPEG, TIFF, BMP or GIF image.");
                }
                category = "IMAGE";
                contentCategory = upper.equals("DOCUMENT") ? "DOCUMENT" : "PHOTO";
                break;
            case "PDF":
                if (!MemoryMedia.isPdf(bytes)) {
                    return SignInRoutes.error(415, "illegal_file_format", "The file is no PDF.");
                }
                category = "PDF";
                contentCategory = "DOCUMENT";
                mime = "application/pdf";
                break;
            case "AUDIO":
                mime = MemoryMedia.audioType(bytes);
                if (mime == null) {
                    mime = file.contentType != null && file.contentType.startsWith("audio/") ? file.contentType : null;
                }
                if (mime == null) {
                    return SignInRoutes.error(415, "illegal_file_format", "The file is no audio recording.");
                }
                category = "AUDIO";
                contentCategory = "UNKNOWN";
                break;
            case "TEXT":
            case "STORY":
                category = "TEXT";
                contentCategory = "STORY";
                mime = "text/plain";
                break;
            default:
                return SignInRoutes.error(400, "invalid_request", "artifactCategory " + requested + " cannot be uploaded.");
        }
        if (bytes.length == 0 && !category.equals("TEXT")) {
            return SignInRoutes.error(400, "invalid_request", "The file is empty.");
        }
        Artifact parent = null;
        long parentId = longParam(r, "artifactParentId");
        if (parentId > 0) {
            parent = m.artifact(parentId);
            if (parent == null || !parent.isLive() || !m.isOwner(parent, caller)) {
                return SignInRoutes.error(400, "invalid_request", "No memory " + parentId + " of yours to attach to.");
            }
        }
        if (!category.equals("TEXT")) {
            Artifact duplicate = m.duplicateOf(caller.cisId, category, bytes);
            if (duplicate != null) {
                Map<String, Object> id = new LinkedHashMap<>();
                id.put("id", duplicate.id);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("artifact", List.of(id));
                answer.put("error", "duplicate");
                answer.put("error_description", "This file is already one of your memories.");
                return Response.json(409, answer);
            }
        }
        String title = r.query.get("title");
        if (title != null && title.trim().isEmpty()) {
            title = null;
        }
        Artifact a = m.addArtifact(caller.cisId, category, contentCategory, filename, mime, bytes, title);
        if (category.equals("TEXT")) {
            synchronized (m) {
                a.description = MemoriesStore.excerpt(a.text());
            }
        }
        if (parent != null) {
            m.associate(parent, a, false);
        }
        Map<String, Object> dto = artifactDto(server, a, caller, true);
        if (!wrapped) {
            return Response.json(dto);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("artifact", dto);
        return Response.json(answer);
    }

    /** New bytes for a memory: the story text (artifactCategory=TEXT) or another file of the same kind. */
    private static Response replaceContent(StandInServer server, Request r) {
        Store.User caller = caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Artifact a = m.artifact(Long.parseLong(r.group(1)));
        Response refused = ownership(m, a, caller, r.group(1), "Only the contributor can change this memory.");
        if (refused != null) {
            return refused;
        }
        byte[] bytes = filePart(r).bytes;
        if (bytes.length > MemoriesStore.MAX_FILE_SIZE) {
            return SignInRoutes.error(413, "file_too_large", "Files may be at most 15 MB.");
        }
        boolean fits;
        switch (a.category) {
            case "IMAGE":
                fits = MemoryMedia.imageType(bytes) != null;
                break;
            case "PDF":
                fits = MemoryMedia.isPdf(bytes);
                break;
            case "AUDIO":
                fits = bytes.length > 0;
                break;
            default:
                fits = true;
        }
        if (!fits) {
            return SignInRoutes.error(415, "illegal_file_format", "The file does not fit a memory of category " + a.category + ".");
        }
        synchronized (m) {
            if (a.isPhoto()) {
                a.mimeType = MemoryMedia.imageType(bytes);
            }
            boolean derived = a.category.equals("TEXT")
                    && (a.description == null || a.description.equals(MemoriesStore.excerpt(a.text())));
            m.setContent(a, bytes);
            if (derived) {
                a.description = MemoriesStore.excerpt(a.text());
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("artifact", artifactDto(server, a, caller, true));
        return Response.json(answer);
    }

    // ---- associations ----

    private static Response associated(StandInServer server, Request r) {
        Store.User caller = caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Artifact a = m.artifact(Long.parseLong(r.group(1)));
        if (!m.canSee(a, caller)) {
            return notFound(r.group(1));
        }
        List<Artifact> visible = new ArrayList<>();
        for (Artifact other : m.associatedOf(a)) {
            if (m.canSee(other, caller)) {
                visible.add(other);
            }
        }
        return Response.json(artifactList(server, visible, caller, false, 0));
    }

    private static Response associate(StandInServer server, Request r) {
        Store.User caller = caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Artifact a = m.artifact(Long.parseLong(r.group(1)));
        Artifact other = m.artifact(longParam(r, "otherArtifactId"));
        Response refused = ownership(m, a, caller, r.group(1), "Only the contributor can change this memory.");
        if (refused != null) {
            return refused;
        }
        if (!m.canSee(other, caller) || other == a) {
            return SignInRoutes.error(400, "invalid_request", "otherArtifactId must be another memory you can see.");
        }
        m.associate(a, other, isTrue(r, "setAsIcon"));
        return Response.empty(204);
    }

    private static Response dissociate(StandInServer server, Request r) {
        Store.User caller = caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Artifact a = m.artifact(Long.parseLong(r.group(1)));
        Response refused = ownership(m, a, caller, r.group(1), "Only the contributor can change this memory.");
        if (refused != null) {
            return refused;
        }
        Artifact other = m.artifact(longParam(r, "otherArtifactId"));
        if (other == null || !a.associated.contains(other.id)) {
            return SignInRoutes.error(404, "not_found", "The memories are not associated.");
        }
        m.dissociate(a, other);
        return Response.empty(204);
    }

    // ---- recently deleted ----

    private static Response tombstones(StandInServer server, Request r) {
        Store.User caller = caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        if (!caller.cisId.equals(r.group(1))) {
            return forbidden("Only your own deleted memories can be listed.");
        }
        MemoriesStore m = server.store.memories;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Tombstone t : m.tombstonesOf(caller.cisId)) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (long id : t.artifactIds) {
                Artifact a = m.artifact(id);
                if (a != null) {
                    list.add(artifactDto(server, a, caller, false));
                }
            }
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("id", t.id);
            dto.put("deletionDate", t.deletionDate);
            dto.put("artifactList", list);
            out.add(dto);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("tombstones", out);
        return Response.json(answer);
    }

    private static Response restore(StandInServer server, Request r) {
        Store.User caller = caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Tombstone t;
        synchronized (m) {
            t = m.tombstones.get(Long.parseLong(r.group(1)));
        }
        if (t == null || !t.ownerCisId.equals(caller.cisId)) {
            return SignInRoutes.error(404, "not_found", "No deleted memory " + r.group(1) + ".");
        }
        m.restore(t);
        return Response.empty(204);
    }

    private static Response purge(StandInServer server, Request r) {
        Store.User caller = caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Tombstone t;
        synchronized (m) {
            t = m.tombstones.get(Long.parseLong(r.group(1)));
        }
        if (t == null || !t.ownerCisId.equals(caller.cisId)) {
            return SignInRoutes.error(404, "not_found", "No deleted memory " + r.group(1) + ".");
        }
        m.purge(t);
        return Response.empty(204);
    }

    // ---- photo turn ----

    private static Response transform(StandInServer server, Request r) {
        Store.User caller = caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Artifact a = m.artifact(Long.parseLong(r.group(1)));
        Response refused = ownership(m, a, caller, r.group(1), "Only the contributor can turn this photo.");
        if (refused != null) {
            return refused;
        }
        if (!a.isPhoto()) {
            return SignInRoutes.error(400, "invalid_request", "Only photos can be turned.");
        }
        int degrees = intParam(r, "relativeRotation", 90);
        if (degrees % 90 != 0) {
            return SignInRoutes.error(400, "invalid_request", "relativeRotation must be a multiple of 90.");
        }
        synchronized (m) {
            byte[] turned = MemoryMedia.rotated(a.content, a.mimeType, degrees);
            if (turned == null) {
                return SignInRoutes.error(422, "unreadable_image", "The photo cannot be read.");
            }
            a.mimeType = MemoryMedia.mimeOfFormat(MemoryMedia.formatOf(a.mimeType));
            m.setContent(a, turned);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", a.id * 10 + a.version);
        answer.put("artifactId", a.id);
        answer.put("state", "COMPLETED");
        return Response.json(answer);
    }

    /** Turns are done at once, so every processing instruction is complete. */
    private static Response instruction(Request r) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", Long.parseLong(r.group(1)));
        answer.put("state", "COMPLETED");
        return Response.json(answer);
    }

    // ---- abuse ----

    /** ReportAbuseClient.reportMemoryAbuse: body ReportMemoryAbuseBody, answer ReportMemoryAbuseResponse. */
    private static Response reportAbuse(StandInServer server, Request r) {
        Store.User caller = caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        long id;
        try {
            id = Long.parseLong(r.group(1));
        } catch (NumberFormatException e) {
            return notFound(r.group(1));
        }
        Artifact a = m.artifact(id);
        if (a == null || !m.canSee(a, caller)) {
            return notFound(r.group(1));
        }
        JsonObject body = jsonObject(r);
        MemoriesStore.AbuseReport report = m.reportAbuse(id, caller.cisId, string(body, "memoryUrl"), string(body, "reason"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("issueId", report.issueId);
        return Response.json(answer);
    }

    // ---- content ----

    private static Response content(MemoriesStore m, Map<String, byte[]> cache, Request r) {
        Artifact a = m.artifact(Long.parseLong(r.group(1)));
        if (a == null) {
            return Response.text(404, "No memory " + r.group(1));
        }
        String variant = r.group(2);
        final byte[] bytes;
        final String type;
        final int version;
        synchronized (m) {
            bytes = a.content;
            type = a.mimeType;
            version = a.version;
        }
        if (variant.equals("original")) {
            String served = a.category.equals("TEXT") ? "text/plain; charset=utf-8" : type;
            return new Response(200, served, bytes);
        }
        String key = a.id + ":" + version + ":" + variant;
        switch (a.category) {
            case "IMAGE": {
                if (variant.equals("deepzoom")) {
                    return new Response(200, type, bytes);
                }
                byte[] out = cache.computeIfAbsent(key, k -> photoVariant(bytes, type, variant));
                return new Response(200, out == bytes ? type : MemoryMedia.mimeOfFormat(MemoryMedia.formatOf(type)), out);
            }
            case "PDF": {
                byte[] out = cache.computeIfAbsent(key, k -> documentVariant(variant));
                return new Response(200, "image/png", out);
            }
            default:
                return Response.text(404, "A memory of category " + a.category + " has no picture.");
        }
    }

    private static byte[] photoVariant(byte[] bytes, String type, String variant) {
        switch (variant) {
            case "icon":
                return MemoryMedia.scaled(bytes, type, 100, true);
            case "square":
                return MemoryMedia.scaled(bytes, type, 300, true);
            case "thumb":
                return MemoryMedia.scaled(bytes, type, 400, false);
            case "mobile":
                return MemoryMedia.scaled(bytes, type, 1024, false);
            default:
                return MemoryMedia.scaled(bytes, type, 1600, false);
        }
    }

    private static byte[] documentVariant(String variant) {
        switch (variant) {
            case "icon":
                return MemoryMedia.scaled(MemoryMedia.documentPreview(100), "image/png", 100, true);
            case "square":
                return MemoryMedia.scaled(MemoryMedia.documentPreview(300), "image/png", 300, true);
            case "thumb":
                return MemoryMedia.documentPreview(300);
            default:
                return MemoryMedia.documentPreview(800);
        }
    }

    /** The address of a variant of the memory's bytes, changing with each new version of them. */
    static String contentUrl(StandInServer server, Artifact a, String variant) {
        return server.url() + UPLOAD + "/artifacts/" + a.id + "/" + variant + "?v=" + a.version;
    }

    // ---- ArtifactDto ----

    /** An ArtifactDto as the caller sees it; withAssociated adds associatedArtifacts. */
    static Map<String, Object> artifactDto(StandInServer server, Artifact a, Store.User caller, boolean withAssociated) {
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            Store.User owner = m.userByCis(a.ownerCisId);
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("id", a.id);
            dto.put("apid", a.apid);
            dto.put("iconApid", a.iconApid);
            dto.put("title", a.title);
            dto.put("description", a.description);
            dto.put("category", a.category);
            dto.put("contentCategories", new ArrayList<>(a.contentCategories));
            dto.put("mimeType", a.mimeType);
            dto.put("originalFilename", a.originalFilename);
            dto.put("language", a.language);
            dto.put("size", a.content == null ? 0 : a.content.length);
            dto.put("width", a.width);
            dto.put("height", a.height);
            dto.put("uploadDatetime", a.uploadDatetime);
            dto.put("uploadState", "UPLOADED");
            dto.put("imageProcessingState", "PROCESSED");
            dto.put("screeningState", a.screeningState);
            dto.put("visibility", a.visibility);
            dto.put("archived", a.archived);
            dto.put("editableByCaller", m.isOwner(a, caller));
            dto.put("contributorPatronId", m.patronIdOf(a.ownerCisId));
            dto.put("contributorCisUserId", a.ownerCisId);
            dto.put("contributorContactName", owner == null ? null : owner.username);
            Tombstone t = a.tombstoneId == 0 ? null : m.tombstones.get(a.tombstoneId);
            dto.put("tombstoneId", t == null ? 0 : t.id);
            dto.put("deletionDate", t == null ? null : t.deletionDate);
            dto.put("url", contentUrl(server, a, "original"));
            Artifact picture = m.iconPhoto(a);
            if (picture == null && a.category.equals("PDF")) {
                picture = a;
            }
            dto.put("deepZoomLiteUrl", a.isPhoto() ? contentUrl(server, a, "deepzoom") : null);
            dto.put("thumbUrl", picture == null ? null : contentUrl(server, picture, "thumb"));
            dto.put("thumbIconUrl", picture == null ? null : contentUrl(server, picture, "icon"));
            dto.put("thumbSquareUrl", picture == null ? null : contentUrl(server, picture, "square"));
            dto.put("thumbMobileUrl", picture == null ? null : contentUrl(server, picture, "mobile"));
            dto.put("thumbTabletUrl", picture == null ? null : contentUrl(server, picture, "tablet"));
            if (withAssociated) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Artifact other : m.associatedOf(a)) {
                    if (m.canSee(other, caller)) {
                        list.add(artifactDto(server, other, caller, false));
                    }
                }
                Map<String, Object> associated = new LinkedHashMap<>();
                associated.put("artifact", list);
                associated.put("count", list.size());
                associated.put("totalArtifactsSpanningPages", list.size());
                dto.put("associatedArtifacts", associated);
            }
            return dto;
        }
    }

    // ---- request helpers (shared by the memories routes) ----

    /** The signed-in caller: Bearer session, x-welraria-session-id, sessionId query or fssessionid cookie. */
    static Store.User caller(Store store, Request r) {
        Store.User u = store.userOf(r.header("Authorization"));
        if (u == null && r.header("x-welraria-session-id") != null) {
            u = store.userOf("Bearer " + r.header("x-welraria-session-id"));
        }
        if (u == null && r.query.get("sessionId") != null) {
            u = store.userOf("Bearer " + r.query.get("sessionId"));
        }
        String cookie = r.header("Cookie");
        if (u == null && cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("fssessionid")) {
                    u = store.userOf("Bearer " + kv[1]);
                }
            }
        }
        return u;
    }

    static JsonObject jsonObject(Request r) {
        String text = r.text().trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static Double number(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return null;
        }
        try {
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static List<Long> longs(JsonObject o, String name) {
        List<Long> out = new ArrayList<>();
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) {
            return out;
        }
        JsonArray array;
        if (e.isJsonArray()) {
            array = e.getAsJsonArray();
        } else {
            array = new JsonArray();
            array.add(e);
        }
        for (JsonElement item : array) {
            try {
                out.add(item.getAsLong());
            } catch (RuntimeException ignored) {
                // not a number
            }
        }
        return out;
    }

    static boolean isTrue(Request r, String name) {
        return "true".equalsIgnoreCase(r.query.get(name));
    }

    static int intParam(Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.query.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static long longParam(Request r, String name) {
        try {
            return Long.parseLong(r.query.get(name).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** null when the caller owns the live artifact; else 404 when they cannot see it, 403 when they can. */
    static Response ownership(MemoriesStore m, Artifact a, Store.User caller, String id, String description) {
        if (a == null || !m.canSee(a, caller)) {
            return notFound(id);
        }
        return m.isOwner(a, caller) ? null : forbidden(description);
    }

    static Response notFound(String id) {
        return SignInRoutes.error(404, "not_found", "No memory " + id + ".");
    }

    static Response forbidden(String description) {
        return SignInRoutes.error(403, "forbidden", description);
    }

    /** The artifact category a list asks for (IMAGE, PDF, AUDIO, TEXT; STORY is TEXT), null for all. */
    private static String categoryParam(String value) {
        if (value == null || value.isEmpty() || value.equalsIgnoreCase("ANY")) {
            return null;
        }
        String upper = value.toUpperCase(Locale.ROOT);
        return upper.equals("STORY") ? "TEXT" : upper.equals("DOCUMENT") ? "PDF" : upper;
    }

    private static String guessCategory(byte[] bytes, String contentType) {
        if (MemoryMedia.imageType(bytes) != null) {
            return "IMAGE";
        }
        if (MemoryMedia.isPdf(bytes)) {
            return "PDF";
        }
        if (MemoryMedia.audioType(bytes) != null || (contentType != null && contentType.startsWith("audio/"))) {
            return "AUDIO";
        }
        return "TEXT";
    }

    // ---- bodies ----

    /** The uploaded file: the whole body, or the first file part of a multipart/form-data body. */
    static final class Part {
        final byte[] bytes;
        final String filename;
        final String contentType;

        Part(byte[] bytes, String filename, String contentType) {
            this.bytes = bytes;
            this.filename = filename;
            this.contentType = contentType;
        }
    }

    static Part filePart(Request r) {
        String contentType = r.header("Content-Type");
        String plain = contentType == null ? null : contentType.split(";")[0].trim().toLowerCase(Locale.ROOT);
        if (plain == null || !plain.startsWith("multipart/")) {
            return new Part(r.body, null, plain);
        }
        String boundary = null;
        for (String p : contentType.split(";")) {
            String t = p.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = t.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return new Part(r.body, null, plain);
        }
        byte[] body = r.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Part first = null;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headersStart = at + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) {
                break;
            }
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next);
            String filename = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    int f = lower.indexOf("filename=");
                    if (f >= 0) {
                        filename = line.substring(f + 9).trim().replace("\"", "");
                        int semi = filename.indexOf(';');
                        filename = semi >= 0 ? filename.substring(0, semi) : filename;
                    }
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            Part part = new Part(data, filename, type);
            if (filename != null) {
                return part;
            }
            if (first == null) {
                first = part;
            }
            at = next + 2;
        }
        return first != null ? first : new Part(new byte[0], null, null);
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
