/* The stand-in server's in-memory data (see StandInServer). */
package org.welraria.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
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
        /** Chat (ChatRoutes): under 18 = no chat token (403); searchable in the user directory; unread chat messages. */
        public boolean under18;
        public boolean chatSearchable = true;
        public int chatUnreadCount;
        /** The portrait image the chat profile and messaging contacts show; null = none. */
        public String portraitUrl;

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

    /** Memories, albums, comments, tags, portraits ... (MemoriesStore; served by MemoriesRoutes and its siblings). */
    public final MemoriesStore memories = new MemoriesStore(this);

    Store() {
        addUser(new User("pat", "secret1", "cis.user.pat", "KW1-PAT", "Pat Example"));
        addUser(new User("lee", "secret2", "cis.user.lee", "KW1-LEE", "Lee Sample"));
        addContact("cis.user.pat", "cis.user.lee");
        memories.seed(users.get("pat"));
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

    // ---- chat (ChatRoutes) ----

    /** A chat channel the chat service created (createOrGet); its cid is "type:id". */
    public static final class ChatChannel {
        public final String type;
        public final String id;
        /** CIS ids of the members, in the order they joined. */
        public final Set<String> members = new LinkedHashSet<>();
        public final long created = System.currentTimeMillis();

        ChatChannel(String type, String id, Collection<String> members) {
            this.type = type;
            this.id = id;
            this.members.addAll(members);
        }

        public String cid() {
            return type + ":" + id;
        }
    }

    /** An uploaded chat message attachment (a photo) with its bytes. */
    public static final class ChatAttachment {
        public final String id;
        /** CIS id of the uploader. */
        public final String ownerCisId;
        public final String originalFilename;
        public final String contentType;
        public final byte[] bytes;
        /** 0 when the image could not be read. */
        public final int width;
        public final int height;
        public final long uploaded = System.currentTimeMillis();
        /** An ArtifactScreeningState name; uploads start UNSCREENED (see setAttachmentScreeningState). */
        public volatile String screeningState = "UNSCREENED";
        /** The memory the attachment became, or null (a plain message attachment). */
        public volatile Long artifactId;

        ChatAttachment(String id, String ownerCisId, String originalFilename, String contentType, byte[] bytes, int width, int height) {
            this.id = id;
            this.ownerCisId = ownerCisId;
            this.originalFilename = originalFilename;
            this.contentType = contentType;
            this.bytes = bytes;
            this.width = width;
            this.height = height;
        }
    }

    /** The names of the app's ArtifactScreeningState. */
    public static final List<String> SCREENING_STATES = List.of("UNKNOWN", "UNSCREENED",
            "FIRST_SCREENING", "FIRST_DONE", "SECOND_SCREENING", "SECOND_DONE", "THIRD_SCREENING", "THIRD_DONE",
            "FOURTH_SCREENING", "FOURTH_DONE", "FIFTH_SCREENING", "FIFTH_DONE", "SIXTH_SCREENING", "SIXTH_DONE",
            "SEVENTH_SCREENING", "SEVENTH_DONE", "EIGHTH_SCREENING", "EIGHTH_DONE", "ESCALATE", "APPROVED", "RESTRICTED");

    /** The chat service's api key (ChatAuthenticationDto.apiKey). */
    public volatile String chatApiKey = "standin-chat-api-key";
    /** Signs the chat tokens (HS256). */
    private final byte[] chatTokenSecret = UUID.randomUUID().toString().getBytes(StandardCharsets.US_ASCII);
    /** Chat token -> CIS id of the user it was issued to. */
    public final Map<String, String> chatTokens = new LinkedHashMap<>();
    /** Hosts chat messages may link to (a host and its subdomains). */
    public final List<String> chatWhitelist = new ArrayList<>(List.of("records.example", "heritage.example", "genealogy-portal.example"));
    /** Channel id -> channel. */
    public final Map<String, ChatChannel> chatChannels = new LinkedHashMap<>();
    /** Attachment id -> upload. */
    public final Map<String, ChatAttachment> chatAttachments = new LinkedHashMap<>();
    /** "inviter cisId invitee cisId" of contributor invites marked pending (PUT .../invite/pending). */
    public final Set<String> pendingInvites = new LinkedHashSet<>();

    /** The user of a CIS id, or null. */
    public synchronized User userByCisId(String cisId) {
        for (User user : users.values()) {
            if (user.cisId.equals(cisId)) {
                return user;
            }
        }
        return null;
    }

    /** The chat (Stream) user id of a user: the CIS id with the characters chat ids do not take as '_'. */
    public static String chatStreamId(User user) {
        return user.cisId.replaceAll("[^A-Za-z0-9@_-]", "_");
    }

    /** Issues a chat token for a user: a JWT (HS256) whose user_id is the user's chat id. */
    public synchronized String issueChatToken(User user) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(("{\"user_id\":\"" + chatStreamId(user) + "\",\"iat\":"
                + System.currentTimeMillis() / 1000 + ",\"jti\":\"" + UUID.randomUUID() + "\"}").getBytes(StandardCharsets.UTF_8));
        String signed = header + "." + payload;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(chatTokenSecret, "HmacSHA256"));
            String token = signed + "." + b64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.US_ASCII)));
            chatTokens.put(token, user.cisId);
            return token;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The channel of a type whose members are exactly members, or null. */
    public synchronized ChatChannel channelWithMembers(String type, Collection<String> members) {
        Set<String> wanted = new HashSet<>(members);
        for (ChatChannel channel : chatChannels.values()) {
            if (channel.type.equals(type) && channel.members.equals(wanted)) {
                return channel;
            }
        }
        return null;
    }

    /** The channel of exactly these members, made when there is none: the same members always give the same channel. */
    public synchronized ChatChannel createOrGetChannel(String type, Collection<String> members) {
        ChatChannel channel = channelWithMembers(type, members);
        if (channel == null) {
            channel = new ChatChannel(type, "dm-" + nextId(), new LinkedHashSet<>(members));
            chatChannels.put(channel.id, channel);
        }
        return channel;
    }

    /** The channel of a cid ("type:id") or a bare id, or null. */
    public synchronized ChatChannel channelByCid(String cid) {
        if (cid == null) {
            return null;
        }
        int colon = cid.indexOf(':');
        ChatChannel channel = chatChannels.get(colon < 0 ? cid : cid.substring(colon + 1));
        return channel != null && (colon < 0 || channel.type.equals(cid.substring(0, colon))) ? channel : null;
    }

    public synchronized void updateChannelMembers(ChatChannel channel, Collection<String> add, Collection<String> remove) {
        channel.members.addAll(add);
        channel.members.removeAll(remove);
    }

    /** Keeps an uploaded attachment (screening state UNSCREENED) and returns it. */
    public synchronized ChatAttachment addChatAttachment(String ownerCisId, String filename, String contentType, byte[] bytes,
                                                         int width, int height) {
        ChatAttachment attachment = new ChatAttachment(UUID.randomUUID().toString(), ownerCisId, filename, contentType,
                bytes, width, height);
        chatAttachments.put(attachment.id, attachment);
        return attachment;
    }

    public synchronized ChatAttachment chatAttachment(String id) {
        return id == null ? null : chatAttachments.get(id);
    }

    /** Moves an attachment's screening to state (an ArtifactScreeningState name, e.g. APPROVED or RESTRICTED). */
    public synchronized void setAttachmentScreeningState(String attachmentId, String state) {
        ChatAttachment attachment = chatAttachments.get(attachmentId);
        if (attachment == null) {
            throw new IllegalArgumentException("no attachment " + attachmentId);
        }
        if (!SCREENING_STATES.contains(state)) {
            throw new IllegalArgumentException("no screening state " + state);
        }
        attachment.screeningState = state;
    }

    /** The searchable users whose name (user name, display, given or family name) contains text, ignoring case. */
    public synchronized List<User> searchUsers(String text) {
        List<User> found = new ArrayList<>();
        String wanted = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        if (wanted.isEmpty()) {
            return found;
        }
        for (User user : users.values()) {
            if (user.chatSearchable && (contains(user.username, wanted) || contains(user.displayName, wanted)
                    || contains(user.givenName, wanted) || contains(user.familyName, wanted))) {
                found.add(user);
            }
        }
        return found;
    }

    private static boolean contains(String s, String lowerCaseText) {
        return s != null && s.toLowerCase(Locale.ROOT).contains(lowerCaseText);
    }

    /** Marks the contributor invite from inviter to invitee (CIS ids) pending. */
    public synchronized void markInvitePending(String inviterCisId, String inviteeCisId) {
        pendingInvites.add(inviterCisId + " " + inviteeCisId);
    }

    public synchronized boolean isInvitePending(String inviterCisId, String inviteeCisId) {
        return pendingInvites.contains(inviterCisId + " " + inviteeCisId);
    }

    // ---- messages (MessagesRoutes) ----

    /** One attachment of a thread message. */
    public static final class MessageAttachment {
        public final String id;
        /** audio.1.0, image.1.0, pdf.1.0, temple.1.0 or text.1.0 (Message.*_DATA_TYPE). */
        public final String dataType;
        public final String attachedBy;
        /** The reservation cards as sent (temple attachments), kept as they came. */
        public final JsonArray reservationCards;

        public MessageAttachment(String id, String dataType, String attachedBy, JsonArray reservationCards) {
            this.id = id;
            this.dataType = dataType;
            this.attachedBy = attachedBy;
            this.reservationCards = reservationCards == null ? new JsonArray() : reservationCards;
        }
    }

    /** One message of a thread. */
    public static final class ThreadMessage {
        public final String id;
        public final String authorId;
        public final String body;
        /** Milliseconds. */
        public final long created;
        public final List<MessageAttachment> attachments = new ArrayList<>();
        /** The persons the reservation cards name, by person id, as sent. */
        public final Map<String, JsonElement> persons = new LinkedHashMap<>();

        public ThreadMessage(String id, String authorId, String body, long created) {
            this.id = id;
            this.authorId = authorId;
            this.body = body;
            this.created = created;
        }
    }

    /** A messaging thread. */
    public static final class MessageThread {
        public final String id;
        public final String subject;
        public final String about;
        public final String aboutUrl;
        /** CIS ids, the author first. */
        public final List<String> participantIds = new ArrayList<>();
        /** Oldest first. */
        public final List<ThreadMessage> messages = new ArrayList<>();
        /** CIS id -> how many messages (oldest first) the participant has read. */
        public final Map<String, Integer> readCounts = new HashMap<>();
        /** CIS ids of the participants who moved the thread to the trash. */
        public final Set<String> trashedBy = new HashSet<>();
        public long lastModified;

        MessageThread(String id, String subject, String about, String aboutUrl) {
            this.id = id;
            this.subject = subject;
            this.about = about;
            this.aboutUrl = aboutUrl;
        }
    }

    /** A report of abuse to support (report-abuse/message/{threadId} ...). */
    public static final class AbuseReport {
        public final String issueId;
        /** "message" (a thread). */
        public final String kind;
        /** The thread id of a message report. */
        public final String subjectId;
        public final String reporterCisId;
        public final String offenderUserId;
        public final String offenderName;
        public final String subject;
        public final String about;
        public final String aboutUrl;
        public final String reason;
        public final long created = System.currentTimeMillis();

        public AbuseReport(String issueId, String kind, String subjectId, String reporterCisId, String offenderUserId,
                           String offenderName, String subject, String about, String aboutUrl, String reason) {
            this.issueId = issueId;
            this.kind = kind;
            this.subjectId = subjectId;
            this.reporterCisId = reporterCisId;
            this.offenderUserId = offenderUserId;
            this.offenderName = offenderName;
            this.subject = subject;
            this.about = about;
            this.aboutUrl = aboutUrl;
            this.reason = reason;
        }
    }

    /** Thread id -> thread. */
    public final Map<String, MessageThread> threads = new LinkedHashMap<>();
    /** CIS id -> the CIS ids of that user's messaging contacts. */
    public final Map<String, Set<String>> contacts = new LinkedHashMap<>();
    /** CIS ids of the family history consultants every user may message. */
    public final Set<String> familyHistoryConsultants = new LinkedHashSet<>();
    public final List<AbuseReport> reports = new ArrayList<>();

    /** Makes contactCisId a messaging contact of ownerCisId. */
    public synchronized void addContact(String ownerCisId, String contactCisId) {
        contacts.computeIfAbsent(ownerCisId, k -> new LinkedHashSet<>()).add(contactCisId);
    }

    /** Starts a thread with its first message; the author has read it. */
    public synchronized MessageThread createThread(String subject, String about, String aboutUrl, List<String> participantIds,
                                                   ThreadMessage firstMessage) {
        MessageThread thread = new MessageThread("T" + nextId(), subject, about, aboutUrl);
        for (String id : participantIds) {
            if (!thread.participantIds.contains(id)) {
                thread.participantIds.add(id);
            }
        }
        threads.put(thread.id, thread);
        addMessage(thread, firstMessage);
        return thread;
    }

    public synchronized MessageThread thread(String id) {
        return id == null ? null : threads.get(id);
    }

    /** Adds a message to a thread; its author has then read the whole thread. */
    public synchronized void addMessage(MessageThread thread, ThreadMessage message) {
        thread.messages.add(message);
        thread.readCounts.put(message.authorId, thread.messages.size());
        thread.lastModified = Math.max(System.currentTimeMillis(), message.created);
    }

    /** How many messages of others a participant has not read. */
    public synchronized int unreadCount(MessageThread thread, String cisId) {
        int read = thread.readCounts.getOrDefault(cisId, 0);
        int unread = 0;
        for (int i = read; i < thread.messages.size(); i++) {
            if (!thread.messages.get(i).authorId.equals(cisId)) {
                unread++;
            }
        }
        return unread;
    }

    /** "TRASH", "READ" (nothing unread) or null (unread messages) for a participant. */
    public synchronized String userThreadState(MessageThread thread, String cisId) {
        if (thread.trashedBy.contains(cisId)) {
            return "TRASH";
        }
        return unreadCount(thread, cisId) == 0 ? "READ" : null;
    }

    /** Sets a participant's state: READ reads every message (and takes the thread out of the trash), TRASH trashes it. */
    public synchronized void setThreadState(MessageThread thread, String cisId, String status) {
        switch (status) {
            case "READ":
                thread.trashedBy.remove(cisId);
                thread.readCounts.put(cisId, thread.messages.size());
                break;
            case "TRASH":
                thread.trashedBy.add(cisId);
                break;
            default:
                throw new IllegalArgumentException("no thread state " + status);
        }
    }

    /** The threads a user takes part in and has not trashed, the last modified first. */
    public synchronized List<MessageThread> threadsOf(String cisId) {
        List<MessageThread> found = new ArrayList<>();
        for (MessageThread thread : threads.values()) {
            if (thread.participantIds.contains(cisId) && !thread.trashedBy.contains(cisId)) {
                found.add(thread);
            }
        }
        found.sort((a, b) -> Long.compare(b.lastModified, a.lastModified));
        return found;
    }

    /** Keeps a report of abuse and returns it with its issue id. */
    public synchronized AbuseReport reportAbuse(String kind, String subjectId, String reporterCisId, String offenderUserId,
                                                String offenderName, String subject, String about, String aboutUrl,
                                                String reason) {
        AbuseReport report = new AbuseReport("ISSUE-" + nextId(), kind, subjectId, reporterCisId, offenderUserId,
                offenderName, subject, about, aboutUrl, reason);
        reports.add(report);
        return report;
    }

    // ---- help and family data (HelpRoutes, FamilyRoutes) ----

    /** Help resources, center map, featured apps, FAQ, standard dates and places, family tree, contact locations, groups. */
    public final HelpData help = new HelpData(this);

    /** Takes contactCisId out of ownerCisId's contacts; false when it was not one. */
    public synchronized boolean removeContact(String ownerCisId, String contactCisId) {
        Set<String> owned = contacts.get(ownerCisId);
        return owned != null && owned.remove(contactCisId);
    }
}
