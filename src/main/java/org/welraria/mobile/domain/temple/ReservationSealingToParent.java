/*
 * Reads a sealing-to-parents reservation, keyed on the child's person id from the nested child
 * object.
 */
package org.welraria.mobile.domain.temple;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationSealingToParent extends Reservation {
    private String childId;

    public ReservationSealingToParent() {
        super();
    }

    @JsonProperty("child")
    public void parseChild(JsonNode item) {
        // A missing personId key becomes the string "null" here too, and that string is what
        // getKeyPersonReservationPids returns.
        this.childId = PersonOrdinances.unescape(item.get("personId"));
    }

    @Override public String[] getKeyPersonReservationPids() {
        return new String[] { childId };
    }
}
