/*
 * Help data: the local help resources (ConsultantsClient), the family history center map (HistoryCenterClient),
 * the featured apps and their icons (OtherAppsClient), the FAQ (FaqClient) and the standard dates and places
 * (AuthoritiesClient), and helper mode (FSUser.startHelper / stopHelper: ident/process*, ident/finishedHelping).
 * The data lives in Store.help (HelpData). Every call but the featured apps and their icons
 * needs a session (the app sends them with its session client); without one it answers 401 as SignInRoutes does.
 */
package org.welraria.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.welraria.stub.server.StandInServer.Request;
import org.welraria.stub.server.StandInServer.Response;

/**
 * Registers GET and POST handlers on the StandInServer that build JSON maps from Store.help and
 * return them through Response. Every handler except featured apps and icons first resolves a
 * session with store.userOf and returns SignInRoutes.unauthorized when none resolves. Most
 * handlers take that session from the Authorization header, but the ident calls take it from the
 * fssessionid cookie. Starting help checks the helpee's helperAccessPin and records the
 * session-to-helpee-username pair in store.help.helping, which finishedHelping removes; both
 * writes, and the local-info read, lock store.help. Authority lookups cap results at
 * MAX_SUGGESTIONS and may add a last row that echoes the query text.
 */
final class HelpRoutes {
    private HelpRoutes() {
    }

    static final String API = SignInRoutes.API;
    static final String FHC = API + "/maps/fhc";
    static final String ICONS = API + "/featured-apps/icons";
    /** Most suggestions an autocomplete or authorities call gives. */
    static final int MAX_SUGGESTIONS = 10;
    static final int ICON_SIZE = 96;

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("GET", API + "/help/local-info/resources", request -> localInfo(store, request));
        // location/all/summaries before location/{type}/{id}: the first route whose path matches serves.
        server.route("GET", FHC + "/location/all/summaries", request -> centerSummaries(store, request));
        server.route("GET", FHC + "/location/([^/]+)/(-?\\d+(?:\\.\\d+)?)", request -> centerById(store, request));
        server.route("GET", FHC + "/search", request -> searchCenters(store, request));
        server.route("GET", FHC + "/autocomplete", request -> autocompleteCenters(store, request));
        server.route("GET", API + "/featured-apps/android/([^/]+)", request -> featuredApps(server, request));
        server.route("GET", ICONS + "/([^/]+)\\.png", request -> appIcon(store, request));
        server.route("GET", API + "/faq", request -> faq(store, request));
        server.route("GET", API + "/authorities/dates", request -> dates(store, request));
        server.route("GET", API + "/authorities/places", request -> places(store, request));
        server.route("POST", API + "/ident/processUsername", request -> startHelping(store, request, "username"));
        server.route("POST", API + "/ident/processCisId", request -> startHelping(store, request, "cisId"));
        server.route("POST", API + "/ident/processFullname", request -> startHelping(store, request, "fullname"));
        server.route("POST", API + "/ident/finishedHelping", request -> finishedHelping(store, request));
    }

    // ---- helper mode ----

    /** The session of a helper call: its Cookie "fssessionid=...". */
    private static String helperSession(Request request) {
        String cookie = request.header("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String p = part.trim();
            if (p.startsWith("fssessionid=")) {
                return p.substring("fssessionid=".length());
            }
        }
        return null;
    }

    /**
     * Starts helping: the helpee is named by user name and helper pin, by full name, birth date and pin, or (a consultant)
     * by CIS id. From then on the helper's session reads the helpee as its proxy contact (SignInRoutes' empty login).
     */
    private static Response startHelping(Store store, Request request, String by) {
        String session = helperSession(request);
        if (session == null || store.userOf(session) == null) {
            return SignInRoutes.unauthorized();
        }
        com.google.gson.JsonObject body = request.json(com.google.gson.JsonObject.class);
        Store.User helpee = null;
        String pin = body != null && body.has("helperPin") && !body.get("helperPin").isJsonNull() ? body.get("helperPin").getAsString() : null;
        if (body != null) {
            if (by.equals("cisId") && body.has("cisId")) {
                helpee = store.userByCisId(body.get("cisId").getAsString());
                pin = helpee == null ? null : helpee.helperAccessPin;
            } else if (by.equals("username") && body.has("userName")) {
                helpee = store.users.get(body.get("userName").getAsString().trim());
            } else if (by.equals("fullname") && body.has("givenName")) {
                String name = body.get("givenName").getAsString().trim();
                for (Store.User user : store.users.values()) {
                    if (name.equalsIgnoreCase(user.displayName)) {
                        helpee = user;
                    }
                }
            }
        }
        if (helpee == null || helpee.helperAccessPin == null || !helpee.helperAccessPin.equals(pin)) {
            return SignInRoutes.error(400, "invalid_helper", "No user with that name and helper pin.");
        }
        synchronized (store.help) {
            store.help.helping.put(session, helpee.username);
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("success", true);
        dto.put("cisId", helpee.cisId);
        return Response.json(dto);
    }

    private static Response finishedHelping(Store store, Request request) {
        String session = helperSession(request);
        if (session == null || store.userOf(session) == null) {
            return SignInRoutes.unauthorized();
        }
        synchronized (store.help) {
            store.help.helping.remove(session);
        }
        return Response.json("{\"success\":true}");
    }

    // ---- local help resources ----

    /** ConsultantsResponse: {centers: [FamilyHistoryCenter], consultants: [FamilyHistoryConsultant]}. */
    private static Response localInfo(Store store, Request request) {
        if (store.userOf(request.header("Authorization")) == null) {
            return SignInRoutes.unauthorized();
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        synchronized (store.help) {
            dto.put("centers", new ArrayList<>(store.help.localCenters));
            dto.put("consultants", new ArrayList<>(store.help.consultants));
        }
        return Response.json(dto);
    }

    // ---- family history centers ----

    /** Every center without its properties: the app then asks location/{type}/{id} for a center's details. */
    private static Response centerSummaries(Store store, Request request) {
        if (store.userOf(request.header("Authorization")) == null) {
            return SignInRoutes.unauthorized();
        }
        List<Object> list = new ArrayList<>();
        for (HelpData.HistoryCenter center : store.help.allCenters()) {
            list.add(centerDto(center, false));
        }
        return Response.json(list);
    }

    /** One center with its properties; the type must be the center's (the app may send "null" when it has none cached). */
    private static Response centerById(Store store, Request request) {
        if (store.userOf(request.header("Authorization")) == null) {
            return SignInRoutes.unauthorized();
        }
        String type = request.group(1);
        HelpData.HistoryCenter center = store.help.historyCenter((long) Double.parseDouble(request.group(2)));
        if (center == null || !(type.equals(center.type) || type.equals("null") || type.equals("all"))) {
            return SignInRoutes.error(404, "not_found", "No center " + request.group(2) + " of type " + type + ".");
        }
        return Response.json(centerDto(center, true));
    }

    /**
     * The centers matching query, those in the extent first (the app moves its map to the first one's
     * properties.Extent), each with its distance in kilometres from the middle of the extent.
     */
    private static Response searchCenters(Store store, Request request) {
        if (store.userOf(request.header("Authorization")) == null) {
            return SignInRoutes.unauthorized();
        }
        String query = request.query.get("query");
        if (query == null || query.trim().isEmpty()) {
            return SignInRoutes.error(400, "invalid_request", "query is required.");
        }
        double[] extent = HelpData.parseExtent(request.query.get("extent"));
        List<Object> list = new ArrayList<>();
        for (HelpData.HistoryCenter center : store.help.searchCenters(extent, query, true)) {
            Map<String, Object> dto = centerDto(center, true);
            if (extent != null) {
                double midLat = (extent[1] + extent[3]) / 2;
                double midLng = (extent[0] + extent[2]) / 2 + (extent[0] > extent[2] ? 180 : 0);
                dto.put("distance", (int) Math.round(HelpData.kilometres(midLat, midLng, center.latitude, center.longitude)));
            }
            list.add(dto);
        }
        return Response.json(list);
    }

    /** HistoryCenterSuggestion: [{id, name, type}]. */
    private static Response autocompleteCenters(Store store, Request request) {
        if (store.userOf(request.header("Authorization")) == null) {
            return SignInRoutes.unauthorized();
        }
        String input = request.query.get("input");
        List<Object> list = new ArrayList<>();
        if (input != null) {
            double[] extent = HelpData.parseExtent(request.query.get("extent"));
            for (HelpData.HistoryCenter center : store.help.suggestCenters(extent, input, MAX_SUGGESTIONS)) {
                Map<String, Object> dto = new LinkedHashMap<>();
                dto.put("id", (double) center.id);
                dto.put("name", center.name);
                dto.put("type", center.type);
                list.add(dto);
            }
        }
        return Response.json(list);
    }

    /** FamilyHistoryCenterResponse; coordinates are [longitude, latitude]. */
    private static Map<String, Object> centerDto(HelpData.HistoryCenter center, boolean withProperties) {
        HelpData.CenterAddress a = center.address;
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("city", a.city);
        address.put("country", a.country);
        address.put("countryCode", a.countryCode);
        address.put("countryCode2", a.countryCode2);
        address.put("county", a.county);
        address.put("neighborhood", a.neighborhood);
        address.put("state", a.state);
        address.put("stateCode", a.stateCode);
        address.put("street", a.street);
        address.put("street2", a.street2);
        address.put("zip", a.zip);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("address", address);
        dto.put("addressFormatted", center.addressFormatted());
        dto.put("coordinates", new double[]{center.longitude, center.latitude});
        dto.put("id", (double) center.id);
        dto.put("name", center.name);
        dto.put("phone", center.phone);
        if (withProperties) {
            Map<String, Object> properties = new LinkedHashMap<>();
            properties.put("Description", center.description);
            properties.put("Hours", center.hours);
            properties.put("Url", center.url);
            properties.put("Extent", center.extent.clone());
            dto.put("properties", properties);
        } else {
            dto.put("properties", null);
        }
        dto.put("type", center.type);
        dto.put("distance", null);
        return dto;
    }

    // ---- featured apps ----

    /** Apps: {apps: [{name, package, icon_url}]}, every app but the one asking; icon_url is served by appIcon. */
    private static Response featuredApps(StandInServer server, Request request) {
        String appName = request.group(1);
        List<Object> apps = new ArrayList<>();
        for (HelpData.OtherApp app : server.store.help.featuredApps(appName)) {
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("name", app.name);
            dto.put("package", app.packageName);
            dto.put("icon_url", server.url() + ICONS + "/" + app.packageName + ".png");
            apps.add(dto);
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("apps", apps);
        return Response.json(dto);
    }

    private static Response appIcon(Store store, Request request) {
        HelpData.OtherApp app = store.help.otherApp(request.group(1));
        if (app == null) {
            return Response.text(404, "no icon " + request.group(1));
        }
        return new Response(200, "image/png", HelpData.png(ICON_SIZE, app.color)).header("Cache-Control", "max-age=86400");
    }

    // ---- FAQ ----

    /** [{"question", "answer"}] in the language of Accept-Language (English when not held). */
    private static Response faq(Store store, Request request) {
        if (store.userOf(request.header("Authorization")) == null) {
            return SignInRoutes.unauthorized();
        }
        String language = store.help.faqLanguage(request.header("Accept-Language"));
        List<Object> list = new ArrayList<>();
        for (String[] entry : store.help.faqs(language)) {
            Map<String, String> dto = new LinkedHashMap<>();
            dto.put("question", entry[0]);
            dto.put("answer", entry[1]);
            list.add(dto);
        }
        return Response.json(list).header("Content-Language", language);
    }

    // ---- authorities ----

    private static Response dates(Store store, Request request) {
        if (store.userOf(request.header("Authorization")) == null) {
            return SignInRoutes.unauthorized();
        }
        String text = request.query.get("text");
        if (text == null) {
            return SignInRoutes.error(400, "invalid_request", "text is required.");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (StandardDates.Standard date : store.help.matchDates(text, MAX_SUGGESTIONS)) {
            list.add(suggestion(date.formal, date.earliestAstro, date.latestAstro, date.value, date.formal, null));
        }
        noneAbove(request, text, list);
        return Response.json(list);
    }

    private static Response places(Store store, Request request) {
        if (store.userOf(request.header("Authorization")) == null) {
            return SignInRoutes.unauthorized();
        }
        String name = request.query.get("name");
        if (name == null) {
            return SignInRoutes.error(400, "invalid_request", "name is required.");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (HelpData.StandardPlace place : store.help.matchPlaces(name, MAX_SUGGESTIONS)) {
            list.add(suggestion(place.id, 0, 0, place.value, null, place.localizedType));
        }
        noneAbove(request, name, list);
        return Response.json(list);
    }

    /** includeNoneAboveRow=true: a last row with no id carrying the text as typed, for "none of these". */
    private static void noneAbove(Request request, String text, List<Map<String, Object>> list) {
        if ("true".equalsIgnoreCase(request.query.get("includeNoneAboveRow"))) {
            list.add(suggestion(null, 0, 0, text, null, null));
        }
    }

    /** AuthoritiesSuggestion. */
    private static Map<String, Object> suggestion(String id, long earliestAstro, long latestAstro, String value,
                                                  String formalDate, String localizedType) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", id);
        dto.put("earliestAstro", earliestAstro);
        dto.put("latestAstro", latestAstro);
        dto.put("value", value);
        dto.put("formalDate", formalDate);
        dto.put("localizedType", localizedType);
        return dto;
    }
}
