/*
 * Sign-in: the mobile login (password and refresh_token grants, FSUserClient.loginUser / FSUser.HelpeeClient),
 * the session check (/user/session), the temple print-contact preference, and the OAuth authorization-code flow
 * with PKCE (LoginActivity.doOauth opens the authorization page; LoginViewModel.getAccessToken redeems the code).
 *
 * Errors have the shape of LoginErrorDto ({"error", "error_description"}). A wrong password answers
 * 400 invalid_grant, which doLogin turns into LoginFailureException("invalid_grant") and LoginActivity into
 * "bad credentials". A dead session answers 401 with an error other than invalid_grant, so the app's
 * SessionRejuvenationAuthenticator renews the session and retries instead of logging out.
 */
package org.welraria.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import org.welraria.stub.server.StandInServer.Request;
import org.welraria.stub.server.StandInServer.Response;

final class SignInRoutes {
    private SignInRoutes() {
    }

    static final String API = "/service/mobile/api/v1";

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("POST", API + "/login", request -> login(store, request));
        server.route("GET", API + "/user/session", request -> session(store, request));
        server.route("PUT", API + "/fs-user/users/([^/]+)/preferences/temple\\.printContactInfo",
                request -> templePrintContactInfo(store, request));
        server.route("GET", "/cis-web/oauth2/v3/authorization", request -> authorize(store, request));
        server.route("POST", "/cis-web/oauth2/v3/token", request -> token(store, request));
    }

    // ---- /login ----

    private static Response login(Store store, Request request) {
        JsonObject body = jsonBody(request);
        String grantType = string(body, "grant_type");
        if (grantType == null) {
            grantType = "password";
        }
        String devKey = string(body, "devkey") != null ? string(body, "devkey") : string(body, "devKey");
        boolean includeScopes = "true".equals(request.query.get("includeScopes"));
        switch (grantType) {
            case "password": {
                String username = string(body, "username");
                String password = string(body, "password");
                if (username == null && password == null) {
                    // FSUser.HelpeeClient: an empty login on the current session reads that session's user.
                    Store.User user = store.userOf(request.header("Authorization"));
                    if (user == null) {
                        return unauthorized();
                    }
                    String session = request.header("Authorization").replaceFirst("(?i)^bearer\\s+", "").trim();
                    Map<String, Object> answer = loginAnswer(user, session, null, devKey, includeScopes);
                    String helpee;
                    synchronized (store.help) {
                        helpee = store.help.helping.get(session);
                    }
                    if (helpee != null) {
                        // Helper mode: the helped person is the session's proxy contact.
                        Store.User h = store.users.get(helpee);
                        Map<String, Object> proxy = new LinkedHashMap<>();
                        proxy.put("id", h.cisId);
                        proxy.put("contactName", h.username);
                        proxy.put("personId", h.personId);
                        proxy.put("treeUserId", h.treeUserId);
                        ((Map<String, Object>) answer.get("user")).put("proxyContact", proxy);
                        answer.put("isUserMember", h.member);
                        answer.put("canViewTempleUI", h.templeUser);
                    }
                    return Response.json(answer);
                }
                Store.User user = store.authenticate(username, password);
                if (user == null) {
                    return error(400, "invalid_grant", "Invalid username or password.");
                }
                String session = store.createSession(user.username);
                String refresh = isTrue(body, "offline_access", true) ? store.issueRefreshToken(user.username) : null;
                return Response.json(loginAnswer(user, session, refresh, devKey, includeScopes));
            }
            case "refresh_token": {
                String refresh = string(body, "refresh_token");
                Store.User user = store.userOfRefreshToken(refresh);
                if (user == null) {
                    return error(400, "invalid_grant", "The refresh token is not valid.");
                }
                String session = store.createSession(user.username);
                return Response.json(loginAnswer(user, session, refresh, devKey, includeScopes));
            }
            default:
                return error(400, "unsupported_grant_type", "grant_type " + grantType + " is not supported.");
        }
    }

    /** A LoginResponseDto. */
    private static Map<String, Object> loginAnswer(Store.User user, String session, String refreshToken, String devKey,
                                                   boolean includeScopes) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("access_token", session);
        dto.put("refresh_token", refreshToken);
        dto.put("dev_key", devKey);
        dto.put("isUserMember", user.member);
        dto.put("canViewTempleUI", user.templeUser);
        dto.put("canUserHelp", user.canHelp);
        dto.put("templePrintContactInfo", user.templePrintContactInfo);
        dto.put("fnCardsNotReturned", user.fnCardsNotReturned);
        dto.put("user", userDto(user));
        if (includeScopes) {
            Map<String, Object> scopes = new LinkedHashMap<>();
            scopes.put("soi", new String[0]);
            scopes.put("soiPlus", new String[0]);
            dto.put("scopes", scopes);
        } else {
            dto.put("scopes", null);
        }
        return dto;
    }

    /** A UserDto. */
    private static Map<String, Object> userDto(Store.User user) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", user.cisId);
        dto.put("contactName", user.username);
        dto.put("givenName", user.givenName);
        dto.put("familyName", user.familyName);
        dto.put("displayName", user.displayName);
        dto.put("personId", user.personId);
        dto.put("treeUserId", user.treeUserId);
        dto.put("helperAccessPin", user.helperAccessPin);
        dto.put("gender", user.gender);
        dto.put("birthDate", null);
        dto.put("country", null);
        dto.put("email", user.email);
        dto.put("phoneNumber", user.phoneNumber);
        dto.put("preferredLanguage", user.preferredLanguage);
        dto.put("proxyContact", null);
        return dto;
    }

    // ---- /user/session and preferences ----

    private static Response session(Store store, Request request) {
        return store.userOf(request.header("Authorization")) == null ? unauthorized() : Response.empty(200);
    }

    private static Response templePrintContactInfo(Store store, Request request) {
        Store.User user = store.userOf(request.header("Authorization"));
        if (user == null) {
            return unauthorized();
        }
        if (!user.cisId.equals(request.group(1))) {
            return error(403, "forbidden", "The preferences of another user cannot be changed.");
        }
        JsonObject body = jsonBody(request);
        if (!body.has("value") || !body.get("value").isJsonPrimitive()) {
            return error(400, "invalid_request", "A body {\"value\": true|false} is required.");
        }
        synchronized (store) {
            user.templePrintContactInfo = body.get("value").getAsBoolean();
        }
        return Response.empty(204);
    }

    // ---- OAuth 2 authorization code with PKCE ----

    private static Response authorize(Store store, Request request) {
        Map<String, String> q = request.query;
        String clientId = q.get("client_id");
        String redirectUri = q.get("redirect_uri");
        String state = q.get("state");
        if (blank(clientId) || blank(redirectUri)) {
            return Response.text(400, "client_id and redirect_uri are required");
        }
        if (!"code".equals(q.get("response_type"))) {
            return Response.redirect(withQuery(redirectUri, "error", "unsupported_response_type", state));
        }
        String challenge = q.get("code_challenge");
        String method = q.get("code_challenge_method") == null ? "plain" : q.get("code_challenge_method");
        if (blank(challenge) || !(method.equals("S256") || method.equals("plain"))) {
            return Response.redirect(withQuery(redirectUri, "error", "invalid_request", state));
        }
        String username = q.get("username");
        String password = q.get("password");
        if (username == null && password == null) {
            return signInPage(200, q, null);
        }
        Store.User user = store.authenticate(username, password);
        if (user == null) {
            return signInPage(401, q, "The user name or password is not right.");
        }
        String code = store.issueAuthorizationCode(user.username, clientId, redirectUri, challenge, method);
        return Response.redirect(withQuery(redirectUri, "code", code, state));
    }

    /** The sign-in form a browser shows: it sends the same query again with username and password. */
    private static Response signInPage(int status, Map<String, String> query, String message) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>Sign in</title></head><body>");
        if (message != null) {
            html.append("<p>").append(escape(message)).append("</p>");
        }
        html.append("<form method=\"get\" action=\"/cis-web/oauth2/v3/authorization\">");
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!e.getKey().equals("username") && !e.getKey().equals("password")) {
                html.append("<input type=\"hidden\" name=\"").append(escape(e.getKey())).append("\" value=\"")
                        .append(escape(e.getValue())).append("\">");
            }
        }
        html.append("<input name=\"username\"><input type=\"password\" name=\"password\">")
                .append("<button type=\"submit\">Sign in</button></form></body></html>");
        return new Response(status, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Response token(Store store, Request request) {
        // Parameters in the query string are also taken here, and form body fields replace them on
        // a clash; an OAuth 2 token endpoint takes its parameters only from the form-encoded POST
        // body.
        Map<String, String> p = new LinkedHashMap<>(request.query);
        String contentType = request.header("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(request.form());
        }
        if (!"authorization_code".equals(p.get("grant_type"))) {
            return error(400, "unsupported_grant_type", "grant_type " + p.get("grant_type") + " is not supported.");
        }
        String code = p.get("code");
        String verifier = p.get("code_verifier");
        if (blank(code) || verifier == null) {
            return error(400, "invalid_request", "code and code_verifier are required.");
        }
        Store.AuthCode issued = store.redeemAuthorizationCode(code);
        if (issued == null) {
            return error(400, "invalid_grant", "The authorization code is not valid or has expired.");
        }
        if (issued.clientId != null && !issued.clientId.equals(p.get("client_id"))) {
            return error(400, "invalid_grant", "The authorization code was issued to another client.");
        }
        if (!issued.redirectUri.equals(p.get("redirect_uri"))) {
            return error(400, "invalid_grant", "redirect_uri does not match the authorization request.");
        }
        String computed = issued.codeChallengeMethod.equals("S256") ? Store.s256(verifier) : verifier;
        if (!MessageDigest.isEqual(computed.getBytes(StandardCharsets.US_ASCII),
                issued.codeChallenge.getBytes(StandardCharsets.US_ASCII))) {
            return error(400, "invalid_grant", "code_verifier does not match the code_challenge.");
        }
        String clientId = p.get("client_id") != null ? p.get("client_id") : issued.clientId;
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("access_token", store.createSession(issued.username));
        dto.put("id_token", null);
        dto.put("refresh_token", store.issueRefreshToken(issued.username));
        dto.put("dev_key", clientId);
        dto.put("token_type", "Bearer");
        return Response.json(dto).header("Cache-Control", "no-store");
    }

    // ---- helpers ----

    /** 401 for a missing or ended session; not invalid_grant, so the app renews instead of logging out. */
    static Response unauthorized() {
        return error(401, "invalid_session", "The session is not valid or has expired.")
                .header("WWW-Authenticate", "Bearer");
    }

    static Response error(int status, String error, String description) {
        Map<String, String> dto = new LinkedHashMap<>();
        dto.put("error", error);
        dto.put("error_description", description);
        return Response.json(status, dto);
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
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isTrue(JsonObject o, String name, boolean fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsBoolean();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String withQuery(String uri, String key, String value, String state) {
        StringBuilder b = new StringBuilder(uri).append(uri.contains("?") ? '&' : '?')
                .append(key).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        if (state != null) {
            b.append("&state=").append(URLEncoder.encode(state, StandardCharsets.UTF_8));
        }
        return b.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
