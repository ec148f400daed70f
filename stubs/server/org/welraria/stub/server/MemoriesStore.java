/*
 * The memories data of the stand-in server (Store.memories): artifacts (photos, documents, audio, stories)
 * with their bytes, tombstones (recently deleted), albums, comments, topic tags, dates and places, photo
 * tags on personas, person portraits, profile portraits, standard places, contributor opt-ins and abuse
 * reports. The routes that serve it are MemoriesRoutes, AlbumRoutes, MemoryDetailsRoutes, TopicTagRoutes,
 * PhotoTagRoutes, PortraitRoutes and ContributorRoutes. Every method locks this object.
 */
package org.welraria.stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class MemoriesStore {

    /** Uploads larger than this are refused (MemoriesClient.ARTIFACT_MAX_FILESIZE_IN_BYTES). */
    public static final int MAX_FILE_SIZE = 15728640;
    /** Tombstones are kept this long before they are purged. */
    public static final long TOMBSTONE_DAYS = 30;

    /** One memory: its metadata and its bytes (the image, the PDF, the audio or the story text). */
    public static final class Artifact {
        public final long id;
        public final String apid;
        public final String ownerCisId;
        /** ArtifactCategory name: IMAGE, PDF, AUDIO or TEXT. */
        public final String category;
        /** ArtifactContentCategory names, e.g. PHOTO or DOCUMENT for an image. */
        public List<String> contentCategories = new ArrayList<>();
        public String title;
        public String description;
        public String mimeType;
        public String originalFilename;
        public String language = "en";
        /** PUBLIC or PRIVATE. */
        public String visibility = "PUBLIC";
        public String screeningState = "APPROVED";
        public byte[] content;
        public String sha256;
        public int width;
        public int height;
        /** Raised on each change of the bytes, so content addresses change with them. */
        public int version = 1;
        public long uploadDatetime;
        public boolean archived;
        /** The tombstone holding this artifact, 0 while it is live. */
        public long tombstoneId;
        /** apid of the photo that is this memory's picture (a photo's own apid), or null. */
        public String iconApid;
        /** Ids of the artifacts associated with this one (both ways). */
        public final Set<Long> associated = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
        /** The DEFAULT date and place of the memory, or null. */
        public DatePlace datePlace;
        /** Ids of the topic tags on the memory. */
        public final Set<String> topicIds = new LinkedHashSet<>();
        public final List<PhotoTag> tags = new ArrayList<>();

        Artifact(long id, String ownerCisId, String category) {
            this.id = id;
            this.apid = "MM9." + id + ".1/M9R" + Long.toString(id, 36).toUpperCase(Locale.ROOT);
            this.ownerCisId = ownerCisId;
            this.category = category;
        }

        public boolean isLive() {
            return tombstoneId == 0;
        }

        public boolean isPhoto() {
            return "IMAGE".equals(category);
        }

        /** The story text (TEXT artifacts). */
        public String text() {
            return content == null ? "" : new String(content, StandardCharsets.UTF_8);
        }
    }

    /** A deletion the user can still undo (recently deleted). */
    public static final class Tombstone {
        public final long id;
        public final String ownerCisId;
        public final long deletionDate;
        public final List<Long> artifactIds = new ArrayList<>();

        Tombstone(long id, String ownerCisId, long deletionDate) {
            this.id = id;
            this.ownerCisId = ownerCisId;
            this.deletionDate = deletionDate;
        }
    }

    public static final class Album {
        public final long id;
        public final String ownerCisId;
        public final long creationDatetime;
        public String name;
        public final Set<Long> artifactIds = new LinkedHashSet<>();

        Album(long id, String ownerCisId, String name, long creationDatetime) {
            this.id = id;
            this.ownerCisId = ownerCisId;
            this.name = name;
            this.creationDatetime = creationDatetime;
        }
    }

    public static final class Comment {
        public final String id;
        public final long artifactId;
        public final String userCisId;
        public final String text;
        public final long createdDate;

        Comment(String id, long artifactId, String userCisId, String text, long createdDate) {
            this.id = id;
            this.artifactId = artifactId;
            this.userCisId = userCisId;
            this.text = text;
            this.createdDate = createdDate;
        }
    }

    /** The DEFAULT (capture) date and place of a memory. */
    public static final class DatePlace {
        public final long id;
        public String dateNormalizedText;
        public String dateNonStandardizedText;
        public String placeNormalizedText;
        public String placeNonStandardizedText;
        public Long placeRepId;
        public Float placeLatitude;
        public Float placeLongitude;

        DatePlace(long id) {
            this.id = id;
        }
    }

    public static final class Topic {
        public final String id;
        public final String name;

        Topic(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A person as the memories service knows them: tagged in memories, maybe linked to a tree person. */
    public static final class Persona {
        public final int id;
        public final String ownerCisId;
        public String name;
        /** The tree person id (legacy person id), or null. */
        public String treePersonId;

        Persona(int id, String ownerCisId, String name, String treePersonId) {
            this.id = id;
            this.ownerCisId = ownerCisId;
            this.name = name;
            this.treePersonId = treePersonId;
        }
    }

    /** A persona tagged on a memory; x, y, width and height are fractions of the image. */
    public static final class PhotoTag {
        public final int id;
        public final long artifactId;
        public final int personaId;
        public final String contributorCisId;
        public String title;
        public double x;
        public double y;
        public double width = 1;
        public double height = 1;
        public boolean softTag;

        PhotoTag(int id, long artifactId, int personaId, String contributorCisId) {
            this.id = id;
            this.artifactId = artifactId;
            this.personaId = personaId;
            this.contributorCisId = contributorCisId;
        }
    }

    /** The portrait of a tree person: a region of one of the person's photos. */
    public static final class Portrait {
        public final String id;
        public final String pid;
        public final long srcArtifactId;
        public final double x;
        public final double y;
        public final double width;
        public final double height;
        public final int rotation;
        public final byte[] image;
        public final String hash;
        public final String contributorCisId;
        public final long timestamp;

        Portrait(String id, String pid, long srcArtifactId, double x, double y, double width, double height,
                 int rotation, byte[] image, String contributorCisId, long timestamp) {
            this.id = id;
            this.pid = pid;
            this.srcArtifactId = srcArtifactId;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.image = image;
            this.hash = sha256(image);
            this.contributorCisId = contributorCisId;
            this.timestamp = timestamp;
        }
    }

    /** A user's profile portrait: the uploaded picture and the crop shown of it. */
    public static final class ProfilePortrait {
        public final String filename;
        public final long artifactId;
        public final String cisId;
        public final byte[] image;
        public final String mediaType;
        public double x;
        public double y;
        public double width = 1;
        public double height = 1;
        public int rotation;
        public long lastUpdateTime;

        ProfilePortrait(String filename, long artifactId, String cisId, byte[] image, String mediaType, long time) {
            this.filename = filename;
            this.artifactId = artifactId;
            this.cisId = cisId;
            this.image = image;
            this.mediaType = mediaType;
            this.lastUpdateTime = time;
        }
    }

    /** A standard place of the places service. */
    public static final class Place {
        public final long id;
        public final String name;
        public final double latitude;
        public final double longitude;
        public final String type;

        Place(long id, String name, double latitude, double longitude, String type) {
            this.id = id;
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
            this.type = type;
        }
    }

    public static final class AbuseReport {
        public final String issueId;
        public final long artifactId;
        public final String reporterCisId;
        public final String memoryUrl;
        public final String reason;
        public final long time;

        AbuseReport(String issueId, long artifactId, String reporterCisId, String memoryUrl, String reason, long time) {
            this.issueId = issueId;
            this.artifactId = artifactId;
            this.reporterCisId = reporterCisId;
            this.memoryUrl = memoryUrl;
            this.reason = reason;
            this.time = time;
        }
    }

    /** The user-relationship opt-in of a user (0 = never opted in). */
    public static final class OptIn {
        public long optInTime;
        public long expireTime;
    }

    private final Store store;
    private final AtomicLong artifactIds = new AtomicLong(80_000_000);
    private final AtomicLong otherIds = new AtomicLong(5_000_000);
    private final AtomicLong patronIds = new AtomicLong(7_000_000);

    public final Map<Long, Artifact> artifacts = new LinkedHashMap<>();
    public final Map<Long, Tombstone> tombstones = new LinkedHashMap<>();
    public final Map<Long, Album> albums = new LinkedHashMap<>();
    /** Topic tag id -> topic. */
    public final Map<String, Topic> topics = new LinkedHashMap<>();
    public final Map<Integer, Persona> personas = new LinkedHashMap<>();
    /** Tree person id -> portrait. */
    public final Map<String, Portrait> portraits = new LinkedHashMap<>();
    /** CIS id -> profile portrait. */
    public final Map<String, ProfilePortrait> profilePortraits = new LinkedHashMap<>();
    public final Map<Long, Place> places = new LinkedHashMap<>();
    public final List<AbuseReport> abuseReports = new ArrayList<>();
    /** CIS id -> patron id (the contributorPatronId of what the user adds). */
    public final Map<String, Long> patronIdsByCis = new LinkedHashMap<>();
    public final Map<String, OptIn> optIns = new HashMap<>();

    MemoriesStore(Store store) {
        this.store = store;
        addPlace("Provo, Utah, United States", 40.2338, -111.6585, "City");
        addPlace("Salt Lake City, Utah, United States", 40.7608, -111.8910, "City");
        addPlace("Boston, Massachusetts, United States", 42.3601, -71.0589, "City");
        addPlace("London, England, United Kingdom", 51.5072, -0.1276, "City");
        addPlace("Utah, United States", 39.3210, -111.0937, "State");
        addPlace("United States", 39.8283, -98.5795, "Country");
    }

    // ---- users ----

    public Store.User userByCis(String cisId) {
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (u.cisId.equals(cisId)) {
                    return u;
                }
            }
        }
        return null;
    }

    /** The user whose contributor id (the tree user id the login gives) this is. */
    public Store.User userByContributorId(String contributorId) {
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (u.treeUserId != null && u.treeUserId.equals(contributorId)) {
                    return u;
                }
            }
        }
        return null;
    }

    public synchronized long patronIdOf(String cisId) {
        return patronIdsByCis.computeIfAbsent(cisId, c -> patronIds.incrementAndGet());
    }

    public synchronized Store.User userByPatronId(long patronId) {
        for (Map.Entry<String, Long> e : patronIdsByCis.entrySet()) {
            if (e.getValue() == patronId) {
                return userByCis(e.getKey());
            }
        }
        return null;
    }

    // ---- artifacts ----

    /**
     * Adds an uploaded artifact. category: IMAGE, PDF, AUDIO or TEXT; contentCategory: the first content
     * category (PHOTO, DOCUMENT, STORY, UNKNOWN).
     */
    public synchronized Artifact addArtifact(String ownerCisId, String category, String contentCategory, String filename,
                                             String mimeType, byte[] content, String title) {
        patronIdOf(ownerCisId);
        Artifact a = new Artifact(artifactIds.incrementAndGet(), ownerCisId, category);
        a.contentCategories.add(contentCategory);
        a.originalFilename = filename;
        a.mimeType = mimeType;
        a.title = title;
        a.uploadDatetime = System.currentTimeMillis();
        setContent(a, content);
        if (a.isPhoto()) {
            a.iconApid = a.apid;
        }
        artifacts.put(a.id, a);
        return a;
    }

    /** Replaces the bytes of the artifact (a new story text, a turned photo). */
    public synchronized void setContent(Artifact a, byte[] content) {
        if (a.content != null) {
            a.version++;
        }
        a.content = content;
        a.sha256 = sha256(content);
        if (a.isPhoto()) {
            int[] size = MemoryMedia.imageSize(content);
            a.width = size == null ? 0 : size[0];
            a.height = size == null ? 0 : size[1];
        }
    }

    public synchronized Artifact artifact(long id) {
        return artifacts.get(id);
    }

    /** The artifact with this title (the seeded memories have distinct titles). */
    public synchronized Artifact titled(String title) {
        for (Artifact a : artifacts.values()) {
            if (title.equals(a.title)) {
                return a;
            }
        }
        throw new IllegalArgumentException("no artifact " + title);
    }

    /** A live artifact of the owner with the same category and bytes, or null. */
    public synchronized Artifact duplicateOf(String ownerCisId, String category, byte[] content) {
        String hash = sha256(content);
        for (Artifact a : artifacts.values()) {
            if (a.isLive() && a.ownerCisId.equals(ownerCisId) && a.category.equals(category) && hash.equals(a.sha256)) {
                return a;
            }
        }
        return null;
    }

    /** Whether the caller may see the artifact: live, and the caller's own or public. */
    public synchronized boolean canSee(Artifact a, Store.User caller) {
        return a != null && a.isLive() && (isOwner(a, caller) || "PUBLIC".equals(a.visibility));
    }

    public boolean isOwner(Artifact a, Store.User caller) {
        return caller != null && a.ownerCisId.equals(caller.cisId);
    }

    /** The owner's live artifacts of the category (all when null), newest first, archived ones included. */
    public synchronized List<Artifact> artifactsOf(String ownerCisId, String category) {
        List<Artifact> out = new ArrayList<>();
        for (Artifact a : artifacts.values()) {
            if (a.isLive() && a.ownerCisId.equals(ownerCisId) && (category == null || a.category.equals(category))) {
                out.add(a);
            }
        }
        out.sort(NEWEST_FIRST);
        return out;
    }

    /** The live artifacts the caller may see that are tagged with a persona of the tree person. */
    public synchronized List<Artifact> artifactsOfTreePerson(String treePersonId, String category, Store.User caller) {
        List<Artifact> out = new ArrayList<>();
        for (Artifact a : artifacts.values()) {
            if (!canSee(a, caller) || (category != null && !a.category.equals(category))) {
                continue;
            }
            for (PhotoTag t : a.tags) {
                Persona p = personas.get(t.personaId);
                if (p != null && treePersonId.equals(p.treePersonId)) {
                    out.add(a);
                    break;
                }
            }
        }
        out.sort(NEWEST_FIRST);
        return out;
    }

    /** Links two artifacts both ways; setAsIcon makes the photo other the picture of artifact. */
    public synchronized void associate(Artifact artifact, Artifact other, boolean setAsIcon) {
        artifact.associated.add(other.id);
        other.associated.add(artifact.id);
        if (setAsIcon && other.isPhoto()) {
            artifact.iconApid = other.apid;
        } else if (artifact.iconApid == null && other.isPhoto() && !artifact.isPhoto()) {
            artifact.iconApid = other.apid;
        }
    }

    public synchronized void dissociate(Artifact artifact, Artifact other) {
        artifact.associated.remove(other.id);
        other.associated.remove(artifact.id);
        if (other.apid.equals(artifact.iconApid) && !artifact.isPhoto()) {
            artifact.iconApid = null;
            for (long id : artifact.associated) {
                Artifact a = artifacts.get(id);
                if (a != null && a.isLive() && a.isPhoto()) {
                    artifact.iconApid = a.apid;
                    break;
                }
            }
        }
    }

    /** The live photo that is the artifact's picture (itself for a photo), or null. */
    public synchronized Artifact iconPhoto(Artifact a) {
        if (a.isPhoto()) {
            return a;
        }
        if (a.iconApid == null) {
            return null;
        }
        for (long id : a.associated) {
            Artifact other = artifacts.get(id);
            if (other != null && other.isLive() && a.iconApid.equals(other.apid)) {
                return other;
            }
        }
        return null;
    }

    /** The live artifacts associated with a. */
    public synchronized List<Artifact> associatedOf(Artifact a) {
        List<Artifact> out = new ArrayList<>();
        for (long id : a.associated) {
            Artifact other = artifacts.get(id);
            if (other != null && other.isLive()) {
                out.add(other);
            }
        }
        return out;
    }

    // ---- tombstones ----

    /** Deletes the artifact into a new tombstone (recently deleted). */
    public synchronized Tombstone tombstone(Artifact a) {
        Tombstone t = new Tombstone(otherIds.incrementAndGet(), a.ownerCisId, System.currentTimeMillis());
        t.artifactIds.add(a.id);
        a.tombstoneId = t.id;
        tombstones.put(t.id, t);
        return t;
    }

    /** The user's tombstones still kept, newest first (older ones are purged). */
    public synchronized List<Tombstone> tombstonesOf(String ownerCisId) {
        long oldest = System.currentTimeMillis() - TOMBSTONE_DAYS * 24 * 60 * 60 * 1000;
        for (Tombstone t : new ArrayList<>(tombstones.values())) {
            if (t.deletionDate < oldest) {
                purge(t);
            }
        }
        List<Tombstone> out = new ArrayList<>();
        for (Tombstone t : tombstones.values()) {
            if (t.ownerCisId.equals(ownerCisId)) {
                out.add(t);
            }
        }
        out.sort(Comparator.comparingLong((Tombstone t) -> t.deletionDate).reversed());
        return out;
    }

    /** Brings the artifacts of the tombstone back. */
    public synchronized void restore(Tombstone t) {
        tombstones.remove(t.id);
        for (long id : t.artifactIds) {
            Artifact a = artifacts.get(id);
            if (a != null) {
                a.tombstoneId = 0;
            }
        }
    }

    /** Removes the tombstone and its artifacts for good, with every link to them. */
    public synchronized void purge(Tombstone t) {
        tombstones.remove(t.id);
        for (long id : t.artifactIds) {
            Artifact a = artifacts.remove(id);
            if (a == null) {
                continue;
            }
            for (long other : a.associated) {
                Artifact o = artifacts.get(other);
                if (o != null) {
                    dissociate(o, a);
                }
            }
            for (Album album : albums.values()) {
                album.artifactIds.remove(id);
            }
            portraits.values().removeIf(p -> p.srcArtifactId == id);
        }
    }

    // ---- albums ----

    public synchronized Album addAlbum(String ownerCisId, String name) {
        patronIdOf(ownerCisId);
        Album album = new Album(otherIds.incrementAndGet(), ownerCisId, name, System.currentTimeMillis());
        albums.put(album.id, album);
        return album;
    }

    public synchronized List<Album> albumsOf(String ownerCisId) {
        List<Album> out = new ArrayList<>();
        for (Album a : albums.values()) {
            if (a.ownerCisId.equals(ownerCisId)) {
                out.add(a);
            }
        }
        return out;
    }

    /** The live artifacts of the album the caller may see, most recently added first. */
    public synchronized List<Artifact> albumArtifacts(Album album, Store.User caller) {
        List<Artifact> out = new ArrayList<>();
        for (long id : album.artifactIds) {
            Artifact a = artifacts.get(id);
            if (canSee(a, caller)) {
                out.add(a);
            }
        }
        Collections.reverse(out);
        return out;
    }

    // ---- comments ----

    public synchronized Comment addComment(Artifact a, String userCisId, String text) {
        patronIdOf(userCisId);
        Comment c = new Comment("CMT-" + otherIds.incrementAndGet(), a.id, userCisId, text, System.currentTimeMillis());
        a.comments.add(c);
        return c;
    }

    // ---- dates and places ----

    public synchronized DatePlace datePlaceOf(Artifact a, boolean create) {
        if (a.datePlace == null && create) {
            a.datePlace = new DatePlace(otherIds.incrementAndGet());
        }
        return a.datePlace;
    }

    public synchronized Place addPlace(String name, double latitude, double longitude, String type) {
        Place p = new Place(10_000 + places.size() + 1, name, latitude, longitude, type);
        places.put(p.id, p);
        return p;
    }

    /** The standard place of the text: by id, by full name, or by the name before the first comma. */
    public synchronized Place placeOf(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String t = text.trim();
        try {
            Place byId = places.get(Long.parseLong(t));
            if (byId != null) {
                return byId;
            }
        } catch (NumberFormatException ignored) {
            // not an id
        }
        for (Place p : places.values()) {
            if (p.name.equalsIgnoreCase(t)) {
                return p;
            }
        }
        String head = t.split(",")[0].trim();
        for (Place p : places.values()) {
            if (p.name.split(",")[0].trim().equalsIgnoreCase(head)) {
                return p;
            }
        }
        return null;
    }

    // ---- topic tags ----

    /** The topic of the name (any case), created when new. */
    public synchronized Topic topicNamed(String name) {
        Topic existing = findTopic(name);
        if (existing != null) {
            return existing;
        }
        Topic t = new Topic("TT" + otherIds.incrementAndGet(), name.trim());
        topics.put(t.id, t);
        return t;
    }

    /** The topic with this id or name (any case), or null. */
    public synchronized Topic findTopic(String idOrName) {
        if (idOrName == null) {
            return null;
        }
        Topic byId = topics.get(idOrName);
        if (byId != null) {
            return byId;
        }
        for (Topic t : topics.values()) {
            if (t.name.equalsIgnoreCase(idOrName.trim())) {
                return t;
            }
        }
        return null;
    }

    /** How many live artifacts carry the topic. */
    public synchronized long useCount(Topic topic) {
        long n = 0;
        for (Artifact a : artifacts.values()) {
            if (a.isLive() && a.topicIds.contains(topic.id)) {
                n++;
            }
        }
        return n;
    }

    // ---- personas and photo tags ----

    public synchronized Persona addPersona(String ownerCisId, String name, String treePersonId) {
        Persona p = new Persona((int) otherIds.incrementAndGet(), ownerCisId, name, treePersonId);
        personas.put(p.id, p);
        return p;
    }

    /** The owner's persona linked to the tree person, or null. */
    public synchronized Persona personaOfTreePerson(String ownerCisId, String treePersonId) {
        for (Persona p : personas.values()) {
            if (p.ownerCisId.equals(ownerCisId) && treePersonId.equals(p.treePersonId)) {
                return p;
            }
        }
        return null;
    }

    public synchronized PhotoTag addTag(Artifact a, Persona persona, String contributorCisId) {
        patronIdOf(contributorCisId);
        PhotoTag t = new PhotoTag((int) otherIds.incrementAndGet(), a.id, persona.id, contributorCisId);
        t.title = persona.name;
        a.tags.add(t);
        return t;
    }

    /** The tag with this id on any artifact, or null. */
    public synchronized PhotoTag tag(int tagId) {
        for (Artifact a : artifacts.values()) {
            for (PhotoTag t : a.tags) {
                if (t.id == tagId) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The personas tagged in the user's live memories or made by the user. */
    public synchronized List<Persona> taggedPersonasOf(String cisId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Persona p : personas.values()) {
            if (p.ownerCisId.equals(cisId)) {
                ids.add(p.id);
            }
        }
        for (Artifact a : artifacts.values()) {
            if (a.isLive() && a.ownerCisId.equals(cisId)) {
                for (PhotoTag t : a.tags) {
                    ids.add(t.personaId);
                }
            }
        }
        List<Persona> out = new ArrayList<>();
        for (int id : ids) {
            Persona p = personas.get(id);
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }

    /** The live artifacts a persona is tagged in. */
    public synchronized List<Artifact> artifactsOfPersona(int personaId) {
        List<Artifact> out = new ArrayList<>();
        for (Artifact a : artifacts.values()) {
            if (!a.isLive()) {
                continue;
            }
            for (PhotoTag t : a.tags) {
                if (t.personaId == personaId) {
                    out.add(a);
                    break;
                }
            }
        }
        out.sort(NEWEST_FIRST);
        return out;
    }

    // ---- portraits ----

    public synchronized Portrait setPortrait(String pid, Artifact source, double x, double y, double width, double height,
                                             int rotation, String contributorCisId) {
        byte[] image = MemoryMedia.region(source.content, x, y, width, height, 0);
        if (image == null) {
            return null;
        }
        if (rotation % 360 != 0) {
            byte[] turned = MemoryMedia.rotated(image, "image/png", rotation);
            image = turned == null ? image : turned;
        }
        Portrait p = new Portrait("PP" + otherIds.incrementAndGet(), pid, source.id, x, y, width, height, rotation,
                image, contributorCisId, System.currentTimeMillis());
        portraits.put(pid, p);
        return p;
    }

    public synchronized Portrait portraitById(String id) {
        for (Portrait p : portraits.values()) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    public synchronized ProfilePortrait setProfilePortrait(String cisId, byte[] image, String mediaType) {
        long id = otherIds.incrementAndGet();
        ProfilePortrait p = new ProfilePortrait("UP" + id + (mediaType.endsWith("png") ? ".png" : ".jpg"), id, cisId,
                image, mediaType, System.currentTimeMillis());
        profilePortraits.put(cisId, p);
        return p;
    }

    public synchronized ProfilePortrait profilePortraitByFilename(String filename) {
        for (ProfilePortrait p : profilePortraits.values()) {
            if (p.filename.equals(filename) || String.valueOf(p.artifactId).equals(filename)) {
                return p;
            }
        }
        return null;
    }

    // ---- abuse reports ----

    public synchronized AbuseReport reportAbuse(long artifactId, String reporterCisId, String memoryUrl, String reason) {
        AbuseReport r = new AbuseReport("ISSUE-" + otherIds.incrementAndGet(), artifactId, reporterCisId, memoryUrl,
                reason, System.currentTimeMillis());
        abuseReports.add(r);
        return r;
    }

    // ---- contributor opt-in ----

    public synchronized OptIn optInOf(String cisId) {
        return optIns.computeIfAbsent(cisId, c -> new OptIn());
    }

    // ---- seed ----

    /**
     * Gives the user a few memories: a photo (a PNG made here), a document (a one-page PDF), an audio clip
     * (a WAV tone) and a story with the photo as its picture, and an album holding the photo and the story.
     */
    public synchronized void seed(Store.User user) {
        if (user == null) {
            return;
        }
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        String cis = user.cisId;

        Artifact photo = addArtifact(cis, "IMAGE", "PHOTO", "garden.png", "image/png", MemoryMedia.seedPhotoPng(),
                "Grandma's garden");
        photo.description = "The garden behind the old house, the summer we all came home.";
        photo.uploadDatetime = now - 4 * day;
        DatePlace dp = datePlaceOf(photo, true);
        dp.dateNonStandardizedText = "June 1975";
        dp.dateNormalizedText = "June 1975";
        Place provo = placeOf("Provo");
        dp.placeNonStandardizedText = provo.name;
        dp.placeNormalizedText = provo.name;
        dp.placeRepId = provo.id;
        dp.placeLatitude = (float) provo.latitude;
        dp.placeLongitude = (float) provo.longitude;
        photo.topicIds.add(topicNamed("garden").id);
        photo.topicIds.add(topicNamed("family").id);

        Artifact document = addArtifact(cis, "PDF", "DOCUMENT", "letter.pdf", "application/pdf",
                MemoryMedia.pdf("Letter from Grandpa", "Provo, 12 March 1961", "Dear family, all is well here."),
                "Letter from Grandpa");
        document.description = "A letter written home in 1961.";
        document.uploadDatetime = now - 3 * day;

        Artifact audio = addArtifact(cis, "AUDIO", "UNKNOWN", "humming.wav", "audio/wav", MemoryMedia.wav(1.5, 440),
                "Grandma humming");
        audio.description = "A short recording of a tune she always hummed.";
        audio.uploadDatetime = now - 2 * day;

        Artifact story = addArtifact(cis, "TEXT", "STORY", "story.txt", "text/plain",
                ("Every summer Grandma planted tomatoes along the fence. We children were allowed to pick "
                        + "the first ripe one, and she always pretended to be surprised that it was gone.")
                        .getBytes(StandardCharsets.UTF_8),
                "The first tomato");
        story.uploadDatetime = now - day;
        story.description = excerpt(story.text());
        associate(story, photo, true);
        story.topicIds.add(topicNamed("family").id);

        Album album = addAlbum(cis, "Family summers");
        album.artifactIds.add(photo.id);
        album.artifactIds.add(story.id);

        Persona grandma = addPersona(cis, "Ellen Example", null);
        PhotoTag tag = addTag(photo, grandma, cis);
        tag.x = 0.55;
        tag.y = 0.1;
        tag.width = 0.3;
        tag.height = 0.4;

        addComment(photo, cis, "I remember those sunflowers!");
    }

    // ---- helpers ----

    /** The description a story gets from its text: its first 200 characters. */
    static String excerpt(String text) {
        String t = text == null ? "" : text.trim();
        return t.length() <= 200 ? t : t.substring(0, 200);
    }

    static final Comparator<Artifact> NEWEST_FIRST =
            Comparator.comparingLong((Artifact a) -> a.uploadDatetime).reversed().thenComparing(a -> -a.id);

    static String sha256(byte[] bytes) {
        try {
            return Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(MessageDigest.getInstance("SHA-256").digest(bytes == null ? new byte[0] : bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
