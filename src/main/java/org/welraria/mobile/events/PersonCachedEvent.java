package org.welraria.mobile.events;

import org.welraria.mobile.domain.PersonVitals;

/**
 * Event posted when the details of a person have been cached
 */
public class PersonCachedEvent {
	/**
	 * Final, so every subscriber receives the same vitals reference.
	 */
	public final PersonVitals person;
	public PersonCachedEvent(PersonVitals person) {
		this.person = person;
	}
}
