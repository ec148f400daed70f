/*
 * Jackson and serialization bean for a standard place; its public fields are read and written
 * directly, and unknown JSON keys are ignored.
 */
package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A standard place with its coordinates, as the places locations service returns it and as the
 * place cache stores it. placeId is the place's id, or its full URL when it was looked up by URL,
 * or "pd_&lt;lat&gt;x&lt;lng&gt;" for a point picked on a map.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Place implements Serializable {
    public String placeId;
    /**
     * Boxed, so a missing coordinate stays null rather than reading as 0.
     */
    public Double latitude;
    public Double longitude;
    /**
     * The place type in the user's language, for example "City"; null when not given.
     */
    public String localizedType;

    public Place() {
    }
}
