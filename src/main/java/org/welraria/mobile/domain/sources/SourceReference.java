/*
 * Jackson bean for one source reference, with two views of its tags and affected conclusions:
 * object lists for local storage and id string lists for the JSON. The string setters build child
 * objects stamped with the current id, so setId must run before them for the children to carry the
 * right row id. JSON reading never sets id, which leaves those children at 0. The JSON "id" key
 * maps to sourceId, while id and sortKey are kept out of the JSON.
 */
package org.welraria.mobile.domain.sources;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.domain.Attribution;

/**
 * A person's reference to a source: one entry of the person's "sources" list. The JSON "id" is the
 * reference id (sourceId); id is the row id in the local sources cache. The JSON gives the tags as
 * objects ({"resource": type}) and the affected conclusions as plain id strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SourceReference implements Serializable {

    /**
     * Local row id, 0 until set; it is copied into each tag and conclusion when they are built
     * from strings.
     */
    private long id;
    private String sourceId;
    /**
     * The source description id, or a "#id" fragment until the client strips the "#".
     */
    private String description;
    /**
     * Position of the reference in the person's list, starting at 1.
     */
    private int sortKey;
    private Attribution attribution;
    /**
     * Both lists start empty and the setters never store null, so the loops below need no null
     * check.
     */
    private List<SourceTag> sourceTags = new ArrayList<>();
    private List<SourceConclusion> affectedConclusionIds = new ArrayList<>();

    public SourceReference() {
    }

    @JsonIgnore
    public long getId() {
        return id;
    }

    @JsonIgnore
    public void setId(long id) {
        this.id = id;
    }

    @JsonProperty("id")
    public String getSourceId() {
        return sourceId;
    }

    @JsonProperty("id")
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonIgnore
    public int getSortKey() {
        return sortKey;
    }

    @JsonIgnore
    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    @JsonProperty("attribution")
    public Attribution getAttribution() {
        return attribution;
    }

    @JsonProperty("attribution")
    public void setAttribution(Attribution attribution) {
        this.attribution = attribution;
    }

    @JsonProperty("tags")
    public List<SourceTag> getSourceTags() {
        return sourceTags;
    }

    /**
     * A null list is stored as empty.
     */
    @JsonProperty("tags")
    public void setSourceTags(List<SourceTag> sourceTags) {
        this.sourceTags = sourceTags != null ? sourceTags : new ArrayList<>();
    }

    @JsonIgnore
    public List<SourceConclusion> getAffectedConclusionIds() {
        return affectedConclusionIds;
    }

    /**
     * A null list is stored as empty.
     */
    @JsonIgnore
    public void setAffectedConclusionIds(List<SourceConclusion> affectedConclusionIds) {
        this.affectedConclusionIds = affectedConclusionIds != null ? affectedConclusionIds : new ArrayList<>();
    }

    /**
     * The tag types, in list order.
     */
    @JsonIgnore
    public List<String> getTagsAsStrings() {
        // A tag with a null type adds null to the result, so the list always has one entry per
        // tag.
        List<String> tags = new ArrayList<>();
        for (SourceTag sourceTag : sourceTags) {
            tags.add(sourceTag.getType());
        }
        return tags;
    }

    /**
     * Replaces the tags with one tag per type; a null list clears them and null types are skipped.
     */
    @JsonIgnore
    public void setSourceTagsFromStrings(List<String> tagTypes) {
        List<SourceTag> tags = new ArrayList<>();
        if (tagTypes != null) {
            for (String tagType : tagTypes) {
                // Null types are skipped, not stored: for ["a", null, "b"] two tags result, and
                // the positions shift.
                if (tagType == null) continue;
                SourceTag sourceTag = new SourceTag();
                // Reads id at call time, so a later setId does not reach tags already built.
                sourceTag.setSourceReferenceId(id);
                sourceTag.setType(tagType);
                tags.add(sourceTag);
            }
        }
        // The whole list is replaced, never merged with the old tags.
        this.sourceTags = tags;
    }

    /**
     * The affected conclusion ids, in list order; the JSON writes them this way.
     */
    @JsonProperty("affectedConclusionIds")
    public List<String> getConclusionsAsStrings() {
        // Built anew on each call, so changes to the returned list do not reach
        // affectedConclusionIds.
        List<String> conclusionIds = new ArrayList<>();
        for (SourceConclusion sourceConclusion : affectedConclusionIds) {
            conclusionIds.add(sourceConclusion.getConclusionId());
        }
        return conclusionIds;
    }

    /**
     * Replaces the affected conclusions with one per id; a null list clears them and null ids are skipped. The JSON is read
     * this way.
     */
    @JsonProperty("affectedConclusionIds")
    public void setSourceConclusionsFromStrings(List<String> conclusionIds) {
        List<SourceConclusion> conclusions = new ArrayList<>();
        if (conclusionIds != null) {
            for (String conclusionId : conclusionIds) {
                if (conclusionId == null) continue;
                SourceConclusion sourceConclusion = new SourceConclusion();
                // Same timing rule as for tags: during JSON reading id is still 0, so these
                // conclusions carry 0 until they are rebuilt.
                sourceConclusion.setSourceReferenceId(id);
                sourceConclusion.setConclusionId(conclusionId);
                conclusions.add(sourceConclusion);
            }
        }
        this.affectedConclusionIds = conclusions;
    }

    @Override
    public String toString() {
        // Prints the tags and conclusions through the string views, so each call builds two fresh
        // lists.
        return "SourceReference{id=" + id + ", sourceId='" + sourceId + "', description='" + description
                + "', sortKey=" + sortKey + ", tags=" + getTagsAsStrings()
                + ", affectedConclusionIds=" + getConclusionsAsStrings() + "}";
    }
}
