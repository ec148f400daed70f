/*
 * The details of a memory (MemoriesClient, CommentRepository, DatePlaceRepository): its comments (GET/POST
 * artifacts/{id}/comments -> CommentsData {"comment": [CommentData], "count"}, CommentData {commentId, text,
 * userId, contributorContactName, createdDate}; DELETE .../comments/{commentId}) and its DEFAULT date and
 * place (GET artifacts/{id}/datesplaces/DEFAULT -> DatePlaceModel, 404 when the memory has none; POST
 * datesplaces with a DatePlaceModel; PUT .../DEFAULT/date with a StandardsDateModel; PUT .../DEFAULT/place
 * with a StandardsPlaceModel; DELETE .../DEFAULT/date and .../DEFAULT/place). Dates are normalized to the
 * "12 March 1961" form, places are matched against the standard places (MemoriesStore.places) for their id
 * and coordinates.
 */
package org.welraria.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.welraria.stub.server.MemoriesStore.Artifact;
import org.welraria.stub.server.MemoriesStore.Comment;
import org.welraria.stub.server.MemoriesStore.DatePlace;
import org.welraria.stub.server.StandInServer.Request;
import org.welraria.stub.server.StandInServer.Response;

final class MemoryDetailsRoutes {
    private MemoryDetailsRoutes() {
    }

    private static final String ART = MemoriesRoutes.MEM + "/artifacts/(\\d+)";
    private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    static void register(StandInServer server) {
        server.route("GET", ART + "/comments", r -> comments(server, r));
        server.route("POST", ART + "/comments", r -> addComment(server, r));
        server.route("DELETE", ART + "/comments/([^/]+)", r -> deleteComment(server, r));
        server.route("GET", ART + "/datesplaces/DEFAULT", r -> datePlace(server, r));
        server.route("POST", ART + "/datesplaces", r -> createDatePlace(server, r));
        server.route("PUT", ART + "/datesplaces/DEFAULT/date", r -> putDate(server, r));
        server.route("PUT", ART + "/datesplaces/DEFAULT/place", r -> putPlace(server, r));
        server.route("DELETE", ART + "/datesplaces/DEFAULT/date", r -> deleteDate(server, r));
        server.route("DELETE", ART + "/datesplaces/DEFAULT/place", r -> deletePlace(server, r));
    }

    // ---- comments ----

    private static Response comments(StandInServer server, Request r) {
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
            for (Comment c : a.comments) {
                list.add(commentDto(m, c));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("comment", list);
        answer.put("count", list.size());
        return Response.json(answer);
    }

    private static Response addComment(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        MemoriesStore m = server.store.memories;
        Artifact a = m.artifact(Long.parseLong(r.group(1)));
        if (!m.canSee(a, caller)) {
            return MemoriesRoutes.notFound(r.group(1));
        }
        String text = MemoriesRoutes.string(MemoriesRoutes.jsonObject(r), "text");
        if (text == null || text.trim().isEmpty()) {
            return SignInRoutes.error(400, "invalid_request", "A comment needs text.");
        }
        Comment c = m.addComment(a, caller.cisId, text.trim());
        synchronized (m) {
            return Response.json(commentDto(m, c));
        }
    }

    private static Response deleteComment(StandInServer server, Request r) {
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
            for (Comment c : a.comments) {
                if (c.id.equals(r.group(2))) {
                    if (!c.userCisId.equals(caller.cisId) && !m.isOwner(a, caller)) {
                        return MemoriesRoutes.forbidden("Only the writer or the memory's contributor can delete a comment.");
                    }
                    a.comments.remove(c);
                    return Response.empty(204);
                }
            }
        }
        return SignInRoutes.error(404, "not_found", "No comment " + r.group(2) + ".");
    }

    private static Map<String, Object> commentDto(MemoriesStore m, Comment c) {
        Store.User writer = m.userByCis(c.userCisId);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("commentId", c.id);
        dto.put("text", c.text);
        dto.put("userId", c.userCisId);
        dto.put("contributorContactName", writer == null ? null : writer.username);
        dto.put("createdDate", c.createdDate);
        return dto;
    }

    // ---- date and place ----

    private static Response datePlace(StandInServer server, Request r) {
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
            DatePlace dp = m.datePlaceOf(a, false);
            if (dp == null) {
                return SignInRoutes.error(404, "not_found", "Memory " + a.id + " has no date or place.");
            }
            return Response.json(datePlaceDto(dp, true, true));
        }
    }

    private static Response createDatePlace(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        Artifact a = ownArtifact(server, r, caller);
        if (a == null) {
            return cannotChange(server, r, caller);
        }
        JsonObject body = MemoriesRoutes.jsonObject(r);
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            DatePlace dp = m.datePlaceOf(a, true);
            setDate(dp, body);
            setPlace(m, dp, body);
            return Response.json(datePlaceDto(dp, true, true));
        }
    }

    private static Response putDate(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        Artifact a = ownArtifact(server, r, caller);
        if (a == null) {
            return cannotChange(server, r, caller);
        }
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            DatePlace dp = m.datePlaceOf(a, true);
            setDate(dp, MemoriesRoutes.jsonObject(r));
            return Response.json(datePlaceDto(dp, true, false));
        }
    }

    private static Response putPlace(StandInServer server, Request r) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        Artifact a = ownArtifact(server, r, caller);
        if (a == null) {
            return cannotChange(server, r, caller);
        }
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            DatePlace dp = m.datePlaceOf(a, true);
            setPlace(m, dp, MemoriesRoutes.jsonObject(r));
            return Response.json(datePlaceDto(dp, false, true));
        }
    }

    private static Response deleteDate(StandInServer server, Request r) {
        return clear(server, r, true);
    }

    private static Response deletePlace(StandInServer server, Request r) {
        return clear(server, r, false);
    }

    private static Response clear(StandInServer server, Request r, boolean date) {
        Store.User caller = MemoriesRoutes.caller(server.store, r);
        if (caller == null) {
            return SignInRoutes.unauthorized();
        }
        Artifact a = ownArtifact(server, r, caller);
        if (a == null) {
            return cannotChange(server, r, caller);
        }
        MemoriesStore m = server.store.memories;
        synchronized (m) {
            DatePlace dp = m.datePlaceOf(a, false);
            if (dp == null) {
                return SignInRoutes.error(404, "not_found", "Memory " + a.id + " has no date or place.");
            }
            if (date) {
                dp.dateNormalizedText = null;
                dp.dateNonStandardizedText = null;
            } else {
                dp.placeNormalizedText = null;
                dp.placeNonStandardizedText = null;
                dp.placeRepId = null;
                dp.placeLatitude = null;
                dp.placeLongitude = null;
            }
            if (dp.dateNonStandardizedText == null && dp.dateNormalizedText == null
                    && dp.placeNonStandardizedText == null && dp.placeNormalizedText == null) {
                a.datePlace = null;
            }
        }
        return Response.empty(204);
    }

    /** Takes dateNonStandardizedText / dateNormalizedText from the body; the normalized form is worked out. */
    private static void setDate(DatePlace dp, JsonObject body) {
        String entered = blankToNull(MemoriesRoutes.string(body, "dateNonStandardizedText"));
        String normalized = blankToNull(MemoriesRoutes.string(body, "dateNormalizedText"));
        if (entered == null) {
            entered = normalized;
        }
        dp.dateNonStandardizedText = entered;
        dp.dateNormalizedText = normalized != null ? normalized : normalizeDate(entered);
    }

    /** Takes the place text and rep id from the body; a known standard place fills the id and coordinates. */
    private static void setPlace(MemoriesStore m, DatePlace dp, JsonObject body) {
        String entered = blankToNull(MemoriesRoutes.string(body, "placeNonStandardizedText"));
        String normalized = blankToNull(MemoriesRoutes.string(body, "placeNormalizedText"));
        Double repId = MemoriesRoutes.number(body, "placeRepId");
        Double lat = MemoriesRoutes.number(body, "placeLatitude");
        Double lng = MemoriesRoutes.number(body, "placeLongitude");
        if (entered == null) {
            entered = normalized;
        }
        MemoriesStore.Place place = repId != null ? m.places.get(repId.longValue()) : null;
        if (place == null) {
            place = m.placeOf(normalized != null ? normalized : entered);
        }
        dp.placeNonStandardizedText = entered;
        dp.placeNormalizedText = place != null ? place.name : normalized;
        dp.placeRepId = place != null ? Long.valueOf(place.id) : repId == null ? null : repId.longValue();
        dp.placeLatitude = place != null ? Float.valueOf((float) place.latitude) : lat == null ? null : lat.floatValue();
        dp.placeLongitude = place != null ? Float.valueOf((float) place.longitude) : lng == null ? null : lng.floatValue();
    }

    /** A DatePlaceModel (both), StandardsDateModel (date) or StandardsPlaceModel (place). */
    private static Map<String, Object> datePlaceDto(DatePlace dp, boolean date, boolean place) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", dp.id);
        dto.put("table", "ARTIFACT");
        dto.put("type", "CAPTURE");
        if (date) {
            dto.put("dateNormalizedText", dp.dateNormalizedText);
            dto.put("dateNonStandardizedText", dp.dateNonStandardizedText);
        }
        if (place) {
            dto.put("placeNormalizedText", dp.placeNormalizedText);
            dto.put("placeNonStandardizedText", dp.placeNonStandardizedText);
            dto.put("placeRepId", dp.placeRepId);
            dto.put("placeLatitude", dp.placeLatitude);
            dto.put("placeLongitude", dp.placeLongitude);
        }
        return dto;
    }

    /**
     * "1961-03-12", "March 12, 1961", "12 mar 1961", "Mar 1961" and "1961" to "12 March 1961", "March 1961",
     * "1961"; other text is kept as entered.
     */
    static String normalizeDate(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim().replaceAll("\\s+", " ");
        Matcher iso = Pattern.compile("(\\d{4})-(\\d{1,2})(?:-(\\d{1,2}))?").matcher(t);
        if (iso.matches()) {
            int month = Integer.parseInt(iso.group(2));
            if (month >= 1 && month <= 12) {
                return (iso.group(3) == null ? "" : Integer.parseInt(iso.group(3)) + " ") + MONTHS[month - 1] + " " + iso.group(1);
            }
            return t;
        }
        Matcher mdy = Pattern.compile("([A-Za-z]+)\\.? (\\d{1,2}),? (\\d{3,4})").matcher(t);
        if (mdy.matches() && month(mdy.group(1)) != null) {
            return Integer.parseInt(mdy.group(2)) + " " + month(mdy.group(1)) + " " + mdy.group(3);
        }
        Matcher dmy = Pattern.compile("(\\d{1,2}) ([A-Za-z]+)\\.? (\\d{3,4})").matcher(t);
        if (dmy.matches() && month(dmy.group(2)) != null) {
            return Integer.parseInt(dmy.group(1)) + " " + month(dmy.group(2)) + " " + dmy.group(3);
        }
        Matcher my = Pattern.compile("([A-Za-z]+)\\.? (\\d{3,4})").matcher(t);
        if (my.matches() && month(my.group(1)) != null) {
            return month(my.group(1)) + " " + my.group(2);
        }
        return t;
    }

    private static String month(String word) {
        if (word.length() < 3) {
            return null;
        }
        String lower = word.toLowerCase(Locale.ROOT);
        for (String month : MONTHS) {
            if (month.toLowerCase(Locale.ROOT).startsWith(lower)) {
                return month;
            }
        }
        return null;
    }

    private static Artifact ownArtifact(StandInServer server, Request r, Store.User caller) {
        MemoriesStore m = server.store.memories;
        Artifact a = m.artifact(Long.parseLong(r.group(1)));
        return a != null && a.isLive() && m.isOwner(a, caller) ? a : null;
    }

    private static Response cannotChange(StandInServer server, Request r, Store.User caller) {
        MemoriesStore m = server.store.memories;
        Artifact a = m.artifact(Long.parseLong(r.group(1)));
        return m.canSee(a, caller) ? MemoriesRoutes.forbidden("Only the contributor can change this memory.")
                : MemoriesRoutes.notFound(r.group(1));
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }
}
