/*
 * Holds one candidate portrait as read by Jackson: the photo tag from "photoTag" and its photo
 * from "artifact". Unknown JSON properties are ignored.
 */
package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Memory and the tag of a potential portrait
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PotentialPortrait {
    private PhotoTag tag;
    private PhotoInfo artifact;
    private String thumbIconUrl;
    private String thumbSquareUrl;
    private String thumbUrl;

    public PotentialPortrait() {
    }

    public PhotoTag getTag() {
        return tag;
    }

    @JsonProperty("photoTag")
    public void setTag(PhotoTag tag) {
        this.tag = tag;
    }

    @JsonProperty("artifact")
    public void setArtifact(PhotoInfo artifact) {
        this.artifact = artifact;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getThumbSquareUrl() {
        return thumbSquareUrl;
    }

    @Override
    public String toString() {
        // Both tag and artifact must be non-null here. A payload missing either one makes this
        // throw.
        return "tag: "+tag.getId()+" artifact: "+artifact.getMemoryId();
    }
}
