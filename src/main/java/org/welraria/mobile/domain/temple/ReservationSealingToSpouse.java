/*
 * Deserializes a spouse-sealing reservation, keeping only the personId inside the "husband" and
 * "wife" JSON objects and returning those two ids as the key person ids.
 */
package org.welraria.mobile.domain.temple;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationSealingToSpouse extends Reservation {

    private String husbandId;
    private String wifeId;

    @JsonProperty("husband")
    public void parseHusband(JsonNode person) {
        this.husbandId = PersonOrdinances.unescape(person.get("personId"));
    }

    @JsonProperty("wife")
    public void parseWife(JsonNode person) {
        this.wifeId = PersonOrdinances.unescape(person.get("personId"));
    }

    /**
     * Husband comes first, then wife; a side absent from the JSON leaves a null in its slot.
     */
    @Override
    public String[] getKeyPersonReservationPids() {
        return new String[] {husbandId, wifeId};
    }

}
