/*
 * Models a source description read from JSON by Jackson; unknown properties are skipped.
 * Single-valued fields such as citation, note and title come from array properties, and only the
 * first element of each array is used. Evidence facts are converted with the app's shared
 * ObjectMapper. Helper methods classify the source by its about text or resource type, and build
 * or pick apart urls. Equality and hashing key on descriptionId and fall back to the inherited
 * numeric id when descriptionId is null.
 */
package org.welraria.mobile.domain.sources;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.FSSharedAppObjects;
import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.domain.Attribution;
import org.welraria.mobile.domain.SourceEvent;
import org.welraria.mobile.domain.SourceFact;
import org.welraria.mobile.utility.HashCodeHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SourceDescription extends ACacheItem {
    private final String LOG_TAG = "FS Android - " + SourceDescription.class;
    public static SourceComparator sourceComparator = new SourceComparator();

    private String url;
    private String descriptionId;
    private long queuedPhotoId;
    private String about;
    private Attribution attribution;
    private String resourceType;
    private SourceEvent sourceEvent;
    private Boolean unfinishedAttachments;
    private String citation;
    private String note;
    private String title;
    private boolean sourceQueued;
    private List<SourceFact> sourceFacts;
    private boolean eventUserContributed;
    private String changeReason;

    public SourceDescription() {}

    /**
     * Sets the inherited numeric id; equals and hashCode fall back on it when descriptionId is
     * null.
     */
    public SourceDescription(String descriptionId, long id) {
        this.descriptionId = descriptionId;
        this.id = id;
    }

    /**
     * The JSON property id maps to descriptionId, not to the inherited numeric id.
     */
    @JsonProperty("id")
    public String getDescriptionId() {
        return descriptionId;
    }

    @JsonProperty("id")
    public void setDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    @JsonIgnore
    public long getQueuedPhotoId() {
        return queuedPhotoId;
    }

    @JsonIgnore
    public void setQueuedPhotoId(long queuedPhotoId) {
        this.queuedPhotoId = queuedPhotoId;
    }

    @JsonIgnore
    public boolean isSourceQueued() {
        // Either signal is enough: queuedPhotoId 5 with the flag false still returns true, and
        // only 0 (or less) with the flag false returns false.
        return (queuedPhotoId > 0 || sourceQueued);
    }

    @JsonIgnore
    public void setSourceQueued(boolean sourceQueued) {
        this.sourceQueued = sourceQueued;
    }

    @JsonProperty("attribution")
    public Attribution getAttribution() {
        return attribution;
    }

    @JsonProperty("attribution")
    public void setAttribution(Attribution attribution) {
        this.attribution = attribution;
    }

    @JsonProperty("resourceType")
    public String getResourceType() {
        return resourceType;
    }

    @JsonProperty("resourceType")
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    @JsonProperty("event")
    public SourceEvent getSourceEvent() {
        return sourceEvent;
    }

    @JsonProperty("event")
    public void setSourceEvent(SourceEvent sourceEvent) {
        this.sourceEvent = sourceEvent;
    }

    @JsonProperty("unfinishedAttachments")
    public Boolean hasUnfinishedAttachments() {
        // An unset value reads as false rather than null.
        return (null != unfinishedAttachments) ? unfinishedAttachments : false;
    }

    @JsonProperty("unfinishedAttachments")
    public void setUnfinishedAttachments(Boolean unfinishedAttachments) {
        this.unfinishedAttachments = unfinishedAttachments;
    }

    public void setUnfinishedAttachments(Integer unfinishedAttachments) {
        // Counts map to a flag: 3 gives true, while 0, a negative count or null gives false.
        this.unfinishedAttachments = (null != unfinishedAttachments && unfinishedAttachments > 0);
    }

    public boolean isEventUserContributed() {
        return eventUserContributed;
    }

    public void setEventUserContributed(boolean eventUserContributed) {
        this.eventUserContributed = eventUserContributed;
    }

    public List<SourceFact> getSourceFacts() {
        // A null list yields a fresh empty list that is not stored, so adding to the returned list
        // changes nothing when sourceFacts was null.
        return sourceFacts == null ? new ArrayList<SourceFact>() : sourceFacts;
    }

    public void setSourceFacts(List<SourceFact> sourceFacts) {
        this.sourceFacts = sourceFacts;
    }

    @JsonProperty("evidence")
    public void parseEvidence(JsonNode evidenceNode) {
        // A missing facts child still sets an empty list, so sourceFacts is non-null after any
        // call.
        JsonNode factsNode = evidenceNode.get("facts");
        if(factsNode != null) {
            TypeReference<List<SourceFact>> factListTypeReference = new TypeReference<List<SourceFact>>() {};
            List<SourceFact> sourceEntries = FSSharedAppObjects.getInstance().getObjectMapper().convertValue(factsNode, factListTypeReference);
            setSourceFacts(sourceEntries);
        } else {
            setSourceFacts(new ArrayList<>());
        }
    }

    @JsonProperty("citations")
    public void parseCitation(ArrayNode citations) {
        // Only the first citation is used. JsonNode.get returns null for an index past the end, so
        // an empty array leaves citation unchanged, as does a first element without a value key.
        JsonNode citation = citations.get(0);
        if (citation != null) {
            final JsonNode value = citation.get("value");
            if (value != null) {
                this.citation = value.asText();
            }
        }
    }

    @JsonIgnore
    public String getCitation() {
        return citation;
    }

    @JsonIgnore
    public void setCitation(String citation) {
        this.citation = citation;
    }

    @JsonProperty("notes")
    public void parseNotes(ArrayNode notes) {
        // Takes the first note's text key; an empty array or a missing text key leaves note
        // unchanged.
        JsonNode note = notes.get(0);
        if (note != null) {
            final JsonNode text = note.get("text");
            if (text != null) {
                this.note = text.asText();
            }
        }
    }

    @JsonIgnore
    public String getNote() {
        return note;
    }

    @JsonIgnore
    public void setNote(String note) {
        this.note = note;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    @JsonProperty("about")
    public String getAbout() {
        return about;
    }

    @JsonProperty("about")
    public void setAbout(String about) {
        this.about = about;
    }

    @JsonIgnore
    public String getUrl() {
        return url;
    }

    @JsonIgnore
    public void setUrl(String url) {
        this.url = url;
    }

    @JsonProperty("titles")
    public void parseTitle(ArrayNode titles) {
        // Takes the first title's value key; an empty array or a missing value key leaves title
        // unchanged.
        JsonNode title = titles.get(0);
        if (title != null) {
            final JsonNode value = title.get("value");
            if (value != null) {
                this.title = value.asText();
            }
        }
    }

    @JsonIgnore
    public String getTitle() {
        return title;
    }

    @JsonIgnore
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonIgnore
    public boolean isWelraRiaSource() {

        boolean result = false;

        try {
            // A blank about is false without parsing. A relative URI has a null host and also
            // gives false. An about that fails to parse is logged and returns false.
            if (StringUtils.isBlank(about)) {
                return false;
            }
            URI uri = new URI(about);

            // The host is lowercased before the substring test, so any mixed-case spelling of the
            // marker in the host matches.
            if (!StringUtils.isBlank(uri.getHost()) && uri.getHost().toLowerCase(Locale.US).contains(WELRARIA)) {
                result = true;
            }

        } catch (URISyntaxException e) {
            Log.e(LOG_TAG, "Invalid URI in source: " + about);
        }

        return result;
    }

    /**
     * Prefix for photo-source urls; QueuedSource.buildUrl appends an artifact id to it.
     */
    private static final String BASE_URI_PATH = "https://welraria.org/patron/source/photoId/";
    private static final String WELRARIA = "welraria";
    /**
     * Marker that extractArkFromUrl searches for.
     */
    private static final String FSO = "welraria.org";

    // resources from an uploaded photo or story have an about field containing the memories path
    // or have resourceType "USER_UPLOADED"
    @JsonIgnore
    public boolean isFSPhotoSource() {
        boolean result = false;
        // The && binds tighter than ||, so the null check on about guards only the contains test.
        // A USER_UPLOADED resource type is enough on its own.
        if ("USER_UPLOADED".equals(resourceType)
                || about != null && about.contains("platform/memories/memories")
                ) {
            result = true;
        }
        return result;
    }

    /*
        True for read-only WelraRia records ("FSREADONLY") and for records with
        resourceType "IGI", which are treated the same way.
    */
    @JsonIgnore
    public boolean isFSRecordSource() {
        return "FSREADONLY".equals(resourceType) || "IGI".equals(resourceType);
    }

    public static String getFSPhotoSourceBaseUri(){
        return BASE_URI_PATH;
    }


    // Artifact id is at the end of the url e.g. BASE_URI_PATH a/b/c/8534056.json
    @JsonIgnore
    public int parseArtifactIdFromUrl(String url) {
        // Traced: for a/b/c/8534056.json the last segment is 8534056.json, the suffix is cut at
        // index 7, and the result is 8534056. A url with no slash uses the whole string. A
        // trailing slash, non-numeric text, a value beyond int range, or a segment that starts
        // with .json all give 0.
        int result = 0;
        if (url != null) {
            int lastSlash = url.lastIndexOf('/');
            String sArtifactId = url.substring(lastSlash + 1);
            if (StringUtils.isNotBlank(sArtifactId)) {
                int dot = sArtifactId.indexOf(".json");
                if (dot > 0) {
                    sArtifactId = sArtifactId.substring(0, dot);
                }
                try {
                    result = Integer.parseInt(sArtifactId);
                } catch (NumberFormatException e) {
                    Log.w(LOG_TAG, "Failed to parse integer from " + sArtifactId);
                }
            }
        }
        return result;
    }

    /*
        Extracts the ark from a url by dropping everything up to and including welraria.org
     */
    public static String extractArkFromUrl(String arkAndMore) {
        // Only the first occurrence counts, and a null argument throws NullPointerException. If
        // the marker is followed by /ark:/123, the result is /ark:/123, keeping the leading slash.
        int endOfFso = arkAndMore.indexOf(FSO);
        String ark;
        if (endOfFso == -1){
            // no welraria.org in the url, return it unchanged
            ark = arkAndMore;
        } else{
            ark = arkAndMore.substring(endOfFso + FSO.length());
        }

        return  ark;
    }

    @JsonIgnore
    @Override
    public boolean equals(Object inOtherObject) {
        // Two non-null descriptionIds are compared by value, and two null ones fall back to the
        // numeric id. A null descriptionId never equals a non-null one, so objects with the same
        // id but one missing descriptionId are unequal.
        boolean result = false;
        if (this == inOtherObject) {
            result = true;
        } else if (inOtherObject instanceof SourceDescription) {
            SourceDescription other = (SourceDescription) inOtherObject;
            if (descriptionId != null && other.descriptionId != null) {
                result = descriptionId.equals(other.descriptionId);
            } else if (descriptionId == null && other.descriptionId == null) {
                result = id == other.id;
            }
        }
        return result;
    }

    @JsonIgnore
    @Override
    public int hashCode() {
        // Matches equals: the descriptionId hash when it is present, otherwise the long id folded
        // into an int by XOR of its high and low halves, as Long.hashCode does.
        return descriptionId != null ? descriptionId.hashCode() : (int) (id ^ (id >>> 32));
    }
}
