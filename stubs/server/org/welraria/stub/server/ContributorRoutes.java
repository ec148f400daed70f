/*
 * Contributors (ContributorClient / ContributorRepository): the held users as contributors, found by CIS id
 * (GET contributor/user/{cisId}), by contributor id (GET contributor/{contributorId}; the tree user id the
 * login gives, FSUser.uid) or by the patron id on their memories (GET artifact/contributor/{patronId}), each
 * answering ContributorUserData {userOptedInToUserRelationship, userOptedInExpireTime, userInvitePending,
 * contributor: ContributorData {id, cpUserId, contactName, ...}}; how the caller is related to one
 * (GET user-relationship/ft/contributor/relationship?contributorId= -> RelationshipPath {path,
 * relationshipDescription, friend}); and the user-relationship opt-in (GET/POST/DELETE
 * user-relationship/ft/contributor/optin?cisId= -> ContributorOptInOutData {cisId, optInTime, expireTime},
 * 404 from GET while not opted in).
 */
package org.welraria.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.welraria.stub.server.StandInServer.Request;
import org.welraria.stub.server.StandInServer.Response;

final class ContributorRoutes {
    private ContributorRoutes() {
    }

    private static final String API = SignInRoutes.API;
    private static final String REL = API + "/user-relationship/ft/contributor";
    /** An opt-in lasts a year. */
    private static final long OPT_IN_MILLIS = 365L * 24 * 60 * 60 * 1000;

    static void register(StandInServer server) {
        server.route("GET", API + "/contributor/user/([^/]+)", r -> byCis(server, r));
        server.route("GET", API + "/contributor/([^/]+)", r -> byContributorId(server, r));
        server.route("GET", API + "/artifact/contributor/(\\d+)", r -> byPatronId(server, r));
        server.route("GET", REL + "/relationship", r -> relationship(server, r));
        server.route("GET", REL + "/optin", r -> optIn(server, r, "GET"));
        server.route("POST", REL + "/optin", r -> optIn(server, r, "POST"));
        server.route("DELETE", REL + "/optin", r -> optIn(server, r, "DELETE"));
    }

    private static Response byCis(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        return caller == null ? SignInRoutes.unauthorized()
                : answer(server, caller, server.store.memories.userByCis(r.group(1)), r.group(1));
    }

    private static Response byContributorId(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        return caller == null ? SignInRoutes.unauthorized()
                : answer(server, caller, server.store.memories.userByContributorId(r.group(1)), r.group(1));
    }

    private static Response byPatronId(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        return caller == null ? SignInRoutes.unauthorized()
                : answer(server, caller, server.store.memories.userByPatronId(Long.parseLong(r.group(1))), r.group(1));
    }

    private static Response answer(StandInServer server, Store.User caller, Store.User contributor, String id) {
        if (contributor == null) {
            return SignInRoutes.error(404, "not_found", "No contributor " + id + ".");
        }
        MemoriesStore m = server.store.memories;
        MemoriesStore.OptIn callerOptIn;
        MemoriesStore.OptIn theirs;
        synchronized (m) {
            callerOptIn = m.optInOf(caller.cisId);
            theirs = m.optInOf(contributor.cisId);
        }
        long now = System.currentTimeMillis();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", contributor.cisId);
        data.put("cpUserId", contributor.treeUserId);
        data.put("contactName", contributor.username);
        data.put("email", contributor.email);
        data.put("alternateEmail", null);
        data.put("phoneNumber", contributor.phoneNumber);
        data.put("mailingAddress", null);
        data.put("preferredLanguage", contributor.preferredLanguage);
        data.put("aliases", new ArrayList<>());
        data.put("givenName", contributor.givenName);
        data.put("familyName", contributor.familyName);
        data.put("country", null);
        data.put("profileName", contributor.displayName);
        data.put("fullName", contributor.displayName);
        data.put("portraitUrl", profilePortraitUrl(server, contributor));
        data.put("location", null);
        data.put("optedInToUserRelationship", theirs.expireTime > now);
        data.put("invitePending", false);
        boolean friend;
        synchronized (server.store) {
            friend = server.store.contacts.getOrDefault(caller.cisId, java.util.Collections.emptySet()).contains(contributor.cisId);
        }
        data.put("friend", friend);
        data.put("relationshipDescription", null);
        data.put("relationshipPath", null);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("userOptedInToUserRelationship", callerOptIn.expireTime > now);
        dto.put("userOptedInExpireTime", callerOptIn.expireTime);
        dto.put("userInvitePending", false);
        dto.put("contributor", data);
        return Response.json(dto);
    }

    /** The 200 pixel crop of the user's profile portrait (PortraitRoutes), or null. */
    private static String profilePortraitUrl(StandInServer server, Store.User user) {
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            MemoriesStore.ProfilePortrait p = m.profilePortraits.get(user.cisId);
            return p == null ? null : server.url() + API + "/artifacts/storage/user-portrait/" + p.filename
                    + "/thumb200?t=" + p.lastUpdateTime;
        }
    }

    /** The held data has no family tree links between users, so the path is empty and none is a friend. */
    private static Response relationship(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        String id = r.query.get("contributorId");
        Store.User contributor = id == null ? null : server.store.memories.userByContributorId(id);
        if (contributor == null && id != null) {
            contributor = server.store.memories.userByCis(id);
        }
        if (contributor == null) {
            return SignInRoutes.error(404, "not_found", "No contributor " + id + ".");
        }
        List<Map<String, Object>> path = new ArrayList<>();
        if (contributor.cisId.equals(caller.cisId)) {
            Map<String, Object> me = new LinkedHashMap<>();
            me.put("personId", caller.personId);
            me.put("name", caller.displayName);
            me.put("relationshipToPrevious", "ME");
            path.add(me);
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("path", path);
        dto.put("relationshipDescription", null);
        dto.put("friend", false);
        return Response.json(dto);
    }

    private static Response optIn(StandInServer server, Request r, String method) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        String cisId = r.query.get("cisId") == null ? caller.cisId : r.query.get("cisId");
        if (!cisId.equals(caller.cisId)) {
            return MemoriesRoutes.forbidden("Only your own opt-in can be read or changed.");
        }
        MemoriesStore m = server.store.memories;
        long now = System.currentTimeMillis();
        synchronized (m) {
            MemoriesStore.OptIn o = m.optInOf(cisId);
            switch (method) {
                case "POST":
                    o.optInTime = now;
                    o.expireTime = now + OPT_IN_MILLIS;
                    break;
                case "DELETE":
                    o.expireTime = 0;
                    break;
                default:
                    if (o.expireTime <= now) {
                        return SignInRoutes.error(404, "not_found", cisId + " is not opted in.");
                    }
            }
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("cisId", cisId);
            dto.put("optInTime", o.optInTime);
            dto.put("expireTime", o.expireTime);
            return Response.json(dto);
        }
    }
}
