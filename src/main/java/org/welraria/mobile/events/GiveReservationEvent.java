package org.welraria.mobile.events;

/** Event asking a listener to give a reservation **/
public class GiveReservationEvent {

    /**
     * No fields; the event type alone carries the request.
     */
    public GiveReservationEvent() {
        // Empty on purpose
    }
    
}
