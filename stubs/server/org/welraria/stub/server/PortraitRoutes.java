/*
 * Portraits (PortraitClient / PortraitRepository):
 * - tree persons: GET/POST/DELETE tps/persons/{pid}/portrait (POST takes SetPortraitModel {pid, x, y, width,
 *   height, srcArtifactId, id}: the region of that photo becomes the portrait; answers PortraitModel {id, pid,
 *   x, y, width, height, rotation, processingStateModel, screeningStateModel, srcArtifactId, reason, hash,
 *   _links {thumbSquare, thumbIcon, original, self: {href}}, mediaType}); GET tps/persons/{pid}/lastPublicEvent
 *   -> LastPublicEventModel {contributorCisUserId, timestamp}; the images at tps/portraits/{id}/{variant};
 * - the user's profile portrait: POST artifacts/storage/user-portrait (the picture as body), GET
 *   ?cisId= -> ProfilePortraitDto (Gson names filename, artifactid, usercisid, artifact_type ...;
 *   lastUpdateTime as "MMM dd, yyyy, KK:mm:ss aaa"), PUT .../{artifactId} with ArtifactMeta {x, y, width,
 *   height, rotation}, DELETE .../{filename}; the images at artifacts/storage/user-portrait/{filename}/{variant}.
 */
package org.welraria.stub.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.welraria.stub.server.MemoriesStore.Artifact;
import org.welraria.stub.server.MemoriesStore.Portrait;
import org.welraria.stub.server.MemoriesStore.ProfilePortrait;
import org.welraria.stub.server.StandInServer.Request;
import org.welraria.stub.server.StandInServer.Response;

final class PortraitRoutes {
    private PortraitRoutes() {
    }

    private static final String TPS = SignInRoutes.API + "/tps";
    private static final String PROFILE = SignInRoutes.API + "/artifacts/storage/user-portrait";

    static void register(StandInServer server) {
        server.route("GET", TPS + "/persons/([^/]+)/portrait", r -> readPortrait(server, r));
        server.route("POST", TPS + "/persons/([^/]+)/portrait", r -> setPortrait(server, r));
        server.route("DELETE", TPS + "/persons/([^/]+)/portrait", r -> deletePortrait(server, r));
        server.route("GET", TPS + "/persons/([^/]+)/lastPublicEvent", r -> lastPublicEvent(server, r));
        server.route("GET", TPS + "/portraits/([^/]+)/(original|thumbSquare|thumbIcon)", r -> portraitImage(server, r));
        server.route("POST", PROFILE, r -> uploadProfile(server, r));
        server.route("GET", PROFILE, r -> readProfile(server, r));
        server.route("PUT", PROFILE + "/([^/]+)", r -> updateProfile(server, r));
        server.route("DELETE", PROFILE + "/([^/]+)", r -> deleteProfile(server, r));
        server.route("GET", PROFILE + "/([^/]+)/(original|thumb200|thumb64)", r -> profileImage(server, r));
    }

    // ---- tree person portraits ----

    private static Response readPortrait(StandInServer server, Request r) {
        if (MemoriesRoutes.caller(server.store, r) == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            Portrait p = m.portraits.get(r.group(1));
            return p == null ? SignInRoutes.error(404, "not_found", "Person " + r.group(1) + " has no portrait.")
                    : Response.json(portraitDto(server, p));
        }
    }

    private static Response setPortrait(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        JsonObject body = MemoriesRoutes.jsonObject(r);
        Double src = MemoriesRoutes.number(body, "srcArtifactId");
        Artifact source = src == null ? null : m.artifact(src.longValue());
        if (!m.canSee(source, caller) || !source.isPhoto()) {
            return SignInRoutes.error(400, "invalid_request", "srcArtifactId must be a photo you can see.");
        }
        double x = orDefault(MemoriesRoutes.number(body, "x"), 0);
        double y = orDefault(MemoriesRoutes.number(body, "y"), 0);
        double width = orDefault(MemoriesRoutes.number(body, "width"), 1);
        double height = orDefault(MemoriesRoutes.number(body, "height"), 1);
        int rotation = (int) orDefault(MemoriesRoutes.number(body, "rotation"), 0);
        if (x < 0 || y < 0 || width <= 0 || height <= 0 || x + width > 1.0001 || y + height > 1.0001) {
            return SignInRoutes.error(400, "invalid_request", "The region must lie inside the photo.");
        }
        Portrait p = m.setPortrait(r.group(1), source, x, y, width, height, rotation, caller.cisId);
        if (p == null) {
            return SignInRoutes.error(422, "unreadable_image", "The photo cannot be read.");
        }
        synchronized (m) {
            return Response.json(portraitDto(server, p));
        }
    }

    private static Response deletePortrait(StandInServer server, Request r) {
        if (MemoriesRoutes.caller(server.store, r) == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            return m.portraits.remove(r.group(1)) == null
                    ? SignInRoutes.error(404, "not_found", "Person " + r.group(1) + " has no portrait.")
                    : Response.empty(204);
        }
    }

    private static Response lastPublicEvent(StandInServer server, Request r) {
        if (MemoriesRoutes.caller(server.store, r) == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            Portrait p = m.portraits.get(r.group(1));
            if (p == null) {
                return SignInRoutes.error(404, "not_found", "Person " + r.group(1) + " has no portrait.");
            }
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("contributorCisUserId", p.contributorCisId);
            dto.put("timestamp", p.timestamp);
            return Response.json(dto);
        }
    }

    private static Response portraitImage(StandInServer server, Request r) {
        MemoriesStore m = server.store.memories;
        Portrait p = m.portraitById(r.group(1));
        if (p == null) {
            return Response.text(404, "No portrait " + r.group(1));
        }
        switch (r.group(2)) {
            case "thumbSquare":
                return new Response(200, "image/png", MemoryMedia.scaled(p.image, "image/png", 200, true));
            case "thumbIcon":
                return new Response(200, "image/png", MemoryMedia.scaled(p.image, "image/png", 64, true));
            default:
                return new Response(200, "image/png", p.image);
        }
    }

    private static Map<String, Object> portraitDto(StandInServer server, Portrait p) {
        String base = server.url() + TPS + "/portraits/" + p.id + "/";
        Map<String, Object> links = new LinkedHashMap<>();
        links.put("thumbSquare", link(base + "thumbSquare"));
        links.put("thumbIcon", link(base + "thumbIcon"));
        links.put("original", link(base + "original"));
        links.put("self", link(server.url() + TPS + "/persons/" + p.pid + "/portrait"));
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", p.id);
        dto.put("pid", p.pid);
        dto.put("x", p.x);
        dto.put("y", p.y);
        dto.put("width", p.width);
        dto.put("height", p.height);
        dto.put("rotation", p.rotation);
        dto.put("processingStateModel", "PROCESSED");
        dto.put("screeningStateModel", "APPROVED");
        dto.put("srcArtifactId", p.srcArtifactId);
        dto.put("reason", "");
        dto.put("hash", p.hash);
        dto.put("_links", links);
        dto.put("mediaType", "image/png");
        return dto;
    }

    private static Map<String, Object> link(String href) {
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("href", href);
        return link;
    }

    // ---- profile portrait ----

    private static Response uploadProfile(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        byte[] bytes = MemoriesRoutes.filePart(r).bytes;
        String type = MemoryMedia.imageType(bytes);
        if (type == null) {
            return SignInRoutes.error(415, "illegal_image_format", "The profile portrait must be an image.");
        }
        if (bytes.length > MemoriesStore.MAX_FILE_SIZE) {
            return SignInRoutes.error(413, "file_too_large", "Files may be at most 15 MB.");
        }
        server.store.memories.setProfilePortrait(caller.cisId, bytes, type);
        return Response.empty(201);
    }

    private static Response readProfile(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        String cisId = r.query.get("cisId") != null ? r.query.get("cisId") : caller.cisId;
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            ProfilePortrait p = m.profilePortraits.get(cisId);
            if (p == null) {
                return SignInRoutes.error(404, "not_found", cisId + " has no profile portrait.");
            }
            String base = server.url() + PROFILE + "/" + p.filename + "/";
            String version = "?t=" + p.lastUpdateTime;
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("filename", p.filename);
            dto.put("artifactid", p.artifactId);
            dto.put("usercisid", p.cisId);
            dto.put("groupId", "user-portrait");
            dto.put("artifact_type", "IMAGE");
            dto.put("screeningState", "APPROVED");
            dto.put("processingState", "PROCESSED");
            dto.put("thumb64Uri", base + "thumb64" + version);
            dto.put("thumb200Uri", base + "thumb200" + version);
            dto.put("originalUri", base + "original" + version);
            dto.put("x", p.x);
            dto.put("y", p.y);
            dto.put("width", p.width);
            dto.put("height", p.height);
            dto.put("rotation", p.rotation);
            dto.put("mediaType", p.mediaType);
            dto.put("lastUpdateTime", new SimpleDateFormat("MMM dd, yyyy, KK:mm:ss aaa", Locale.US)
                    .format(new Date(p.lastUpdateTime)));
            return Response.json(dto);
        }
    }

    private static Response updateProfile(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        JsonObject body = MemoriesRoutes.jsonObject(r);
        synchronized (m) {
            ProfilePortrait p = m.profilePortraitByFilename(r.group(1));
            if (p == null || !p.cisId.equals(caller.cisId)) {
                return SignInRoutes.error(404, "not_found", "No profile portrait " + r.group(1) + " of yours.");
            }
            double x = orDefault(MemoriesRoutes.number(body, "x"), p.x);
            double y = orDefault(MemoriesRoutes.number(body, "y"), p.y);
            double width = orDefault(MemoriesRoutes.number(body, "width"), p.width);
            double height = orDefault(MemoriesRoutes.number(body, "height"), p.height);
            if (x < 0 || y < 0 || width <= 0 || height <= 0 || x + width > 1.0001 || y + height > 1.0001) {
                return SignInRoutes.error(400, "invalid_request", "The region must lie inside the picture.");
            }
            p.x = x;
            p.y = y;
            p.width = width;
            p.height = height;
            p.rotation = (int) orDefault(MemoriesRoutes.number(body, "rotation"), p.rotation);
            p.lastUpdateTime = System.currentTimeMillis();
        }
        return Response.empty(204);
    }

    private static Response deleteProfile(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            ProfilePortrait p = m.profilePortraitByFilename(r.group(1));
            if (p == null || !p.cisId.equals(caller.cisId)) {
                return SignInRoutes.error(404, "not_found", "No profile portrait " + r.group(1) + " of yours.");
            }
            m.profilePortraits.remove(p.cisId);
        }
        return Response.empty(204);
    }

    /** The picture (original) or the crop of it, 200 or 64 pixels square. */
    private static Response profileImage(StandInServer server, Request r) {
        MemoriesStore m = server.store.memories;
        ProfilePortrait p;
        synchronized (m) {
            p = m.profilePortraitByFilename(r.group(1));
        }
        if (p == null) {
            return Response.text(404, "No profile portrait " + r.group(1));
        }
        if (r.group(2).equals("original")) {
            return new Response(200, p.mediaType, p.image);
        }
        int side = r.group(2).equals("thumb200") ? 200 : 64;
        byte[] crop = MemoryMedia.region(p.image, p.x, p.y, p.width, p.height, 0);
        if (crop == null) {
            return Response.text(422, "The picture cannot be read");
        }
        if (p.rotation % 360 != 0) {
            byte[] turned = MemoryMedia.rotated(crop, "image/png", p.rotation);
            crop = turned == null ? crop : turned;
        }
        return new Response(200, "image/png", MemoryMedia.scaled(crop, "image/png", side, true));
    }

    private static double orDefault(Double value, double fallback) {
        return value == null ? fallback : value;
    }
}
