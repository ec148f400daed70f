/*
 * Immutable event carrying the new person's pid, display name and lifespan, all set once in the
 * constructor.
 */
package org.welraria.mobile.events;

/**
 *The user has just added a person
 *
 */
public class PersonaAddedEvent {
    public final String pid;
    public final String displayName;
    public final String lifespan;

    public PersonaAddedEvent(String pid, String displayName, String lifespan) {
        this.pid = pid;
        this.displayName = displayName;
        this.lifespan = lifespan;
    }
}
