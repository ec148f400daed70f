/*
 * Albums (MemoriesClient / AlbumRepository): the user's albums (GET patrons/{cisId}/albums ->
 * AlbumListResponse {"album": [Album]}), create (POST albums with an Album body, answering the Album), rename
 * (POST albums/{id}), delete (DELETE albums/{id}?allowNonEmpty=), the album's memories (GET
 * albums/{id}/artifacts -> AlbumItemListResponse {"artifactList": {"artifact": [ArtifactDto]}}), and adding
 * or removing a memory (POST / DELETE albums/{id}/artifacts/{artifactId}).
 *
 * Album JSON names are those of domain.Album read by Gson: "id" (albumId), name, artifactCount,
 * contributorPatronId, creationDatetime (epoch milliseconds), editableByCaller, restrictionState, thumbUrl,
 * thumbSquareUrl.
 */
package org.welraria.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.welraria.stub.server.MemoriesStore.Album;
import org.welraria.stub.server.MemoriesStore.Artifact;
import org.welraria.stub.server.StandInServer.Request;
import org.welraria.stub.server.StandInServer.Response;

final class AlbumRoutes {
    private AlbumRoutes() {
    }

    private static final String MEM = MemoriesRoutes.MEM;

    static void register(StandInServer server) {
        server.route("GET", MEM + "/patrons/([^/]+)/albums", r -> albums(server, r));
        server.route("POST", MEM + "/albums", r -> create(server, r));
        server.route("POST", MEM + "/albums/(\\d+)", r -> rename(server, r));
        server.route("DELETE", MEM + "/albums/(\\d+)", r -> delete(server, r));
        server.route("GET", MEM + "/albums/(\\d+)/artifacts", r -> albumArtifacts(server, r));
        server.route("POST", MEM + "/albums/(\\d+)/artifacts/(\\d+)", r -> add(server, r));
        server.route("DELETE", MEM + "/albums/(\\d+)/artifacts/(\\d+)", r -> remove(server, r));
    }

    private static Response albums(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        if (!caller.cisId.equals(r.group(1))) {
            return MemoriesRoutes.forbidden("Only your own albums can be listed.");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Album album : server.store.memories.albumsOf(caller.cisId)) {
            list.add(albumDto(server, album, caller));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("album", list);
        return Response.json(answer);
    }

    private static Response create(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        String name = name(r);
        if (name == null) {
            return SignInRoutes.error(400, "invalid_request", "An album needs a name.");
        }
        Album album = server.store.memories.addAlbum(caller.cisId, name);
        return Response.json(albumDto(server, album, caller));
    }

    private static Response rename(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        Album album = ownAlbum(server, r, caller);
        if (album == null) {
            return noAlbum(r);
        }
        String name = name(r);
        if (name == null) {
            return SignInRoutes.error(400, "invalid_request", "An album needs a name.");
        }
        synchronized (server.store.memories) {
            album.name = name;
        }
        return Response.json(albumDto(server, album, caller));
    }

    private static Response delete(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Album album = ownAlbum(server, r, caller);
        if (album == null) {
            return noAlbum(r);
        }
        synchronized (m) {
            if (!m.albumArtifacts(album, caller).isEmpty() && !MemoriesRoutes.isTrue(r, "allowNonEmpty")) {
                return SignInRoutes.error(409, "album_not_empty", "The album still holds memories.");
            }
            m.albums.remove(album.id);
        }
        return Response.empty(204);
    }

    private static Response albumArtifacts(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        Album album = ownAlbum(server, r, caller);
        if (album == null) {
            return noAlbum(r);
        }
        boolean withAssociated = !"false".equalsIgnoreCase(r.query.get("includeAssociatedArtifacts"));
        List<Artifact> artifacts = server.store.memories.albumArtifacts(album, caller);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("artifactList", MemoriesRoutes.artifactList(server, artifacts, caller, withAssociated, 0));
        return Response.json(answer);
    }

    private static Response add(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Album album = ownAlbum(server, r, caller);
        if (album == null) {
            return noAlbum(r);
        }
        Artifact a = m.artifact(Long.parseLong(r.group(2)));
        if (!m.canSee(a, caller)) {
            return MemoriesRoutes.notFound(r.group(2));
        }
        synchronized (m) {
            album.artifactIds.remove(a.id);
            album.artifactIds.add(a.id);
        }
        return Response.empty(204);
    }

    private static Response remove(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Album album = ownAlbum(server, r, caller);
        if (album == null) {
            return noAlbum(r);
        }
        boolean removed;
        synchronized (m) {
            removed = album.artifactIds.remove(Long.parseLong(r.group(2)));
        }
        return removed ? Response.empty(204)
                : SignInRoutes.error(404, "not_found", "Memory " + r.group(2) + " is not in the album.");
    }

    /** An Album as Gson reads it; the thumbnails are those of the most recently added memory with a picture. */
    static Map<String, Object> albumDto(StandInServer server, Album album, Store.User caller) {
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            List<Artifact> artifacts = m.albumArtifacts(album, caller);
            String thumbUrl = null;
            String thumbSquareUrl = null;
            for (Artifact a : artifacts) {
                Artifact picture = m.iconPhoto(a);
                if (picture == null && a.category.equals("PDF")) {
                    picture = a;
                }
                if (picture != null) {
                    thumbUrl = MemoriesRoutes.contentUrl(server, picture, "thumb");
                    thumbSquareUrl = MemoriesRoutes.contentUrl(server, picture, "square");
                    break;
                }
            }
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("id", album.id);
            dto.put("name", album.name);
            dto.put("artifactCount", artifacts.size());
            dto.put("contributorPatronId", m.patronIdOf(album.ownerCisId));
            dto.put("creationDatetime", album.creationDatetime);
            dto.put("editableByCaller", caller != null && caller.cisId.equals(album.ownerCisId));
            dto.put("restrictionState", "OK");
            dto.put("thumbUrl", thumbUrl);
            dto.put("thumbSquareUrl", thumbSquareUrl);
            return dto;
        }
    }

    private static Album ownAlbum(StandInServer server, Request r, Store.User caller) {
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            Album album = m.albums.get(Long.parseLong(r.group(1)));
            return album != null && album.ownerCisId.equals(caller.cisId) ? album : null;
        }
    }

    private static Response noAlbum(Request r) {
        return SignInRoutes.error(404, "not_found", "No album " + r.group(1) + " of yours.");
    }

    private static String name(Request r) {
        JsonObject body = MemoriesRoutes.jsonObject(r);
        String name = MemoriesRoutes.string(body, "name");
        return name == null || name.trim().isEmpty() ? null : name.trim();
    }
}
