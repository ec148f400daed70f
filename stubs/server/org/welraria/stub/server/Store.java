/* The stand-in server's in-memory data (see StandInServer). */
package org.welraria.stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {

    /** A user the sign-in stand-in accepts. */
    public static final class User {
        public final String username;
        public final String password;
        public final String cisId;
        public final String personId;
        public final String displayName;
        /** Profile and flags the login answer carries (LoginResponseDto / UserDto); tests may change them. */
        public String givenName;
        public String familyName;
        public String gender = "UNKNOWN";
        public String email;
        public String phoneNumber;
        public String treeUserId;
        public String helperAccessPin;
        public String preferredLanguage = "en";
        public boolean member;
        public boolean templeUser;
        public boolean canHelp;
        public boolean templePrintContactInfo = true;
        public boolean fnCardsNotReturned;

        public User(String username, String password, String cisId, String personId, String displayName) {
            this.username = username;
            this.password = password;
            this.cisId = cisId;
            this.personId = personId;
            this.displayName = displayName;
            int space = displayName == null ? -1 : displayName.lastIndexOf(' ');
            this.givenName = space < 0 ? displayName : displayName.substring(0, space);
            this.familyName = space < 0 ? null : displayName.substring(space + 1);
            this.email = username + "@mail.example";
            this.treeUserId = "TU-" + personId;
        }
    }

    /** An authorization code of the OAuth authorization endpoint, waiting to be exchanged at the token endpoint. */
    public static final class AuthCode {
        public final String username;
        /** null: any client id may redeem it. */
        public final String clientId;
        public final String redirectUri;
        public final String codeChallenge;
        /** "S256" or "plain". */
        public final String codeChallengeMethod;
        public final long expiresAtMillis;

        AuthCode(String username, String clientId, String redirectUri, String codeChallenge, String codeChallengeMethod, long expiresAtMillis) {
            this.username = username;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.codeChallenge = codeChallenge;
            this.codeChallengeMethod = codeChallengeMethod;
            this.expiresAtMillis = expiresAtMillis;
        }
    }

    /** A notice of the version-info answer ("notice" = global notice, "systemNotice" = clear_cache, expire_session ...). */
    public static final class Notice {
        public final String id;
        public final String message;
        public String title;
        public boolean memberOnly;
        /** Milliseconds; 0 = always in effect / never expires. */
        public long effectiveOn;
        public long expireOn;

        public Notice(String id, String message) {
            this.id = id;
            this.message = message;
        }
    }

    private final AtomicLong ids = new AtomicLong(1000);
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Session id -> user name. */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    /** Refresh token -> user name (sign-in with grant_type refresh_token). */
    public final Map<String, String> refreshTokens = new LinkedHashMap<>();
    /** Authorization code -> the sign-in it stands for. */
    public final Map<String, AuthCode> authCodes = new LinkedHashMap<>();

    /** Version info (kill switch): null = nothing blocks; else "disabled", "inactive" or "warning". */
    public volatile String versionState;
    public volatile String versionStateMessage;
    /** The app-store version; null = the same as the version the app asks about (no upgrade). */
    public volatile String appStoreVersion;
    public volatile long appStoreVersionPublished = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000;
    /** The global notice shown once at start, or null. */
    public volatile Notice globalNotice;
    /** The system notice (message clear_cache, clear_credentials, expire_cache or expire_session), or null. */
    public volatile Notice systemNotice;

    /** Deep-link redirects: link (without scheme, see redirectKey) -> Location. */
    public final Map<String, String> redirects = new LinkedHashMap<>();

    Store() {
        addUser(new User("pat", "secret1", "cis.pat", "KW1-PAT", "Pat Example"));
    }

    public synchronized void addUser(User user) {
        users.put(user.username, user);
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    /** The user of a "Bearer SESSION" header, or null. */
    public synchronized User userOf(String authorization) {
        if (authorization == null) {
            return null;
        }
        String session = authorization.replaceFirst("(?i)^bearer\\s+", "").trim();
        String name = sessions.get(session);
        return name == null ? null : users.get(name);
    }

    // ---- sign-in ----

    /** The user of a user name and password, or null when either is wrong. */
    public synchronized User authenticate(String username, String password) {
        if (username == null || password == null) {
            return null;
        }
        User user = users.get(username.trim());
        return user != null && user.password.equals(password) ? user : null;
    }

    /** Opens a new session for a user and returns its id. */
    public synchronized String createSession(String username) {
        String id = "SES-" + UUID.randomUUID();
        sessions.put(id, username);
        return id;
    }

    public synchronized boolean isSessionLive(String sessionId) {
        return sessionId != null && sessions.containsKey(sessionId);
    }

    /** Ends a session: calls bearing it get 401 from then on. */
    public synchronized void expireSession(String sessionId) {
        sessions.remove(sessionId);
    }

    /** Ends every session of a user. */
    public synchronized void expireSessionsOf(String username) {
        sessions.values().removeIf(username::equals);
    }

    /** Issues a refresh token for a user (kept until revoked). */
    public synchronized String issueRefreshToken(String username) {
        String token = "RT-" + UUID.randomUUID();
        refreshTokens.put(token, username);
        return token;
    }

    /** The user of a refresh token, or null. */
    public synchronized User userOfRefreshToken(String refreshToken) {
        String name = refreshToken == null ? null : refreshTokens.get(refreshToken);
        return name == null ? null : users.get(name);
    }

    public synchronized void revokeRefreshTokensOf(String username) {
        refreshTokens.values().removeIf(username::equals);
    }

    /**
     * Issues an authorization code for a user, as the authorization endpoint does after a sign-in. The code
     * is redeemed once at the token endpoint with the same redirect_uri (and client_id unless clientId is
     * null) and a code_verifier matching codeChallenge by codeChallengeMethod ("S256" or "plain").
     */
    public synchronized String issueAuthorizationCode(String username, String clientId, String redirectUri,
                                                      String codeChallenge, String codeChallengeMethod) {
        if (!users.containsKey(username)) {
            throw new IllegalArgumentException("no user " + username);
        }
        String code = "AC-" + UUID.randomUUID();
        authCodes.put(code, new AuthCode(username, clientId, redirectUri, codeChallenge,
                codeChallengeMethod == null ? "plain" : codeChallengeMethod, System.currentTimeMillis() + 10 * 60 * 1000));
        return code;
    }

    /** As issueAuthorizationCode, with the S256 challenge of the verifier the app will send (LoginActivity.codeVerifier). */
    public String issueAuthorizationCodeForVerifier(String username, String clientId, String redirectUri, String codeVerifier) {
        return issueAuthorizationCode(username, clientId, redirectUri, s256(codeVerifier), "S256");
    }

    /** Takes a code out (codes are single-use); null when unknown or expired. */
    public synchronized AuthCode redeemAuthorizationCode(String code) {
        AuthCode c = code == null ? null : authCodes.remove(code);
        return c == null || c.expiresAtMillis < System.currentTimeMillis() ? null : c;
    }

    /** BASE64URL(SHA-256(ASCII(verifier))) without padding (RFC 7636 S256). */
    public static String s256(String verifier) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- version info ----

    /** Sets the kill-switch state of the requested version: "disabled", "inactive", "warning", or null for none. */
    public void setVersionState(String state, String message) {
        versionStateMessage = message;
        versionState = state;
    }

    /** Offers an upgrade: the app store holds another version, published long enough ago for the app to prompt. */
    public void offerUpgrade(String version) {
        appStoreVersionPublished = System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000;
        appStoreVersion = version;
    }

    public Notice setGlobalNotice(String id, String message) {
        Notice notice = id == null ? null : new Notice(id, message);
        globalNotice = notice;
        return notice;
    }

    /** A system notice whose message is the action: clear_cache, clear_credentials, expire_cache or expire_session. */
    public Notice setSystemNotice(String id, String action) {
        Notice notice = id == null ? null : new Notice(id, action);
        systemNotice = notice;
        return notice;
    }

    // ---- deep-link redirects ----

    /** Makes a redirect link answer 302 to location. link: the link as mailed (https://host/path?query) or its local form. */
    public synchronized void mapRedirect(String link, String location) {
        redirects.put(redirectKey(link), location);
    }

    /** The Location of a redirect link, or null. */
    public synchronized String redirectLocation(String link) {
        return redirects.get(redirectKey(link));
    }

    /** host/path?query of a link: the scheme and a leading loopback server (its local form) dropped. */
    static String redirectKey(String link) {
        return link.replaceFirst("^(?i)(?:[a-z][a-z0-9+.-]*://)?(?:(?:127\\.0\\.0\\.1|localhost)(?::\\d+)?/)?", "");
    }
}
