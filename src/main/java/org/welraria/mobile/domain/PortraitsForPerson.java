/*
 * Holds one tagged person together with candidate portraits, as read by Jackson, which ignores
 * unknown JSON properties. The list starts empty, so a JSON payload without potentialPortraits
 * still iterates safely in toString.
 */
package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * List of a person and their potential portraits
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PortraitsForPerson {
    private TaggedPerson tp;
    private List<PotentialPortrait> potentialPortraitsList;

    public PortraitsForPerson() {
        super();
        potentialPortraitsList = new ArrayList<>();
    }

    public TaggedPerson getTaggedPerson() {
        return tp;
    }

    /**
     * Jackson's bean naming maps this setter to the JSON property taggedPerson.
     */
    public void setTaggedPerson(TaggedPerson tp) {
        this.tp = tp;
    }

    public List<PotentialPortrait> getPotentialPortraitsList() {
        return potentialPortraitsList;
    }

    /**
     * A JSON null here replaces the empty default list with null.
     */
    @JsonProperty("potentialPortraits")
    public void setPotentialPortraitsList(List<PotentialPortrait> potentialPortraitsList) {
        this.potentialPortraitsList = potentialPortraitsList;
    }

    @Override
    public String toString() {
        // The tagged person must be set before this runs, or the call to getId throws.
        StringBuilder result = new StringBuilder("id: "+tp.getId()+" pid: "+tp.getPid()+" name: "+ tp.getName());
        for (PotentialPortrait pp : potentialPortraitsList) {
            result.append("\n");
            result.append(pp.toString());
        }
        return result.toString();
    }
}
