/*
 * Reads an individual reservation, taking the person id from the personId key of the nested
 * individual object.
 */
package org.welraria.mobile.domain.temple;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationIndividual extends Reservation {

    private String individualId;

    public ReservationIndividual() {
        super();
    }

    @JsonProperty("individual")
    public void parseRelationships(JsonNode item) {
        // A missing personId key is stored as the text "null" by unescape, not as a null
        // reference.
        this.individualId = PersonOrdinances.unescape(item.get("personId"));
    }

    @Override
    public String[] getKeyPersonReservationPids() {
        return new String[] { individualId };
    }
}
