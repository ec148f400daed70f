/*
 * Base for reservations that Jackson reads polymorphically. Each JSON value is wrapped in an
 * object whose single key picks the subclass: individualReservation, sealingToSpouseReservation or
 * sealingToParentsReservation. Subclasses report the person ids that the reservation is keyed on.
 */
package org.welraria.mobile.domain.temple;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
        @JsonSubTypes({
        @JsonSubTypes.Type(value = ReservationIndividual.class, name = "individualReservation"),
        @JsonSubTypes.Type(value = ReservationSealingToSpouse.class, name = "sealingToSpouseReservation"),
        @JsonSubTypes.Type(value = ReservationSealingToParent.class, name = "sealingToParentsReservation") })
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.WRAPPER_OBJECT, property = "type")
public abstract class Reservation implements Serializable {

    private String primaryPersonId;

    public Reservation() {
        super();
    }

    @JsonProperty("primaryPersonId")
    public String getPrimaryPersonId() {
        return primaryPersonId;
    }

    @JsonProperty("primaryPersonId")
    public void setPrimaryPersonId(String value) {
        this.primaryPersonId = value;
    }

    // Returns the person ids that identify the reservation, which need not include
    // primaryPersonId.
    abstract public String[] getKeyPersonReservationPids();

}
